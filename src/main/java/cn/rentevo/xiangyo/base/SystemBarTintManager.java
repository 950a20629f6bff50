package cn.rentevo.xiangyo.base;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Colours the areas behind a translucent status bar and navigation bar: it lays a plain view of
 * the bar's height over the top (status) and the bottom (navigation) of the activity's decor view.
 * A tint shows only when it is enabled and the window's bar is translucent
 * (FLAG_TRANSLUCENT_STATUS / FLAG_TRANSLUCENT_NAVIGATION); elsewhere the views stay hidden.
 * Create it after setContentView.
 */
public class SystemBarTintManager {

    /** The navigation bar's tint until one is set: translucent black. */
    private static final int DEFAULT_NAV_TINT_COLOR = 0x99000000;

    private final boolean mStatusBarAvailable;
    private final boolean mNavBarAvailable;
    private View mStatusBarTintView;
    private View mNavBarTintView;

    public SystemBarTintManager(Activity activity) {
        Window win = activity.getWindow();
        ViewGroup decorViewGroup = (ViewGroup) win.getDecorView();
        int flags = win.getAttributes().flags;
        mStatusBarAvailable = (flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
        mNavBarAvailable = (flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0;

        mStatusBarTintView = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0);
        params.gravity = Gravity.TOP;
        mStatusBarTintView.setLayoutParams(params);
        mStatusBarTintView.setVisibility(View.GONE);
        decorViewGroup.addView(mStatusBarTintView);

        mNavBarTintView = new View(activity);
        FrameLayout.LayoutParams navParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0);
        navParams.gravity = Gravity.BOTTOM;
        mNavBarTintView.setLayoutParams(navParams);
        mNavBarTintView.setBackgroundColor(DEFAULT_NAV_TINT_COLOR);
        mNavBarTintView.setVisibility(View.GONE);
        decorViewGroup.addView(mNavBarTintView);
        // each strip is as high as the system bar the window really has over it
        mStatusBarTintView.setOnApplyWindowInsetsListener((v, insets) -> {
            v.getLayoutParams().height = insets.getSystemWindowInsetTop();
            return insets;
        });
        mNavBarTintView.setOnApplyWindowInsetsListener((v, insets) -> {
            v.getLayoutParams().height = insets.getSystemWindowInsetBottom();
            return insets;
        });
    }

    /** 状态栏着色开关 */
    public void setStatusBarTintEnabled(boolean enabled) {
        if (mStatusBarAvailable) {
            mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /** 导航栏着色开关 */
    public void setNavigationBarTintEnabled(boolean enabled) {
        if (mNavBarAvailable) {
            mNavBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /** 状态栏颜色 */
    public void setStatusBarTintResource(int res) {
        mStatusBarTintView.setBackgroundResource(res);
    }
}
