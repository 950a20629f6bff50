/*
 * Shows one user's messages as a paged list that loads more on pull-up and restarts on pull-down.
 * onCreateView restores the user id, wires the views and requests page 0. Each Volley response is
 * parsed by Gson and appended to msgDatas, then message 1 is posted to the handler, which either
 * shows the empty-text view or refreshes the adapter and broadcasts GET_MSG_NUM. Tapping a row
 * opens PageCardShowActivity unless the row's type id is "2" or "8".
 */
package cn.rentevo.xiangyo.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.rentevo.xiangyo.PageCardShowActivity;
import cn.rentevo.xiangyo.R;
import cn.rentevo.xiangyo.adapter.MyMessageFragmentAdapter;
import cn.rentevo.xiangyo.bean.MyMessageBean;
import cn.rentevo.xiangyo.common.AppVarManager;
import cn.rentevo.xiangyo.common.MyLogger;
import cn.rentevo.xiangyo.params.ComParams;
import cn.rentevo.xiangyo.request.HttpActions;
import cn.rentevo.xiangyo.utils.CollectionUtil;
import cn.rentevo.xiangyo.utils.ToastUtils;
import cn.rentevo.xiangyo.view.PullToRefreshView;
import cn.rentevo.xiangyo.view.XiangyoLoadingBlue;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class MyMessageFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	private ListView listView;
	private TextView tv_default;
	private PullToRefreshView mPullToRefreshView;
	private MyMessageFragmentAdapter adapter;
	private MyMessageBean mDatas;

	private String userid;

	private XiangyoLoadingBlue progressDialog;
	private JsonObjectRequest mRequest;

	/**
	 * Holds every page loaded since the last pull-down; the adapter and onItemClick both index
	 * into it, so positions match.
	 */
	private List<MyMessageBean.MessageList> msgDatas = new ArrayList<MyMessageBean.MessageList>();
	/**
	 * Holds only the most recent page, whose size decides whether another page may exist.
	 */
	private List<MyMessageBean.MessageList> tempDatas = new ArrayList<MyMessageBean.MessageList>();

	/**
	 * Set true only when the last page came back full, e.g. 20 of 20 rows allows a pull-up; 13
	 * rows does not.
	 */
	private boolean isCanGetMore = false;
	/**
	 * Zero-based page index sent to the server. onFooterRefresh raises it before loading, and a
	 * failed request lowers it again so the same page is retried.
	 */
	private int pages = 0;
	private int size = 20;

	public MyMessageFragment() {
	}

	/**
	 * The user id is also written to saved state so a fragment rebuilt through the no-arg
	 * constructor gets it back in onCreateView.
	 */
	public MyMessageFragment(String userid) {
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
		View view = inflater.inflate(R.layout.my_message_fragment,
				container, false);
		// Must run before getData, which calls into mPullToRefreshView.
		init_view(view);
		setParentView(view);
		getData();
		return view;
	}

	private void init_view(View view) {
		mPullToRefreshView = (PullToRefreshView) view
				.findViewById(R.id.pull_to_refresh);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		listView = (ListView) view.findViewById(R.id.listView);
		tv_default = (TextView) view.findViewById(R.id.tv_default);

		adapter = new MyMessageFragmentAdapter(getActivity());

		listView.setOnItemClickListener(this);
		// A transparent selector, so rows show no highlight when pressed.
		listView.setSelector(new ColorDrawable(0));
		listView.setAdapter(adapter);

	}

	/**
	 * Any request still in flight is cancelled so only the latest page is delivered. The progress
	 * dialog is closed on success, on a parse failure and on a network error.
	 */
	private void getData() {
		tempDatas.clear();
		startProgressDialog();
		String url = new HttpActions(getActivity()).getMessageList(userid, String.valueOf(pages) , String.valueOf(size));
		MyLogger.i(url);
		if (mRequest != null) {
			mRequest.cancel();
			mRequest = null;
		}

		mRequest = new JsonObjectRequest(Method.GET, url, null,

		new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				try {
					MyLogger.i(response.toString());
					mDatas = (MyMessageBean) new Gson().fromJson(response
							.toString(),
							new TypeToken<MyMessageBean>() {

							}.getType());
					if (mDatas != null) {
						// Logs the list size before the new page is appended.
						MyLogger.i("mDatas: " + msgDatas.size());
						tempDatas = mDatas.getList();
						msgDatas.addAll(tempDatas);
						
						if(tempDatas.size() == size)
							isCanGetMore = true;
						else
							isCanGetMore = false;
						
						handler.sendEmptyMessage(1);
						
					}
					stopProgressDialog();
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					stopProgressDialog();
					// A parse failure still refreshes the view, so it shows whatever msgDatas
					// already holds.
					handler.sendEmptyMessage(1);
				}

			}
		},
		// Error Listener
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						String err = error.getMessage();
						MyLogger.e(TAG, "onErrorResponse : " + err);
						if (pages > 0) {
							pages--;
						}
						stopProgressDialog();
					}
				});
		// Both pull indicators are closed as soon as the request is queued, not when the response
		// arrives.
		mPullToRefreshView.onFooterRefreshComplete();
		AppVarManager.getInstance().getmRequestQueue().add(mRequest);
		mPullToRefreshView.onHeaderRefreshComplete(android.text.format.DateFormat.format("yyyy-MM-dd HH:mm:ss", Calendar.getInstance()));
	}

	@SuppressLint("HandlerLeak")
	private Handler handler  =new Handler(){  
        @Override  
        public void handleMessage(Message msg) {  
        	switch(msg.what){
        	case 1:
        		// An empty list shows the default text and hides the list.
        		if(CollectionUtil.isEmpty(msgDatas)){
    				tv_default.setVisibility(View.VISIBLE);
    				listView.setVisibility(View.GONE);
    			}else{
    				tv_default.setVisibility(View.GONE);
    				listView.setVisibility(View.VISIBLE);
    				adapter.setData(msgDatas);
    				adapter.notifyDataSetChanged();
    				// ask for the message count to be refreshed
    				Intent intent = new Intent(ComParams.GET_MSG_NUM); 
    				if (getActivity() != null)
    					getActivity().sendBroadcast(intent);
    			}
        		break;
        	}
        }
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MyLogger.i(TAG, "typeId:" + msgDatas.get(position).getMsgTypeId());
		// Rows of type "2" or "8" only have their checked state cleared. Other rows pass
		// getScheduleItemId as the "id" extra.
		if(msgDatas.get(position).getMsgTypeId().equals("2") || msgDatas.get(position).getMsgTypeId().equals("8")){
			 //不可以点击 	
			listView.setItemChecked(position, false);
		}else{
			listView.setEnabled(true);
			Intent intent = new Intent();
			intent.putExtra("id", msgDatas.get(position).getScheduleItemId());
			intent.setClass(getActivity(), PageCardShowActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// A pull-up loads the next page only after a full page. Otherwise it shows a toast and
		// closes the footer itself, because getData is not called.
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
		// Resets the page and clears the rows before the request, so the reply starts a fresh
		// list.
		pages = 0;
		msgDatas.clear();
		getData();
	}
	/**
	 * The dialog is created when needed and is cancelable. stopProgressDialog sets it to null, so
	 * the next load builds a new one.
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
