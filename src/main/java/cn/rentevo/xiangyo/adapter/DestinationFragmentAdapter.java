/*
 * Backs the destination list: an optional banner row at position 0 holds a ViewPager of
 * recommendations above a row of page dots, and one row follows per province entry with its cover
 * image, name and English name. setData swaps both lists and rebuilds the dot views. That dot list
 * is shared by setData, getView and the page-change listener, so the number of dots must match the
 * pages the pager shows. Tapping a banner page opens one of two activities, and binding a city row
 * stores that row's cover photo in AppVarManager, so the last row bound sets the stored value.
 */
package cn.rentevo.xiangyo.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.rentevo.xiangyo.R;
import cn.rentevo.xiangyo.TabActivity;
import cn.rentevo.xiangyo.TabCityActivity;
import cn.rentevo.xiangyo.bean.GetProvincesBean;
import cn.rentevo.xiangyo.bean.RecommendData;
import cn.rentevo.xiangyo.common.AppVarManager;
import cn.rentevo.xiangyo.common.MyLogger;
import cn.rentevo.xiangyo.common.UIManager;
import cn.rentevo.xiangyo.utils.CollectionUtil;
import cn.rentevo.xiangyo.view.MyImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class DestinationFragmentAdapter extends BaseAdapter{

	private static final int NOTE_VIEW = 0;
	private static final int RECOMMEND_VIEW = 1;
	/**
	 * Two view types let the list recycle banner rows and city rows separately, so the convertView
	 * passed to getView always carries the matching holder in its tag.
	 */
	private static final int VIEW_TYPE_COUNT = 2;

	private Context mContext;
	private List<GetProvincesBean> mData = new ArrayList<>();
	private List<RecommendData> mRecommendDatas=new ArrayList<>();

	/**
	 * Dot views are created on each setData and moved between parent containers. A view can have
	 * only one parent, which is why they are detached before the list is rebuilt.
	 */
	private List<View> dots = new ArrayList<View>();
	/**
	 * Scratch index into mData, reused each time a city row is bound.
	 */
	private int index = 0;

	public DestinationFragmentAdapter(Context context) {
		super();
		this.mContext = context;
	}

	public void setData(List<GetProvincesBean> data,List<RecommendData> mRecommendDatas){
		this.mData = data;
		this.mRecommendDatas = mRecommendDatas;
		// mRecommendDatas must be non-null here. Each call replaces the dots with one per
		// recommendation, with the first highlighted.
		for (View dot : dots) {
			if (dot.getParent() != null) {
				((ViewGroup) dot.getParent()).removeView(dot);
			}
		}
		dots.clear();
		for(int i=0;i< mRecommendDatas.size();i++){
			ImageView imageView = new ImageView(mContext);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20,20);
			params.setMargins(10, 0, 10, 0);
			imageView.setLayoutParams(params);
			if(i==0){
				imageView.setBackgroundResource(R.drawable.icon_tab_on);
			}else
			imageView.setBackgroundResource(R.drawable.icon_tab_normal);
			dots.add(imageView);
		}
	}

	@Override
	public int getItemViewType(int position) {
		// Position 0 is the banner only when recommendations exist; otherwise every position is a
		// city row.
		if (!CollectionUtil.isEmpty(mRecommendDatas) && position == 0) {
			return RECOMMEND_VIEW;
		} else {
			return NOTE_VIEW;
		}
	}

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}

	@Override
	public int getCount() {
		// Example: 5 provinces and 3 recommendations give 6 rows; with no recommendations the
		// count is 5.
		return CollectionUtil.isEmpty(mRecommendDatas) ? mData.size() : mData.size()+1;
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		LinkHolder linkholder = null;
		int type = getItemViewType(position);
		if(convertView == null){
			if (type == NOTE_VIEW) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_destination_fragment_layout, null);
				viewHolder.imgView = (MyImageView)convertView.findViewById(R.id.city_image);
				viewHolder.city = (TextView)convertView.findViewById(R.id.tv_city);
				viewHolder.cityPinyin=(TextView)convertView.findViewById(R.id.tv_citypinyin);
				viewHolder.fl_all=(FrameLayout)convertView.findViewById(R.id.fl_all);
				viewHolder.loading = (ProgressBar) convertView.findViewById(R.id.loading);
				convertView.setTag(viewHolder);
			}else{
				linkholder = new LinkHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_viewpage_layout, null);
				linkholder.lldot = (LinearLayout) convertView.findViewById(R.id.lldot);
				linkholder.viewPager = (ViewPager) convertView.findViewById(R.id.viewpager);
				convertView.setTag(linkholder);
			}
		}else{
			if(type == NOTE_VIEW){
				viewHolder = (ViewHolder)convertView.getTag();
			}else{
				linkholder = (LinkHolder)convertView.getTag();
			}
		}
		// The dot container and the pager are resized every time the banner row is bound.
		if (type == RECOMMEND_VIEW) {
			measureImageView_ll(linkholder.lldot);
			measureImageView_rl(linkholder.viewPager);
			linkholder.lldot.setVisibility(View.VISIBLE);
			for (int m = 0; m < mRecommendDatas.size(); m++) {
				// Dots that already have a parent, for example from an earlier bind of this
				// container, are skipped so none is added twice.
				if (dots.get(m).getParent() == null) {
					linkholder.lldot.addView(dots.get(m));
				}
			}
			// Each bind sets a new GuideAdapter built from the current recommendation list.
			linkholder.viewPager.setAdapter(new GuideAdapter(mContext,mRecommendDatas, new MyOnPageClickListener()));
			linkholder.viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		} else {
			// the banner row only exists when there are recommendations
			index = CollectionUtil.isEmpty(mRecommendDatas) ? position : position-1;
			// With a banner, position 1 maps to mData[0]; without one, positions map directly. The
			// listener shows the row's progress bar while the cover loads.
			viewHolder.imgView.setImage(mData.get(index).getCoverPhoto(), ImageView.ScaleType.FIT_XY,
					new MySimpleImageLoadingListener(viewHolder.loading));
			// 将封面Uri存入AppVarManager
			AppVarManager.getInstance().setCoverPhoto(mData.get(index).getCoverPhoto());
			viewHolder.city.setText(mData.get(index).getName());
			viewHolder.cityPinyin.setText(mData.get(index).getEnglishName());
			measureImageView(viewHolder.imgView);
		}
		return convertView;
	}

	private class LinkHolder {
		ViewPager viewPager;
		LinearLayout lldot;
	}
	

	/**
	 * 监听onPageChange
	 *
	 */
	class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		@Override
		public void onPageSelected(int position) {

			// Every dot is reset before the selected one is lit, so exactly one stays highlighted.
			// The page index is used directly as the dot index.
			for (int i = 0; i < dots.size(); i++) {
					dots.get(i).setBackgroundResource(R.drawable.icon_tab_normal);
			}
			dots.get(position).setBackgroundResource(R.drawable.icon_tab_on);

		}
	}

	
	public class ViewHolder{
		MyImageView imgView;
		TextView city;
		TextView cityPinyin;
		FrameLayout fl_all;
		ProgressBar loading;
	}

	/**
	 * Toggles the row's progress bar: shown when loading starts, hidden on failure or completion.
	 */
	class MySimpleImageLoadingListener extends SimpleImageLoadingListener {
		private ProgressBar loading;
	
		public MySimpleImageLoadingListener(ProgressBar loading) {
	
			this.loading = loading;
		}
	
		@Override
		public void onLoadingStarted(String imageUri, View view) {
			loading.setVisibility(View.VISIBLE);
		}
	
		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			String message = null;
			// Failure types not listed leave message null, and null is still passed to the logger.
			switch (failReason.getType()) {
				case IO_ERROR:
					message = "Input/Output error";
					break;
				case DECODING_ERROR:
					message = "Image can't be decoded";
					break;
				case NETWORK_DENIED:
					message = "Downloads are denied";
					break;
				case OUT_OF_MEMORY:
					message = "Out Of Memory error";
					break;
				case UNKNOWN:
					message = "Unknown error";
					break;
				default:
					break;
			}
			MyLogger.e("DestinationFragmentAdapter",message);
			loading.setVisibility(View.GONE);
		}
	
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			loading.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The city image spans the full screen width with height width*350/600, so a 1080-pixel screen
	 * gives 630. Its params must be FrameLayout params.
	 */
	private void measureImageView(View view){
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)view.getLayoutParams();
		UIManager manager = UIManager.getInstance();
        params.width = manager.getWidth();
        params.height = (params.width*350)/600;
        view.setLayoutParams(params);
	}

	/**
	 * Pager height is width*180/350; a 1080-pixel width gives 194400/350 = 555 after truncation.
	 * The pager must sit in a RelativeLayout.
	 */
	private void measureImageView_rl(View view) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view
				.getLayoutParams();
		UIManager manager = UIManager.getInstance();
		params.width = manager.getWidth();
		params.height = (params.width * 180) / 350;
		view.setLayoutParams(params);
	}

	/**
	 * Dot strip height is width*30/350; a 1080-pixel width gives 92. Its parent must be a
	 * RelativeLayout.
	 */
	private void measureImageView_ll(View view) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view
				.getLayoutParams();
		UIManager manager = UIManager.getInstance();
		params.width = manager.getWidth();
		params.height = (params.width * 30) / 350;
		view.setLayoutParams(params);
	}
	
	class MyOnPageClickListener implements GuideAdapter.OnPageClickListener {
		@Override
		public void onClick(int position, View view) {
			Intent intent = new Intent();
			// Only pages 0 and 1 have targets, each with fixed extras and a flag stored in
			// AppVarManager. Any other page leaves the intent without a component, so the method
			// returns early.
			if (position == 1) {
				intent.setClass(mContext, TabCityActivity.class);
				intent.putExtra("cityId", "348");
				intent.putExtra("cityName", "成都");
				AppVarManager.getInstance().setFlag(1);
			} else if (position == 0) {
				intent.setClass(mContext, TabActivity.class);
				intent.putExtra("provincesId", "25");
				intent.putExtra("provincesName", "云南");
				AppVarManager.getInstance().setFlag(0);
			}
			if (intent.getComponent() == null) {
				return;
			}
			// The context must be an Activity, because the transition call that follows casts it.
			mContext.startActivity(intent);
			((Activity)mContext).overridePendingTransition(R.anim.activity_zoom_in, R.anim.activity_zoom_out);
		}
	}
}
