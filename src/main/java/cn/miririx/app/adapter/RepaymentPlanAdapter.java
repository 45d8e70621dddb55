/*
 * Shows a loan's repayment plan in a list, one row per installment with its index, total amount
 * due and due date. Rows alternate between two backgrounds by position. Inflated rows are reused
 * through a holder in the row's tag.
 */
package cn.miririx.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miririx.app.R;
import cn.miririx.app.loancenter.model.entity.RepaymentPlansEntity;

import java.util.List;

/**
 * 
 * Description:用户还款计划的适配器
 *
 */
public class RepaymentPlanAdapter extends BaseAdapter{
	private Context context;
	private List<RepaymentPlansEntity> plans;

	public RepaymentPlanAdapter(Context context,
			List<RepaymentPlansEntity> plans) {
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
		RepaymentPlanHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.repaymentplan_item, null);
			holder = new RepaymentPlanHolder();
			holder.planIndexView = (TextView) convertView
					.findViewById(R.id.tv_planIndex);
			holder.repaySumView = (TextView) convertView
					.findViewById(R.id.tv_repaySumAmount);
			holder.expireDateView = (TextView) convertView
					.findViewById(R.id.tv_expireDate);
			holder.planLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_receipt_plan);
			convertView.setTag(holder);
		} else {
			holder = (RepaymentPlanHolder) convertView.getTag();
		}
		// Even positions get white and odd ones press_bg2, so rows 0, 1, 2 come out white,
		// press_bg2, white. Both branches set a background because a recycled row would otherwise
		// keep the one from its last position.
		if(position % 2 == 0)
			holder.planLayout.setBackgroundResource(R.color.white);
		else
			holder.planLayout.setBackgroundResource(R.color.press_bg2);
		
		holder.planIndexView.setText(plans.get(position).getPlanIndex());
		holder.repaySumView.setText(plans.get(position).getRepaySumAmount());
		holder.expireDateView.setText(plans.get(position).getExpireDate());

		return convertView;
	}

	static class RepaymentPlanHolder {
		LinearLayout planLayout;
		TextView planIndexView;
		TextView repaySumView;
		TextView expireDateView;
	}
}
