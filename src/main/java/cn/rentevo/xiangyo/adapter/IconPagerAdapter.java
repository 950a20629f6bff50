package cn.rentevo.xiangyo.adapter;

/**
 * Lets a pager adapter supply a drawable resource ID to use as each page's icon.
 */
public interface IconPagerAdapter {
    /**
     * Get icon representing the page at {@code index} in the adapter.
     */
    int getIconResId(int index);
    
    int getCount();
}
