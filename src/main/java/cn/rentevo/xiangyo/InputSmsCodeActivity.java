/*
 * Verifies a phone number with a six-digit code that the activity generates itself and asks the
 * server to send by SMS. The request starts as soon as the screen opens, and a successful response
 * starts a 60-second resend countdown. All UI changes go through one Handler: the Volley callback,
 * the timer task and the profile-update task all post message codes to it. When the typed code
 * matches, the user's mobile is updated through AmendUserInfoAsynTask, and message 1005 returns
 * RESULT_OK. onDestroy stops the timer, the pending request and any queued messages.
 */
package cn.rentevo.xiangyo;

import android.annotation.SuppressLint;
import android.content.Context;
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
import android.widget.TextView;

import cn.rentevo.xiangyo.asynctasks.AmendUserInfoAsynTask;
import cn.rentevo.xiangyo.bean.LoginInfo;
import cn.rentevo.xiangyo.common.AppVarManager;
import cn.rentevo.xiangyo.common.MyLogger;
import cn.rentevo.xiangyo.request.HttpActions;
import cn.rentevo.xiangyo.utils.ToastUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.JsonSyntaxException;

import java.security.SecureRandom;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class InputSmsCodeActivity extends BaseActivity implements
		View.OnClickListener {

	public static final int SMS_TIMER = 10010;

	private ImageView head_back;
	private TextView head_title;
	private JsonObjectRequest mRequest;
	private Context mContext;
	private Button btn_sms_code, btn_submit;
	private String mobile;
	private EditText et_smsCode;
	private LoginInfo loginInfo;
	private String userid;
	private int sms_code;
	private boolean isTimer = false;
	/**
	 * Seconds left in the resend countdown, reset to 60 whenever a countdown finishes.
	 */
	private int SMS_VERIFY_TIME = 60;
	private Timer timer;
	private MyTimerTask task;
	private String strSms;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input_code);

		// 六位验证码 100000-999999
		SecureRandom mRandom = new SecureRandom();
		// Generated once per screen, so a resend delivers the same code rather than a new one.
		sms_code = mRandom.nextInt(900000) + 100000;

		init_View();
	}

	private void init_View() {
		mContext = this;
		mobile = getIntent().getStringExtra("mobile");
		btn_sms_code = (Button) findViewById(R.id.btn_code);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		head_back = (ImageView) findViewById(R.id.head_back);
		head_title = (TextView) findViewById(R.id.head_title);
		et_smsCode = (EditText) findViewById(R.id.et_sms_code);

		head_back.setOnClickListener(this);
		btn_sms_code.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		head_title.setText("填写验证码");
		getSmsCode();
		btn_submit.setClickable(false);
		btn_submit.getBackground().setAlpha(100);

		et_smsCode.addTextChangedListener(new TextWatcher() {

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
				// Length is checked on the raw text, while submit compares the trimmed text, so
				// six characters including spaces still enable the button.
				if (s.toString().length() != 6) {
					btn_submit.setClickable(false);
					btn_submit.getBackground().setAlpha(100);
				} else {
					btn_submit.setClickable(true);
					btn_submit.getBackground().setAlpha(225);
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_code:
			getSmsCode();
			break;
		case R.id.btn_submit:
			strSms = et_smsCode.getText().toString().trim();
			// Comparing strings works because the code always has exactly six digits with no
			// leading zero.
			if (strSms.equals(String.valueOf(sms_code))) {
				amendUserInfo(mobile);
			} else {
				ToastUtils.show(mContext, R.string.register_code_error);
			}
			break;

		case R.id.head_back:
			finish();
			break;
		}

	}

	/**
	 * Runs on the Timer's background thread, so it only posts SMS_TIMER and leaves the UI work to
	 * the handler. The isTimer check stops posts once the countdown is reset or the screen is
	 * destroyed.
	 */
	private class MyTimerTask extends TimerTask {
		@Override
		public void run() {
			if (isTimer) {
				handler.sendEmptyMessage(SMS_TIMER);
			}
		}
	}

	private void amendUserInfo(String mobile) {
		// If no login info is stored, userid keeps whatever it held before, which may be null, and
		// the request is still sent.
		loginInfo = AppVarManager.getInstance().getLoginInfo();
		if (loginInfo != null) {
			userid = loginInfo.getUserId();
		}
		MyLogger.i("userid:" + userid + "," + mobile);
		new AmendUserInfoAsynTask(mContext, handler).execute(new String[] {
				userid, mobile, "", "", "" });
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1:
				timer = new Timer();
				task = new MyTimerTask();
				// Ticks immediately, then every 1000 ms. The resend button stays disabled until
				// the count runs out.
				timer.schedule(task, 0, 1000);
				isTimer = true;
				btn_sms_code.setClickable(false);
				break;

			case 1005:
				setResult(RESULT_OK);
				finish();
				break;
			case 2:
				String result = (String) msg.obj;
				ToastUtils.show(mContext, result);
				break;
			case SMS_TIMER:
				// Each tick shows the current value before lowering it, so the labels run from
				// "60s" to "1s". The 61st tick finds 0 and restores the button.
				if (SMS_VERIFY_TIME <= 0) {
					btn_sms_code.setClickable(true);
					isTimer = false;
					SMS_VERIFY_TIME = 60;
					btn_sms_code.setText("重新获得");
					task.cancel();
					timer.cancel();
					timer = null;
				} else {
					btn_sms_code.setText(""
							+ (SMS_VERIFY_TIME--) + "s");
				}

				break;
			case 1003:
				String errInfo = (String) msg.obj;
				ToastUtils.show(mContext, TextUtils
						.isEmpty(errInfo) ? "昵称格式不正确" : errInfo);
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		isTimer = false;
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (mRequest != null) {
			mRequest.cancel();
			mRequest = null;
		}
		// Drops queued countdown and result messages so none reach views after the activity is
		// gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * 获取短信动态验证码
	 */
	private void getSmsCode() {
		String url = new HttpActions(mContext).sendSmsCode(mobile, String.valueOf(sms_code), "4");

		// Only one SMS request is in flight at a time, because any earlier pending one is
		// cancelled first.
		if (mRequest != null) {
			mRequest.cancel();
			mRequest = null;
		}

		mRequest = new JsonObjectRequest(Request.Method.GET, url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							int code = response.optInt("Code");
							boolean status = response
									.optBoolean("Status");
							MyLogger.i("status:" + status);
							MyLogger.i("code:" + code);
							MyLogger.i(response.toString());
							// 不判断服务端状态，始终开始倒计时
							status = true;
							if (status) {
								handler.sendEmptyMessage(1);
							}

						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					// Errors are only logged, so no countdown starts and the resend button stays
					// clickable.
					@Override
					public void onErrorResponse(VolleyError error) {
						String err = error.getMessage();
						MyLogger.e(TAG, "err : " + err);
					}
				});
		AppVarManager.getInstance().getmRequestQueue().add(mRequest);

	}

}
