/*
 * Shows one page card, named by the intent extra "id", and lets the user like it, reply to it or
 * to a reply, and delete replies. onCreate runs initView and then getData, whose Volley response
 * fills mData and LikeUserList and posts message 1; the handler fills the header, then shows
 * either the image list or a fixed map pin and calls getReplyData, whose response posts message 2
 * to bind the reply list. Likes, replies and deletions each end by posting a handler message that
 * reloads the card or its replies. getData, getAddLike and deleteReply share mRequest, so starting
 * any of them cancels whichever of them is still pending. travelnotesreplyid decides whether the
 * next send replies to the card ("0") or to a chosen reply.
 */
package cn.rentevo.xiangyo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.rentevo.xiangyo.adapter.PageCardImageAdapter;
import cn.rentevo.xiangyo.adapter.PageCardReplyAdapter;
import cn.rentevo.xiangyo.asynctasks.PageCardReplyAsynTask;
import cn.rentevo.xiangyo.bean.CommonRspInfo;
import cn.rentevo.xiangyo.bean.LoginInfo;
import cn.rentevo.xiangyo.bean.PageCardDetailsBean;
import cn.rentevo.xiangyo.bean.PageCardReplyBean;
import cn.rentevo.xiangyo.common.AppVarManager;
import cn.rentevo.xiangyo.common.MyLogger;
import cn.rentevo.xiangyo.params.ComParams;
import cn.rentevo.xiangyo.request.HttpActions;
import cn.rentevo.xiangyo.utils.CollectionUtil;
import cn.rentevo.xiangyo.utils.LogUtil;
import cn.rentevo.xiangyo.utils.ToastUtils;
import cn.rentevo.xiangyo.utils.Utils;
import cn.rentevo.xiangyo.view.MyCircleImageView;
import cn.rentevo.xiangyo.view.MyListView;
import cn.rentevo.xiangyo.view.VerticalScrollView;
import cn.rentevo.xiangyo.view.XiangyoLoadingBlue;

import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：页卡详情界面
 */
@SuppressLint("SimpleDateFormat")
public class PageCardShowActivity extends BaseActivity implements OnClickListener,OnItemClickListener {
	private ImageView head_back;
	private ImageView like_imageView;
	private TextView head_title;
	private Button btn_send;
	private EditText et_reply;
	private TextView tv_right;
	private String pageCardId;
	private String userId;// 用户ID
	private String names;
	/**
	 * "0" targets the card itself; onItemClick sets it to a reply's id, and handler message 1001
	 * resets it to "0" after a successful send.
	 */
	private String travelnotesreplyid = "0";// 回复的ID
	private String content;// 回复的内容
	private PageCardDetailsBean mData;
	/**
	 * Shared by getData, getAddLike and deleteReply; each cancels the previous request before
	 * replacing it.
	 */
	private JsonObjectRequest mRequest;
	private JsonArrayRequest mRequests;
	private Context mContext;
	private MyCircleImageView img_icon;
	private TextView tv_nickName;
	private TextView tv_address;
	private TextView tv_describe;
	private TextView tv_date;
	/**
	 * listView holds the card's images and listview holds the replies; only the reply list takes
	 * item clicks.
	 */
	private MyListView listView;
	private ListView listview;
	private TextView tv_like_name;
	private String travelnotesid;
	private String travelsTitle;// 标题二
	private String title;// 标题一
	private PageCardReplyAdapter mAdapter;
	private List<PageCardReplyBean> mDatas;
	private LoginInfo loginInfo;
	private XiangyoLoadingBlue progressDialog;
	private VerticalScrollView vs;
	private MapView mMapView;
	/**
	 * Defaults to 5 when the extra is absent; only the value 1 makes tv_right visible.
	 */
	private int type;
	private String lat,lng;
	/**
	 * sdf1 parses the server's publish date and sdf reformats it for display without seconds; both
	 * are used only inside the handler.
	 */
	private SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	private PageCardImageAdapter adapter;
	private List<PageCardDetailsBean.LikeUserList> LikeUserList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before getData, because getData reads mContext and pageCardId that
		// initView sets.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pagecard_details);
		initView();
		getData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The map view gets the activity's resume, pause and destroy calls forwarded to it.
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		mMapView.onDestroy();
		super.onDestroy();
	}

	private void initView() {
		mContext = this;
		// pageCardId is the key for the detail, reply-list and like requests.
		pageCardId = getIntent().getStringExtra("id");
		travelnotesid = getIntent().getStringExtra("travelnotesid");
		travelsTitle = getIntent().getStringExtra("travelsTitle");
		title = getIntent().getStringExtra("title");
		type = getIntent().getIntExtra("type",5);
		lat = getIntent().getStringExtra("lat");
		lng = getIntent().getStringExtra("lng");
		vs = (VerticalScrollView) findViewById(R.id.vs);
		head_back = (ImageView)findViewById(R.id.head_back);
		like_imageView = (ImageView) findViewById(R.id.like_imageView);
		head_title = (TextView) findViewById(R.id.head_title);
		tv_right = (TextView) findViewById(R.id.tv_right);
		btn_send = (Button) findViewById(R.id.btn_send);
		et_reply = (EditText) findViewById(R.id.et_reply);
		img_icon = (MyCircleImageView) findViewById(R.id.img_icon);
		tv_nickName = (TextView) findViewById(R.id.tv_nickName);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_describe = (TextView) findViewById(R.id.tv_describe);
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_like_name = (TextView) findViewById(R.id.tv_like_name);
		listView = (MyListView) findViewById(R.id.lsitView);
		listview = (ListView) findViewById(R.id.lsitview);
		mMapView = (MapView) findViewById(R.id.bmapView);
		
		listview.setOnItemClickListener(this);
		
		like_imageView.setOnClickListener(this);
		head_back.setOnClickListener(this);
		btn_send.setOnClickListener(this);
		img_icon.setOnClickListener(this);
		tv_address.setOnClickListener(this);
		tv_right.setOnClickListener(this);
		
		if(type == 1){
			tv_right.setVisibility(View.VISIBLE);
		}
		// With no title extra, a default header is shown and tv_right gets its text; with a title,
		// tv_right keeps its layout text.
		if(TextUtils.isEmpty(title)){
			head_title.setText("页卡展示");
			tv_right.setText(R.string.my_center_travels);
		}else {
			head_title.setText(title);
			
		}
		// On ACTION_UP with nobody logged in, opens the mobile check screen and returns true to
		// consume the touch; in every other case it returns false so the field behaves normally.
		et_reply.setOnTouchListener(new OnTouchListener() {
			
			@Override
			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View v, MotionEvent event) {
				boolean isTouch = false;
				if (event.getAction() == MotionEvent.ACTION_UP) {
					loginInfo = AppVarManager.getInstance().getLoginInfo();
					if (loginInfo == null) {
						isTouch = true;
						Intent intent = new Intent(mContext, CheckMobileActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.activity_open, R.anim.in_from_right);
					} else {
						isTouch = false;
					}
				}

				return isTouch;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_send:
			// Nothing is sent when the trimmed text is empty; "0" picks a reply to the card, any
			// other id a reply to that reply.
			content = et_reply.getText().toString().trim();
			if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(travelnotesreplyid)) {
				if (travelnotesreplyid.equals("0")) {
					pageCardReply();
				} else {
					replyUserReply(travelnotesreplyid, content);
				}
			}
			break;
		case R.id.head_back:
			Utils.hideInput(et_reply);
			finish();
			break;
		case R.id.img_icon://用户图像点击
			if (mData == null) {
				break;
			}
			Intent intent = new Intent();
			intent.setClass(mContext, UserCenterActivity.class);
			intent.putExtra("userId", mData.getUserId());
			startActivity(intent);
			break;
		case R.id.tv_address://标签模块点击
			if (mData == null) {
				break;
			}
			String moduleiId = mData.getModuleId();
			String moduleiName = mData.getModuleName();
			Intent intent1 = new Intent();
			// Module type "1", "2" or "3" picks the target screen; any other value returns without
			// starting anything. cityId is always sent as "0".
			if(mData.getModuleTypeId().equals("1")){
				intent1.setClass(mContext,TabCitySceneryActivity.class);
			}else if(mData.getModuleTypeId().equals("2")){
				intent1.setClass(mContext,TabCityHotelActivity.class);
			}else if(mData.getModuleTypeId().equals("3")){
				intent1.setClass(mContext,TabCityCateActivity.class);
			}else {
				return;
			}
			intent1.putExtra("moduleiId", moduleiId);
			intent1.putExtra("cityId", "0");
			intent1.putExtra("moduleiName", moduleiName);
			mContext.startActivity(intent1);
			break;
		case R.id.like_imageView://页卡喜欢按钮点击事件
			// Liking requires a login; without one the mobile check screen opens instead, and
			// without loaded details nothing happens.
			loginInfo = AppVarManager.getInstance().getLoginInfo();
			if (loginInfo == null) {
				Intent intenta = new Intent(mContext, CheckMobileActivity.class);
				startActivity(intenta);
				overridePendingTransition(R.anim.activity_open, R.anim.in_from_right);
			} else if (mData != null) {
				getAddLike(pageCardId, mData.getLikeStatus());
			}
			break;
		case R.id.tv_right://查看我的旅行或他的旅行
			Intent intent2 = new Intent();
			intent2.putExtra("travelnotesid", travelnotesid);
			intent2.setClass(mContext, TravelNotePublicDetailActivity.class);
			// Started with FLAG_ACTIVITY_NEW_TASK and given only travelnotesid.
			intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent2);
			break;
		}
	}

	private void getData() {
		// A logged-out user is sent as userId "0"; later reply and like calls reuse this value if
		// the login is still missing.
		if(AppVarManager.getInstance().getLoginInfo() == null){
			userId = "0";
		}else{
			userId = AppVarManager.getInstance().getLoginInfo().getUserId();
		}
		String url = new HttpActions(mContext).getPageCard(pageCardId, userId);
		MyLogger.i(TAG,url);
		// Cancels any pending request held in mRequest, which may be a like or delete request
		// rather than an earlier detail fetch.
		if (mRequest != null) {
			mRequest.cancel();
			mRequest = null;
		}

		mRequest = new JsonObjectRequest(Method.GET, url, null, new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				try {
					// The whole response is parsed into the bean, while the like users are parsed
					// separately from the string value of the "LikeUserList" field.
					mData = new Gson().fromJson(response.toString(), new TypeToken<PageCardDetailsBean>() {
					}.getType());
					LikeUserList = new Gson().fromJson(response.optString("LikeUserList"), new TypeToken<List<PageCardDetailsBean.LikeUserList>>(){
					}.getType());
					MyLogger.i(TAG, "mData:"+String.valueOf(mData));
					MyLogger.i(TAG, "LikeUserList:"+LikeUserList.size());
					if (mData != null) {
						// View filling and the follow-up reply fetch happen in handler case 1,
						// after mData is set.
						handler.sendEmptyMessage(1);
					}
					// Status 0 shows the normal icon and 1 the active one; any other value leaves
					// the icon as it was.
					if(mData.getLikeStatus()==0){
						like_imageView.setImageResource(R.drawable.icon_like_normal);
					}else if(mData.getLikeStatus()==1){
						like_imageView.setImageResource(R.drawable.icon_icon_on);
					}
					// Joins nicknames with a trailing comma and cuts the last character: "A" and
					// "B" give "A,B," and then "A,B". An empty list clears the text.
					StringBuffer sb = new StringBuffer();
					for (int i = 0; i < LikeUserList.size(); i++) {
						sb.append(LikeUserList.get(i).getNickName()+",");
					}
					if(!TextUtils.isEmpty(sb)){
						names = sb.substring(0,sb.length()-1);
						tv_like_name.setText(names);
						}else{
						tv_like_name.setText("");
					}
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				String err = error.getMessage();
				MyLogger.e(TAG, "err : " + err);
			}
		});
		AppVarManager.getInstance().getmRequestQueue().add(mRequest);
	}

	/**
	 * The loading dialog opened here is closed in both the success and the error callback.
	 */
	private void getReplyData() {
		startProgressDialog();
		String url = new HttpActions(mContext).getTravelsPageCardReply(pageCardId, "0", "20");
		MyLogger.i(TAG,url);
		// Cancels a still-pending reply fetch, so only the newest request binds the list.
		if (mRequests != null) {
			mRequests.cancel();
			mRequests = null;
		}

		mRequests = new JsonArrayRequest(url, new Listener<JSONArray>() {

			@Override
			public void onResponse(JSONArray response) {
				mDatas = new Gson().fromJson(response.toString(), new TypeToken<List<PageCardReplyBean>>() {
				}.getType());
				MyLogger.i(TAG, "mDatas : " + mDatas.size());
				// Message 2 is gated on the card details (mData), not on the parsed replies.
				if (mData != null) {
					handler.sendEmptyMessage(2);
				}
				stopProgressDialog();
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				String err = error.getMessage();
				MyLogger.e(TAG, "onErrorResponse : " + err);
				stopProgressDialog();
			}
		});
		AppVarManager.getInstance().getmRequestQueue().add(mRequests);
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				img_icon.setImage(mData.getPortrait(), R.drawable.login_head1);
				tv_nickName.setText(mData.getNickName());
				
				if(!TextUtils.isEmpty(mData.getModuleName())){
					tv_address.setText(mData.getModuleName());
					tv_address.setVisibility(View.VISIBLE);
				}
				String date = mData.getPublishDate();
				// The "yyyy-MM-dd HH:mm:ss" value is shown as "yyyy-MM-dd HH:mm"; an empty or
				// unparsable date leaves the date view unchanged.
				if (!TextUtils.isEmpty(date)) {
					try {
						tv_date.setText(sdf.format((sdf1.parse(date))));
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
				if(!TextUtils.isEmpty(mData.getDescription())){
					tv_describe.setText(mData.getDescription());
					tv_describe.setVisibility(View.VISIBLE);
				}else{
					tv_describe.setVisibility(View.GONE);
				}
				//模块名称不为空并且描述为空
				//没有图片,显示地图View
				if(!TextUtils.isEmpty(mData.getModuleName())
					&&TextUtils.isEmpty(mData.getDescription())
					&&(CollectionUtil.isEmpty(mData.getImages()))){
					// The map shows only when a module name exists and there is neither a
					// description nor any image.
					mMapView.setVisibility(View.VISIBLE);
					tv_describe.setVisibility(View.GONE);
					BaiduMap mBaiduMap = mMapView.getMap();
					mMapView.showZoomControls(false);//隐藏缩放按钮
					LogUtil.i("lat="+lat+",lng="+lng);
					// The map is hidden only when both coordinates are empty; if either is set,
					// both are parsed as doubles.
					if(TextUtils.isEmpty(lat)&&TextUtils.isEmpty(lng)){
						mMapView.setVisibility(View.GONE);
					}else{
						LatLng point = new LatLng(Double.parseDouble(lat),Double.parseDouble(lng) );
						//构建Marker图标
						BitmapDescriptor bitmap = BitmapDescriptorFactory
						    .fromResource(R.drawable.icon_red);
						//构建MarkerOption，用于在地图上添加Marker
						OverlayOptions option = new MarkerOptions()
						    .position(point)
						    .icon(bitmap)//设置图标
						    .title("");//标题
						//在地图上添加Marker，并显示
						mBaiduMap.addOverlay(option);
						//设置中间坐标
						MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(
									new MapStatus.Builder().target(point).zoom(18.0f).build());
						// The pin is shown at zoom 18 with every gesture turned off, so the map
						// stays a fixed preview.
						UiSettings setting = mBaiduMap.getUiSettings();
						//设置地图不能拖动
						setting.setAllGesturesEnabled(false);
						// 给地图设置状态
						mBaiduMap.setMapStatus(mMapStatusUpdate);
					}
					//触摸地图时阻止外层滚动视图拦截事件
					mMapView.setOnTouchListener(new OnTouchListener() {
						@SuppressLint("ClickableViewAccessibility")
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							// While a finger is down, the outer scroll view may not intercept; on
							// ACTION_UP it may again. Returning false lets the map still receive
							// each event.
							if(MotionEvent.ACTION_UP == event.getAction()){
								vs.requestDisallowInterceptTouchEvent(false);
							}else{
								vs.requestDisallowInterceptTouchEvent(true);
							}
							return false;
						}
					});
				}else{
					// With images, the image adapter gets the titles and the card bean; with a
					// null image list, that list is hidden.
					mMapView.setVisibility(View.GONE);
					if (mData.getImages() != null) {
						adapter = new PageCardImageAdapter(mContext, mData.getImages(),title,travelsTitle,mData);
						listView.setAdapter(adapter);
					}else{
						listView.setVisibility(View.GONE);
					}
				}
				tv_nickName.setText(mData.getNickName());
				like_imageView.setVisibility(View.VISIBLE);
				// Replies are fetched only after details render, so every detail reload (including
				// after a like) also reloads the replies.
				getReplyData();
				break;
			case 2:
				mAdapter = null;
				// A new adapter is built on each reload and handed this handler so it can post
				// messages back.
				mAdapter = new PageCardReplyAdapter(mContext, mDatas, handler);
				listview.setAdapter(mAdapter);
				// ColorDrawable(0) is fully transparent, so item presses show no highlight.
				listview.setSelector(new ColorDrawable(0)); 
				// Called after setAdapter so the height helper sees the new rows.
				Utils.setListViewHeightBasedOnChildren(listview);
				break;
			case 1001:
				// msg.obj must be a CommonRspInfo; its message is only logged.
				CommonRspInfo commonRspInfo = (CommonRspInfo) msg.obj;
				MyLogger.i(TAG, "message:" + commonRspInfo.getMessage());
				
				et_reply.setText("");// 清除评论输入框
				et_reply.setHint("评论");
				// Resetting to "0" makes the next send a reply to the card again.
				travelnotesreplyid = "0";
				
				sendBroadcast(new Intent(ComParams.LIKE_SUCCESS));
				getReplyData();
				break;
			case 1003:
				sendBroadcast(new Intent(ComParams.LIKE_SUCCESS));
				// A like change refetches the whole card, which redraws the icon and the like
				// names and then reloads replies through case 1.
				getData();
				break;
			case 1010:
				// arg1 is the reply's position in mDatas.
				deleteReply(msg.arg1);
				break;
			case 1111:
				sendBroadcast(new Intent(ComParams.LIKE_SUCCESS));
				getReplyData();
				// The adapter is told about the local removal made in deleteReply before the
				// reloaded list replaces it.
				mAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}

	};

	/**
	 * If the user is not logged in, userId keeps its earlier value; the task takes user, travel
	 * note, card, the reply id "0" and the text, in that order.
	 */
	private void pageCardReply() {
		loginInfo = AppVarManager.getInstance().getLoginInfo();
		if (loginInfo != null) {
			userId = loginInfo.getUserId();
		}
		new PageCardReplyAsynTask(mContext, handler).execute(userId, travelnotesid, pageCardId, "0", content);
	}

	private void replyUserReply(String travelnotesreplyid, String content) {
		loginInfo = AppVarManager.getInstance().getLoginInfo();
		if (loginInfo != null) {
			userId = loginInfo.getUserId();
		}
		// Same argument order as pageCardReply, with the chosen reply's id in place of "0".
		new PageCardReplyAsynTask(mContext, handler).execute(userId, travelnotesid, pageCardId, travelnotesreplyid,
				content);
	}

	private void getAddLike(String id, int likeStatus) {
		// A local loginInfo shadows the field; only userId is updated from it.
		LoginInfo loginInfo = AppVarManager.getInstance().getLoginInfo();
		if (loginInfo != null) {
			userId = loginInfo.getUserId();
		}
		String url = "";
		// Sends the opposite of the current status: 0 sends "1" and 1 sends "0". Any other status
		// returns with no request made.
		if (likeStatus == 0) {
			url = new HttpActions(mContext).addLike(id, userId, "1");
		} else if (likeStatus == 1) {
			url = new HttpActions(mContext).addLike(id, userId, "0");
		} else {
			return;
		}
		if (mRequest != null) {
			mRequest.cancel();
			mRequest = null;
		}
		mRequest = new JsonObjectRequest(Method.GET, url, null, new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				try {
					int code = response.optInt("Code");// 响应代码
					boolean status = response.optBoolean("Status");
					MyLogger.i(TAG, "code:" + code + " status:" + status);
					// Only a true "Status" field triggers the refresh; "Code" is just logged.
					if (status) {
						handler.sendEmptyMessage(1003);
					}
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				String err = error.getMessage();
				MyLogger.e(TAG, "err : " + err);
			}
		});
		AppVarManager.getInstance().getmRequestQueue().add(mRequest);
	}

	/**
	 * index is final so the response callback can remove the same entry that was deleted on the
	 * server.
	 */
	private void deleteReply(final int index) {
		String url = new HttpActions(mContext).deleteReply(mDatas.get(index).getId());
		if (mRequest != null) {
			mRequest.cancel();
			mRequest = null;
		}
		mRequest = new JsonObjectRequest(Method.GET, url, null, new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				try {
					int code = response.optInt("Code");// 响应代码
					boolean status = response.optBoolean("Status");
					MyLogger.i(TAG, "code:" + code + " status:" + status);
					// On success the reply is removed from mDatas before message 1111 reloads the
					// list; on failure a toast is shown and the list stays as it was.
					if (status) {
						mDatas.remove(index);
						handler.sendEmptyMessage(1111);
					}else{
						ToastUtils.show(mContext, "删除失败");
					}
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				String err = error.getMessage();
				MyLogger.e(TAG, "err : " + err);
			}
		});
		
		AppVarManager.getInstance().getmRequestQueue().add(mRequest);
	}

	private void startProgressDialog() {
		// An existing dialog is reused; a new one is made only after stopProgressDialog has
		// cleared the field.
		if (progressDialog == null) {
			progressDialog = XiangyoLoadingBlue.show(mContext);
			progressDialog.setCancelable(true);
		}
		progressDialog.show();
	}

	private void stopProgressDialog() {
		if (progressDialog != null) {
			// Nulling the field after cancel makes the next start build a fresh dialog.
			progressDialog.cancel();
			progressDialog = null;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Opens the keyboard and targets the tapped reply: the next send goes to that reply's id,
		// and the hint shows its author's nickname.
		Utils.ShowInput(et_reply);
		travelnotesreplyid = mDatas.get(position).getId();// 评论ID
		String hintName = mDatas.get(position).getNickName();
		et_reply.setHint("回复:"+hintName);
	}

}
