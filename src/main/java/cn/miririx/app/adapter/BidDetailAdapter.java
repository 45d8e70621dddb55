/*
 * Renders a list of bid detail records, one row each, showing the borrow title, the creation date,
 * the amount and the borrow state behind a 状态: label. The list from the constructor is read on
 * each call, and inflated rows keep their text views in a ViewHolder on the view tag.
 */
package cn.miririx.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.miririx.app.R;
import cn.miririx.app.usercenter.model.entity.BidDetailEntity;

import java.util.List;

public class BidDetailAdapter extends BaseAdapter {
	
	private Context context;
	
	private List<BidDetailEntity> bidDetails;
	
	public BidDetailAdapter(Context context, List<BidDetailEntity> bidDetails){
		this.context = context;
		this.bidDetails = bidDetails;
	}

	@Override
	public int getCount() {
		return bidDetails.size();
	}

	@Override
	public Object getItem(int position) {
		return bidDetails.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Item ids are just positions.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// Inflation and view lookup happen only for rows not supplied by recycling.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_biddetail_record, null);
			holder = new ViewHolder();
			
			holder.title = (TextView) convertView.findViewById(R.id.tv_biddetails_title);
			holder.time  = (TextView) convertView.findViewById(R.id.tv_biddetails_time);
			holder.count = (TextView) convertView.findViewById(R.id.tv_biddetails_count);
			holder.status = (TextView) convertView.findViewById(R.id.tv_biddetails_status);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.title.setText(bidDetails.get(position).getBorrowTitle());
		holder.time.setText(bidDetails.get(position).getCreateDate());
		// The amount is shown as given, with no unit or label added.
		holder.count.setText(bidDetails.get(position).getAmount());
		// The state gets a fixed label, so 还款中 shows as "状态:还款中".
		holder.status.setText("状态:" + bidDetails.get(position).getBorrowState());

		return convertView;
	}
	
	static class ViewHolder {
		
		TextView time;
		TextView title;
		TextView count;
		TextView status;
		
	}

}
