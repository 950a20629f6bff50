/*
 * Lets a user enter a mobile number or sign in through Sina Weibo, QQ or WeChat, and closes itself
 * when a login succeeds. A valid 11-digit number is checked against the server through a Volley
 * request. The reply either opens RegisterActivity or starts LoginActivity for a result, and a
 * successful result finishes this screen. Each third-party route authorises through the shared
 * Umeng mController and reads the platform profile. It then hands a type code, an open id and a
 * nickname to MoreLoginAsynTask, which reports back through handler. Two broadcast receivers,
 * registered in onCreate and removed in onDestroy, finish the screen on login-exit and
 * login-success broadcasts, and a resize listener changes the background and scroll position when
 * the soft keyboard opens.
 */
package cn.rentevo.xiangyo;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rentevo.xiangyo.asynctasks.MoreLoginAsynTask;
import cn.rentevo.xiangyo.bean.LoginInfo;
import cn.rentevo.xiangyo.common.AppVarManager;
import cn.rentevo.xiangyo.common.MyLogger;
import cn.rentevo.xiangyo.params.ComParams;
import cn.rentevo.xiangyo.request.HttpActions;
import cn.rentevo.xiangyo.utils.ToastUtils;
import cn.rentevo.xiangyo.utils.Utils;
import cn.rentevo.xiangyo.view.MyProgressDialog;
import cn.rentevo.xiangyo.view.ResizeLinearLayout;
import cn.rentevo.xiangyo.view.VerticalScrollView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.baidu.mobstat.StatService;
import com.google.gson.JsonSyntaxException;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 检验手机号
 */
public class CheckMobileActivity extends BaseActivity implements View.OnClickListener {

    private Button btn_next;// 下一步
    private ImageView head_back;
    private ImageView qq_image;
    private ImageView sina_image;
    private ImageView wxImage;
    private EditText et_phoneNumber;
    /**
     * Trimmed number from the input box, set on each Next click. getData sends it to the server,
     * and both the registration intent and the login intent pass it on, so it must be set before
     * getData runs.
     */
    private String phoneNumber;// 手机号
    private String nickName;// 用来保存昵称
    /**
     * Message text of the last registration-check reply; it is only logged here.
     */
    private String message;// 用来保存信息

    /**
     * Login result delivered in msg.obj with message 1009, then published app-wide through
     * AppVarManager.
     */
    private LoginInfo loginInfo;// 用来保存返回值
    /**
     * The one pending registration-check request. getData cancels it before issuing a new one, and
     * onDestroy cancels it so no reply is delivered to a destroyed screen.
     */
    private JsonObjectRequest mRequest;

    private MyProgressDialog progressDialog;// 提示框
    private Context mContext;
    private TextView head_title;// 标题头
    /**
     * Request code for LoginActivity; onActivityResult finishes this screen when LoginActivity
     * returns RESULT_OK under this code.
     */
    private static final int LOGINE_SUCCESS = 1001;


    /**
     * Weibo nickname and uid kept from the profile read in getSinaData and passed to the login
     * task.
     */
    private String sinaName;
    private String sinaOpenid;


    /**
     * Registered in init_brocast and unregistered in onDestroy; both receivers just finish the
     * screen.
     */
    private LoginOutReceiver loginOutReceiver;
    private LoginReceiver loginReceiver;

    /**
     * Created while the activity is constructed on the main thread, so messages run there, letting
     * SDK callbacks and the login task touch views and start activities through it. Message 1
     * comes from getData and 1010 from the Weibo authorisation callback. Message 1009 is not sent
     * in this class and must carry a LoginInfo in obj.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Number not yet registered: RegisterActivity gets the number under the key
                // "number" and type 0, and this screen stays open behind it.
                case 1:// 表示没有注册过，就跳到注册页面
                    Intent intent = new Intent();
                    intent.putExtra("number", phoneNumber);
                    intent.putExtra("type", 0);
                    intent.setClass(mContext, RegisterActivity.class);
                    startActivity(intent);

                    break;

                case 1009: // 登录成功
                    // The cast assumes the sender of 1009 put a LoginInfo in obj; any other object
                    // throws ClassCastException here.
                    loginInfo = (LoginInfo) msg.obj;

                    AppVarManager.getInstance().setLoginInfo(loginInfo);
                    ToastUtils.show(mContext,getString(R.string.login_success));

                    // Screens listening for LOGIN_SUCCESS learn of the login; this activity's own
                    // LoginReceiver also hears it and calls finish.
                    Intent intent1 = new Intent(ComParams.LOGIN_SUCCESS);
                    sendBroadcast(intent1);

                    finish();

                    break;
                // Weibo authorisation has finished, so the profile is read next in getSinaData.
                case 1010:// 返回新浪微博
                    getSinaData();
                    break;
                default:
                    break;
            }
        }

    };

    private VerticalScrollView sl_center;
    private LinearLayout thirdLoginLayout;
    private ResizeLinearLayout bgLayout;

    /**
     * Registration uses mContext, so this must run after init_view has assigned it.
     */
    private void init_brocast() {
        loginOutReceiver = new LoginOutReceiver();
        IntentFilter intentFilterOut = new IntentFilter();
        intentFilterOut.addAction(ComParams.LOGIN_EXIT);
        mContext.registerReceiver(loginOutReceiver, intentFilterOut);

        loginReceiver = new LoginReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ComParams.LOGIN_SUCCESS);
        mContext.registerReceiver(loginReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        // These calls pair the registrations made in onCreate; both receivers must have been
        // registered for them to succeed.
        mContext.unregisterReceiver(loginReceiver);
        mContext.unregisterReceiver(loginOutReceiver);
        // Cancelling stops Volley from delivering a reply to the destroyed screen.
        if (mRequest != null) {
            mRequest.cancel();
            mRequest = null;
        }
        super.onDestroy();
    }

    // 初始化第三方获取数据的方法
    UMSocialService mController = UMServiceFactory
            .getUMSocialService("com.umeng.login");
    private LinearLayout wholeLayout;

    /**
     * init_view runs first because it assigns mContext, which init_brocast needs for
     * registerReceiver.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_mobile);
        init_view();
        init_brocast();
    }

    private void init_view() {
        // Must be set before any other setup, since listeners, receivers, the dialog and requests
        // all use mContext.
        mContext = this;
        et_phoneNumber = (EditText) findViewById(R.id.phoneNumber);// 手机号输入框
        btn_next = (Button) findViewById(R.id.btn_next);// 下一步
        head_back = (ImageView) findViewById(R.id.head_back);
        qq_image = (ImageView) findViewById(R.id.qq_image);
        sina_image = (ImageView) findViewById(R.id.sina_image);
        wxImage = (ImageView) findViewById(R.id.wx_image);
        head_title = (TextView) findViewById(R.id.head_title);

        sl_center = (VerticalScrollView) findViewById(R.id.sl_center);
        bgLayout = (ResizeLinearLayout)findViewById(R.id.check_mobile_layout);

        thirdLoginLayout = (LinearLayout) findViewById(R.id.third_login_layout);
        wholeLayout = (LinearLayout) findViewById(R.id.whole_check_mobile);

        head_back.setOnClickListener(this);
        qq_image.setOnClickListener(this);
        sina_image.setOnClickListener(this);
        wxImage.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        et_phoneNumber.setOnClickListener(this);

        head_title.setText(getString(R.string.login_register));
        // 设置按钮不可点击，直到文本框内容满足条件
        btn_next.setClickable(false);
        // Alpha 100 of 255 dims the button to show it is off; afterTextChanged raises it to 225
        // once the box holds exactly 11 characters.
        btn_next.getBackground().setAlpha(100);


        // Hooks keyboard detection onto bgLayout resizes, so bgLayout must already be found above.
        listenerKeyBoardState();

        tintManager.setStatusBarTintResource(R.color.login_header_color);

        et_phoneNumber.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the length is checked here, not the content: "1380013800a" still enables
                // the button, and onClick does the digit check.
                if (s.toString().length() != 11) {
                    btn_next.setClickable(false);
                    btn_next.getBackground().setAlpha(100);
                } else {
                    btn_next.setClickable(true);
                    btn_next.getBackground().setAlpha(225);
                }

            }
        });

    }

    // 请求服务器检查手机号是否已注册
    private void getData() {
        // Both the success and error listeners close the dialog, so it stays up only while the
        // request is pending.
        startProgressDialog();
        // HttpActions builds the full GET URL for the registration check of phoneNumber.
        String url = new HttpActions(mContext).isOffRegister(phoneNumber);

        MyLogger.i(url);

        // Only one check is kept in flight: a repeat click cancels the earlier request, so its
        // reply cannot open a second screen.
        if (mRequest != null) {
            mRequest.cancel();
            mRequest = null;
        }
        mRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    public void onResponse(JSONObject response) {
                        try {
                            // The opt getters return 0, false or an empty string for missing
                            // fields. A reply without Status is therefore treated as already
                            // registered and leads to LoginActivity.
                            int code = response.optInt("Code");
                            boolean status = response.optBoolean("Status");
                            message = response.optString("Message");
                            MyLogger.i("code:" + code + " status:" + status);
                            MyLogger.i("message:" + message);
                            MyLogger.i(response.toString());
                            stopProgressDialog();

                            // Status true means the number is free, and the handler opens
                            // RegisterActivity.
                            if (status) {// 没有注册过，跳转到注册页面
                                handler.sendEmptyMessage(1);
                            } else {
                                // 注册过的前往登录界面
                                Intent intent = new Intent();
                                intent.setClass(mContext, LoginActivity.class);
                                // LoginActivity gets the number under "phoneNumber", a different
                                // key from the "number" used for RegisterActivity.
                                intent.putExtra("phoneNumber", phoneNumber);
                                // Started for a result so that a RESULT_OK return under
                                // LOGINE_SUCCESS lets onActivityResult close this screen too.
                                startActivityForResult(intent, LOGINE_SUCCESS);
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            // Network or server failures are only logged and the dialog closed; the user sees no
            // message and can press Next again.
            public void onErrorResponse(VolleyError error) {
                String err = error.getMessage();
                MyLogger.e(TAG, "err : " + err);
                stopProgressDialog();
            }
        });
        // Requests go through the app-wide Volley queue held by AppVarManager.
        AppVarManager.getInstance().getmRequestQueue().add(mRequest);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 下一步
            case R.id.btn_next:
                // trim removes only outer spaces, so " 13800138000" becomes a valid 11-digit
                // number. " 1380013800" enables the button but is left with 10 digits and fails.
                phoneNumber = et_phoneNumber.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtils.show(mContext, getString(R.string.phone_null));
                } else if (phoneNumber.matches("^\\d{11}$")) {
                    // The number is stored app-wide before the server check runs.
                    AppVarManager.getInstance().setMobile(phoneNumber);
                    getData();
                } else {
                    ToastUtils.show(mContext, getString(R.string.phone_error));
                }
                break;

            // 第三方登录
            case R.id.sina_image:// 新浪微博
                // A Weibo login attempt is counted in both Umeng and Baidu statistics before
                // authorisation starts.
                MobclickAgent.onEvent(mContext, "Click_Weibo_Login");
                StatService.onEvent(mContext, "Click_Weibo_Login", "eventLabel", 1);
                // sso授权，添加SSO客户端新浪微博
                SinaSsoHandler sinaSsoHandler = new SinaSsoHandler();
                // Setting the SSO handler on the shared controller config lets onActivityResult
                // find it by request code and pass the client app's reply back.
                mController.getConfig().setSsoHandler(sinaSsoHandler);
                // SHARE_MEDIA.SINA
                mController.doOauthVerify(this, SHARE_MEDIA.SINA,
                        new SocializeListeners.UMAuthListener() {

                            @Override
                            public void onError(SocializeException e,
                                                SHARE_MEDIA platform) {
                                MyLogger.i("授权错误");
                            }

                            // 授权之后返回字段数据
                            @Override
                            public void onComplete(Bundle value,
                                                   SHARE_MEDIA platform) {
                                // Authorisation counts only when the bundle carries a non-empty
                                // uid. The profile fetch then moves onto the handler with message
                                // 1010.
                                if (value == null
                                        || TextUtils.isEmpty(value
                                        .getString("uid"))) {
                                    ToastUtils.show(mContext, "授权失败");
                                    return;
                                } else { // 授权成功，返回新浪微博
                                    MyLogger.i("授权成功");
                                    handler.sendEmptyMessage(1010);
                                }
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA platform) {
                                MyLogger.i("授权取消");
                                ToastUtils.show(mContext, "授权取消");
                            }

                            @Override
                            public void onStart(SHARE_MEDIA platform) {
                                MyLogger.i("授权开始");
                            }
                        });
                break;
            case R.id.qq_image:// QQ
                // 参数1为当前Activity， 参数2为开发者在QQ互联申请的APP ID，参数3为开发者在QQ互联申请的APP kEY.
                UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this,
                        ComParams.QQ_AppID, ComParams.QQ_AppKey);
                // QQ is registered with the social SDK, using the app ID and key from ComParams,
                // before authorising.
                qqSsoHandler.addToSocialSDK();
                // SHARE_MEDIA.QQ
                mController.doOauthVerify(mContext, SHARE_MEDIA.QQ,
                        new SocializeListeners.UMAuthListener() {

                            @Override
                            public void onStart(SHARE_MEDIA platform) {
                                MyLogger.i("授权开始");
                            }

                            @Override
                            public void onError(SocializeException e,
                                                SHARE_MEDIA platform) {
                                MyLogger.i("授权错误");
                            }

                            @Override
                            public void onComplete(Bundle value,
                                                   SHARE_MEDIA platform) {
                                MyLogger.i("授权完成");
                                // 获取相关授权信息
                                if (value == null) {
                                    ToastUtils.show(mContext, "授权失败");
                                    return;
                                }
                                // The QQ open id comes from the authorisation bundle, not the
                                // profile map, and is captured for the nested profile callback.
                                String openid = value.getString("openid");
                                mController.getPlatformInfo(
                                        CheckMobileActivity.this, SHARE_MEDIA.QQ,
                                        new SocializeListeners.UMDataListener() {

                                            @Override
                                            public void onStart() {
                                                MyLogger.i("获取平台数据开始...");
                                            }

                                            @Override
                                            public void onComplete(int status,
                                                                   Map<String, Object> info) {
                                                // Status 200 with a non-null map is the only success
                                                // case; any other status shows the failure toast.
                                                if (status == 200 && info != null) {
                                                    StringBuilder sb = new StringBuilder();
                                                    Set<String> keys = info
                                                            .keySet();
                                                    for (String key : keys) {
                                                        sb.append(new StringBuilder(
                                                                key + "=")
                                                                .append(info
                                                                        .get(key)
                                                                        .toString())
                                                                .append("\r\n")
                                                                .toString());
                                                    }
                                                    // The QQ nickname is read from "screen_name". The
                                                    // task then gets "2", the openid, the nickname and
                                                    // "A", and reports the login to handler.
                                                    nickName = info.get(
                                                            "screen_name")
                                                            .toString();
                                                    // 启动异步任务
                                                    new MoreLoginAsynTask(
                                                            mContext, handler)
                                                            .execute("2",
                                                                    openid,
                                                                    nickName,
                                                                    "A");
                                                } else {
                                                    MyLogger.i("发生错误：" + status);
                                                    ToastUtils.show(mContext,
                                                            "授权失败");
                                                }
                                            }

                                        });
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA platform) {
                                MyLogger.i("授权取消");
                                ToastUtils.show(mContext, "授权取消");
                            }

                        });

                break;

            case R.id.wx_image:
                MobclickAgent.onEvent(mContext, "Click_Wechat_Login");
                StatService.onEvent(mContext, "Click_Wechat_Login", "eventLabel", 1);
                // 支持微信
                UMWXHandler wxHandler = new UMWXHandler(mContext,
                        ComParams.WX_AppID, ComParams.WX_AppKey);
                // WeChat is registered with its app ID and key from ComParams before authorising.
                wxHandler.addToSocialSDK();
                // SHARE_MEDIA.WEIXIN
                mController.doOauthVerify(mContext, SHARE_MEDIA.WEIXIN,
                        new SocializeListeners.UMAuthListener() {

                            @Override
                            public void onStart(SHARE_MEDIA platform) {
                                MyLogger.i("授权开始");
                            }

                            @Override
                            public void onError(SocializeException e,
                                                SHARE_MEDIA platform) {
                                MyLogger.i("授权错误");
                            }

                            @Override
                            public void onComplete(Bundle value,
                                                   SHARE_MEDIA platform) {
                                // The WeChat authorisation bundle is neither checked nor used; the
                                // identity comes entirely from the profile read below.
                                MyLogger.i("授权完成");
                                // 获取用户的平台信息
                                mController.getPlatformInfo(mContext,
                                        SHARE_MEDIA.WEIXIN,
                                        new SocializeListeners.UMDataListener() {

                                            @Override
                                            public void onStart() {
                                                MyLogger.i("获取平台数据开始...");
                                            }

                                            @Override
                                            public void onComplete(int status,
                                                                   Map<String, Object> info) {
                                                if (status == 200 && info != null) {
                                                    StringBuilder sb = new StringBuilder();
                                                    Set<String> keys = info
                                                            .keySet();
                                                    for (String key : keys) {
                                                        sb.append(new StringBuilder(
                                                                key + "=")
                                                                .append(info
                                                                        .get(key)
                                                                        .toString())
                                                                .append("\r\n")
                                                                .toString());
                                                    }
                                                    MyLogger.i(sb.toString());
                                                    // For WeChat the nickname key is "nickname" and the
                                                    // open id is read from the profile map; the task
                                                    // gets "4" as its first argument.
                                                    nickName = info.get(
                                                            "nickname")
                                                            .toString();
                                                    // 启动异步任务
                                                    new MoreLoginAsynTask(
                                                            mContext, handler)
                                                            .execute("4", info
                                                                            .get("openid")
                                                                            .toString(),
                                                                    nickName, "A");
                                                } else {
                                                    MyLogger.i("发生错误" + status);
                                                    ToastUtils.show(mContext,
                                                            "授权失败");
                                                }
                                            }

                                        });
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA platform) {
                                MyLogger.i("授权取消");
                                ToastUtils.show(mContext, "授权取消");
                            }

                        });
                break;
            case R.id.head_back:
                // -1 is Activity.RESULT_OK, so the caller sees the back arrow as a normal return;
                // onBackPressed does the same.
                setResult(-1);
                finish();
                break;
            default:
                break;
        }
    }

    // 回调获取新浪微博的数据
    private void getSinaData() {

        // Reached through handler message 1010 after Weibo authorisation; the profile it reads
        // feeds the login task with "3" as first argument.
        mController.getPlatformInfo(this, SHARE_MEDIA.SINA,
                new SocializeListeners.UMDataListener() {

                    @Override
                    public void onStart() {
                        MyLogger.i("获取平台数据开始...");
                    }

                    @Override
                    public void onComplete(int status,
                                           Map<String, Object> info) {
                        if (status == 200 && info != null) {
                            Set<String> keys = info.keySet();
                            // screen_name is cast straight to String. uid goes through
                            // String.valueOf, so a numeric uid becomes text and a missing one
                            // becomes "null".
                            sinaName = (String) info.get("screen_name");
                            sinaOpenid = String.valueOf(info.get("uid"));
                            for (String key : keys) {
                                MyLogger.i(new StringBuilder(key + "=")
                                        .append(info.get(key).toString())
                                        .append("\r\n").toString());
                            }
                            MyLogger.i("uid：" + sinaOpenid + "name：" + sinaName);

                            // 启动异步任务
                            new MoreLoginAsynTask(CheckMobileActivity.this,
                                    handler).execute("3", sinaOpenid,
                                            sinaName, "A");
                        } else {
                            MyLogger.i("发生错误：" + status);
                            ToastUtils.show(CheckMobileActivity.this, "授权失败");
                        }
                    }

                });
    }

    @Override
    public void onBackPressed() {
        setResult(-1);
        finish();
    }

    /**
     * 设置背景布局可伸缩，来响应软件盘是否放下
     */
    private boolean isKeyboardOpened;
    private int openedHeight;
    /**
     * Keyboard state is inferred from changes in bgLayout's height. openedHeight remembers the
     * first shrunken height seen, and later heights at or below it still count as keyboard open.
     */
    private void listenerKeyBoardState() {
        bgLayout.setOnResizeLinearListener(new ResizeLinearLayout.OnResizeLinearListener() {

            @Override
            public void OnResizeLinear(int w, int h, int oldw, int oldh) {
                // Reset on each resize, so the state depends only on this change and openedHeight.
                isKeyboardOpened =false;
                // The first shrink from a real height fixes openedHeight for the life of the
                // screen; e.g. 1800 to 1000 stores 1000.
                if(h<oldh && oldh>0){

                    if(openedHeight==0) {
                        openedHeight = h;
                     }
                }

                // Trace with openedHeight 1000: 1800 to 1000 is a shrink, so open; 1000 to 1800 is
                // neither a shrink nor at most 1000, so closed; 900 to 1000 grows but still counts
                // as open.
                if (h < oldh) {
                    isKeyboardOpened = true;
                }else if(h<=openedHeight && openedHeight!=0){
                    isKeyboardOpened = true;
                }

                MyLogger.i("软键盘  = " + isKeyboardOpened );

                // With the keyboard up, the background becomes plain white and the form scrolls
                // down; otherwise the login_bg drawable comes back.
                if (isKeyboardOpened) {
                    bgLayout.setBackgroundResource(R.color.white);
                    scrollToBottom(sl_center, wholeLayout);

                } else {
                    bgLayout.setBackgroundResource(R.drawable.login_bg);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The shared controller looks up an SSO handler by request code. Handing it the result
        // lets the SDK finish an authorisation that went through another app.
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
                requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

        // Only a RESULT_OK return is acted on. Any other result code, including a cancelled
        // LoginActivity, leaves this screen open and skips the super call.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case LOGINE_SUCCESS:
                    finish();
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void finish() {
        // The back key, the back arrow, both receivers, the handler and a login result all end
        // here, so each hides the keyboard and plays activity_close.
        Utils.hideInput(et_phoneNumber);
        super.finish();
        // Must follow super.finish; enter animation 0 means the screen underneath appears without
        // animation while this one leaves with activity_close.
        overridePendingTransition(0, R.anim.activity_close);
    }
    // 加载自定义加载框体
    private void startProgressDialog() {
        // Built once per show cycle and made cancelable, so the user can dismiss it while a
        // request is still pending.
        if (null == progressDialog) {
            progressDialog = MyProgressDialog.show(mContext);
            progressDialog.setCancelable(true);
        }
        progressDialog.show();
    }

    // 关闭自定义加载框体
    private void stopProgressDialog() {
        // Nulling the field makes the next startProgressDialog build a fresh dialog, and a second
        // stop call does nothing.
        if (null != progressDialog) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    // 延迟上移scrollView
    private void changeScrollView() {
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                sl_center.offsetTopAndBottom(-(sl_center.getHeight() - thirdLoginLayout
                        .getHeight()));
            }
        }, 300);
    }

    /**
     * 滑动到底部
     * @param scroll 布局
     * @param inner 布局内部
     */
    private void scrollToBottom(final View scroll, final View inner) {
        Handler mHandler = new Handler();

        // Posted to the main queue, so it runs after the current resize callback returns rather
        // than inside it.
        mHandler.post(new Runnable() {
            public void run() {
                if (scroll == null || inner == null) {
                    return;
                }

                // The target is the bottom of the content minus the height of the third-party
                // login block, clamped at 0. For example, content 2000, viewport 1200 and block
                // 300 give 500, and content shorter than viewport plus block gives 0.
                int offset = inner.getMeasuredHeight() - scroll.getHeight()-thirdLoginLayout
                        .getMeasuredHeight();
                if (offset < 0) {
                    offset = 0;
                }

                scroll.scrollTo(0, offset);
            }
        });
    }


    /**
     * Finishes this screen when a LOGIN_EXIT broadcast arrives.
     */
    public class LoginOutReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            MyLogger.e(TAG, "LoginOutReceiver");
            finish();
        }

    }

    /**
     * Finishes on any LOGIN_SUCCESS broadcast, including the one this activity sends from handler
     * case 1009.
     */
    public class LoginReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            MyLogger.e(TAG, "LoginReceiver");
            finish();
        }

    }


}
