/*
 * Edits the logged-in user's signature. The field is prefilled from the intent extra "singature"
 * or, when that is empty, from a default sentence built around the current nickname. Confirm sends
 * non-empty text through AmendUserInfoAsynTask. The handler's 1005 branch stores the text in
 * AppVarManager's login info, rewrites the saved login row, broadcasts ComParams.AMEND_USERINFO
 * and returns the text as newSignature. The 1003 branch shows the error text or a fallback.
 */
package cn.rentevo.xiangyo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.rentevo.xiangyo.asynctasks.AmendUserInfoAsynTask;
import cn.rentevo.xiangyo.bean.LoginInfo;
import cn.rentevo.xiangyo.common.AppVarManager;
import cn.rentevo.xiangyo.db.DatabaseHelper;
import cn.rentevo.xiangyo.params.ComParams;
import cn.rentevo.xiangyo.utils.ToastUtils;

import com.j256.ormlite.dao.Dao;

import java.util.List;

public class AmendSignatureActivity extends BaseActivity implements
		View.OnClickListener, TextWatcher
{

	private EditText et_Signature;
	/**
	 * The incoming signature, used only to prefill the field.
	 */
	private String signature;
	private TextView tv_Confirm, tv_Cancle, tv_title;
	private Context mContext;
	/**
	 * Set on confirm and read again in the 1005 branch once the update succeeds.
	 */
	private String newSignature;
	private Dao<LoginInfo, Integer> loginDao = null;
	private LoginInfo loginInfo;
	private String userId;
	private InputMethodManager imm;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			// 修改用户个性签名信息
			case 1003:
				String errInfo = (String) msg.obj;
				ToastUtils.show(mContext,
						TextUtils.isEmpty(errInfo) ? "修改失败" : errInfo);
				break;
			case 1005:
				// 全局用户信息
				AppVarManager.getInstance().getLoginInfo()
						.setSignature(newSignature);
				// 重新存储最新的用用户信息
				LoginInfo loginInfo_new = AppVarManager.getInstance()
						.getLoginInfo();
				DatabaseHelper db = null;
				try
				{
					db = new DatabaseHelper(mContext);
					loginDao = db.getLoginDao();
					// 删除表中所有数据
					List<LoginInfo> logins = loginDao.queryForAll();
					// Delete-then-create leaves one login row holding the updated info. An
					// exception here is dropped without output, and the broadcast and result still
					// go out.
					loginDao.delete(logins);
					loginDao.create(loginInfo_new);

				} catch (Exception e)
				{

				}

				if (db != null)
				{
					db.close();
				}
				Intent intent = new Intent(ComParams.AMEND_USERINFO);
				sendBroadcast(intent);

				Intent intent1 = new Intent();
				// The caller reads the result under the key newSignature.
				intent1.putExtra("newSignature", newSignature);
				setResult(Activity.RESULT_OK, intent1);
				finish();

				break;
			default:
				break;
			}

		};
	};

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amend_signature);
        init_view();
    }

    private void init_view()
	{
		mContext = this;
		signature = getIntent().getStringExtra("singature");
		tv_Confirm = (TextView) findViewById(R.id.tv_confirm);
		tv_Cancle = (TextView) findViewById(R.id.tv_cancle);
		et_Signature = (EditText) findViewById(R.id.et_signature);
		tv_title = (TextView) findViewById(R.id.tv_title);

		tv_title.setText(R.string.seting_signature);
		tv_Confirm.setOnClickListener(this);
		tv_Cancle.setOnClickListener(this);
		et_Signature.addTextChangedListener(this);

		if (!TextUtils.isEmpty(signature))
		{

			et_Signature.setText(signature);
			// Selecting at the text's length puts the cursor after the prefilled signature, so
			// typing appends to it.
			et_Signature.setSelection(signature.toCharArray().length);
		} else
		{
			// Reads the nickname from the shared login info and embeds it in the default greeting.
			// Null login info here would throw.
			String defaultSignature = AppVarManager.getInstance()
					.getLoginInfo().getNickName();
			et_Signature.setText("欢迎来到" + defaultSignature + "的享游小窝~~");
			et_Signature.setSelection(et_Signature.getText().toString()
					.toCharArray().length);
		}

		// 键盘
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		et_Signature.setFocusable(true);
		et_Signature.requestFocus();
		final boolean isFocus = et_Signature.isFocused();
		// Focus is read now and acted on 50 ms later on the main looper. If the field is focused,
		// the keyboard is shown; otherwise it is hidden.
		new Handler().postDelayed(new Runnable()
		{

			@Override
			public void run()
			{
				if (isFocus)
				{
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				} else
				{
					imm.hideSoftInputFromWindow(et_Signature.getWindowToken(),
							0);
				}

			}
		}, 50);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.tv_cancle:
			// Hides the keyboard and then finishes after 50 ms, leaving the result unset.
			new Handler().postDelayed(new Runnable()
			{

				@Override
				public void run()
				{
					imm.hideSoftInputFromWindow(et_Signature.getWindowToken(),
							0);
					finish();
				}
			}, 50);
			break;
		case R.id.tv_confirm:

			newSignature = et_Signature.getText().toString();
			// Empty text does nothing on confirm, which matches the disabled state that
			// afterTextChanged sets.
			if (!TextUtils.isEmpty(newSignature))
			{
				amendUserInfo();
			}

			break;
		}

	}

	/**
	 * 请求服务器 开始修改用户个签
	 */
	private void amendUserInfo()
	{
		loginInfo = AppVarManager.getInstance().getLoginInfo();
		if (loginInfo != null)
		{
			// If there is no login info, userId keeps its earlier value, which is null until first
			// set.
			userId = loginInfo.getUserId();
		}
		AmendUserInfoAsynTask asynTask = new AmendUserInfoAsynTask(mContext,
				handler);
		// The signature is the fifth argument; the nickname and middle fields are sent as empty
		// strings.
		asynTask.execute(userId, "", "", "", newSignature);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		// Confirm is grey and disabled while the field is empty, and white and enabled otherwise.
		if (TextUtils.isEmpty(s.toString()))
		{
			tv_Confirm.setEnabled(false);
			tv_Confirm.setTextColor(mContext.getResources().getColor(
					R.color.text_grey));
		} else
		{
			tv_Confirm.setEnabled(true);
			tv_Confirm.setTextColor(mContext.getResources().getColor(
					R.color.white));
		}
	}

}
