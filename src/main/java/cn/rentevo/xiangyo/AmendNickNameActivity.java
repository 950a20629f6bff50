/*
 * Edits the logged-in user's nickname. Confirm checks the length rules, then amendUserInfo starts
 * AmendUserInfoAsynTask with this screen's Handler. On message 1005 the new name goes into
 * AppVarManager's shared login info, the saved login row in the local database is replaced,
 * ComParams.AMEND_USERINFO is broadcast, and the name is returned to the caller. Message 1003
 * shows the error text, or a fallback when it is empty. A TextWatcher ties the confirm button's
 * enabled state to whether the field has text.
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

public class AmendNickNameActivity extends BaseActivity implements
		View.OnClickListener, TextWatcher
{

	private Context mContext;
	private EditText ed_nickName;
	/**
	 * Set on confirm and read again in the 1005 branch, so it must still hold the submitted name
	 * when the reply arrives.
	 */
	private String newNickName;
	private TextView tv_Cancle, tv_Confirm;
	private TextView tv_title;
	private String userId;
	private LoginInfo loginInfo;
	private InputMethodManager imm;
	private Dao<LoginInfo, Integer> loginDao = null;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			// 修改用户昵称
			case 1003:
				String errInfo = (String) msg.obj;
				ToastUtils.show(mContext,
						TextUtils.isEmpty(errInfo) ? "修改失败" : errInfo);
				break;
			case 1005:
				// 全局用户信息
				AppVarManager.getInstance().getLoginInfo()
						.setNickName(newNickName);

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
					loginDao.delete(logins);
					loginDao.create(loginInfo_new);

				} catch (Exception e)
				{
					e.printStackTrace();
				}

				if (db != null)
				{
					db.close();
				}
				// Any receiver registered for AMEND_USERINFO is told that user info changed. The
				// result extra nickname hands the new value back to the caller.
				Intent intent = new Intent(ComParams.AMEND_USERINFO);
				sendBroadcast(intent);

				Intent intent1 = new Intent();
				intent1.putExtra("nickname", newNickName);
				setResult(Activity.RESULT_OK, intent1);
				finish();

				break;
			default:
				break;
			}
		};

	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_amend_nickname);
		init_view();
	}

	private void init_view()
	{
		mContext = this;
		tv_Confirm = (TextView) findViewById(R.id.tv_confirm);
		tv_Cancle = (TextView) findViewById(R.id.tv_cancle);
		ed_nickName = (EditText) findViewById(R.id.et_amend_nickname);
		tv_title = (TextView) findViewById(R.id.tv_title);

		tv_title.setText(R.string.register_nickname);
		tv_Confirm.setOnClickListener(this);
		tv_Cancle.setOnClickListener(this);
		ed_nickName.addTextChangedListener(this);

		// Confirm starts grey but still enabled, because afterTextChanged only runs after the
		// first edit. The length checks in onClick therefore also cover an untouched, empty field.
		tv_Confirm.setTextColor(mContext.getResources().getColor(
				R.color.text_grey));

		// 键盘
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		ed_nickName.setFocusable(true);
		ed_nickName.requestFocus();
		final boolean isFocus = ed_nickName.isFocused();
		// Focus is read now and acted on 50 ms later on the main looper. If the field is focused,
		// toggleSoftInput shows the keyboard; otherwise the keyboard is hidden.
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
					imm.hideSoftInputFromWindow(ed_nickName.getWindowToken(), 0);
				}

			}
		}, 50);

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// 取消当前修改昵称操作
		case R.id.tv_cancle:
			// Hides the keyboard and then finishes, after the same 50 ms delay, without sending
			// any result.
			new Handler().postDelayed(new Runnable()
			{

				@Override
				public void run()
				{
					imm.hideSoftInputFromWindow(ed_nickName.getWindowToken(), 0);
					finish();
				}
			}, 50);

			break;
		// 确认提交新昵称
		case R.id.tv_confirm:
			newNickName = ed_nickName.getText().toString();

			// 判断昵称字符长度
             if(newNickName.length()>0&&newNickName.matches("[a-zA-Z_0-9;]+")){
            	 if(newNickName.length()<6){
                 	ToastUtils.show(mContext, R.string.amend_nicknames);
                 	return;
                 }
         		if(newNickName.length()>18){
                 	ToastUtils.show(mContext, R.string.amend_nicknames_more);
                 	return;
                 }
         		amendUserInfo();
             }else{
			if (newNickName.length() < 3)
			{
				ToastUtils.show(mContext, R.string.amend_nicknames);
				return;
			}
			if (newNickName.length() > 9)
			{
				ToastUtils.show(mContext, R.string.amend_nicknames_more);
				return;
			}
			amendUserInfo();
           }
			break;
		default:
			break;
		}
	}

	/**
	 * 请求服务器 开始修改用户昵称
	 */
	private void amendUserInfo()
	{
		// If there is no login info, userId keeps its earlier value, which is null until first
		// set.
		loginInfo = AppVarManager.getInstance().getLoginInfo();
		if (loginInfo != null)
		{
			userId = loginInfo.getUserId();
		}
		AmendUserInfoAsynTask asynTask = new AmendUserInfoAsynTask(mContext,
				handler);
		// Only the third argument, the nickname, carries data; the other fields are sent as empty
		// strings.
		asynTask.execute(userId, "", newNickName, "", "");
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
		if (TextUtils.isEmpty(s.toString()))
		{
			// Empty text disables confirm and greys it out. Any text enables it in white.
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
