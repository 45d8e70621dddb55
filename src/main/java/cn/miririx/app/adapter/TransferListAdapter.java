/*
 * Lists debt transfers, each row showing title, profit rate, days left until receipt, transfer
 * amount and expiry date, plus a button. Tapping the button checks the saved username and
 * password. If either is empty it opens the login screen; otherwise it opens the transfer
 * confirmation screen with that transfer's eid. Rows reuse inflated views through a holder in the
 * row's tag.
 */
package cn.miririx.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.miririx.app.R;
import cn.miririx.app.loancenter.activity.TransferConfirmActivity;
import cn.miririx.app.loancenter.model.entity.TransferEntity;
import cn.miririx.app.usercenter.activity.LoginActivity;
import cn.miririx.app.util.PrivacyPrefs;
import cn.miririx.app.util.TextHelper;

import java.util.List;

/**
 * Description:债权转让界面的列表适配器
 * 
 */
public class TransferListAdapter extends BaseAdapter {
	private Context context;
	private List<TransferEntity> transfers;

	public TransferListAdapter(Context context, List<TransferEntity> transfers) {
		this.context = context;
		this.transfers = transfers;
	}

	@Override
	public int getCount() {
		return transfers.size();
	}

	@Override
	public Object getItem(int position) {
		return transfers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		TransferHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.transfer_list_item, null);
			holder = new TransferHolder();
			holder.titleView = (TextView) view
					.findViewById(R.id.tv_transfer_title);
			holder.rateView = (TextView) view.findViewById(R.id.tv_profitRateDNoPercentSign);
			holder.daysLeftView = (TextView) view
					.findViewById(R.id.tv_daysLeft2Receipt);
			holder.amountView = (TextView) view
					.findViewById(R.id.tv_transferAmount);
			holder.expireDateView = (TextView) view
					.findViewById(R.id.tv_transfer_expireDate);
			holder.actionButton = (Button) view
					.findViewById(R.id.btn_transfer_list);
			view.setTag(holder);
		} else {
			holder = (TransferHolder) view.getTag();
		}

		holder.titleView.setText(transfers.get(position).getTitle());
		
		// The rate gets a percent sign appended, e.g. 9.5 becomes 9.5%, and TextHelper.applySpans
		// receives that marker, the text and the sizes 25 and 15.
		String rate = transfers.get(position).getProfitRateDNoPercentSign() + "%";
		holder.rateView.setText(TextHelper.applySpans(context, "%", rate,25f,15f));
		
		// Days left follow the same pattern: 30 becomes 30天, passed to applySpans with 天 as the
		// marker.
		String daysLeft = transfers.get(position).getDaysLeft2Receipt()+"天";
		holder.daysLeftView.setText(TextHelper.applySpans(context, "天", daysLeft,25f,15f));
		holder.amountView.setText(transfers.get(position).getTransferAmount());
		holder.expireDateView.setText(""
				+ transfers.get(position).getExpireDate());
		// A fresh listener is attached on each bind, so a reused button acts on the row's current
		// position, captured through the final parameter.
		holder.actionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String username = PrivacyPrefs.getString(context, "username");
				String password = PrivacyPrefs.getString(context, "password");
				// Only the empty string counts as missing here, since equalsIgnoreCase against an
				// empty string is just an emptiness test.
				if (username.equalsIgnoreCase("")
						|| password.equalsIgnoreCase("")) {
					Intent intent = new Intent(context, LoginActivity.class);
					context.startActivity(intent);
				} else {
					Intent intent = new Intent(context,
							TransferConfirmActivity.class);
					// The confirm screen receives only the eid extra; no other row data is passed
					// along.
					intent.putExtra("eid", transfers.get(position).getEid());
					context.startActivity(intent);
				}
			}
		});
		return view;
	}

	static class TransferHolder {
		TextView titleView;
		TextView rateView;
		TextView daysLeftView;
		TextView amountView;
		TextView expireDateView;
		Button actionButton;
	}
}
