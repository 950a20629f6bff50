/*
 * Supplies the fragments for a tabbed ViewPager of province pages, with one tab per entry in the
 * title list. getItem maps each position to a fixed fragment type, builds it from the province and
 * city ids the first time, and caches it in a field. If FragmentStatePagerAdapter asks again for a
 * position, it gets the same instance back. A position with no case, or a null title entry, gets
 * an UnSupportFragment whose no-data message names the tab. getCount and getPageTitle read the
 * same title list, so the list's order must match the switch positions.
 */
package cn.rentevo.xiangyo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.rentevo.xiangyo.R;
import cn.rentevo.xiangyo.bean.NavigationData;
import cn.rentevo.xiangyo.common.UIManager;
import cn.rentevo.xiangyo.fragment.ProvincesCityFragment;
import cn.rentevo.xiangyo.fragment.ProvincesDetailsFragment;
import cn.rentevo.xiangyo.fragment.ProvincesSceneryFragment;
import cn.rentevo.xiangyo.fragment.TabDynamicallyFragment;
import cn.rentevo.xiangyo.fragment.TabTravelNoteFragment;
import cn.rentevo.xiangyo.fragment.UnSupportFragment;
import cn.rentevo.xiangyo.utils.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class TabActivityAdapter extends FragmentStatePagerAdapter{
    private TabTravelNoteFragment travelsFragment;
    private TabDynamicallyFragment dynamicallyFragment;
    private ProvincesCityFragment cityFragment;
    private ProvincesSceneryFragment sceneryFragment;
    private ProvincesDetailsFragment detailsFragment;
    private String provincesId,cityId;
    private List<NavigationData> mTitles = new ArrayList<NavigationData>();
    /**
     * The title list is kept by reference. Its size sets the tab count and its titles label the
     * tabs, but its contents never decide which fragment a position gets.
     */
    public TabActivityAdapter(FragmentManager fm, List<NavigationData> mTitles,String provincesId,String cityId) {
        super(fm);
        this.mTitles = mTitles;
        this.provincesId = provincesId;
        this.cityId = cityId;
    }

    @Override
    public Fragment getItem(int i) {
        Fragment fragment = null;
        // The fragment is chosen by the index i alone. Position 0 is the travel-note fragment, 1
        // the dynamics fragment, 2 details, 3 cities and 4 scenery. A title list in another order
        // would put titles over the wrong pages.
        if (!CollectionUtil.isEmpty(mTitles) && mTitles.get(i) != null) {
            switch (i) {
                case 0:
                    if(travelsFragment == null){
                        travelsFragment = new TabTravelNoteFragment(provincesId);
                        // setIndex runs only once, when the fragment is created, and records the
                        // position it was built for.
                        travelsFragment.setIndex(i);
                    }
                    fragment = travelsFragment;
                    break;
                case 1:
                    if(dynamicallyFragment == null){
                        // Only provincesId varies here, and the other arguments are fixed. Unlike
                        // the city-level adapters, cityId is not passed in the third slot.
                        dynamicallyFragment = new TabDynamicallyFragment("0",provincesId,"0","0","0","0",0);
                        dynamicallyFragment.setIndex(i);
                    }
                    fragment = dynamicallyFragment;
                    break;
                case 2:
                    if(detailsFragment == null){
                        detailsFragment = new ProvincesDetailsFragment(provincesId,cityId);
                        detailsFragment.setIndex(i);
                    }
                    fragment = detailsFragment;
                    break;
                case 3:
                    if(cityFragment == null){
                        cityFragment = new ProvincesCityFragment(provincesId);
                        cityFragment.setIndex(i);
                    }
                    fragment = cityFragment;
                    break;
                case 4:
                    if(sceneryFragment == null){
                        sceneryFragment = new ProvincesSceneryFragment(provincesId,cityId);
                        sceneryFragment.setIndex(i);
                    }
                    fragment = sceneryFragment;
                    break;
            }
        }
        if(fragment == null){
            UnSupportFragment unsupport = new UnSupportFragment();
            // Formats R.string.no_data with the tab title. For example, a sixth title at index 5
            // matches no case and ends up here.
            unsupport.setMsg("" + UIManager.getInstance().getBaseContext().getString(R.string.no_data, mTitles.get(i).getTitle()));
            fragment = unsupport;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return mTitles == null ? 0 : mTitles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Yields an empty string rather than null when the list is missing, empty or has a null
        // entry at that position.
        return mTitles != null && mTitles.size() > 0 && mTitles.get(position) != null ? mTitles.get(position).getTitle() : "";
    }
}
