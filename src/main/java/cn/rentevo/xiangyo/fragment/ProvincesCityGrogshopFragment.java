/*
 * Shows a two-column grid of CityGrogshopBean items for one province and city, loaded in pages of
 * 20 from the JSON array URL that HttpActions.getCityGrogshop builds. onCreateView and pull-down
 * reset to page 0 and reload. Pull-up loads the next page only when the previous response was a
 * full page. Each response is appended to mDatas, and a handler message pushes the whole list into
 * the adapter and toggles the placeholder image. Tapping a cell opens TabCityHotelActivity with
 * both ids and the tapped item's name and id.
 */
package cn.rentevo.xiangyo.fragment;

import android.content.Intent;
import android.graphics.Color;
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
import cn.rentevo.xiangyo.TabCityHotelActivity;
import cn.rentevo.xiangyo.adapter.ProvincesCityGrogshopAdapter;
import cn.rentevo.xiangyo.bean.CityGrogshopBean;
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

/**
 * 城市酒店列表fragment
 */
public class ProvincesCityGrogshopFragment extends BaseFragment implements
		AdapterView.OnItemClickListener,
		PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {
	/**
	 * Every item loaded so far, across pages; the adapter is given this list and taps index into
	 * it.
	 */
	private List<CityGrogshopBean> mDatas = new ArrayList<CityGrogshopBean>();
	/**
	 * Only the last page parsed; its length alone decides isCanGetMore.
	 */
	private List<CityGrogshopBean> tempDatas = new ArrayList<CityGrogshopBean>();
	private GridView gridView;
	private ProvincesCityGrogshopAdapter adapter;
	private PullToRefreshView mPullToRefreshView;// 自定义下拉刷新控件
	private XiangyoLoadingBlue progressDialog;
	private String provincesId;
	private String cityId;
	/**
	 * Zero-based page sent with the request; it goes up before a load-more call and comes back
	 * down if that call fails.
	 */
	private int pages = 0;// 页码
	/**
	 * Page size for the request and the full-page test: 20 returned items allows another pull-up,
	 * while 7 returned items stops it.
	 */
	private int size = 20;// 每页多少数据
	/**
	 * False until a response sets it, so pulling up before the first page answers only shows the
	 * no-more toast.
	 */
	private boolean isCanGetMore = false;// 是否能加载更多,即是否数据来完
	/**
	 * The pending request, cancelled when getData runs again so the older request's callbacks are
	 * dropped.
	 */
	private JsonArrayRequest mRequest;
	private ImageView iv_default_food;

	/**
	 * Both ids feed every request URL and are forwarded on item tap.
	 */
	public ProvincesCityGrogshopFragment(String provincesId, String cityId) {
		super();
		this.provincesId = provincesId;
		this.cityId = cityId;
	}

	/**
	 * Leaves the ids null until onCreateView restores them from saved state.
	 */
	public ProvincesCityGrogshopFragment() {
	}

	/**
	 * Saves both ids so the empty-constructor path can get them back in onCreateView.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("provincesId", provincesId);
		outState.putString("cityId", cityId);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Saved ids override constructor values when the fragment is recreated.
		if (savedInstanceState != null) {
			provincesId = savedInstanceState.getString("provincesId");
			cityId = savedInstanceState.getString("cityId");
		}
		View view = inflater.inflate(
				R.layout.fragment_gridview_no_bottom_pull_layout, container,
				false);
		this.setParentView(view);
		init_View(view);
		// A newly created view always begins at page 0 with no items, so old items are not
		// appended to again.
		mDatas.clear();
		pages = 0;
		getData();
		return view;
	}

	/**
	 * The adapter is created empty; data reaches it only through the handler.
	 */
	private void init_View(View view) {
		gridView = (GridView) view.findViewById(R.id.gridView);
		iv_default_food = (ImageView) view.findViewById(R.id.iv_default_food);
		mPullToRefreshView = (PullToRefreshView) view
				.findViewById(R.id.pull_to_refresh);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		this.setSubContentView(mPullToRefreshView);
		gridView.setOnItemClickListener(this);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new ProvincesCityGrogshopAdapter(getActivity());
		gridView.setNumColumns(2);
		gridView.setAdapter(adapter);
	}

	/**
	 * Fetches the page named by pages and appends it to mDatas, so callers wanting a fresh list
	 * must clear mDatas and zero pages first.
	 */
	private void getData() {
		startProgressDialog();
		tempDatas.clear();
		String url = new HttpActions(getActivity()).getCityGrogshop(
				provincesId, cityId, String.valueOf(pages), String.valueOf(size));
		MyLogger.i(TAG, url);
		if (mRequest != null) {
			mRequest.cancel();
			mRequest = null;
		}
		mRequest = new JsonArrayRequest(url,
				new Response.Listener<JSONArray>() {
					@Override
					public void onResponse(JSONArray response) {
						// The parsed page is assigned as a new list instead of filling the cleared
						// tempDatas.
						tempDatas = new Gson().fromJson(response.toString(),
								new TypeToken<List<CityGrogshopBean>>() {
								}.getType());
						mDatas.addAll(tempDatas);
						MyLogger.i(TAG, "mDatas : " + mDatas.size());
						if (tempDatas.size() == size) {
							isCanGetMore = true;
						} else {
							isCanGetMore = false;
						}
						stopProgressDialog();
						// The adapter refresh runs as handler message 1, which also handles the
						// empty case.
						handler.sendEmptyMessage(1);
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						String err = error.getMessage();
						MyLogger.e(TAG, "onErrorResponse : " + err);
						// Steps back the page that onFooterRefresh advanced so the same page is
						// asked for again; at page 0 nothing changes.
						if (pages > 0) {
							pages--;
						}
						stopProgressDialog();
						// The placeholder is shown on every failure, whatever the grid already
						// holds.
						iv_default_food.setVisibility(View.VISIBLE);
					}
				});
		AppVarManager.getInstance().getmRequestQueue().add(mRequest);
		// Closes both pull indicators right after queueing, not on the response, and stamps the
		// header with the current date and time.
		mPullToRefreshView.onFooterRefreshComplete();
		mPullToRefreshView.onHeaderRefreshComplete(DateFormat.format(
				"yyyy-MM-dd HH:mm:ss", Calendar.getInstance()));
	}

	// 上拉加载更多
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Without a full last page, no request is sent, so the footer must be closed here because
		// getData will not run.
		if (isCanGetMore) {
			pages++;
			getData();
		} else {
			ToastUtils.show(getActivity(), getString(R.string.no_more_datas));
			mPullToRefreshView.onFooterRefreshComplete();
		}
	}

	// 下拉刷新
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Clears the grid immediately, before page 0 is fetched again.
		mDatas.clear();
		adapter.setData(mDatas);
		adapter.notifyDataSetChanged();
		pages = 0;
		getData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), TabCityHotelActivity.class);
		intent.putExtra("provincesId", provincesId);
		intent.putExtra("cityId", cityId);
		// position indexes mDatas, the same list passed to the adapter in the handler.
		intent.putExtra("moduleiName", mDatas.get(position).getName());
		intent.putExtra("moduleiId", mDatas.get(position).getId());
		startActivity(intent);
	}

	/**
	 * Handles only message 1: a non-empty mDatas goes to the adapter and the placeholder is
	 * hidden, and otherwise the placeholder is shown.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (!CollectionUtil.isEmpty(mDatas)) {
					adapter.setData(mDatas);
					adapter.notifyDataSetChanged();
					iv_default_food.setVisibility(View.GONE);
				} else {
					iv_default_food.setVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
			}
		};
	};

	/**
	 * The dialog is built once and reused until stopProgressDialog drops it.
	 */
	private void startProgressDialog() {
		if (progressDialog == null) {
			progressDialog = XiangyoLoadingBlue.show(getActivity());
			progressDialog.setCancelable(true);
		}
		progressDialog.show();
	}

	/**
	 * Cancelling and nulling the field means the next start creates a new dialog; with no dialog
	 * present, this does nothing.
	 */
	private void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.cancel();
			progressDialog = null;
		}
	}
}
