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

import cn.rentevo.xiangyo.R;

import java.util.Calendar;

/**
 * 日期选择器弹出框：a bottom popup with a date picker. Confirm sends the handler message 100 with
 * the chosen day as a Calendar in obj and closes the popup; cancel only closes it.
 */
public class DatePickerWindow implements View.OnClickListener, DatePicker.OnDateChangedListener {
    private PopupWindow popupWindow;
    private Handler handler;
    private DatePicker datePicker;
    private int mYear, mMonthOfYear, mDayOfMonth;

    public DatePickerWindow(Context context, Handler handler) {
        this.handler = handler;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Same layout as TimerPickerWindow, whose time picker stays hidden here.
        View view = inflater.inflate(R.layout.layout_date_picker, null);
        datePicker = (DatePicker) view.findViewById(R.id.datePicker);
        view.findViewById(R.id.timePicker).setVisibility(View.GONE);
        view.findViewById(R.id.tv_ok).setOnClickListener(this);
        view.findViewById(R.id.tv_cancle).setOnClickListener(this);

        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        view.setFocusableInTouchMode(true);
        popupWindow.setAnimationStyle(R.style.AnimBottom);

        Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonthOfYear = calendar.get(Calendar.MONTH);
        mDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        datePicker.init(mYear, mMonthOfYear, mDayOfMonth, this);
    }

    public void showAtLocation(View parent) {
        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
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
        case R.id.tv_ok:
            Message msg = new Message();
            msg.what = 100;
            Calendar calendar = Calendar.getInstance();
            calendar.set(mYear, mMonthOfYear, mDayOfMonth, 0, 0, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            msg.obj = calendar;
            handler.sendMessage(msg);
            dismiss();
            break;
        case R.id.tv_cancle:
            dismiss();
            break;
        default:
            break;
        }
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        mYear = year;
        mMonthOfYear = monthOfYear;
        mDayOfMonth = dayOfMonth;
    }
}
