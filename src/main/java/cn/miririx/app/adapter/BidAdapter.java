/*
 * Shows one row per bid record from the list held at construction: the masked bidder name, the bid
 * time, an optional note and the bid amount with a 元 suffix. Rows are recycled, and each inflated
 * row keeps its four text views in a ViewHolder stored on the view tag.
 */
package cn.miririx.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.miririx.app.R;
import cn.miririx.app.loancenter.model.entity.BidsEntity;

import java.util.List;

public class BidAdapter extends BaseAdapter {

	private Context context;

	private List<BidsEntity> bids;

	public BidAdapter(Context context, List<BidsEntity> bids) {
		this.context = context;
		this.bids = bids;
	}

	@Override
	public int getCount() {
		return bids.size();
	}

	@Override
	public Object getItem(int position) {
		return bids.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is returned as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// New rows are inflated and their views looked up once; recycled rows take the cached
		// holder from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.borrow_bid_record, null);
			holder = new ViewHolder();

			holder.username = (TextView) convertView
					.findViewById(R.id.tv_loan_username);
			holder.time = (TextView) convertView.findViewById(R.id.tv_loan_time);
			holder.note = (TextView) convertView.findViewById(R.id.tv_loan_note);
			holder.bidAmount = (TextView) convertView
					.findViewById(R.id.tv_loan_bidAmount);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.username.setText(bids.get(position).getUsernameMask());
		holder.time.setText(bids.get(position).getBidTime());
		String note = bids.get(position).getBidNote();
		// An empty or null note is set unchanged, so the field shows nothing. A note such as abc
		// is wrapped as "(abc)".
		if(TextUtils.isEmpty(note)){
			holder.note.setText(note);
		}else{
			holder.note.setText("(" + bids.get(position).getBidNote() + ")");
		}
		
		// The amount is joined with the currency suffix, so 500 becomes "500元".
		holder.bidAmount.setText(bids.get(position).getBidAmount() + "元");

		return convertView;
	}

	static class ViewHolder {

		TextView username;
		TextView time;
		TextView note;
		TextView bidAmount;

	}

}
