/*
 * Shows a user's receipt plan as list rows. Each row holds the plan title with its installment
 * number, the expiry date, the combined capital-and-interest amount, and a breakdown of the two
 * parts. Rows reuse inflated views through a holder kept in the row's tag.
 */
package cn.miririx.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.miririx.app.R;
import cn.miririx.app.usercenter.model.entity.ReceiptPlanEntity;

import java.util.List;

/**
 * 
 * Description:用户回款计划的适配器
 *
 */
public class ReceiptPlanAdapter extends BaseAdapter {
	private Context context;
	private List<ReceiptPlanEntity> plans;

	public ReceiptPlanAdapter(Context context, List<ReceiptPlanEntity> plans) {
		this.context = context;
		this.plans = plans;
	}

	@Override
	public int getCount() {
		return plans.size();
	}

	@Override
	public Object getItem(int position) {
		return plans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReceiptPlanHolder holder;
		if (convertView == null) {
			// Gets the inflater from the system service, the same lookup LayoutInflater.from
			// performs.
			convertView = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.receiptplan_list_item, null);
			holder = new ReceiptPlanHolder();
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_receiptplan_title);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.tv_receiptplan_time);
			holder.amountView = (TextView) convertView
					.findViewById(R.id.tv_receiptplan_amount);
			holder.interestView = (TextView) convertView
					.findViewById(R.id.tv_receiptplan_interest);
			convertView.setTag(holder);
		} else {
			holder = (ReceiptPlanHolder) convertView.getTag();
		}

		// For a title of A and plan index 3 this reads A(3期).
		holder.titleView.setText(plans.get(position).getTitle() + "("
				+ plans.get(position).getPlanIndex() + "期)");
		holder.timeView.setText(plans.get(position).getExpireDate());
		holder.amountView.setText(plans.get(position).getCapitalInterest());
		// For capital 1000 and interest 50 this reads (本:1000+息:50), shown beside the combined
		// amount set just above.
		holder.interestView.setText("(本:"
				+ plans.get(position).getCapital() + "+息:"
				+ plans.get(position).getInterest() + ")");
		return convertView;
	}

	static class ReceiptPlanHolder {
		TextView titleView;
		TextView timeView;
		TextView amountView;
		TextView interestView;
	}
}
