/*
 * Shows destination provinces, with an optional recommendation block on top, loaded as one JSON
 * array over Volley and reloaded by pulling down. onCreateView registers the layout with
 * BaseFragment for overlays, then starts the first load. getData queues the request; its listener
 * parses the array into mRecommendDatas and mDatas and posts message 1, and the handler then picks
 * the empty view or the list and hands both lists to the adapter. Tapping a row opens TabActivity
 * for that province, and pressing Enter in the search box opens SearchActivity with the typed
 * keyword.
 */
package cn.rentevo.xiangyo.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import cn.rentevo.xiangyo.R;
import cn.rentevo.xiangyo.SearchActivity;
import cn.rentevo.xiangyo.TabActivity;
import cn.rentevo.xiangyo.adapter.DestinationFragmentAdapter;
import cn.rentevo.xiangyo.bean.GetProvincesBean;
import cn.rentevo.xiangyo.bean.RecommendData;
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
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 目的地Fragment
 */
public class DestinationFragment extends BaseFragment implements
		AdapterView.OnItemClickListener,PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener {
	
	/**
	 * Static, so it hides BaseFragment's per-instance TAG; logging in this class uses this fixed
	 * name.
	 */
	protected static String TAG = "DestinationFragment";
	private ListView listView;
	private EditText et_search;
	private PullToRefreshView mPullToRefreshView;
	private DestinationFragmentAdapter adapter;
	private List<GetProvincesBean> mDatas = new ArrayList<GetProvincesBean>();
	private XiangyoLoadingWhite progressDialog;
	private JsonArrayRequest mRequest;
	/**
	 * Passed to HttpActions.getProvinces to build the URL; nothing here changes it, so every load
	 * asks for type 0.
	 */
	private String type = "0";
	/**
	 * Filled from element 0 of the response; stays null until a response with at least one element
	 * is parsed.
	 */
	private List<RecommendData> mRecommendDatas;
	
	private boolean isRefresh = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.destination_fragment_layout, container, false);
		// Must come before getData, because the empty view shown after loading is placed through
		// this parent view.
		setParentView(view);
		init_view(view);
		
		mDatas.clear();
		getData();
		return view;
	}
	
	
	private void init_view(View view) {
		mPullToRefreshView = (PullToRefreshView)view.findViewById(R.id.pull_to_refresh);
		listView = (ListView) view.findViewById(R.id.listView);
		
		et_search = (EditText) view.findViewById(R.id.et_search);
		
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		// Pull-up is disabled and only the header listener is set, so only pull-down refresh
		// reaches getData.
		mPullToRefreshView.disablePullUpRefresh();
		
		// Makes the whole pull container the content group that BaseFragment's showContentView and
		// hideContentView toggle.
		setSubContentView(mPullToRefreshView);
		listView.setOnItemClickListener(this);
		adapter = new DestinationFragmentAdapter(getActivity());
		// Transparent divider and selector with a 15-pixel divider height give a clear gap between
		// rows and no press highlight.
		listView.setDivider(new ColorDrawable(0x00000000));
		listView.setSelector(new ColorDrawable(0x00000000));
		listView.setDividerHeight(15);
		listView.setAdapter(adapter);	
		
		//搜索框键盘事件
		et_search.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Acts only on key release, so one Enter press starts one search, not one on down
				// and another on up.
				if (keyCode == KeyEvent.KEYCODE_ENTER
						&& event.getAction() == KeyEvent.ACTION_UP) {
					((InputMethodManager) getActivity().getSystemService(
							Context.INPUT_METHOD_SERVICE))
							.hideSoftInputFromWindow(getActivity()
									.getCurrentFocus().getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);
		
					String keyword = et_search.getText().toString();
					if (!TextUtils.isEmpty(keyword)) {
						Intent intent = new Intent();
						intent.setClass(getActivity(), SearchActivity.class);
						intent.putExtra("keyword", keyword);
						startActivity(intent);
						getActivity().overridePendingTransition(
								R.anim.activity_open, R.anim.in_from_right);
					}
					else {
						ToastUtils.show(getActivity(), "关键字不能为空");
					}
		
				}
		
				// Returning false leaves the event unconsumed, so the EditText still handles the
				// key itself.
				return false;
			}
		});
	}

	private void getData(){
		
		startProgressDialog();
		// Cleared here as well because a pull refresh reaches getData without passing through
		// onCreateView.
		mDatas.clear();
		
		HttpActions action = new HttpActions(getActivity());
		String url = action.getProvinces(type);
		MyLogger.i(TAG, url);
		
		// Cancels any earlier request still in flight, so its listener cannot add old items to the
		// freshly cleared mDatas.
		if(mRequest != null){
			mRequest.cancel();
			mRequest = null;
		}
		
		mRequest = new JsonArrayRequest(url,  
							            new Response.Listener<JSONArray>() {    
							                @Override    
							                public void onResponse(JSONArray response) {    
							                	try {
							                		 Gson gson = new Gson();
													// Element 0 is the recommendation list and each
													// later element is one province; for a 4-element
													// array, mRecommendDatas gets the list at index 0
													// and mDatas gets 3 provinces. An empty array leaves
													// mDatas empty and mRecommendDatas holding any
													// earlier value.
													for(int i= 0; i < response.length(); i++){
														if(i == 0){
															mRecommendDatas = gson.fromJson(response.get(i).toString(), new TypeToken<List<RecommendData>>(){}.getType());
														}else{
															GetProvincesBean mData = gson.fromJson(response.get(i).toString(), new TypeToken<GetProvincesBean>(){}.getType());
															mDatas.add(mData);
														}
													}
												} catch (JsonSyntaxException e) {
													e.printStackTrace();
												} catch (JSONException e) {
													e.printStackTrace();
												} 
							                	MyLogger.i(TAG, "mRecommendDatas : "+(mRecommendDatas == null ? 0 : mRecommendDatas.size()));
							                	MyLogger.i(TAG, "mDatas : "+mDatas.size());
							                	
							                	// List and overlay updates go through message 1 to
							                	// the handler rather than touching the adapter here.
							                	handler.sendEmptyMessage(1);
							                	stopProgressDialog();
							                }    
							            }, new Response.ErrorListener() {
							                @Override    
							                public void onErrorResponse(VolleyError error) { 
							                	String err = error.getMessage();
							                	MyLogger.e(TAG, "onErrorResponse : "+err);
							                	
							                	// No handler message is sent on failure, so the
							                	// adapter keeps its previous lists and no empty view
							                	// is shown.
							                	stopProgressDialog();
							                	ToastUtils.show(getActivity(), "服务器异常，请稍后再试！");
							                } 
							            });    
		AppVarManager.getInstance().getmRequestQueue().add(mRequest);
		isRefresh = false;
		// The header is marked complete with the current time as soon as the request is queued,
		// without waiting for the response.
		mPullToRefreshView.onHeaderRefreshComplete(DateFormat.format("yyyy-MM-dd HH:mm:ss", Calendar.getInstance()));
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String provincesId = null;
		String provincesName = null;
		
		// With recommendations present, row 0 is the recommendation block and provinces start at
		// row 1: tapping row 3 reads mDatas.get(2). Tapping row 0 leaves both extras null and
		// still opens TabActivity.
		if(!CollectionUtil.isEmpty(mRecommendDatas)){
			if(position != 0){
				provincesId = mDatas.get(position - 1).getId();
				provincesName = mDatas.get(position - 1).getName();
			}
		}else{
			provincesId = mDatas.get(position).getId();
			provincesName = mDatas.get(position).getName();
		}
		
		Intent intent = new Intent();
		intent.putExtra("provincesId", provincesId);
		intent.putExtra("provincesName", provincesName);
		intent.setClass(getActivity(), TabActivity.class);
		AppVarManager.getInstance().setFlag(0);
		startActivity(intent);
	}
	
	
	@SuppressLint("HandlerLeak") 
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:				
				// The empty view appears only when both provinces and recommendations are empty;
				// if either has items, the list is shown.
				if(CollectionUtil.isEmpty(mDatas) && CollectionUtil.isEmpty(mRecommendDatas)){
					showEmptyView("暂无数据");
				}else{
					hideEmptyView();
				}
				adapter.setData(mDatas,mRecommendDatas);
				adapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		
	}


	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		isRefresh = true;
		getData();
	}
	
	private void startProgressDialog() {
		// Built once and reused if start is called again before a stop; stopProgressDialog drops
		// the reference, so the next load builds a new dialog.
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
