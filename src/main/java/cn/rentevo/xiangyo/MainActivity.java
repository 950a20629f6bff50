package cn.rentevo.xiangyo;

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
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import cn.rentevo.xiangyo.bean.LoginInfo;
import cn.rentevo.xiangyo.bean.TravelsDetailsBean;
import cn.rentevo.xiangyo.common.AppVarManager;
import cn.rentevo.xiangyo.common.MyLogger;
import cn.rentevo.xiangyo.common.UIManager;
import cn.rentevo.xiangyo.fragment.BaseFragment;
import cn.rentevo.xiangyo.fragment.DestinationFragment;
import cn.rentevo.xiangyo.fragment.FindFragment;
import cn.rentevo.xiangyo.fragment.MyCenterFragment;
import cn.rentevo.xiangyo.fragment.OffLineFragment;
import cn.rentevo.xiangyo.params.ComParams;
import cn.rentevo.xiangyo.params.DownLoadManager;
import cn.rentevo.xiangyo.request.HttpActions;
import cn.rentevo.xiangyo.service.DownloadLoadService;
import cn.rentevo.xiangyo.service.UploadLoadService;
import cn.rentevo.xiangyo.utils.CollectionUtil;
import cn.rentevo.xiangyo.utils.DialogUtils;
import cn.rentevo.xiangyo.utils.FirstUtil;
import cn.rentevo.xiangyo.utils.JsonFileUtils;
import cn.rentevo.xiangyo.utils.ToastUtils;
import cn.rentevo.xiangyo.utils.Utils;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.baidu.mobstat.StatService;
import com.google.gson.JsonSyntaxException;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.List;

import org.json.JSONObject;

/**
 * Main screen hosting four tab fragments. Each fragment is created on first selection, then only
 * hidden and shown, so its state lives as long as the activity. This class also keeps the push
 * client bound to the logged-in user.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    private Activity mContext;
    private BaseFragment mFind;
    private BaseFragment mDestination;
    private BaseFragment mOffline;
    private BaseFragment mMy;
    private RadioGroup mTabs;
    private BaseFragment mCurrent;
    /**
     * Tab last actually shown: 0 find, 1 destination, 2 my center, 3 offline. onClick uses it to
     * fall back when the my tab was checked but could not be shown.
     */
    private int position = 0;

    private LoginReceiver loginReceiver;
    private LoginOutReceiver loginOutReceiver;
    private LinearLayout ll_content;
    private RadioButton tab_my;
    private ImageView iv_edit;
    private ImageView iv_red_point;//红点显示
    private int messageCount;
    private JsonObjectRequest mRequest;
    private LoginInfo loginInfo;
    /**
     * What to do after a login broadcast: 0 opens the new travel note screen, 1 shows my center,
     * -1 nothing.
     */
    private int loginType = -1;
    /**
     * True once a login has been handled. LoginReceiver only rebinds push and fetches the message
     * count when this is false. LOGIN_EXIT clears it.
     */
    private boolean isLogining = false;
    /**
     * Set on logout. The next check of the my tab without a login skips opening the login screen,
     * and the flag is cleared there.
     */
    private boolean isOutLogin = false;
    private RelativeLayout introLayout;

    private String clientid;
    private JsonObjectRequest bindRequest;

    public static final UMSocialService mController = UMServiceFactory
            .getUMSocialService("cn.rentevo.xiangyo");
    public static final SHARE_MEDIA mPlatform = SHARE_MEDIA.SINA;
    public static boolean hasOauthVerify = false;

    /**
     * Results of bindCilent. 101 means unbind succeeded, 102 unbind failed, 103 bind succeeded,
     * 104 bind failed. 101 is also sent directly on launches after the first.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 101:
                    //个推服务解绑成功，绑定新用户
                    if (AppVarManager.getInstance().getLoginInfo() != null) {
                        // Unbind is followed by a bind only when a user is logged in; otherwise
                        // the client stays unbound.
                        bindCilent(clientid, AppVarManager.getInstance().getLoginInfo().getUserId());
                    }
                    break;
                case 102:
                    MyLogger.i("个人推送服务解绑失败");
                    break;
                case 103:
                    MyLogger.i("个人推送服务开启");
                    break;
                case 104:
                    ToastUtils.show(mContext, "推送服务暂时无法使用");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // appStart initialises the push SDK before init_view reads its client id. init_view
        // assigns mContext, which every later step passes on.
        appStart();
        init_view();
        init_data();
        registerBroadcast();
        start_upload_server();
        start_download_server();
    }

    /**
     * The running check avoids a second startService on a live service, which would deliver
     * onStartCommand again.
     */
    private void start_upload_server() {
        Intent intent = new Intent(mContext, UploadLoadService.class);
        if (!Utils.isServiceRunning(mContext,
                UploadLoadService.class.getName())) {
            startService(intent);
        }
    }

    private void start_download_server() {
        Intent intent = new Intent(mContext, DownloadLoadService.class);
        if (!Utils.isServiceRunning(mContext,
                DownloadLoadService.class.getName())) {
            startService(intent);
        }
    }

    /**
     * Both receivers are unregistered in onDestroy; adding one here needs a matching unregister
     * there.
     */
    private void registerBroadcast() {
        // 注册广播
        loginReceiver = new LoginReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ComParams.LOGIN_SUCCESS);
        registerReceiver(loginReceiver, intentFilter);

        loginOutReceiver = new LoginOutReceiver();
        IntentFilter intentFilterOut = new IntentFilter();
        intentFilterOut.addAction(ComParams.LOGIN_EXIT);
        intentFilterOut.addAction(ComParams.GET_MSG_NUM);
        registerReceiver(loginOutReceiver, intentFilterOut);
    }

    private void init_data() {
        if (AppVarManager.getInstance().getLoginInfo() != null) {
            isLogining = true;
            getMessageCount(AppVarManager.getInstance().getLoginInfo()
                    .getUserId());
        }
        // Reads the saved offline notes off the main thread and appends them to the shared
        // download list. The list is appended to, never replaced. A null or empty result adds
        // nothing.
        new Thread(new Runnable() {

            @Override
            public void run() {
                List<TravelsDetailsBean> localTravels = new JsonFileUtils(mContext).parseTravelNotesFromFile();
                if (!CollectionUtil.isEmpty(localTravels)) {
                    DownLoadManager.getDownloadTaskList().addAll(localTravels);
                    MyLogger.i(TAG, "离线列表： " + localTravels.size());
                }
            }
        }).start();
    }

    private void init_view() {
        mContext = this;
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        tab_my = (RadioButton) findViewById(R.id.tab_my);
        iv_edit = (ImageView) findViewById(R.id.iv_edit);
        iv_red_point = (ImageView) findViewById(R.id.iv_red_point);
        introLayout = (RelativeLayout) findViewById(R.id.intro_layout);

        mTabs = (RadioGroup) findViewById(R.id.tab);
        // 220 of 255 leaves the tab bar background about 86% opaque.
        mTabs.getBackground().setAlpha(220);
        setSubContentView(ll_content);
        iv_edit.setOnClickListener(this);
        tab_my.setOnClickListener(this);
        // The listener must be set before check() so the initial check creates and shows
        // FindFragment.
        mTabs.setOnCheckedChangeListener(this);
        mTabs.check(R.id.tab_find);

        clientid = PushManager.getInstance().getClientid(mContext);
        // First launch: unbind the client (null user) first; a successful unbind (101) then binds
        // the logged-in user. Later launches go straight to 101.
        if (Utils.isFirstLoading(mContext)) {
            bindCilent(clientid, null);
            MyLogger.i("第一次启动app，解绑个推");
            Utils.saveFirstLoading(mContext, false);
        } else {
            handler.sendEmptyMessage(101);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The current fragment is always hidden first. If the my tab cannot be shown for lack of a
        // login, the commit leaves nothing visible until onClick re-checks the previous tab.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        if (mCurrent != null)
            fragmentTransaction.hide(mCurrent);
        switch (checkedId) {
            case R.id.tab_find:
                MobclickAgent.onEvent(mContext, "Click_Tab_Discover");
                StatService.onEvent(mContext,
                        "Click_Tab_Discover", "eventLabel", 1);
                if (mFind != null) {
                    fragmentTransaction.show(mFind);
                } else {
                    mFind = new FindFragment();
                    fragmentTransaction.add(R.id.ll_content, mFind);
                }
                position = 0;
                mCurrent = mFind;
                tintManager.setStatusBarTintResource(R.color.bg_app_color);
                break;
            case R.id.tab_destination:
                MobclickAgent.onEvent(mContext, "Click_Tab_Dest");
                StatService.onEvent(mContext,
                        "Click_Tab_Dest", "eventLabel", 1);
                if (mDestination != null) {
                    fragmentTransaction.show(mDestination);
                } else {
                    mDestination = new DestinationFragment();
                    fragmentTransaction.add(R.id.ll_content, mDestination);
                }
                position = 1;
                mCurrent = mDestination;
                tintManager.setStatusBarTintResource(R.color.bg_app_color);
                break;
            case R.id.tab_my:
                MobclickAgent.onEvent(mContext, "Click_Tab_My");
                StatService.onEvent(mContext,
                        "Click_Tab_My", "eventLabel", 1);
                loginType = 1;
                loginInfo = AppVarManager.getInstance().getLoginInfo();
                // No login: position and mCurrent are left unchanged so onClick can restore the
                // previous tab.
                if (loginInfo == null) {
                    if (!isOutLogin) {
                        Intent intent = new Intent(this,
                                CheckMobileActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_open, R.anim.in_from_right);
                    }
                } else {
                    MyLogger.i(TAG, "userInfo:" + loginInfo);
                    if (mMy != null) {
                        fragmentTransaction.show(mMy);
                    } else {
                        mMy = new MyCenterFragment();
                        fragmentTransaction.add(R.id.ll_content, mMy);
                    }
                    // Intro overlay shows only on the first entry to my center; any touch
                    // dismisses it in dispatchTouchEvent.
                    if (FirstUtil.readIsUserCenterFirstIn(mContext)) {
                        introLayout.setVisibility(View.VISIBLE);
                        FirstUtil.writeIsUserCenterFirstIn(mContext, false);
                    }
                    mCurrent = mMy;
                    ((MyCenterFragment) mMy).refreshScroll();
                    position = 2;
                    tintManager.setStatusBarTintResource(R.color.usercenter_top_color);
                }
                isOutLogin = false;
                break;
            case R.id.tab_offline:
                MobclickAgent.onEvent(mContext, "Click_Tab_Offline");
                StatService.onEvent(mContext,
                        "Click_Tab_Offline", "eventLabel", 1);
                if (mOffline != null) {
                    fragmentTransaction.show(mOffline);
                    ((OffLineFragment) mOffline).onRefresh();
                } else {
                    mOffline = new OffLineFragment();
                    fragmentTransaction.add(R.id.ll_content, mOffline);
                }
                tintManager.setStatusBarTintResource(R.color.bg_app_color);
                mCurrent = mOffline;
                position = 3;
                break;
        }

        // State-loss commit lets this run from broadcasts that may arrive after the activity state
        // is saved.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        int size = getSupportFragmentManager().getBackStackEntryCount();
        MyLogger.i("当前： " + size);
        // Exit dialog only when the fragment back stack is empty; otherwise back does nothing.
        if (size <= 0) {
            DialogUtils.showExitDialog(mContext);
        }
    }

    @Override
    protected void onDestroy() {
        mContext.unregisterReceiver(loginReceiver);
        mContext.unregisterReceiver(loginOutReceiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_edit:
                MobclickAgent.onEvent(mContext, "Click_Tab_Edit");
                StatService.onEvent(mContext,
                        "Click_Tab_Edit", "eventLabel", 1);
                loginType = 0;
                loginInfo = AppVarManager.getInstance().getLoginInfo();
                if (loginInfo == null) {
                    Intent intent = new Intent(this, CheckMobileActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_open, R.anim.in_from_right);
                } else {
                    Utils.startActivity(mContext, TravelNotesNewActivity.class);
                    overridePendingTransition(R.anim.activity_open, R.anim.in_from_right);
                }
                break;
            case R.id.tab_my:

                // CompoundButton toggles before calling the click listener, so this runs after
                // onCheckedChanged. If my center was not shown, position still names the old tab,
                // which is re-checked. Position 2 means my center is showing, and no case matches.
                switch (position) {
                    case 0:
                        mTabs.check(R.id.tab_find);
                        break;
                    case 1:
                        mTabs.check(R.id.tab_destination);
                        break;

                    case 3:
                        mTabs.check(R.id.tab_offline);
                        break;
                }
                break;
        }

    }

    /*
     * 应用程序初始配置
     */
    private void appStart() {
        //获取窗口宽高（像素）
        UIManager.getInstance().setBaseContext(getApplicationContext());
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        UIManager.getInstance().setHeight(dm.heightPixels);
        UIManager.getInstance().setWidth(dm.widthPixels);
        UIManager.getInstance().setDensity(dm.densityDpi);

        //初始化推送
        PushManager.getInstance().initialize(this.getApplicationContext());
        // Default page tracking is turned off.
        MobclickAgent.openActivityDurationTrack(false);// 禁止默认的页面统计方式
        MobclickAgent.updateOnlineConfig(this);
    }

    /**
     * 获取消息数量
     *
     * @param userid
     */
    private void getMessageCount(String userid) {
        String url = new HttpActions(mContext).getMessageCount(userid);
        MyLogger.i(url);
        // A newer request cancels one still pending, so only the latest count drives the red dot.
        if (mRequest != null) {
            mRequest.cancel();
            mRequest = null;
        }
        mRequest = new JsonObjectRequest(Method.GET, url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        MyLogger.i(response.toString());
                        try {
                            // A missing field reads as 0, which hides the dot.
                            messageCount = response.optInt("MessageCount");
                            if (messageCount > 0) {
                                iv_red_point.setVisibility(View.VISIBLE);
                            } else {
                                iv_red_point.setVisibility(View.GONE);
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
            }
        });
        AppVarManager.getInstance().getmRequestQueue().add(mRequest);
    }

    /**
     * A null or empty userid unbinds the client; otherwise it binds to that user. Outcome goes to
     * the handler: 101/102 for unbind, 103/104 for bind. A newer call cancels an older one still
     * pending, including an unbind whose 101 would have triggered a bind.
     */
    private void bindCilent(String clientid, final String userid) {
        String url = new HttpActions(mContext).bindClientId(clientid, userid);
        MyLogger.i(url);
        if (bindRequest != null) {
            bindRequest.cancel();
            bindRequest = null;
        }
        bindRequest = new JsonObjectRequest(Method.GET, url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        MyLogger.i(response.toString());
                        boolean Status = response.optBoolean("Status");
                        if (Status) {
                            if (TextUtils.isEmpty(userid))
                                handler.sendEmptyMessage(101);
                            else
                                handler.sendEmptyMessage(103);
                        } else {
                            if (TextUtils.isEmpty(userid))
                                handler.sendEmptyMessage(102);
                            else
                                handler.sendEmptyMessage(104);
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                String err = error.getMessage();
                MyLogger.e(TAG, "onErrorResponse : " + err);
                if (TextUtils.isEmpty(userid))
                    handler.sendEmptyMessage(102);
                else
                    handler.sendEmptyMessage(104);
            }
        });
        AppVarManager.getInstance().getmRequestQueue().add(bindRequest);
    }


    /**
     * Handles LOGIN_SUCCESS. Push rebinding and the message fetch happen only once per login
     * because of isLogining. The follow-up action comes from loginType.
     */
    public class LoginReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isLogining) {
                isLogining = true;
                if (mMy != null)//刷新用户信息
                    ((MyCenterFragment) mMy).refreshUserInfo();
                //重新绑定个推
                bindCilent(clientid, AppVarManager.getInstance().getLoginInfo().getUserId());
                getMessageCount(AppVarManager.getInstance().getLoginInfo().getUserId());
            }
            MyLogger.i("LoginReceiver userInfo:" + AppVarManager.getInstance().getLoginInfo());
            if (loginType == 0) {
                Utils.startActivity(mContext, TravelNotesNewActivity.class);
                overridePendingTransition(R.anim.activity_open, R.anim.in_from_right);
            } else if (loginType == 1) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                        .beginTransaction();
                if (mCurrent != null)
                    fragmentTransaction.hide(mCurrent);
                if (mMy != null) {
                    fragmentTransaction.show(mMy);

                } else {
                    mMy = new MyCenterFragment();
                    fragmentTransaction.add(R.id.ll_content, mMy);
                }
                ((MyCenterFragment) mMy).refreshScroll();
                mCurrent = mMy;
                fragmentTransaction.commitAllowingStateLoss();
                // check() also fires onCheckedChanged, which shows my center again and updates
                // position to 2.
                mTabs.check(R.id.tab_my);
            }
        }
    }

    /**
     * Handles two actions: GET_MSG_NUM updates the red dot, and LOGIN_EXIT resets login state.
     */
    public class LoginOutReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ComParams.GET_MSG_NUM)) {
                // Missing extra counts as 0 and hides the dot.
                messageCount = intent.getIntExtra("MessageCount", 0);
                if (messageCount > 0) {
                    iv_red_point.setVisibility(View.VISIBLE);
                } else {
                    iv_red_point.setVisibility(View.GONE);
                }
            } else if (intent.getAction().equals(ComParams.LOGIN_EXIT)) {
                MyLogger.i(TAG, "LoginOutReceiver");
                isLogining = false;
                // Set before checking the find tab so a later check of the my tab does not reopen
                // login straight away.
                isOutLogin = true;
                mTabs.check(R.id.tab_find);
                // Unbinds the push client; if the unbind succeeds, 101 rebinds only when login
                // info is still present.
                bindCilent(clientid, null);
                iv_red_point.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch hides the intro overlay, and the event is still passed on normally.
        if (introLayout.getVisibility() == View.VISIBLE) {
            introLayout.setVisibility(View.GONE);
        }
        return super.dispatchTouchEvent(ev);
    }
}
