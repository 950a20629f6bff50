/*
 * Keeps screen size, density and a shared Context in one lazily created instance that callers fill
 * in. It also shows and hides empty and error message views. A show call looks up the message view
 * by id under a parent, inflates and adds one when the parent is a FrameLayout or RelativeLayout,
 * then sets its text and makes it visible. A hide call sets the view to GONE, so a view added once
 * is found and reused by later show calls.
 */
package cn.rentevo.xiangyo.common;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.rentevo.xiangyo.R;

/**
 * 屏幕尺寸、全局Context，以及页面中空数据/错误提示view的显示与隐藏。
 * 提示view是页面里id为 empty_message / error_message 的TextView；页面里没有时，加到Activity的内容区或
 * FrameLayout/RelativeLayout的父view中间；都不行时返回null。
 */
public class UIManager {

	private static UIManager instance;

	/**
	 * Nothing here fills these; each reads null or 0 until a caller sets it.
	 */
	private Context baseContext;
	private int width;
	private int height;
	private int density;

	private UIManager() {
	}

	/**
	 * Synchronized so that two threads making the first call together cannot create two instances.
	 */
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
		// android.R.id.content is the FrameLayout that holds the activity's layout, so showMessage
		// can add the view there when the layout lacks one.
		return showMessage(activity.findViewById(android.R.id.content), R.id.error_message, R.layout.ui_error_message, message);
	}

	public void hideErrorView(Activity activity) {
		// Searches the whole activity, so it hides the first error view found, whether it came
		// from the layout or was added by showErrorView.
		hide(activity.findViewById(R.id.error_message));
	}

	public View showEmptyView(Activity activity, String message) {
		return showMessage(activity.findViewById(android.R.id.content), R.id.empty_message, R.layout.ui_empty_message, message);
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
		return showMessage(parent, R.id.error_message, R.layout.ui_error_message, message);
	}

	public void hideErrorView(View parent) {
		// A null parent is ignored here, unlike the Activity variants, which need a non-null
		// activity.
		if (parent != null) {
			hide(parent.findViewById(R.id.error_message));
		}
	}

	public View showEmptyView(View parent, String message) {
		return showMessage(parent, R.id.empty_message, R.layout.ui_empty_message, message);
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

	private View showMessage(View parent, int id, int layout, String message) {
		if (parent == null) {
			return null;
		}
		View view = parent.findViewById(id);
		// Only these two container types get a view added; any other parent without the id yields
		// null. Inflating with attachToRoot false returns the new view itself, so it can be
		// adjusted before addView.
		if (view == null && (parent instanceof FrameLayout || parent instanceof RelativeLayout)) {
			view = LayoutInflater.from(parent.getContext()).inflate(layout, (ViewGroup) parent, false);
			if (parent instanceof RelativeLayout) {
				// In a RelativeLayout the inflated params are replaced so the message sits centred
				// at its own size; in a FrameLayout the params from the layout file are kept.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
				view.setLayoutParams(params);
			}
			((ViewGroup) parent).addView(view);
		}
		if (view == null) {
			return null;
		}
		// A found view that is not a TextView is still made visible, just without the text.
		if (view instanceof TextView) {
			((TextView) view).setText(message);
		}
		view.setVisibility(View.VISIBLE);
		return view;
	}

	/**
	 * GONE rather than INVISIBLE, so the hidden view takes no space in the layout.
	 */
	private void hide(View view) {
		if (view != null) {
			view.setVisibility(View.GONE);
		}
	}
}
