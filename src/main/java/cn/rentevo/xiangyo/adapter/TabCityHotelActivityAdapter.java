/*
 * Supplies the fragments for a tabbed ViewPager showing one hotel, identified by hotelid inside a
 * province and city. getItem maps positions 0 to 4 to fixed fragment types, creates each on first
 * request, and caches it in a field, so the pager receives the same instance each time it asks for
 * that position. Positions without a case, or with a null title entry, get an UnSupportFragment
 * with a no-data message naming the tab. getCount and getPageTitle read the same title list, whose
 * order must follow the switch.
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
import cn.rentevo.xiangyo.fragment.ProvincesCityGrogshopFragment;
import cn.rentevo.xiangyo.fragment.TabDynamicallyFragment;
import cn.rentevo.xiangyo.fragment.TabTravelNoteFragment;
import cn.rentevo.xiangyo.fragment.UnSupportFragment;
import cn.rentevo.xiangyo.utils.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class TabCityHotelActivityAdapter extends FragmentStatePagerAdapter{
    private TabTravelNoteFragment travelsFragment;
    private TabDynamicallyFragment dynamicallyFragment;
    private ProvincesCityGrogshopFragment cityGrogshopFragment;
    private MoreDetailsInfoFragment detailsFragment;
    private ModuleImageListFragment photoListFragment;
    private String provincesId,cityId,hotelid;
    private List<NavigationData> mTitles = new ArrayList<NavigationData>();
    public TabCityHotelActivityAdapter(FragmentManager fm, List<NavigationData> mTitles,String provincesId,String cityId,String hotelid) {
        super(fm);
        // Kept by reference. Its size is the tab count and its titles are the labels, while the
        // position alone decides the fragment.
        this.mTitles = mTitles;
        this.provincesId = provincesId;
        this.cityId = cityId;
        this.hotelid = hotelid;
    }

    @Override
    public Fragment getItem(int i) {
        Fragment fragment = null;
        // Dynamics is at 0, hotels (grogshop) at 1, details at 2, photos at 3 and travel notes at
        // 4. The code "2" accompanies hotelid into the dynamics, details and photo fragments.
        if (!CollectionUtil.isEmpty(mTitles) && mTitles.get(i) != null) {
            switch (i) {
                case 0:
                    if(dynamicallyFragment == null){
                        // Uses "2" in the fourth slot and hotelid in the fifth. The other fixed
                        // arguments match the sibling adapters.
                        dynamicallyFragment = new TabDynamicallyFragment("0", provincesId, cityId,"2",hotelid,"0",0);
                        dynamicallyFragment.setIndex(i);
                    }
                    fragment = dynamicallyFragment;
                    break;
                case 1:
                    if(cityGrogshopFragment == null){
                        cityGrogshopFragment = new ProvincesCityGrogshopFragment(provincesId,cityId);
                        // Receives only the province and city ids, not hotelid, so it is built the
                        // same way as in the city adapter.
                        cityGrogshopFragment.setIndex(i);
                    }
                    fragment = cityGrogshopFragment;
                    break;
                case 2:
                    if(detailsFragment == null){
                        // The id comes first and the code "2" second. ModuleImageListFragment
                        // below reverses that order.
                        detailsFragment = new MoreDetailsInfoFragment(hotelid,"2");
                        detailsFragment.setIndex(i);
                    }
                    fragment = detailsFragment;
                    break;
                case 3:
                    if(photoListFragment == null){
                        photoListFragment = new ModuleImageListFragment("2",hotelid);
                        photoListFragment.setIndex(i);
                    }
                    fragment = photoListFragment;
                    break;
                case 4:
                    if(travelsFragment == null){
                        // Uses the three-argument form with hotelid third. The food adapter
                        // instead passes a fourth argument of "0".
                        travelsFragment = new TabTravelNoteFragment(provincesId,cityId,hotelid);
                        // setIndex runs once, at creation, with this tab's position.
                        travelsFragment.setIndex(i);
                    }
                    fragment = travelsFragment;
                    break;
            }
        }
        if(fragment == null){
            UnSupportFragment unsupport = new UnSupportFragment();
            // Formats R.string.no_data with the tab title. For example, index 5 in a six-title
            // list matches no case and ends up here.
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
        // Yields an empty string, not null, when the list is missing or empty or the entry at that
        // position is null.
        return mTitles != null && mTitles.size() > 0 && mTitles.get(position) != null ? mTitles.get(position).getTitle() : "";
    }
}
