/*
 * Shows a paged list of posts that it loads from the server as a JSON array with Volley. Gson
 * parses each page into ProvincesDynamicallyBean rows, which are appended to mDatas, and the
 * handler then pushes that list into the adapter. The request is built from the filter ids plus
 * the page index and page size. Pulling down reloads from page 0, and pulling up asks for the next
 * page only when the last page came back full. Four broadcast receivers are registered on the host
 * activity in onCreateView and unregistered in onDestroy; three of them reload from page 0 and one
 * replaces a single row in place.
 */
package cn.rentevo.xiangyo.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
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
import android.widget.TextView;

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

/***
 * 
 * 类描述：湘游贴列表
 */

public class FindDynamicallyFragment extends BaseFragment implements AdapterView.OnItemClickListener,
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	
	private static final int REQ_SET_LIKE = 1234;  
	private DynamicallyFragmentAdapter adapter; 
	private ImageView iv_default;
	private ListView listView; 
	private PullToRefreshView mPullToRefreshView;
	/**
	 * Holds every row loaded so far across pages; it is handed to the adapter and indexed directly
	 * by onItemClick, so its order must match the list rows.
	 */
	private List<ProvincesDynamicallyBean> mDatas = new ArrayList<ProvincesDynamicallyBean>();
    /**
     * Holds only the most recent page; its size, compared with size, decides whether another page
     * may be requested.
     */
    private List<ProvincesDynamicallyBean> tempDatas = new ArrayList<ProvincesDynamicallyBean>();
    /**
     * Page index sent with size on each request; it is reset to 0 on every full reload.
     */
    private int pages = 0;
    private int size = 20;
    /**
     * Overwritten from the login info at the start of each getData call, which is why
     * onSaveInstanceState does not store it.
     */
    private String userid = "0";
    private String provinceid = "0";
    private String cityid = "0";
    private String moduletypeid = "0";
    private String moduleid = "0";
    private String order = "0";
    private TextView loadFailed;
    /**
     * Passed to the adapter in init_view and kept across recreation in the saved state.
     */
    private int type = 0;
	/**
	 * Filters can only be set through this constructor, but the framework recreates fragments with
	 * the no-argument one, so onSaveInstanceState stores the filters and onCreateView reads them
	 * back.
	 */
	@SuppressLint("ValidFragment")
	public FindDynamicallyFragment(String userid,String provinceid,String cityid,String moduletypeid,String moduleid,String order,int type){ 
		this.userid = userid;
		this.provinceid = provinceid;
		this.cityid = cityid;
		this.moduletypeid = moduletypeid;
		this.moduleid = moduleid ;
		this.order = order ;
		this.type = type ;
	} 

	public FindDynamicallyFragment() {
	}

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

	private JsonArrayRequest mRequest;
	private XiangyoLoadingWhite progressDialog;
	/**
	 * Set true only when the last page held exactly size rows; onFooterRefresh checks it before
	 * requesting another page.
	 */
	private boolean isCanGetMore = false;
	/**
	 * While true, getData opens the loading dialog; the handler sets it back to true after each
	 * response.
	 */
	private boolean flag = true;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {  
		// Restores the filters lost when the fragment was recreated through the no-argument
		// constructor.
		if (savedInstanceState != null) {
			provinceid = savedInstanceState.getString("provinceid");
			cityid = savedInstanceState.getString("cityid");
			moduletypeid = savedInstanceState.getString("moduletypeid");
			moduleid = savedInstanceState.getString("moduleid");
			order = savedInstanceState.getString("order");
			type = savedInstanceState.getInt("type");
		}
		View view = inflater.inflate(R.layout.dynamically_fragment_layout,
				container,false);
		getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
		init_view(view);
		setParentView(view);
		init_brocast();
		// mDatas outlives the view, so it is cleared here to stop a recreated view from appending
		// a fresh first page onto old rows.
		mDatas.clear();
		getData();
		return view;
	}

	/**
	 * 
	 * 方法描述 ：初始化控件
	 */
	private void init_view(View view) {
		mPullToRefreshView = (PullToRefreshView)view.findViewById(R.id.pull_to_refresh);
		listView = (ListView) view.findViewById(R.id.listView);
		iv_default = (ImageView)view.findViewById(R.id.iv_default);
		loadFailed = (TextView)view.findViewById(R.id.load_failed);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
		adapter = new DynamicallyFragmentAdapter(getActivity());  
		listView.setDivider(new ColorDrawable(0));
		listView.setSelector(new ColorDrawable(0));
		listView.setOnItemClickListener(this);
		listView.setDividerHeight(10);
		listView.setAdapter(adapter);
		adapter.setType(type);
		loadFailed.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Retries with the current pages value, so a failed later page is requested again
				// rather than restarting at page 0.
				getData();
				loadFailed.setVisibility(View.GONE);
				
			}
		});
	}
	
	 /**
     * 获取省游动态
     */
    private void getData(){
    	if(flag){
    		startProgressDialog();
    	}
    	tempDatas.clear();
    	// Reading the login state on each call means a reload after login or logout sends the
    	// matching user id.
    	if(AppVarManager.getInstance().getLoginInfo() != null){
        	userid = AppVarManager.getInstance().getLoginInfo().getUserId();
        }else{
        	userid = "0";
        }
    	String url = new HttpActions(getActivity()).getProvincesDynamically(userid, provinceid,
    			cityid, moduletypeid, moduleid,order,String.valueOf(pages),String.valueOf(size));
    	MyLogger.i(TAG, url); 
    	// Cancels any request still in flight, so a late response for an older page or filter
    	// cannot append stale rows.
    	if(mRequest != null){
			mRequest.cancel();
			mRequest = null;
		}
    	mRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {  

			@Override
			public void onResponse(JSONArray response) {
				MyLogger.i(TAG, response.toString());
				Gson gson = new Gson();
				// Replaces tempDatas with a new parsed list, so earlier pages are not counted when
				// the size check below runs.
				tempDatas = gson.fromJson(response.toString(), new TypeToken<List<ProvincesDynamicallyBean>>() {}.getType());
				mDatas.addAll(tempDatas);
				MyLogger.i(TAG, "mDatas : " + mDatas.size());
				// With size 20, a page of 20 rows allows another pull-up, while a page of 13 makes
				// the next pull-up only show the no-more toast.
				if (tempDatas.size() == size) {
	                isCanGetMore = true;
	            } else {
	                isCanGetMore = false;
	            }
				// Message 1 makes the handler copy mDatas into the adapter and choose between the
				// list and the default image.
				handler.sendEmptyMessage(1);
				stopProgressDialog();
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				String err = error.getMessage();
				MyLogger.e(TAG, "onErrorResponse : " + err);
				// Undoes the increment made by onFooterRefresh, so the next pull-up asks for the
				// same page again; page 0 stays at 0.
				if (pages > 0) {
					pages--;
				}
				stopProgressDialog();
			}
		});
		AppVarManager.getInstance().getmRequestQueue().add(mRequest);
		// Both refresh indicators are closed as soon as the request is queued, and the header is
		// labelled with the current time.
		mPullToRefreshView.onFooterRefreshComplete();
        mPullToRefreshView.onHeaderRefreshComplete(DateFormat.format("yyyy-MM-dd HH:mm:ss",
                Calendar.getInstance()));
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// Reads the row by list position from mDatas, so the extras describe the tapped post.
		intent.putExtra("id", mDatas.get(position).getId());
		intent.putExtra("travelsTitle", mDatas.get(position).getTravelNotesTitle());
		intent.putExtra("travelnotesid", mDatas.get(position).getTravelNotesId());
		intent.putExtra("type", 1);
		intent.setClass(getActivity(), PageCardShowActivity.class);
		startActivity(intent);
	} 
	private LikeSuccess likeSuccess;
	private LikeChange likeChange;
	private LoginOutReceiver loginOutReceiver;
	private LoginReceiver loginReceiver;
	/**
	 * Every receiver registered here must be unregistered in onDestroy on the same activity.
	 */
	private void init_brocast() {
		likeSuccess = new LikeSuccess();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ComParams.LIKE_SUCCESS);
		getActivity().registerReceiver(likeSuccess, intentFilter);
		
		likeChange = new LikeChange();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ComParams.DYNAMIC_LIKE_CHANGE);
		getActivity().registerReceiver(likeChange, filter);
		
		loginOutReceiver = new LoginOutReceiver();
		IntentFilter intentFilterOut = new IntentFilter();
		intentFilterOut.addAction(ComParams.LOGIN_EXIT);
		getActivity().registerReceiver(loginOutReceiver, intentFilterOut);
		loginReceiver = new LoginReceiver();
		IntentFilter intentFilterIn = new IntentFilter();
		intentFilterIn.addAction(ComParams.LOGIN_SUCCESS);
		getActivity().registerReceiver(loginReceiver, intentFilterIn);
	}
	
	@Override
	public void onDestroy() {
		getActivity().unregisterReceiver(likeSuccess);
		getActivity().unregisterReceiver(likeChange);
		getActivity().unregisterReceiver(loginOutReceiver);
		getActivity().unregisterReceiver(loginReceiver);
		super.onDestroy();
	}

	/**
	 * Clears the rows and notifies the adapter first so the list empties at once, then reloads
	 * from page 0.
	 */
	public class LikeSuccess extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			mDatas.clear();
			adapter.notifyDataSetChanged();
			pages = 0;
			getData();
		}
		
	}
	/**
	 * Reloads from page 0 on logout so the list is fetched with user id "0".
	 */
	public class LoginOutReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			mDatas.clear();
			adapter.notifyDataSetChanged();
			pages = 0;
			getData();
		}
		
	}
	
	/**
	 * Reloads from page 0 on login so the list is fetched with the new user id.
	 */
	public class LoginReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			mDatas.clear();
			adapter.notifyDataSetChanged();
			pages = 0;
			getData();
		}
		
	}
	
	public class LikeChange extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra gives -1, which the range check rejects along with any index past
			// the loaded rows.
			int parentIndex = intent.getIntExtra("parentIndex", -1);
			if(parentIndex >= 0 && parentIndex < mDatas.size()){
				Object bean = intent.getSerializableExtra("dynamicallyBean");
				// Also returns for a null extra, because instanceof is false for null.
				if(!(bean instanceof ProvincesDynamicallyBean)){
					return;
				}
				mDatas.set(parentIndex, (ProvincesDynamicallyBean) bean);
				adapter.setData(mDatas);
				adapter.notifyDataSetChanged();
			}
		}
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that are not RESULT_OK are dropped without reaching the superclass.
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
		// The page is advanced before loading; if the request fails, the error listener moves it
		// back.
		if(isCanGetMore){
			pages++;
			getData();
		}else{
			ToastUtils.show(getActivity(), getString(R.string.no_more_datas));
			mPullToRefreshView.onFooterRefreshComplete();
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Drops all loaded rows and starts over at page 0 with the loading dialog shown.
		mDatas.clear();
		adapter.notifyDataSetChanged();
		pages = 0;
		flag = true;
		getData();
	}
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				flag = true;
				// When nothing was loaded, only the default image is shown and the adapter is left
				// untouched.
				if(!CollectionUtil.isEmpty(mDatas)){
					adapter.setData(mDatas); 
					adapter.notifyDataSetChanged();
					iv_default.setVisibility(View.GONE);
				}else{
					iv_default.setVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
			}
		};
	};
	private void startProgressDialog() {
		// The dialog is created lazily; stopProgressDialog discards it, so the next start creates
		// a new one.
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
