/*
 * Runs a login request on a background thread while a cancelable progress dialog is shown, then
 * reports the outcome to the caller's Handler. doInBackground passes four strings to
 * HttpActions.moreLogin and parses the JSON into a LoginInfo field. It returns a Bundle that holds
 * a status code and message only when an OWNException was thrown. onPostExecute uses the presence
 * of that code to choose between message 1008 and message 1009 carrying the LoginInfo.
 */
package cn.rentevo.xiangyo.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.rentevo.xiangyo.bean.LoginInfo;
import cn.rentevo.xiangyo.common.MyLogger;
import cn.rentevo.xiangyo.exception.OWNException;
import cn.rentevo.xiangyo.request.HttpActions;
import cn.rentevo.xiangyo.request.JsonAnalytic;
import cn.rentevo.xiangyo.view.MyProgressDialog;

public class MoreLoginAsynTask extends AsyncTask<String, Object, Bundle> {
	private final static String TAG = "MoreLoginAsynTask";
	private MyProgressDialog progressDialog;
	private Context context;
	private Handler handler;
	private LoginInfo loginInfo;
	
	public MoreLoginAsynTask(Context context, Handler handler) {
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
			// args must hold at least four elements; fewer throw ArrayIndexOutOfBoundsException on
			// the background thread, which the OWNException catch does not handle.
			String json = new HttpActions(context).moreLogin(args[0],args[1],args[2],args[3]);
			MyLogger.i("MoreLoginAsynTask", "json:" + json);
			loginInfo = JsonAnalytic.getInstance().moreLogin(json);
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
		
		// An empty bundle means success; on failure only the code 1008 is sent, without the
		// bundle.
		if(result.containsKey("statuscode")){
			handler.sendEmptyMessage(1008);
		}else{
			Message msg = new Message();
			msg.what = 1009;
			msg.obj = loginInfo;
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
