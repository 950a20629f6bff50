/*
 * Sends one TravelNoteParams through HttpActions.editScheduTravels on a background thread, with no
 * progress dialog, and tells the caller's Handler how it went. The params object is kept in
 * noteParams so that both outcomes can hand it back as msg.obj. Only msg.what differs: 1002 when
 * an OWNException was caught and 1001 otherwise.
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

public class EditNoteScheduleAsynTask extends AsyncTask<TravelNoteParams, Object,Bundle>{
	private static final String TAG = "EditNoteScheduleAsynTask";
	private Context context;
	private Handler handler;
	private CommonRspInfo info;
	private TravelNoteParams noteParams;
	
	public EditNoteScheduleAsynTask(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Bundle doInBackground(TravelNoteParams... params) {
		Bundle bundle = new Bundle();
		try {
			// Stored before the request, so it is already set when the call throws and the failure
			// message still carries it.
			noteParams = params[0];
			String json = new HttpActions(context).editScheduTravels(params[0]);
			MyLogger.i(TAG, "json:"+json);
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
		// The status code and text put into the Bundle serve only as a failure marker; neither is
		// passed on to the Handler.
		if (result.containsKey("statuscode")) {
			Message msg = new Message();
			msg.what = 1002;
			msg.obj = noteParams;
			handler.sendMessage(msg);
		} else {
			Message msg = new Message();
			msg.what = 1001;
			msg.obj = noteParams;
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
	}
	
}
