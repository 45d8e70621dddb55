/*
 * Lists TitleFlag entries as single-line menu items, each showing the entry's title name. A new
 * row is inflated only when none is passed in. Its TextView is cached in a holder on the row's tag
 * for later reuse.
 */
package cn.miririx.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.miririx.app.R;
import cn.miririx.app.entity.TitleFlag;

import java.util.List;

/**
 * Description:弹出菜单的适配器
 *
 */
public class PopMenuAdapter extends BaseAdapter{
    private Context context;
    private List<TitleFlag> titles;

    public PopMenuAdapter(Context context, List<TitleFlag> titles) {
        this.context = context;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Object getItem(int position) {
        return titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, and callers get the TitleFlag itself through getItem.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PopMenuHolder holder;
        if (convertView == null) {
            holder = new PopMenuHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.pop_menuitem, null);
            holder.menuText = (TextView) convertView.findViewById(R.id.tv_pop_menu);
            convertView.setTag(holder);
        } else {
            holder = (PopMenuHolder) convertView.getTag();
        }

        // Text is set on every call because a reused row still holds the text of the item it
        // showed before.
        holder.menuText.setText(titles.get(position).getTitleName());

        return convertView;
    }

    static class PopMenuHolder {
        TextView menuText;
    }
}
