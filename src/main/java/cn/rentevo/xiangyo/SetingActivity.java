/*
 * Shows the settings screen: profile summary, draft count, Wi-Fi download switch, picture quality
 * choice, Sina Weibo auto-share authorization and cache clearing. onCreate builds the views from
 * saved preferences and the profile passed in the launching intent, registers two broadcast
 * receivers and opens the draft database, all of which onDestroy releases. User actions that need
 * confirmation or run off the UI thread report back through one Handler, whose message codes drive
 * the switch, share icon and toasts. The Weibo flag is kept in both isShare and saved preferences,
 * and every flip of it goes through the handler.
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
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.rentevo.xiangyo.bean.GetUserInfoBean;
import cn.rentevo.xiangyo.bean.LoginInfo;
import cn.rentevo.xiangyo.bean.TravelNoteParams;
import cn.rentevo.xiangyo.common.AppVarManager;
import cn.rentevo.xiangyo.common.MyLogger;
import cn.rentevo.xiangyo.db.DatabaseHelper;
import cn.rentevo.xiangyo.params.ComParams;
import cn.rentevo.xiangyo.utils.CollectionUtil;
import cn.rentevo.xiangyo.utils.DataCleanManager;
import cn.rentevo.xiangyo.utils.DialogUtils;
import cn.rentevo.xiangyo.utils.ToastUtils;
import cn.rentevo.xiangyo.utils.Utils;
import cn.rentevo.xiangyo.view.MyImageView;
import cn.rentevo.xiangyo.view.MyProgressDialog;
import cn.rentevo.xiangyo.view.SlipButton;

import com.j256.ormlite.dao.Dao;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;

import java.sql.SQLException;
import java.util.List;

/**
 * 设置界面
 *
 * */
public class SetingActivity extends BaseActivity implements View.OnClickListener , RadioGroup.OnCheckedChangeListener {

	private Context mContext;
	
	/**
	 * Profile passed in by the launching intent; may be null, in which case the header views stay
	 * unfilled until an AMEND_USERINFO broadcast arrives.
	 */
	private GetUserInfoBean userInfoBean;
	
	private LinearLayout about_linearLayout , draft_linearLayout , notice_seting_linearLayout ,userInfo_linearLayout;
	private Button btn_clearCache;
	
	private TextView tv_nickName , tv_num_draft , tv_signature;
	private TextView tv_title;
	private ImageView back_image;
	private MyImageView portrait_imageView;
	private SlipButton slipButton;
	
	/**设置新浪微博*/
	private ImageView iv_share;
	/**
	 * Mirrors the saved auto-share flag; the handler flips it and writes it back on each authorize
	 * or revoke.
	 */
	private boolean isShare = false;
	
	private AmendUserInfo amendUserInfoReceiver;
	private LoginOutReceiver loginOutReceiver;
	private MyProgressDialog progressDialog;
	
	private LoginInfo loginInfo;
	private TextView tv_default;
	private RadioGroup mTabs;
	
	
	
	private DatabaseHelper dbHelper;
	private List<TravelNoteParams> notes;
	/**
	 * Stays null if init_db fails, so onResume checks it before querying.
	 */
	private Dao<TravelNoteParams, Integer> noteDao = null;
	UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seting);
		init_view();
		
		init_brocast();
		init_db();
		
	}
	
	/**
	 * Counts saved travel-note drafts; the label is set only when the list is not empty, since on
	 * a fresh screen it has no previous value to clear.
	 */
	private void init_db(){
		try {
			dbHelper = new DatabaseHelper(mContext);
			noteDao = dbHelper.getNoteDao();
			notes = noteDao.queryForAll();
			MyLogger.i("草稿箱个数： " +notes.size());
			if(!CollectionUtil.isEmpty(notes)){
				tv_num_draft.setText(String.valueOf(notes.size()));
			}
		} catch (Exception e) {
			e.printStackTrace();
			
		}
		
	}
	/**
	 * Both receivers must be unregistered in onDestroy, which assumes this method ran in onCreate.
	 */
	private void init_brocast(){
		
		loginOutReceiver = new LoginOutReceiver();
		IntentFilter intentFilterOut = new IntentFilter();
		intentFilterOut.addAction(ComParams.LOGIN_EXIT);
		registerReceiver(loginOutReceiver, intentFilterOut);
		
		amendUserInfoReceiver = new AmendUserInfo();
		IntentFilter intentFilterOut2 = new IntentFilter();
		intentFilterOut2.addAction(ComParams.AMEND_USERINFO);
		registerReceiver(amendUserInfoReceiver, intentFilterOut2);
		
	}
	
	@Override
	protected void onDestroy() {
		unregisterReceiver(loginOutReceiver);
		unregisterReceiver(amendUserInfoReceiver);
		if (dbHelper != null) {
			dbHelper.close();
			dbHelper = null;
		}
		super.onDestroy();
	}
	/**
	 * Requeries drafts each time the screen returns, e.g. after DraftsActivity deletes some;
	 * unlike init_db it blanks the label when none remain.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		try {
			if(noteDao!=null){
				notes = noteDao.queryForAll();
				MyLogger.i("草稿箱个数： " +notes.size());
				if(!CollectionUtil.isEmpty(notes)){
					tv_num_draft.setText(String.valueOf(notes.size()));
				}else{
					tv_num_draft.setText("");
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	
	
	private void init_view() {
		// mContext is set here first, so init_db, called after this in onCreate, can use it.
		mContext = this;

		userInfoBean = (GetUserInfoBean) getIntent().getSerializableExtra("userInfoBean");
		
		userInfo_linearLayout = (LinearLayout) findViewById(R.id.userinfo_linearLayout);
		draft_linearLayout = (LinearLayout) findViewById(R.id.draft_linearLayout);
		notice_seting_linearLayout = (LinearLayout)findViewById(R.id.notice_seting_linearLayout);
		about_linearLayout = (LinearLayout) findViewById(R.id.about_linearLayout);
		portrait_imageView = (MyImageView) findViewById(R.id.portrait_imageView);
		slipButton = (SlipButton) findViewById(R.id.sb_download_wifi);
		btn_clearCache = (Button) findViewById(R.id.btn_clearCache);
		tv_nickName = (TextView) findViewById(R.id.tv_nickName);
		tv_num_draft = (TextView) findViewById(R.id.tv_num_draft);
		tv_signature = (TextView) findViewById(R.id.tv_signature);
		tv_default = (TextView) findViewById(R.id.tv_default);
		tv_title = (TextView) findViewById(R.id.head_title);
		back_image = (ImageView) findViewById(R.id.head_back);
		iv_share = (ImageView) findViewById(R.id.iv_share);
		mTabs = (RadioGroup) findViewById(R.id.tabs);
		
		
		btn_clearCache.setOnClickListener(this);
		back_image.setOnClickListener(this);
		iv_share.setOnClickListener(this);
		mTabs.setOnCheckedChangeListener(this);
		// The listener is attached before check(), so this initial check also fires
		// onCheckedChanged and saves the same value back.
		if(Utils.isNomalPic(mContext)){
			mTabs.check(R.id.rb_nomal);
		}else{
			mTabs.check(R.id.rb_high);
		}
		
		//微博自动分享按钮的状态
		isShare = Utils.isAutoShare(mContext);
		if(!isShare){ 
			iv_share.setImageResource(R.drawable.icon_sj_b6);
		}else{
			iv_share.setImageResource(R.drawable.icon_sj_c6);
		}
		if (Utils.isWifiDownload(mContext)) {
			slipButton.setCheckAndInvalidate(true);
		} else {
			slipButton.setCheckAndInvalidate(false);
		}
		// Turning the switch on saves at once; turning it off only opens a dialog, and the
		// handler's 1010 or 1011 then saves the off state or puts the switch back on.
		slipButton.SetOnChangedListener(new SlipButton.OnChangedListener() {

			@Override
			public void OnChanged(boolean CheckState) {
				if (CheckState) {
					Utils.saveWifiDownloadStatus(mContext, CheckState);
				} else {
					DialogUtils.closeWifiDialog(mContext, handler);
				}
			}

		});
		userInfo_linearLayout.setOnClickListener(this);
		draft_linearLayout.setOnClickListener(this);
		notice_seting_linearLayout.setOnClickListener(this);
		about_linearLayout.setOnClickListener(this);
		tv_title.setText(R.string.seting);

		if (userInfoBean != null) {
			tv_nickName.setText(userInfoBean.getNickName());
			// With no signature, a default text built from the nickname is shown instead.
			if(TextUtils.isEmpty(userInfoBean.getSignature())){
				tv_signature.setText(getString(R.string.signature,userInfoBean.getNickName()));
			}else{
				tv_signature.setText(userInfoBean.getSignature());
			}
			MyLogger.i("签名："+userInfoBean.getSignature());
			portrait_imageView.setImage(userInfoBean.getPortrait(),ImageView.ScaleType.CENTER_CROP, R.drawable.login_head1);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_back:
			finish();
			break;

		case R.id.userinfo_linearLayout:
				Intent intent = new Intent(mContext, UserInfoActivity.class);
				// Passes the bean that AmendUserInfo keeps updated, so the edit screen starts from
				// current values.
				intent.putExtra("userInfoBean", userInfoBean);
				startActivity(intent);
			break;

		case R.id.draft_linearLayout:
			Utils.startActivity(mContext, DraftsActivity.class);
			break;

		case R.id.notice_seting_linearLayout:
			Utils.startActivity(mContext, NoticeSetingActivity.class);
			break;

		case R.id.iv_share:
			// A tap toggles: when already authorized it asks for confirmation before revoking;
			// otherwise it starts Sina authorization.
			if(isShare){
				//取消授权
				DialogUtils.canclePageCardDialog(mContext, handler, "你确定要取消授权？");
			}else{
				//授权
				doOauthVerify();
			}
			break;
		case R.id.about_linearLayout:
			Utils.startActivity(mContext, AboutXiangyoActivity.class);
			break;
		case R.id.btn_clearCache:
			// The size is read before clearing, so the toast reports how much was freed; on any
			// exception it reports "0KB" instead. Both paths close the dialog, and
			// stopProgressDialog posts to the UI thread because this runs on a worker thread.
			startProgressDialog();
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						String cacheSize = DataCleanManager.getTotalCacheSize(mContext);
						DataCleanManager.clearAllCache(mContext);
						Message msg = new Message();
						msg.what = 444;
						msg.obj = cacheSize;
						handler.sendMessage(msg);// 通知UI线程更新UI代码
						stopProgressDialog();
					} catch (Exception e) {
						Message msg = new Message();
						msg.what = 444;
						msg.obj = "0KB";
						handler.sendMessage(msg);// 通知UI线程更新UI代码
						e.printStackTrace();
						stopProgressDialog();
					}

				}

			}).start();
			break;

		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Wi-Fi-only download was confirmed off: update the switch and save false.
			case 1010://wifi
				slipButton.setCheckAndInvalidate(false);
				Utils.saveWifiDownloadStatus(mContext, false);
				break;
			// Turning it off was declined: restore the switch without saving, since the stored
			// value is still true.
			case 1011:
				slipButton.setCheckAndInvalidate(true);
				break;
			case 444://清理缓存
				String cacheSize = (String) msg.obj;
				ToastUtils.show(mContext, "已清理缓存" + cacheSize);
				break;
			// Sent only after authorization succeeds, which starts only when isShare is false, so
			// the flip sets it to true.
			case 2001:
				iv_share.setImageResource(R.drawable.icon_sj_c6);
				isShare = !isShare;
				Utils.saveAutoShare(mContext, isShare);
				break;
			// Sent from sinaLogout, reached only while isShare is true, so the flip sets it to
			// false.
			case 2002:
				ToastUtils.show(mContext, "取消授权成功");
				iv_share.setImageResource(R.drawable.icon_sj_b6);
				isShare = !isShare;
				Utils.saveAutoShare(mContext, isShare);
				break;
			case 101://注销
				sinaLogout();
				break;
			default:
				break;
			}
		}

	};
	/**
	 * 点击授权,自动分享
	 * */
	private void doOauthVerify() {
		// 设置新浪SSO handler
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		// Success requires a non-empty uid in the returned bundle; an empty or null bundle is
		// reported as failure and isShare is left unchanged.
		mController.doOauthVerify(SetingActivity.this, SHARE_MEDIA.SINA,
				new SocializeListeners.UMAuthListener() {
					@Override
					public void onStart(SHARE_MEDIA platform) {
						MyLogger.i("授权开始");
					}

					@Override
					public void onError(SocializeException e, SHARE_MEDIA platform) {
						MyLogger.i("授权错误");
					}

					@Override
					public void onComplete(Bundle value, SHARE_MEDIA platform) {
						if (value != null && !TextUtils.isEmpty(value.getString("uid"))) {
							MyLogger.i("授权成功");
							ToastUtils.show(mContext, "授权成功");
							handler.sendEmptyMessage(2001);
						} else {
							ToastUtils.show(mContext, "授权失败");
							MyLogger.i("授权失败");
						}
					}

					@Override
					public void onCancel(SHARE_MEDIA platform) {
						MyLogger.i("授权取消");
						ToastUtils.show(mContext, "授权取消");
					}
				});
	}
	/**
	 * 取消新浪微博授权,自动分享的状态也被关闭
	 * */
	private void sinaLogout() {
		// The UI and saved flag switch off right away; the deleteOauth listener ignores the
		// result, so they do not wait for it.
		handler.sendEmptyMessage(2002);
		mController.deleteOauth(mContext, SHARE_MEDIA.SINA, new SocializeListeners.SocializeClientListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(int status, SocializeEntity entity) {
			}
		});
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Gives the Sina SSO handler set in doOauthVerify the activity result, so the
		// authorization started there can complete.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}

	}

	/**
	 * 创建进度条对话框
	 */
	private void startProgressDialog() {
		// Reuses an existing dialog; stopProgressDialog nulls the field, so the next start creates
		// a new one.
		if (progressDialog == null) {
			progressDialog = MyProgressDialog.show(mContext);
			progressDialog.setCancelable(true);
		}
		progressDialog.show();
	}

	/**
	 * 关闭进度条对话框
	 */
	private void stopProgressDialog() {
		// Posted to the handler so the dialog is closed on the UI thread even when called from the
		// cache worker thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (progressDialog != null) {
					progressDialog.cancel();
					progressDialog = null;
				}
			}
		});
	}
	public class LoginOutReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			MyLogger.i(TAG, "LoginOutReceiver");
			// Closes settings when the user logs out elsewhere in the app.
			finish();
		}
	};
	
	public class AmendUserInfo extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			MyLogger.i(TAG, "amendUserInfoReceiver");
			// Reads the updated profile from the shared AppVarManager and copies it into both the
			// views and userInfoBean. The bean is updated too, so a later UserInfoActivity launch
			// gets the new values.
			loginInfo = AppVarManager.getInstance().getLoginInfo();
			if (loginInfo != null) {
				tv_nickName.setText(loginInfo.getNickName());
				if (userInfoBean != null) {
					userInfoBean.setNickName(loginInfo.getNickName());
				}
				tv_signature.setText(loginInfo.getSignature());
				if (userInfoBean != null) {
					userInfoBean.setSignature(loginInfo.getSignature());
				}
				portrait_imageView.setImage(loginInfo.getPortrait(),ImageView.ScaleType.CENTER_CROP, R.drawable.login_head1);
				if (userInfoBean != null) {
					userInfoBean.setPortrait(loginInfo.getPortrait());
					userInfoBean.setSex(loginInfo.getSex());
				}
			}
		}
	};

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		 // The normal option saves true and the high option saves false, matching Utils.isNomalPic
		 // read in init_view.
		 switch (checkedId) {
	        case R.id.rb_high:
	        	Utils.savePicDef(mContext, false);
	            break;
	        case R.id.rb_nomal:
	            Utils.savePicDef(mContext, true);
	            break;
		 }
	}
	
}
