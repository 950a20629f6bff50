/*
 * Sends six strings from execute to HttpActions.create_module on a background thread while a
 * progress dialog is shown, then posts the result to the caller's Handler. A successful call
 * leaves the parsed reply in info and an empty Bundle. A caught OWNException instead puts its
 * status code and message into the Bundle. onPostExecute treats the presence of statuscode as
 * failure and sends what 1002 with the message; otherwise it sends what 1001 with info. The dialog
 * opens in onPreExecute and is closed by onPostExecute or onCancelled.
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

public class CreateModuleAsynTask extends AsyncTask<String, Object, Bundle> {
	private static final String TAG = "CreateModuleAsynTask";
	private MyProgressDialog progressDialog;
	private Context context;
	private Handler handler;
	private CommonRspInfo info;
	
	public CreateModuleAsynTask(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		startProgressDialog();
	}

	@Override
	protected Bundle doInBackground(String... params) {
		Bundle bundle = new Bundle();
		try {
			// Needs at least six strings from execute. A shorter array throws
			// ArrayIndexOutOfBoundsException, which this catch does not handle.
			String json = new HttpActions(context).create_module(params[0], params[1], params[2],params[3],params[4],params[5]);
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

	/**
	 * Reuses a dialog that is still open. stopProgressDialog nulls the field, so the next start
	 * builds a fresh one.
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
