/*
 * getView inflates item_borrow_image once per recycled cell, keeps its ImageView in a ViewHolder
 * stored as the view's tag, and asks the shared ImageLoader to fill it from that row's URL.
 */
package cn.miririx.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.miririx.app.R;
import cn.miririx.app.loancenter.model.entity.BorrowImagesEntity;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Adapter for the borrow-detail image grid. Each cell holds one ImageView filled from getBorrowImageUrl.
 */
public class BorrowImageAdapter extends BaseAdapter {

    private Context context;

    private List<BorrowImagesEntity> imageList;

    /**
     * The list is held by reference, so changes to it show up after notifyDataSetChanged.
     */
    public BorrowImageAdapter(Context context, List<BorrowImagesEntity> imageList) {
        this.context = context;
        this.imageList = imageList;
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public Object getItem(int position) {
        return imageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_borrow_image, null);
            holder = new ViewHolder();

            holder.borrowImage = (ImageView) convertView.findViewById(R.id.iv_borrow_image);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ImageLoader.getInstance().displayImage(imageList.get(position).getBorrowImageUrl(), holder.borrowImage);

        return convertView;
    }

    static class ViewHolder {

        ImageView borrowImage;
    }
}
