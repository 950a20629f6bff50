/*
 * Sends a card reply request with five string arguments off the UI thread behind a cancelable
 * progress dialog and reports back through a Handler. The JSON reply is parsed into a
 * CommonRspInfo field; an OWNException instead fills the returned Bundle with its status code and
 * message. onPostExecute dismisses the dialog first, then sends 1002 when the bundle holds a
 * status code, or 1001 with the parsed info otherwise.
 */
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

public class PageCardReplyAsynTask extends AsyncTask<String, Object, Bundle> {
	private final static String TAG = "CreateNoteAsynTask";
	private MyProgressDialog progressDialog;
	private Context context;
	private Handler handler;
	private CommonRspInfo info;
	
	public PageCardReplyAsynTask(Context context, Handler handler) {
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
			// Needs at least five arguments, passed to pageCardReply in order; a shorter array
			// throws ArrayIndexOutOfBoundsException, which is not an OWNException and so is not
			// caught here.
			String json = new HttpActions(context).pageCardReply(args[0],args[1],args[2],args[3],args[4]);
			MyLogger.i(TAG, "json:" + json);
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
		if(result.containsKey("statuscode")){
			handler.sendEmptyMessage(1002);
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
	
	private void startProgressDialog() {
		if (progressDialog == null) {
			progressDialog = MyProgressDialog.show(context);
			progressDialog.setCancelable(true);
		}
		progressDialog.show();
	}

	/**
	 * Nulling the reference lets a later startProgressDialog build a new dialog instead of reusing
	 * a cancelled one.
	 */
	private void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.cancel();
			progressDialog = null;
		}
	}

}
