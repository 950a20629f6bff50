/*
 * The tab strip and the ViewPager are kept in step through the pager's page change callbacks. The
 * indicator registers itself as the pager's listener: onPageSelected marks the new tab, and every
 * callback is passed on to the listener given to setOnPageChangeListener. notifyDataSetChanged
 * rebuilds all tabs from the adapter and has to be called again whenever the adapter's pages
 * change. setViewPager must come first, since both setCurrentItem and notifyDataSetChanged read
 * the bound pager.
 */
package cn.rentevo.xiangyo.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rentevo.xiangyo.adapter.IconPagerAdapter;

/**
 * 标签页指示器。
 * A sideways scrolling strip with one tab per page of the bound ViewPager, titled with the
 * adapter's page titles (and the icons of an IconPagerAdapter). The tab of the current page is
 * marked and scrolled into view; tapping a tab shows its page.
 */
public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {

    /**
     * This is the selected text colour; addTab uses the same colour with low alpha as the selected
     * tab's background.
     */
    private static final int COLOR_SELECTED = 0xff1fa3e8;
    private static final int COLOR_NORMAL = 0xff555555;

    private final LinearLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * The caller's listener. The pager's own listener slot holds this indicator, which relays each
     * callback to this one.
     */
    private ViewPager.OnPageChangeListener mListener;
    /**
     * Kept across notifyDataSetChanged, so a rebuilt strip reselects the same tab, clamped to the
     * new page count.
     */
    private int mSelectedTabIndex;
    /**
     * The pending scroll to the selected tab, kept so that a newer selection or detaching from the
     * window can remove it.
     */
    private Runnable mTabSelector;

    private final OnClickListener mTabClickListener = new OnClickListener() {
        public void onClick(View view) {
            // The tag is the tab's page index, set in addTab.
            int newSelected = (Integer) view.getTag();
            // onPageSelected then marks the tab.
            mViewPager.setCurrentItem(newSelected);
        }
    };

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mTabLayout = new LinearLayout(context);
        mTabLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Each tab keeps its own width, so the strip can be wider than this view and scroll
        // sideways.
        addView(mTabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Binding the same pager again is ignored, so the tabs are not rebuilt.
        if (mViewPager == view) {
            return;
        }
        // An adapter is required, because notifyDataSetChanged builds the tabs from it.
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        mViewPager = view;
        // This replaces any listener set on the pager before; to keep receiving callbacks, pass
        // that listener to setOnPageChangeListener.
        view.setOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        mSelectedTabIndex = item;
        mViewPager.setCurrentItem(item);
        // Tabs are marked with setSelected, which the colour list and the state drawable from
        // addTab turn into colours. An item outside 0 to tabCount - 1 marks no tab and scrolls
        // nowhere.
        int tabCount = mTabLayout.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            View child = mTabLayout.getChildAt(i);
            boolean isSelected = (i == item);
            child.setSelected(isSelected);
            if (isSelected) {
                animateToTab(item);
            }
        }
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        mTabLayout.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        IconPagerAdapter iconAdapter = null;
        if (adapter instanceof IconPagerAdapter) {
            iconAdapter = (IconPagerAdapter) adapter;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            if (title == null) {
                title = "";
            }
            int iconResId = 0;
            if (iconAdapter != null) {
                iconResId = iconAdapter.getIconResId(i);
            }
            addTab(i, title, iconResId);
        }
        // Example: a saved index of 4 with 3 pages becomes 2. With no pages it becomes -1, and no
        // tab is selected.
        if (mSelectedTabIndex > count - 1) {
            mSelectedTabIndex = count - 1;
        }
        if (count > 0) {
            // The max with 0 covers a -1 left over from an earlier empty adapter.
            setCurrentItem(Math.max(mSelectedTabIndex, 0));
        }
        requestLayout();
    }

    private void addTab(int index, CharSequence text, int iconResId) {
        TextView tabView = new TextView(getContext());
        // A 16 dp side padding, converted to pixels for this screen.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        tabView.setPadding(padding, 0, padding, 0);
        tabView.setGravity(Gravity.CENTER);
        tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // The first matching state set wins, so the selected entry must come before the empty
        // catch-all set; the background drawable below follows the same order.
        tabView.setTextColor(new ColorStateList(new int[][] { { android.R.attr.state_selected }, {} },
                new int[] { COLOR_SELECTED, COLOR_NORMAL }));
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[] { android.R.attr.state_selected }, new ColorDrawable(0x221fa3e8));
        background.addState(new int[] {}, new ColorDrawable(0x00000000));
        tabView.setBackgroundDrawable(background);
        tabView.setText(text);
        // An icon resource of 0 means no icon; otherwise the icon is drawn left of the title.
        if (iconResId != 0) {
            tabView.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
        }
        tabView.setTag(index);
        tabView.setFocusable(true);
        tabView.setOnClickListener(mTabClickListener);
        mTabLayout.addView(tabView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Scrolls the strip so that the tab at position sits in the middle. */
    private void animateToTab(final int position) {
        // The scroll is posted so that it runs after layout, when the tab's left edge and width
        // are known; a newer request removes the older one first.
        final View tabView = mTabLayout.getChildAt(position);
        if (mTabSelector != null) {
            removeCallbacks(mTabSelector);
        }
        mTabSelector = new Runnable() {
            public void run() {
                // Example: a tab at left 300 that is 100 px wide, in a 400 px strip, gives 300 -
                // 150 = 150. HorizontalScrollView keeps the scroll within its range at both ends.
                int scrollPos = tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2;
                smoothScrollTo(scrollPos, 0);
                mTabSelector = null;
            }
        };
        post(mTabSelector);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the marked tab in step both when the user swipes pages and when a tab click
        // changes the page.
        setCurrentItem(position);
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A pending scroll is removed so that it does not run after the view has left the window.
        if (mTabSelector != null) {
            removeCallbacks(mTabSelector);
        }
    }
}
