/*
 * Static factory for a loading dialog on the white layout, sized from UIManager, with three
 * scaling image animations. Each show overload ends in the four-argument form, which only builds
 * and configures the dialog. The caller still has to call the instance show() to display it. The
 * newest dialog and its animations are kept in static fields and are started whenever the window's
 * focus changes.
 */
package cn.rentevo.xiangyo.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import cn.rentevo.xiangyo.R;
import cn.rentevo.xiangyo.common.UIManager;

/**
 * @description: 自定义loading提示框
 */
public class XiangyoLoadingWhite extends Dialog {

    /**
     * The newest dialog. Each show() replaces it, and dismiss() or cancel() on that same dialog
     * clears it. The animations below are shared and reloaded on every show().
     */
    private static XiangyoLoadingWhite myProgressDialog = null;
    private static Animation animation1, animation2, animation3;

    public XiangyoLoadingWhite(Context context, int theme) {
        super(context, theme);
    }

    public XiangyoLoadingWhite(Context context) {
        super(context);
    }

    /**
     * The returned dialog is not visible yet. cancelable controls whether back or an outside tap
     * cancels it.
     */
    public static XiangyoLoadingWhite show(Context context, String title,
                                          String message, boolean cancelable) {

        myProgressDialog = new XiangyoLoadingWhite(context,
                R.style.XiangYoProgressDialog);
        myProgressDialog.setContentView(R.layout.xiangyo_progress_dialog_white);
        myProgressDialog.setCancelable(cancelable);

        Window dialogWindow = myProgressDialog.getWindow();
        // Gravity and size are written into the same attribute object and then applied together by
        // setAttributes.
        dialogWindow.getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = UIManager.getInstance().getWidth(); // 宽度
        lp.height = UIManager.getInstance().getHeight(); // 高度

        dialogWindow.setAttributes(lp);

        // Reloading here replaces the animations that any earlier, still-open dialog was using.
        animation1 = AnimationUtils.loadAnimation(context, R.anim.anim_scale_1);
        animation2 = AnimationUtils.loadAnimation(context, R.anim.anim_scale_2);
        animation3 = AnimationUtils.loadAnimation(context, R.anim.anim_scale_3);
        return myProgressDialog;
    }

    public static XiangyoLoadingWhite show(Context context, String title,
                                          String message) {
        return show(context, title, message, false);
    }

    /**
     * Delegation chain: show(context) calls getDialog(context, ""), which calls show(context, "",
     * "", false), so the short forms are never cancelable.
     */
    public static XiangyoLoadingWhite getDialog(Context context, String message) {
        return show(context, "", message, false);
    }

    public static XiangyoLoadingWhite show(Context context) {
        return getDialog(context, "");
    }

    @Override
    public void cancel() {
        super.cancel();
        // Clearing only when the field still holds this dialog stops an older dialog's dismissal
        // from dropping a newer one.
        if (myProgressDialog == this) {
            myProgressDialog = null;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (myProgressDialog == this) {
            myProgressDialog = null;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // This runs on both focus gain and focus loss and restarts the animations each time.
        if (myProgressDialog == null) {
            return;
        }
        // The views come from the dialog in the static field, which may be newer than this
        // instance.
        ImageView iv_anim3 = (ImageView) myProgressDialog
                .findViewById(R.id.iv_anim3);
        ImageView iv_anim1 = (ImageView) myProgressDialog
                .findViewById(R.id.iv_anim1);
        ImageView iv_anim2 = (ImageView) myProgressDialog
                .findViewById(R.id.iv_anim2);
        if (animation1 != null) {
            iv_anim2.startAnimation(animation1);
        }
        if (animation2 != null) {
            iv_anim3.startAnimation(animation2);
        }
        if (animation3 != null) {
            iv_anim1.startAnimation(animation3);
        }
    }

}
