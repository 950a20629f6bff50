/*
 * Lists the cities of one province in a two-column grid from a single request that
 * HttpActions.getProvincesCity builds, with no paging and no pull-to-refresh. onCreateView
 * restores the province id, sets up the grid and calls getData. The Volley response replaces
 * mDatas, and a handler message then fills the adapter or shows the placeholder image when the
 * list is empty. Tapping a city sets the shared AppVarManager flag to 1 and opens TabCityActivity
 * with that city's name and id.
 */
package cn.rentevo.xiangyo.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import cn.rentevo.xiangyo.R;
import cn.rentevo.xiangyo.TabCityActivity;
import cn.rentevo.xiangyo.adapter.ProvincesCityFragmentAdapter;
import cn.rentevo.xiangyo.bean.ProvincesCityBean;
import cn.rentevo.xiangyo.common.AppVarManager;
import cn.rentevo.xiangyo.common.MyLogger;
import cn.rentevo.xiangyo.request.HttpActions;
import cn.rentevo.xiangyo.utils.CollectionUtil;
import cn.rentevo.xiangyo.view.XiangyoLoadingBlue;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 省份下的城市列表fragment
 */
public class ProvincesCityFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {
	/**
	 * Log tag used for the request URL and for the response and error messages.
	 */
	protected static String TAG = "ProvincesCityFragment";
	/**
	 * Each response replaces this list instead of appending to it, and grid positions index into
	 * it.
	 */
	private List<ProvincesCityBean> mDatas = new ArrayList<ProvincesCityBean>();
	private GridView gridView;
	private ProvincesCityFragmentAdapter adapter;
	private XiangyoLoadingBlue progressDialog;
	private ImageView iv_default_city;
	/**
	 * The only input to the request URL; it is saved and restored when the fragment is recreated.
	 */
	private String provincesId;
	/**
	 * Kept so a repeated getData call can cancel the earlier request before sending a new one.
	 */
	private JsonArrayRequest mRequest;

	public ProvincesCityFragment(String provincesId) {
		super();
		this.provincesId = provincesId;
	}

	/**
	 * Leaves provincesId null until onCreateView reads it back from saved state.
	 */
	public ProvincesCityFragment() {
	}

	/**
	 * Stores the province id so the empty-constructor path can recover it in onCreateView.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("provincesId", provincesId);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// On recreation, the saved id replaces whatever the constructor set.
		if (savedInstanceState != null) {
			provincesId = savedInstanceState.getString("provincesId");
		}
		View view = inflater.inflate(
				R.layout.fragment_gridview_no_bottom_no_pull_layout, container,
				false);
		this.setParentView(view);
		init_View(view);
		// getData clears the list again, so either way a new view starts empty.
		mDatas.clear();
		getData();
		return view;
	}

	/**
	 * getData is only called from onCreateView, so a failed load is retried only when the view is
	 * created again.
	 */
	private void init_View(View view) {
		gridView = (GridView) view.findViewById(R.id.gridView);
		adapter = new ProvincesCityFragmentAdapter(getActivity());
		iv_default_city = (ImageView) view.findViewById(R.id.iv_default_city);

		gridView.setOnItemClickListener(this);
		gridView.setNumColumns(2);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setAdapter(adapter);

	}

	// 解析json数据
	private void getData() {
		mDatas.clear();
		startProgressDialog();
		String url = new HttpActions(getActivity())
				.getProvincesCity(provincesId);
		MyLogger.i(TAG, url);
		if (mRequest != null) {
			mRequest.cancel();
			mRequest = null;
		}
		mRequest = new JsonArrayRequest(url,
				new Response.Listener<JSONArray>() {

					@Override
					public void onResponse(JSONArray response) {
						// The parsed list becomes the new mDatas, replacing the object the field
						// held before.
						mDatas = new Gson().fromJson(response.toString(),
								new TypeToken<List<ProvincesCityBean>>() {
								}.getType());
						MyLogger.i(TAG, "mDatas : " + mDatas.size());
						// Hands the grid update to the handler's message 1, which picks the list
						// or the placeholder.
						handler.sendEmptyMessage(1);
						stopProgressDialog();
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						String err = error.getMessage();
						MyLogger.e(TAG, "onErrorResponse : " + err);
						stopProgressDialog();
						// On failure mDatas is still the empty list that getData cleared, so
						// showing the placeholder matches the grid.
						iv_default_city.setVisibility(View.VISIBLE);
					}
				});
		AppVarManager.getInstance().getmRequestQueue().add(mRequest);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped position indexes mDatas, the list most recently given to the adapter.
		String cityName = mDatas.get(position).getName();
		String cityId = mDatas.get(position).getId();
		// Sets the shared AppVarManager flag to 1 before the city screen opens; the flag is read
		// outside this class.
		AppVarManager.getInstance().setFlag(1);
		Intent intent = new Intent();
		intent.setClass(getActivity(), TabCityActivity.class);
		intent.putExtra("cityName", cityName);
		intent.putExtra("cityId", cityId);
		startActivity(intent);

	}

	/**
	 * Message 1 is the only case: an empty or missing list shows the placeholder, and otherwise
	 * the adapter gets mDatas and the placeholder is hidden.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				if (CollectionUtil.isEmpty(mDatas)) {
					iv_default_city.setVisibility(View.VISIBLE);
				} else {
					adapter.setData(mDatas);
					adapter.notifyDataSetChanged();
					iv_default_city.setVisibility(View.GONE);
				}
				break;
			}
		};
	};

	/**
	 * Creates the cancelable loading dialog only when none exists, then shows it.
	 */
	private void startProgressDialog() {
		if (progressDialog == null) {
			progressDialog = XiangyoLoadingBlue.show(getActivity());
			progressDialog.setCancelable(true);
		}
		progressDialog.show();
	}

	/**
	 * Cancels the dialog and clears the field so the next start creates a new one; with no dialog
	 * present, the call does nothing.
	 */
	private void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.cancel();
			progressDialog = null;
		}
	}
}
