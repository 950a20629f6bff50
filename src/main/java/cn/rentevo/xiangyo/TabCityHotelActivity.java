/*
 * Shows a swipeable set of city hotel pages, one tab for each entry in the array_city_tab_grogshop
 * string array. The view setup, Intent reading and message flow work as on the other city tab
 * screens. onCreate wires the views, getData fills mNavigation and posts message 1, and the
 * handler then builds TabCityHotelActivityAdapter with the province, city and module ids. Closing
 * through the back key or the header icon plays the zoom transition.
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

import cn.rentevo.xiangyo.adapter.TabCityHotelActivityAdapter;
import cn.rentevo.xiangyo.bean.NavigationData;
import cn.rentevo.xiangyo.utils.CollectionUtil;
import cn.rentevo.xiangyo.view.TabPageIndicator;
import cn.rentevo.xiangyo.view.ViewPagerScroller;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 酒店
 */
public class TabCityHotelActivity extends BaseActivity implements View.OnClickListener{
    private BaseActivity mContext;
    private TabPageIndicator mTabPageIndicator;
    private ViewPager mViewPager;
    private ImageView image_back;
    private TextView tv_title;
    private TabCityHotelActivityAdapter mAdapter;
    private String cityId,cityName,moduleid,provincesId;
    private List<NavigationData> mNavigation = new ArrayList<NavigationData>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_viewpager_layout);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Runs before getData, which sets tv_title, and before the posted message, which needs
        // mViewPager and mTabPageIndicator.
        init_view();
        getData();
    }

    private void init_view(){
        mContext = this;
        mTabPageIndicator = (TabPageIndicator) findViewById(R.id.indicator);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        tv_title = (TextView) findViewById(R.id.head_title);
        image_back = (ImageView) findViewById(R.id.head_back);
        image_back.setOnClickListener(this);
        // Swaps ViewPager's private mScroller by reflection for a ViewPagerScroller with a
        // DecelerateInterpolator and a duration of 200; any failure, such as the field being
        // absent, is only printed and the stock scroller keeps running.
        try {
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            ViewPagerScroller mScroller = new ViewPagerScroller(mContext.getBaseContext(), new DecelerateInterpolator());
            mScroller.setDurationTime(200);
            mField.set(mViewPager, mScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getData(){
        cityId = getIntent().getStringExtra("cityId");
        cityName = getIntent().getStringExtra("cityName");
        // The Intent key is moduleiId, not moduleid; the read value is what the adapter receives
        // as the module id.
        moduleid = getIntent().getStringExtra("moduleiId");
        provincesId = getIntent().getStringExtra("provincesId");
        tv_title.setText(getIntent().getStringExtra("moduleiName"));
        // Each string in the array becomes one tab title, in array order; an empty array leaves
        // mNavigation empty, and the handler then creates no adapter.
        String mArrayTab [] = mContext.getResources().getStringArray(R.array.array_city_tab_grogshop);
        for (String title : mArrayTab) {
            NavigationData navigationData = new NavigationData();
            navigationData.setTitle(title);
            mNavigation.add(navigationData);
        }
        // Adapter setup runs from the main looper after onCreate finishes rather than inline.
        handler.sendEmptyMessage(1);
    }

    private Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if(!CollectionUtil.isEmpty(mNavigation)){
                        // First message creates and attaches the adapter; any later message 1 only
                        // tells the adapter and indicator that mNavigation changed.
                        if(mAdapter == null){
                            mAdapter = new TabCityHotelActivityAdapter(getSupportFragmentManager(), mNavigation, provincesId, cityId, moduleid);
                            mViewPager.setAdapter(mAdapter);
                            mTabPageIndicator.setViewPager(mViewPager);
                            // Starts on the third tab (index 2, clamped by ViewPager if fewer tabs
                            // exist) and keeps two pages on each side resident.
                            mViewPager.setCurrentItem(2);
                            mViewPager.setOffscreenPageLimit(2);
                        }else{
                            mAdapter.notifyDataSetChanged();
                            mTabPageIndicator.notifyDataSetChanged();
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public void onBackPressed(){
        finish();
        // Must come right after finish so the zoom pair replaces the default exit animation.
        overridePendingTransition(R.anim.activity_zoom_in, R.anim.activity_zoom_out);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_back:
                finish();
                overridePendingTransition(R.anim.activity_zoom_in, R.anim.activity_zoom_out);
                break;
            default:
                break;
        }
    }
}
