/*
 * Supplies a ViewPager with one full-size image page per banner entry. Each page is created when
 * the pager asks for it and removed from the container when the pager drops it.
 */
package cn.rentevo.xiangyo.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.rentevo.xiangyo.R;
import cn.rentevo.xiangyo.bean.BannerBean;
import cn.rentevo.xiangyo.utils.CollectionUtil;
import cn.rentevo.xiangyo.view.MyImageView;

import java.util.List;

/**
 * 热卖页顶部轮播图：每个BannerBean一页图片。点击由AutoScrollViewPager的OnItemClick处理。
 */
public class BannerAdapter extends PagerAdapter {

	private Context mContext;
	private List<BannerBean> mDatas;

	public BannerAdapter(Context context, List<BannerBean> datas) {
		mContext = context;
		mDatas = datas;
	}

	@Override
	public int getCount() {
		// A null or empty list reports zero pages.
		return CollectionUtil.isEmpty(mDatas) ? 0 : mDatas.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		MyImageView imageView = new MyImageView(mContext);
		imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		imageView.setImage(mDatas.get(position).getImagePath(), ImageView.ScaleType.CENTER_CROP,
				R.drawable.loading_pic_emty);
		container.addView(imageView);
		// The view itself serves as the page key. isViewFromObject matches it by identity, and
		// destroyItem removes it.
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
