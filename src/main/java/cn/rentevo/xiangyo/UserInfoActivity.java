/*
 * Edits the signed-in user's profile using two sources: the "userInfoBean" extra for the first
 * display, and the shared login info in AppVarManager, which is read again before each action and
 * updated after a successful change. Nickname and signature are edited in their own screens. The
 * portrait goes through camera or gallery and an upload task, and sex through the radio group and
 * an update task; both tasks report to the handler. After a change, the login info is rewritten to
 * the database and AMEND_USERINFO is broadcast, which this screen's own receiver also hears to
 * refresh its views. Signing out deletes the stored login rows, clears the shared login info and
 * broadcasts LOGIN_EXIT.
 */
package cn.rentevo.xiangyo;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.rentevo.xiangyo.asynctasks.AmendUserInfoAsynTask;
import cn.rentevo.xiangyo.asynctasks.UploadIconAsynTask;
import cn.rentevo.xiangyo.bean.CommonRspInfo;
import cn.rentevo.xiangyo.bean.GetUserInfoBean;
import cn.rentevo.xiangyo.bean.LoginInfo;
import cn.rentevo.xiangyo.common.AppVarManager;
import cn.rentevo.xiangyo.common.MyLogger;
import cn.rentevo.xiangyo.db.DatabaseHelper;
import cn.rentevo.xiangyo.params.ComParams;
import cn.rentevo.xiangyo.utils.ToastUtils;
import cn.rentevo.xiangyo.view.MyImageView;
import cn.rentevo.xiangyo.view.SelectPictureWindow;

import com.j256.ormlite.dao.Dao;

import java.io.File;
import java.util.List;

/**
 * 个人资料：SetingActivity 用 "userInfoBean" 传入。头像、昵称、个性签名、性别、手机号在这里修改，
 * 修改后的信息通过 AMEND_USERINFO 广播同步；退出登录发出 LOGIN_EXIT 广播。
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {

	/**
	 * Request codes that onActivityResult uses to tell which screen answered.
	 */
	private static final int REQ_NICKNAME = 1;
	private static final int REQ_SIGNATURE = 2;
	private static final int PHOTO_REQUEST_TAKEPHOTO = 3;// 拍照
	private static final int PHOTO_REQUEST_GALLERY = 4;// 从相册中选择

	/**
	 * Sex values as strings. showSex compares them with String.valueOf of the stored sex, and the
	 * chosen value is sent to the update task as it is.
	 */
	private static final String SEX_BOY = "1";
	private static final String SEX_GIRL = "2";

	private Context mContext;
	private GetUserInfoBean userInfoBean;
	private LoginInfo loginInfo;

	private ImageView head_back;
	private TextView head_title;
	private LinearLayout portrait_layout, nickname_layout, signature_layout, mobile_layout;
	private LinearLayout whole_layout;
	private MyImageView portrait_imageView;
	private TextView tv_nickName, tv_signature, tv_mobile;
	private RadioGroup rg_sex;
	private Button btn_exit;

	private SelectPictureWindow selectPictureWindow;
	/**
	 * Set just before the camera starts, because the camera writes its picture to this file given
	 * as EXTRA_OUTPUT rather than returning it in the result.
	 */
	private File tempFile;// 拍照保存的图片
	/**
	 * Held between onCheckedChanged and the handler's 1005 case, which stores it in the login
	 * info.
	 */
	private String newSex;

	private AmendUserInfo amendUserInfoReceiver;
	/**
	 * Reassigned on each save or sign-out from a new DatabaseHelper that is closed afterwards.
	 */
	private Dao<LoginInfo, Integer> loginDao = null;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1001:// 头像上传成功，Message 为新头像地址
				CommonRspInfo info = (CommonRspInfo) msg.obj;
				String portrait = info.getMessage();
				MyLogger.i(TAG, "portrait:" + portrait);
				// Without a returned address or a signed-in user, nothing is stored or broadcast;
				// the preview set in uploadIcon still shows the local file.
				if (!TextUtils.isEmpty(portrait) && AppVarManager.getInstance().getLoginInfo() != null) {
					AppVarManager.getInstance().getLoginInfo().setPortrait(portrait);
					saveLoginInfo();
					sendBroadcast(new Intent(ComParams.AMEND_USERINFO));
				}
				break;
			case 1002:
				// On failure only a toast is shown; the portrait view keeps the local picture set
				// in uploadIcon.
				ToastUtils.show(mContext, R.string.upload_icon_fail);
				break;
			case 1003:// 性别修改失败
				String errInfo = (String) msg.obj;
				ToastUtils.show(mContext, TextUtils.isEmpty(errInfo) ? "修改失败" : errInfo);
				// Resets the radio group to the stored sex without firing onCheckedChanged, which
				// undoes the user's choice on screen.
				showSex();
				break;
			case 1005:// 性别修改成功
				if (AppVarManager.getInstance().getLoginInfo() != null) {
					// newSex is stored only here, so the saved sex changes only after the update
					// reports success.
					AppVarManager.getInstance().getLoginInfo().setSex(newSex);
					saveLoginInfo();
					sendBroadcast(new Intent(ComParams.AMEND_USERINFO));
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);
		init_view();
		init_brocast();
	}

	private void init_view() {
		mContext = this;
		userInfoBean = (GetUserInfoBean) getIntent().getSerializableExtra("userInfoBean");
		// Read here for display only. Later code reads AppVarManager again because the shared
		// object can change; loginOut, for one, sets it to null.
		loginInfo = AppVarManager.getInstance().getLoginInfo();

		whole_layout = (LinearLayout) findViewById(R.id.userinfo_layout);
		head_back = (ImageView) findViewById(R.id.head_back);
		head_title = (TextView) findViewById(R.id.head_title);
		portrait_layout = (LinearLayout) findViewById(R.id.portrait_linearLayout);
		nickname_layout = (LinearLayout) findViewById(R.id.nickname_linearLayout);
		signature_layout = (LinearLayout) findViewById(R.id.signature_linearLayout);
		mobile_layout = (LinearLayout) findViewById(R.id.mobile_linearLayout);
		portrait_imageView = (MyImageView) findViewById(R.id.portrait_imageView);
		tv_nickName = (TextView) findViewById(R.id.tv_nickName);
		tv_signature = (TextView) findViewById(R.id.tv_signature);
		tv_mobile = (TextView) findViewById(R.id.tv_mobile);
		rg_sex = (RadioGroup) findViewById(R.id.rg_sex);
		btn_exit = (Button) findViewById(R.id.btn_exit);

		head_title.setText(R.string.userinfo);
		head_back.setOnClickListener(this);
		portrait_layout.setOnClickListener(this);
		nickname_layout.setOnClickListener(this);
		signature_layout.setOnClickListener(this);
		mobile_layout.setOnClickListener(this);
		btn_exit.setOnClickListener(this);

		// The extra takes priority over the shared login info for the first display. The mobile
		// number is set in onResume, not here.
		if (userInfoBean != null) {
			tv_nickName.setText(userInfoBean.getNickName());
			tv_signature.setText(userInfoBean.getSignature());
			portrait_imageView.setImage(userInfoBean.getPortrait(), ImageView.ScaleType.CENTER_CROP, R.drawable.login_head1);
		} else if (loginInfo != null) {
			tv_nickName.setText(loginInfo.getNickName());
			tv_signature.setText(loginInfo.getSignature());
			portrait_imageView.setImage(loginInfo.getPortrait(), ImageView.ScaleType.CENTER_CROP, R.drawable.login_head1);
		}
		// 先显示已有的性别，再监听，避免初始化时提交修改
		showSex();
		rg_sex.setOnCheckedChangeListener(this);
	}

	private void init_brocast() {
		amendUserInfoReceiver = new AmendUserInfo();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ComParams.AMEND_USERINFO);
		// Registered here and unregistered in onDestroy, so broadcasts that arrive while the
		// screen exists, including the ones it sends itself, refresh the views.
		registerReceiver(amendUserInfoReceiver, intentFilter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 更换手机号后回到这里时显示新号码
		loginInfo = AppVarManager.getInstance().getLoginInfo();
		if (loginInfo != null) {
			tv_mobile.setText(loginInfo.getMobile());
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(amendUserInfoReceiver);
		super.onDestroy();
	}

	private void showSex() {
		// The listener is detached while checking so that a check made by code does not start an
		// update task; it is attached again at the end.
		rg_sex.setOnCheckedChangeListener(null);
		loginInfo = AppVarManager.getInstance().getLoginInfo();
		// With no login or an unknown value, both buttons are cleared. For example, a stored sex
		// of 1 becomes "1" and checks the boy button.
		String sex = loginInfo == null ? "" : String.valueOf(loginInfo.getSex());
		if (SEX_BOY.equals(sex)) {
			rg_sex.check(R.id.rb_boy);
		} else if (SEX_GIRL.equals(sex)) {
			rg_sex.check(R.id.rb_girl);
		} else {
			rg_sex.clearCheck();
		}
		rg_sex.setOnCheckedChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.head_back:
			finish();
			break;
		case R.id.portrait_linearLayout:
			// A new window is created on each tap. Its take-photo and pick-photo buttons are
			// handled in this same onClick, and those cases dismiss selectPictureWindow, so they
			// rely on the portrait row having been tapped first.
			selectPictureWindow = new SelectPictureWindow(mContext, this);
			selectPictureWindow.showAtLocation(whole_layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.btn_take_photo:
			selectPictureWindow.dismiss();
			// Uses the external cache when available and the internal cache otherwise. The
			// millisecond time stamp gives each capture a new file name.
			File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
			tempFile = new File(dir, "portrait_" + System.currentTimeMillis() + ".jpg");
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
			startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
			break;
		case R.id.btn_pick_photo:
			selectPictureWindow.dismiss();
			intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
			break;
		case R.id.nickname_linearLayout:
			intent = new Intent(mContext, AmendNickNameActivity.class);
			startActivityForResult(intent, REQ_NICKNAME);
			break;
		case R.id.signature_linearLayout:
			intent = new Intent(mContext, AmendSignatureActivity.class);
			// AmendSignatureActivity reads the key as "singature"
			intent.putExtra("singature", tv_signature.getText().toString());
			startActivityForResult(intent, REQ_SIGNATURE);
			break;
		case R.id.mobile_linearLayout:
			// The phone screen is started without a result; onResume picks up the new number.
			startActivity(new Intent(mContext, EditPhoneActivity.class));
			break;
		case R.id.btn_exit:
			loginOut();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// clearCheck reports -1, which matches neither button, so the method returns without
		// sending anything.
		if (checkedId == R.id.rb_boy) {
			newSex = SEX_BOY;
		} else if (checkedId == R.id.rb_girl) {
			newSex = SEX_GIRL;
		} else {
			return;
		}
		loginInfo = AppVarManager.getInstance().getLoginInfo();
		// Without a signed-in user no update is sent.
		if (loginInfo != null) {
			// The sex is the fourth of five arguments; the other fields are passed empty.
			new AmendUserInfoAsynTask(mContext, handler).execute(loginInfo.getUserId(), "", "", newSex, "");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results, such as backing out of the camera, change nothing.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case REQ_NICKNAME:
			if (data != null) {
				// Only the view is updated here; this case does not touch the shared login info.
				tv_nickName.setText(data.getStringExtra("nickname"));
			}
			break;
		case REQ_SIGNATURE:
			if (data != null) {
				tv_signature.setText(data.getStringExtra("newSignature"));
			}
			break;
		case PHOTO_REQUEST_TAKEPHOTO:
			// The upload starts only if a file exists at the path chosen before the camera was
			// started.
			if (tempFile != null && tempFile.exists()) {
				uploadIcon(tempFile.getAbsolutePath());
			}
			break;
		case PHOTO_REQUEST_GALLERY:
			if (data != null && data.getData() != null) {
				uploadIcon(getPicturePath(data.getData()));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 相册返回的 Uri 转成图片文件路径
	 */
	private String getPicturePath(Uri uri) {
		// A file URI already holds the path; other URIs are resolved through the media DATA
		// column.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
			}
			cursor.close();
		}
		// Returns null when the query gives no cursor or no row, and uploadIcon turns that into a
		// failure toast.
		return path;
	}

	/**
	 * 上传头像，成功后由 handler 的 1001 更新
	 */
	private void uploadIcon(String path) {
		loginInfo = AppVarManager.getInstance().getLoginInfo();
		if (TextUtils.isEmpty(path) || loginInfo == null) {
			ToastUtils.show(mContext, R.string.upload_icon_fail);
			return;
		}
		MyLogger.i(TAG, "upload portrait:" + path);
		// The local picture is shown at once, before the upload finishes.
		portrait_imageView.setImage("file://" + path, ImageView.ScaleType.CENTER_CROP, R.drawable.login_head1);
		new UploadIconAsynTask(mContext, handler).execute(loginInfo.getUserId(), path);
	}

	/**
	 * 重新存储最新的用户信息
	 */
	private void saveLoginInfo() {
		DatabaseHelper db = null;
		try {
			db = new DatabaseHelper(mContext);
			loginDao = db.getLoginDao();
			// All stored login rows are deleted and the current one is written back, so the table
			// holds a single row matching AppVarManager. Both callers check that the shared login
			// info is not null first.
			List<LoginInfo> logins = loginDao.queryForAll();
			loginDao.delete(logins);
			loginDao.create(AppVarManager.getInstance().getLoginInfo());
		} catch (Exception e) {
			// A failure is only printed; the in-memory login info keeps the change even if the
			// database write failed.
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * 退出登录：清除保存的登录信息，通知各界面
	 */
	private void loginOut() {
		DatabaseHelper db = null;
		try {
			db = new DatabaseHelper(mContext);
			loginDao = db.getLoginDao();
			List<LoginInfo> logins = loginDao.queryForAll();
			loginDao.delete(logins);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		// The shared login info is cleared even if the database delete failed. LOGIN_EXIT is
		// broadcast only after that, so receivers see the signed-out state.
		AppVarManager.getInstance().setLoginInfo(null);
		sendBroadcast(new Intent(ComParams.LOGIN_EXIT));
		finish();
	}

	/**
	 * 用户信息修改后刷新显示
	 */
	public class AmendUserInfo extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Reads again the shared login info, which the sender updated before broadcasting. It
			// copies the values into the views and into userInfoBean, so the bean no longer holds
			// the values it was opened with. Sex is not refreshed here; showSex handles it.
			loginInfo = AppVarManager.getInstance().getLoginInfo();
			if (loginInfo != null) {
				tv_nickName.setText(loginInfo.getNickName());
				tv_signature.setText(loginInfo.getSignature());
				tv_mobile.setText(loginInfo.getMobile());
				portrait_imageView.setImage(loginInfo.getPortrait(), ImageView.ScaleType.CENTER_CROP, R.drawable.login_head1);
				if (userInfoBean != null) {
					userInfoBean.setNickName(loginInfo.getNickName());
					userInfoBean.setSignature(loginInfo.getSignature());
					userInfoBean.setPortrait(loginInfo.getPortrait());
				}
			}
		}
	}
}
