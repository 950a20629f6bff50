/*
 * A full-width popup at the bottom of the screen with download and cancel entries for one image
 * path fixed at construction. Download sends a message to the caller's Handler with what set to
 * 100 and the path as obj, then closes the window. Cancel only closes it. Focus and outside
 * touches are both turned off after showing, so a touch outside the window does not close it; the
 * entries or an explicit dismiss() call do.
 */
package cn.rentevo.xiangyo.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.rentevo.xiangyo.R;
import cn.rentevo.xiangyo.common.UIManager;

public class DownloadImgWindow implements View.OnClickListener {

	private Context context;
	
	private Handler handler;
	
	/**
	 * This path is set once, so a different image needs a new window.
	 */
	private String downloadPath;
	
	private LayoutInflater inflater;

	private PopupWindow popupWindow;

	private TextView tv_download;
	private TextView tv_cancle;

	public DownloadImgWindow(Context context, Handler handler, String downloadPath) {

		this.context = context;
		this.handler = handler;
		this.downloadPath = downloadPath;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// 一个自定义的布局，作为显示的内容
		View contentView = inflater.inflate(R.layout.layout_img_download,
				null);

		tv_download = (TextView) contentView.findViewById(R.id.tv_download);
		tv_cancle = (TextView) contentView.findViewById(R.id.tv_cancle);

		popupWindow = new PopupWindow(contentView,
				UIManager.getInstance().getWidth(),
				LinearLayout.LayoutParams.WRAP_CONTENT);

		popupWindow.setBackgroundDrawable(new ColorDrawable(0));

		tv_download.setOnClickListener(this);
		tv_cancle.setOnClickListener(this);

		// 使其聚焦
		contentView.setFocusableInTouchMode(true);

		popupWindow.setAnimationStyle(R.style.AnimBottom);
	}

	public void showAtLocation(View anchor) {

		// The anchor only identifies the window to attach to. The popup sits at that window's
		// bottom center with no offset.
		popupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

		popupWindow.setFocusable(false);

		// Outside touches are off, so the user must choose one of the two entries to leave the
		// popup.
		popupWindow.setOutsideTouchable(false);

		// This call applies the focus and touch flags to a window that is already shown.
		popupWindow.update();
	}

	public void dismiss() {

		if (popupWindow != null && isShowing()) {
			popupWindow.dismiss();
		}
	}

	public boolean isShowing() {

		return popupWindow.isShowing();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tv_download:
			// A new Message carries the path. A null path is passed through unchanged as obj.
			Message msg = new Message();
			msg.obj = downloadPath;
			msg.what = 100;
			handler.sendMessage(msg);
			dismiss();
			break;
		case R.id.tv_cancle:
			dismiss();
			break;
		}

	}
}
