/*
 * Loads one user's travel statistics (province, city and footprint counts) and shows them in three
 * text views. getUserStatistics queues a Volley object request and parses the reply into
 * userStatistics. If the parse yields null it writes zeros directly; otherwise it posts message 1
 * so the handler copies the three counts. refreshData updates userid and parentHandler and then
 * fetches again.
 */
package cn.rentevo.xiangyo.fragment;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.rentevo.xiangyo.R;
import cn.rentevo.xiangyo.bean.UserStatisticsBean;
import cn.rentevo.xiangyo.common.AppVarManager;
import cn.rentevo.xiangyo.common.MyLogger;
import cn.rentevo.xiangyo.request.HttpActions;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

public class MyCenterSuccessFragment extends BaseFragment{
	
	private Context context;
	private String userid;
	private TextView tv_provinces,tv_city,tv_footprint;
	private UserStatisticsBean userStatistics;
	private JsonObjectRequest mRequest;
	/**
	 * Set only through refreshData; both constructors leave it null, so no 1101 messages are sent
	 * until refreshData has run.
	 */
	private Handler parentHandler;
	
	public MyCenterSuccessFragment(String userid) {
		this.userid = userid;
	}

	public MyCenterSuccessFragment() {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("userid", userid);
	}

	
	public void refreshData(String userid,Handler parentHandler){
		this.userid = userid;
		this.parentHandler = parentHandler;
		getUserStatistics();
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Recovers userid after the system recreates the fragment through the empty constructor.
		if (savedInstanceState != null) {
			userid = savedInstanceState.getString("userid");
		}
		View view = inflater.inflate(R.layout.my_success_fragment, container, false);
		getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);

		init_view(view);
		getUserStatistics();// 获取"通过"信息
		return view;
	}

	private void init_view(View view) {
		tv_provinces = (TextView) view.findViewById(R.id.pass_provinces);
		tv_city = (TextView) view.findViewById(R.id.pass_city);
		tv_footprint = (TextView) view.findViewById(R.id.pass_footprint);
	}

	private void getUserStatistics(){
		HttpActions action = new HttpActions(context);
		String url = action.getUserStatistics(userid);
		// Cancelling the earlier request stops a stale reply from overwriting counts that were
		// fetched for a newer userid.
		if (mRequest != null) {
			mRequest.cancel();
			mRequest = null;
		}
		// Method 0 is a GET in Volley, and the null argument means no request body is sent.
		mRequest = new JsonObjectRequest(0, url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							userStatistics = new Gson().fromJson(
									response.toString(), new TypeToken<UserStatisticsBean>() {
									}.getType());
							// A null parse result shows zero for all three counts without going
							// through the handler.
							if (userStatistics == null) {
								tv_provinces.setText("0");
								tv_city.setText("0");
								tv_footprint.setText("0");
							} else {
								handler.sendEmptyMessage(1);
							}
							// A JsonSyntaxException jumps past this step, so a malformed reply
							// leaves the counts untouched and sends no 1101 message.
							if(parentHandler != null){
								parentHandler.sendEmptyMessage(1101);
							}
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						}
					}


				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						String err = error.getMessage();
						MyLogger.e(TAG, "err : " + err);
						if(parentHandler != null){
							parentHandler.sendEmptyMessage(1101);
						}
					}
				});
		AppVarManager.getInstance().getmRequestQueue().add(mRequest);
	}
	
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 1:
					// Reached only after onResponse stored a non-null userStatistics.
					tv_provinces.setText(userStatistics.getProvinceCount());
					tv_city.setText(userStatistics.getCityCount());
					tv_footprint.setText(userStatistics.getFootPrintsCount());
					break;

				default:
					break;
			}
		};
	};

}
