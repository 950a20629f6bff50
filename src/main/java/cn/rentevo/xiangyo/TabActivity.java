/*
 * Shows a titled tab strip over a ViewPager for a province passed in the starting intent. onCreate
 * binds the views, then replaces ViewPager's private mScroller by reflection with a
 * ViewPagerScroller that uses a 200 ms duration. getData then reads provincesId and provincesName
 * from the intent and builds one NavigationData per entry of R.array.array_tab. Finally it posts
 * message 1, whose handler creates TabActivityAdapter once, links the indicator and opens page
 * index 2. Both the header back image and the back key just finish.
 */
package cn.rentevo.xiangyo;

import android.annotation.SuppressLint;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rentevo.xiangyo.adapter.TabActivityAdapter;
import cn.rentevo.xiangyo.bean.NavigationData;
import cn.rentevo.xiangyo.utils.CollectionUtil;
import cn.rentevo.xiangyo.view.TabPageIndicator;
import cn.rentevo.xiangyo.view.ViewPagerScroller;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class TabActivity extends BaseActivity implements View.OnClickListener{
	private String provincesId;
	private String provincesName;
	private String cityId;
	private ImageView image_back;
	
	private ViewPager mViewPager;
	private List<NavigationData> mNavigation = new ArrayList<NavigationData>();
	private TabActivityAdapter mAdapter;
	private TabPageIndicator mTabPageIndicator;
	private BaseActivity mContext;
	private TextView tv_title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_viewpager_layout);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);// 设置背景图片为半透明
		init_view();
		getData();
	}

	private void init_view() {
		mContext = this;
		mTabPageIndicator = (TabPageIndicator) findViewById(R.id.indicator);
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		tv_title = (TextView) findViewById(R.id.head_title);
		
		image_back = (ImageView) findViewById(R.id.head_back);
		image_back.setOnClickListener(this);
		
		// 通过反射替换 ViewPager 的滚动器以调整翻页时长
		try {
		      // If the field cannot be found or set, the exception is caught and the default
		      // scroller stays.
		      Field mField = ViewPager.class.getDeclaredField("mScroller");
		      mField.setAccessible(true);
		      ViewPagerScroller mScroller = new ViewPagerScroller(
		        mContext.getBaseContext(), new DecelerateInterpolator());
		      mScroller.setDurationTime(200);
		      mField.set(mViewPager, mScroller);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getData() {
		provincesId = getIntent().getStringExtra("provincesId");
		provincesName = getIntent().getStringExtra("provincesName");
		tv_title.setText(provincesName);
		String[] citys = mContext.getResources().getStringArray(R.array.array_tab);
		// Each string in the array becomes one tab title, in array order.
		for (String str : citys) {
			NavigationData navigationData = new NavigationData();
			navigationData.setTitle(str);
			mNavigation.add(navigationData);
		}
		// Building the adapter is deferred to the handler, which runs after onCreate returns.
		handler.sendEmptyMessage(1);
	}
	
	@Override
	public void onBackPressed() {
		finish();
	}

	@SuppressLint("HandlerLeak") private Handler handler = new Handler(){
		
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what) {
			case 1:
			{
				if(!CollectionUtil.isEmpty(mNavigation))
				{
					// The first message builds and attaches the adapter; any later message 1 only
					// refreshes the adapter and the indicator.
					if(mAdapter==null)
					{
						mAdapter = new TabActivityAdapter(getSupportFragmentManager(), mNavigation,provincesId,cityId);
						mViewPager.setAdapter(mAdapter);
						mTabPageIndicator.setViewPager(mViewPager);
						// Opens on the third tab; ViewPager clamps the index if there are fewer
						// pages.
						mViewPager.setCurrentItem(2);
						// Keeps up to two pages on each side of the current one alive.
						mViewPager.setOffscreenPageLimit(2);
					}
					else {
						mAdapter.notifyDataSetChanged();
						mTabPageIndicator.notifyDataSetChanged();
					}
				}
			}
				break;
			default:
				break;
			}
		}
		
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_back:
			finish();
			break;

		default:
			break;
		}
	}
	
}
