/*
 * Binds a list of bank card entries to list rows, one row per entry, showing the bank icon, the
 * bank type and a masked card number. The list given to the constructor is held by reference and
 * read on every getCount and getView call. Row views are reused: each inflated row keeps its
 * looked-up children in a ViewHolder stored on the view tag.
 */
package cn.miririx.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miririx.app.R;
import cn.miririx.app.usercenter.model.entity.BankListBean;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BankListAdapter extends BaseAdapter {
	
	private Context context;
	
	private List<BankListBean> bankList;
	
	public BankListAdapter(Context context, List<BankListBean> bankList){
		this.context = context;
		this.bankList = bankList;
	}

	@Override
	public int getCount() {
		return bankList.size();
	}

	@Override
	public Object getItem(int position) {
		return bankList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id, so ids shift whenever entries are inserted or
		// removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// A row is inflated only when no recycled view is offered. Caching the children on the tag
		// lets later reuse skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_bank_list_item, null);
			holder = new ViewHolder();
			
			holder.bankIcon = (ImageView) convertView.findViewById(R.id.iv_bank_icon);
			holder.bankName = (TextView) convertView.findViewById(R.id.tv_bank_name);
			holder.bankNumber = (TextView) convertView.findViewById(R.id.tv_bank_number);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		String bankIconUrl = bankList.get(position).getBankIcon();
		// The icon is fetched asynchronously by the shared ImageLoader singleton, which must be
		// configured before any row is drawn.
		ImageLoader.getInstance().displayImage(bankIconUrl, holder.bankIcon);
		// Only the stored account number follows a fixed mask prefix, so a stored 1234 shows as
		// "**** **** **** 1234".
		holder.bankNumber.setText("**** **** **** " + bankList.get(position).getAccountNumber());
		holder.bankName.setText(bankList.get(position).getBankType());

		return convertView;
	}
	
	static class ViewHolder {
		
		ImageView bankIcon;
		TextView bankName;
		TextView bankNumber;
	}

}
