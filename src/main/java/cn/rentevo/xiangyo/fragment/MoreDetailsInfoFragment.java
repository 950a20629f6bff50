/*
 * Loads one detail record for an id and module type as a JSON object through Volley, parses it
 * with Gson into a CommonDetailBean, and fills the cover image, rating, address, tag, phone and
 * description views from it. The content area is hidden in init_view and shown only when the
 * handler gets message 0, which is sent only after a non-null parse. Rows whose values are empty
 * are hidden. Tapping the address opens a map screen when both coordinates are present, and
 * tapping the phone row passes the handler to DialogUtils.callPhone, whose CALL_PHONE message
 * dials the number. The id and module type are kept across recreation through the saved-instance
 * Bundle.
 */
package cn.rentevo.xiangyo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.rentevo.xiangyo.MyBaiduMapActivtity;
import cn.rentevo.xiangyo.R;
import cn.rentevo.xiangyo.bean.CommonDetailBean;
import cn.rentevo.xiangyo.common.AppVarManager;
import cn.rentevo.xiangyo.common.MyLogger;
import cn.rentevo.xiangyo.common.UIManager;
import cn.rentevo.xiangyo.params.WhatManager;
import cn.rentevo.xiangyo.request.HttpActions;
import cn.rentevo.xiangyo.utils.DialogUtils;
import cn.rentevo.xiangyo.utils.Utils;
import cn.rentevo.xiangyo.view.MyImageView;
import cn.rentevo.xiangyo.view.VerticalScrollView;
import cn.rentevo.xiangyo.view.XiangyoLoadingWhite;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

public class MoreDetailsInfoFragment extends BaseFragment implements View.OnClickListener{

	private String id;
	private VerticalScrollView verticalscrollview;
	private JsonObjectRequest mRequest;
	private CommonDetailBean data;
	private XiangyoLoadingWhite progressDialog;
	private ImageView iv_default;
	private TextView tv_Address,tv_PhoneNum,tv_StarLevel,tv_Tag,tv_provinces_info;
	private RatingBar ratingBar;
	private LinearLayout address_layout,phoneNumber_layout,sceneryTag_layout,synopsis_Layout;
	private MyImageView imageView;
	private String moduletypeid ;
	public MoreDetailsInfoFragment(String id,String moduletypeid){
		this.id = id;
		this.moduletypeid = moduletypeid;
		MyLogger.i(TAG, "id: "+id+" moduletypeid: "+moduletypeid);
	}

	/**
	 * Leaves id and moduletypeid null unless onCreateView restores them from a saved Bundle.
	 */
	public MoreDetailsInfoFragment() {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("id", id);
		outState.putString("moduletypeid", moduletypeid);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			id = savedInstanceState.getString("id");
			moduletypeid = savedInstanceState.getString("moduletypeid");
		}
		View view = inflater.inflate(R.layout.more_details_fragment_layout, container, false);
		init_view(view);
		setParentView(view);
		getData();
		return view;
	}
	
	private void init_view(View view) {
		imageView = (MyImageView)view.findViewById(R.id.more_details_image);
		verticalscrollview = (VerticalScrollView)view.findViewById(R.id.verticalscrollview);
		ratingBar = (RatingBar)view.findViewById(R.id.ratingBar1);
		tv_StarLevel = (TextView)view.findViewById(R.id.tv_StarLevel);
		tv_Address = (TextView)view.findViewById(R.id.tv_address);
		tv_PhoneNum = (TextView)view.findViewById(R.id.tv_phoneNumber);
		tv_Tag = (TextView)view.findViewById(R.id.tv_tag);
		tv_provinces_info = (TextView)view.findViewById(R.id.tv_provinces_info);
		sceneryTag_layout = (LinearLayout)view.findViewById(R.id.sceneryTag_layout);
		address_layout  =(LinearLayout)view.findViewById(R.id.address_layout);
		phoneNumber_layout  =(LinearLayout)view.findViewById(R.id.phoneNumber_layout);
		synopsis_Layout = (LinearLayout)view.findViewById(R.id.synopsis_Layout);
		iv_default = (ImageView)view.findViewById(R.id.iv_default);
		phoneNumber_layout.setOnClickListener(this);
		address_layout.setOnClickListener(this);
		// The scroll view stays hidden until the handler's message 0 calls showContentView.
		setSubContentView(verticalscrollview);
		hideContentView();
	}
	private void getData(){
		// The URL is built from moduletypeid, a fixed "0" and id.
		String url = new HttpActions(getActivity()).getModuleDetail(moduletypeid,"0",id);
		startProgressDialog();
		MyLogger.i(TAG, url);
		if (mRequest!=null) {
			mRequest.cancel();
			mRequest = null;
		}
		mRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				try {
					// The dialog is stopped before parsing, so it closes even when Gson throws.
					stopProgressDialog();
					data = new Gson().fromJson(response.toString(), new TypeToken<CommonDetailBean>() {
					}.getType());
					// Message 0 is sent only for non-null data, which lets the handler read data
					// without checking it.
					if (data!=null) {
						handler.sendEmptyMessage(0);
						iv_default.setVisibility(View.GONE);
					}else{
						iv_default.setVisibility(View.VISIBLE);
					}
					
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					iv_default.setVisibility(View.VISIBLE);
				}
			}

			
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// getMessage can return null, which is then logged as the text "null".
				String err = error.getMessage();
				iv_default.setVisibility(View.VISIBLE);
				stopProgressDialog();
				MyLogger.e(TAG, "err : " + err);
			}
		});
		AppVarManager.getInstance().getmRequestQueue().add(mRequest);
	}
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			case 0:
				showContentView();
				measureImageView(imageView);
				// An empty cover uses FIT_XY with loading_pic; a non-empty cover uses CENTER_CROP
				// with loading_pic_nomal_sm.
				if (TextUtils.isEmpty(data.getCover())) {
					imageView.setImage(data.getCover(), ImageView.ScaleType.FIT_XY, R.drawable.loading_pic);
				}else{
					imageView.setImage(data.getCover(), ImageView.ScaleType.CENTER_CROP, R.drawable.loading_pic_nomal_sm);
				}
				// Only the empty case is guarded before parsing, so a value like "4.5" gives four
				// and a half stars; the text view below receives the raw string even when it is
				// empty.
				if (!TextUtils.isEmpty(data.getStarLevel())) {
					ratingBar.setRating(Float.parseFloat(data.getStarLevel()));
					}
				tv_StarLevel.setText(data.getStarLevel());
				// Each empty field hides its whole row; no branch here makes a row visible again.
				if (TextUtils.isEmpty(data.getAddress())) {
					address_layout.setVisibility(View.GONE);
				}else {
					tv_Address.setText(data.getAddress());
				}
				if (TextUtils.isEmpty(data.getTag())) {
					sceneryTag_layout.setVisibility(View.GONE);
				}else {
					tv_Tag.setText(data.getTag());
				}
				if (TextUtils.isEmpty(data.getTelephone())) {
					phoneNumber_layout.setVisibility(View.GONE);
				}else {
					tv_PhoneNum.setText(data.getTelephone());
				}
				if (TextUtils.isEmpty(data.getRemark())) {
					synopsis_Layout.setVisibility(View.GONE);
				}else {
					tv_provinces_info.setText(data.getRemark());
				}
				
				measureImageView(imageView);
				break;
			// The same handler is passed to DialogUtils.callPhone in onClick. CALL_PHONE dials the
			// stored number when it is not empty.
			case WhatManager.CALL_PHONE:
					if (!TextUtils.isEmpty(data.getTelephone())) {
						Utils.callPhone(getActivity(), data.getTelephone());
					}
					break;
			default:
				break;
			}
		};
	};

	/**
	 * Makes the image as wide as the width reported by UIManager and half as tall, for example
	 * 1080 wide gives 540 high. The cast requires the view's parent to be a LinearLayout.
	 */
	private void measureImageView(ImageView imageView) {
		android.widget.LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)imageView.getLayoutParams();
		params.width = UIManager.getInstance().getWidth();
		params.height = params.width/2;
		imageView.setLayoutParams(params);
	}
	
	private void startProgressDialog() {
		if (progressDialog == null) {
			progressDialog = XiangyoLoadingWhite.show(getActivity());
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
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.address_layout:
			Intent intent = new Intent();
			// The extras are filled before the check, but the map activity starts only when both
			// latitude and longitude are non-empty; otherwise the tap does nothing.
			intent.putExtra("Lat", data.getLat());
			intent.putExtra("Lng", data.getLng());
			intent.putExtra("title", data.getName());
			if (!TextUtils.isEmpty(data.getLat())&&!TextUtils.isEmpty(data.getLng())) {
				intent.setClass(getActivity(), MyBaiduMapActivtity.class);
				startActivity(intent);
			}
			break;
		case R.id.phoneNumber_layout:
			// Passing the handler lets the dialog report back with CALL_PHONE, which the handler
			// turns into the actual call.
			DialogUtils.callPhone(getActivity(), data.getTelephone(), handler);
			break;
		default:
			break;
		}
	}
}
