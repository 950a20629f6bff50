/*
 * Shows one list that mixes groups of recommended items with travel notes, loaded in a single
 * Volley request filtered by the province, city, food, scenic and hotel ids given to the
 * constructor. getData parses each array element first as a RecommendData list and, if that
 * throws, as one ProvincesTravelsBean, recording each element's position in the combined list. The
 * handler then marks notes found in DownLoadManager's task list and passes both lists and both
 * position lists to FindHotFragmentAdapter. MsgReceiver, registered in onCreateView and
 * unregistered in onDestroy, updates download state on notes from broadcasts. Pull-down reloads
 * everything, and pull-up is disabled.
 */
package cn.rentevo.xiangyo.fragment;

import android.annotation.SuppressLint;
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

import cn.rentevo.xiangyo.R;
import cn.rentevo.xiangyo.TravelNotePublicDetailActivity;
import cn.rentevo.xiangyo.adapter.FindHotFragmentAdapter;
import cn.rentevo.xiangyo.bean.ProvincesTravelsBean;
import cn.rentevo.xiangyo.bean.RecommendData;
import cn.rentevo.xiangyo.bean.TravelsDetailsBean;
import cn.rentevo.xiangyo.common.AppVarManager;
import cn.rentevo.xiangyo.common.MyLogger;
import cn.rentevo.xiangyo.params.ComParams;
import cn.rentevo.xiangyo.params.DownLoadManager;
import cn.rentevo.xiangyo.request.HttpActions;
import cn.rentevo.xiangyo.utils.CollectionUtil;
import cn.rentevo.xiangyo.view.PullToRefreshView;
import cn.rentevo.xiangyo.view.XiangyoLoadingBlue;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;

/**
 * 用于包含游玩攻略的fragment
 */
public class TabTravelNoteFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {
	private XiangyoLoadingBlue progressDialog;
	private ListView listView;
	private FindHotFragmentAdapter adapter;
	/**
	 * One entry per non-empty recommend group, in response order.
	 */
	private List<List<RecommendData>> mRecommendDatas = new ArrayList<List<RecommendData>>();
	private List<ProvincesTravelsBean> mDatas = new ArrayList<ProvincesTravelsBean>();
	private List<Integer> recommendIndexs = new ArrayList<Integer>();
	private List<Integer> noteIndexs = new ArrayList<Integer>();
	private JsonArrayRequest mRequest;
	private PullToRefreshView mPullToRefreshView;
	private ImageView iv_default;
	private MsgReceiver msgReceiver;
	/**
	 * Filter ids sent with the request, each "0" unless a constructor sets it.
	 */
	private String provincesId = "0";
	private String cityid = "0";
	private String foodid = "0";
	private String scenicid = "0";
	private String hotelid = "0";
	/**
	 * Only chooses the list divider style in init_view.
	 */
	private int type = 0;

	public TabTravelNoteFragment() {
		super();
	}

	public TabTravelNoteFragment(String provincesId) {
		super();
		this.provincesId = provincesId;
	}

	public TabTravelNoteFragment(String provincesId, String cityid) {
		super();
		this.provincesId = provincesId;
		this.cityid = cityid;
	}

	public TabTravelNoteFragment(int type) {
		super();
		this.type = type;
	}

	// hotel
	public TabTravelNoteFragment(String provincesId, String cityid,
			String hotelid) {
		super();
		this.provincesId = provincesId;
		this.cityid = cityid;
		this.hotelid = hotelid;
	}

	// food & scenic
	public TabTravelNoteFragment(String provincesId, String cityid,
			String foodid, String scenicid) {
		super();
		this.provincesId = provincesId;
		this.cityid = cityid;
		this.foodid = foodid;
		this.scenicid = scenicid;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tab_travlels_fragment_layout,
				container, false);
		setParentView(view);
		init_view(view);
		getData();
		register_broadcast();
		return view;
	}

	/**
	 * 注册广播
	 */
	private void register_broadcast() {
		msgReceiver = new MsgReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ComParams.DOWNLOAD_OVER);
		intentFilter.addAction(ComParams.DOWNLOAD_ERR);
		intentFilter.addAction(ComParams.OFFLINE_NOTE_DELETE);
		getActivity().registerReceiver(msgReceiver, intentFilter);
	}

	@Override
	public void onDestroy() {
		getActivity().unregisterReceiver(msgReceiver);
		super.onDestroy();
	}

	private void init_view(View view) {
		mPullToRefreshView = (PullToRefreshView) view
				.findViewById(R.id.pull_to_refresh);
		iv_default = (ImageView) view.findViewById(R.id.iv_default);
		listView = (ListView) view.findViewById(R.id.listView);
		listView.setSelector(new ColorDrawable(0));
		// Image loading is paused while the list scrolls and while it flings.
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), true, true));
		// Type 2 gets transparent 10-pixel dividers; any other type gets the xx drawable at 5
		// pixels.
		if (type != 2) {
			listView.setDivider(getResources().getDrawable(R.drawable.xx));
			listView.setDividerHeight(5);
		} else {
			listView.setDivider(new ColorDrawable(0));
			listView.setDividerHeight(10);
		}
		adapter = new FindHotFragmentAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		// Pull-up is turned off, which leaves onFooterRefresh empty.
		mPullToRefreshView.disablePullUpRefresh();
		setSubContentView(mPullToRefreshView);
	}

	/**
	 * Always fetches a single batch of 20 and rebuilds all four lists from scratch.
	 * recommendIndexs and noteIndexs record the list positions of the recommend groups and the
	 * travel notes.
	 */
	private void getData() {
		mRecommendDatas.clear();
		recommendIndexs.clear();
		mDatas.clear();
		noteIndexs.clear();
		startProgressDialog();
		// The fixed "0" arguments and "20" are sent unchanged on every request, so no paging state
		// is kept.
		String url = new HttpActions(getActivity()).getProvincesTravels(
				provincesId, cityid, "0", scenicid, foodid, hotelid, "0", "0",
				"0", "20");
		MyLogger.i(url);
		// Cancelling the in-flight request keeps an older response from filling lists that were
		// just cleared.
		if (mRequest != null) {
			mRequest.cancel();
			mRequest = null;
		}
		mRequest = new JsonArrayRequest(url,
				new Response.Listener<JSONArray>() {

					@Override
					public void onResponse(JSONArray response) {
						MyLogger.i(response.toString());
						for (int i = 0; i < response.length(); i++) {
							// An element that is a JSON object makes the list parse throw, which
							// sends it to the single-note parse in the catch block.
							try {
								List<RecommendData> mRecommendData = new Gson()
										.fromJson(
												response.get(i).toString(),
												new TypeToken<List<RecommendData>>() {
												}.getType());
								// An empty recommend array is dropped and takes no list position.
								if (!CollectionUtil.isEmpty(mRecommendData)) {
									// The position is the count of entries placed so far, so
									// elements [group, note, note, group] give recommendIndexs [0,
									// 3] and noteIndexs [1, 2].
									recommendIndexs.add(mRecommendDatas.size() + mDatas.size());
									mRecommendDatas.add(mRecommendData);
								}

							} catch (Exception e) {
								try {
									ProvincesTravelsBean data = new Gson()
											.fromJson(
													response.get(i).toString(),
													ProvincesTravelsBean.class);
									// A JSON null element parses to null and is skipped like an
									// unreadable one.
									if (data != null) {
										noteIndexs.add(mRecommendDatas.size() + mDatas.size());
										mDatas.add(data);
									}
								} catch (Exception e1) {
									// An element that fits neither shape is skipped and takes no
									// list position.
									e1.printStackTrace();
								}

							}
						}
						// The dialog closes before the handler hands the lists to the adapter.
						stopProgressDialog();
						MyLogger.i("mRecommendDatas : "
								+ mRecommendDatas.size());
						MyLogger.i("mDatas : " + mDatas.size());
						handler.sendEmptyMessage(1);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						String err = error.getMessage();
						MyLogger.e(TAG, "onErrorResponse : " + err);
						// On failure the handler is not triggered, so the list and placeholder
						// keep their previous state.
						stopProgressDialog();
					}
				});
		AppVarManager.getInstance().getmRequestQueue().add(mRequest);
		mPullToRefreshView.onFooterRefreshComplete();
		mPullToRefreshView.onHeaderRefreshComplete(DateFormat.format(
				"yyyy-MM-dd HH:mm:ss", Calendar.getInstance()));

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Clicks on recommend groups do nothing; for a note, its position is looked up in
		// noteIndexs to find its index in mDatas, so position 2 with noteIndexs [1, 2] opens
		// mDatas[1].
		if (!recommendIndexs.contains(position)) {
			int index = noteIndexs.indexOf(position);
			Intent intent = new Intent();
			intent.putExtra("travelnotesid", mDatas.get(index).getId());
			intent.setFlags(0x10000000);
			intent.setClass(getActivity(), TravelNotePublicDetailActivity.class);
			startActivity(intent);
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// The placeholder shows only when neither notes nor recommend groups arrived.
				if (CollectionUtil.isEmpty(mDatas)
						&& CollectionUtil.isEmpty(mRecommendDatas)) {
					iv_default.setVisibility(View.VISIBLE);
				} else {
					// Notes whose id matches a download task get state 2, the same value
					// MsgReceiver sets when a download finishes; the break stops at the first
					// matching note for each task.
					for (TravelsDetailsBean bean : DownLoadManager
							.getDownloadTaskList()) {
						for (ProvincesTravelsBean child : mDatas) {
							if (bean.getId().equals(child.getId())) {
								child.setIsDownload(2);
								break;
							}
						}
					}
					adapter.setData(mRecommendDatas, mDatas, recommendIndexs,
							noteIndexs);
					adapter.notifyDataSetChanged();
					iv_default.setVisibility(View.GONE);
				}
				break;

			default:
				break;
			}
		};
	};

	@Override
	public void onFooterRefresh(PullToRefreshView view) {

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Reloads both lists from scratch because there is no paging.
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
			// Cleared so the next start creates a new dialog.
			progressDialog = null;
		}
	}

	/**
	 * Keeps download state in mDatas: 2 when a download finishes, 0 when this list's download of
	 * the note fails or on an offline delete. The "from" and "travelIndex" extras are decimal
	 * strings, and travelIndex is an index into mDatas, not a list position.
	 */
	public class MsgReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			MyLogger.i(TAG, "MsgReceiver: " + intent.getAction());
			// Fast path when from is 0 and travelIndex points at a note with the same id;
			// otherwise every note with that id is marked, so travelIndex "3" with two notes falls
			// back to the scan.
			if (intent.getAction().equals(ComParams.DOWNLOAD_OVER)) {
				String travelIndex = intent.getStringExtra("travelIndex");
				if (Integer.parseInt(intent.getStringExtra("from")) == 0
						&& Integer.parseInt(travelIndex) < mDatas.size()
						&& intent.getStringExtra("travelnoteId").equals(
								mDatas.get(Integer.parseInt(travelIndex))
										.getId())) {
					mDatas.get(Integer.parseInt(travelIndex)).setIsDownload(2);
				} else {
					for (int i = 0; i < mDatas.size(); i++) {
						if (intent.getStringExtra("travelnoteId").equals(
								mDatas.get(i).getId())) {
							mDatas.get(i).setIsDownload(2);
						}
					}
				}
			} else if (intent.getAction().equals(ComParams.DOWNLOAD_ERR)) {
				String travelIndex = intent.getStringExtra("travelIndex");
				// Only this list's own download of the note at travelIndex is reset.
				if (Integer.parseInt(intent.getStringExtra("from")) == 0
						&& Integer.parseInt(travelIndex) < mDatas.size()
						&& intent.getStringExtra("travelnoteId").equals(
								mDatas.get(Integer.parseInt(travelIndex))
										.getId())) {
					mDatas.get(Integer.parseInt(travelIndex)).setIsDownload(0);
				}
			} else if (intent.getAction().equals(ComParams.OFFLINE_NOTE_DELETE)) {
				for (int i = 0; i < mDatas.size(); i++) {
					if (intent.getStringExtra("travelnoteId").equals(
							mDatas.get(i).getId())) {
						mDatas.get(i).setIsDownload(0);
					}
				}
			}
			// Runs for all three actions, whether or not any note changed.
			adapter.notifyDataSetChanged();
		}

	}
}
