/*
 * Supplies the fragments for a tabbed ViewPager showing one food item, identified by foodid inside
 * a province and city. getItem maps positions 0 to 4 to fixed fragment types, creates each once
 * with the ids, and keeps it in a field for later requests. Other positions, or null title
 * entries, get an UnSupportFragment whose no-data message names the tab. getCount and getPageTitle
 * read the same title list as getItem, so the list's order must match the cases.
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
import cn.rentevo.xiangyo.fragment.ProvincesCityNearbyFragment;
import cn.rentevo.xiangyo.fragment.TabDynamicallyFragment;
import cn.rentevo.xiangyo.fragment.TabTravelNoteFragment;
import cn.rentevo.xiangyo.fragment.UnSupportFragment;
import cn.rentevo.xiangyo.utils.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class TabCityCateActivityAdapter extends FragmentStatePagerAdapter{
    private TabTravelNoteFragment travelsFragment;
    private TabDynamicallyFragment dynamicallyFragment;
    private ProvincesCityNearbyFragment nearbyFragment;
    private MoreDetailsInfoFragment moreDetailsInfoFragment;
    private ModuleImageListFragment photoListFragment;
    private String provincesId,cityId,foodid;
    private List<NavigationData> mTitles = new ArrayList<NavigationData>();
    public TabCityCateActivityAdapter(FragmentManager fm, List<NavigationData> mTitles,String provincesId,String cityId,String foodid) {
        super(fm);
        // Kept by reference. The titles label the tabs, but the position alone chooses the
        // fragment.
        this.mTitles = mTitles;
        this.provincesId = provincesId;
        this.cityId = cityId;
        this.foodid = foodid;
    }

    @Override
    public Fragment getItem(int i) {
        Fragment fragment = null;
        // Dynamics is at 0, nearby at 1, more details at 2, photos at 3 and travel notes at 4. The
        // code "3" travels with foodid into the dynamics, details and photo fragments.
        if (!CollectionUtil.isEmpty(mTitles) && mTitles.get(i) != null) {
            switch (i) {
                case 0:
                    if(dynamicallyFragment == null){
                        // Uses "3" in the fourth slot and foodid in the fifth, where the hotel
                        // adapter passes "2" with hotelid and the scenery adapter passes "1" with
                        // scenicid.
                        dynamicallyFragment = new TabDynamicallyFragment("0", provincesId, cityId,"3",foodid,"0",0);
                        // setIndex runs once, at creation, with the position the fragment belongs
                        // to.
                        dynamicallyFragment.setIndex(i);
                    }
                    fragment = dynamicallyFragment;
                    break;
                case 1:
                    if(nearbyFragment == null){
                        nearbyFragment = new ProvincesCityNearbyFragment(provincesId,cityId,foodid);
                        nearbyFragment.setIndex(i);
                    }
                    fragment = nearbyFragment;
                    break;
                case 2:
                    if(moreDetailsInfoFragment == null){
                        // Takes the id first and the code "3" second. The photo fragment below
                        // takes them in the opposite order.
                        moreDetailsInfoFragment = new MoreDetailsInfoFragment(foodid,"3");
                        moreDetailsInfoFragment.setIndex(i);
                    }
                    fragment = moreDetailsInfoFragment;
                    break;
                case 3:
                    if(photoListFragment == null){
                        photoListFragment = new ModuleImageListFragment("3",foodid);
                        photoListFragment.setIndex(i);
                    }
                    fragment = photoListFragment;
                    break;
                case 4:
                    if(travelsFragment == null){
                        // Four-argument form with foodid third and "0" fourth. The scenery adapter
                        // places its own id fourth instead.
                        travelsFragment = new TabTravelNoteFragment(provincesId, cityId,foodid,"0");
                        travelsFragment.setIndex(i);
                    }
                    fragment = travelsFragment;
                    break;
            }
        }
        if(fragment == null){
            UnSupportFragment unsupport = new UnSupportFragment();
            // Formats R.string.no_data with the title. A sixth tab at index 5, for example, has no
            // case and ends up here.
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
        // Yields an empty string, not null, for a missing or empty list or a null entry at that
        // position.
        return mTitles != null && mTitles.size() > 0 && mTitles.get(position) != null ? mTitles.get(position).getTitle() : "";
    }
}
