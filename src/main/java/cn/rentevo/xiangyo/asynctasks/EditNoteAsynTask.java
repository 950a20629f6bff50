/*
 * Sends a TravelNoteParams through HttpActions.editTravels on a background thread while a progress
 * dialog is shown, then reports to the caller's Handler. On success, doInBackground parses the
 * reply into info and returns an empty Bundle. A caught OWNException instead leaves its status
 * code and message in that Bundle. onPostExecute checks for the statuscode key: if present it
 * sends what 1002 with the message, otherwise what 1001 with info. The dialog opens in
 * onPreExecute and is closed by onPostExecute or onCancelled.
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

public class EditNoteAsynTask extends AsyncTask<TravelNoteParams, Object, Bundle> {
	private static final String TAG = "EditNoteAsynTask";
	private MyProgressDialog progressDialog;
	private Context context;
	private Handler handler;
	private CommonRspInfo info;
	public EditNoteAsynTask(Context context, Handler handler) {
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
			// Only the first element of params is used; execute must pass at least one.
			String json = new HttpActions(context).editTravels(params[0]);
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
		// Reuses a dialog that is still open. stopProgressDialog nulls the field, so the next
		// start creates a new one.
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
