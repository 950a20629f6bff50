/*
 * Shows a paged three-column grid of module images fetched as JSON arrays through Volley, with
 * pull-down to reload from the first page and pull-up to load the next one. onCreateView and
 * onHeaderRefresh reset the page counter before calling getData, and onCreateView also clears the
 * accumulated list. onFooterRefresh moves to the next page only when the previous response filled
 * a whole page. Each response is parsed with Gson, appended to mDatas, and handed to the handler,
 * which pushes the list into the adapter and shows or hides the empty-state image. The two module
 * ids survive recreation through the saved-instance Bundle.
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
import android.widget.GridView;
import android.widget.ImageView;

import cn.rentevo.xiangyo.R;
import cn.rentevo.xiangyo.adapter.ModuleImageListAdapter;
import cn.rentevo.xiangyo.bean.LoginInfo;
import cn.rentevo.xiangyo.bean.ModuleImageListBean;
import cn.rentevo.xiangyo.common.AppVarManager;
import cn.rentevo.xiangyo.common.MyLogger;
import cn.rentevo.xiangyo.request.HttpActions;
import cn.rentevo.xiangyo.utils.CollectionUtil;
import cn.rentevo.xiangyo.utils.ToastUtils;
import cn.rentevo.xiangyo.view.PullToRefreshView;
import cn.rentevo.xiangyo.view.XiangyoLoadingWhite;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;

public class ModuleImageListFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener{

	protected static String TAG = "PhotoListFragment";
	private JsonArrayRequest mRequest;
	private List<ModuleImageListBean> mDatas= new ArrayList<ModuleImageListBean>();
	private List<ModuleImageListBean> tempDatas = new ArrayList<ModuleImageListBean>();
	private PullToRefreshView mPullToRefreshView;
	private GridView gridView;
	private ModuleImageListAdapter adapter;
	private XiangyoLoadingWhite progressDialog;
	private ImageView iv_default;
	/**
	 * pages is the zero-based page index sent with each request, and size is the full-page count
	 * that each response is compared against to decide whether another page may exist.
	 */
	private int pages=0;
	private int size = 20;
	private String moduletypeid = "0";
	private String moduleid = "0";
	private LoginInfo loginInfo;
	private String userid = "0";
	/**
	 * Set only after a response that came back with exactly size items, or after a failed request
	 * past the first page, so pull-up is refused until then.
	 */
	private boolean isCanGetMore = false;
	
	public ModuleImageListFragment(String moduletypeid,String moduleid){
		this.moduletypeid = moduletypeid;
		this.moduleid = moduleid;
		MyLogger.i(TAG, "moduletypeid: "+moduletypeid+"  moduleid: "+moduleid);
	}

	/**
	 * Leaves both ids at "0" unless onCreateView restores them from a saved Bundle.
	 */
	public ModuleImageListFragment() {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("moduletypeid", moduletypeid);
		outState.putString("moduleid", moduleid);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// On recreation the saved ids replace whatever the constructor set.
		if (savedInstanceState != null) {
			moduletypeid = savedInstanceState.getString("moduletypeid");
			moduleid = savedInstanceState.getString("moduleid");
		}
		View view = inflater.inflate(R.layout.photos_fragment_layout, container, false);
		init_view(view);
		setParentView(view);
		// Clearing here makes a rebuilt view reload from page 0 instead of appending to the rows
		// it showed before.
		mDatas.clear();
		tempDatas.clear();
		pages = 0;
		getData();
		
		return view;
	}

	private void init_view(View view) {
		mPullToRefreshView = (PullToRefreshView)view.findViewById(R.id.pull_to_refresh);
		gridView = (GridView)view.findViewById(R.id.gridView);
		gridView.setNumColumns(3);
		gridView.setSelector(new ColorDrawable(0));
		iv_default = (ImageView)view.findViewById(R.id.iv_default);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		adapter = new ModuleImageListAdapter(getActivity());
		gridView.setAdapter(adapter);
	}
	private void getData() {
		tempDatas.clear();
		startProgressDialog();
		// Without login info, userid keeps its last value, which starts as "0".
		loginInfo = AppVarManager.getInstance().getLoginInfo();
		if (loginInfo!=null) {
			userid = loginInfo.getUserId();
		}
		String url = new HttpActions(getActivity()).getModuleImageList(userid,moduletypeid,moduleid,String.valueOf(pages),"20");
		MyLogger.i(TAG, url);
		// Cancelling the pending request keeps a slow earlier page from being appended after a
		// refresh or a newer page request.
		if (mRequest!=null) {
			mRequest.cancel();
			mRequest = null;
		}
		mRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {

			@Override
			public void onResponse(JSONArray response) {
				tempDatas = new Gson().fromJson(response.toString(), new TypeToken<List<ModuleImageListBean>>() {}.getType());
				mDatas.addAll(tempDatas);
				MyLogger.i(TAG, "mDatas : "+mDatas.size());
				// With 20 rows back, more may follow and pull-up is allowed; with 7 rows back,
				// this is taken as the last page.
				if (tempDatas.size()==size) {
					isCanGetMore = true;
				}else{
					isCanGetMore = false;
				}
				stopProgressDialog();
				handler.sendEmptyMessage(1);
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				MyLogger.e(TAG, "error:"+error);
				// Undoes the increment made by onFooterRefresh so the next pull-up retries the
				// same page, for example 3 falls back to 2 and the next pull-up requests 3 again.
				if (pages > 0) {
					pages--;
					isCanGetMore = true;
				}
				stopProgressDialog();
				iv_default.setVisibility(View.VISIBLE);
			}
		});
		AppVarManager.getInstance().getmRequestQueue().add(mRequest);
		// Both refresh indicators are completed as soon as the request is queued, not when it
		// answers; the header is stamped with the current time.
		mPullToRefreshView.onFooterRefreshComplete();
		mPullToRefreshView.onHeaderRefreshComplete(DateFormat.format("yyyy-MM-dd HH:mm:ss", Calendar.getInstance()));	
	}
	

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		if (isCanGetMore) {
			// Cleared before fetching so a second pull-up while this page is still loading shows
			// the toast rather than skipping ahead a page.
			isCanGetMore = false;
			pages ++;
			getData();
		}else {
			ToastUtils.show(getActivity(), getString(R.string.no_more_datas));
			mPullToRefreshView.onFooterRefreshComplete();
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The list is emptied at once, but the adapter only sees the change when the new response
		// reaches the handler.
		mDatas.clear();
		pages = 0;
		getData();
	}
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			case 1:
				// Message 1 is sent only by the success listener in getData, after mDatas has been
				// extended.
				adapter.setData(mDatas);
				adapter.notifyDataSetChanged();
				if (!CollectionUtil.isEmpty(mDatas)) {
					iv_default.setVisibility(View.GONE);
				}else{
					iv_default.setVisibility(View.VISIBLE);
				}
				break;

			default:
				break;
			}
		};
	} ;
	/**
	 * Reuses an open dialog; stopProgressDialog drops the reference, so the next call creates a
	 * fresh one.
	 */
	private void startProgressDialog() {
		if (progressDialog == null) {
			progressDialog = XiangyoLoadingWhite.show(getActivity());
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
