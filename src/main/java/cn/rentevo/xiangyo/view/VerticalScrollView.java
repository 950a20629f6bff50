package cn.rentevo.xiangyo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;

/**
 * ScrollView that takes over only vertical gestures, leaving sideways ones to its children (pagers,
 * maps), and reports which of its content's rows are in view. The rows are the children of the
 * layout the scroll view holds: firstVisibleItem is the first row whose bottom is below the top
 * edge, lastVisibleItem the last row whose top is above the bottom edge.
 */
public class VerticalScrollView extends ScrollView {

    private float mDownX;
    private float mDownY;
    private OnScrollListener mOnScrollListener;

    public VerticalScrollView(Context context) {
        super(context);
    }

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mDownX = ev.getX();
            mDownY = ev.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            // 横向滑动交给子控件
            if (Math.abs(ev.getX() - mDownX) > Math.abs(ev.getY() - mDownY)) {
                return false;
            }
            break;
        default:
            break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mOnScrollListener != null) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                mOnScrollListener.onScrollStateChanged(this, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
            } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                mOnScrollListener.onScrollStateChanged(this, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollListener != null) {
            int[] items = visibleItems(this);
            mOnScrollListener.onScroll(this, items[0], items[1], items[2]);
        }
    }

    /** {first visible row, last visible row, row count} of the layout a scroll view holds. */
    static int[] visibleItems(ScrollView scrollView) {
        int first = 0;
        int last = 0;
        int total = 0;
        View content = scrollView.getChildAt(0);
        if (content instanceof ViewGroup) {
            ViewGroup rows = (ViewGroup) content;
            total = rows.getChildCount();
            int top = scrollView.getScrollY();
            int bottom = top + scrollView.getHeight();
            first = -1;
            for (int i = 0; i < total; i++) {
                View row = rows.getChildAt(i);
                if (row.getVisibility() == View.GONE) {
                    continue;
                }
                int rowTop = content.getTop() + row.getTop();
                int rowBottom = content.getTop() + row.getBottom();
                if (first == -1 && rowBottom > top) {
                    first = i;
                }
                if (rowTop < bottom) {
                    last = i;
                }
            }
            if (first == -1) {
                first = 0;
            }
        }
        return new int[] { first, last, total };
    }

    /** 滚动监听 */
    public interface OnScrollListener {
        void onScrollStateChanged(VerticalScrollView view, int scrollState);

        void onScroll(VerticalScrollView view, int firstVisibleItem, int lastVisibleItem, int totalItemCount);
    }
}
