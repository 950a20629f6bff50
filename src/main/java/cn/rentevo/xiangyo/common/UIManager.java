package cn.rentevo.xiangyo.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.rentevo.xiangyo.R;

/**
 * 屏幕尺寸、全局Context，以及页面中空数据/错误提示view的显示与隐藏。
 * 提示view是页面布局里id为 empty_message / error_message 的TextView；布局里没有时什么也不做，返回null。
 */
public class UIManager {

	private static UIManager instance;

	private Context baseContext;
	private int width;
	private int height;
	private int density;

	private UIManager() {
	}

	public static synchronized UIManager getInstance() {
		if (instance == null) {
			instance = new UIManager();
		}
		return instance;
	}

	public Context getBaseContext() {
		return baseContext;
	}

	public void setBaseContext(Context baseContext) {
		this.baseContext = baseContext;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}


	public void setDensity(int density) {
		this.density = density;
	}

	// ---------Activity---------
	public View showErrorView(Activity activity, String message) {
		return showMessage(activity.findViewById(R.id.error_message), message);
	}

	public void hideErrorView(Activity activity) {
		hide(activity.findViewById(R.id.error_message));
	}

	public View showEmptyView(Activity activity, String message) {
		return showMessage(activity.findViewById(R.id.empty_message), message);
	}

	public void hideEmptyView(Activity activity) {
		hide(activity.findViewById(R.id.empty_message));
	}

	public void showLoadView(Activity activity) {
	}

	public void hideLoadView(Activity activity) {
	}

	// ---------View---------
	public View showErrorView(View parent, String message) {
		return parent == null ? null : showMessage(parent.findViewById(R.id.error_message), message);
	}

	public void hideErrorView(View parent) {
		if (parent != null) {
			hide(parent.findViewById(R.id.error_message));
		}
	}

	public View showEmptyView(View parent, String message) {
		return parent == null ? null : showMessage(parent.findViewById(R.id.empty_message), message);
	}

	public void hideEmptyView(View parent) {
		if (parent != null) {
			hide(parent.findViewById(R.id.empty_message));
		}
	}

	public void showLoadView(View parent) {
	}

	public void hideLoadView(View parent) {
	}

	private View showMessage(View view, String message) {
		if (view == null) {
			return null;
		}
		if (view instanceof TextView) {
			((TextView) view).setText(message);
		}
		view.setVisibility(View.VISIBLE);
		return view;
	}

	private void hide(View view) {
		if (view != null) {
			view.setVisibility(View.GONE);
		}
	}
}
