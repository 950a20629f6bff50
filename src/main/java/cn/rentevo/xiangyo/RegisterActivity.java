/*
 * Verifies a phone number by SMS: a random six-digit code is generated here, sent through the
 * server by a Volley GET, and compared with what the user types. A successful send posts message
 * 1, which starts a Timer posting SMS_TIMER every second for a 60-second resend countdown shown on
 * the code button. The "type" extra picks the title and the next step: 0 opens
 * RegisterInfoActivity, 1 and 2 open ResetPasswordActivity, 3 runs AmendUserInfoAsynTask, which is
 * given the same handler. The number comes from the "number" extra, or else the logged-in user's
 * mobile.
 */
package cn.rentevo.xiangyo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import cn.rentevo.xiangyo.db.DatabaseHelper;
import cn.rentevo.xiangyo.request.HttpActions;
import cn.rentevo.xiangyo.utils.ToastUtils;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.JsonSyntaxException;
import com.j256.ormlite.dao.Dao;

import java.security.SecureRandom;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	private ImageView head_back;
	private Button btn_sms_code;
	private Button btn_Register_next;
	private EditText et_smsCode;
	/**
	 * Generated once per activity instance, so the resend button sends the same code again.
	 */
	private int sms_code;
	private Context mContext;
	private MyTimerTask task;
	private Timer timer;
	/**
	 * Message code for one countdown tick; 0x3E8 is 1000.
	 */
	public static final int SMS_TIMER = 0x3E8;
	private boolean isTimer = false;
	/**
	 * Seconds left in the countdown; reset to 60 when it reaches zero.
	 */
	private int SMS_VERIFY_TIME = 60;

	private TextView head_title;

	private int type;

	private String number;

	private LoginInfo loginInfo;

	private JsonObjectRequest mRequest;

	private String mobile;

	private Dao<LoginInfo, Integer> loginDao = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		Random random = new SecureRandom();
		// six-digit verification code
		sms_code = random.nextInt(999999 - 100000 + 1) + 100000;
		init_View();
	}

	private void init_View() {
		mContext = this;
		loginInfo = AppVarManager.getInstance().getLoginInfo();
		Intent intent = getIntent();
		if (loginInfo != null) {
			mobile = loginInfo.getMobile();
		}
		// A missing extra defaults to 5, which falls to the final branch below and finishes the
		// screen.
		type = intent.getIntExtra("type", 5);
		number = intent.getStringExtra("number");
		btn_sms_code = (Button) findViewById(R.id.btn_code);
		btn_Register_next = (Button) findViewById(R.id.btn_Register_next);
		head_back = (ImageView) findViewById(R.id.head_back);
		head_title = (TextView) findViewById(R.id.head_title);
		et_smsCode = (EditText) findViewById(R.id.et_sms_code);
		head_back.setOnClickListener(this);
		btn_sms_code.setOnClickListener(this);
		btn_Register_next.setOnClickListener(this);
		// The next button stays disabled and faded until exactly six characters are entered.
		btn_Register_next.setClickable(false);
		btn_Register_next.getBackground().setAlpha(100);
		tintManager.setStatusBarTintResource(R.color.login_header_color);
		if (type == 0) {
			head_title.setText(getString(R.string.register));
		} else if (type == 1) {
			head_title.setText(getString(R.string.reset_password));
		} else if (type == 2 || type == 3) {
			head_title.setText(getString(R.string.register_code));
		} else {
			finish();
		}
		MyLogger.i("mobile:" + mobile + "," + number);
		// The "number" extra takes priority; mobile stays null when no one is logged in.
		if (!TextUtils.isEmpty(number)) {
			getSmsCode(number);
		} else {
			getSmsCode(mobile);
		}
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
				// Only length is checked here, so "12345" keeps the button disabled; the digits
				// are compared in onClick.
				if (s.toString().length() != 6) {
					btn_Register_next.setClickable(false);
					btn_Register_next.getBackground().setAlpha(100);
				} else {
					btn_Register_next.setClickable(true);
					btn_Register_next.getBackground().setAlpha(225);
				}
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_code:
			getSmsCode(!TextUtils.isEmpty(number) ? number : mobile);
			break;

		case R.id.head_back:
			finish();
			break;
		case R.id.btn_Register_next:
			MyLogger.i("type:" + type);
			String strSms = et_smsCode.getText().toString().trim();
			// The trimmed input must equal the decimal string of sms_code, e.g. "482913".
			if (strSms.equals(String.valueOf(sms_code))) {
				if (type == 0) {
					Intent intent = new Intent(mContext,
							RegisterInfoActivity.class);
					startActivity(intent);
					finish();

				} else if (type == 1 || type == 2) {
					Intent intent = new Intent(mContext,
							ResetPasswordActivity.class);
					intent.putExtra("number", number);
					startActivity(intent);
					finish();
				} else if (type == 3) {
					if (loginInfo != null) {
						new AmendUserInfoAsynTask(mContext, handler).execute(
								loginInfo.getUserId(), number, "", "", "");
					}
				}
			} else {
				ToastUtils.show(mContext, R.string.register_code_error);
			}
			break;
		}
	}

	private void getSmsCode(String number) {
		HttpActions httpActions = new HttpActions(mContext);
		String url = httpActions.sendSmsCode(number, String.valueOf(sms_code),
				String.valueOf(type + 1));
		// Cancelling the pending send keeps repeated taps from delivering two responses.
		if (mRequest != null) {
			mRequest.cancel();
			mRequest = null;
		}
		mRequest = new JsonObjectRequest(Method.GET, url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							int code = response.optInt("Code");
							boolean status = response.optBoolean("Status");
							MyLogger.i("status:" + status);
							MyLogger.i("code:" + code);
							MyLogger.i(response.toString());
							// The countdown starts only on Status true; on failure or a network
							// error the code button stays clickable.
							if (status) {
								handler.sendEmptyMessage(1);
							} else {
								ToastUtils.show(mContext, "验证码发送失败");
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
					}
				});
		AppVarManager.getInstance().getmRequestQueue().add(mRequest);
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// Created on the main thread, so Timer ticks posted from the timer thread are handled on
		// the UI thread.
		public void dispatchMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// Any running timer is cancelled so two countdowns never tick together.
				if (timer != null) {
					timer.cancel();
				}
				timer = new Timer();
				task = new MyTimerTask();
				timer.schedule(task, 0, 1000);
				isTimer = true;
				btn_sms_code.setClickable(false);
				break;
			case 2:
				String result = (String) msg.obj;
				ToastUtils.show(mContext, result);
				break;
			case 1005:
				// The new number is written into the shared login info, then every stored
				// LoginInfo row is deleted and replaced by that one object; the helper is closed
				// even on failure.
				AppVarManager.getInstance().getLoginInfo()
						.setMobile(number);
				LoginInfo loginInfo_new = AppVarManager.getInstance()
						.getLoginInfo();
				DatabaseHelper helper = null;
				try {
					helper = new DatabaseHelper(mContext);
					loginDao = helper.getLoginDao();
					List<LoginInfo> loginList = loginDao.queryForAll();
					loginDao.delete(loginList);
					loginDao.create(loginInfo_new);
				} catch (Exception e) {
					MyLogger.e(TAG, "err : " + e.getMessage());
				} finally {
					if (helper != null) {
						helper.close();
					}
				}
				Intent intent = new Intent(mContext,
						ResetPasswordActivity.class);
				intent.putExtra("number", number);
				startActivity(intent);
				finish();
				break;
			case 1003:
				ToastUtils.show(mContext, "手机更新失败");
				break;
			case 4:
				ToastUtils.show(mContext, "手机号信息修改失败");
				break;
			// The value is shown before the post-decrement, so ticks read 60s, 59s … 1s; the tick
			// after the count reaches 0 re-enables the button and stops the timer.
			case SMS_TIMER:
				if (SMS_VERIFY_TIME <= 0) {
					btn_sms_code.setClickable(true);
					isTimer = false;
					SMS_VERIFY_TIME = 60;
					btn_sms_code.setText("重新获得");
					task.cancel();
					timer.cancel();
					timer = null;
				} else {
					btn_sms_code.setText(new StringBuilder(String
							.valueOf(SMS_VERIFY_TIME--)).append("s"));
				}
			default:
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Stops the timer thread so it no longer posts ticks once the screen is gone.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	private class MyTimerTask extends TimerTask {
		@Override
		public void run() {
			// Ticks are posted only while isTimer is true, which the final countdown tick clears.
			if (isTimer) {
				handler.sendEmptyMessage(SMS_TIMER);
			}
		}
	};
}
