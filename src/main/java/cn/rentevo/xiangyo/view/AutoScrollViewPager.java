package cn.rentevo.xiangyo.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 自动轮播的ViewPager。
 * Turns to the next page every few seconds once startTimer() is called. The adapter's last page
 * is taken to repeat the first one: when the pager comes to rest on it, it jumps back to page 0
 * without animation, so the banner seems to go round. A touch pauses the timer until the finger
 * lifts; a tap reports the current page to the click listener; each page change is reported to
 * the change listener. setScrollable(false) stops both swiping and turning.
 */
public class AutoScrollViewPager extends ViewPager {

    /** 翻页间隔（毫秒） */
    private static final long INTERVAL = 4000;

    private final Handler mHandler = new Handler();
    private boolean mScrollable = true;
    private boolean mTimerOn;
    private float mDownX;
    private float mDownY;
    private int mTouchSlop;
    private OnItemChange mOnItemChange;
    private OnItemClick mOnItemClick;

    private final Runnable mTurnPage = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (mScrollable && adapter != null && adapter.getCount() > 1) {
                int next = getCurrentItem() + 1;
                if (next >= adapter.getCount()) {
                    setCurrentItem(0, false);
                } else {
                    setCurrentItem(next, true);
                }
            }
            mHandler.postDelayed(this, INTERVAL);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
        init(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mOnItemChange != null) {
                    mOnItemChange.change(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                PagerAdapter adapter = getAdapter();
                if (state == SCROLL_STATE_IDLE && adapter != null && adapter.getCount() > 1
                        && getCurrentItem() == adapter.getCount() - 1) {
                    // The last page repeats the first one.
                    setCurrentItem(0, false);
                }
            }
        });
    }

    public void setOnItemChanged(OnItemChange onItemChange) {
        mOnItemChange = onItemChange;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        mOnItemClick = onItemClick;
    }

    public void setScrollable(boolean scrollable) {
        mScrollable = scrollable;
    }

    /** (Re)starts turning pages; calling it again restarts the interval. */
    public void startTimer() {
        mHandler.removeCallbacks(mTurnPage);
        mTimerOn = true;
        mHandler.postDelayed(mTurnPage, INTERVAL);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mDownX = ev.getX();
            mDownY = ev.getY();
            mHandler.removeCallbacks(mTurnPage);
            break;
        case MotionEvent.ACTION_UP:
            if (mOnItemClick != null && Math.abs(ev.getX() - mDownX) < mTouchSlop
                    && Math.abs(ev.getY() - mDownY) < mTouchSlop && getAdapter() != null && getAdapter().getCount() > 0) {
                mOnItemClick.click(getCurrentItem());
            }
            // falls through: the timer goes on after any touch
        case MotionEvent.ACTION_CANCEL:
            if (mTimerOn) {
                mHandler.removeCallbacks(mTurnPage);
                mHandler.postDelayed(mTurnPage, INTERVAL);
            }
            break;
        default:
            break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mScrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mScrollable) {
            // Still takes the touch so that a tap on the only page reaches dispatchTouchEvent's
            // click check.
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mTimerOn) {
            mHandler.removeCallbacks(mTurnPage);
            mHandler.postDelayed(mTurnPage, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mTurnPage);
        super.onDetachedFromWindow();
    }

    /** 页面变化监听 */
    public interface OnItemChange {
        void change(int index);
    }

    /** 页面点击监听 */
    public interface OnItemClick {
        void click(int index);
    }
}
