/*
 * Lists the user's albums. Each row shows the album name and loads its cover image into a
 * MyImageView. setData only replaces the list reference, so the caller must notify the list view
 * to redraw. A null list yields an empty view.
 */
package cn.rentevo.xiangyo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rentevo.xiangyo.R;
import cn.rentevo.xiangyo.bean.MyCenterPhotosBean;
import cn.rentevo.xiangyo.view.MyImageView;

import java.util.List;

/**
 * 个人中心相册列表Adapter
 */
public class MyCenterPhotosAdapter extends BaseAdapter {

	private Context mContext;
	private List<MyCenterPhotosBean> mDatas;

	public MyCenterPhotosAdapter(Context context) {
		mContext = context;
	}

	public void setData(List<MyCenterPhotosBean> datas) {
		this.mDatas = datas;
	}

	@Override
	public int getCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The row is inflated once and its two views are cached in the tag for reuse when the row
		// is recycled.
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_mycenter_photos_layout, null);
			viewHolder.iv_album = (MyImageView) convertView
					.findViewById(R.id.iv_album);
			viewHolder.tv_album_name = (TextView) convertView
					.findViewById(R.id.tv_album_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Null entries skip binding, so a recycled row keeps its earlier album.
		if (mDatas.get(position) != null) {
			viewHolder.tv_album_name.setText(mDatas.get(position).getName());
			// The cover is cropped to fill the cell, and loading_pic_emty is shown until it loads.
			viewHolder.iv_album.setImage(mDatas.get(position).getCoverPhoto(), ImageView.ScaleType.CENTER_CROP,
					R.drawable.loading_pic_emty);
		}
		return convertView;
	}

	public class ViewHolder {
		MyImageView iv_album;
		TextView tv_album_name;
	}
}
