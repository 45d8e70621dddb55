/*
 * Lists join records, one row each, showing the joined amount, the creation date, the
 * interest-bearing amount and the expected interest. Each amount appears behind a fixed label. The
 * constructor's list is read on every call, and inflated rows keep their four text views in a
 * ViewHolder stored on the view tag.
 */
package cn.miririx.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.miririx.app.R;
import cn.miririx.app.usercenter.model.entity.JoinItemsBean;

import java.util.List;

public class JoinItemAdapter extends BaseAdapter {
	
	private Context context;
	
	private List<JoinItemsBean> joinItems;
	
	public JoinItemAdapter(Context context, List<JoinItemsBean> joinItems){
		this.context = context;
		this.joinItems = joinItems;
	}

	@Override
	public int getCount() {
		return joinItems.size();
	}

	@Override
	public Object getItem(int position) {
		return joinItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the item id, so ids change when entries are added or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// Inflation and view lookup happen only when no recycled row is offered.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_current_join, null);
			holder = new ViewHolder();
			
			holder.amount = (TextView) convertView.findViewById(R.id.tv_amount);
			holder.createDate  = (TextView) convertView.findViewById(R.id.tv_createDate);
			holder.actualAmount = (TextView) convertView.findViewById(R.id.tv_actualAmount);
			holder.interest = (TextView) convertView.findViewById(R.id.tv_interest);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		
		// Labels are joined directly to the raw values, so an amount of 1000 shows as "加入金额:1000".
		holder.amount.setText("加入金额:" + joinItems.get(position).getAmount());
		holder.createDate.setText(joinItems.get(position).getCreateDate());
		
		// The interest-bearing amount and the expected interest get their own labels, so an
		// interest of 12.5 shows as "预期利息:12.5".
		holder.actualAmount.setText("计息金额:" + joinItems.get(position).getActualAmount());
		holder.interest.setText("预期利息:" + joinItems.get(position).getInterest());
		
		return convertView;
	}
	
	static class ViewHolder {
		
		TextView amount;
		TextView createDate;
		TextView actualAmount;
		TextView interest;
		
	}

}
