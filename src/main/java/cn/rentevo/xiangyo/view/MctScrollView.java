/*
 * Touch events reach onInterceptTouchEvent first. It claims a gesture once the finger passes the
 * touch slop toward an edge the content already sits at. onTouchEvent then fixes the pull
 * direction, shifts the single child through translationY and, on release, snaps it back and
 * decides whether a listener fires. mStartY, mLastY and mPullDirection are shared by both methods
 * and reset on every ACTION_DOWN. Scroll-state and visible-row reports go to the optional
 * OnScrollListener from onTouchEvent and onScrollChanged.
 */
package cn.rentevo.xiangyo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ScrollView;

/**
 * ScrollView with pull down to refresh at the top and pull up to load more at the bottom: the
 * content follows the finger (at half speed) past the edge, and a release beyond a threshold calls
 * the header or footer listener. It reports the visible rows of its content like
 * VerticalScrollView does.
 */
public class MctScrollView extends ScrollView {

    /**
     * Release distance in pixels, compared with the child's translation, which is half the finger
     * travel; at density 3 it is 180 px, so the finger must travel 360 px.
     */
    private int mThreshold;
    /**
     * Point the pull offset is measured from: the down point, then the point where the edge was
     * reached.
     */
    private float mStartY;
    /**
     * Y of the previous event, used for per-move deltas.
     */
    private float mLastY;
    /** 1 pulling down at the top, -1 pulling up at the bottom, 0 neither. */
    private int mPullDirection;

    private OnHeaderRefreshListener mOnHeaderRefreshListener;
    private OnFooterRefreshListener mOnFooterRefreshListener;
    private OnScrollListener mOnScrollListener;

    public MctScrollView(Context context) {
        super(context);
        init();
    }

    public MctScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mThreshold = (int) (60 * getResources().getDisplayMetrics().density);
        // Turns off the platform edge effect, so the child's translation is the only pull
        // feedback.
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        mOnHeaderRefreshListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        mOnFooterRefreshListener = listener;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    private boolean isAtTop() {
        return getScrollY() <= 0;
    }

    private boolean isAtBottom() {
        View child = getChildAt(0);
        // Counts as the bottom with no child, or when the child's measured height fits within
        // scrollY plus the view height; for example, child 2000, view 800 and scrollY 1200 gives
        // true.
        return child == null || child.getMeasuredHeight() <= getScrollY() + getHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mStartY = mLastY = ev.getY();
            mPullDirection = 0;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - mStartY;
            // Measured from the down point, not the last move; returning true takes the rest of
            // the gesture away from the children so onTouchEvent handles it.
            if (Math.abs(dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                    && ((dy > 0 && isAtTop()) || (dy < 0 && isAtBottom()))) {
                // Lets the first delta in onTouchEvent start from here instead of from the down
                // point.
                mLastY = ev.getY();
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View child = getChildAt(0);
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mStartY = mLastY = ev.getY();
            mPullDirection = 0;
            scrollStateChanged(AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
            break;
        case MotionEvent.ACTION_MOVE:
            // Per-move delta, so the direction is chosen from the latest movement once an edge is
            // reached.
            float dy = ev.getY() - mLastY;
            if (mPullDirection == 0) {
                if (dy > 0 && isAtTop()) {
                    mPullDirection = 1;
                    // Measuring from where the edge was reached keeps the child from jumping by
                    // the distance already scrolled.
                    mStartY = mLastY;
                } else if (dy < 0 && isAtBottom()) {
                    mPullDirection = -1;
                    mStartY = mLastY;
                }
            }
            mLastY = ev.getY();
            if (mPullDirection != 0 && child != null) {
                // Half the finger travel; a finger 300 px below mStartY in a downward pull gives a
                // translation of 150.
                float offset = (ev.getY() - mStartY) / 2;
                // Back past the starting point: the pull is over, normal scrolling goes on.
                if (offset * mPullDirection <= 0) {
                    child.setTranslationY(0);
                    mPullDirection = 0;
                } else {
                    child.setTranslationY(offset);
                    // Skipping super keeps the ScrollView from scrolling while the child is
                    // shifted.
                    return true;
                }
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            scrollStateChanged(AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            if (mPullDirection != 0 && child != null) {
                // Read before the reset; the absolute value covers the negative translation of an
                // upward pull.
                float pulled = Math.abs(child.getTranslationY());
                child.setTranslationY(0);
                int direction = mPullDirection;
                mPullDirection = 0;
                // Only ACTION_UP can fire a listener, while a cancel just snaps back; with a
                // threshold of 180, a translation of 200 fires.
                if (pulled >= mThreshold && ev.getAction() == MotionEvent.ACTION_UP) {
                    if (direction > 0 && mOnHeaderRefreshListener != null) {
                        mOnHeaderRefreshListener.onHeaderRefresh(this);
                    } else if (direction < 0 && mOnFooterRefreshListener != null) {
                        mOnFooterRefreshListener.onFooterRefresh(this);
                    }
                }
            }
            break;
        default:
            break;
        }
        // Every event still reaches super, so ordinary scrolling and flinging keep working outside
        // a pull.
        return super.onTouchEvent(ev);
    }

    private void scrollStateChanged(int state) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(this, state);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollListener != null) {
            // Rows are worked out by VerticalScrollView.visibleItems as first visible, last
            // visible and total.
            int[] items = VerticalScrollView.visibleItems(this);
            mOnScrollListener.onScroll(this, items[0], items[1], items[2]);
        }
    }

    /** 下拉刷新监听 */
    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(MctScrollView view);
    }

    /** 上拉加载监听 */
    public interface OnFooterRefreshListener {
        void onFooterRefresh(MctScrollView view);
    }

    /** 滚动监听 */
    public interface OnScrollListener {
        void onScrollStateChanged(MctScrollView view, int scrollState);

        void onScroll(MctScrollView view, int firstVisibleItem, int lastVisibleItem, int totalItemCount);
    }
}
