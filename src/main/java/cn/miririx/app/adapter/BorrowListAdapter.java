/*
 * Builds the loan product list, choosing the row layout by position alone. Position 0 is drawn as
 * the 活期 product, position 1 as a 定期 product that also carries the flag header, and every later
 * row as a plain 定期 product without the header. Because row views are recycled through a tag-held
 * ViewHolder, each branch sets the visibility of every flag layout and of the progress text again.
 * The invest button reads stored login and activation flags on each click, then opens phone
 * binding, login, or one of two confirmation screens.
 */
package cn.miririx.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.miririx.app.R;
import cn.miririx.app.loancenter.activity.LoanConfirmActivity;
import cn.miririx.app.loancenter.activity.LqbConfirmActivity;
import cn.miririx.app.loancenter.model.entity.BorrowEntity;
import cn.miririx.app.usercenter.activity.LoginActivity;
import cn.miririx.app.usercenter.activity.RegPhoneActivity;
import cn.miririx.app.util.PrivacyPrefs;
import cn.miririx.app.util.TextHelper;
import cn.miririx.app.widget.ToastUtils;

import java.util.List;

public class BorrowListAdapter extends BaseAdapter {

	private Context context;

	private List<BorrowEntity> borrows;

	public BorrowListAdapter(Context context, List<BorrowEntity> borrows) {
		this.context = context;
		this.borrows = borrows;
	}

	@Override
	public int getCount() {
		return borrows.size();
	}

	@Override
	public Object getItem(int position) {
		return borrows.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the item id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// Only new rows are inflated. All child views are looked up once and cached on the tag, so
		// recycled rows skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.borrow_list_item, null);
			holder = new ViewHolder();

			holder.currentFlagLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_current_flag);
			holder.currentFlagText = (TextView) convertView
					.findViewById(R.id.tv_current_flag);
			holder.flagIcon = (ImageView) convertView
					.findViewById(R.id.iv_flag);
			holder.lingqianbaoFlagLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_lingqianbao_flag);
			holder.estimateTips = (TextView) convertView
					.findViewById(R.id.tv_estimate_tips);
			holder.currentTip1 = (TextView) convertView
					.findViewById(R.id.tv_currentTip1);
			holder.currentTip2 = (TextView) convertView
					.findViewById(R.id.tv_currentTip2);
			holder.currentTip3 = (TextView) convertView
					.findViewById(R.id.tv_currentTip3);

			holder.dingqiFlagLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_dingqi_flag);

			holder.title = (TextView) convertView
					.findViewById(R.id.tv_loan_title);
			holder.progress = (TextView) convertView
					.findViewById(R.id.tv_loan_progress);
			holder.rate = (TextView) convertView.findViewById(R.id.tv_loan_rate);
			holder.timeCount = (TextView) convertView
					.findViewById(R.id.tv_loan_timeCount);
			holder.amount = (TextView) convertView
					.findViewById(R.id.tv_loan_amount);
			holder.minAmount = (TextView) convertView
					.findViewById(R.id.tv_loan_minamount);
			holder.maxAmount = (TextView) convertView
					.findViewById(R.id.tv_loan_maxamount);

			holder.button = (Button) convertView.findViewById(R.id.btn_loan);

			holder.borrowTypeOther = (TextView) convertView
					.findViewById(R.id.tv_borrowTypeOther);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Layout depends on position, not on any field of the entry, so the list must put the
		// current product first and the first fixed-term product second. A one-entry list shows
		// only the current layout.
		if (position == 0) {

			holder.currentFlagLayout.setVisibility(View.VISIBLE);
			holder.lingqianbaoFlagLayout.setVisibility(View.VISIBLE);

			holder.dingqiFlagLayout.setVisibility(View.GONE);

			// INVISIBLE rather than GONE hides the progress text but keeps its space in the row.
			holder.progress.setVisibility(View.INVISIBLE);
			holder.currentFlagText.setText("活期");
			holder.flagIcon.setImageResource(R.drawable.icon_huo);
			holder.estimateTips.setText("最高年化");

			holder.currentTip1.setText(borrows.get(position).getCurrentTip1());
			holder.currentTip2.setText(borrows.get(position).getCurrentTip2());
			holder.currentTip3.setText(borrows.get(position).getCurrentTip3());

			// The current product's button is enabled without checking any borrow state.
			holder.button.setEnabled(true);
			holder.button.setText("立即投资");
		} else if (position == 1) {
			// Position 1 keeps the flag header visible but switches its text and icon to 定期, and
			// shows the fixed-term details instead of the 零钱宝 tips.
			holder.currentFlagLayout.setVisibility(View.VISIBLE);
			holder.lingqianbaoFlagLayout.setVisibility(View.GONE);

			holder.dingqiFlagLayout.setVisibility(View.VISIBLE);
			holder.progress.setVisibility(View.VISIBLE);

			holder.currentFlagText.setText("定期");
			holder.flagIcon.setImageResource(R.drawable.icon_ding);

			holder.amount.setText(borrows.get(position).getAmount());
			holder.minAmount.setText(borrows.get(position).getMinBidAmount()
					+ "起投");
			holder.maxAmount.setText("剩余:"
					+ borrows.get(position).getMaxBidAmount());

			// A completePercent of 35 builds "投资进度35%", which TextHelper.applyNumberSpans receives
			// along with the sizes 10 and 15.
			String progress = "投资进度" + borrows.get(position).getCompletePercent()
					+ "%";
			holder.progress.setText(TextHelper.applyNumberSpans(context,
					progress, 10.0F, 15.0F));

			// Each closed state shows its own name on a disabled button. Only 招标中 re-enables the
			// button with the invest label.
			if (borrows.get(position).getBorrowState().equals("流标")) {
				holder.button.setText("流标");
				holder.button.setEnabled(false);
			} else if (borrows.get(position).getBorrowState().equals("满标")) {
				holder.button.setText("满标");
				holder.button.setEnabled(false);
			} else if (borrows.get(position).getBorrowState().equals("还款中")) {
				holder.button.setText("还款中");
				holder.button.setEnabled(false);
			} else if (borrows.get(position).getBorrowState().equals("已还清")) {
				holder.button.setText("已还清");
				holder.button.setEnabled(false);
			} else if (borrows.get(position).getBorrowState().equals("逾期")) {
				holder.button.setText("逾期");
				holder.button.setEnabled(false);
			} else if (borrows.get(position).getBorrowState().equals("招标中")) {
				holder.button.setEnabled(true);
				holder.button.setText("立即投资");
			}

		} else {
			// Later rows hide both flag layouts, so a recycled view that once showed position 0 or
			// 1 loses its header here.
			holder.currentFlagLayout.setVisibility(View.GONE);
			holder.lingqianbaoFlagLayout.setVisibility(View.GONE);

			holder.dingqiFlagLayout.setVisibility(View.VISIBLE);
			holder.progress.setVisibility(View.VISIBLE);

			holder.amount.setText(borrows.get(position).getAmount());
			holder.minAmount.setText(borrows.get(position).getMinBidAmount()
					+ "起投");
			holder.maxAmount.setText("剩余:"
					+ borrows.get(position).getMaxBidAmount());
			String progress = "投资进度" + borrows.get(position).getCompletePercent()
					+ "%";
			holder.progress.setText(TextHelper.applyNumberSpans(context,
					progress, 10.0F, 15.0F));

			if (borrows.get(position).getBorrowState().equals("流标")) {
				holder.button.setText("流标");
				holder.button.setEnabled(false);
			} else if (borrows.get(position).getBorrowState().equals("满标")) {
				holder.button.setText("满标");
				holder.button.setEnabled(false);
			} else if (borrows.get(position).getBorrowState().equals("还款中")) {
				holder.button.setText("还款中");
				holder.button.setEnabled(false);
			} else if (borrows.get(position).getBorrowState().equals("已还清")) {
				holder.button.setText("已还清");
				holder.button.setEnabled(false);
			} else if (borrows.get(position).getBorrowState().equals("逾期")) {
				holder.button.setText("逾期");
				holder.button.setEnabled(false);
			} else if (borrows.get(position).getBorrowState().equals("招标中")) {
				holder.button.setEnabled(true);
				holder.button.setText("立即投资");
			}

		}

		// These four fields are filled for every position, including the current product row.
		holder.title.setText(borrows.get(position).getTitle());
		holder.borrowTypeOther.setText(borrows.get(position).getBorrowTypeOther());
		holder.timeCount.setText(borrows.get(position).getTimeCount());
		holder.rate.setText(borrows.get(position).getRate());

		// A new listener is attached on each bind, replacing the one from the view's earlier use,
		// and it captures this call's position.
		holder.button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Credentials and the activation flag are read from PrivacyPrefs when the button
				// is clicked, not when the row is bound, so a login made after the list was drawn
				// is picked up.
				String username = PrivacyPrefs.getString(context,
						"username");
				String password = PrivacyPrefs.getString(context,
						"password");
				// The flag defaults to true when absent, so a logged-in user with no stored flag
				// is sent to phone binding.
				boolean isNeedToActive = PrivacyPrefs
						.getBoolean(context,
								"isIsNeedToActivated", true);
				// A user counts as logged in only when both the username and the password are
				// non-empty. Otherwise a toast is shown and the login screen opens.
				if (!username.equalsIgnoreCase("")
						&& !password.equalsIgnoreCase("")) {
					if (isNeedToActive) {
						ToastUtils.show(
								context,
								"请先绑定手机号再进行操作",
								Toast.LENGTH_SHORT);
						Intent intent = new Intent(context,
								RegPhoneActivity.class);
						context.startActivity(intent);
					} else {
						// Position 0 opens the current-product confirmation with no extras. Any
						// other position passes the entry's borrow id as the brid extra to the
						// loan confirmation screen.
						if(position == 0){
							Intent intent = new Intent(context,
									LqbConfirmActivity.class);
							context.startActivity(intent);
						}else{
							Intent intent = new Intent(context,
									LoanConfirmActivity.class);
							intent.putExtra("brid",
									borrows.get(position).getLunaP2pBorrowId());
							context.startActivity(intent);
						}

					}
				} else {
					ToastUtils.show(context,
							"请先登陆再进行操作", Toast.LENGTH_SHORT);
					Intent intent = new Intent(context, LoginActivity.class);
					context.startActivity(intent);

				}
			}
		});

		return convertView;
	}

	/**
	 * Holds every child view of the row layout, looked up once per inflated row. Each position
	 * shows only some of them, and the others are hidden through their flag layouts.
	 */
	static class ViewHolder {
		TextView title;
		TextView progress;
		TextView rate;
		TextView timeCount;
		TextView amount;
		TextView minAmount;
		TextView maxAmount;
		TextView borrowTypeOther;
		LinearLayout currentFlagLayout;
		TextView currentFlagText;
		LinearLayout lingqianbaoFlagLayout;
		ImageView flagIcon;
		TextView estimateTips;
		TextView currentTip1;
		TextView currentTip2;
		TextView currentTip3;

		LinearLayout dingqiFlagLayout;

		Button button;

	}

}
