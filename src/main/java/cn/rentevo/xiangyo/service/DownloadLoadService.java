/*
 * Background service that starts travel-note downloads on request. onStartCommand registers a
 * local-broadcast receiver for DOWNLOAD_NOTE_START. The receiver either takes the note JSON from
 * the intent or fetches it by id with a Volley GET. Either way it runs DownloadNoteImageAsynTask
 * and records the note in DownLoadManager's task list unless a note with the same id is already
 * there. Results come back through handler as message codes 444 and 888 and go out as DOWNLOAD_ERR
 * or DOWNLOAD_OVER through sendBroadcast, not the local manager, carrying the index, source and
 * note id as strings.
 */
package cn.rentevo.xiangyo.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import cn.rentevo.xiangyo.asynctasks.DownloadNoteImageAsynTask;
import cn.rentevo.xiangyo.bean.TravelsDetailsBean;
import cn.rentevo.xiangyo.common.AppVarManager;
import cn.rentevo.xiangyo.common.MyLogger;
import cn.rentevo.xiangyo.params.ComParams;
import cn.rentevo.xiangyo.params.DownLoadManager;
import cn.rentevo.xiangyo.request.HttpActions;
import cn.rentevo.xiangyo.utils.LogUtil;
import cn.rentevo.xiangyo.utils.ToastUtils;
import cn.rentevo.xiangyo.utils.Utils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

public class DownloadLoadService extends Service{
	/**
	 * Assigned in onStartCommand; downloadTask and getTravelsData use it, so they depend on the
	 * service having been started.
	 */
	private Service mContext;
	/**
	 * Holds the single pending note-info request, so a newer request can cancel the older one.
	 */
	private JsonObjectRequest mRequest;
	private static String TAG = "DownloadLoadService";
	private MsgReceiver	msgReceiver;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Only what values 444 (error) and 888 (done) are handled; other values are dropped.
			// The three extras are copied through as the strings the download task put in the
			// Bundle.
			switch (msg.what) {
			case 444:
				Bundle bundleErr = msg.getData();
				Intent intent_err = new Intent(ComParams.DOWNLOAD_ERR);
				intent_err.putExtra("travelIndex", bundleErr.getString("travelIndex"));
				intent_err.putExtra("from", bundleErr.getString("from"));
				intent_err.putExtra("travelnoteId", bundleErr.getString("travelnoteId"));
			    sendBroadcast(intent_err);
			    MyLogger.i(TAG, "DOWNLOAD_ERR");
				break;
			case 888:
				Bundle bundleOk = msg.getData();
				String travelIndex = bundleOk.getString("travelIndex");
				String from = bundleOk.getString("from");
				String travelnoteId = bundleOk.getString("travelnoteId");
				Intent intent_ok = new Intent(ComParams.DOWNLOAD_OVER);
				intent_ok.putExtra("travelIndex", travelIndex);
				intent_ok.putExtra("from", from);
				intent_ok.putExtra("travelnoteId", travelnoteId);
			    sendBroadcast(intent_ok);
			    MyLogger.i(TAG, "DOWNLOAD_OVER");
				break;
			}
		};
	};
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogUtil.i("onStartCommand DownloadLoadService");
        mContext = this;
		// onStartCommand runs on every start; register_broadcast guards against registering the
		// receiver twice.
		register_broadcast();
		return super.onStartCommand(intent, flags, startId);
	}
	
	// 注册广播
	private void register_broadcast() {
		if (msgReceiver != null) {
			return;
		}
		msgReceiver = new MsgReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ComParams.DOWNLOAD_NOTE_START);
		LocalBroadcastManager.getInstance(this).registerReceiver(msgReceiver, intentFilter);
	}

	/**
	 * 广播接收器
	 */
	public class MsgReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// dataJson takes priority over travelnotesid, and nothing happens when both are empty.
			// A missing index or source defaults to 0.
			if(intent.getAction().equals(ComParams.DOWNLOAD_NOTE_START)){
				//广播通知下载开始
				String dataJson = intent.getStringExtra("dataJson");
				String travelnotesid = intent.getStringExtra("travelnotesid");
				int travelIndex = intent.getIntExtra("travelIndex", 0);
				int from = intent.getIntExtra("from", 0);
				if(!TextUtils.isEmpty(dataJson)){
					// The download is started before the id check below. That check only keeps the
					// task list free of duplicate ids and does not stop the download.
					downloadTask(dataJson, travelIndex, from);
					TravelsDetailsBean noteBean = new Gson().fromJson(dataJson,
							new TypeToken<TravelsDetailsBean>() {
							}.getType());
					// Linear scan by id: on a match it returns without adding, otherwise the note
					// is appended after the loop.
					for (int i = 0; i < DownLoadManager.getDownloadTaskList().size(); i++) {
						if(noteBean.getId().equals(DownLoadManager.getDownloadTaskList().get(i).getId())){
							return;
						}
					}
					DownLoadManager.getDownloadTaskList().add(noteBean);
				}else if(!TextUtils.isEmpty(travelnotesid)){
					getTravelsData(travelnotesid, travelIndex, from);
				}
			}
		}
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(msgReceiver);
		super.onDestroy();
	}
	
	/**
	 * 开始下载线程
	 * @param json 要下载的json数据
	 * @param travelIndex 标志
	 * @param from  从哪里打开的
	 */
	private void downloadTask(String json, int travelIndex, int from){
		// Without network, DOWNLOAD_ERR is broadcast directly with index and source turned into
		// strings to match the handler's format; for example, travelIndex 3 becomes "3". The note
		// id is null when Gson yields no bean.
		if(Utils.checkNet(mContext)){
			new DownloadNoteImageAsynTask(mContext, handler).execute(json,
					String.valueOf(travelIndex), String.valueOf(from));
		}else{
			ToastUtils.show(mContext, "网络异常，下载失败！");
			Intent intent_err = new Intent(ComParams.DOWNLOAD_ERR);
			TravelsDetailsBean errBean = new Gson().fromJson(json, TravelsDetailsBean.class);
			intent_err.putExtra("travelIndex", String.valueOf(travelIndex));
			intent_err.putExtra("from", String.valueOf(from));
			intent_err.putExtra("travelnoteId", errBean == null ? null : errBean.getId());
		    sendBroadcast(intent_err);
		}
	}

	private void getTravelsData(final String travelnotesid,final int travelIndex, final int from) {
		// Falls back to "0" when no login info is stored.
		String userid = "0";
		if (null != AppVarManager.getInstance().getLoginInfo()) {
			userid = AppVarManager.getInstance().getLoginInfo().getUserId();
		}
		String url = new HttpActions(mContext).getTravelNotesInfo(userid,travelnotesid);
		MyLogger.i(url);
		// Cancels any previous fetch so that only the latest request's listeners deliver a result.
		if (null != mRequest) {
			mRequest.cancel();
			mRequest = null;
		}
		mRequest = new JsonObjectRequest(Request.Method.GET, url, null,
				new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				MyLogger.i(response.toString());
				try {
					// The response string follows the same path as dataJson from a broadcast:
					// start the download, then record it unless its id is already listed.
					downloadTask(response.toString(), travelIndex, from);
					
					TravelsDetailsBean noteBean = new Gson().fromJson(response.toString(),
							new TypeToken<TravelsDetailsBean>() {
							}.getType());
					for (int i = 0; i < DownLoadManager.getDownloadTaskList().size(); i++) {
						if(noteBean.getId().equals(DownLoadManager.getDownloadTaskList().get(i).getId())){
							return;
						}
					}
					DownLoadManager.getDownloadTaskList().add(noteBean);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}

			}
		}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A failed fetch is reported with the same DOWNLOAD_ERR extras, using the
						// requested note id because no body was parsed.
						String err = error.getMessage();
						MyLogger.e(TAG, "err : " + err);
						Intent intent_err = new Intent(ComParams.DOWNLOAD_ERR);
						intent_err.putExtra("travelIndex", String.valueOf(travelIndex));
						intent_err.putExtra("from", String.valueOf(from));
						intent_err.putExtra("travelnoteId", travelnotesid);
						sendBroadcast(intent_err);
					}
				});
		// The request runs on the shared Volley queue, and one of the two listeners above is
		// called when it finishes.
		AppVarManager.getInstance().getmRequestQueue().add(mRequest);
	}
}
