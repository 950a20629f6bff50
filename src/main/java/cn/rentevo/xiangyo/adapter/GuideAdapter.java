/*
 * Feeds a ViewPager one page per RecommendData item: each page is an inflated image view that
 * loads the item's path with center crop and a loading placeholder. A tap on a page's image calls
 * the constructor's OnPageClickListener with that page's position. Pages are built anew in
 * instantiateItem, added to the container and returned as their own key, which isViewFromObject
 * matches by identity and destroyItem removes.
 */
package cn.rentevo.xiangyo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.rentevo.xiangyo.R;
import cn.rentevo.xiangyo.bean.RecommendData;
import cn.rentevo.xiangyo.utils.CollectionUtil;
import cn.rentevo.xiangyo.view.MyImageView;

import java.util.List;

public class GuideAdapter extends PagerAdapter {
	public interface OnPageClickListener {
		void onClick(int position, View view);
	}

	private Context mContext;
	private List<RecommendData> mDatas;

	private OnPageClickListener mPageClickListener;

	public GuideAdapter(Context context, List<RecommendData> datas,
			OnPageClickListener pageClickListener) {
		mContext = context;
		mPageClickListener = pageClickListener;
		mDatas = datas;
	}

	@Override
	public int getCount() {
		return CollectionUtil.isEmpty(mDatas) ? 0 : mDatas.size();
	}

	@Override
	@SuppressLint("InflateParams")
	public Object instantiateItem(ViewGroup container, final int position) {
		// Inflating with a null parent ignores the layout root's params, which is what the
		// suppressed lint check warns about.
		View convertView = LayoutInflater.from(mContext).inflate(
				R.layout.item_guide_layout, null);
		MyImageView guideImage = (MyImageView) convertView
				.findViewById(R.id.guide_image);
		guideImage.setImage(mDatas.get(position).getPath(),
				ImageView.ScaleType.CENTER_CROP, R.drawable.loading_pic_emty_tra);
		guideImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// position is final and captured per page, so each page always reports the index
				// it was created for.
				mPageClickListener.onClick(position, v);
			}
		});
		container.addView(convertView, 0);
		return convertView;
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
