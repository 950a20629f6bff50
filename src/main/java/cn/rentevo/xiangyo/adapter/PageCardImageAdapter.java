/*
 * Binds a list of page-card images to rows, each showing one remote image stretched to the full
 * screen width with its height kept in proportion to the image's stored dimensions. The
 * constructor copies every image path into imagesList in the same order as Images, so a row's
 * position also indexes that list. Tapping an image opens PreviewImageActivity with the whole path
 * list, the tapped position and the titles and bean given at construction. Rows whose entry is
 * null are returned without any image, size or click listener being set.
 */
package cn.rentevo.xiangyo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.rentevo.xiangyo.PreviewImageActivity;
import cn.rentevo.xiangyo.R;
import cn.rentevo.xiangyo.bean.PageCardDetailsBean;
import cn.rentevo.xiangyo.common.MyLogger;
import cn.rentevo.xiangyo.common.UIManager;
import cn.rentevo.xiangyo.utils.CollectionUtil;
import cn.rentevo.xiangyo.view.MyImageView;

import java.util.ArrayList;
import java.util.List;

public class PageCardImageAdapter extends BaseAdapter{
	private Context mContext;
	private List<PageCardDetailsBean.ImageList> Images;
	private String title;
	private PageCardDetailsBean mData;
	/**
	 * Paths kept index for index with Images and sent whole to the preview screen; a null entry
	 * stays in its slot as null so positions still line up.
	 */
	private ArrayList<String> imagesList = new ArrayList<String>();
	private String travelsTitle;
	
	public PageCardImageAdapter(Context mContext, List<PageCardDetailsBean.ImageList> images,String title, String travelsTitle, PageCardDetailsBean mData) {
		super();
		this.mContext = mContext;
		Images = images;
		this.title = title;
		this.travelsTitle = travelsTitle;
		this.mData=mData;
		// The path list is built only here, from the list given to the constructor.
		if (!CollectionUtil.isEmpty(Images)) {
			for (int i = 0; i < images.size(); i++) {
				imagesList.add(images.get(i) == null ? null : images.get(i).getPath());
			}
		}
	}

	@Override
	public int getCount() {
		// A null list is shown as zero rows.
		return Images == null ? 0:Images.size();
	}

	@Override
	public Object getItem(int position) {
		return Images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// The row is inflated once and its image view is cached in the tag, so a recycled row
		// skips the inflate and lookup.
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pagecard_image_fragment, null);
			viewHolder.imgView = (MyImageView) convertView.findViewById(R.id.imageView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (Images.get(position) != null) {
			// The full address is a fixed host prefix, then the item's path, then the suffix
			// "_w10.png".
			String path = "http://www.travelsite.example/photos/"+Images.get(position).getPath()+"_w10"+".png";
			viewHolder.imgView.setImage(path, ImageView.ScaleType.CENTER_CROP, R.drawable.loading_pic_emty);
			// Row height comes from the stored w10 width and height of this image, not from the
			// downloaded bitmap.
			measureImageView(viewHolder.imgView, Images.get(position).getW10Width(), Images.get(position).getW10Height());
			viewHolder.imgView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					 Intent intentIcon = new Intent();
					 intentIcon.setClass(mContext, PreviewImageActivity.class);
					 intentIcon.putExtra("title", title);
					 intentIcon.putExtra("travelsTitle", travelsTitle);
					 intentIcon.putExtra("images", imagesList);
					 // Position is final, so each listener keeps the row it was made for, and the
					 // preview starts at that index in imagesList.
					 intentIcon.putExtra("index", position);
					 intentIcon.putExtra("mDatas", mData);
					 mContext.startActivity(intentIcon);
					 MyLogger.i("", "title:"+title+"--"+travelsTitle+"--"+mData.getModuleName());
				}
			});
		}
		return convertView;
	}

	/**
	 * 根据获取到的图片重新设置尺寸
	 * @param view
	 */
	private void measureImageView(View view, int width ,int heigth) {
		// The cast requires the image view's parent in the row layout to be a LinearLayout, or a
		// ClassCastException is thrown.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
		params.width = UIManager.getInstance().getWidth();
		// Integer math, multiply first then divide: screen width 1080 with a 400 x 300 image gives
		// 1080 * 300 / 400 = 810.
		params.height = params.width * heigth / width;
		view.setLayoutParams(params);
	}
	public class ViewHolder{
		MyImageView imgView;
	}
}
