/*
 * Fetches a search count for the single query string in args[0] on a background thread and hands
 * the parsed SearchInfoCountBean to a Handler. A cancelable progress dialog spans the request. It
 * is opened in onPreExecute and closed in onPostExecute or, if the task is cancelled, in
 * onCancelled, since AsyncTask runs only one of those two. Failure is signalled by an
 * OWNException, whose status code and message fill the returned Bundle.
 */
package cn.rentevo.xiangyo.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.rentevo.xiangyo.bean.SearchInfoCountBean;
import cn.rentevo.xiangyo.common.MyLogger;
import cn.rentevo.xiangyo.exception.OWNException;
import cn.rentevo.xiangyo.request.HttpActions;
import cn.rentevo.xiangyo.request.JsonAnalytic;
import cn.rentevo.xiangyo.view.MyProgressDialog;

public class SearchInfoCountAsynTask extends AsyncTask<String, Object, Bundle> {
	private final static String TAG = "SearchInfoCountAsynTask";
	private MyProgressDialog progressDialog;
	private Context context;
	private Handler handler;
	private SearchInfoCountBean info;
	
	public SearchInfoCountAsynTask(Context context, Handler handler) {
		super();
		this.context = context;
		this.handler = handler;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		startProgressDialog();
	}
	@Override
	protected Bundle doInBackground(String... args) {
		Bundle bundle = new Bundle();
		try {
			String json = new HttpActions(context).getSearchInfoCount(args[0]);
			MyLogger.i(TAG, "json:" + json);
			info = JsonAnalytic.getInstance().analyseSearchCount(json);
		} catch (OWNException e) {
			e.printStackTrace();
			bundle.putInt("statuscode", e.getStatusCode());
			bundle.putString("msg", e.getMessage());
		}
		return bundle;
	}
	@Override
	protected void onPostExecute(Bundle result) {
		super.onPostExecute(result);
		stopProgressDialog();
		// Failure sends 1002 with no payload, so the caller never sees the status code or text;
		// success sends 1001 with the parsed bean.
		if(result.containsKey("statuscode")){
			Message msg = new Message();
			msg.what = 1002;
			handler.sendMessage(msg);
		}else{
			Message msg = new Message();
			msg.what = 1001;
			msg.obj = info;
			handler.sendMessage(msg);
		}
		
		
	}
	@Override
	protected void onProgressUpdate(Object... progresses) {
		super.onProgressUpdate(progresses);
	}
	@Override
	protected void onCancelled() {
		super.onCancelled();
		stopProgressDialog();
	}
	
	/**
	 * Creates the dialog lazily and makes it cancelable; calling show() again on an existing
	 * dialog only brings it back up.
	 */
	private void startProgressDialog() {
		if (progressDialog == null) {
			progressDialog = MyProgressDialog.show(context);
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
