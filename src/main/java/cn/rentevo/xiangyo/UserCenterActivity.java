/*
 * Shows a user's profile page for the "userId" intent extra. getUserInfo fetches the profile
 * through Volley and parses it with Gson into userInfoBean, then posts message 1 to handler, which
 * fills the header views from that bean. A RadioGroup switches between three fragments that are
 * created once and then hidden or shown, and scroll callbacks swap the header between a
 * transparent and a coloured look with a compact title. The follow button sends an addAttention
 * request for a logged-in user and otherwise opens CheckMobileActivity; the portrait, fans, follow
 * and QR code views open other screens.
 */
package cn.rentevo.xiangyo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.rentevo.xiangyo.bean.GetUserInfoBean;
import cn.rentevo.xiangyo.bean.LoginInfo;
import cn.rentevo.xiangyo.common.AppVarManager;
import cn.rentevo.xiangyo.common.MyLogger;
import cn.rentevo.xiangyo.fragment.BaseFragment;
import cn.rentevo.xiangyo.fragment.MyCenterPhotosFragment;
import cn.rentevo.xiangyo.fragment.MyCenterSuccessFragment;
import cn.rentevo.xiangyo.fragment.MyCenterTravelsFragment;
import cn.rentevo.xiangyo.request.HttpActions;
import cn.rentevo.xiangyo.utils.ToastUtils;
import cn.rentevo.xiangyo.view.MyCircleImageView;
import cn.rentevo.xiangyo.view.VerticalScrollView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class UserCenterActivity extends BaseActivity implements View.OnClickListener, 
	RadioGroup.OnCheckedChangeListener,VerticalScrollView.OnScrollListener{
	private RadioGroup tabs;
	private ImageView code_image,iv_back,tv_friend;
	private BaseFragment mCurrent;
	private BaseFragment myCenterSuccessFragment,
		myCenterTravelsFragment,myCenterPhotosFragment;
	private TextView tv_fansCount,tv_followCount,tv_title,tv_signature;
	private MyCircleImageView portrait_imageView;
	private String userId;
	private RelativeLayout rl_head;
	private Context  mContext;
	private LinearLayout tv_follow,tv_fans;
	private TextView tv_new_title;
	private JsonObjectRequest mRequest;
	private JsonObjectRequest mFollowRequest;
	private GetUserInfoBean userInfoBean;
	private VerticalScrollView scrollView;
	/**
	 * Redraws the header from userInfoBean when message 1 arrives; other message codes are
	 * ignored. The same handler is also given to the travels and photos fragments.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				
				tv_fansCount.setText(userInfoBean.getFansCount());
				tv_followCount.setText(userInfoBean.getFollowCount());
				tv_title.setText(userInfoBean.getNickName());
				portrait_imageView.setImage(userInfoBean.getPortrait());
				// A null follow status leaves the button as the layout set it; "2" or "3" disable
				// it and show btn_gz_over, and any other value shows btn_gz without changing its
				// enabled state.
				if(userInfoBean.getFollowStatus()!=null){
					if(userInfoBean.getFollowStatus().equals("3") || userInfoBean.getFollowStatus().equals("2")){
						tv_friend.setEnabled(false);
						tv_friend.setImageDrawable(getResources().getDrawable(R.drawable.btn_gz_over));
					}else{
						tv_friend.setImageDrawable(getResources().getDrawable(R.drawable.btn_gz));
					}
				}

				// An empty signature is replaced by the R.string.signature text formatted with the
				// nickname.
				if(TextUtils.isEmpty(userInfoBean.getSignature())){
					tv_signature.setText(getString(R.string.signature, userInfoBean.getNickName()));
				}else{
					tv_signature.setText(userInfoBean.getSignature());
				}
				break;

			default:
				break;
			}
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_usercenter_layout);
		init_view();
	}
	private void init_view() {
		mContext = this;
		scrollView = (VerticalScrollView) findViewById(R.id.scrollView);
		tv_new_title = (TextView) findViewById(R.id.tv_new_title);
		tv_new_title.setVisibility(View.GONE);
		rl_head = (RelativeLayout) findViewById(R.id.rl_head);
		portrait_imageView = (MyCircleImageView) findViewById(R.id.portrait);
		tabs = (RadioGroup) findViewById(R.id.tabs);
		tabs.setOnCheckedChangeListener(this);
		tv_fansCount = (TextView) findViewById(R.id.tv_fansCount);
		tv_followCount = (TextView) findViewById(R.id.tv_followCount);
		tv_follow = (LinearLayout) findViewById(R.id.tv_follow);
		tv_friend = (ImageView) findViewById(R.id.tv_friend);
		tv_fans = (LinearLayout) findViewById(R.id.tv_fans);
		code_image = (ImageView) findViewById(R.id.code_image);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_signature = (TextView) findViewById(R.id.tv_signature);
		
		tv_follow.setOnClickListener(this);
		tv_friend.setOnClickListener(this);
		tv_fans.setOnClickListener(this);
		code_image.setOnClickListener(this);
		portrait_imageView.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		scrollView.setOnScrollListener(this);
		
		tintManager.setStatusBarTintResource(R.color.usercenter_top_color);
		
		userId = getIntent().getStringExtra("userId");
		// With no userId nothing is fetched and the header keeps its layout content, but the tabs
		// are still set up below.
		if(!TextUtils.isEmpty(userId)){
			getUserInfo(userId);
		}
		MyLogger.i(TAG, "userId: "+userId);
		// Checking the tab fires onCheckedChanged, so the travels fragment is created here, after
		// userId has been read.
		tabs.check(R.id.rb_travels);
	}
	
	/**
	 * 获取用户信息
	 * @param userid
	 */
	private void getUserInfo(String userid){
		// "0" is sent as the viewer's id when no one is logged in.
		String my_userid = "0";
		if(AppVarManager.getInstance().getLoginInfo()!=null){
			my_userid =AppVarManager.getInstance().getLoginInfo().getUserId();

		}
		String url = new HttpActions(mContext).getUserInfo(userid,my_userid);

		// Starting a new profile request cancels the one still pending, and Volley does not
		// deliver a cancelled request's response.
		if(mRequest!=null){
			mRequest.cancel();
			mRequest = null;
		}
		MyLogger.i(TAG, "url: "+url);
		mRequest = new JsonObjectRequest(Request.Method.GET, url,
				null, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {

						try {
							// Malformed JSON only prints a stack trace, so the header stays
							// unfilled; a non-null bean is required before the handler is
							// signalled.
							userInfoBean = new Gson().fromJson(response.toString(), new TypeToken<GetUserInfoBean>() {
							}.getType());

							if (userInfoBean != null) {
								handler.sendEmptyMessage(1);
							}
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						}
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Network and server errors are only logged; no retry or message is shown.
						String err = error.getMessage();
						MyLogger.e(TAG, "err : " + err);
					}
				});

		AppVarManager.getInstance().getmRequestQueue().add(mRequest);

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.portrait:	
			Intent intentIcon = new Intent();
			intentIcon.setClass(mContext, ImageShowActivity.class);
			// Before the profile has loaded, a null path is passed on.
			intentIcon.putExtra("Path", userInfoBean!=null?userInfoBean.getPortrait():null);
			startActivity(intentIcon);
			break;
		case R.id.tv_fans:
			Intent intent1 = new Intent();
			// Type 1 opens the fans list and type 0 the follow list, both for the displayed
			// profile's userId rather than the logged-in user.
			intent1.putExtra("type", 1);
			intent1.putExtra("userid", userId);
			intent1.setClass(mContext, MyFollowActivity.class);
			startActivity(intent1);
			break;
		case R.id.tv_friend:
			LoginInfo loginInfo = AppVarManager.getInstance().getLoginInfo();
			// Without login the user is sent to CheckMobileActivity with a slide transition and no
			// follow request is made.
			if(loginInfo==null){
		    	Intent intent_login = new Intent(mContext, CheckMobileActivity.class);
				mContext.startActivity(intent_login);
				((Activity)mContext).overridePendingTransition(R.anim.activity_open, R.anim.in_from_right);
		    }else{
		    	// The logged-in user becomes the follower and the displayed profile the one
		    	// followed.
		    	addGuanzhu(loginInfo.getUserId(), userId);
		    }
			
			break;
		case R.id.tv_follow:
			Intent intent = new Intent();
			intent.putExtra("type",0);
			intent.putExtra("userid", userId);
			intent.setClass(mContext, MyFollowActivity.class);
			startActivity(intent);
			break;
		case R.id.iv_back:
			finish();
			break;
		case R.id.code_image:
			MobclickAgent.onEvent(mContext, "Click_Dest_QRCode");
			StatService.onEvent(mContext, "Click_Dest_QRCode", "eventLabel", 1);
			Intent intent_code = new Intent();
			intent_code.setClass(mContext, MyCodeImageActivity.class);
			// Both analytics events are recorded on every tap, but the QR code screen only opens
			// once userInfoBean has loaded.
			if(userInfoBean!=null){
				intent_code.putExtra("GetUserInfoBean", userInfoBean);
				startActivity(intent_code);
			}
			break;

		default:
			break;
		}
		
	}
	
	private void addGuanzhu(String userid,String follow_userid){
		String url = new HttpActions(mContext).addAttention(userid, follow_userid);
		MyLogger.i(TAG, url);
		// As with the profile request, a still-pending follow request is cancelled before a new
		// one is queued.
		if(mFollowRequest!=null){
			mFollowRequest.cancel();
			mFollowRequest = null;
		}
		
		mFollowRequest = new JsonObjectRequest(Request.Method.GET, url,null, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							// optBoolean yields false when "Status" is missing or not a boolean,
							// which leads to the failure toast.
							boolean status = response.optBoolean("Status");
								if(status){
									tv_friend.setImageDrawable(getResources().getDrawable(R.drawable.btn_gz_over));
									tv_friend.setEnabled(false);
								}else{
									ToastUtils.show(mContext, "关注失败！");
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
					}
				});

		AppVarManager.getInstance().getmRequestQueue().add(mFollowRequest);

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// One transaction hides the current fragment and shows or adds the selected one, so each
		// tab's fragment keeps its state between switches.
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		if(mCurrent!=null){
			fragmentTransaction.hide(mCurrent);
		}
		// Every tab switch scrolls back to the top.
		scrollView.smoothScrollTo(0, 0);
		switch (checkedId) {
		case R.id.rb_travels:
			if(myCenterTravelsFragment!=null){
				fragmentTransaction.show(myCenterTravelsFragment);
			}else{
				myCenterTravelsFragment = new MyCenterTravelsFragment(userId, handler);
				fragmentTransaction.add(R.id.ll_find, myCenterTravelsFragment);
			}
			mCurrent =  myCenterTravelsFragment;
			// Each tab sets its own background drawable for the tab strip and its own compact
			// title text.
			tabs.setBackgroundResource(R.drawable.tab_2);
			tv_new_title.setText(getString(R.string.my_center_travels));
			break;
		case R.id.rb_success:
			if(myCenterSuccessFragment!=null){
				fragmentTransaction.show(myCenterSuccessFragment);
			}else{
				myCenterSuccessFragment = new MyCenterSuccessFragment(userId);
				fragmentTransaction.add(R.id.ll_find, myCenterSuccessFragment);
			}
			mCurrent =  myCenterSuccessFragment;
			tabs.setBackgroundResource(R.drawable.tab_1);
			tv_new_title.setText(getString(R.string.my_center_success));
			break;
		case R.id.rb_photos:
			if(myCenterPhotosFragment!=null){
				fragmentTransaction.show(myCenterPhotosFragment);
			}else{
				myCenterPhotosFragment = new MyCenterPhotosFragment(userId, handler);
				fragmentTransaction.add(R.id.ll_find, myCenterPhotosFragment);
			}
			mCurrent =  myCenterPhotosFragment;
			tabs.setBackgroundResource(R.drawable.tab_3);
			tv_new_title.setText(getString(R.string.my_center_photo));
			break;

		default:
			break;
		}
		// commitAllowingStateLoss lets the switch happen even after the activity state has been
		// saved, in which case the change may not survive a restore.
		fragmentTransaction.commitAllowingStateLoss();
		
	}
	@Override
	public void onScrollStateChanged(VerticalScrollView view, int scrollState) {
		
	}
	@Override
	public void onScroll(VerticalScrollView view, int firstVisibleItem, int lastVisibleItem, int totalItemCount) {
		
		// Value 0 hides the compact title and clears the header background, value 1 shows the
		// title over color_head, and any other value leaves both as they are.
		if(firstVisibleItem==0){
			tv_new_title.setVisibility(View.GONE);
			rl_head.setBackgroundColor(Color.TRANSPARENT);
		}else if(firstVisibleItem == 1){
			tv_new_title.setVisibility(View.VISIBLE);
			rl_head.setBackgroundColor(getResources().getColor(R.color.color_head));
		}
	}

	
}
