/*
 * Shows a paged list of ProvincesDynamicallyBean rows that Volley fetches from a URL built by
 * HttpActions from the filter ids, the page index and the page size. Creation, pull-down and the
 * LIKE_SUCCESS broadcast empty mDatas and call getData, and pull-up raises pages first so the new
 * page is appended. Each response is parsed by Gson, added to mDatas and passed to the adapter
 * through the handler. A full page enables the next pull-up, and a failed load steps pages back so
 * the same page is requested again. The like receiver is registered in onCreateView and
 * unregistered in onDestroy.
 */
package cn.rentevo.xiangyo.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.rentevo.xiangyo.PageCardShowActivity;
import cn.rentevo.xiangyo.R;
import cn.rentevo.xiangyo.adapter.DynamicallyFragmentAdapter;
import cn.rentevo.xiangyo.bean.ProvincesDynamicallyBean;
import cn.rentevo.xiangyo.common.AppVarManager;
import cn.rentevo.xiangyo.common.MyLogger;
import cn.rentevo.xiangyo.params.ComParams;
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
 * 各省动态（不含底部）
 */
public class TabDynamicallyFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {
	private XiangyoLoadingBlue progressDialog;
	private ListView listView;
	private DynamicallyFragmentAdapter adapter;
	/**
	 * Rows from every page loaded so far; pages are appended here and a refresh clears it before
	 * reloading.
	 */
	private List<ProvincesDynamicallyBean> mDatas = new ArrayList<ProvincesDynamicallyBean>();
	/**
	 * Rows of the latest response only; getData replaces it with the parsed list, and its size
	 * decides isCanGetMore.
	 */
	private List<ProvincesDynamicallyBean> tempDatas = new ArrayList<ProvincesDynamicallyBean>();
	private JsonArrayRequest mRequest;
	/**
	 * Zero-based page index sent with each request; pull-up raises it before loading, a failure
	 * lowers it, and a refresh sets it back to 0.
	 */
	private int pages = 0;
	/**
	 * Page size sent to the server; a response with exactly this many rows is taken to mean
	 * another page may exist.
	 */
	private int size = 20;
	private PullToRefreshView mPullToRefreshView;
	/**
	 * Filter values sent with every request, each "0" unless the constructor sets it; userid is
	 * replaced by the logged-in user's id whenever login info exists.
	 */
	private String userid = "0";
	private String provinceid = "0";
	private String cityid = "0";
	private String moduletypeid = "0";
	private String moduleid = "0";
	private String order = "0";
	private int type = 0;
	/**
	 * Gate for pull-up loading: true only after the latest response was a full page.
	 */
	private boolean isCanGetMore = false;
	private ImageView iv_default;
	private static final int REQ_SET_LIKE = 1234;

	/**
	 * Stores the filters; type is also handed to the adapter in init_view.
	 */
	public TabDynamicallyFragment(String userid, String provinceid,
			String cityid, String moduletypeid, String moduleid, String order,
			int type) {
		this.userid = userid;
		this.provinceid = provinceid;
		this.cityid = cityid;
		this.moduletypeid = moduletypeid;
		this.moduleid = moduleid;
		this.order = order;
		this.type = type;
	}

	public TabDynamicallyFragment() {
	}

	/**
	 * userid is not saved, because getData reads it again from the login info.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("provinceid", provinceid);
		outState.putString("cityid", cityid);
		outState.putString("moduletypeid", moduletypeid);
		outState.putString("moduleid", moduleid);
		outState.putString("order", order);
		outState.putInt("type", type);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Restored values replace the defaults when the fragment is rebuilt through the
		// no-argument constructor.
		if (savedInstanceState != null) {
			provinceid = savedInstanceState.getString("provinceid");
			cityid = savedInstanceState.getString("cityid");
			moduletypeid = savedInstanceState.getString("moduletypeid");
			moduleid = savedInstanceState.getString("moduleid");
			order = savedInstanceState.getString("order");
			type = savedInstanceState.getInt("type");
		}
		View view = inflater.inflate(
				R.layout.dynamically_fragment_no_bottom_layout, container,
				false);
		init_view(view);
		setParentView(view);
		init_brocast();
		// Rows kept from an earlier view would otherwise be listed twice once the reload appends.
		mDatas.clear();
		getData();
		return view;
	}

	private void init_view(View view) {
		mPullToRefreshView = (PullToRefreshView) view
				.findViewById(R.id.pull_to_refresh);
		listView = (ListView) view.findViewById(R.id.listView);
		iv_default = (ImageView) view.findViewById(R.id.iv_default);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		adapter = new DynamicallyFragmentAdapter(getActivity());
		// Transparent dividers 10 pixels high and no selection highlight.
		listView.setDivider(new ColorDrawable(0));
		listView.setSelector(new ColorDrawable(0));
		listView.setOnItemClickListener(this);
		listView.setDividerHeight(10);
		listView.setAdapter(adapter);
		adapter.setType(type);
	}

	private void getData() {
		startProgressDialog();
		tempDatas.clear();
		if (AppVarManager.getInstance().getLoginInfo() != null) {
			userid = AppVarManager.getInstance().getLoginInfo().getUserId();
		}
		String url = new HttpActions(getActivity()).getProvincesDynamically(
				userid, provinceid, cityid, moduletypeid, moduleid, order,
				String.valueOf(pages), String.valueOf(size));
		MyLogger.i(TAG, url);
		// Dropping the in-flight request stops an older response from appending its rows after a
		// newer load starts.
		if (mRequest != null) {
			mRequest.cancel();
			mRequest = null;
		}
		mRequest = new JsonArrayRequest(url,
				new Response.Listener<JSONArray>() {

					@Override
					public void onResponse(JSONArray response) {
						tempDatas = new Gson().fromJson(response.toString(),
								new TypeToken<List<ProvincesDynamicallyBean>>() {
								}.getType());
						mDatas.addAll(tempDatas);
						MyLogger.i(TAG, "mDatas : " + mDatas.size());
						// With size 20, a response of 20 rows allows another pull-up, while 13
						// rows or an empty array turns it off.
						if (tempDatas.size() == size) {
							isCanGetMore = true;
						} else {
							isCanGetMore = false;
						}
						// The view update runs in the handler; the dialog closes once the rows are
						// merged.
						handler.sendEmptyMessage(1);
						stopProgressDialog();
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						String err = error.getMessage();
						MyLogger.e(TAG, "onErrorResponse : " + err);
						// A pull-up that raised pages to 3 and failed puts it back to 2, so the
						// next pull-up asks for page 3 again; page 0 stays at 0.
						if (pages > 0) {
							pages--;
						}
						stopProgressDialog();
						// The placeholder image is shown on any failure, even if rows from earlier
						// pages are listed.
						iv_default.setVisibility(View.VISIBLE);
					}
				});
		AppVarManager.getInstance().getmRequestQueue().add(mRequest);
		// Both refresh indicators are closed as soon as the request is queued, not when it
		// completes; the progress dialog covers the wait.
		mPullToRefreshView.onFooterRefreshComplete();
		mPullToRefreshView.onHeaderRefreshComplete(DateFormat.format(
				"yyyy-MM-dd HH:mm:ss", Calendar.getInstance()));

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// The clicked position is used directly as an index into mDatas, one list row per bean.
		intent.putExtra("id", mDatas.get(position).getId());
		intent.putExtra("travelsTitle",
				mDatas.get(position).getTravelNotesTitle());
		intent.putExtra("travelnotesid",
				mDatas.get(position).getTravelNotesId());
		intent.putExtra("type", 1);
		intent.setClass(getActivity(), PageCardShowActivity.class);
		startActivity(intent);
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// With rows, the adapter gets mDatas and the placeholder is hidden; with none,
				// only the placeholder is shown.
				if (!CollectionUtil.isEmpty(mDatas)) {
					adapter.setData(mDatas);
					adapter.notifyDataSetChanged();
					iv_default.setVisibility(View.GONE);
				} else {
					iv_default.setVisibility(View.VISIBLE);
				}
				break;

			default:
				break;
			}
		};
	};

	private LikeSuccess likeSuccess;

	/**
	 * 用于监听点赞成功
	 */
	private void init_brocast() {
		likeSuccess = new LikeSuccess();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ComParams.LIKE_SUCCESS);
		getActivity().registerReceiver(likeSuccess, intentFilter);
	}

	/**
	 * Reloads from page 0 after a like succeeds so the listed rows reflect it.
	 */
	public class LikeSuccess extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			mDatas.clear();
			adapter.notifyDataSetChanged();
			pages = 0;
			getData();
		}

	}

	@Override
	public void onDestroy() {
		// Pairs with the registration in init_brocast made when the view was created.
		getActivity().unregisterReceiver(likeSuccess);
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results with any other code are not passed on to the superclass.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
			}
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		if (isCanGetMore) {
			pages++;
			getData();
		} else {
			// No request is made here, so the footer indicator is closed directly.
			ToastUtils.show(getActivity(), getString(R.string.no_more_datas));
			mPullToRefreshView.onFooterRefreshComplete();
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Clears the list and notifies the adapter before reloading page 0.
		mDatas.clear();
		adapter.notifyDataSetChanged();
		pages = 0;
		getData();
	}

	private void startProgressDialog() {
		// The dialog is created once and reused until stopProgressDialog discards it.
		if (progressDialog == null) {
			progressDialog = XiangyoLoadingBlue
					.show(getActivity());
			progressDialog.setCancelable(true);
		}
		progressDialog.show();
	}

	private void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.cancel();
			// Cleared so the next start creates a new dialog rather than showing a cancelled one.
			progressDialog = null;
		}
	}
}
