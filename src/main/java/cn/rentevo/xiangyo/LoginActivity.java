/*
 * Drives a password login screen for a mobile number already held in AppVarManager. On creation it
 * binds the views, requests the user's profile so the greeting and portrait can be filled in, and
 * listens for a logout broadcast that closes the screen. Pressing the login button sends the
 * trimmed password to the server through Volley. The Volley callbacks hand results to a
 * main-thread Handler by message code. On success that Handler caches the login in AppVarManager,
 * keeps it as the only row in the local database, broadcasts success and finishes with RESULT_OK.
 */
package cn.rentevo.xiangyo;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rentevo.xiangyo.bean.LoginInfo;
import cn.rentevo.xiangyo.bean.UserInfoByMobile;
import cn.rentevo.xiangyo.common.AppVarManager;
import cn.rentevo.xiangyo.common.MyLogger;
import cn.rentevo.xiangyo.db.DatabaseHelper;
import cn.rentevo.xiangyo.params.ComParams;
import cn.rentevo.xiangyo.request.HttpActions;
import cn.rentevo.xiangyo.utils.ToastUtils;
import cn.rentevo.xiangyo.utils.Utils;
import cn.rentevo.xiangyo.view.MyCircleImageView;
import cn.rentevo.xiangyo.view.MyProgressDialog;
import cn.rentevo.xiangyo.view.ResizeLinearLayout;
import cn.rentevo.xiangyo.view.VerticalScrollView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    private EditText et_passWord;
    private MyCircleImageView headPic;
    private TextView head_title;
    private Button btn_Login;
    private ImageView head_back;
    private TextView resetPassword;
    private TextView nickName;
    private String phoneNumber;
    private String passWord;
    /**
     * Parsed server reply of the last login request; the Handler reads it after onResponse has
     * assigned it.
     */
    private LoginInfo loginInfo;
    /**
     * Profile parsed from the user-info request; it is also pushed into AppVarManager when not
     * null.
     */
    private UserInfoByMobile mData;
    /**
     * Login request currently queued, kept so a new login attempt can cancel the previous one.
     */
    private JsonObjectRequest mRequest;

    private Context mContext;

    private String mNickName;
    /**
     * Number sent to both requests, read from AppVarManager rather than from the intent extra kept
     * in phoneNumber.
     */
    private String mobile;

    private Dao<LoginInfo, Integer> loginDao = null;

    private MyProgressDialog progressDialog;

    /**
     * Message codes for handler: 1 completes a successful login, 2 shows the server's failure
     * message, 3 (GET_NICK_NAME) fills in the greeting.
     */
    private final static int GoToMainActivity = 1;
    private final static int ToastMessage = 2;
    private String message;

    private LoginOutReceiver loginOutReceiver;
    private ResizeLinearLayout bgLayout;
    private VerticalScrollView sl_center;
    /**
     * 软键盘是否打开
     */
    private boolean isKeyboardOpened;
    /**
     * 软键盘打开时的高度
     */
    private int openedHeight;
    private final static int GET_NICK_NAME = 3;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GoToMainActivity:
                    stopProgressDialog();
                    // The number and password typed here overwrite whatever the server returned,
                    // so the stored login carries the values used to log in.
                    if (!TextUtils.isEmpty(phoneNumber)) {
                        loginInfo.setMobile(phoneNumber);
                    }
                    if (!TextUtils.isEmpty(passWord)) {
                        loginInfo.setPwd(passWord);
                    }
                    AppVarManager.getInstance().setLoginInfo(loginInfo);
                    DatabaseHelper db = null;
                    try {
                        //存入数据库
                        db = new DatabaseHelper(mContext);
                        loginDao = db.getLoginDao();
                        List<LoginInfo> logins = loginDao.queryForAll();
                        // Deleting every existing row before inserting leaves exactly one saved
                        // login in the table. A SQLException is swallowed, so the login still
                        // completes without a saved row.
                        loginDao.delete(logins);
                        loginDao.create(loginInfo);
                    } catch (SQLException e) {
                    } finally {
                        if (db != null) {
                            db.close();
                        }
                    }

                    ToastUtils.show(mContext, getString(R.string.login_success));
                    // Broadcasts success before finishing so other listeners can react; setResult
                    // tells the caller the login went through.
                    Intent intent = new Intent(ComParams.LOGIN_SUCCESS);
                    sendBroadcast(intent);
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;
                case ToastMessage:
                    stopProgressDialog();
                    // Shows the message the server put in the failed LoginInfo parsed in
                    // onResponse.
                    message = loginInfo.getMessage();
                    ToastUtils.show(mContext, message);
                    break;
                case GET_NICK_NAME:
                    if (AppVarManager.getInstance().getmUserInfoByMobile() != null) {
                        mNickName = AppVarManager.getInstance().getmUserInfoByMobile().getNickName();
                    }
                    MyLogger.i("nickName:" + mNickName);
                    // Falls back to the raw mobile number when the profile is missing or has no
                    // nickname, e.g. an empty nickname gives "welcome back" with the number.
                    if (TextUtils.isEmpty(mNickName)) {
                        nickName.setText(getString(R.string.welcome_back, mobile));
                    } else {
                        nickName.setText(getString(R.string.welcome_back, mNickName));
                    }
                    headPic.setImage(AppVarManager.getInstance().getmUserInfoByMobile().getPortrait());
                    break;
                default:
                    break;
            }
        }

    };
    Handler delayHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        init_View();
        getUserInfoByMoblie();
        init_brocast();
    }

    /**
     * Registers for ComParams.LOGIN_EXIT so a logout elsewhere closes this screen; onDestroy
     * unregisters the same receiver.
     */
    private void init_brocast() {
        loginOutReceiver = new LoginOutReceiver();
        IntentFilter intentFilterOut = new IntentFilter();
        intentFilterOut.addAction(ComParams.LOGIN_EXIT);
        mContext.registerReceiver(loginOutReceiver, intentFilterOut);

    }

    @Override
    protected void onDestroy() {
        mContext.unregisterReceiver(loginOutReceiver);
        super.onDestroy();
    }

    private void init_View() {
        mContext = this;
        mobile = AppVarManager.getInstance().getMobile();
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        et_passWord = (EditText) findViewById(R.id.et_Login_passWord);
        sl_center = (VerticalScrollView) findViewById(R.id.sl_center);
        btn_Login = (Button) findViewById(R.id.btn_Login);
        head_back = (ImageView) findViewById(R.id.head_back);
        headPic = (MyCircleImageView) findViewById(R.id.iv_icon);
        head_title = (TextView) findViewById(R.id.head_title);
        resetPassword = (TextView) findViewById(R.id.tv_reset_pwd);
        nickName = (TextView) findViewById(R.id.tv_welcome_back);
        bgLayout = (ResizeLinearLayout) findViewById(R.id.login_layout);

        head_title.setText(getString(R.string.login));
        head_back.setOnClickListener(this);
        resetPassword.setOnClickListener(this);
        btn_Login.setOnClickListener(this);
        // The button starts disabled and dimmed until the password watcher below sees a valid
        // length.
        btn_Login.setClickable(false);
        btn_Login.getBackground().setAlpha(100);

        listenerKeyBoardState();
        tintManager.setStatusBarTintResource(R.color.login_header_color);

        et_passWord.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Scrolls only on finger release and returns false so the EditText still
                    // handles the touch normally.
                    changeScrollView();
                }
                return false;
            }
        });
        et_passWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables the button for 6 to 18 characters inclusive, untrimmed: 5 characters
                // keeps it disabled at alpha 100, 6 enables it at alpha 225, 19 disables it again.
                if (s.toString().length() >= 6 && s.toString().length() <= 18) {
                    btn_Login.setClickable(true);
                    btn_Login.getBackground().setAlpha(225);
                } else {
                    btn_Login.setClickable(false);
                    btn_Login.getBackground().setAlpha(100);
                }

            }
        });

    }

    @Override
    public void finish() {
        Utils.hideInput(et_passWord);
        super.finish();
    }

    private void listenerKeyBoardState() {
        bgLayout.setOnResizeLinearListener(mOnResizeListener);
    }

    private ResizeLinearLayout.OnResizeLinearListener mOnResizeListener = new ResizeLinearLayout.OnResizeLinearListener() {
        @Override
        public void OnResizeLinear(int w, int h, int oldw, int oldh) {
            // Each resize reevaluates the state from scratch, starting from closed.
            isKeyboardOpened = false;

            // The first shrink records the keyboard height. For example, going from 1800 to 1000
            // stores 1000 and counts as open. Growing back to 1800 is not a shrink and 1800 >
            // 1000, so the keyboard reads as closed.
            if (h < oldh && oldh > 0 && openedHeight == 0) {
                openedHeight = h;
            }
            if (h < oldh) {
                isKeyboardOpened = true;
            } else if (h <= openedHeight && openedHeight != 0) {
                isKeyboardOpened = true;
            }

            MyLogger.i("软键盘  = " + isKeyboardOpened);
            // A plain white background replaces the login image while the keyboard is up.
            if (isKeyboardOpened) {
                bgLayout.setBackgroundResource(R.color.white);
            } else {
                bgLayout.setBackgroundResource(R.drawable.login_bg);
            }

        }
    };

    /**
     * Uses the password captured in onClick and the mobile from AppVarManager, showing the
     * progress dialog until a reply or error arrives.
     */
    private void UserLogin() {
        startProgressDialog();
        HttpActions httpActions = new HttpActions(mContext);
        String url = httpActions.UserLogin(mobile, passWord);
        // Cancelling the earlier request keeps at most one login in flight when the button is
        // pressed repeatedly.
        if (mRequest != null) {
            mRequest.cancel();
            mRequest = null;
        }
        mRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            loginInfo = new Gson().fromJson(response.toString(),
                                    new TypeToken<LoginInfo>() {
                                    }.getType());

                            MyLogger.i("status:" + loginInfo.isStatus());
                            MyLogger.i(response.toString());
                            // The status flag picks the Handler path: true completes the login,
                            // false shows the server's message.
                            if (loginInfo.isStatus()) {
                                handler.sendEmptyMessage(GoToMainActivity);
                            } else {
                                handler.sendEmptyMessage(ToastMessage);
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String err = error.getMessage();
                MyLogger.e(TAG, "err : " + err);
                // Network errors only log and close the dialog, leaving the user on this screen to
                // retry.
                stopProgressDialog();
            }
        });
        AppVarManager.getInstance().getmRequestQueue().add(mRequest);

    }

    /**
     * Runs once from onCreate; the greeting is only updated after a reply parses without a
     * JsonSyntaxException.
     */
    private void getUserInfoByMoblie() {
        HttpActions httpActions = new HttpActions(mContext);
        String url = httpActions.getUserInfoByMobile(mobile);
        MyLogger.i(url);
        JsonObjectRequest userInfoRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            mData = new Gson().fromJson(response.toString(), new TypeToken<UserInfoByMobile>() {
                            }.getType());

                            MyLogger.i(response.toString());
                            MyLogger.i("mData:" + String.valueOf(mData));
                            if (mData != null) {
                                AppVarManager.getInstance().setmUserInfoByMobile(mData);
                            }
                            // Sent even when parsing yields null, so the greeting can still fall
                            // back to the mobile number.
                            handler.sendEmptyMessage(GET_NICK_NAME);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String err = error.getMessage();
                MyLogger.e(TAG, "err : " + err);
            }
        });
        AppVarManager.getInstance().getmRequestQueue().add(userInfoRequest);

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_Login:
                // Trims before the empty check, so a password of only spaces is rejected with the
                // pwd_null toast.
                passWord = et_passWord.getText().toString().trim();
                if (TextUtils.isEmpty(passWord)) {
                    ToastUtils.show(mContext, getString(R.string.pwd_null));
                    return;
                }
                UserLogin();
                break;
            case R.id.tv_reset_pwd:
                // Opens RegisterActivity with type 1 and the number from the intent extra, then
                // closes this screen so back does not return here.
                intent = new Intent();
                intent.putExtra("type", 1);
                intent.putExtra("number", phoneNumber);
                intent.setClass(mContext, RegisterActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.head_back:
                this.finish();
                break;
        }
    }

    /**
     * Reuses one cancelable dialog while it exists; stopProgressDialog clears the field, so the
     * next start builds a fresh one.
     */
    private void startProgressDialog() {
        if (progressDialog == null) {
            progressDialog = MyProgressDialog.show(mContext);
            progressDialog.setCancelable(true);
        }
        progressDialog.show();
    }

    private void stopProgressDialog() {
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    /**
     * Any LOGIN_EXIT broadcast closes the login screen through the overridden finish.
     */
    public class LoginOutReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            MyLogger.e(TAG, "LoginOutReceiver");
            finish();
        }
    }

    /**
     * Waits 300 ms, then scrolls down by the scroll view's own height to bring the lower part of
     * the form into view.
     */
    private void changeScrollView() {
        delayHandler.postDelayed(new Runnable() {
            public void run() {
                sl_center.scrollTo(0, sl_center.getHeight());
            }
        }, 300);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // When the trimmed password is not exactly 11 characters, the button loses focusability
        // and is dimmed to 40% opacity. With 11 characters nothing here changes.
        if (et_passWord.getText().toString().trim().length() != 11) {
            btn_Login.setFocusable(false);
            btn_Login.setAlpha(0.4f);
        }
    }
}
