/*
 * Shows one album's photos in a three-column grid, loaded from the server in a single request. The
 * album id, album name and owner id come from intent extras. When the owner matches the logged-in
 * user, the "mine" URL is used, otherwise the public one; with no login nothing loads. Both
 * loaders cancel any pending request, queue a Volley JSON-array request, parse the reply with Gson
 * into mDatas, and post message 1. The handler then toggles the empty view and hands the list to
 * the adapter. Pull-down refresh repeats the same choice, pull-up is disabled, and onDestroy
 * cancels the request, drops pending messages and closes the dialog.
 */
package cn.rentevo.xiangyo;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rentevo.xiangyo.adapter.MyCenterPhotosListAdapter;
import cn.rentevo.xiangyo.bean.LoginInfo;
import cn.rentevo.xiangyo.bean.MyCenterPhotosListBean;
import cn.rentevo.xiangyo.common.AppVarManager;
import cn.rentevo.xiangyo.common.MyLogger;
import cn.rentevo.xiangyo.request.HttpActions;
import cn.rentevo.xiangyo.utils.CollectionUtil;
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
 * 照片详细信息界面
 */
public class MyCenterPhotosListActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {
	private ImageView back_image;
	private GridView gridView;
	private BaseActivity mContext;
	/**
	 * Replaced wholesale by each successful response rather than filled in place, so the adapter
	 * is always given the newest list through setData.
	 */
	private List<MyCenterPhotosListBean> mDatas = new ArrayList<MyCenterPhotosListBean>();
	private PullToRefreshView mPullToRefreshView;
	private String albumid;
	private TextView tv_title;
	private JsonArrayRequest mRequest;
	private String photoName, userId;
	private XiangyoLoadingBlue progressDialog;
	private MyCenterPhotosListAdapter adapter;
	private LoginInfo loginInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycenter_photos_list_fragment_layout);
		init_view();
	}

	private void init_view() {
		mContext = this;
		albumid = getIntent().getStringExtra("albumid");
		photoName = getIntent().getStringExtra("photoName");
		userId = getIntent().getStringExtra("userid");

		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pull_to_refresh);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		// Only the header listener is registered and the footer is switched off, so
		// onFooterRefresh never has work to do.
		mPullToRefreshView.disablePullUpRefresh();
		setSubContentView(mPullToRefreshView);

		gridView = (GridView) findViewById(R.id.photos_gridview_image);
		tv_title = (TextView) findViewById(R.id.head_title);
		back_image = (ImageView) findViewById(R.id.head_back);
		back_image.setOnClickListener(this);
		gridView.setOnItemClickListener(this);
		// A transparent colour as selector removes the pressed highlight on grid cells.
		gridView.setSelector(new ColorDrawable(0));
		adapter = new MyCenterPhotosListAdapter(mContext, photoName);
		gridView.setNumColumns(3);
		gridView.setAdapter(adapter);
		tv_title.setText(photoName);
		loginInfo = AppVarManager.getInstance().getLoginInfo();
		if (loginInfo != null) {
			// The "userid" extra must be present whenever someone is logged in, because equals is
			// called on it directly.
			if (userId.equals(loginInfo.getUserId())) {
				getMineData();
			} else {
				getData();
			}
		}
	}

	private void getData() {
		mDatas.clear();
		startProgressDialog();
		String httpUrl = new HttpActions(mContext).getMyCenterPhotosList(
				albumid, "0", "20");
		MyLogger.i(TAG, httpUrl);
		// Cancelling the previous request keeps an older reply from arriving after a newer refresh
		// and overwriting its data.
		if (mRequest != null) {
			mRequest.cancel();
			mRequest = null;
		}
		mRequest = new JsonArrayRequest(httpUrl,
				new Response.Listener<JSONArray>() {
					@Override
					public void onResponse(JSONArray response) {
						// The list cleared at the start of this method is dropped here; the parsed
						// list becomes mDatas before the handler reads it.
						mDatas = new Gson().fromJson(response.toString(),
								new TypeToken<List<MyCenterPhotosListBean>>() {
								}.getType());
						MyLogger.i(TAG, "mDatas : " + mDatas.size());
						// The UI update goes through the handler so that the adapter work runs as
						// a queued main-thread message, which onDestroy can still remove.
						handler.sendEmptyMessage(1);
						stopProgressDialog();
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						String err = error.getMessage();
						MyLogger.e(TAG, "onErrorResponse : " + err);
						// On failure mDatas stays as the cleared list and no message is sent, so
						// the grid keeps showing its previous contents and the empty view is not
						// updated.
						stopProgressDialog();
					}
				});
		AppVarManager.getInstance().getmRequestQueue().add(mRequest);
		// The header is marked complete as soon as the request is queued, not when it answers.
		mPullToRefreshView.onHeaderRefreshComplete(DateFormat.format(
				"yyyy-MM-dd HH:mm:ss", Calendar.getInstance()));
	}

	private void getMineData() {
		mDatas.clear();
		startProgressDialog();
		// Same flow as getData; only the URL builder differs, selecting the logged-in user's own
		// album listing.
		String httpUrl = new HttpActions(mContext).getMineCenterPhotosList(
				albumid, "0", "20");
		MyLogger.i(TAG, httpUrl);
		if (mRequest != null) {
			mRequest.cancel();
			mRequest = null;
		}
		mRequest = new JsonArrayRequest(httpUrl,
				new Response.Listener<JSONArray>() {
					@Override
					public void onResponse(JSONArray response) {
						mDatas = new Gson().fromJson(response.toString(),
								new TypeToken<List<MyCenterPhotosListBean>>() {
								}.getType());
						MyLogger.i(TAG, "mDatas : " + mDatas.size());
						handler.sendEmptyMessage(1);
						stopProgressDialog();
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						String err = error.getMessage();
						MyLogger.e(TAG, "onErrorResponse : " + err);
						stopProgressDialog();
					}
				});
		AppVarManager.getInstance().getmRequestQueue().add(mRequest);
		mPullToRefreshView.onHeaderRefreshComplete(DateFormat.format(
				"yyyy-MM-dd HH:mm:ss", Calendar.getInstance()));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_back:
			mContext.finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		if (mRequest != null) {
			mRequest.cancel();
			mRequest = null;
		}
		// Removing pending messages prevents the handler from touching the adapter or empty view
		// after the screen is gone.
		handler.removeMessages(1);
		stopProgressDialog();
		super.onDestroy();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		if (loginInfo != null) {
			if (userId.equals(loginInfo.getUserId())) {
				getMineData();
			} else {
				getData();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (CollectionUtil.isEmpty(mDatas)) {
					showEmptyView("暂无数据");
				} else {
					hideEmptyView();
				}
				adapter.setData(mDatas);
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	};

	private void startProgressDialog() {
		// The dialog is created only when absent, and stopProgressDialog nulls it, so each load
		// after a stop builds a fresh one.
		if (progressDialog == null) {
			progressDialog = XiangyoLoadingBlue.show(mContext);
			// Being cancelable lets the user dismiss the spinner with back, while the request
			// keeps running and still delivers its result.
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
