/*
 * A popup sheet with a cancel-follow button and a plain cancel button, sized to the full screen
 * width with height wrapped to its content. The constructor inflates the layout and makes the
 * cancel button dismiss the window. Clicks on the cancel-follow button go to the listener the
 * caller passes in. A touch released above the inner pop_layout view also closes the window.
 */
package cn.rentevo.xiangyo.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import cn.rentevo.xiangyo.R;
import cn.rentevo.xiangyo.common.UIManager;

public class CancleFollowWindow extends PopupWindow {

	private View menuView;

	private Button btn_cancel;

	private Button btn_cancle_follow;

	public CancleFollowWindow(Context mContext, View.OnClickListener itemClick) {
		super(mContext);

		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		menuView = inflater.inflate(R.layout.activity_alert_cancle_follow,
				null);

		btn_cancle_follow = (Button) menuView.findViewById(R.id.btn_cancle_follow);
		btn_cancel = (Button) menuView.findViewById(R.id.btn_cancel);

		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// The caller's listener gets this click, and nothing here dismisses the window afterwards,
		// so closing it after the action is that listener's job.
		btn_cancle_follow.setOnClickListener(itemClick);

		this.setContentView(menuView);

		this.setWidth(UIManager.getInstance().getWidth());

		this.setHeight(LayoutParams.WRAP_CONTENT);

		// A focusable popup takes input focus while it is shown.
		this.setFocusable(true);

		this.setAnimationStyle(R.style.AnimBottom);

		this.setBackgroundDrawable(new ColorDrawable(0xb0000000));

		// Touching above the popup layout dismisses the window
		menuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// The cutoff is pop_layout's top edge, measured from its parent. For example, with
				// a top of 400px, a release at y=250 dismisses the window and a release at y=500
				// does not.
				int height = menuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true consumes every touch on the content view, including down and move
				// events, not only the release that is checked.
				return true;
			}
		});

	}

}
