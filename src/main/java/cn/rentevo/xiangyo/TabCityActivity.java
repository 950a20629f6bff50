/*
 * Same tab-and-ViewPager screen as the province version, but for a city. getData reads cityId and
 * cityName from the intent, takes the tab titles from R.array.array_city_tab and logs both the
 * array length and the list size. After that, message 1 builds a TabCityActivityAdapter once and
 * opens page index 2. The view setup also swaps ViewPager's mScroller by reflection for a 200 ms
 * ViewPagerScroller. Leaving through the header back image or the back key finishes with a zoom
 * transition.
 */
package cn.rentevo.xiangyo;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rentevo.xiangyo.adapter.TabCityActivityAdapter;
import cn.rentevo.xiangyo.bean.NavigationData;
import cn.rentevo.xiangyo.common.MyLogger;
import cn.rentevo.xiangyo.utils.CollectionUtil;
import cn.rentevo.xiangyo.view.TabPageIndicator;
import cn.rentevo.xiangyo.view.ViewPagerScroller;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class TabCityActivity extends BaseActivity implements View.OnClickListener{
	private String cityId;
	private String cityName;
	private String provincesId;
	private ImageView image_back;
	
	private ViewPager mViewPager;
	private List<NavigationData> mNavigation = new ArrayList<NavigationData>();
	private TabCityActivityAdapter mAdapter;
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
		      // Any reflection failure is caught and ViewPager keeps its default scroller.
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
		cityId = getIntent().getStringExtra("cityId");
		cityName = getIntent().getStringExtra("cityName");
		tv_title.setText(cityName);
		// Each entry becomes one tab title; the two log lines that follow should report equal
		// counts on the first call.
		String[] citys = mContext.getResources().getStringArray(R.array.array_city_tab);
		MyLogger.e("getData", "citys "+citys.length);
		for (String str : citys) {
			NavigationData navigationData = new NavigationData();
			navigationData.setTitle(str);
			mNavigation.add(navigationData);
		}
		MyLogger.e("getData", "mNavigation "+mNavigation.size());
		// The adapter is created in the handler after onCreate returns, not inline here.
		handler.sendEmptyMessage(1);
	}
	
	@Override
	public void onBackPressed() {
		finish();
		// Must follow finish() so the zoom animations replace the default exit transition.
		overridePendingTransition(R.anim.activity_zoom_in, R.anim.activity_zoom_out);
	}

	private Handler handler = new Handler(){
		
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what) {
			case 1:
			{
				if(!CollectionUtil.isEmpty(mNavigation))
				{
					// Builds the adapter only once; any later message 1 refreshes the adapter and
					// the indicator instead.
					if(mAdapter==null)
					{
						mAdapter = new TabCityActivityAdapter(getSupportFragmentManager(), mNavigation,provincesId,cityId);
						mViewPager.setAdapter(mAdapter);
						mTabPageIndicator.setViewPager(mViewPager);
						// Starts on the third tab; ViewPager clamps the index when there are fewer
						// pages.
						mViewPager.setCurrentItem(2);
						// Keeps two neighbouring pages on each side in memory.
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
			// Same exit animation as onBackPressed, so both ways out look the same.
			overridePendingTransition(R.anim.activity_zoom_in, R.anim.activity_zoom_out);
			break;

		default:
			break;
		}
	}
	
	
	
}
