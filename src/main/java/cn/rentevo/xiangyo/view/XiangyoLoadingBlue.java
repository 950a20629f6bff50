/*
 * Static factory for a loading dialog sized from UIManager, with three scaling image animations.
 * Each show overload funnels into the four-argument form, which builds and configures a dialog but
 * does not display it. The caller must invoke the instance show(). The newest dialog and its
 * animations live in static fields, and the animations start when the window's focus changes.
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
public class XiangyoLoadingBlue extends Dialog {

    /**
     * Holds the most recent dialog; each show() replaces it, and dismiss() or cancel() on it clears it.
     * The animations are static too, reloaded on every call and shared.
     */
    private static XiangyoLoadingBlue myProgressDialog = null;
    private static Animation animation1, animation2, animation3;

    public XiangyoLoadingBlue(Context context, int theme) {
        super(context, theme);
    }

    public XiangyoLoadingBlue(Context context) {
        super(context);
    }

    /**
     * The returned dialog is not visible yet. The cancelable flag decides whether back or an
     * outside tap can cancel it.
     */
    public static XiangyoLoadingBlue show(Context context, String title,
                                          String message, boolean cancelable) {

        myProgressDialog = new XiangyoLoadingBlue(context,
                R.style.XiangYoProgressDialog);
        myProgressDialog.setContentView(R.layout.xiangyo_progress_dialog_blue);
        myProgressDialog.setCancelable(cancelable);

        Window dialogWindow = myProgressDialog.getWindow();
        // The gravity is written into the window's attribute object, which is fetched again as lp,
        // and setAttributes applies both gravity and size together.
        dialogWindow.getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = UIManager.getInstance().getWidth(); // 宽度
        lp.height = UIManager.getInstance().getHeight(); // 高度

        dialogWindow.setAttributes(lp);

        // Reloading here replaces the animations of any earlier dialog that is still open.
        animation1 = AnimationUtils.loadAnimation(context, R.anim.anim_scale_1);
        animation2 = AnimationUtils.loadAnimation(context, R.anim.anim_scale_2);
        animation3 = AnimationUtils.loadAnimation(context, R.anim.anim_scale_3);
        return myProgressDialog;
    }

    public static XiangyoLoadingBlue show(Context context, String title,
                                          String message) {
        return show(context, title, message, false);
    }

    /**
     * Delegation chain: show(context) calls getDialog(context, ""), which calls show(context, "",
     * "", false), so these overloads are never cancelable.
     */
    public static XiangyoLoadingBlue getDialog(Context context, String message) {
        return show(context, "", message, false);
    }

    public static XiangyoLoadingBlue show(Context context) {
        return getDialog(context, "");
    }

    @Override
    public void cancel() {
        super.cancel();
        // The identity check keeps an older dialog from clearing a newer one. For example, if A is
        // shown and then B, A.dismiss() leaves B in the field.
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

        // hasFocus is not checked, so the animations restart on focus loss as well as on focus
        // gain.
        if (myProgressDialog == null) {
            return;
        }
        // The images are looked up on the dialog in the static field, which is the newest one and
        // not necessarily this instance.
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
