/*
 * Shows destination search results in a two-column grid, with an entry for the matched province
 * and one for the matched city placed ahead of the results. The constructor and setData build the
 * same merged list, mTempDatas. init_view shows that list when the view is made, and setData
 * redraws the view with a new result set. A click on an entry without a module id opens the
 * province or city screen, chosen by its position among the leading entries. Any other entry opens
 * one of three module screens, picked by its module type id.
 */
package cn.rentevo.xiangyo.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rentevo.xiangyo.R;
import cn.rentevo.xiangyo.TabActivity;
import cn.rentevo.xiangyo.TabCityActivity;
import cn.rentevo.xiangyo.TabCityCateActivity;
import cn.rentevo.xiangyo.TabCityHotelActivity;
import cn.rentevo.xiangyo.TabCitySceneryActivity;
import cn.rentevo.xiangyo.adapter.SearchDestinationFragmentAdapter;
import cn.rentevo.xiangyo.bean.SearchDestinationBean;
import cn.rentevo.xiangyo.bean.SearchProvinceBean;
import cn.rentevo.xiangyo.common.AppVarManager;
import cn.rentevo.xiangyo.common.MyLogger;
import cn.rentevo.xiangyo.utils.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchDestinationFragment extends BaseFragment implements AdapterView.OnItemClickListener{

	private GridView gridView;
	private SearchDestinationFragmentAdapter adapter;
	/**
	 * The order is province entry, city entry, then search results; each leading entry is present
	 * only if its bean is non-null, so results start at index 0, 1 or 2.
	 */
	private List<SearchDestinationBean> mTempDatas= new ArrayList<SearchDestinationBean>();
	private List<SearchDestinationBean> mDatas;
	private TextView tv_destination_hint;
	private LinearLayout des_layout;
	protected static String TAG = "ProvincesCityFragment";
	private SearchProvinceBean mProvinceData;
	private SearchProvinceBean mCityData;

	public SearchDestinationFragment() {
	}

	public SearchDestinationFragment(List<SearchDestinationBean> mDatas, SearchProvinceBean mData, SearchProvinceBean searchCityData) {
		this.mDatas=mDatas;
		this.mProvinceData=mData;
		this.mCityData=searchCityData;
		if (mProvinceData != null) {
			// The leading entries carry only a cover and a name, and onItemClick uses their
			// missing module id to tell them apart from results.
			SearchDestinationBean  data= new SearchDestinationBean();
			data.setCover(mProvinceData.getCover());
			data.setName(mProvinceData.getName());
			mTempDatas.add(data);
		}
		if (mCityData != null) {
			SearchDestinationBean  data= new SearchDestinationBean();
			data.setCover(mCityData.getCover());
			data.setName(mCityData.getName());
			mTempDatas.add(data);
		}
		// mDatas must not be null, or addAll throws.
		mTempDatas.addAll(mDatas);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.search_destination_fragment,
				container, false);
		init_view(view);
		return view;
	}
	
	/**
	 * Touches des_layout, gridView and the hint, so call it only after onCreateView. mTempDatas is
	 * cleared first so that a repeated call replaces the list rather than appending to it.
	 */
	public void setData(List<SearchDestinationBean> mDatas, SearchProvinceBean mData, SearchProvinceBean searchCityData) {
		mTempDatas.clear();
		this.mDatas=mDatas;
		this.mProvinceData=mData;
		this.mCityData=searchCityData;
		if (mProvinceData != null) {
			SearchDestinationBean  data= new SearchDestinationBean();
			data.setCover(mProvinceData.getCover());
			data.setName(mProvinceData.getName());
			mTempDatas.add(data);
		}
		if (mCityData != null) {
			SearchDestinationBean  data= new SearchDestinationBean();
			data.setCover(mCityData.getCover());
			data.setName(mCityData.getName());
			mTempDatas.add(data);
		}
		mTempDatas.addAll(mDatas);
		// Only this path sets the hint text; the placeholder shown from init_view keeps whatever
		// text the layout holds.
		if (CollectionUtil.isEmpty(mTempDatas)) {
			des_layout.setVisibility(View.VISIBLE);
			tv_destination_hint.setText(getResources().getString(R.string.not_destination));
			gridView.setVisibility(View.GONE);
		} else {
			adapter.setData(mTempDatas);
			adapter.notifyDataSetChanged();
			gridView.setVisibility(View.VISIBLE);
			des_layout.setVisibility(View.GONE);
		}
	}

	private void init_view(View view) {
		gridView = (GridView) view.findViewById(R.id.gridView);
		tv_destination_hint = (TextView) view.findViewById(R.id.tv_destination_hint);
		des_layout = (LinearLayout) view.findViewById(R.id.des_layout);
		adapter = new SearchDestinationFragmentAdapter(getActivity());
		gridView.setOnItemClickListener(this);
		gridView.setNumColumns(2);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setAdapter(adapter);
		// A fragment made with the no-argument constructor has an empty mTempDatas and starts on
		// the placeholder until setData is called.
		if (CollectionUtil.isEmpty(mTempDatas)) {
			des_layout.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);
		} else {
			adapter.setData(mTempDatas);
			adapter.notifyDataSetChanged();
			gridView.setVisibility(View.VISIBLE);
			des_layout.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String moduleiId = mTempDatas.get(position).getModuleId();
		int ModuleTypeId = 0;
		String name = "";
		Intent intent = new Intent();
		// Example: with both province and city set, position 0 opens the province screen and
		// position 1 the city screen; with only one of them set, it sits at position 0.
		if(TextUtils.isEmpty(moduleiId)){
			if(mProvinceData != null&& mCityData != null){
				if(position==0){
					 String provincesId = mProvinceData.getId();
					 String provincesName = mProvinceData.getName();
					 intent.putExtra("provincesId", provincesId);
					 intent.putExtra("provincesName", provincesName);
					 intent.setClass(getActivity(), TabActivity.class);
					 // The flag is set to 0 before a province screen opens and to 1 before a city
					 // screen opens.
					 AppVarManager.getInstance().setFlag(0);
				}else if(position==1){
					 String cityId= mCityData.getId();
					 String cityName = mCityData.getName();
					 intent.setClass(getActivity(), TabCityActivity.class);
					 intent.putExtra("cityId", cityId);
					 intent.putExtra("cityName", cityName);
					 AppVarManager.getInstance().setFlag(1);
				}
			}else if(mProvinceData != null&& mCityData == null){
				if(position==0){
					String provincesId = mProvinceData.getId();
					String provincesName = mProvinceData.getName();
					intent.putExtra("provincesId", provincesId);
					intent.putExtra("provincesName", provincesName);
					intent.setClass(getActivity(), TabActivity.class);
					AppVarManager.getInstance().setFlag(0);
				}
			}else if(mProvinceData == null&& mCityData != null){
				if(position==0){
					String cityId= mCityData.getId();
					String cityName = mCityData.getName();
					intent.setClass(getActivity(), TabCityActivity.class);
					intent.putExtra("cityId", cityId);
					intent.putExtra("cityName", cityName);
					AppVarManager.getInstance().setFlag(1);
				}
			}
		}else{
			// The module type id must be a numeric string, or parseInt throws
			// NumberFormatException.
			ModuleTypeId = Integer.parseInt(mTempDatas.get(position)
					.getModuleTypeId());
			name = mTempDatas.get(position).getName();
			MyLogger.i(TAG, "ModuleTypeId: " + ModuleTypeId+" moduleiId: "+moduleiId);
			switch (ModuleTypeId) {
			// All three types pass the same extras, with cityId fixed at "0"; only the target
			// activity differs.
			case 1:// 景点
				intent.setClass(getActivity(), TabCitySceneryActivity.class);
				intent.putExtra("moduleiId", moduleiId);
				intent.putExtra("cityId", "0");
				intent.putExtra("moduleiName", name);
				break;
			case 2:
				intent.setClass(getActivity(), TabCityHotelActivity.class);
				intent.putExtra("moduleiId", moduleiId);
				intent.putExtra("cityId", "0");
				intent.putExtra("moduleiName", name);
				break;
			case 3:
				intent.setClass(getActivity(), TabCityCateActivity.class);
				intent.putExtra("moduleiId", moduleiId);
				intent.putExtra("cityId", "0");
				intent.putExtra("moduleiName", name);
				break;
			default:
				break;
			}
		}
		startActivity(intent);
		// Zoom animations replace the default transition for every screen opened from here.
		getActivity().overridePendingTransition(R.anim.activity_zoom_in,R.anim.activity_zoom_out);

	}
}
