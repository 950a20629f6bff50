/*
 * Shows a pull-to-refresh list of invitation messages for one user, fetched 20 per page as a JSON
 * object that Gson maps to MyMessageBean. The list inside that object is appended to msgDatas.
 * Pulling the header resets to page 0 and clears the list; pulling the footer asks for the next
 * page only when the previous page came back full. Results reach the screen through the handler's
 * message 1, which shows either the empty hint or the adapter rows.
 */
package cn.rentevo.xiangyo.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.rentevo.xiangyo.R;
import cn.rentevo.xiangyo.adapter.MyInviteFragmentAdapter;
import cn.rentevo.xiangyo.bean.MyMessageBean;
import cn.rentevo.xiangyo.common.AppVarManager;
import cn.rentevo.xiangyo.common.MyLogger;
import cn.rentevo.xiangyo.request.HttpActions;
import cn.rentevo.xiangyo.utils.CollectionUtil;
import cn.rentevo.xiangyo.utils.ToastUtils;
import cn.rentevo.xiangyo.view.PullToRefreshView;
import cn.rentevo.xiangyo.view.XiangyoLoadingBlue;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * @Desc 个人中心邀请
 */
public class MyInviteFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {
	private MyInviteFragmentAdapter adapter;
	private PullToRefreshView mPullToRefreshView;
	private ListView listView;
	/**
	 * Latest parsed response; only its list is kept, by appending it to msgDatas.
	 */
	private MyMessageBean mDatas;
	private List<MyMessageBean.MessageList> msgDatas = new ArrayList<MyMessageBean.MessageList>();
	private List<MyMessageBean.MessageList> tempDatas = new ArrayList<MyMessageBean.MessageList>();
	private JsonObjectRequest mRequest;
	private XiangyoLoadingBlue progressDialog;
	private String userid;
	private boolean isCanGetMore = false; // 默认无更多
	private int pages = 0;
	/**
	 * Page size sent to the server and also the threshold that decides whether more pages may
	 * exist.
	 */
	private int size = 20;
	private TextView tv_default;

	public MyInviteFragment() {
	}

	public MyInviteFragment(String userid) {
		this.userid = userid;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("userid", userid);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Restores only a non-null saved value, so a userid given to the constructor is not
		// replaced by null.
		if (savedInstanceState != null && savedInstanceState.getString("userid") != null)
			userid = savedInstanceState.getString("userid");
		View view = inflater.inflate(R.layout.my_invite_fragment, container, false);
		setParentView(view);
		init_view(view);
		getData();
		return view;
	}

	private void init_view(View view) {
		mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.pull_to_refresh);
		listView = (ListView) view.findViewById(R.id.listView);
		tv_default = (TextView) view.findViewById(R.id.tv_default);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		setSubContentView(mPullToRefreshView);
		listView.setSelector(new ColorDrawable(0));
		adapter = new MyInviteFragmentAdapter(getActivity());
		listView.setAdapter(adapter);
	}

	/** 获取网络数据 */
	private void getData() {
		tempDatas.clear();
		startProgressDialog();
		HttpActions http = new HttpActions(getActivity());
		String url = http.getInvitationList(userid, String.valueOf(pages), String.valueOf(size));
		MyLogger.i(TAG, url);
		if (mRequest != null) {
			mRequest.cancel();
			mRequest = null;
		}
		// The request is a GET with no body, and the server answer is read as one JSON object.
		mRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				try {
					Type type = new TypeToken<MyMessageBean>() {
					}.getType();
					mDatas = new Gson().fromJson(response.toString(), type);
					MyLogger.i(TAG, "mDatas:" + mDatas.getList().size());
					if (mDatas != null) {
						MyLogger.i(TAG, "mDatas: " + msgDatas.size());
						// Latest page only; its size is compared with size below.
						tempDatas = mDatas.getList();
						msgDatas.addAll(tempDatas);
						// 本页数据条数等于页大小时认为还有更多
						if(tempDatas.size() == size) {
							isCanGetMore = true;
						} else {
							isCanGetMore = false;
						}
						handler.sendEmptyMessage(1);
					}
					// The dialog is stopped only when parsing succeeds; a JsonSyntaxException goes
					// to the catch instead.
					stopProgressDialog();
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				String err = error.getMessage();
				MyLogger.e(TAG, "onErrorResponse : " + err);
				// Undoes the increment from onFooterRefresh so the next footer pull asks for the
				// same page again; page 0 stays at 0.
				if (pages > 0) {
					pages--;
				}
				stopProgressDialog();
			}
		});
		// Both pull indicators are closed when the request is sent, not when its response arrives.
		mPullToRefreshView.onFooterRefreshComplete();
		AppVarManager.getInstance().getmRequestQueue().add(mRequest);
		// Passes the current time, formatted as yyyy-MM-dd HH:mm:ss, to the header completion.
		mPullToRefreshView.onHeaderRefreshComplete(DateFormat.format("yyyy-MM-dd HH:mm:ss", Calendar.getInstance()));
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: // 数据加载完成
				// An empty accumulated list shows tv_default and hides the list.
				if (CollectionUtil.isEmpty(msgDatas)) {
					tv_default.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				} else {
					tv_default.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					adapter.setData(msgDatas);
					adapter.notifyDataSetChanged();
				}
				break;
			}
		};
	};

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// With size 20, a first page of 20 items sets isCanGetMore, so pages goes from 0 to 1; a
		// page of 13 leaves it false, shows the toast and closes the footer.
		if(isCanGetMore) {
			pages++;
			getData();
		} else {
			ToastUtils.show(getActivity(), getString(R.string.no_more_datas));
			mPullToRefreshView.onFooterRefreshComplete();
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The page must be reset and the list cleared before getData, or the new first page would
		// be appended after the old rows.
		pages = 0;
		msgDatas.clear();
		getData();
	}

	private void startProgressDialog() {
		if (progressDialog == null) {
			// Creates the dialog only when none exists, then shows it.
			progressDialog = XiangyoLoadingBlue.show(getActivity());
			progressDialog.setCancelable(true);
		}
		progressDialog.show();
	}

	private void stopProgressDialog() {
		if (progressDialog != null) {
			// Nulling lets the next request create a new dialog.
			progressDialog.cancel();
			progressDialog = null;
		}
	}
}
