/*
 * Runs the second step of sign-up, where the user picks a nickname and password for a mobile
 * number already held by AppVarManager. Leaving the password field triggers a uniqueness check on
 * the nickname. Tapping register validates both fields, sets isRegister, and re-runs that check.
 * The check and registration callbacks post numbered messages to handler, which shows toasts,
 * continues to registration, or opens CheckMobileActivity. Both requests share the single mRequest
 * slot, so starting one cancels whichever is still pending.
 */
package cn.rentevo.xiangyo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rentevo.xiangyo.common.AppVarManager;
import cn.rentevo.xiangyo.common.MyLogger;
import cn.rentevo.xiangyo.request.HttpActions;
import cn.rentevo.xiangyo.utils.ToastUtils;
import cn.rentevo.xiangyo.utils.Utils;
import cn.rentevo.xiangyo.view.MyProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.JsonSyntaxException;

import org.json.JSONObject;

public class RegisterInfoActivity extends BaseActivity implements View.OnClickListener {

	private Button btn_register;// 注册按钮
	private EditText ed_nickName, ed_passWord;// 昵称 密码
	private ImageView head_back;
	private TextView head_title;
	private Context mContext;
	private String mobile, nickName, passWord;
	/**
	 * Stays empty in this class and is sent as-is with the registration request.
	 */
	private String invite = "";// 邀请人id

	private MyProgressDialog progressDialog;
	/**
	 * Holds the only in-flight request. A new check or registration cancels the previous one
	 * first, so a stale response cannot act on the screen.
	 */
	private JsonObjectRequest mRequest;
	/**
	 * Separates a check started by the register button (true) from one started by focus (false).
	 * Only the first kind leads on to registration.
	 */
	private boolean isRegister;
	/**
	 * Filled by every response callback and read by handler case 2, so the toast shows the server
	 * text from the latest reply.
	 */
	private String message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_info);
		init_View();
	}

	private void init_View() {
		mContext = this;

		ed_nickName = (EditText) findViewById(R.id.ed_nickName);
		ed_passWord = (EditText) findViewById(R.id.ed_passWord);
		btn_register = (Button) findViewById(R.id.btn_Register);
		head_back = (ImageView) findViewById(R.id.head_back);
		head_title = (TextView) findViewById(R.id.head_title);

		head_title.setText(getString(R.string.register));
		head_back.setOnClickListener(this);
		btn_register.setOnClickListener(this);

		// Stays disabled until the password watcher sees a length from 6 to 18.
		btn_register.setClickable(false);// 默认不可以点击
		btn_register.getBackground().setAlpha(100);

		tintManager.setStatusBarTintResource(R.color.login_header_color);

		ed_passWord.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					String nickName = ed_nickName.getText().toString().trim();

					// Nicknames made only of ASCII letters, digits, underscore or semicolon must
					// be 6 to 18 long. Any other nickname, such as one with CJK characters, must
					// be 3 to 9 long. For example, "abc_12" passes at 6, while a 4-character CJK
					// name passes the second rule.
					if (nickName.length() > 0
							&& nickName.matches("[a-zA-Z_0-9;]+")) {
						if (nickName.length() >= 6 && nickName.length() <= 18) {
							checkUserName(nickName);
						} else {
							ToastUtils.show(mContext, R.string.nickname_error);
						}
					} else {
						if (nickName.length() >= 3 && nickName.length() <= 9) {
							checkUserName(nickName);
						} else {
							ToastUtils.show(mContext, R.string.nickname_error);
						}
					}
				}
			}
		});

		ed_passWord.addTextChangedListener(new TextWatcher() {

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
				// Length counts the untrimmed text, while onClick checks the trimmed password.
				if (s.toString().length() >= 6 && s.toString().length() <= 18) {
					btn_register.setClickable(true);
					btn_register.getBackground().setAlpha(225);
				} else {
					btn_register.setClickable(false);
					btn_register.getBackground().setAlpha(100);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_back:
			finish();
			break;

		case R.id.btn_Register:
			// Read at click time so the request uses the number stored by the earlier step.
			mobile = AppVarManager.getInstance().getMobile();

			nickName = ed_nickName.getText().toString().trim();
			passWord = ed_passWord.getText().toString().trim();
			// Same nickname rules as the focus check, plus a password length of 6 to 18.
			if (nickName.length() > 0 && nickName.matches("[a-zA-Z_0-9;]+")) {
				if (nickName.length() >= 6 && nickName.length() <= 18) {
					if (passWord.length() >= 6 && passWord.length() <= 18) {
						// Must be set before the check so a successful response goes on to
						// registration.
						isRegister = true;
						checkUserName(nickName);
					} else {
						ToastUtils.show(mContext,
								getString(R.string.password_error));
					}
				} else {
					ToastUtils.show(mContext, R.string.nickname_error);
				}
			} else {
				if (nickName.length() >= 3 && nickName.length() <= 9) {
					if (passWord.length() >= 6 && passWord.length() <= 18) {
						isRegister = true;
						checkUserName(nickName);
					} else {
						ToastUtils.show(mContext,
								getString(R.string.password_error));
					}
				} else {
					ToastUtils.show(mContext, R.string.nickname_error);
				}
			}
			break;
		}
	}

	/**
	 * 验证昵称是唯一性
	 */
	private void checkUserName(String userName) {
		String url = new HttpActions(mContext).userNameCheck(userName);
		MyLogger.i(url);
		// Cancelling drops any earlier check or registration still queued on this screen.
		if (mRequest != null) {
			mRequest.cancel();
			mRequest = null;
		}
		mRequest = new JsonObjectRequest(JsonObjectRequest.Method.GET, url,
				null, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							int code = response.optInt("Code");
							boolean status = response.optBoolean("Status");
							message = response.optString("Message");
							MyLogger.i("code:" + code + " status:" + status
									+ "message:" + message);
							MyLogger.i(response.toString());
							// Status true means the name is free (message 3). False means it is
							// taken (message 4), and the pending registration is abandoned.
							if (status) {
								handler.sendEmptyMessage(3);
							} else {
								if (isRegister) {
									isRegister = false;
								}
								handler.sendEmptyMessage(4);
							}
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						final String err = error.getMessage();
						MyLogger.e(TAG, "err : " + err);
						// A failed focus-time check stays silent. Only a failed register attempt
						// tells the user.
						if (isRegister) {
							isRegister = false;
							ToastUtils.show(mContext, "网络异常，注册失败，请稍后重试");
						}
					}
				});
		AppVarManager.getInstance().getmRequestQueue().add(mRequest);
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1:
				stopProgressDialog();
				ToastUtils.show(mContext, R.string.register_success);
				Utils.startActivityFinish(mContext, CheckMobileActivity.class);
				break;
			case 2:
				stopProgressDialog();
				ToastUtils.show(mContext, message);
				break;
			// Clearing the flag after starting registration means a later focus check cannot
			// register a second time.
			case 3:
				if (isRegister) {
					registerUserInfo();
					isRegister = false;
				}
				break;
			case 4:
				ToastUtils.show(mContext, "该用户名太火爆了，换一个吧");
				break;
			}
		}
	};

	/**
	 * 注册个人信息
	 */
	private void registerUserInfo() {
		// The dialog is shown before the request is built and is closed by handler cases 1 and 2
		// or by the error listener.
		startProgressDialog();
		// the URL carries the password, so it is not logged
		String url = new HttpActions(mContext).UserRegister(mobile, passWord,
				nickName, invite);
		if (mRequest != null) {
			mRequest.cancel();
			mRequest = null;
		}
		mRequest = new JsonObjectRequest(JsonObjectRequest.Method.GET, url,
				null, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							int code = response.optInt("Code");
							boolean status = response.optBoolean("Status");
							message = response.optString("Message");
							MyLogger.i("code:" + code + " status:" + status
									+ "message:" + message);
							MyLogger.i(response.toString());
							// Status true leads to case 1, which finishes this screen and opens
							// CheckMobileActivity. False leads to case 2, which shows the server
							// message.
							if (status) {
								handler.sendEmptyMessage(1);
							} else {
								handler.sendEmptyMessage(2);
							}
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						final String err = error.getMessage();
						MyLogger.e(TAG, "err : " + err);
						// Closes the dialog so the user can try again after a network failure.
						stopProgressDialog();
						ToastUtils.show(mContext, "网络异常，注册失败，请稍后重试");
					}
				});
		AppVarManager.getInstance().getmRequestQueue().add(mRequest);
	}

	/**
	 * 开启进度条
	 */
	private void startProgressDialog() {
		// Created lazily and can be cancelled by the user. stopProgressDialog nulls it, so each
		// start after a stop builds a fresh dialog.
		if (progressDialog == null) {
			progressDialog = MyProgressDialog.show(mContext);
			progressDialog.setCancelable(true);
		}
		progressDialog.show();
	}

	/**
	 * 关闭进度条
	 */
	private void stopProgressDialog() {
		if (progressDialog != null) {
			// Nulling the field lets startProgressDialog create a new instance next time.
			progressDialog.cancel();
			progressDialog = null;
		}
	}

}
