/*
 * Sets a new password for the phone number in the "number" extra. The submit button stays dimmed
 * and unclickable until the field holds 6 to 18 characters; a click checks the trimmed text again
 * and sends one Volley GET. The reply's "Status" becomes message 1 or 2 for the handler. The
 * handler closes the progress dialog and either finishes with a success toast or shows the
 * server's "Message".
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

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.JsonSyntaxException;

import org.json.JSONObject;

/**
 * 重置密码：RegisterActivity 验证过手机号后，用 "number" 传入该手机号，在这里设置新密码
 */
public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {

	private ImageView head_back;
	private TextView head_title;
	private EditText et_passWord;
	private Button btn_submit;
	private Context mContext;
	private String number;// 已验证的手机号
	/**
	 * Set in onClick just before resetPassword, which builds the request URL from it.
	 */
	private String passWord;
	/**
	 * Written by the response listener before message 2 is sent, so the handler shows the server's
	 * text.
	 */
	private String message;
	private JsonObjectRequest mRequest;
	private MyProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_password);
		init_View();
	}

	private void init_View() {
		mContext = this;
		number = getIntent().getStringExtra("number");
		head_back = (ImageView) findViewById(R.id.head_back);
		head_title = (TextView) findViewById(R.id.head_title);
		et_passWord = (EditText) findViewById(R.id.et_reset_passWord);
		btn_submit = (Button) findViewById(R.id.btn_submit);

		head_title.setText(getString(R.string.reset_password));
		head_back.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		// Starts disabled because the field is empty when the screen opens.
		btn_submit.setClickable(false);
		btn_submit.getBackground().setAlpha(100);
		tintManager.setStatusBarTintResource(R.color.login_header_color);

		et_passWord.addTextChangedListener(new TextWatcher() {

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
				// The length is counted before trimming; onClick checks again after trimming.
				if (s.toString().length() >= 6 && s.toString().length() <= 18) {
					btn_submit.setClickable(true);
					btn_submit.getBackground().setAlpha(225);
				} else {
					btn_submit.setClickable(false);
					btn_submit.getBackground().setAlpha(100);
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
		case R.id.btn_submit:
			passWord = et_passWord.getText().toString().trim();
			// The text is trimmed here but not in the watcher. For example, "  abcde " (8
			// characters) enables the button but trims to 5 and gets the error toast.
			if (passWord.length() >= 6 && passWord.length() <= 18) {
				resetPassword();
			} else {
				ToastUtils.show(mContext, getString(R.string.password_error));
			}
			break;
		}
	}

	/**
	 * 请求服务器重置密码
	 */
	private void resetPassword() {
		startProgressDialog();
		// the URL carries the password, so it is not logged
		String url = new HttpActions(mContext).resetPassword(number, passWord);
		// Cancelling any earlier request leaves only the latest tap's request pending.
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
							boolean status = response.optBoolean("Status");
							message = response.optString("Message");
							// code is only logged; success depends on Status alone.
							MyLogger.i("code:" + code + " status:" + status
									+ "message:" + message);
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
						String err = error.getMessage();
						MyLogger.e(TAG, "err : " + err);
						// On a network error the dialog closes without a toast, and the screen
						// stays open for another try.
						stopProgressDialog();
					}
				});
		AppVarManager.getInstance().getmRequestQueue().add(mRequest);
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				stopProgressDialog();
				ToastUtils.show(mContext, R.string.reset_password_success);
				finish();
				break;
			case 2:
				stopProgressDialog();
				ToastUtils.show(mContext, message);
				break;
			}
		}
	};

	@Override
	public void finish() {
		Utils.hideInput(et_passWord);
		super.finish();
	}

	private void startProgressDialog() {
		// The dialog is created on first use and discarded by stopProgressDialog, so each request
		// gets a new one.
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
}
