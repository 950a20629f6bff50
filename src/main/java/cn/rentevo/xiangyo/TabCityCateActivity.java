/*
 * Shows a swipeable set of city category pages whose tab titles come from the array_city_tab_cate
 * string array. onCreate binds the views and installs a custom scroller, then getData reads the
 * province, city and module ids from the launching Intent, builds one NavigationData per title and
 * posts message 1. The handler builds TabCityCateActivityAdapter from those ids and titles, links
 * the indicator to the pager and opens on the third tab. The back key and the header back icon
 * both close the screen with the zoom animation pair.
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

import cn.rentevo.xiangyo.adapter.TabCityCateActivityAdapter;
import cn.rentevo.xiangyo.bean.NavigationData;
import cn.rentevo.xiangyo.utils.CollectionUtil;
import cn.rentevo.xiangyo.view.TabPageIndicator;
import cn.rentevo.xiangyo.view.ViewPagerScroller;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class TabCityCateActivity extends BaseActivity implements View.OnClickListener{
    private BaseActivity mContext;
    private TabPageIndicator mTabPageIndicator;
    private ViewPager mViewPager;
    private ImageView image_back;
    private TextView tv_title;
    private TabCityCateActivityAdapter mAdapter;
    private String cityId,cityName,moduleid,provincesId;
    private List<NavigationData> mNavigation = new ArrayList<NavigationData>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_viewpager_layout);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // init_view must run first, because getData writes into tv_title and the handler relies on
        // the pager and indicator it looks up.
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
        // Replaces ViewPager's private mScroller by reflection so page changes use a decelerating
        // curve and a duration of 200; if the field cannot be found or set, the exception is
        // printed and the default scroller stays in place.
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
        // The extra key is spelled moduleiId, while the field is moduleid; this value goes to the
        // adapter as the module id.
        moduleid = getIntent().getStringExtra("moduleiId");
        provincesId = getIntent().getStringExtra("provincesId");
        tv_title.setText(getIntent().getStringExtra("moduleiName"));
        String mArrayTab [] = mContext.getResources().getStringArray(R.array.array_city_tab_cate);
        for (String title : mArrayTab) {
            NavigationData navigationData = new NavigationData();
            navigationData.setTitle(title);
            mNavigation.add(navigationData);
        }
        // Posting the message defers adapter setup to a later pass of the main looper, after
        // onCreate has returned.
        handler.sendEmptyMessage(1);
    }

    private Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if(!CollectionUtil.isEmpty(mNavigation)){
                        // The adapter is built only once; a later message 1 only refreshes the
                        // adapter and indicator over the same mNavigation list.
                        if(mAdapter == null){
                            mAdapter = new TabCityCateActivityAdapter(getSupportFragmentManager(), mNavigation, provincesId, cityId, moduleid);
                            mViewPager.setAdapter(mAdapter);
                            mTabPageIndicator.setViewPager(mViewPager);
                            // Index 2 selects the third tab, and ViewPager clamps it if the array
                            // has fewer entries; with an offscreen limit of 2, pages 0 through 4
                            // stay alive around it.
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
        // overridePendingTransition has to follow finish directly to apply to this exit.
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
