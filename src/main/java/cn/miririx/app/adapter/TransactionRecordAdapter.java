/*
 * Shows transaction records as list rows with type, time, signed amount and the balance after the
 * transaction. The amount's color is picked from its text: amounts containing a minus sign get one
 * color, all others another. Rows reuse inflated views through a holder kept in the row's tag.
 */
package cn.miririx.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.miririx.app.R;
import cn.miririx.app.usercenter.model.entity.TallyEntity;

import java.util.List;

/**
 * Description: 交易记录适配器
 * 
 */
public class TransactionRecordAdapter extends BaseAdapter {
	private Context context;
	private List<TallyEntity> records;

	public TransactionRecordAdapter(Context context, List<TallyEntity> records) {
		this.context = context;
		this.records = records;
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TransactionRecordHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_transaction_record, null);
			holder = new TransactionRecordHolder();
			holder.typeView = (TextView) convertView
					.findViewById(R.id.tv_transation_type);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.tv_transation_time);
			holder.countView = (TextView) convertView
					.findViewById(R.id.tv_transation_count);
			holder.balanceView = (TextView) convertView
					.findViewById(R.id.tv_transation_balance);
			convertView.setTag(holder);
		} else {
			holder = (TransactionRecordHolder) convertView.getTag();
		}
		// Concatenating with an empty string turns the tally type into text, whatever its type.
		holder.typeView.setText(""+records.get(position).getTallyType());
		holder.timeView.setText(records.get(position).getCreateDate());
		holder.balanceView.setText("余额" + records.get(position).getBalance());
		// The check is on the text, not a number: -20.00 takes the first color and 20.00 the
		// second. Both branches set a color so a recycled row never keeps the previous row's
		// color.
		if (records.get(position).getIncomeAmount().contains("-")) {
			holder.countView.setTextColor(Color.parseColor("#29b92c"));
		} else {
			holder.countView.setTextColor(Color.parseColor("#BE3741"));
		}
		holder.countView
				.setText(records.get(position).getIncomeAmount());
		return convertView;
	}

	static class TransactionRecordHolder {
		TextView typeView;
		TextView timeView;
		TextView countView;
		TextView balanceView;
	}
}
