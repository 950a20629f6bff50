/*
 * Shows a user's notifications, loaded by one fixed request (page "0", size "20") through Volley
 * and parsed into MyNotificationBean by Gson. onCreateView restores the user id, sets up the views
 * with pull-up disabled, and loads. A pull-down repeats the same request. A parsed response posts
 * message 1 to the handler, which either shows the empty-text view or gives the whole bean to the
 * adapter.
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
import cn.rentevo.xiangyo.adapter.MyNotificationFragmentAdapter;
import cn.rentevo.xiangyo.bean.MyNotificationBean;
import cn.rentevo.xiangyo.common.AppVarManager;
import cn.rentevo.xiangyo.common.MyLogger;
import cn.rentevo.xiangyo.request.HttpActions;
import cn.rentevo.xiangyo.utils.CollectionUtil;
import cn.rentevo.xiangyo.view.PullToRefreshView;
import cn.rentevo.xiangyo.view.XiangyoLoadingBlue;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.Calendar;

import org.json.JSONObject;

public class MyNotificationFragment extends BaseFragment implements  PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{
	private ListView listView;
	private TextView tv_default;
	private PullToRefreshView mPullToRefreshView;
	private MyNotificationFragmentAdapter adapter;
	private MyNotificationBean mDatas;
	private String userid;
	private XiangyoLoadingBlue progressDialog;
	private JsonObjectRequest mRequest;
	/**
	 * Used when the fragment is re-created. In that case the user id comes from the saved state.
	 */
	public MyNotificationFragment() {
	}

	public MyNotificationFragment(String userid) {
		this.userid = userid;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("userid", userid);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (savedInstanceState != null && savedInstanceState.getString("userid") != null)
			userid = savedInstanceState.getString("userid");
		View view = inflater.inflate(R.layout.my_notification_fragment, container, false);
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
		setSubContentView(mPullToRefreshView);
		// Only the header listener is registered and pull-up is disabled, so onFooterRefresh is
		// left empty.
		mPullToRefreshView.disablePullUpRefresh();
		adapter = new MyNotificationFragmentAdapter(getActivity());
		listView.setSelector(new ColorDrawable(0));
		listView.setAdapter(adapter);
	}
	/**
	 * There is no paging: every load asks for the same first 20 items and replaces mDatas as a
	 * whole. Any earlier request still in flight is cancelled first.
	 */
	private void getData() {
		startProgressDialog();
		String url = new HttpActions(getActivity()).getNotificationList(userid, "0" , "20" );
		MyLogger.i(url);
		if (mRequest != null) {
			mRequest.cancel();
			mRequest = null;
		}

		mRequest = new JsonObjectRequest(Method.GET, url, null,

				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						MyLogger.i(response.toString());
						try {
							mDatas = (MyNotificationBean) new Gson().fromJson(response
									.toString(),
									new TypeToken<MyNotificationBean>() {

									}.getType());
							// Message 1 is posted only for a non-null bean, because the handler
							// calls mDatas.getList() directly.
							if( mDatas != null ){
								handler.sendEmptyMessage(1);
							}else{
								MyLogger.i(TAG, "mDatas:" + String.valueOf(mDatas));
							}
							stopProgressDialog();
						} catch (JsonSyntaxException e) {
							// A JSON body that does not match the bean is only printed. The list
							// keeps its previous contents.
							e.printStackTrace();
						}
					}
				},
				// Error Listener
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						String err = error.getMessage();
						MyLogger.e(TAG, "onErrorResponse : " + err);
						// On a network error only the dialog is closed, and the last loaded list
						// stays on screen.
						stopProgressDialog();
					}
				});
		AppVarManager.getInstance().getmRequestQueue().add(mRequest);
		// The header is closed and stamped with the current time right after queueing, before any
		// response.
		mPullToRefreshView.onHeaderRefreshComplete(android.text.format.DateFormat.format("yyyy-MM-dd HH:mm:ss", Calendar.getInstance()));
	}
	private Handler handler  =new Handler(){  
        @Override  
        public void handleMessage(Message msg) {  
        	switch(msg.what){
        	case 1:
        		// The empty check uses the bean's list, while the adapter below receives the whole
        		// bean.
        		if(CollectionUtil.isEmpty(mDatas.getList())){
    				tv_default.setVisibility(View.VISIBLE);
    				listView.setVisibility(View.GONE);
    			}else{
    				tv_default.setVisibility(View.GONE);
    				listView.setVisibility(View.VISIBLE);
    				adapter.setData(mDatas);
    				adapter.notifyDataSetChanged();
    			}
        		break;
        	}
        }
	};

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A pull-down just reissues the fixed request, with no paging state to reset.
		getData();
	}
	/**
	 * The dialog is created when needed and is cancelable. stopProgressDialog sets it to null, so
	 * each load builds a fresh one.
	 */
	private void startProgressDialog(){
		if (progressDialog == null){
			progressDialog = XiangyoLoadingBlue.show(getActivity());
			progressDialog.setCancelable(true);
		}
		progressDialog.show();
	}
	private void stopProgressDialog(){
		if (progressDialog != null){
			progressDialog.cancel();
			progressDialog = null;
		}
	}
	
}
