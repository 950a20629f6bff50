/*
 * Shows a paged list of one user's travel notes, fetched as a JSON array with Volley and parsed by
 * Gson into ProvincesTravelsBean items that are appended to mDatas. A parent screen drives paging
 * through refreshData and loadMoreData. When a parent handler is set, each finished or failed
 * request sends it message 1101 so it can end its own loading state. Broadcasts either reset the
 * list to page 0 and reload it, or change the download flag of matching items in place. Rendering
 * always goes through the local handler's message 1, which shows either the empty hint or the
 * adapter rows.
 */
package cn.rentevo.xiangyo.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.rentevo.xiangyo.R;
import cn.rentevo.xiangyo.TravelNotePersonDetailActivity;
import cn.rentevo.xiangyo.TravelNotePublicDetailActivity;
import cn.rentevo.xiangyo.adapter.MyCenterTravelsFragmentAdapter;
import cn.rentevo.xiangyo.bean.ProvincesTravelsBean;
import cn.rentevo.xiangyo.common.AppVarManager;
import cn.rentevo.xiangyo.common.MyLogger;
import cn.rentevo.xiangyo.params.ComParams;
import cn.rentevo.xiangyo.request.HttpActions;
import cn.rentevo.xiangyo.utils.CollectionUtil;
import cn.rentevo.xiangyo.utils.LogUtil;
import cn.rentevo.xiangyo.utils.ToastUtils;
import cn.rentevo.xiangyo.utils.Utils;
import cn.rentevo.xiangyo.view.XiangyoLoadingBlue;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * @Desc: 个人中心我的游记列表
 */
public class MyCenterTravelsFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	private MyCenterTravelsFragmentAdapter adapter;
	private ListView listView;
	private JsonArrayRequest mRequest;
	/**
	 * Holds every page loaded so far in server order; onItemClick and MsgReceiver index into it by
	 * list position, so it must stay in step with what the adapter shows.
	 */
	private List<ProvincesTravelsBean> mDatas = new ArrayList<ProvincesTravelsBean>();
	/**
	 * Holds only the most recent page; its size decides whether another page may exist.
	 */
	private List<ProvincesTravelsBean> tempDatas = new ArrayList<ProvincesTravelsBean>();
	private XiangyoLoadingBlue progressDialog;
	private String userid;
	private Handler parentHandler;
	private boolean isMe = false; // 默认不是登陆用户
	/**
	 * Zero-based page index sent to the server; it goes up before a load-more request and back
	 * down if that request fails.
	 */
	private int pages = 0;
	private int size = 10;
	/**
	 * Recomputed after each successful response; it is true only when the last page came back
	 * completely full.
	 */
	private boolean isCanGetMore = false; // 默认没有更多
	private MsgReceiver msgReceiver;
	private RefreshReceiver refreshReceiver;
	private TextView tv_default; // 数据为空时提示

	public MyCenterTravelsFragment(String userid, Handler handler) {
		this.parentHandler = handler;
		this.userid = userid;
	}

	public MyCenterTravelsFragment() {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The no-arg constructor leaves userid null, so it is saved here and read back in
		// onCreateView after the fragment is recreated.
		outState.putString("userid", userid);
	}

	/**
	 * @Desc 刷新数据
	 * @param userid
	 * @param handler
	 */
	public void refreshData(String userid, Handler handler) {
		this.userid = userid;
		this.parentHandler = handler;
		// The list is cleared before loading so the page-0 response replaces the old rows instead
		// of being appended to them.
		mDatas.clear();
		pages = 0;
		getData();
	}

	/**
	 * @Desc 拉取更多
	 * @param userid
	 * @param handler
	 */
	public void loadMoreData(String userid, Handler handler) {
		this.userid = userid;
		this.parentHandler = handler;
		// With size 10, a full first page of 10 items sets isCanGetMore, so pages goes from 0 to 1
		// and the next page is fetched; a page of 7 leaves it false and the toast is shown
		// instead.
		if(isCanGetMore) {
			pages++;
			getData();
		} else {
			ToastUtils.show(getActivity(), getString(R.string.no_more_datas));
			// Sent even when nothing is loaded, so the parent still ends its loading state.
			parentHandler.sendEmptyMessage(1101);// 没有更多也通知父页面，允许再次刷新
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Must run before init_view, because init_view compares userid with the logged-in user.
		if (savedInstanceState != null) {
			userid = savedInstanceState.getString("userid");
		}
		View view = inflater.inflate(R.layout.my_travels_fragment, container, false);
		getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
		init_view(view);
		setParentView(view);
		getData();
		register_login_broadcast();
		return view;
	}

	/**
	 * @Desc 初始化控件
	 * @param view
	 */
	private void init_view(View view) {
		listView = (ListView) view.findViewById(R.id.listView);
		tv_default = (TextView) view.findViewById(R.id.tv_default);
		adapter = new MyCenterTravelsFragmentAdapter(getActivity());
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
		listView.setDivider(getResources().getDrawable(R.drawable.xx));
		listView.setSelector(new ColorDrawable(0));
		listView.setDividerHeight(2);
		// isMe is true only when someone is logged in and their user id equals userid; the adapter
		// is told which mode to render.
		if (AppVarManager.getInstance().getLoginInfo() != null
				&& AppVarManager.getInstance().getLoginInfo().getUserId().equals(userid)) {
			isMe = true;
		} else {
			isMe = false;
		}
		adapter.checkIsMe(isMe);
	}

	private void register_login_broadcast() {
		// 刷新
		refreshReceiver = new RefreshReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ComParams.MY_TRAVELS_REFRESH);
		intentFilter.addAction(ComParams.AMEND_USERINFO);
		// Both receivers are registered on the activity and removed in onDestroy.
		getActivity().registerReceiver(refreshReceiver, intentFilter);

		msgReceiver = new MsgReceiver();
		IntentFilter intentFilter1 = new IntentFilter();
		intentFilter1.addAction(ComParams.DOWNLOAD_OVER);
		intentFilter1.addAction(ComParams.DOWNLOAD_ERR);
		intentFilter1.addAction(ComParams.OFFLINE_NOTE_DELETE);
		intentFilter1.addAction(ComParams.UPLOAD_NOTE_FINISH);
		getActivity().registerReceiver(msgReceiver, intentFilter1);
	}

	@Override
	public void onDestroy() {
		// Removes the same two receiver instances that register_login_broadcast created.
		getActivity().unregisterReceiver(refreshReceiver);
		getActivity().unregisterReceiver(msgReceiver);
		super.onDestroy();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: // 数据加载完成
				// An empty result hides the list and shows the tv_default hint.
				if (CollectionUtil.isEmpty(mDatas)) {
					tv_default.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				} else {
					MyLogger.i("执行到这里" + mDatas.size());
					adapter.setData(mDatas);
					adapter.notifyDataSetChanged();
					listView.setVisibility(View.VISIBLE);
					// Called after notifyDataSetChanged so the height is measured from the new
					// rows.
					Utils.setListViewHeightBasedOnChildren(listView);
					tv_default.setVisibility(View.GONE);
				}
				break;
			}
		};
	};

	/** 获取网络数据 */
	private void getData() {
		// Any earlier pending request is cancelled below, so a stale response cannot append an old
		// page after a reset.
		tempDatas.clear();
		startProgressDialog();
		HttpActions http = new HttpActions(getActivity());
		String url = http.getMyCenterTravels(userid, String.valueOf(pages), String.valueOf(size));
		LogUtil.i("获取游记列表：" + url);
		if (mRequest != null) {
			mRequest.cancel();
			mRequest = null;
		}
		mRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {

			@Override
			public void onResponse(JSONArray response) {
				List<ProvincesTravelsBean> datas = null;
				Type type = new TypeToken<List<ProvincesTravelsBean>>() {
				}.getType();
				// Gson maps the whole array to a list of beans through the TypeToken's generic
				// type.
				datas = new Gson().fromJson(response.toString(), type);
				tempDatas = datas;
				// The new page is appended, so mDatas grows across load-more calls until a refresh
				// clears it.
				mDatas.addAll(tempDatas);
				MyLogger.i(TAG, "mDatas : " + mDatas.size());
				MyLogger.i(response.toString());
				stopProgressDialog();
				// 本页数据条数等于页大小时认为还有更多
				if(tempDatas.size() == size) {
					isCanGetMore = true;
				} else {
					isCanGetMore = false;
				}
				MyLogger.i(TAG, "isCanGetMore: " + isCanGetMore);
				// Updates the UI through message 1 on the local handler.
				handler.sendEmptyMessage(1);
				if(parentHandler != null) {
					// 通知父页面游记加载结束
					parentHandler.sendEmptyMessage(1101);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				String err = error.getMessage();
				MyLogger.e(TAG, "onErrorResponse : " + err);
				// Undoes the increment from loadMoreData so the next load-more asks for the same
				// page again; page 0 stays at 0.
				if (pages > 0) {
					pages--;
				}
				stopProgressDialog();
				if(parentHandler != null) {
					// 通知父页面游记加载结束
					parentHandler.sendEmptyMessage(1101);
				}
			}
		});
		// The request runs on the shared queue, and one of the two listeners above reports back.
		AppVarManager.getInstance().getmRequestQueue().add(mRequest);
	}

	/**
	 * Either of its two actions clears the list and reloads it from page 0 for the current userid.
	 */
	public class RefreshReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// 需要刷新
			mDatas.clear();
			pages = 0;
			getData();
		}

	}

	/**
	 * @Desc 接收离线下载、下载失败、离线删除及游记上传完成的广播，更新列表状态
	 * 
	 */
	public class MsgReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			MyLogger.i(TAG, "MsgReceiver: " + intent.getAction());

			if (intent.getAction().equals(ComParams.DOWNLOAD_OVER)) {
				String travelIndex = intent.getStringExtra("travelIndex");
				String from = intent.getStringExtra("from");
				String travelnoteId = intent.getStringExtra("travelnoteId");
				// parseIndex turns a missing or non-numeric extra into -1, which fails the bounds
				// check below.
				int index = parseIndex(travelIndex);
				// Fast path: if "from" is 2 and travelIndex points at an item with the same id,
				// only that item is marked. Otherwise every item with a matching id is marked. For
				// example, index "3", from "2" and a matching mDatas[3] change only row 3.
				if (parseIndex(from) == 2
						&& travelnoteId != null
						&& index >= 0 && index < mDatas.size()
						&& travelnoteId.equals(mDatas.get(index).getId())) {
					// DOWNLOAD_OVER sets the flag to 2, while DOWNLOAD_ERR and OFFLINE_NOTE_DELETE
					// set it back to 0.
					mDatas.get(index).setIsDownload(2);
				} else if (travelnoteId != null) {
					for (int i = 0; i < mDatas.size(); i++) {
						if (travelnoteId.equals(mDatas.get(i).getId())) {
							mDatas.get(i).setIsDownload(2);
						}
					}
				}
				adapter.notifyDataSetChanged();
			} else if (intent.getAction().equals(ComParams.DOWNLOAD_ERR)) {
				String travelIndex = intent.getStringExtra("travelIndex");
				int index = parseIndex(travelIndex);
				// Unlike DOWNLOAD_OVER, an error only updates the item when the index is in range
				// and the ids match; there is no scan by id.
				if (index >= 0 && index < mDatas.size()
						&& mDatas.get(index).getId().equals(intent.getStringExtra("travelnoteId"))) {
					mDatas.get(index).setIsDownload(0);
				}
				adapter.notifyDataSetChanged();
			}else if(intent.getAction().equals(ComParams.UPLOAD_NOTE_FINISH)) {
				// 需要刷新
				mDatas.clear();
				pages = 0;
				getData();
			}else if (intent.getAction().equals(ComParams.OFFLINE_NOTE_DELETE)) {
				String travelnoteId = intent.getStringExtra("travelnoteId");
				if (travelnoteId != null) {
					// Resets the flag on every item with a matching id, because the same id could
					// appear on more than one page.
					for (int i = 0; i < mDatas.size(); i++) {
						if (travelnoteId.equals(mDatas.get(i).getId())) {
							mDatas.get(i).setIsDownload(0);
						}
					}
				}
				adapter.notifyDataSetChanged();
			}
		}

		/**
		 * Returns -1 for null or unparsable text, since Integer.parseInt throws
		 * NumberFormatException for both.
		 */
		private int parseIndex(String value) {
			try {
				return Integer.parseInt(value);
			} catch (NumberFormatException e) {
				return -1;
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		Intent intent = new Intent();
		// pos is a list position, so it indexes straight into mDatas.
		intent.putExtra("travelnotesid", mDatas.get(pos).getId());
		// The logged-in user's own notes open the personal detail screen; anyone else's open the
		// public one, started with FLAG_ACTIVITY_NEW_TASK.
		if (AppVarManager.getInstance().getLoginInfo() != null
				&& userid.equals(AppVarManager.getInstance().getLoginInfo().getUserId())) {
			intent.setClass(getActivity(), TravelNotePersonDetailActivity.class);
			startActivity(intent);
		} else {
			intent.setClass(getActivity(), TravelNotePublicDetailActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}

	private void startProgressDialog() {
		// Reuses the dialog if one is already showing, so back-to-back requests do not stack
		// dialogs.
		if (progressDialog == null) {
			progressDialog = XiangyoLoadingBlue.show(getActivity());
			progressDialog.setCancelable(true);
		}
		progressDialog.show();
	}

	private void stopProgressDialog() {
		if (progressDialog != null) {
			// Cancelled and nulled, so the next startProgressDialog builds a fresh dialog.
			progressDialog.cancel();
			progressDialog = null;
		}
	}
}
