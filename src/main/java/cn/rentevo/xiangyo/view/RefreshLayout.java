package cn.rentevo.xiangyo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A PullToRefreshView for a list whose header holds a sideways swiping banner: a gesture that
 * starts sideways stays with the banner until the finger lifts, so swiping the banner never starts
 * a refresh.
 */
public class RefreshLayout extends PullToRefreshView {

    private int mDownX;
    private int mDownY;
    private boolean mHorizontal;
    private int mSlop;

    public RefreshLayout(Context context) {
        super(context);
        mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mDownX = (int) e.getRawX();
            mDownY = (int) e.getRawY();
            mHorizontal = false;
            break;
        case MotionEvent.ACTION_MOVE:
            int dx = Math.abs((int) e.getRawX() - mDownX);
            int dy = Math.abs((int) e.getRawY() - mDownY);
            if (!mHorizontal && dx > mSlop && dx > dy) {
                mHorizontal = true;
            }
            if (mHorizontal) {
                return false;
            }
            break;
        default:
            break;
        }
        return super.onInterceptTouchEvent(e);
    }
}
