package cn.rentevo.xiangyo.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.rentevo.xiangyo.R;

/**
 * 加载提示框：a spinning progress bar with an optional message, in the middle of a dialog without
 * frame. Like the loading dialogs, the static methods build the dialog and the caller shows it.
 */
public class MyProgressDialog extends Dialog {

    public MyProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    /** Builds the dialog with message (hidden when empty); call show() to display it. */
    public static MyProgressDialog getDialog(Context context, String message) {
        MyProgressDialog dialog = new MyProgressDialog(context, R.style.XiangYoProgressDialog);
        dialog.setContentView(R.layout.my_progress_dialog);
        dialog.setCancelable(false);
        TextView tvMessage = (TextView) dialog.findViewById(R.id.tv_progress_message);
        if (TextUtils.isEmpty(message)) {
            tvMessage.setVisibility(View.GONE);
        } else {
            tvMessage.setText(message);
        }
        return dialog;
    }

    /** Builds the dialog without message; call show() to display it. */
    public static MyProgressDialog show(Context context) {
        return getDialog(context, "");
    }
}
