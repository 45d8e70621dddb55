/*
 * Feeds a ListView with one row per record, showing its tally type, creation date, income amount
 * and balance. The list is kept by reference, not copied, so changes to it appear only after the
 * adapter is told the data changed. Rows are reused through a holder stored in each row's tag, so
 * the four TextViews are looked up once per inflated row.
 */
package cn.miririx.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.miririx.app.R;
import cn.miririx.app.usercenter.model.entity.LqbRecordEntity;

import java.util.List;

/**
 * Description:活期记录适配器
 *
 */
public class CurrentRecordAdapter extends BaseAdapter {
    private Context context;
    private List<LqbRecordEntity> records;

    public CurrentRecordAdapter(Context context, List<LqbRecordEntity> records) {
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
        // The position doubles as the id, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CurrentRecordHolder holder;
        if (convertView == null) {
            // With a null parent, the root layout parameters from the item layout are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mycurrent_record, null);
            holder = new CurrentRecordHolder();
            holder.tallyTypeView = (TextView) convertView.findViewById(R.id.tv_tallyType);
            holder.createDateView = (TextView) convertView.findViewById(R.id.tv_createDate);
            holder.incomeAmountView = (TextView) convertView.findViewById(R.id.tv_incomeAmount);
            holder.balanceView = (TextView) convertView.findViewById(R.id.tv_balance);
            convertView.setTag(holder);
        } else {
            holder = (CurrentRecordHolder) convertView.getTag();
        }

        holder.tallyTypeView.setText(records.get(position).getTallyType());
        holder.createDateView.setText(records.get(position).getCreateDate());
        holder.incomeAmountView.setText(records.get(position).getIncomeAmount());
        // The balance is shown after a fixed label, e.g. a balance of 500 reads as the label
        // followed by 500.
        holder.balanceView.setText("总额:" + records.get(position).getBalance());

        return convertView;
    }

    static class CurrentRecordHolder {
        TextView tallyTypeView;
        TextView createDateView;
        TextView incomeAmountView;
        TextView balanceView;
    }
}
