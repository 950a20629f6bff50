/*
 * Fetches a friends JSON string through HttpActions.getSinaFriends with two string arguments while
 * a progress dialog shows. The raw string is handed to the caller's Handler unparsed.
 * doInBackground keeps the reply in jsonResult and returns an empty Bundle, or one marked with
 * statuscode when an OWNException is caught. The dialog closes on completion or cancellation.
 */
package cn.rentevo.xiangyo.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.rentevo.xiangyo.exception.OWNException;
import cn.rentevo.xiangyo.request.HttpActions;
import cn.rentevo.xiangyo.view.MyProgressDialog;

public class GetSinaFriendsAsynTask extends AsyncTask<String, Object, Bundle>{
	private MyProgressDialog progressDialog;
	private Context context;
	private Handler handler;
	
	private String jsonResult;
	public GetSinaFriendsAsynTask(Context context, Handler handler) {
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
			// Needs at least two strings from execute; fewer throws an exception this catch does
			// not handle.
			jsonResult = new HttpActions(context).getSinaFriends(params[0],params[1]);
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
		
		// Failure sends an empty message with what 1011, so the status code and text stay here.
		// Success sends what 1010 with the JSON string.
		if (result.containsKey("statuscode")) {
			handler.sendEmptyMessage(1011);
		} else {
			Message msg = new Message();
			msg.what = 1010;
			msg.obj = jsonResult;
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
