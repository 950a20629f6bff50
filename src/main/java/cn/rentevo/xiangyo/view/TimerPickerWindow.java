/*
 * A bottom-anchored popup for picking a date and time. The picker listeners copy each change into
 * the m-fields, which start at the current moment. The OK button packs those fields into a
 * Calendar, sends it to the handler as message 100, then closes the popup, while cancel only
 * closes it. Call showAtLocation to display the popup.
 */
package cn.rentevo.xiangyo.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.rentevo.xiangyo.R;

import java.util.Calendar;

/**
 * @description:  时间选择器弹出框
 **/
public class TimerPickerWindow implements View.OnClickListener, DatePicker.OnDateChangedListener,TimePicker.OnTimeChangedListener{
	private PopupWindow popupWindow;
	private LayoutInflater inflater;
	private Context context;
	private TextView tv_ok,tv_cancle;//确定 取消
	private DatePicker datePicker;//日期选择器
	private TimePicker timePicker;//时间选择器
	/**
	 * The latest picked values. The month is zero-based, as Calendar.MONTH is, because it is
	 * passed straight into calendar.set.
	 */
	private int mYear,mMonthOfYear,mDayOfMonth,mHour,mMinute;
	/**
	 * The same Calendar object goes out as msg.obj on every confirm, so a later confirm overwrites
	 * what the handler received earlier.
	 */
	private Calendar calendar = Calendar.getInstance();
	private Handler handler;
	public TimerPickerWindow(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		inflater = (LayoutInflater)context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.layout_date_picker, null);
		datePicker = (DatePicker) view.findViewById(R.id.datePicker);
		timePicker = (TimePicker) view.findViewById(R.id.timePicker);

		timePicker.setVisibility(View.VISIBLE);

		tv_ok = (TextView) view.findViewById(R.id.tv_ok);
		tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);

		popupWindow = new PopupWindow(view,LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		// Sets a fully transparent background (color 0).
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));

		tv_ok.setOnClickListener(this);
		tv_cancle.setOnClickListener(this);

		view.setFocusableInTouchMode(true);
		popupWindow.setAnimationStyle(R.style.AnimBottom);

		// This local variable shadows the field and only seeds the defaults. Because onTimeChanged
		// fires only on a change, mHour and mMinute must already match the time the TimePicker
		// shows by default.
		Calendar calendar = Calendar.getInstance();
		mYear=calendar.get(Calendar.YEAR);
		mMonthOfYear=calendar.get(Calendar.MONTH);
		mDayOfMonth=calendar.get(Calendar.DAY_OF_MONTH);
		mHour=calendar.get(Calendar.HOUR_OF_DAY);
		mMinute=calendar.get(Calendar.MINUTE);
		datePicker.init(mYear, mMonthOfYear, mDayOfMonth, this);
		timePicker.setOnTimeChangedListener(this);
	}

	public void showAtLocation(View parent) {//displays the content view in a popup window at the specified location.
		popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		// Focus and outside touch are switched off after showing, and update() applies the change.
		// The popup therefore stays open until a button or dismiss() closes it.
		popupWindow.setFocusable(false);
		popupWindow.setOutsideTouchable(false);
		popupWindow.update();
	}

	public void dismiss() {
		// This makes dismiss a no-op when the popup is not showing.
		if (null != popupWindow && isShowing()) {
			popupWindow.dismiss();
		}
	}

	public boolean isShowing(){
		return popupWindow.isShowing();
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_ok:
				Message msg=new Message();
				msg.what=100;
				// The five-argument set leaves SECOND and MILLISECOND as they were when the field
				// calendar was created, so those stay non-zero.
				calendar.set(mYear, mMonthOfYear,mDayOfMonth,mHour,mMinute);
				msg.obj=calendar;
				handler.sendMessage(msg);
				// falls through: confirming also closes the window

			case R.id.tv_cancle:
				// This runs for cancel and, by fall-through, after OK has sent its message.
				dismiss();
		}

	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
							  int dayOfMonth) {
		mYear=year;
		mMonthOfYear=monthOfYear;
		mDayOfMonth=dayOfMonth;
	}

	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		mHour=hourOfDay;
		mMinute=minute;
	}
}
