package cn.rentevo.xiangyo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.rentevo.xiangyo.R;
import cn.rentevo.xiangyo.bean.ImageItem;
import cn.rentevo.xiangyo.view.MyImageView;

import java.util.Iterator;
import java.util.List;

/**
 * 页卡编辑—已选图片，最后一格是添加图片按钮
 */
public class AddImageAdapter extends BaseAdapter {

	private Context mContext;
	private List<ImageItem> mData;

	public AddImageAdapter(Context context) {
		mContext = context;
	}

	/**
	 * 页面按"最后一条是添加按钮"读取该集合，所以这里在集合本身中把添加按钮放到末尾：
	 * 先移除没有图片路径的空数据，再补一条在最后
	 */
	public void setData(List<ImageItem> data) {
		// Removing through the iterator lets items be deleted during the walk without a
		// ConcurrentModificationException. The walk also drops a placeholder left by an earlier
		// call, since that item is given no path here, so calling setData again still leaves a
		// single add cell.
		Iterator<ImageItem> it = data.iterator();
		while (it.hasNext()) {
			if (TextUtils.isEmpty(it.next().getImagePath())) {
				it.remove();
			}
		}
		ImageItem add = new ImageItem();
		add.setImageId(String.valueOf(R.drawable.btn_choose_pic_bg));
		// Appended after the filtering so the add cell always sits at the last position, and
		// getCount includes it.
		data.add(add);
		mData = data;
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_add_image, null);
			viewHolder.image = (MyImageView) convertView.findViewById(R.id.item_grid_image);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ImageItem item = mData.get(position);
		// An empty path marks the add cell. For example, after setData with two images, position 2
		// takes this branch.
		if (TextUtils.isEmpty(item.getImagePath())) {
			viewHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			viewHolder.image.setImageResource(R.drawable.btn_choose_pic_bg);
		} else if (item.getType() == 1) {
			viewHolder.image.setImage(item.getImagePath(), ImageView.ScaleType.CENTER_CROP, R.drawable.loading_pic_emty);
		} else {
			viewHolder.image.setImage("file://" + item.getImagePath(), ImageView.ScaleType.CENTER_CROP, R.drawable.loading_pic_emty);
		}
		return convertView;
	}

	public class ViewHolder {
		MyImageView image;
	}
}
