/*
 * Shows a list of images, one per entry, each loaded from the entry's image URL into a recycled
 * ImageView by the shared ImageLoader. The constructor's list is read on every call, and each
 * inflated row keeps its ImageView in a ViewHolder on the view tag.
 */
package cn.miririx.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.miririx.app.R;
import cn.miririx.app.usercenter.model.entity.FuliEntity;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FuliAdapter extends BaseAdapter {
	
	private Context context;
	
	private List<FuliEntity> fuliList;
	
	public FuliAdapter(Context context, List<FuliEntity> fuliList){
		this.context = context;
		this.fuliList = fuliList;
	}

	@Override
	public int getCount() {
		return fuliList.size();
	}

	@Override
	public Object getItem(int position) {
		return fuliList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// Inflation and the single lookup happen only for new rows; recycled rows take the
		// ImageView from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.fuli_list_item, null);
			holder = new ViewHolder();
			
			holder.fuliImage = (ImageView)convertView.findViewById(R.id.iv_fuli);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// displayImage runs on every bind, so a recycled ImageView is pointed at this entry's URL.
		// ImageLoader must be configured before rows are shown.
		ImageLoader.getInstance().displayImage(fuliList.get(position).getImageUrl(), holder.fuliImage);
		
		return convertView;
	}
	
	static class ViewHolder {
		
		ImageView fuliImage;
	}

}
