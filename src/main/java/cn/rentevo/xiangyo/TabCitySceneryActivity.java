/*
 * Shows a swipeable set of city scenery pages titled from the array_city_tab_scenery string array.
 * onCreate binds the header, indicator and pager, and speeds up paging by injecting a
 * ViewPagerScroller. getData takes the province, city and module ids and the title from the
 * Intent, logs the module id, fills mNavigation and posts message 1. On that message the handler
 * creates TabCitySceneryActivityAdapter with those ids, connects the indicator and selects the
 * third tab. Leaving by either back route plays the zoom animation pair.
 */
package cn.rentevo.xiangyo;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rentevo.xiangyo.adapter.TabCitySceneryActivityAdapter;
import cn.rentevo.xiangyo.bean.NavigationData;
import cn.rentevo.xiangyo.common.MyLogger;
import cn.rentevo.xiangyo.utils.CollectionUtil;
import cn.rentevo.xiangyo.view.TabPageIndicator;
import cn.rentevo.xiangyo.view.ViewPagerScroller;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class TabCitySceneryActivity extends BaseActivity implements View.OnClickListener {
    private BaseActivity mContext;
    private TabPageIndicator mTabPageIndicator;
    private ViewPager mViewPager;
    private ImageView image_back;
    private TextView tv_title;
    private TabCitySceneryActivityAdapter mAdapter;
    private String cityId, cityName, moduleiId, provincesId;
    private List<NavigationData> mNavigation = new ArrayList<NavigationData>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_viewpager_layout);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Order matters: getData sets tv_title and queues the message that uses the pager, so both
        // views must be found first.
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
        // Overrides ViewPager's private mScroller by reflection so page changes use a
        // DecelerateInterpolator and a duration of 200; if lookup or assignment throws, the trace
        // is printed and paging keeps its default speed.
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

    private void getData() {
        // All extras are read from one Intent; a missing key yields null, and that null is passed
        // on to the adapter.
        Intent intent = getIntent();
        provincesId = intent.getStringExtra("provincesId");
        cityId = intent.getStringExtra("cityId");
        cityName = intent.getStringExtra("cityName");
        moduleiId = intent.getStringExtra("moduleiId");
        tv_title.setText(intent.getStringExtra("moduleiName"));
        // Logged under the TAG inherited from BaseActivity.
        MyLogger.i(TAG, "moduleiId: " + moduleiId);
        // One NavigationData per array entry, in order; if the array is empty, no adapter is ever
        // attached.
        String mArrayTab[] = mContext.getResources().getStringArray(R.array.array_city_tab_scenery);
        for (String title : mArrayTab) {
            NavigationData navigationData = new NavigationData();
            navigationData.setTitle(title);
            mNavigation.add(navigationData);
        }
        // Queues adapter creation on the main looper so it runs once onCreate has returned.
        handler.sendEmptyMessage(1);
    }

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (!CollectionUtil.isEmpty(mNavigation)) {
                        // Creates the adapter on the first message only; repeats just notify the
                        // adapter and indicator about mNavigation.
                        if (mAdapter == null) {
                            mAdapter = new TabCitySceneryActivityAdapter(getSupportFragmentManager(), mNavigation, provincesId, cityId, moduleiId);
                            mViewPager.setAdapter(mAdapter);
                            mTabPageIndicator.setViewPager(mViewPager);
                            // Opens on index 2 (the third tab, clamped by ViewPager when fewer
                            // exist) and keeps up to two neighbours on each side alive.
                            mViewPager.setCurrentItem(2);
                            mViewPager.setOffscreenPageLimit(2);
                        } else {
                            mAdapter.notifyDataSetChanged();
                            mTabPageIndicator.notifyDataSetChanged();
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        finish();
        // Called right after finish so this exit uses the zoom pair.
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
