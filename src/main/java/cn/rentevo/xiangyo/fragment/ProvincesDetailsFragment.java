/*
 * Shows the detail page for either a province or a city and lets the user toggle "want to go" and
 * "visited" marks for it. onCreateView reads a global flag to pick which detail request to send.
 * Every network call goes through Volley and ends in a Handler message. Message 1 renders the
 * Gson-parsed bean, and messages 1001–1004 flip one toggle and adjust its displayed count locally.
 * All requests share the single mRequest slot, so starting one cancels any that is still pending.
 * Each request opens the loading dialog, and its response or error callback closes it.
 */
package cn.rentevo.xiangyo.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rentevo.xiangyo.R;
import cn.rentevo.xiangyo.bean.ProvincesDetailsBean;
import cn.rentevo.xiangyo.common.AppVarManager;
import cn.rentevo.xiangyo.common.MyLogger;
import cn.rentevo.xiangyo.common.UIManager;
import cn.rentevo.xiangyo.request.HttpActions;
import cn.rentevo.xiangyo.view.MyImageView;
import cn.rentevo.xiangyo.view.XiangyoLoadingBlue;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

/**
 * 类描述： 省、市的详情
 */
public class ProvincesDetailsFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Shared by every request method here: each one cancels what is pending in this slot before
	 * replacing it, so only the most recent call can deliver a response.
	 */
	private JsonObjectRequest mRequest;
	private Context context;
	/**
	 * Null until a detail response is parsed; message 1 of the handler reads it to fill the
	 * screen.
	 */
	private ProvincesDetailsBean mData;
	private MyImageView imageView;
	/**
	 * 1 when the place is marked as want-to-go. It is set from the bean on message 1 and flipped
	 * by messages 1001/1002, and onClick reads it to choose between set and cancel.
	 */
	private int wantFlag;
	/**
	 * Same role as wantFlag for the visited toggle, driven by message 1 and messages 1003/1004.
	 */
	private int visitFlag;
	private XiangyoLoadingBlue progressDialog;
	/**
	 * onCreateView resets whichever id is not in use to "0", so toggle requests carry one real id
	 * and one "0".
	 */
	private String provincesId = "0";
	private String cityId = "0";
	/**
	 * Recomputed before every request: "0" without login info, otherwise the logged-in user's id.
	 */
	private String userId;
	private TextView provinces_info;
	private ImageView iv_default;
	private TextView tv_synopsis;
	private TextView wantGo;
	private TextView visited;
	private TextView wantGoNumber;
	private TextView visitedNumber;
	private LinearLayout wantLayout;
	//0表示是省份的id
	private int flag;

	/**
	 * The Volley listeners only post message codes; every view change in response to the network
	 * happens here.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					// With no parsed bean, the synopsis and the whole toggle row are hidden and
					// only the default image shows, so the buttons cannot be used.
					if (mData == null) {
						//show emty view.
						tv_synopsis.setVisibility(View.GONE);
						iv_default.setVisibility(View.VISIBLE);
						wantLayout.setVisibility(View.GONE);
						break;
					}
					// Without a cover photo the synopsis is hidden even if sketch text exists, but
					// the toggle row still shows.
					if (TextUtils.isEmpty(mData.getCoverPhoto())) {
						tv_synopsis.setVisibility(View.GONE);
						iv_default.setVisibility(View.VISIBLE);
					} else {
						String info = mData.getSketch();
						if (!TextUtils.isEmpty(info)) {
							// Only <p>, </p> and &nbsp; are stripped; any other markup in the
							// sketch is shown as plain text.
							if (info.contains("<p>")) {
								info = info.replace("<p>", "");
							}
							if (info.contains("</p>")) {
								info = info.replace("</p>", "");
							}
							if (info.contains("&nbsp;")) {
								info = info.replace("&nbsp;", "");
							}
							provinces_info.setText(info);
						} else {
							tv_synopsis.setVisibility(View.GONE);
						}

						// Resizes before loading, so the image fills a box twice as wide as it is
						// tall.
						measureImageView(imageView);
						imageView.setImage(mData.getCoverPhoto(), ImageView.ScaleType.CENTER_CROP, R.drawable.loading_pic_emty);
						iv_default.setVisibility(View.GONE);

					}
					// The server statuses set both the button styles and the local flags that
					// onClick depends on.
					wantFlag=mData.getWantStatus();
					if (wantFlag == 1) {
						wantGo.setBackgroundResource(R.drawable.bg_middle_btn_on);
						wantGo.setTextColor(Color.parseColor("#ffffff"));
					} else {
						wantGo.setBackgroundResource(R.drawable.bg_middle_btn_normal);
						wantGo.setTextColor(Color.parseColor("#15a987"));
					}
					// Counts are shown as a number followed by "人". Cases 1001–1004 parse this
					// text back, so the format must stay in step with them.
					wantGoNumber.setText(mData.getWantCount() + "人");
					visitFlag=mData.getBeenStatus();
					if (visitFlag == 1) {
						visited.setBackgroundResource(R.drawable.bg_middle_btn_on);
						visited.setTextColor(Color.parseColor("#ffffff"));
					} else {
						visited.setBackgroundResource(R.drawable.bg_middle_btn_normal);
						visited.setTextColor(Color.parseColor("#15a987"));
					}
					visitedNumber.setText(mData.getBeenCount() + "人");
					break;
				case 1001:
					wantFlag=1;
					wantGo.setBackgroundResource(R.drawable.bg_middle_btn_on);
					wantGo.setTextColor(Color.parseColor("#ffffff"));
					// Updates locally instead of reloading, and only after the server returned
					// Status true. For example, "12人" split on "人" gives "12", which parses and
					// plus one shows "13人".
					wantGoNumber.setText((Integer.parseInt(wantGoNumber.getText().toString().split("人")[0]) + 1) + "人");
					break;
				case 1002:
					wantFlag=0;
					wantGo.setBackgroundResource(R.drawable.bg_middle_btn_normal);
					wantGo.setTextColor(Color.parseColor("#15a987"));
					// Mirror of the increment: "13人" becomes "12人".
					wantGoNumber.setText((Integer.parseInt(wantGoNumber.getText().toString().split("人")[0]) - 1) + "人");
					break;
				case 1003:
					visitFlag=1;
					visited.setBackgroundResource(R.drawable.bg_middle_btn_on);
					visited.setTextColor(Color.parseColor("#ffffff"));
					visitedNumber.setText((Integer.parseInt(visitedNumber.getText().toString().split("人")[0]) + 1) + "人");
					break;
				case 1004:
					visitFlag=0;
					visited.setBackgroundResource(R.drawable.bg_middle_btn_normal);
					visited.setTextColor(Color.parseColor("#15a987"));
					visitedNumber.setText((Integer.parseInt(visitedNumber.getText().toString().split("人")[0]) - 1) + "人");
					break;
			}
		}
	};

	/**
	 * After recreation the no-arg constructor leaves both ids at "0", so onCreateView restores
	 * them from the saved bundle instead.
	 */
	public ProvincesDetailsFragment(String id, String cityid){
		this.provincesId = id;
		this.cityId = cityid;
	}

	public ProvincesDetailsFragment() {
	}

	/**
	 * Persists the ids so the restore in onCreateView can recover them after recreation.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("provincesId", provincesId);
		outState.putString("cityId", cityId);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Saved values take precedence over whatever the constructor set.
		if (savedInstanceState != null) {
			provincesId = savedInstanceState.getString("provincesId");
			cityId = savedInstanceState.getString("cityId");
		}
		View view = inflater.inflate(R.layout.provinces_details_fragment_layout, container, false);
		imageView = (MyImageView)view.findViewById(R.id.provinces_details_image);
		provinces_info = (TextView)view.findViewById(R.id.tv_provinces_info);
		iv_default = (ImageView)view.findViewById(R.id.iv_default);
		tv_synopsis = (TextView)view.findViewById(R.id.tv_synopsis);
		wantGo = (TextView)view.findViewById(R.id.want_go);
		wantGoNumber = (TextView)view.findViewById(R.id.want_go_number);
		visited = (TextView)view.findViewById(R.id.visited);
		visitedNumber = (TextView)view.findViewById(R.id.visited_number);
		wantLayout = (LinearLayout)view.findViewById(R.id.want_go_layout);

		wantGo.setOnClickListener(this);
		visited.setOnClickListener(this);

		// With flag 0 province details load and cityId is cleared; with flag 1 city details load
		// and provincesId is cleared. With any other value nothing loads and both ids stay. The
		// clearing comes after the call because the URL is built synchronously inside it.
		flag = AppVarManager.getInstance().getFlag();
		if(flag  == 0) {
			getData();
			cityId = "0";
		}else if(flag  == 1){
			getCityData();
			provincesId = "0";
		}

		setParentView(view);
		return view;
	}

	@Override
	public void onClick(View v) {
		// Sends cancel when the local flag says marked, otherwise set. The flag changes only after
		// server confirmation, so a second tap while a request is pending repeats the same action
		// and cancels the first request.
		switch (v.getId()){
			case R.id.want_go:
				if (wantFlag == 1){
					cancelWantGo();
				}else {
					setWantGo();
				}
				break;
			case R.id.visited:
				if (visitFlag == 1){
					cancelVisited();
				}else {
					setVisited();
				}
				break;
		}
	}

	/**
	 *获取数据
	 */
	private void getData(){
		this.startProgressDialog();
		if(AppVarManager.getInstance().getLoginInfo() == null){
			userId = "0";
		} else {
			userId = AppVarManager.getInstance().getLoginInfo().getUserId();
		}
		String url = new HttpActions(context).getProvinceDetails(provincesId, userId);
		MyLogger.i("url："+url);
		// Cancels any request still pending so its callback can no longer overwrite state.
		if (mRequest != null) {
			mRequest.cancel();
			mRequest = null;
		}
		mRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				MyLogger.i(response.toString());
				try {
					// Parses the whole response into the bean. On JsonSyntaxException the stack
					// trace is printed, and neither the handler message nor stopProgressDialog
					// runs.
					mData = new Gson().fromJson(response.toString(),
							new TypeToken<ProvincesDetailsBean>(){}.getType());
					handler.sendEmptyMessage(1);
					stopProgressDialog();
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				String err = error.getMessage();
				stopProgressDialog();
				MyLogger.e(TAG,"err : "+err);
				// A failed province load falls back to the default image with the synopsis hidden.
				iv_default.setVisibility(View.VISIBLE);
				tv_synopsis.setVisibility(View.GONE);
			}
		});
		AppVarManager.getInstance().getmRequestQueue().add(mRequest);
	}

	/**
	 * 获取市的数据
	 */
	private void getCityData(){
		this.startProgressDialog();
		if(AppVarManager.getInstance().getLoginInfo() == null){
			userId = "0";
		}else {
			userId = AppVarManager.getInstance().getLoginInfo().getUserId();
		}
		// Same flow as getData but keyed by cityId; the parsed result is rendered through the same
		// message 1.
		String url = new HttpActions(context).getProvinceCityDetails(cityId,userId);
		if(mRequest!=null){
			mRequest.cancel();
			mRequest = null;
		}
		MyLogger.i("url："+url);
		mRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				try {
					mData = new Gson().fromJson(response.toString(),
							new TypeToken<ProvincesDetailsBean>(){}.getType());
					handler.sendEmptyMessage(1);
					stopProgressDialog();
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Unlike getData, a failed city load only logs and leaves the views as they are.
				String err = error.getMessage();
				stopProgressDialog();
				MyLogger.e(TAG, "err : " + err);
			}
		});
		AppVarManager.getInstance().getmRequestQueue().add(mRequest);
	}

	/**
	 * 想去
	 */
	private void setWantGo(){
		this.startProgressDialog();
		if(AppVarManager.getInstance().getLoginInfo() == null){
			userId = "0";
		}else {
			userId = AppVarManager.getInstance().getLoginInfo().getUserId();
		}
		// Sends both current ids; after onCreateView one of them is "0".
		String url = new HttpActions(context).setWantGo(userId,provincesId,cityId,"0","0","0","0","0");
		if(mRequest!=null){
			mRequest.cancel();
			mRequest = null;
		}
		MyLogger.i("url："+url);
		mRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				try {
					// optBoolean yields false when Status is missing or not a boolean, so the
					// toggle stays as it was; the dialog is stopped either way.
					boolean status = response.optBoolean("Status");
					if(status){
						handler.sendEmptyMessage(1001);
					}
					stopProgressDialog();
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				String err = error.getMessage();
				stopProgressDialog();
				MyLogger.e(TAG, "err : " + err);
			}
		});
		AppVarManager.getInstance().getmRequestQueue().add(mRequest);
	}

	/**
	 * 取消想去
	 */
	private void cancelWantGo(){
		this.startProgressDialog();
		if(AppVarManager.getInstance().getLoginInfo() == null){
			userId = "0";
		}else {
			userId = AppVarManager.getInstance().getLoginInfo().getUserId();
		}
		// Same request shape as setWantGo; success posts 1002, which clears the flag and
		// decrements the count.
		String url = new HttpActions(context).cancelWantGo(userId,provincesId,cityId,"0","0","0","0","0");
		if(mRequest!=null){
			mRequest.cancel();
			mRequest = null;
		}
		MyLogger.i("url："+url);
		mRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				try {
					boolean status = response.optBoolean("Status");
					if(status){
						handler.sendEmptyMessage(1002);
					}
					stopProgressDialog();
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				String err = error.getMessage();
				stopProgressDialog();
				MyLogger.e(TAG, "err : " + err);
			}
		});
		AppVarManager.getInstance().getmRequestQueue().add(mRequest);
	}

	/**
	 * 已去过
	 */
	private void setVisited(){
		this.startProgressDialog();
		if(AppVarManager.getInstance().getLoginInfo() == null){
			userId = "0";
		}else {
			userId = AppVarManager.getInstance().getLoginInfo().getUserId();
		}
		// Visited counterpart of setWantGo; success posts 1003.
		String url = new HttpActions(context).setVisited(userId,provincesId,cityId,"0","0","0","0","0");
		if(mRequest!=null){
			mRequest.cancel();
			mRequest = null;
		}
		MyLogger.i("url："+url);
		mRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				try {
					boolean status = response.optBoolean("Status");
					if(status){
						handler.sendEmptyMessage(1003);
					}
					stopProgressDialog();
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				String err = error.getMessage();
				stopProgressDialog();
				MyLogger.e(TAG, "err : " + err);
			}
		});
		AppVarManager.getInstance().getmRequestQueue().add(mRequest);
	}

	/**
	 * 取消已去过
	 */
	private void cancelVisited(){
		this.startProgressDialog();
		if(AppVarManager.getInstance().getLoginInfo() == null){
			userId = "0";
		}else {
			userId = AppVarManager.getInstance().getLoginInfo().getUserId();
		}
		// Success posts 1004, which clears visitFlag and decrements the visited count.
		String url = new HttpActions(context).cancelVisited(userId,provincesId,cityId,"0","0","0","0","0");
		if(mRequest!=null){
			mRequest.cancel();
			mRequest = null;
		}
		MyLogger.i("url："+url);
		mRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				try {
					boolean status = response.optBoolean("Status");
					if(status){
						handler.sendEmptyMessage(1004);
					}
					stopProgressDialog();
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				String err = error.getMessage();
				stopProgressDialog();
				MyLogger.e(TAG, "err : " + err);
			}
		});
		AppVarManager.getInstance().getmRequestQueue().add(mRequest);
	}



	/**
	 * Sets the width to UIManager's width and the height to half of it, for example 1080 gives
	 * 540. The cast requires the view's parent to be a LinearLayout; otherwise it throws
	 * ClassCastException.
	 */
	private void measureImageView(ImageView v){
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
		params.width = UIManager.getInstance().getWidth();
		params.height = params.width/2;
		v.setLayoutParams(params);
	}
	/**
	 * 加载框 开启
	 */
	private void startProgressDialog(){
		// Creates the dialog only when none is held; an existing one is shown again rather than
		// rebuilt.
		if(progressDialog==null){
			progressDialog = XiangyoLoadingBlue.show(getActivity());
			progressDialog.setCancelable(true);
		}
		progressDialog.show();
	}

	/**
	 * 加载框 取消
	 */
	private void stopProgressDialog(){
		// Dropping the reference after cancel makes the next startProgressDialog build a fresh
		// dialog.
		if(progressDialog!=null){
			progressDialog.cancel();
			progressDialog = null;
		}
	}
}
