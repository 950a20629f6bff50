/*
 * Supplies the fragments for a tabbed ViewPager of city pages, one tab per entry in the title
 * list. getItem maps positions 0 to 5 to fixed fragment types, builds each from the province and
 * city ids on first use, and keeps it in a field. Later requests for that position return the
 * cached instance. Any other position, or a null title entry, falls back to an UnSupportFragment
 * with a no-data message naming the tab. getCount and getPageTitle read the same list, so its
 * order must follow the switch.
 */
package cn.rentevo.xiangyo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.rentevo.xiangyo.R;
import cn.rentevo.xiangyo.bean.NavigationData;
import cn.rentevo.xiangyo.common.UIManager;
import cn.rentevo.xiangyo.fragment.ProvincesCityCateFragment;
import cn.rentevo.xiangyo.fragment.ProvincesCityGrogshopFragment;
import cn.rentevo.xiangyo.fragment.ProvincesDetailsFragment;
import cn.rentevo.xiangyo.fragment.ProvincesSceneryFragment;
import cn.rentevo.xiangyo.fragment.TabDynamicallyFragment;
import cn.rentevo.xiangyo.fragment.TabTravelNoteFragment;
import cn.rentevo.xiangyo.fragment.UnSupportFragment;
import cn.rentevo.xiangyo.utils.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class TabCityActivityAdapter extends FragmentStatePagerAdapter{
    private TabTravelNoteFragment travelsFragment;
    private TabDynamicallyFragment dynamicallyFragment;
    private ProvincesCityCateFragment cityCateFragment;
    private ProvincesCityGrogshopFragment cityGrogshopFragment;
    private ProvincesSceneryFragment sceneryFragment;
    private ProvincesDetailsFragment detailsFragment;
    private String provincesId,cityId;
    private List<NavigationData> mTitles = new ArrayList<NavigationData>();
    public TabCityActivityAdapter(FragmentManager fm, List<NavigationData> mTitles,String provincesId,String cityId) {
        super(fm);
        // Kept by reference. Only the size and titles are read, never used to pick a fragment.
        this.mTitles = mTitles;
        this.provincesId = provincesId;
        this.cityId = cityId;
    }

    @Override
    public Fragment getItem(int i) {
        Fragment fragment = null;
        // The order is hotels (grogshop) at 0, food (cate) at 1, details at 2, scenery at 3,
        // travel notes at 4 and dynamics at 5. It is the reverse of the province adapter, which
        // puts travel notes and dynamics first.
        if (!CollectionUtil.isEmpty(mTitles) && mTitles.get(i) != null) {
            switch (i) {
                case 0:
                    if(cityGrogshopFragment == null){
                        cityGrogshopFragment = new ProvincesCityGrogshopFragment(provincesId,cityId);
                        // setIndex runs only once, on creation, with the position the fragment was
                        // built for.
                        cityGrogshopFragment.setIndex(i);
                    }
                    fragment = cityGrogshopFragment;
                    break;
                case 1:
                    if(cityCateFragment == null){
                        cityCateFragment = new ProvincesCityCateFragment(provincesId,cityId);
                        cityCateFragment.setIndex(i);
                    }
                    fragment = cityCateFragment;
                    break;
                case 2:
                    if(detailsFragment == null){
                        detailsFragment = new ProvincesDetailsFragment(provincesId,cityId);
                        detailsFragment.setIndex(i);
                    }
                    fragment = detailsFragment;
                    break;
                case 3:
                    if(sceneryFragment == null){
                        sceneryFragment = new ProvincesSceneryFragment(provincesId,cityId);
                        sceneryFragment.setIndex(i);
                    }
                    fragment = sceneryFragment;
                    break;
                case 4:
                    if(travelsFragment == null){
                        // Uses the two-argument form with provincesId and cityId, where the
                        // province adapter passes provincesId alone.
                        travelsFragment = new TabTravelNoteFragment(provincesId,cityId);
                        travelsFragment.setIndex(i);
                    }
                    fragment = travelsFragment;
                    break;
                case 5:
                    if(dynamicallyFragment == null){
                        // Passes cityId in the third slot, where the province adapter passes "0".
                        // The other fixed arguments are the same.
                        dynamicallyFragment = new TabDynamicallyFragment("0", provincesId, cityId,"0","0","0",0);
                        dynamicallyFragment.setIndex(i);
                    }
                    fragment = dynamicallyFragment;
                    break;
            }
        }
        if(fragment == null){
            UnSupportFragment unsupport = new UnSupportFragment();
            // Formats R.string.no_data with the title. For example, a seventh tab at index 6 has
            // no case and ends up here.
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
        // Yields an empty string, not null, when there is no list, no entries or a null entry at
        // that position.
        return mTitles != null && mTitles.size() > 0 && mTitles.get(position) != null ? mTitles.get(position).getTitle() : "";
    }
}
