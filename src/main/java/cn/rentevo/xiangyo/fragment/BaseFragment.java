/*
 * Routes the loading, error and empty overlays of the ViewController interface to the shared
 * UIManager, and shows or hides a registered group of content views. Every overlay call passes
 * mParentView as it stands at that moment, so a subclass must call setParentView while building
 * its view, before any show or hide call. The class also tracks whether the fragment is resumed,
 * and reports page start and end to two analytics SDKs on resume and pause.
 */
package cn.rentevo.xiangyo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.rentevo.xiangyo.common.UIManager;
import cn.rentevo.xiangyo.view.ViewController;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

public class BaseFragment extends Fragment implements ViewController {

	/** debug 使用 */
	public final String TAG = getClass().getSimpleName();

	/** 是否处于前台 */
	private boolean mState;
	private String mLable;
	private String mBindPath;
	/**
	 * Stays -1 until setIndex is called.
	 */
	private int mIndex = -1;
	private boolean mLazyLoadImage = true;
	private View mParentView;

	/**
	 * Shown and hidden together by showContentView and hideContentView; null entries are skipped,
	 * and a null or empty array makes both calls do nothing.
	 */
	private View[] mSubContentView;

	public void setLazyLoadImage(boolean arg) {
		mLazyLoadImage = arg;
	}

	protected boolean getLazyLoadImage() {
		return mLazyLoadImage;
	}

	public void setIndex(int index) {
		mIndex = index;
	}

	protected int getIndex() {
		return mIndex;
	}

	public View getParentView() {
		return mParentView;
	}

	public void setParentView(View parentView) {
		this.mParentView = parentView;
	}

	public void setSubContentView(View... view) {
		mSubContentView = view;
	}

	public String getLable() {
		return mLable;
	}

	public void setLable(String lable) {
		this.mLable = lable;
	}

	public void setBindPath(String path) {
		this.mBindPath = path;
	}

	public String getBindPath() {
		return mBindPath;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public View showErrorView(String message) {
		// Passes the registered parent view to UIManager and returns the view UIManager builds for
		// the message.
		return UIManager.getInstance().showErrorView(mParentView, message);
	}

	@Override
	public void showLoadView() {
		UIManager.getInstance().showLoadView(mParentView);
	}

	@Override
	public void showContentView() {
		if (mSubContentView != null && mSubContentView.length > 0) {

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
		if (mSubContentView != null && mSubContentView.length > 0) {

			for (int i = 0; i < mSubContentView.length; i++) {
				View view = mSubContentView[i];
				if (view != null) {
					// GONE takes the views out of layout entirely, unlike INVISIBLE, which keeps
					// their space.
					view.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void hideLoadView() {
		UIManager.getInstance().hideLoadView(mParentView);
	}

	@Override
	public void hideErrorView() {
		UIManager.getInstance().hideErrorView(mParentView);
	}

	@Override
	public View showEmptyView(String message) {

		return UIManager.getInstance().showEmptyView(mParentView, message);
	}

	@Override
	public void hideEmptyView() {
		UIManager.getInstance().hideEmptyView(mParentView);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mState = false;

	}

	@Override
	public void onStart() {
		super.onStart();
		mState = false;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mState = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clears any empty or error overlay left from an earlier load each time the fragment
		// returns to the foreground.
		hideEmptyView();
		hideErrorView();
		// Set before the analytics calls; the page name is the fixed string MainScreen for every
		// subclass, matching the onPageEnd call in onPause so start and end stay paired.
		mState = true;
		/*
		 * 友盟统计
		 */
		MobclickAgent.onPageStart("MainScreen"); // 统计页面
		/*
		 * 百度统计
		 */
		StatService.onResume(this);

	}

	@Override
	public void onPause() {
		super.onPause();
		// Cleared first, so isNomalState reports false while the analytics pause calls run.
		mState = false;
		/*
		 * 友盟统计
		 */
		MobclickAgent.onPageEnd("MainScreen");
		/**
		 * 百度统计
		 */
		StatService.onPause(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		mState = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mState = false;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mState = false;
	}

	/**
	 * True only while the fragment is between onResume and onPause.
	 */
	public boolean isNomalState() {
		return mState;
	}

}
