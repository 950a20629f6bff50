/*
 * Shows a paged, two-column grid of nearby food categories that it fetches as JSON arrays over
 * Volley. Pulling down reloads from page zero, and pulling up loads the next page. onCreateView
 * and both refresh listeners reset or advance pages and then call getData, which appends each
 * parsed page to mDatas and sends message 1 to the handler to refresh the adapter and the
 * placeholder image. foodid selects the query, while provincesId and cityId are only passed on to
 * TabCityCateActivity when a cell is tapped.
 */
package cn.rentevo.xiangyo.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import cn.rentevo.xiangyo.R;
import cn.rentevo.xiangyo.TabCityCateActivity;
import cn.rentevo.xiangyo.adapter.ProvincesCityCateFragmentAdapter;
import cn.rentevo.xiangyo.bean.CityCateBean;
import cn.rentevo.xiangyo.common.AppVarManager;
import cn.rentevo.xiangyo.common.MyLogger;
import cn.rentevo.xiangyo.request.HttpActions;
import cn.rentevo.xiangyo.utils.CollectionUtil;
import cn.rentevo.xiangyo.utils.ToastUtils;
import cn.rentevo.xiangyo.view.PullToRefreshView;
import cn.rentevo.xiangyo.view.XiangyoLoadingBlue;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;

public class ProvincesCityNearbyFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {

	private XiangyoLoadingBlue progressDialog;
	private ProvincesCityCateFragmentAdapter adapter;
	private GridView gridView;
	private ImageView iv_default_food;

	/**
	 * mDatas collects every page loaded since the last reset, and both the adapter and onItemClick
	 * index into it; tempDatas holds only the most recent page.
	 */
	private List<CityCateBean> mDatas = new ArrayList<CityCateBean>();
	private List<CityCateBean> tempDatas = new ArrayList<CityCateBean>();
	private String provincesId;
	private String cityId;
	private String foodid;
	/**
	 * pages is the zero-based page index sent to the server, and size is the page length that also
	 * decides whether another page may exist.
	 */
	private int pages = 0;
	private int size = 20;

	/**
	 * Stays false until a response arrives, so pulling up before the first page loads only shows
	 * the no-more-data toast.
	 */
	private boolean isCanGetMore = false;
	private PullToRefreshView mPullToRefreshView;

	private JsonArrayRequest mRequest;

	public ProvincesCityNearbyFragment(String provincesId, String cityId,
			String foodid) {
		this.provincesId = provincesId;
		this.cityId = cityId;
		this.foodid = foodid;
	}

	public ProvincesCityNearbyFragment() {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys match the ones read back in onCreateView, so the ids survive when the
		// fragment is recreated through the no-argument constructor.
		outState.putString("provincesId", provincesId);
		outState.putString("cityId", cityId);
		outState.putString("foodid", foodid);
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Both the success and the error callbacks send message 1, so the grid and the
			// placeholder are refreshed even when a request fails.
			switch (msg.what) {
			case 1:
				adapter.setData(mDatas);
				adapter.notifyDataSetChanged();
				if (!CollectionUtil.isEmpty(mDatas)) {
					iv_default_food.setVisibility(View.GONE);
				} else {
					iv_default_food.setVisibility(View.VISIBLE);
				}
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Saved values take precedence over whatever the constructor set.
		if (savedInstanceState != null) {
			provincesId = savedInstanceState.getString("provincesId");
			cityId = savedInstanceState.getString("cityId");
			foodid = savedInstanceState.getString("foodid");
		}
		View view = inflater.inflate(R.layout.fragment_gridview_no_bottom_pull_layout,
				container, false);
		setParentView(view);
		init_View(view);
		// Resetting the list and the page index means a recreated view starts again from page zero
		// rather than appending to stale items.
		mDatas.clear();
		pages = 0;
		getData();
		return view;
	}

	private void init_View(View view) {

		gridView = (GridView) view.findViewById(R.id.gridView);
		iv_default_food = (ImageView) view.findViewById(R.id.iv_default_food);
		mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.pull_to_refresh);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		// A transparent selector removes the default highlight on pressed cells.
		gridView.setSelector(new ColorDrawable(0));

		setSubContentView(mPullToRefreshView);
		gridView.setOnItemClickListener(this);
		adapter = new ProvincesCityCateFragmentAdapter(getActivity());
		gridView.setNumColumns(2);

		gridView.setAdapter(adapter);
	}

	private void getData() {

		startProgressDialog();
		tempDatas.clear();
		String url = new HttpActions(getActivity()).getCateNearbyCate(foodid, String.valueOf(pages),
				String.valueOf(size));

		MyLogger.i(TAG, url);
		// Cancelling the pending request stops an older page from being appended after a newer
		// load has started, for example a header refresh during a footer load.
		if (mRequest != null) {
			mRequest.cancel();
			mRequest = null;
		}

		mRequest = new JsonArrayRequest(url,
				new com.android.volley.Response.Listener<JSONArray>() {

					@Override
					public void onResponse(JSONArray response) {
						tempDatas = new Gson().fromJson(response.toString(),
								new TypeToken<List<CityCateBean>>() {
								}.getType());
						mDatas.addAll(tempDatas);
						MyLogger.i(TAG, "mDatas : " + mDatas.size());
						// a full page means more data may follow
						if (tempDatas.size() == size) {
							// For example, with size 20, a page of 20 items allows another
							// pull-up, while a page of 13 does not.
							isCanGetMore = true;
						} else {
							isCanGetMore = false;
						}
						// UI changes go through the handler; an empty result clears the grid and
						// shows the placeholder image.
						handler.sendEmptyMessage(1);
						stopProgressDialog();
					}
				}, new com.android.volley.Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						String err = error.getMessage();
						MyLogger.e(TAG, "onErrorResponse : " + err);
						// The failed page is given back, so the next pull-up asks for it again: if
						// page 3 fails, pages returns to 2 and the next footer refresh requests 3
						// once more; page 0 stays at 0.
						if (pages > 0) {
							pages--;
						}
						handler.sendEmptyMessage(1);
						stopProgressDialog();
					}
				});

		AppVarManager.getInstance().getmRequestQueue().add(mRequest);

		// Both refresh indicators finish as soon as the request is queued, not when it completes;
		// the progress dialog covers the wait instead.
		mPullToRefreshView.onFooterRefreshComplete();
		mPullToRefreshView.onHeaderRefreshComplete(DateFormat.format("yyyy-MM-dd HH:mm:ss", Calendar.getInstance()));
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		if (isCanGetMore) {
			pages++;
			getData();
		} else {
			ToastUtils.show(getActivity(),
					getString(R.string.no_more_datas));
			mPullToRefreshView.onFooterRefreshComplete();
		}

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mDatas.clear();
		pages = 0;
		getData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), TabCityCateActivity.class);
		intent.putExtra("provincesId", provincesId);
		intent.putExtra("cityId", cityId);
		// position maps straight into mDatas, which relies on the adapter showing the same list
		// that the handler passed to it.
		intent.putExtra("moduleiName", mDatas.get(position).getName());
		intent.putExtra("moduleiId", mDatas.get(position).getId());
		startActivity(intent);
	}

	private void startProgressDialog() {
		// stopProgressDialog clears the field, so each load builds a new dialog here.
		if (progressDialog == null) {
			progressDialog = XiangyoLoadingBlue.show(getActivity());
			progressDialog.setCancelable(true);
		}
		progressDialog.show();
	}

	private void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.cancel();
			progressDialog = null;
		}
	}
}
