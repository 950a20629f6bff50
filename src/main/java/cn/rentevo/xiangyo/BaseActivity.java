/*
 * A base screen that keeps a "normal state" flag in step with the lifecycle and forwards resume
 * and pause to the image loader and both analytics services. In onCreate it joins the activity
 * stack, registers its own connectivity receiver and, except on the splash screen, tints the
 * system bars; onDestroy undoes the stack entry and the receiver. Loading, error and empty views
 * are handed to UIManager, while content views must be set through setSubContentView before show
 * or hide has any effect.
 */
package cn.rentevo.xiangyo;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.rentevo.xiangyo.base.SystemBarTintManager;
import cn.rentevo.xiangyo.common.ActivityStackManager;
import cn.rentevo.xiangyo.common.UIManager;
import cn.rentevo.xiangyo.utils.CollectionUtil;
import cn.rentevo.xiangyo.utils.DialogUtils;
import cn.rentevo.xiangyo.view.ViewController;

import com.baidu.mobstat.StatService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;
import java.util.List;

/**
 * 自带LoadingView及错误处理View的activity<br>
 */
public class BaseActivity extends FragmentActivity implements ViewController {

	/**
	 * Read from the runtime class at construction, so each subclass gets its own name rather than
	 * "BaseActivity".
	 */
	public final String TAG = getClass().getSimpleName();

	/**
	 * 是否处于正常状态
	 */
	private boolean mState;
	/**
	 * 内容view
	 */
	protected View[] mSubContentView;

	protected SystemBarTintManager tintManager;

	@Override
	protected void onResume() {
		super.onResume();
		mState = true;
		// Image loading is paused in onPause and stopped in onDestroy, so it runs only while this
		// screen is in the foreground.
		ImageLoader.getInstance().resume();
		MobclickAgent.onResume(this);
		
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mState = false;
		ImageLoader.getInstance().pause();
		MobclickAgent.onPause(this);
		StatService.onPause(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mState = false;
		// Paired with finishActivity in onDestroy, which removes this instance from the stack
		// again.
		ActivityStackManager.getInstance().startActivity(this);

		/*
		 * 网络监听
		 */
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		// Every created instance registers its own receiver, so the unregisterReceiver call in
		// onDestroy must stay paired with this one.
		registerReceiver(mConnectReciver, localIntentFilter);

		// The exact simple name is compared, so only a class named SplashActivity skips tinting; a
		// subclass of it with another name is still tinted.
		if (!getClass().getSimpleName().equals("SplashActivity")) {

			// The translucent status flag is only applied on API 19 and later, which matches the
			// TargetApi on setTranslucentStatus.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				setTranslucentStatus(true);
			}

			// create our manager instance after the content view is set
			tintManager = new SystemBarTintManager(this);
			// enable status bar tint
			tintManager.setStatusBarTintEnabled(true);
			// enable navigation bar tint
			tintManager.setNavigationBarTintEnabled(true);
			// set a custom tint color for all system bars
			tintManager.setStatusBarTintResource(R.color.bg_app_color);

			AnalyticsConfig.setAppkey("YOUR_UMENG_APPKEY");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mState = false;
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// mState becomes true here and in onResume; every other lifecycle step clears it, so
		// isNomalState is true only between a state restore or resume and the next pause, stop or save.
		mState = true;
	}

	@Override
	protected void onStart() {
		super.onStart();
		mState = false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		mState = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ImageLoader.getInstance().stop();

		ActivityStackManager.getInstance().finishActivity(this);
		mState = false;

		unregisterReceiver(mConnectReciver);

	}

	// ---------继承---------
	@Override
	public View showErrorView(String message) {
		return UIManager.getInstance().showErrorView(this, message);
	}

	@Override
	public void showLoadView() {
		UIManager.getInstance().showLoadView(this);
	}

	@Override
	public void showContentView() {
		// With no content views set this is a no-op; null entries are skipped, so
		// setSubContentView(a, null, b) shows only a and b.
		if (mSubContentView == null) {
			return;
		}
		List<View> list = Arrays.asList(mSubContentView);
		// A zero-length array, as from setSubContentView() with no arguments, gives an empty list
		// and nothing changes.
		if (!CollectionUtil.isEmpty(list)) {
			for (int i = 0; i < mSubContentView.length; i++) {
				View view = mSubContentView[i];
				if (view != null) {
					view.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	public void hideContentView() {
		if (mSubContentView == null) {
			return;
		}
		List<View> list = Arrays.asList(mSubContentView);
		if (!CollectionUtil.isEmpty(list)) {
			for (int i = 0; i < mSubContentView.length; i++) {
				View view = mSubContentView[i];
				if (view != null) {
					view.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void hideLoadView() {
		UIManager.getInstance().hideLoadView(this);

	}

	@Override
	public void hideErrorView() {
		UIManager.getInstance().hideErrorView(this);

	}

	@Override
	public View showEmptyView(String message) {
		return UIManager.getInstance().showEmptyView(this, message);
	}

	@Override
	public void hideEmptyView() {
		UIManager.getInstance().hideEmptyView(this);
	}

	/**
	 * 设置内容(需要展示,隐藏的view)
	 */
	public void setSubContentView(View... view) {
		// A caller that passes an existing array hands over that same array, so later changes to
		// it are seen by show and hide.
		this.mSubContentView = view;
	}

	/**
	 * @return 是否处于正常状态
	 */
	public boolean isNomalState() {
		return mState;
	}

	/**
	 * 设置状态栏透明
	 */
	@TargetApi(19)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			// OR sets only the translucent bit, and the AND with its complement clears only that
			// bit, so other window flags are kept.
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		// The edited params must be written back for the window to pick up the change.
		win.setAttributes(winParams);
	}

	/*
	 * 网络变化的广播监听
	 */
	protected boolean mReceiverIsRegiest = false;// 广播是否已经注册
	/**
	 * Holds the dialog from the latest disconnect so a later connect broadcast can dismiss it.
	 */
	private Dialog netDialog;

	public BroadcastReceiver mConnectReciver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent
					.getAction())) {
				// When the extra is missing it defaults to false, which is handled as a
				// connection.
				boolean disConntectivity = intent.getBooleanExtra(
						"noConnectivity", false);
				if (disConntectivity) {// 断开
					netDialog = DialogUtils.showNetSettingDialog(context);
				} else {
					// The check passes connect broadcasts that arrive with no dialog shown, and
					// clearing the field afterwards stops a second connect from dismissing the
					// same dialog again.
					if (netDialog != null) { // 如果存在网络提示框，连接上网络了则取消提示框
						netDialog.dismiss();
						netDialog = null;
					}
				}
			}
		}
	};

}
