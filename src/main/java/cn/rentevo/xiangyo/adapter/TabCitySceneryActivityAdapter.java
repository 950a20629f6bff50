/*
 * Supplies the fragments for a tabbed ViewPager showing one scenic spot, identified by scenicid
 * inside a province and city. getItem maps positions 0 to 5 to fixed fragment types, builds each
 * from the ids on first request, and caches it in a field. When FragmentStatePagerAdapter needs
 * that page again, it gets the same instance. Any other position, or a null title entry, becomes
 * an UnSupportFragment with a no-data message naming the tab. getCount and getPageTitle read the
 * title list that getItem checks, so its order must match the cases.
 */
package cn.rentevo.xiangyo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.rentevo.xiangyo.R;
import cn.rentevo.xiangyo.bean.NavigationData;
import cn.rentevo.xiangyo.common.UIManager;
import cn.rentevo.xiangyo.fragment.ModuleImageListFragment;
import cn.rentevo.xiangyo.fragment.MoreDetailsInfoFragment;
import cn.rentevo.xiangyo.fragment.ProvincesCityCateFragment;
import cn.rentevo.xiangyo.fragment.ProvincesCityGrogshopFragment;
import cn.rentevo.xiangyo.fragment.TabDynamicallyFragment;
import cn.rentevo.xiangyo.fragment.TabTravelNoteFragment;
import cn.rentevo.xiangyo.fragment.UnSupportFragment;
import cn.rentevo.xiangyo.utils.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class TabCitySceneryActivityAdapter extends FragmentStatePagerAdapter{

    private TabTravelNoteFragment travelsFragment;
    private TabDynamicallyFragment dynamicallyFragment;
    private MoreDetailsInfoFragment moreDetailsInfoFragment;
    private ProvincesCityGrogshopFragment grogshopFragment;
    private ProvincesCityCateFragment cateFragment;
    private ModuleImageListFragment photoListFragment;
    private String provincesId,cityId,scenicid;
    private List<NavigationData> mTitles = new ArrayList<NavigationData>();
    public TabCitySceneryActivityAdapter(FragmentManager fm, List<NavigationData> mTitles,String provincesId,String cityId,String scenicid) {
        super(fm);
        // Kept by reference. Titles label the tabs, but the position alone selects the fragment.
        this.mTitles = mTitles;
        this.provincesId = provincesId;
        this.cityId = cityId;
        this.scenicid = scenicid;
    }

    @Override
    public Fragment getItem(int i) {
        Fragment fragment = null;
        // Hotels (grogshop) are at 0, food (cate) at 1, more details at 2, photos at 3, travel
        // notes at 4 and dynamics at 5. The code "1" goes with scenicid into the details, photo
        // and dynamics fragments.
        if (!CollectionUtil.isEmpty(mTitles) && mTitles.get(i) != null) {
            switch (i) {
                case 0:
                    if(grogshopFragment == null){
                        grogshopFragment = new ProvincesCityGrogshopFragment(provincesId,cityId);
                        // setIndex runs once, on creation, with the position the fragment serves.
                        grogshopFragment.setIndex(i);
                    }
                    fragment = grogshopFragment;
                    break;
                case 1:
                    if(cateFragment == null){
                        // Receives only the province and city ids, as in the city adapter, and no
                        // scenicid.
                        cateFragment = new ProvincesCityCateFragment(provincesId,cityId);
                        cateFragment.setIndex(i);
                    }
                    fragment = cateFragment;
                    break;
                case 2:
                    if(moreDetailsInfoFragment == null){
                        // The id comes first and the code "1" second. The photo fragment below
                        // takes "1" first.
                        moreDetailsInfoFragment = new MoreDetailsInfoFragment(scenicid,"1");
                        moreDetailsInfoFragment.setIndex(i);
                    }
                    fragment = moreDetailsInfoFragment;
                    break;
                case 3:
                    if(photoListFragment == null){
                        photoListFragment = new ModuleImageListFragment("1",scenicid);
                        photoListFragment.setIndex(i);
                    }
                    fragment = photoListFragment;
                    break;
                case 4:
                    if(travelsFragment == null){
                        // Four-argument form with "0" third and scenicid fourth. This mirrors the
                        // food adapter, which puts foodid third and "0" fourth.
                        travelsFragment = new TabTravelNoteFragment(provincesId,cityId,"0",scenicid);
                        travelsFragment.setIndex(i);
                    }
                    fragment = travelsFragment;
                    break;
                case 5:
                    if(dynamicallyFragment == null){
                        // Uses "1" in the fourth slot and scenicid in the fifth, where the food
                        // and hotel adapters use "3" and "2".
                        dynamicallyFragment = new TabDynamicallyFragment("0", provincesId, cityId,"1",scenicid,"0",0);
                        dynamicallyFragment.setIndex(i);
                    }
                    fragment = dynamicallyFragment;
                    break;
            }
        }
        if(fragment == null){
            UnSupportFragment unsupport = new UnSupportFragment();
            // Formats R.string.no_data with the title. A seventh tab at index 6, for example, has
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
        // Yields an empty string rather than null when the list is missing or empty or its entry
        // at that position is null.
        return mTitles != null && mTitles.size() > 0 && mTitles.get(position) != null ? mTitles.get(position).getTitle() : "";
    }
}
