/*
 * Passes five strings from execute to HttpActions.AmendUserInfo on a background thread while a
 * progress dialog is shown, then reports the outcome to the caller's Handler. doInBackground
 * parses the reply into the info field and returns an empty Bundle. If an OWNException is caught,
 * the Bundle instead holds its status code and message. onPostExecute picks one of two messages by
 * checking only whether the statuscode key is present. The dialog opens in onPreExecute and closes
 * on completion or on cancellation.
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

public class AmendUserInfoAsynTask extends AsyncTask<String, Object, Bundle> {
	private static final String TAG = "AmendUserInfoAsynTask";
	private MyProgressDialog progressDialog;
	private Context context;
	private Handler handler;
	private CommonRspInfo info;
	public AmendUserInfoAsynTask(Context context, Handler handler) {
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
			// execute must receive at least five strings. Fewer throws
			// ArrayIndexOutOfBoundsException, which the OWNException catch does not handle.
			String json = new HttpActions(context).AmendUserInfo(params[0], params[1], params[2], params[3], params[4]);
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

		// Failure sends what 1003 with the error text. Success sends what 1005 with the info
		// parsed in doInBackground.
		if (result.containsKey("statuscode")) {
			Message msg = new Message();
			msg.obj = result.get("msg");
			msg.what = 1003;
			handler.sendMessage(msg);
		} else {
			Message msg = new Message();
			msg.what = 1005;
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
