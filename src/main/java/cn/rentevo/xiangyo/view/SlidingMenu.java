package cn.rentevo.xiangyo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import cn.rentevo.xiangyo.R;

/**
 * 侧滑菜单。
 * A HorizontalScrollView holding one horizontal LinearLayout with two children: the menu (left)
 * and the content. The content is as wide as the view, the menu as wide as the view less
 * rightPadding (attribute, default 50dp), so a strip of the content stays in sight while the menu
 * is open. It starts closed; a drag opens or closes it depending on how far it got.
 */
public class SlidingMenu extends HorizontalScrollView {

    private int mMenuRightPadding;
    private int mMenuWidth;
    private boolean mMeasured;
    private boolean mIsOpen;

    public SlidingMenu(Context context) {
        this(context, null);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMenuRightPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                context.getResources().getDisplayMetrics());
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingMenu);
            mMenuRightPadding = a.getDimensionPixelSize(R.styleable.SlidingMenu_rightPadding, mMenuRightPadding);
            a.recycle();
        }
        setHorizontalScrollBarEnabled(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (getChildCount() > 0 && width > 0) {
            LinearLayout wrapper = (LinearLayout) getChildAt(0);
            if (wrapper.getChildCount() >= 2) {
                View menu = wrapper.getChildAt(0);
                View content = wrapper.getChildAt(1);
                mMenuWidth = width - mMenuRightPadding;
                menu.getLayoutParams().width = mMenuWidth;
                content.getLayoutParams().width = width;
                mMeasured = true;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed && mMeasured) {
            // 隐藏菜单
            scrollTo(mIsOpen ? 0 : mMenuWidth, 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Released: snap open when more than half of the menu shows, else snap closed.
            if (getScrollX() >= mMenuWidth / 2) {
                closeMenu();
            } else {
                openMenu();
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    public void openMenu() {
        smoothScrollTo(0, 0);
        mIsOpen = true;
    }

    public void closeMenu() {
        smoothScrollTo(mMenuWidth, 0);
        mIsOpen = false;
    }

    public boolean isOpen() {
        return mIsOpen;
    }

    /** 打开或关闭菜单 */
    public void toggle() {
        if (mIsOpen) {
            closeMenu();
        } else {
            openMenu();
        }
    }
}
