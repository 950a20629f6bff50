/*
 * Shows a three-page message center in a ViewPager: messages, invites and notifications, each a
 * fragment built with the "userid" extra of the launching intent. The tab labels and the strip
 * behind them follow the current page. resetTextImage greys all three labels, then the selected
 * label turns white and the strip gets the matching tab_1, tab_2 or tab_3 background. Each setup
 * broadcasts ComParams.SET_MSG_NULL, and leaving by the back key or the header back image returns
 * RESULT_OK.
 */
package cn.rentevo.xiangyo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rentevo.xiangyo.fragment.MyInviteFragment;
import cn.rentevo.xiangyo.fragment.MyMessageFragment;
import cn.rentevo.xiangyo.fragment.MyNotificationFragment;
import cn.rentevo.xiangyo.params.ComParams;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager mViewPager;
    private TextView tv_message, tv_invite, tv_notification, tv_title;
    private LinearLayout mLinearLayout;
    private FragmentPagerAdapter mAdapter;
    /**
     * Holds the fragments in page order, so a list index equals both the ViewPager position and
     * the index given to MyOnClickListener.
     */
    private List<Fragment> mList;
    private ImageView back_image;
    /**
     * Taken from the "userid" extra and passed unchanged to all three fragments; it is null when
     * the extra is absent.
     */
    private String userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_ceneter_layout);
        // Must follow setContentView, because init_view looks up views in the inflated layout.
        init_view();
    }

    private void init_view() {
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        tv_message = (TextView) findViewById(R.id.tv_message);
        tv_invite = (TextView) findViewById(R.id.tv_invite);
        tv_notification = (TextView) findViewById(R.id.tv_notification);
        mLinearLayout = (LinearLayout) findViewById(R.id.my_tab_linearLayout);
        back_image = (ImageView) findViewById(R.id.head_back);
        tv_title = (TextView) findViewById(R.id.head_title);

        back_image.setOnClickListener(this);
        // These indices 0, 1 and 2 must match the order in which the fragments are added to mList
        // below.
        tv_message.setOnClickListener(new MyOnClickListener(0));
        tv_invite.setOnClickListener(new MyOnClickListener(1));
        tv_notification.setOnClickListener(new MyOnClickListener(2));
        tv_title.setText(R.string.message_center);
        mList = new ArrayList<>();
        userid = getIntent().getStringExtra("userid");
        MyMessageFragment messageFragment = new MyMessageFragment(userid);
        MyInviteFragment inviteFragment = new MyInviteFragment(userid);
        MyNotificationFragment notificationFragment = new MyNotificationFragment(userid);
        // Sent every time init_view runs, before any page is shown.
        Intent intent = new Intent();
        intent.setAction(ComParams.SET_MSG_NULL);
        sendBroadcast(intent);
        // Add order fixes the positions: 0 is messages, 1 is invites, 2 is notifications.
        mList.add(messageFragment);
        mList.add(inviteFragment);
        mList.add(notificationFragment);
        // Serves the fragments already built in mList instead of creating them on demand, so
        // getCount is always the list size, here 3.
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return mList.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mList.get(position);
            }
        };
        mViewPager.setAdapter(mAdapter);
        // The "type" extra picks the first page and defaults to 0. ViewPager clamps out-of-range
        // values, so type 5 shows page 2.
        mViewPager.setCurrentItem(getIntent().getIntExtra("type", 0));
        resetTextImage();
        // The page-change listener is registered only afterwards, so the first highlight is
        // applied here by hand. With type 5 the default case runs: all labels stay grey and the
        // strip keeps its background.
        switch (getIntent().getIntExtra("type", 0)) {
            case 0:
                tv_message.setTextColor(Color.WHITE);
                mLinearLayout.setBackgroundResource(R.drawable.tab_1);
                break;
            case 1:
                tv_invite.setTextColor(Color.WHITE);
                mLinearLayout.setBackgroundResource(R.drawable.tab_2);
                break;
            case 2:
                tv_notification.setTextColor(Color.WHITE);
                mLinearLayout.setBackgroundResource(R.drawable.tab_3);
                break;
            default:
                break;
        }
        // Every selection, whether by swiping or by a label click through setCurrentItem,
        // re-highlights through the same reset-then-set sequence.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                resetTextImage();
                switch (position) {
                    case 0:
                        tv_message.setTextColor(Color.WHITE);
                        mLinearLayout.setBackgroundResource(R.drawable.tab_1);
                        break;
                    case 1:
                        tv_invite.setTextColor(Color.WHITE);
                        mLinearLayout.setBackgroundResource(R.drawable.tab_2);
                        break;
                    case 2:
                        tv_notification.setTextColor(Color.WHITE);
                        mLinearLayout.setBackgroundResource(R.drawable.tab_3);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Greys every label first, so exactly one is white once the caller highlights the selected
     * page.
     */
    private void resetTextImage() {
        tv_message.setTextColor(getResources().getColor(R.color.off_lineText));
        tv_invite.setTextColor(getResources().getColor(R.color.off_lineText));
        tv_notification.setTextColor(getResources().getColor(R.color.off_lineText));
    }

    /**
     * Each instance is bound to one label and moves the pager to that label's fixed page.
     */
    private class MyOnClickListener implements View.OnClickListener {

        private int index;

        private MyOnClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            mViewPager.setCurrentItem(index);
        }

    }

    @Override
    public void onBackPressed() {
        // Gives the back key the same result as the header back image, so the caller gets
        // RESULT_OK either way.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Only the header back image uses this listener; the tab labels use MyOnClickListener
        // instead.
        switch (v.getId()) {
            case R.id.head_back:
                setResult(Activity.RESULT_OK);
                finish();
                break;
        }
    }
}
