package cn.rentevo.xiangyo.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.rentevo.xiangyo.bean.CommonRspInfo;
import cn.rentevo.xiangyo.common.MyLogger;
import cn.rentevo.xiangyo.exception.OWNException;
import cn.rentevo.xiangyo.request.HttpActions;
import cn.rentevo.xiangyo.request.JsonAnalytic;
import cn.rentevo.xiangyo.view.MyProgressDialog;

/**
 * Uploads an icon using args[0] and args[1]. The outcome comes from the parsed response status;
 * when no response was parsed, 1002 carries the returned bundle.
 */
public class UploadIconAsynTask extends AsyncTask<String, Object, Bundle> {
	private MyProgressDialog progressDialog;
	private Context context;
	private Handler handler;
	private CommonRspInfo info;
	
	public UploadIconAsynTask(Context context, Handler handler) {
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
		// The bundle carries the error code and message; onPostExecute passes it on when no response was parsed.
		Bundle bundle = new Bundle();
		try {
			String json = new HttpActions(context).uploadIcon(args[0], args[1]);
			MyLogger.i("json:" + json);
			info = JsonAnalytic.getInstance().analyseCreateNote(json);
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
		// A false status sends 1002 with no payload, a true status sends 1001 with info, and no
		// parsed response sends 1002 with the bundle.
		if((info != null) && !info.isStatus()){
			Message msg = new Message();
			msg.what = 1002;
			handler.sendMessage(msg);
		}else if((info != null) && info.isStatus()){
			Message msg = new Message();
			msg.what = 1001;
			msg.obj = info;
			handler.sendMessage(msg);
		}else{
			Message msg = new Message();
			msg.what = 1002;
			msg.setData(result);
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

	/**
	 * Nulling the field makes repeated calls do nothing and lets startProgressDialog create a new
	 * dialog.
	 */
	private void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.cancel();
			progressDialog = null;
		}
	}

}
