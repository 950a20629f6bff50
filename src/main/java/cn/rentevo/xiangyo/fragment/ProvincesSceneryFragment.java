/*
 * Shows a two-column grid of scenery entries for one province and city id pair, fetched page by
 * page from the server as a JSON array and parsed with Gson. getData queues a Volley request for
 * the current page. Its reply is appended to mDatas, and a message to the handler then hands the
 * whole list to the adapter or shows the empty image. Pulling the header clears the list and
 * reloads page 0; pulling the footer asks for the next page only when the last reply was full. The
 * list and the page counter are shared by the refresh callbacks, the reply listeners and the click
 * handler.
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
import cn.rentevo.xiangyo.TabCitySceneryActivity;
import cn.rentevo.xiangyo.adapter.SceneryFragmentAdapter;
import cn.rentevo.xiangyo.bean.ProvincesSceneryBean;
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

public class ProvincesSceneryFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {
	/**
	 * Both ids go into the request URL and are saved across recreation; cityId is also passed on
	 * to the detail screen on click.
	 */
	private String provincesId;
	private String cityId;
	private PullToRefreshView mPullToRefreshView;
	private GridView gridView;
	private XiangyoLoadingBlue progressDialog;
	private SceneryFragmentAdapter adapter;
	private JsonArrayRequest mRequest;
	/**
	 * Holds every entry loaded so far across pages, and grid positions index this list.
	 */
	private List<ProvincesSceneryBean> mDatas = new ArrayList<ProvincesSceneryBean>();
	private List<ProvincesSceneryBean> tempDatas = new ArrayList<ProvincesSceneryBean>();
	private ImageView iv_default_food;

	/**
	 * Zero-based page index sent with each request; size is the page length sent alongside it.
	 */
	private int pages = 0;
	private int size = 20;
	/**
	 * True only when the last reply held exactly size items, which lets a footer pull load another
	 * page.
	 */
	private boolean isCanGetMore = false;
	protected static String TAG = "ProvincesSceneryFragment";

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Only message 1 is sent, after a reply is appended; if the list is still empty, the
			// placeholder image shows instead of new rows.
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
		}
	};

	public ProvincesSceneryFragment(String provincesId, String cityId) {
		this.provincesId = provincesId;
		this.cityId = cityId;
	}

	public ProvincesSceneryFragment() {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The no-argument constructor leaves both ids null when the system recreates the fragment,
		// so they are saved here and read back in onCreateView.
		outState.putString("provincesId", provincesId);
		outState.putString("cityId", cityId);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			provincesId = savedInstanceState.getString("provincesId");
			cityId = savedInstanceState.getString("cityId");
		}
		View view = inflater.inflate(
				R.layout.fragment_gridview_no_bottom_pull_layout, container,
				false);
		setParentView(view);
		init_view(view);
		// Each new view starts again from page 0 with an empty list, so a recreated view reloads
		// rather than keeping older pages.
		mDatas.clear();
		pages = 0;
		getData();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void init_view(View view) {
		mPullToRefreshView = (PullToRefreshView) view
				.findViewById(R.id.pull_to_refresh);
		gridView = (GridView) view.findViewById(R.id.gridView);
		iv_default_food = (ImageView) view.findViewById(R.id.iv_default_food);

		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);

		gridView.setOnItemClickListener(this);
		adapter = new SceneryFragmentAdapter(getActivity());
		gridView.setNumColumns(2);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setAdapter(adapter);

	}

	private void getData() {
		startProgressDialog();
		tempDatas.clear();
		String url = new HttpActions(getActivity()).getProvinceScenery(
				provincesId, cityId, String.valueOf(pages), String.valueOf(size));
		MyLogger.i(TAG, url);
		// Cancelling the pending request keeps an older reply from appending its items after a
		// refresh has already cleared the list.
		if (mRequest != null) {
			mRequest.cancel();
			mRequest = null;
		}
		mRequest = new JsonArrayRequest(url,
				new Response.Listener<JSONArray>() {
					@Override
					public void onResponse(JSONArray response) {
						tempDatas = new Gson().fromJson(
								response.toString(),
								new TypeToken<List<ProvincesSceneryBean>>() {
								}.getType());
						mDatas.addAll(tempDatas);
						MyLogger.i(TAG, "mDatas : " + mDatas.size());
						stopProgressDialog();
						// Example with size 20: a reply of 20 items allows another page, while a
						// reply of 7 means the last page was reached.
						if (tempDatas.size() == size) {
							isCanGetMore = true;
						} else {
							isCanGetMore = false;
						}
						handler.sendEmptyMessage(1);
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						String err = error.getMessage();
						MyLogger.e(TAG, "onErrorResponse : " + err);
						// Rolls back the increment made by onFooterRefresh, so the next footer
						// pull asks again for the page that failed; page 0 stays at 0.
						if (pages > 0) {
							pages--;
						}
						stopProgressDialog();
						iv_default_food.setVisibility(View.VISIBLE);
					}
				});
		AppVarManager.getInstance().getmRequestQueue().add(mRequest);
		// The pull indicators are reset as soon as the request is queued, before any reply
		// arrives, and the header shows the current time as its last refresh.
		mPullToRefreshView.onFooterRefreshComplete();
		mPullToRefreshView.onHeaderRefreshComplete(DateFormat.format(
				"yyyy-MM-dd HH:mm:ss", Calendar.getInstance()));
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Without a full last page, a footer pull only ends the indicator and shows the
		// no-more-data toast.
		if (isCanGetMore) {
			pages++;
			getData();
		} else {
			ToastUtils.show(getActivity(), getString(R.string.no_more_datas));
			mPullToRefreshView.onFooterRefreshComplete();
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The adapter is emptied at once so the grid shows no old rows while page 0 loads.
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
		intent.setClass(getActivity(), TabCitySceneryActivity.class);
		// position is valid for mDatas because the adapter was last given this same list through
		// the handler.
		intent.putExtra("moduleiId", mDatas.get(position).getId());
		intent.putExtra("moduleiName", mDatas.get(position).getName());
		intent.putExtra("cityId", cityId);
		startActivity(intent);

	}

	/**
	 * 开启提示框
	 */
	private void startProgressDialog() {
		// The dialog is created once and reused until stopProgressDialog drops it, after which the
		// next start builds a new one.
		if (progressDialog == null) {
			progressDialog = XiangyoLoadingBlue.show(getActivity());
			progressDialog.setCancelable(true);
		}
		progressDialog.show();
	}

	/**
	 * 关闭提示框
	 */
	private void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.cancel();
			progressDialog = null;
		}
	}

}
