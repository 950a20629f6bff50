/*
 * Both pulls are driven through one value, the header's top margin. At rest it is minus the header
 * height; a pull down raises it toward zero, and a pull up lowers it further, so the whole column,
 * footer included, slides up. onInterceptTouchEvent takes a vertical drag away from the content
 * once isRefreshViewScroll finds the content at its top or end. onTouchEvent then moves the margin
 * and, on release, either snaps back or enters the refreshing state and calls the listener. While
 * either side is refreshing no pull can start, so onHeaderRefreshComplete or
 * onFooterRefreshComplete must be called before the next one. The content view is looked for only
 * in onFinishInflate, so a view built in code has none and counts its content as always at both
 * top and end.
 */
package cn.rentevo.xiangyo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.rentevo.xiangyo.R;

/**
 * 下拉刷新、上拉加载更多控件。
 * A vertical LinearLayout holding a header, the content (a list, grid or scroll view, or a layout
 * holding one) and a footer. The header sits above the top edge (negative top margin) and the
 * footer below the bottom edge. Pulling down at the top of the content shows the header and, when
 * released far enough, calls the header listener; pulling up at the end of the content does the
 * same with the footer. The header or footer stays in view until the matching complete call.
 */
public class PullToRefreshView extends LinearLayout {

    /**
     * mPullState holds one of these two values, or -1 when no pull is under way;
     * isRefreshViewScroll sets it and a release clears it.
     */
    private static final int PULL_UP_STATE = 0;
    private static final int PULL_DOWN_STATE = 1;

    /**
     * Shared by mHeaderState and mFooterState: RELEASE_TO_REFRESH means letting go now would
     * refresh, and REFRESHING blocks every new pull until the matching complete call.
     */
    private static final int PULL_TO_REFRESH = 2;
    private static final int RELEASE_TO_REFRESH = 3;
    private static final int REFRESHING = 4;

    /** A finger move of 1 px moves the header by this much. */
    private static final float RESISTANCE = 0.4f;

    private View mHeaderView;
    private View mFooterView;
    private TextView mHeaderTextView;
    private TextView mHeaderUpdateTextView;
    private TextView mFooterTextView;
    private ProgressBar mHeaderProgressBar;
    private ProgressBar mFooterProgressBar;
    /**
     * Measured once in init with an unbounded height; every margin threshold below is computed
     * from these two values.
     */
    private int mHeaderViewHeight;
    private int mFooterViewHeight;

    /**
     * findContentView sets at most one of these; with neither set, the content counts as being at
     * both its top and its end.
     */
    private AdapterView<?> mAdapterView;
    private ScrollView mScrollView;

    /**
     * Last touch position in raw screen coordinates; onTouchEvent updates Y after each move, so
     * every move is applied as a delta from the one before.
     */
    private int mLastMotionX;
    private int mLastMotionY;
    /** Fraction of a pixel of header movement not yet applied to the top margin. */
    private float mTopMarginRemainder;
    private int mTouchSlop;
    private int mHeaderState = PULL_TO_REFRESH;
    private int mFooterState = PULL_TO_REFRESH;
    private int mPullState = -1;
    private boolean mPullDownEnabled = true;
    private boolean mPullUpEnabled = true;

    private OnHeaderRefreshListener mOnHeaderRefreshListener;
    private OnFooterRefreshListener mOnFooterRefreshListener;

    public PullToRefreshView(Context context) {
        super(context);
        init();
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        // Moves shorter than this slop are taps or jitter and never start a pull.
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        mHeaderView = inflater.inflate(R.layout.refresh_header, this, false);
        mHeaderTextView = (TextView) mHeaderView.findViewById(R.id.pull_to_refresh_text);
        mHeaderUpdateTextView = (TextView) mHeaderView.findViewById(R.id.pull_to_refresh_updated_at);
        mHeaderProgressBar = (ProgressBar) mHeaderView.findViewById(R.id.pull_to_refresh_progress);
        // The header is measured before layout so that its height is known for the negative margin
        // that hides it.
        measureView(mHeaderView);
        mHeaderViewHeight = mHeaderView.getMeasuredHeight();
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderViewHeight);
        // 头部隐藏在控件上方
        params.topMargin = -mHeaderViewHeight;
        addView(mHeaderView, params);
        // The footer is inflated and measured here but added in onFinishInflate, because the
        // content children from the layout file are not yet present during construction.
        mFooterView = inflater.inflate(R.layout.refresh_footer, this, false);
        mFooterTextView = (TextView) mFooterView.findViewById(R.id.pull_to_load_text);
        mFooterProgressBar = (ProgressBar) mFooterView.findViewById(R.id.pull_to_load_progress);
        measureView(mFooterView);
        mFooterViewHeight = mFooterView.getMeasuredHeight();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The footer goes after the content that the layout file put inside.
        addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, mFooterViewHeight));
        // The children are now header, content and footer, so index 1 is the content; with only
        // header and footer there is no content, and both content checks return true.
        if (getChildCount() > 2) {
            findContentView(getChildAt(1));
        }
    }

    /** Finds the list, grid or scroll view whose position decides when a pull may start. */
    private boolean findContentView(View view) {
        if (view instanceof AdapterView<?>) {
            mAdapterView = (AdapterView<?>) view;
            return true;
        }
        if (view instanceof ScrollView) {
            mScrollView = (ScrollView) view;
            return true;
        }
        // Searches depth first and stops at the first list, grid or scroll view, so the scrolling
        // view may sit inside a wrapper layout.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (findContentView(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Before layout no parent size is known, so the width comes from an unspecified zero-size
        // parent spec, and only the measured height is used afterwards.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int childHeightSpec;
        // A fixed height in the params is used exactly; otherwise the child reports its natural
        // height.
        if (p.height > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(p.height, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int y = (int) e.getRawY();
        int x = (int) e.getRawX();
        switch (e.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mLastMotionY = y;
            mLastMotionX = x;
            break;
        case MotionEvent.ACTION_MOVE:
            int deltaY = y - mLastMotionY;
            int deltaX = x - mLastMotionX;
            // Only a mostly vertical move can start a pull.
            if (Math.abs(deltaY) > mTouchSlop && Math.abs(deltaY) > Math.abs(deltaX) && isRefreshViewScroll(deltaY)) {
                // Resetting Y here makes the first delta in onTouchEvent start from where the pull
                // began, so the slop distance is not added to the header's movement.
                mLastMotionY = y;
                // Returning true takes the rest of the gesture from the child: the child gets a
                // cancel, and later events come to onTouchEvent.
                return true;
            }
            break;
        default:
            break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int y = (int) event.getRawY();
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Reached only when no child took the touch, e.g. over an empty list.
            mLastMotionY = y;
            mLastMotionX = (int) event.getRawX();
            return true;
        case MotionEvent.ACTION_MOVE:
            int deltaY = y - mLastMotionY;
            // A gesture that reached this method through ACTION_DOWN has no pull yet, so the first
            // nonzero move decides it; if neither side qualifies, the moves change nothing.
            if (mPullState == -1 && deltaY != 0) {
                isRefreshViewScroll(deltaY);
            }
            if (mPullState == PULL_DOWN_STATE) {
                headerPrepareToRefresh(deltaY);
            } else if (mPullState == PULL_UP_STATE) {
                footerPrepareToRefresh(deltaY);
            }
            mLastMotionY = y;
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // Both pulls move the same margin, so the release decision reads it. A pull down
            // refreshes once the margin has reached 0, and a pull up once it has reached minus the
            // header height plus footer height. Example: with a 60 px header and a 50 px footer, a
            // pull up released at margin -115 gives 115 >= 110, so the footer refreshes.
            int topMargin = getHeaderTopMargin();
            if (mPullState == PULL_DOWN_STATE) {
                if (topMargin >= 0) {
                    headerRefreshing();
                } else {
                    setHeaderTopMargin(-mHeaderViewHeight);
                }
            } else if (mPullState == PULL_UP_STATE) {
                if (Math.abs(topMargin) >= mHeaderViewHeight + mFooterViewHeight) {
                    footerRefreshing();
                } else {
                    setHeaderTopMargin(-mHeaderViewHeight);
                }
            }
            // Cleared on both up and cancel, so the next gesture decides its own direction.
            mPullState = -1;
            break;
        default:
            break;
        }
        // Always consumes the event so the rest of the gesture keeps arriving here.
        return true;
    }

    /**
     * Decides whether a vertical move of deltaY pixels starts a pull, and which one: down when the
     * content is at its top, up when its end is in view.
     */
    private boolean isRefreshViewScroll(int deltaY) {
        // Only one refresh runs at a time: while either side is refreshing, no pull of either kind
        // starts.
        if (mHeaderState == REFRESHING || mFooterState == REFRESHING) {
            return false;
        }
        // A positive delta is a finger moving down. A pull also needs its side enabled and a
        // listener set, so leaving a listener unset turns that side off as well.
        if (deltaY > 0) {
            if (mPullDownEnabled && mOnHeaderRefreshListener != null && isContentAtTop()) {
                mPullState = PULL_DOWN_STATE;
                return true;
            }
        } else if (deltaY < 0) {
            if (mPullUpEnabled && mOnFooterRefreshListener != null && isContentAtBottom()) {
                mPullState = PULL_UP_STATE;
                return true;
            }
        }
        return false;
    }

    private boolean isContentAtTop() {
        if (mAdapterView != null) {
            // An empty list has no child 0 and counts as being at the top. Otherwise the first
            // item must be position 0 with its top not above the padding, so a partly scrolled
            // first row does not start a pull.
            View child = mAdapterView.getChildAt(0);
            if (child == null) {
                return true;
            }
            return mAdapterView.getFirstVisiblePosition() == 0 && child.getTop() >= mAdapterView.getPaddingTop();
        }
        if (mScrollView != null) {
            return mScrollView.getScrollY() <= 0;
        }
        return true;
    }

    private boolean isContentAtBottom() {
        if (mAdapterView != null) {
            // The matching check for the end: the last adapter item must be visible with its
            // bottom inside the bottom padding. An empty list counts as being at the end.
            View lastChild = mAdapterView.getChildAt(mAdapterView.getChildCount() - 1);
            if (lastChild == null) {
                return true;
            }
            return mAdapterView.getLastVisiblePosition() == mAdapterView.getCount() - 1
                    && lastChild.getBottom() <= mAdapterView.getHeight() - mAdapterView.getPaddingBottom();
        }
        if (mScrollView != null) {
            View child = mScrollView.getChildAt(0);
            // Example: a child 1500 px tall in an 800 px ScrollView scrolled by 700 gives 1500 <=
            // 1500, so the end is in view.
            return child == null || child.getMeasuredHeight() <= mScrollView.getHeight() + mScrollView.getScrollY();
        }
        return true;
    }

    private void headerPrepareToRefresh(int deltaY) {
        int newTopMargin = changingHeaderViewTopMargin(deltaY);
        // The label and state change only when the margin crosses 0, not on every move.
        if (newTopMargin >= 0 && mHeaderState != RELEASE_TO_REFRESH) {
            mHeaderTextView.setText(R.string.pull_to_refresh_release_label);
            mHeaderState = RELEASE_TO_REFRESH;
        } else if (newTopMargin < 0 && mHeaderState != PULL_TO_REFRESH) {
            mHeaderTextView.setText(R.string.pull_to_refresh_pull_label);
            mHeaderState = PULL_TO_REFRESH;
        }
    }

    private void footerPrepareToRefresh(int deltaY) {
        int newTopMargin = changingHeaderViewTopMargin(deltaY);
        // The same scheme for the footer, with the threshold at minus the header height plus
        // footer height, the margin at which the whole footer has risen into view.
        if (Math.abs(newTopMargin) >= mHeaderViewHeight + mFooterViewHeight && mFooterState != RELEASE_TO_REFRESH) {
            mFooterTextView.setText(R.string.pull_to_refresh_footer_release_l);
            mFooterState = RELEASE_TO_REFRESH;
        } else if (Math.abs(newTopMargin) < mHeaderViewHeight + mFooterViewHeight && mFooterState != PULL_TO_REFRESH) {
            mFooterTextView.setText(R.string.pull_to_refresh_footer_pull_l);
            mFooterState = PULL_TO_REFRESH;
        }
    }

    /** Moves the header (and so everything below it) by deltaY with some resistance. */
    private int changingHeaderViewTopMargin(int deltaY) {
        LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
        // Only 0.4 of the finger's movement is applied, and the left-over fraction from earlier
        // moves is added back, so slow moves still add up.
        float newTopMargin = params.topMargin + mTopMarginRemainder + deltaY * RESISTANCE;
        // A pull down never goes past the top, a pull up never past the bottom, of its range.
        if (mPullState == PULL_DOWN_STATE) {
            newTopMargin = Math.max(newTopMargin, -mHeaderViewHeight);
        } else if (mPullState == PULL_UP_STATE) {
            newTopMargin = Math.min(newTopMargin, -mHeaderViewHeight);
        }
        params.topMargin = (int) newTopMargin;
        // The cast truncates toward zero, so for negative margins the remainder is negative.
        // Example: from -60, three 1 px moves give -59.6, -59.2 and -58.8, so the margin reads
        // -59, -59, then -58.
        mTopMarginRemainder = newTopMargin - params.topMargin;
        mHeaderView.setLayoutParams(params);
        return params.topMargin;
    }

    private void headerRefreshing() {
        mHeaderState = REFRESHING;
        // Margin 0 holds the header fully in view while refreshing.
        setHeaderTopMargin(0);
        mHeaderProgressBar.setVisibility(View.VISIBLE);
        mHeaderTextView.setText(R.string.pull_to_refresh_refreshing_label);
        if (mOnHeaderRefreshListener != null) {
            // The listener is called only after the refreshing state and label are set.
            mOnHeaderRefreshListener.onHeaderRefresh(this);
        }
    }

    private void footerRefreshing() {
        mFooterState = REFRESHING;
        // Holds the column shifted up by the footer height, so the footer stays in view until
        // onFooterRefreshComplete.
        setHeaderTopMargin(-(mHeaderViewHeight + mFooterViewHeight));
        mFooterProgressBar.setVisibility(View.VISIBLE);
        mFooterTextView.setText(R.string.pull_to_refresh_footer_refreshing_l);
        if (mOnFooterRefreshListener != null) {
            mOnFooterRefreshListener.onFooterRefresh(this);
        }
    }

    private void setHeaderTopMargin(int topMargin) {
        LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
        params.topMargin = topMargin;
        mHeaderView.setLayoutParams(params);
    }

    private int getHeaderTopMargin() {
        return ((LayoutParams) mHeaderView.getLayoutParams()).topMargin;
    }

    /** Hides the header again and shows when the data was last updated. */
    public void onHeaderRefreshComplete(CharSequence lastUpdated) {
        // lastUpdated fills the format argument of the updated-at string; from the first completed
        // refresh on, that line is shown.
        mHeaderUpdateTextView.setText(getContext().getString(R.string.pull_to_refresh_updated_at, lastUpdated));
        mHeaderUpdateTextView.setVisibility(View.VISIBLE);
        // The margin returns to its resting value, hiding the header, and the state reset allows
        // new pulls again.
        setHeaderTopMargin(-mHeaderViewHeight);
        mHeaderProgressBar.setVisibility(View.GONE);
        mHeaderTextView.setText(R.string.pull_to_refresh_pull_label);
        mHeaderState = PULL_TO_REFRESH;
    }

    /** Hides the footer again. */
    public void onFooterRefreshComplete() {
        // The footer is hidden by resetting the header margin, because both pulls share that one
        // value.
        setHeaderTopMargin(-mHeaderViewHeight);
        mFooterProgressBar.setVisibility(View.GONE);
        mFooterTextView.setText(R.string.pull_to_refresh_footer_pull_l);
        mFooterState = PULL_TO_REFRESH;
    }

    /** 禁止下拉刷新 */
    public void disablePullDownRefresh() {
        // This only blocks new pulls; a refresh already under way still needs its complete call.
        mPullDownEnabled = false;
    }

    /** 禁止上拉加载 */
    public void disablePullUpRefresh() {
        mPullUpEnabled = false;
    }

    /**
     * A null listener also stops pulls down, because isRefreshViewScroll requires one.
     */
    public void setOnHeaderRefreshListener(OnHeaderRefreshListener headerRefreshListener) {
        mOnHeaderRefreshListener = headerRefreshListener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener footerRefreshListener) {
        mOnFooterRefreshListener = footerRefreshListener;
    }

    /** 下拉刷新监听 */
    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    /** 上拉加载监听 */
    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }
}
