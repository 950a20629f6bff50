/*
 * Submits a TravelNoteParams through HttpActions.createTravels on a background thread while a
 * progress dialog is shown, then reports to the caller's Handler. doInBackground stores the parsed
 * reply in info and returns an empty Bundle. If an OWNException is caught, the Bundle instead
 * carries the exception's status code and message. onPostExecute uses the statuscode key as the
 * failure flag: it sends what 1002 with the message, or what 1001 with info. The dialog opened in
 * onPreExecute is closed by onPostExecute or onCancelled.
 */
package cn.rentevo.xiangyo.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.rentevo.xiangyo.bean.CommonRspInfo;
import cn.rentevo.xiangyo.bean.TravelNoteParams;
import cn.rentevo.xiangyo.common.MyLogger;
import cn.rentevo.xiangyo.exception.OWNException;
import cn.rentevo.xiangyo.request.HttpActions;
import cn.rentevo.xiangyo.request.JsonAnalytic;
import cn.rentevo.xiangyo.view.MyProgressDialog;

public class CreateNoteAsynTask extends AsyncTask<TravelNoteParams, Object, Bundle> {
	private static final String TAG = "CreateNoteAsynTask";
	private MyProgressDialog progressDialog;
	private Context context;
	private Handler handler;
	private CommonRspInfo info;
	
	public CreateNoteAsynTask(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		startProgressDialog();
	}

	@Override
	protected Bundle doInBackground(TravelNoteParams... params) {
		Bundle bundle = new Bundle();
		try {
			// Only the first TravelNoteParams is sent; any extra ones passed to execute are
			// ignored.
			String json = new HttpActions(context).createTravels(params[0]);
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

		if (result.containsKey("statuscode")) {
			Message msg = new Message();
			msg.what = 1002;
			msg.obj = result.get("msg");
			handler.sendMessage(msg);
		} else {
			Message msg = new Message();
			msg.what = 1001;
			msg.obj = info;
			handler.sendMessage(msg);
		}
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		super.onProgressUpdate(values);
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
