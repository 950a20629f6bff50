/*
 * Pages through the image URLs in the "images" extra with a ViewPager, using one MyImageView per
 * page, and keeps a "current/total" counter in step with the page. The start page comes from
 * "index", or from the saved state after recreation. onSaveInstanceState stores the current page
 * again.
 */
package cn.rentevo.xiangyo;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rentevo.xiangyo.view.MyImageView;

import java.util.ArrayList;

/**
 * 照片浏览：左右滑动查看"images"中的照片，从"index"所指的那张开始；"title"可选，显示在顶部。
 * 由ModuleImageListAdapter和MyCenterPhotosListAdapter打开。点击照片或返回关闭。
 */
public class PreviewPhotosImageActivity extends BaseActivity implements View.OnClickListener {

	private final static String STATE_POSITION = "STATE_POSITION";
	private ViewPager viewPager;
	private TextView tv_title, tv_index, tv_back;
	private ArrayList<String> imageUrls;
	private int pagerPosition;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview_photos);
		pagerPosition = getIntent().getIntExtra("index", 0);
		if (savedInstanceState != null) {
			// A saved page overrides the extra, so recreation returns to the page the user was on.
			pagerPosition = savedInstanceState.getInt(STATE_POSITION, pagerPosition);
		}
		imageUrls = (ArrayList<String>) getIntent().getSerializableExtra("images");
		// A missing list becomes empty: the pager shows no pages and the counter keeps its layout
		// text.
		if (imageUrls == null) {
			imageUrls = new ArrayList<String>();
		}
		String title = getIntent().getStringExtra("title");

		viewPager = (ViewPager) findViewById(R.id.pager);
		tv_title = (TextView) findViewById(R.id.head_title);
		tv_index = (TextView) findViewById(R.id.tv_index);
		tv_back = (TextView) findViewById(R.id.head_back);
		tv_back.setOnClickListener(this);
		if (!TextUtils.isEmpty(title)) {
			tv_title.setText(title);
		}

		viewPager.setAdapter(new ImagePagerAdapter());
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndex(position);
			}
		});
		// ViewPager clamps an out-of-range item, so the counter reads getCurrentItem rather than
		// pagerPosition; for example index 5 with three images shows "3/3".
		viewPager.setCurrentItem(pagerPosition);
		showIndex(viewPager.getCurrentItem());
	}

	private void showIndex(int position) {
		if (imageUrls.size() > 0) {
			// Positions are zero-based, so position 2 of 5 shows "3/5".
			tv_index.setText((position + 1) + "/" + imageUrls.size());
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(STATE_POSITION, viewPager.getCurrentItem());
	}

	@Override
	public void onClick(View v) {
		// Both the back text and every photo use this listener, so any click closes the viewer.
		finish();
	}

	private class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imageUrls.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A new view is built for each page and removed in destroyItem. The view itself is the
			// key object, which is why isViewFromObject compares identity.
			MyImageView imageView = new MyImageView(PreviewPhotosImageActivity.this);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			imageView.setImage(imageUrls.get(position), ImageView.ScaleType.FIT_CENTER, R.drawable.loading_pic_emty);
			imageView.setOnClickListener(PreviewPhotosImageActivity.this);
			container.addView(imageView);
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
}
