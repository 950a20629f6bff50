/*
 * Fetches one user's photo albums from the server one page at a time and shows them in a
 * two-column grid. Tapping an album opens its photo list. getData builds a paged URL from userid,
 * pages and size, then queues a Volley array request. On a response, the parsed page is appended
 * to mDatas, pages advances after a full page, and message 1 makes the handler rebind the grid.
 * refreshData and the upload-finished broadcast clear mDatas and reset pages before fetching,
 * while loadMoreData fetches only when isCanGetMore is set.
 */
package cn.rentevo.xiangyo.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rentevo.xiangyo.MyCenterPhotosListActivity;
import cn.rentevo.xiangyo.R;
import cn.rentevo.xiangyo.adapter.MyCenterPhotosAdapter;
import cn.rentevo.xiangyo.bean.MyCenterPhotosBean;
import cn.rentevo.xiangyo.common.AppVarManager;
import cn.rentevo.xiangyo.common.MyLogger;
import cn.rentevo.xiangyo.params.ComParams;
import cn.rentevo.xiangyo.request.HttpActions;
import cn.rentevo.xiangyo.utils.CollectionUtil;
import cn.rentevo.xiangyo.utils.ToastUtils;
import cn.rentevo.xiangyo.view.MyGridView;
import cn.rentevo.xiangyo.view.XiangyoLoadingBlue;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class MyCenterPhotosFragment extends BaseFragment implements AdapterView.OnItemClickListener{

	private XiangyoLoadingBlue progressDialog;
	private MyGridView gridView;
	private MyCenterPhotosAdapter adapter;
	/**
	 * mDatas collects every page loaded so far; tempDatas holds only the page from the latest
	 * response.
	 */
	private List<MyCenterPhotosBean> mDatas = new ArrayList<MyCenterPhotosBean>();
	private List<MyCenterPhotosBean> tempDatas = new ArrayList<MyCenterPhotosBean>();
	private JsonArrayRequest mRequest;
	private MsgReceiver msgReceiver;
	/**
	 * pages is the zero-based index sent with the next request. size is the page length, and a
	 * reply with exactly size items is read as a sign that more may follow.
	 */
	private int pages = 0;
	private int size = 10;
	private String userid;
	private ImageView iv_default_pic;/** 没有图片时默认图标 */
	private TextView tv_default;/** 没有图片文字图标 */
	/**
	 * Stays false until a full page arrives, so loadMoreData called before any response only shows
	 * the no-more toast.
	 */
	private boolean isCanGetMore = false;
	private Handler parentHandler;


	public MyCenterPhotosFragment(String userid,Handler parentHandler) {
		this.userid = userid;
		this.parentHandler = parentHandler;
	}

	public MyCenterPhotosFragment() {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("userid", userid);
	}


	/**
	 * 刷新Fragment传递数据
	 * @param userid
	 */
	public void refreshData(String userid,Handler parentHandler){
		this.userid = userid;
		this.parentHandler = parentHandler;
		// Clearing the list and resetting the page before fetching makes the next response replace
		// the grid contents instead of appending to them.
		mDatas.clear();
		pages = 0;
		getData();
	}
	
	/**
	 * 获得更多数据
	 */
	public void loadMoreData(String userid,Handler parentHandler){
		this.userid = userid;
		this.parentHandler = parentHandler;
		// Example with size 10: page 0 returns 10 items, so pages becomes 1, this flag is true,
		// and page 1 is requested next. If page 1 returns 4 items, the flag turns false and later
		// calls land in the else branch.
		if(isCanGetMore){
			getData();
		}else{
			ToastUtils.show(getActivity(), getString(R.string.no_more_datas));
			parentHandler.sendEmptyMessage(1101);// 没有更多也通知父页面，允许再次刷新
		}
		
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Restores userid when the system recreates the fragment through the empty constructor.
		// parentHandler is not saved, so it stays null in that case and the 1101 messages are
		// skipped.
		if (savedInstanceState != null) {
			userid = savedInstanceState.getString("userid");
		}
		View view = inflater.inflate(R.layout.my_photos_fragment, container, false); 
		getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
		init_View(view);
		getData();
		register_login_broadcast();
		return view;
	}

	private void register_login_broadcast() {
		// Keeps a recreated view from registering a second receiver while this instance still
		// holds one.
		if (msgReceiver != null) {
			return;
		}
		msgReceiver = new MsgReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ComParams.UPLOAD_NOTE_FINISH);
		getActivity().registerReceiver(msgReceiver, intentFilter);
	}

	@Override
	public void onDestroy() {
		getActivity().unregisterReceiver(msgReceiver);
		super.onDestroy();
	}

	private void init_View(View view) {
		gridView = (MyGridView) view.findViewById(R.id.gridView);
		iv_default_pic = (ImageView)view.findViewById(R.id.iv_default_pic);/** 没有图片时默认图标 */
		tv_default = (TextView)view.findViewById(R.id.tv_default);/** 没有图片文字图标 */
		adapter = new MyCenterPhotosAdapter(getActivity());
		gridView.setOnItemClickListener(this);
		gridView.setNumColumns(2);
		// A ColorDrawable with color 0 is fully transparent, so no press highlight is drawn over
		// grid items.
		gridView.setSelector(new ColorDrawable(0));
		gridView.setAdapter(adapter);
	}

	private void getData(){
		HttpActions httpActions;
		startProgressDialog();
		tempDatas.clear();
		httpActions = new HttpActions(getActivity());
		String url = httpActions.getMyCenterPhotos(userid,String.valueOf(pages),String.valueOf(size));
		MyLogger.i(TAG, url);
		// Cancelling the earlier request keeps its reply from being delivered, so two quick
		// refreshes cannot append the same page twice.
		if (mRequest != null) {
			mRequest.cancel();
			mRequest = null;
		}
		mRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
			@Override
			public void onResponse(JSONArray response) {
				tempDatas = new Gson().fromJson(response.toString(), new TypeToken<List<MyCenterPhotosBean>>() {}.getType());
				mDatas.addAll(tempDatas);
				MyLogger.i(TAG, "mDatas : "+mDatas.size());
				handler.sendEmptyMessage(1);
				stopProgressDialog();
				iv_default_pic.setVisibility(View.GONE);
				// A short page means the last page was reached. pages is left unchanged in that
				// case, so a later load asks for the same index again.
				if(tempDatas.size() == size){
					pages++;
					isCanGetMore = true;
				}else{
					isCanGetMore = false;
				}
				MyLogger.i(TAG, "isCanGetMore: "+isCanGetMore);
				handler.sendEmptyMessage(1);
				// The parent is told on success, on error and on the no-more path, so it can end
				// its refresh state whatever the outcome.
				if(parentHandler != null){
					parentHandler.sendEmptyMessage(1101);/** 更新ScrollView布局 */
				}
			}

		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				String err =error.getMessage();
				MyLogger.e(TAG, "onErrorResponse : "+err);
				stopProgressDialog();
				// On error only the default picture is shown; mDatas, pages and isCanGetMore keep
				// their previous values.
				iv_default_pic.setVisibility(View.VISIBLE);
				if(parentHandler != null){
					parentHandler.sendEmptyMessage(1101);/** 更新ScrollView布局 */
				}
			}
		});
		AppVarManager.getInstance().getmRequestQueue().add(mRequest);
	}

	/**
	 * Reloads from page 0 whenever an upload-finished broadcast arrives, keeping the current
	 * userid and parentHandler.
	 */
	public class MsgReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			mDatas.clear();
			pages = 0;
			getData();
		}

	}

	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			// Only code 1 is acted on; any other code is ignored.
			switch (msg.what) {
				case 1:
					// The empty text is shown only while mDatas has no items. The adapter
					// always gets the same list that onItemClick indexes by position.
					adapter.setData(mDatas);
					adapter.notifyDataSetChanged();
					if(CollectionUtil.isEmpty(mDatas)){
						tv_default.setVisibility(View.VISIBLE);
					}else{
						tv_default.setVisibility(View.GONE);
					}
					break;
				default:
					break;
			}
		};
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes mDatas directly, so the album id and name sent on match the tapped
		// cell.
		String albumid = mDatas.get(position).getId();
		String photoName = mDatas.get(position).getName();
		Intent intent = new Intent();
		intent.setClass(getActivity(), MyCenterPhotosListActivity.class);
		intent.putExtra("userid", userid);
		intent.putExtra("albumid", albumid);
		intent.putExtra("photoName", photoName);
		getActivity().startActivity(intent);
	}
	
	private void startProgressDialog() {
		// The dialog is created lazily and set back to null when stopped, so each fetch after a
		// finished one builds a new dialog. A fetch started while one is still showing reuses it.
		if (progressDialog == null) {
			progressDialog = XiangyoLoadingBlue.show(getActivity());
			progressDialog.setCancelable(true);// 设置是否可以通过点击Back键取消
		}
		progressDialog.show();
	}

	/**
	 * Stop ProgressDialog
	 */
	private void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.cancel();
			progressDialog = null;
		}
	}
}
