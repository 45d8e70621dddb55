/*
 * Fills the home page loan list, choosing each row's layout by comparing the entry's
 * borrowTypeOther with 零钱宝. Matching entries show the three tip texts. All other entries show the
 * amount, the remaining amount and a progress bar. Both branches reset the visibility of every
 * section because row views are recycled through a tag-held ViewHolder. The row's button opens a
 * detail screen and passes a borrow id only for entries that are not 零钱宝.
 */
package cn.miririx.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.miririx.app.R;
import cn.miririx.app.loancenter.activity.BorrowDetailActivity;
import cn.miririx.app.loancenter.activity.LingqianbaoDetailActivity;
import cn.miririx.app.loancenter.model.entity.BorrowItemsBean;

import java.util.List;

public class HomeBorrowAdapter extends BaseAdapter {
	
	private Context context;
	
	private List<BorrowItemsBean> borrowItems;
	
	public HomeBorrowAdapter(Context context, List<BorrowItemsBean> borrowItems){
		this.context = context;
		this.borrowItems = borrowItems;
	}

	@Override
	public int getCount() {
		return borrowItems.size();
	}

	@Override
	public Object getItem(int position) {
		return borrowItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Item ids are the positions themselves.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// Only new rows are inflated, and their child views are cached on the tag for reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.home_borrow_item, null);
			holder = new ViewHolder();
			
			holder.title = (TextView) convertView.findViewById(R.id.tv_loan_title);
			holder.borrowTypeOther  = (TextView) convertView.findViewById(R.id.tv_borrowTypeOther);
			holder.timeCount = (TextView) convertView.findViewById(R.id.tv_loan_timeCount);
			holder.rate = (TextView) convertView.findViewById(R.id.tv_rate);
			holder.estimateTips = (TextView) convertView.findViewById(R.id.tv_estimate_tips);
			holder.amount = (TextView) convertView.findViewById(R.id.tv_amount);
			holder.amountLeft = (TextView) convertView.findViewById(R.id.tv_amountLeft);
			holder.lingqiangFlagLayout = (LinearLayout) convertView.findViewById(R.id.ll_lingqiang_flag);
			holder.currentTip1 = (TextView) convertView.findViewById(R.id.tv_currentTip1);
			holder.currentTip2 = (TextView) convertView.findViewById(R.id.tv_currentTip2);
			holder.currentTip3 = (TextView) convertView.findViewById(R.id.tv_currentTip3);
			holder.completeRateLayout = (LinearLayout) convertView.findViewById(R.id.ll_complete_rate);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.tv_loan_progress);
			holder.button = (Button) convertView.findViewById(R.id.btn_home_loan);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.borrowTypeOther.setText(borrowItems.get(position).getBorrowTypeOther());
		holder.title.setText(borrowItems.get(position).getTitle());
		holder.rate.setText(borrowItems.get(position).getRate());
		// The term is shown after a fixed 期限: prefix.
		holder.timeCount.setText("期限:" + borrowItems.get(position).getTimeCount());
		// The match is exact and case-sensitive, and equals is called on borrowTypeOther, so that
		// value must be present on every entry.
		if(borrowItems.get(position).getBorrowTypeOther().equals("零钱宝")){
			holder.lingqiangFlagLayout.setVisibility(View.VISIBLE);
			holder.completeRateLayout.setVisibility(View.GONE);
			holder.progressBar.setVisibility(View.GONE);
			
			holder.estimateTips.setText("预计最高年化利率");
			holder.button.setText("立即抢购");
			holder.currentTip1.setText(borrowItems.get(position).getCurrentTip1());
			holder.currentTip2.setText(borrowItems.get(position).getCurrentTip2());
			holder.currentTip3.setText(borrowItems.get(position).getCurrentTip3());
		}else{
			holder.lingqiangFlagLayout.setVisibility(View.GONE);
			holder.completeRateLayout.setVisibility(View.VISIBLE);
			holder.progressBar.setVisibility(View.VISIBLE);
			
			holder.amount.setText(borrowItems.get(position).getAmount());
			// An amountLeft of 5000 shows as "剩余可投:5000元".
			holder.amountLeft.setText("剩余可投:" + borrowItems.get(position).getAmountLeft() + "元");
			
			holder.estimateTips.setText("预计年化利率");
			holder.button.setText("立即投资");
			
			// completePercent is parsed as a double and truncated, so "45.8" sets the bar to 45. A
			// value that fails to parse, or is null, logs the message and sets the bar to 0, so a
			// recycled row never keeps another entry's progress.
			try{
				double progress = Double.parseDouble(borrowItems.get(position).getCompletePercent());
				holder.progressBar.setProgress((int)progress);
			}catch (Exception e) {
				Log.e("HomeBorrow", String.valueOf(e.getMessage()));
				holder.progressBar.setProgress(0);
			}
		}
		
		// The click handler reads the entry at this position again at click time, so it follows
		// whatever entry the list holds there by then.
		holder.button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
				// 零钱宝 entries open LingqianbaoDetailActivity with no extras. Other entries pass
				// getLunaP2pBorrowId as the brid extra to BorrowDetailActivity.
				if(borrowItems.get(position).getBorrowTypeOther().equals("零钱宝")){
					Intent intent = new Intent(context, LingqianbaoDetailActivity.class);
					context.startActivity(intent);
				}else{
					Intent intent = new Intent(context, BorrowDetailActivity.class);
					intent.putExtra("brid", borrowItems.get(position).getLunaP2pBorrowId());
					context.startActivity(intent);
				}
			}
		});
		
		return convertView;
	}
	
	static class ViewHolder {
		
		TextView title;
		TextView rate;
		TextView timeCount;
		TextView borrowTypeOther;
		TextView estimateTips;
		//零钱宝flag
		LinearLayout lingqiangFlagLayout;
		TextView currentTip1;
		TextView currentTip2;
		TextView currentTip3;
		//零钱宝flag end
		//进度
		LinearLayout completeRateLayout;
		ProgressBar progressBar;
		//普通标flag
		TextView amount;
		TextView amountLeft;
		
		Button button;
		
	}

}
