/*
 * Shows a hint overlay across the full screen width at the bottom of a parent view and closes it
 * when its root RelativeLayout is tapped. The constructor flag picks one of two layouts. The
 * constructor inflates the layout and builds the PopupWindow. showAtLocation must then be called
 * to display it. onClick sends taps on the root layout to dismiss, which does nothing if the
 * window is not showing.
 */
package cn.rentevo.xiangyo.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.rentevo.xiangyo.R;
import cn.rentevo.xiangyo.common.UIManager;

/**
 * PopupWindow showing a first-use hint; a tap on it dismisses it.
 *
 */
public class FirstLoginHintWindow implements OnClickListener {
    private PopupWindow popupWindow;
    private LayoutInflater inflater;
    private Context context;
    // 1--登录页提示，其他--游记页提示
    private int flag;
    private RelativeLayout relativeLayout;

    public FirstLoginHintWindow(Context context, int flag) {
        this.context = context;
        this.flag = flag;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view;

        // 1--登录页提示，其他--游记页提示
        if (flag == 1) {
            // A flag of 1 selects the login hint layout; any other value, including 0, selects the
            // travels hint layout.
            view = inflater.inflate(R.layout.layout_first_login, null);
        } else {
            view = inflater.inflate(R.layout.layout_first_travels, null);
        }

        relativeLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout);

        // The width comes from UIManager and the height wraps the inflated layout.
        popupWindow = new PopupWindow(view, UIManager.getInstance().getWidth(), LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        view.setFocusableInTouchMode(true);

        // Only the view with id relativeLayout dismisses the window; the switch in onClick ignores
        // every other id.
        relativeLayout.setOnClickListener(this);

        // An alpha of 130 out of 255 draws the layout's background at about 51% opacity.
        relativeLayout.getBackground().setAlpha(130);
    }

    public void showAtLocation(View parent) {
        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The focus and outside-touch flags are changed after the window is already showing, so
        // update() is called to apply them to it.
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
        case R.id.relativeLayout:
            dismiss();
            break;
        default:
            break;
        }
    }
}
