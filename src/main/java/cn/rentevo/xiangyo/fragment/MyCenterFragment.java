/*
 * Shows the signed-in user's profile page. The header holds the portrait, nickname, signature,
 * follow and fan counts and an unread-message badge, and three tab pages sit below it as child
 * fragments. On creation it binds the views, registers two broadcast receivers and, when a login
 * exists, requests the profile through Volley; the response is parsed with Gson and posted to the
 * Handler as message 999, which fills the header and then requests the message count. Pull-down
 * and pull-up gestures go to the current tab page, and isCanRefresh blocks further gestures until
 * a page posts message 1101 to the same Handler. Login, logout, profile-edit and message
 * broadcasts reload or reset this state.
 */
package cn.rentevo.xiangyo.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.rentevo.xiangyo.ImageShowActivity;
import cn.rentevo.xiangyo.MessageCenterActivity;
import cn.rentevo.xiangyo.MyCodeImageActivity;
import cn.rentevo.xiangyo.MyFollowActivity;
import cn.rentevo.xiangyo.R;
import cn.rentevo.xiangyo.SetingActivity;
import cn.rentevo.xiangyo.bean.GetUserInfoBean;
import cn.rentevo.xiangyo.bean.LoginInfo;
import cn.rentevo.xiangyo.common.AppVarManager;
import cn.rentevo.xiangyo.common.MyLogger;
import cn.rentevo.xiangyo.params.ComParams;
import cn.rentevo.xiangyo.request.HttpActions;
import cn.rentevo.xiangyo.utils.Utils;
import cn.rentevo.xiangyo.view.MctScrollView;
import cn.rentevo.xiangyo.view.MyCircleImageView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * @function 个人中心
 */
public class MyCenterFragment extends BaseFragment implements View.OnClickListener, MctScrollView.OnHeaderRefreshListener,
        MctScrollView.OnFooterRefreshListener, RadioGroup.OnCheckedChangeListener, MctScrollView.OnScrollListener {

    /**
     * Request code for MessageCenterActivity; a RESULT_OK reply carrying it hides the unread badge
     * in onActivityResult.
     */
    private static final int SET_MESSAGE_SHOW = 1010;
    /**
     * Set by onCheckedChanged: 0 for the success tab, 1 for travels, 2 for photos. It starts at 1
     * to match the travels tab that init_view checks, and the header and footer refresh handlers
     * dispatch on it.
     */
    private int tabIndex = 1;// tab当前滑动的位置
    private MctScrollView scrollView;
    private RadioGroup tabs;
    private ImageView code_image, seting_image, emali_image;
    private GetUserInfoBean userInfoBean;
    private TextView tv_title, tv_signature, tv_new_title, tv_followCount, tv_fansCount, tv_msgnum;
    private LinearLayout tv_follow, tv_friend, tv_fans;
    private MyCircleImageView portrait_imageView;
    /**
     * Child page currently shown; it is hidden at the start of the next tab change before another
     * page is shown or added.
     */
    private BaseFragment mCurrent;
    /**
     * Tab pages are created on first selection and reused afterwards. Logout nulls all three, and
     * a header refresh nulls the two not on screen, so their next selection builds and adds a new
     * instance.
     */
    private BaseFragment myCenterTravelsFragment;
    private BaseFragment myCenterSuccessFragment;
    private BaseFragment myCenterPhotosFragment;
    private RelativeLayout rl_head;
    /**
     * Pending message-count request, kept so a new call can cancel one still in flight.
     */
    private JsonObjectRequest mRequest;
    /**
     * Pending profile request, kept for the same cancel-before-resend rule as mRequest.
     */
    private JsonObjectRequest mGetUserInfoReQuest;
    /**
     * Id used by the latest profile request; read by message 999 for the message count and by the
     * success-tab refresh.
     */
    private String userid;
    /**
     * Gesture gate: true after init_view and after each 1101 message, false once a refresh or load
     * is forwarded, so repeated pulls while a page is loading are ignored.
     */
    private boolean isCanRefresh = false;
    /**
     * Cached login; while null, every click target and gesture that needs a user id does nothing.
     */
    private LoginInfo loginInfo;
    private AmendUserInfo amendUserInfoReceiver;
    private LoginOutReceiver loginOutReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mycenter_layout, container, false);
        // Changes the pixel format of the whole host activity window, not only this fragment's
        // view.
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        init_view(view);
        // Receivers registered here are unregistered in onDestroy, so they stay active from view
        // creation until the fragment is destroyed.
        init_brocast();
        return view;
    }

    @Override
    public void onResume() {
        // Each resume returns the page to the top.
        refreshScroll();
        super.onResume();
    }

    /**
     * Logout has its own receiver; the other receiver takes five actions and branches on the
     * action name in AmendUserInfo.
     */
    private void init_brocast() {
        loginOutReceiver = new LoginOutReceiver();
        IntentFilter loginExitFilter = new IntentFilter();
        loginExitFilter.addAction(ComParams.LOGIN_EXIT);
        getActivity().registerReceiver(loginOutReceiver, loginExitFilter);

        amendUserInfoReceiver = new AmendUserInfo();
        IntentFilter userInfoFilter = new IntentFilter();
        userInfoFilter.addAction(ComParams.AMEND_USERINFO);
        userInfoFilter.addAction(ComParams.ADD_GUANZHU);
        userInfoFilter.addAction(ComParams.LOGIN_SUCCESS);
        userInfoFilter.addAction(ComParams.REFRESH_MSG_INFO);
        userInfoFilter.addAction(ComParams.SET_MSG_NULL);
        getActivity().registerReceiver(amendUserInfoReceiver, userInfoFilter);
    }

    /**
     * Reloads the login and, only when a user is logged in, re-requests the profile and scrolls to
     * the top; with no login the header keeps whatever it last showed.
     */
    public void refreshUserInfo() {
        loginInfo = AppVarManager.getInstance().getLoginInfo();
        if (loginInfo != null) {
            getUserInfo();
            refreshScroll();// 回到顶部
        }
    }

    /**
     * Null check because this public method may run before init_view has bound the scroll view.
     */
    public void refreshScroll() {
        if (scrollView != null) {
            /* 转移到顶部 */
            scrollView.smoothScrollTo(0, 0);
        }
    }

    @Override
    public void onDestroy() {
        // Must mirror the registrations in init_brocast; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        getActivity().unregisterReceiver(loginOutReceiver);// 注销接收器
        getActivity().unregisterReceiver(amendUserInfoReceiver);
        super.onDestroy();
    }

    /** 初始化相关操作 */
    private void init_view(View view) {
        // Allows the first pull gesture before any tab page has reported back.
        isCanRefresh = true;
        rl_head = (RelativeLayout) view.findViewById(R.id.rl_head);
        portrait_imageView = (MyCircleImageView) view.findViewById(R.id.portrait);
        tabs = (RadioGroup) view.findViewById(R.id.tabs);
        scrollView = (MctScrollView) view.findViewById(R.id.scrollView);
        tv_new_title = (TextView) view.findViewById(R.id.tv_new_title);
        // The compact header title stays hidden until the list scrolls past its first item (see
        // onScroll).
        tv_new_title.setVisibility(View.GONE);
        tv_fansCount = (TextView) view.findViewById(R.id.tv_fansCount);
        tv_followCount = (TextView) view.findViewById(R.id.tv_followCount);
        tv_follow = (LinearLayout) view.findViewById(R.id.tv_follow);
        tv_friend = (LinearLayout) view.findViewById(R.id.tv_friend);
        tv_fans = (LinearLayout) view.findViewById(R.id.tv_fans);
        seting_image = (ImageView) view.findViewById(R.id.seting_image);
        code_image = (ImageView) view.findViewById(R.id.code_image);
        emali_image = (ImageView) view.findViewById(R.id.emali_image);
        tv_msgnum = (TextView) view.findViewById(R.id.tv_msgnum);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_signature = (TextView) view.findViewById(R.id.tv_signature);

        scrollView.setOnHeaderRefreshListener(this);
        scrollView.setOnFooterRefreshListener(this);
        tabs.setOnCheckedChangeListener(this);
        tv_follow.setOnClickListener(this);
        tv_friend.setOnClickListener(this);
        tv_fans.setOnClickListener(this);
        seting_image.setOnClickListener(this);
        code_image.setOnClickListener(this);
        emali_image.setOnClickListener(this);
        portrait_imageView.setOnClickListener(this);
        scrollView.setOnScrollListener(this);

        // With a login, the profile is fetched and the travels tab is checked, which fires
        // onCheckedChanged and creates the first page; without one, no tab page is created.
        loginInfo = AppVarManager.getInstance().getLoginInfo();
        if (loginInfo != null) {
            getUserInfo();
            tabs.check(R.id.rb_travels);
        }
    }

    @Override
    public void onClick(View v) {
        // Branches that need the user id stop when loginInfo is null; the portrait branch needs a
        // loaded profile instead.
        switch (v.getId()) {
            case R.id.portrait:
                // 头像list
                if (userInfoBean == null) {
                    break;
                }
                Intent intentIcon = new Intent();
                intentIcon.setClass(getActivity(), ImageShowActivity.class);
                // The portrait value from the loaded profile is passed to the viewer under the
                // "Path" extra.
                intentIcon.putExtra("Path", userInfoBean.getPortrait());
                startActivity(intentIcon);
                getActivity().overridePendingTransition(R.anim.activity_open, R.anim.in_from_right);
                break;
            case R.id.tv_fans:
                // 粉丝
                if (loginInfo == null) {
                    break;
                }
                Intent intentFans = new Intent();
                // MyFollowActivity gets the same user id in every case; only "type" differs: 1
                // here, 2 for the friend entry and 0 for the follow entry.
                intentFans.putExtra("type", 1);
                intentFans.putExtra("userid", loginInfo.getUserId());
                intentFans.setClass(getActivity(), MyFollowActivity.class);
                startActivity(intentFans);

                break;
            case R.id.tv_friend:
                // 朋友
                if (loginInfo == null) {
                    break;
                }
                Intent intentFriend = new Intent();
                intentFriend.putExtra("type", 2);
                intentFriend.putExtra("userid", loginInfo.getUserId());
                intentFriend.setClass(getActivity(), MyFollowActivity.class);
                startActivity(intentFriend);

                break;
            case R.id.tv_follow:
                // 关注
                if (loginInfo == null) {
                    break;
                }
                Intent intentFollow = new Intent();
                intentFollow.putExtra("type", 0);
                intentFollow.putExtra("userid", loginInfo.getUserId());
                intentFollow.setClass(getActivity(), MyFollowActivity.class);
                startActivity(intentFollow);

                break;

            case R.id.code_image:
                // The same event name goes to two analytics services, Umeng and Baidu, before the
                // page opens; this branch needs no login.
                MobclickAgent.onEvent(getActivity(), "Click_Dest_QRCode");
                StatService.onEvent(getActivity(), "Click_Dest_QRCode", "eventLabel", 1);
                Utils.startActivity(getActivity(), MyCodeImageActivity.class);

                break;

            case R.id.emali_image:
                // 消息
                if (loginInfo == null) {
                    break;
                }
                Intent intent_msg = new Intent();
                intent_msg.setClass(getActivity(), MessageCenterActivity.class);
                intent_msg.putExtra("userid", loginInfo.getUserId());
                // Started for a result so that returning with RESULT_OK can clear the badge in
                // onActivityResult.
                startActivityForResult(intent_msg, SET_MESSAGE_SHOW);

                break;
            case R.id.seting_image:
                // 设置
                Intent intentSetting = new Intent();
                intentSetting.setClass(getActivity(), SetingActivity.class);
                // Passes whatever profile has loaded so far, which is null until the first
                // response arrives.
                intentSetting.putExtra("userInfoBean", userInfoBean);
                startActivity(intentSetting);
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK replies are handled, and the superclass call is reached only on that
        // path.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SET_MESSAGE_SHOW:// 已出去消息，消息提示给去掉
                    tv_msgnum.setVisibility(View.GONE);
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // One transaction per tab change: hide the old page, show or add the new one, then commit
        // once at the end.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        if (mCurrent != null) {
            fragmentTransaction.hide(mCurrent);
        }
        switch (checkedId) {
            case R.id.rb_travels:
                tabIndex = 1;
                if (myCenterTravelsFragment != null) {
                    fragmentTransaction.show(myCenterTravelsFragment);
                } else {
                    // Built with the current login's id and the shared handler, so the page can
                    // post 1101 when its load finishes; the success page below gets no handler at
                    // construction.
                    myCenterTravelsFragment = new MyCenterTravelsFragment(loginInfo.getUserId(), handler);
                    fragmentTransaction.add(R.id.ll_find, myCenterTravelsFragment);
                }
                mCurrent = myCenterTravelsFragment;
                // The group background drawable (tab_1, tab_2 or tab_3) follows the selected tab,
                // together with the compact title text.
                tabs.setBackgroundResource(R.drawable.tab_2);
                tv_new_title.setText(getString(R.string.my_center_travels));
                break;
            case R.id.rb_success:
                tabIndex = 0;
                if (myCenterSuccessFragment != null) {
                    fragmentTransaction.show(myCenterSuccessFragment);
                } else {
                    myCenterSuccessFragment = new MyCenterSuccessFragment(loginInfo.getUserId());
                    fragmentTransaction.add(R.id.ll_find, myCenterSuccessFragment);
                }
                mCurrent = myCenterSuccessFragment;
                tabs.setBackgroundResource(R.drawable.tab_1);
                tv_new_title.setText(getString(R.string.my_center_success));
                break;
            case R.id.rb_photos:// 照片
                tabIndex = 2;
                if (myCenterPhotosFragment != null) {
                    fragmentTransaction.show(myCenterPhotosFragment);
                } else {
                    myCenterPhotosFragment = new MyCenterPhotosFragment(loginInfo.getUserId(), handler);
                    fragmentTransaction.add(R.id.ll_find, myCenterPhotosFragment);
                }
                mCurrent = myCenterPhotosFragment;
                tabs.setBackgroundResource(R.drawable.tab_3);
                tv_new_title.setText(getString(R.string.my_center_photo));
                break;
            default:
                break;
        }
        // commitAllowingStateLoss lets the commit run even after the host has saved its state, for
        // example when a broadcast switches tabs in the background; that change may then be
        // missing after a restore.
        fragmentTransaction.commitAllowingStateLoss();// 允许状态丢失
        refreshScroll();// 切换的时候将scrollView转移到顶部.
    }

    /** 下拉刷新 */
    @Override
    public void onHeaderRefresh(MctScrollView view) {
        // The profile is reloaded first. If no login remains, the method returns with the gate
        // still open. Otherwise the pages not on screen are dropped and the current one refreshes;
        // for tabIndex 2, success and travels become null and photos reloads.
        if (isCanRefresh) {
            refreshUserInfo();
            if (loginInfo == null) {
                return;
            }
            // The success page refreshes with the userid field set by getUserInfo, while the other
            // two pages use loginInfo's id.
            if (tabIndex == 0) {
                myCenterPhotosFragment = null;
                myCenterTravelsFragment = null;
                ((MyCenterSuccessFragment) myCenterSuccessFragment).refreshData(userid, handler);
            }
            if (tabIndex == 1) {
                myCenterSuccessFragment = null;
                myCenterPhotosFragment = null;
                ((MyCenterTravelsFragment) myCenterTravelsFragment).refreshData(loginInfo.getUserId(), handler);
            } else if (tabIndex == 2) {// 照片
                myCenterSuccessFragment = null;
                myCenterTravelsFragment = null;
                ((MyCenterPhotosFragment) myCenterPhotosFragment).refreshData(loginInfo.getUserId(), handler);
            }
            // Stays closed until the refreshed page posts 1101 to the handler.
            isCanRefresh = false;
        }
    }

    /** 上拉加载数据 */
    @Override
    public void onFooterRefresh(MctScrollView view) {
        // Only the travels (1) and photos (2) pages have a load-more call here.
        if (isCanRefresh && loginInfo != null) {
            if (tabIndex == 1) {
                ((MyCenterTravelsFragment) myCenterTravelsFragment).loadMoreData(loginInfo.getUserId(), handler);
            } else if (tabIndex == 2) {// 照片
                ((MyCenterPhotosFragment) myCenterPhotosFragment).loadMoreData(loginInfo.getUserId(), handler);
            }
            isCanRefresh = false;
        }
    }

    /**
     * Created with the default constructor on the main thread, so its messages run on the main
     * looper, where the header views may be changed.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Posted by the child pages once their loading finishes.
                case 1101:
                    // 子页面加载完成，允许再次刷新
                    isCanRefresh = true;
                    break;

                // Posted by getUserInfo only after a non-null profile has been parsed. It requests
                // the message count first, then fills the header; an empty signature is replaced
                // by a string resource formatted with the nickname.
                case 999:
                    // 个人信息已返回
                    getMessageCount(userid);
                    tv_title.setText(userInfoBean.getNickName());
                    portrait_imageView.setImage(userInfoBean.getPortrait());
                    if (TextUtils.isEmpty(userInfoBean.getSignature())) {
                        tv_signature.setText(getString(R.string.signature, userInfoBean.getNickName()));
                    } else {
                        tv_signature.setText(userInfoBean.getSignature());
                    }
                    tv_fansCount.setText(userInfoBean.getFansCount());
                    tv_followCount.setText(userInfoBean.getFollowCount());
                    break;

                default:
                    break;
            }
        }
    };

    /** 请求个人信息 */
    private void getUserInfo() {
        // Takes the id from AppVarManager directly rather than the loginInfo field and passes it
        // twice, so the viewer and the profile owner are the same user.
        userid = AppVarManager.getInstance().getLoginInfo().getUserId();
        String url = new HttpActions(getActivity()).getUserInfo(userid, userid);
        // Cancels any request still pending so that only the latest response fills the header.
        if (mGetUserInfoReQuest != null) {
            mGetUserInfoReQuest.cancel();
            mGetUserInfoReQuest = null;
        }
        MyLogger.i(url);
        mGetUserInfoReQuest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    MyLogger.i(response.toString());
                    // Gson maps the whole response object onto GetUserInfoBean; malformed JSON is
                    // caught and printed, and the header keeps its old contents.
                    userInfoBean = new Gson().fromJson(response.toString(), new TypeToken<GetUserInfoBean>() {
                    }.getType());
                    if (userInfoBean != null) {
                        // Header updates go through message 999 rather than being done directly in
                        // this callback.
                        handler.sendEmptyMessage(999);
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String err = error.getMessage();
                // Failures are only logged; the header and userInfoBean keep their previous
                // values.
                MyLogger.e(TAG, "err : " + err);
            }
        });
        AppVarManager.getInstance().getmRequestQueue().add(mGetUserInfoReQuest);
    }

    private void getMessageCount(String userid) {
        String url = new HttpActions(getActivity()).getMessageCount(userid);
        MyLogger.i(url);
        if (mRequest != null) {
            mRequest.cancel();
            mRequest = null;
        }
        mRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    MyLogger.i(response.toString());
                    // optInt gives 0 when the key is missing or not numeric. {"MessageCount":3}
                    // shows "3" on the badge, and 0 or less hides it.
                    int messageCount = response.optInt("MessageCount");
                    MyLogger.i("messageCount:" + messageCount);
                    if (messageCount > 0) {
                        tv_msgnum.setText(String.valueOf(messageCount));
                        tv_msgnum.setVisibility(View.VISIBLE);
                    } else {
                        tv_msgnum.setVisibility(View.GONE);
                    }
                    // Other components get the count through a GET_MSG_NUM broadcast; the error
                    // path sends 0. The getActivity check covers a response that arrives after the
                    // fragment has detached.
                    Intent intent = new Intent(ComParams.GET_MSG_NUM);
                    intent.putExtra("MessageCount", messageCount);
                    if (getActivity() != null) {
                        getActivity().sendBroadcast(intent);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String err = error.getMessage();
                MyLogger.e(TAG, "onErrorResponse : " + err);

                Intent intent = new Intent(ComParams.GET_MSG_NUM);
                intent.putExtra("MessageCount", 0);
                if (getActivity() != null) {
                    getActivity().sendBroadcast(intent);
                }
            }
        });
        AppVarManager.getInstance().getmRequestQueue().add(mRequest);
    }

    public class AmendUserInfo extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // REFRESH_MSG_INFO recounts messages when logged in, and SET_MSG_NULL hides the badge.
            // AMEND_USERINFO, ADD_GUANZHU and LOGIN_SUCCESS fall to the final branch, which does a
            // full reload.
            if (intent.getAction().equals(ComParams.REFRESH_MSG_INFO)) {
                if (AppVarManager.getInstance().getLoginInfo() != null) {
                    getMessageCount(AppVarManager.getInstance().getLoginInfo().getUserId());
                }
            } else if (intent.getAction().equals(ComParams.SET_MSG_NULL)) {
                tv_msgnum.setVisibility(View.GONE);
            } else {
                MyLogger.i(TAG, "amendUserInfoReceiver");
                loginInfo = AppVarManager.getInstance().getLoginInfo();
                refreshScroll();
                getUserInfo();
                // RadioGroup.check ignores the id that is already checked. Checking success and
                // then travels makes onCheckedChanged fire for travels even when it was selected;
                // both calls run the tab switch, so the success page is created if absent.
                tabs.check(R.id.rb_success);
                tabs.check(R.id.rb_travels);
            }
        }
    }

    public class LoginOutReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Drops the tab pages and the login so that the next login creates pages for the new
            // user id; the header views are not cleared here.
            MyLogger.i(TAG, "LoginOutReceiver");
            refreshScroll();
            myCenterTravelsFragment = null;
            myCenterSuccessFragment = null;
            myCenterPhotosFragment = null;
            loginInfo = null;
        }
    }

    /**
     * Scroll state changes need no handling; only positions matter in onScroll.
     */
    @Override
    public void onScrollStateChanged(MctScrollView view, int scrollState) {

    }

    @Override
    public void onScroll(MctScrollView view, int firstVisibleItem, int lastVisibleItem, int totalItemCount) {
        // At item 0 the header is fully transparent (ARGB 0x00000000) and the compact title is
        // hidden; at item 1 the header takes color_head and the title shows. Any other value
        // leaves both as they were.
        if (firstVisibleItem == 0) {
            tv_new_title.setVisibility(View.GONE);
            rl_head.setBackgroundColor(0x00000000);
        } else if (firstVisibleItem == 1) {
            tv_new_title.setVisibility(View.VISIBLE);
            rl_head.setBackgroundColor(getResources().getColor(R.color.color_head));
        }
    }

}
