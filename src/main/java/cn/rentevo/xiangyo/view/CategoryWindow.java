/*
 * A dropdown list of five categories, a quarter of the screen wide, shown just below an anchor
 * view. The constructor builds the window once and registers this object as the click listener for
 * all five entries. Each tap sends a message to the caller's Handler with what set to 100, the
 * category label as obj and its position 0–4 as arg1, and then closes the list. That Handler is
 * the only way a selection reaches the caller.
 */
package cn.rentevo.xiangyo.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.rentevo.xiangyo.R;
import cn.rentevo.xiangyo.common.UIManager;

public class CategoryWindow implements View.OnClickListener {

	private Context context;

	/**
	 * This receives every selection message, so it must not be null.
	 */
	private Handler handler;
	
	private LayoutInflater inflater;

	private PopupWindow popupWindow;

	private TextView tv_1;
	private TextView tv_2;
	private TextView tv_3;
	private TextView tv_4;
	private TextView tv_5;

	public CategoryWindow(Context context, Handler handler) {

		this.context = context;
		this.handler = handler;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// 一个自定义的布局，作为显示的内容
		View contentView = inflater.inflate(R.layout.layout_select_category,
				null);

		tv_1 = (TextView) contentView.findViewById(R.id.tv_1);
		tv_2 = (TextView) contentView.findViewById(R.id.tv_2);
		tv_3 = (TextView) contentView.findViewById(R.id.tv_3);
		tv_4 = (TextView) contentView.findViewById(R.id.tv_4);
		tv_5 = (TextView) contentView.findViewById(R.id.tv_5);

		// The width is a quarter of the screen, so a 1080px screen gives a 270px list.
		popupWindow = new PopupWindow(contentView,
				UIManager.getInstance().getWidth() / 4,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		popupWindow.setBackgroundDrawable(new ColorDrawable(0));

		tv_1.setOnClickListener(this);
		tv_2.setOnClickListener(this);
		tv_3.setOnClickListener(this);
		tv_4.setOnClickListener(this);
		tv_5.setOnClickListener(this);

		// 使其聚焦
		contentView.setFocusableInTouchMode(true);

		popupWindow.setAnimationStyle(R.style.AnimBottom);

	}

	public void showAsDropDown(View anchor) {

		// The list appears below the anchor, offset downward by the dimen_five_dp resource in
		// pixels and not shifted horizontally.
		popupWindow.showAsDropDown(anchor, 0, context.getResources()
				.getDimensionPixelOffset(R.dimen.dimen_five_dp));

		// These flags change after the window is already on screen, so the update() call below is
		// needed to apply them to it.
		popupWindow.setFocusable(false);

		// With focus off and outside touches on, a touch outside the list can close it, and the
		// screen beneath keeps receiving its own input.
		popupWindow.setOutsideTouchable(true);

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

		// A fresh Message is made per click. The what value is set before the switch so all five
		// branches share it.
		Message msg = new Message();
		msg.what = 100;

		switch (v.getId()) {
		case R.id.tv_1:
			msg.obj = "景点";
			msg.arg1 = 0;
			break;
		case R.id.tv_2:
			msg.obj = "酒店";
			msg.arg1 = 1;
			break;
		case R.id.tv_3:
			msg.obj = "美食";
			msg.arg1 = 2;
			break;
		case R.id.tv_4:
			msg.obj = "娱乐";
			msg.arg1 = 3;
			break;
		case R.id.tv_5:
			msg.obj = "购物";
			msg.arg1 = 4;
			break;
		}

		// sendMessage only queues the message. The window therefore closes before the Handler
		// processes the selection.
		handler.sendMessage(msg);
		dismiss();
	}
}
