/*
 * Shows the photos of one ProvincesDynamicallyBean as image cells, loading each path with the
 * suffix "_w10". A single photo fills the screen width, while two or more photos each take a third
 * of it, and both keep a 350 : 260 shape. The constructor copies all photo paths in order, and
 * tapping a cell opens PreviewImageActivity with the note's id and title, that path list, the
 * tapped index, the bean and parentIndex.
 */
package cn.rentevo.xiangyo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.rentevo.xiangyo.PreviewImageActivity;
import cn.rentevo.xiangyo.R;
import cn.rentevo.xiangyo.bean.ProvincesDynamicallyBean;
import cn.rentevo.xiangyo.common.UIManager;
import cn.rentevo.xiangyo.utils.CollectionUtil;
import cn.rentevo.xiangyo.view.MyImageView;

import java.util.ArrayList;
import java.util.List;

public class PhotosListAdapter extends BaseAdapter {
	private Context mContext;
	private List<ProvincesDynamicallyBean.Photos> photoList;
	private ProvincesDynamicallyBean mData;
	/**
	 * Photo paths kept in the same order as photoList, so a cell's position is also its index
	 * here.
	 */
	private ArrayList<String> images = new ArrayList<String>();
	/**
	 * Passed through unchanged to the preview screen; the adapter does not use it otherwise.
	 */
	private int parentIndex;

	public PhotosListAdapter(Context context, List<ProvincesDynamicallyBean.Photos> photoList,ProvincesDynamicallyBean mData,int parentIndex) {
		this.mContext = context;
		this.photoList = photoList;
		this.mData = mData;
		this.parentIndex = parentIndex;
		if (!CollectionUtil.isEmpty(photoList)) {
			for (int i = 0; i < photoList.size(); i++) {
				// Each entry must be non-null here, since getPath is called on it directly.
				images.add(photoList.get(i).getPath());
			}
		}
	}

	@Override
	public int getCount() {
		// A null list is shown as zero cells.
		return photoList == null ? 0 : photoList.size();
	}

	@Override
	public Object getItem(int position) {
		return photoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_fragment_photos_list, null);
			viewHolder.imgView = (MyImageView)convertView.findViewById(R.id.photos_list);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (photoList.get(position) != null) {
			// The image is loaded from the stored path with "_w10" appended, center-cropped, with
			// a placeholder shown while it loads.
			viewHolder.imgView.setImage(photoList.get(position).getPath() + "_w10", ImageView.ScaleType.CENTER_CROP, R.drawable.loading_pic_emty);
			viewHolder.imgView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intentIcon = new Intent();
					intentIcon.setClass(mContext, PreviewImageActivity.class);
					intentIcon.putExtra("travelnotesid", mData.getTravelNotesId());
					intentIcon.putExtra("title", mData.getTravelNotesTitle());
					intentIcon.putExtra("images", images);
					intentIcon.putExtra("index", position);
					intentIcon.putExtra("dynamicallyBean", mData);
					intentIcon.putExtra("parentIndex", parentIndex);
					mContext.startActivity(intentIcon);
				}
			});
			// The size depends on how many photos there are, not on the position, so all cells in
			// one list get the same size.
			if (photoList.size() > 1) {
				measureSmallImageView(viewHolder.imgView);
			} else {
				measureBigImageView(viewHolder.imgView);
			}
		}
		return convertView;
	}

	/**
	 * 根据获取到的图片重新设置尺寸
	 * 
	 * @param view
	 */
	private void measureBigImageView(View view) {
		// The cast requires the image view's parent in the cell layout to be a RelativeLayout.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
		params.width = UIManager.getInstance().getWidth();
		// With screen width 1080 the height is 1080 * 260 / 350 = 802, cut down by integer
		// division.
		params.height = params.width * 260 / 350;
		view.setLayoutParams(params);
	}
	
	private void measureSmallImageView(View view) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
		// 取一个屏幕的1/3
		params.width = UIManager.getInstance().getWidth()/3;
		// With screen width 1080 the width is 360 and the height is 360 * 260 / 350 = 267.
		params.height = params.width * 260 / 350;
		view.setLayoutParams(params);
	}

	public class ViewHolder {
		MyImageView imgView;
	}
}
