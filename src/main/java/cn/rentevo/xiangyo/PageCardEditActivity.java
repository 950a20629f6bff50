/*
 * Screen for writing or editing a page card: text, a grid of photos, a time, a map-chosen
 * location, a visibility lock and a Sina Weibo share toggle. init_view picks the note object to
 * edit from the intent extras, and every later edit is written into that same object through
 * travelNoteParams_new. Photos live in the static list Bimp.tempSelectBitmap, which is shared with
 * the image folder and preview screens and is refreshed into the grid when they return. Confirming
 * fills the object in confirmTravelNote, announces it with a local UPLOAD_NOTE_START broadcast and
 * opens the detail screen. Dialogs, the time picker and authorization report back as handler
 * messages that save a draft, delete one or just close.
 */
package cn.rentevo.xiangyo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rentevo.xiangyo.adapter.AddImageAdapter;
import cn.rentevo.xiangyo.bean.ImageItem;
import cn.rentevo.xiangyo.bean.TravelNoteParams;
import cn.rentevo.xiangyo.common.AppVarManager;
import cn.rentevo.xiangyo.common.MyLogger;
import cn.rentevo.xiangyo.db.DatabaseHelper;
import cn.rentevo.xiangyo.params.ComParams;
import cn.rentevo.xiangyo.photo.util.Bimp;
import cn.rentevo.xiangyo.utils.CollectionUtil;
import cn.rentevo.xiangyo.utils.DialogUtils;
import cn.rentevo.xiangyo.utils.ToastUtils;
import cn.rentevo.xiangyo.utils.Utils;
import cn.rentevo.xiangyo.view.MyGridView;
import cn.rentevo.xiangyo.view.TimerPickerWindow;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

/**
 * 页卡编辑
 */
@SuppressLint("SimpleDateFormat")
public class PageCardEditActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, TextWatcher {
	/**
	 * Set to this in init_view; used as the Context for the adapter, dialogs, toasts and
	 * resources.
	 */
	private BaseActivity 		mContext;
	private AddImageAdapter 	adapter;

	private MyGridView 			gridView;
	private TextView 			tv_lock, tv_cancle, tv_confirm, tv_location, tv_time, tv_title;
	private EditText 			et_travels_content;
	private ImageView 			iv_lock, iv_weibo;
	private Button 				btn_del;
	private TimerPickerWindow 	datePickerWindow;

	/**
	 * ModuleId and ModuleTypeId come from the incoming note or from the location search result;
	 * confirmTravelNote sends "0" for either when empty.
	 */
	private String 				travels_content, ModuleId, ModuleTypeId, location;
	/**
	 * hasOauthVerify decides whether turning sharing on needs Sina authorization first. isSame
	 * comes from the intent and makes save2Drafts delete the old draft rows before inserting.
	 */
	private boolean 			hasOauthVerify, isSame;
	/**
	 * Source of the hour and minute that get sent; the date part is read back from tv_time's text
	 * instead.
	 */
	private Calendar 			currentCalendar;
	/**
	 * travelNoteParams_new points at whichever incoming object init_view found, checked in the
	 * order edit, plain, picture, so edits change that object directly.
	 */
	private TravelNoteParams 	travelNoteParams, travelNoteParams_edit, travelNoteParams_picture, travelNoteParams_new;

	// map
	private MapView 			mMapView;
	private BaiduMap 			mBaiduMap;
	private LocationClient 		mLocClient;
	private MyLocationConfiguration.LocationMode 	mCurrentMode;
	
	private LinearLayout 		ll_map;

	/**
	 * The display pattern in tv_time is parsed back by confirmTravelNote and reformatted with sdf1
	 * into the date-only form that is sent.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");// 显示的时间
	private SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");// 传送的时间
	/**
	 * Parses a draft's "date hour:minute"; lenient numeric parsing accepts unpadded parts such as
	 * "9:5", which is how confirmTravelNote stores 09:05.
	 */
	private SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");// 传送的时间

	public MyLocationListenner myListener = new MyLocationListenner();
	/**
	 * Cleared by the first location fix so that only that fix moves the map camera.
	 */
	boolean 					isFirstLoc = true; 

	/**
	 * Request codes 291, 292 and 293 are consecutive and matched in onActivityResult.
	 */
	private static final int 	REQ_IMAGE_FOLDER 	= 291;
	private static final int 	REQ_GPS 			= REQ_IMAGE_FOLDER + 1;
	private static final int 	REQ_SHOW_IMG 		= REQ_GPS + 1;
	/**
	 * false means public and is sent as "1"; true means only-me and is sent as "2".
	 */
	private boolean 			authorize 			= false;
	private boolean 			share 				= false;
	/**
	 * Both DAOs stay null if init_db fails, so the handler's delete paths and save2Drafts depend
	 * on it having succeeded.
	 */
	private Dao<TravelNoteParams, Integer> 	noteDao = null; // 草稿箱
	private Dao<ImageItem, Integer> 		imgDao 	= null;
	private DatabaseHelper 						dbHelper;

	/**
	 * Used for the login dialog and Sina authorization, while onActivityResult forwards SSO
	 * results through MainActivity.mController's config.
	 */
	UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.login");

	/**
	 * Receives the three map error actions registered in init_map and shows an init error toast;
	 * for "error_code" it also logs every extra read as a string.
	 */
	private BroadcastReceiver sdkReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String s = intent.getAction();
			MyLogger.d(TAG, "action: " + s);
			if (s.equals("permission check error")) {
				ToastUtils.show(context,getString(R.string.bsdz_baidumap_init_error) + s);
			} else if (s.equals("network error")) {
				ToastUtils.show(context,getString(R.string.bsdz_baidumap_init_error));
			} else if (s.equals("error_code")) {
				ToastUtils.show(context,getString(R.string.bsdz_baidumap_init_error) + s);
				Bundle bundle = intent.getExtras();
				for (String key : bundle.keySet()) {
					MyLogger.d(TAG, "key = " + key + " value = " + bundle.getString(key));
				}
			}
		}
	};

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3001:
				// confirmTravelNote must run first to copy the screen into the object; the
				// auto-share flag is then forced to "0", overriding the value it set, so a saved
				// draft never auto-shares.
				confirmTravelNote();
				travelNoteParams_new.setAutoShare("0");
				save2Drafts(travelNoteParams_new);
				finish();
				break;
			case 3002:
				finish();
				break;
			case 100:
				currentCalendar = (Calendar) msg.obj;
				tv_time.setText(sdf.format(currentCalendar.getTime()));
				break;
			case 102:
			// Only an edited draft has rows to remove; note and images are matched by the same
			// flagId, and UPLOAD_NOTE_FINISH goes out as a global broadcast so listeners can
			// refresh.
			case 1: {
				if (travelNoteParams_edit != null) {
					// 从草稿箱中删除该页卡
					try {
						DeleteBuilder<TravelNoteParams, Integer> noteDeleteBuilder = noteDao .deleteBuilder();
						noteDeleteBuilder.where().eq("flagId",travelNoteParams_edit.getFlagId());
						noteDeleteBuilder.delete();

						// 删除该页卡的图片
						DeleteBuilder<ImageItem, Integer> imgDeleteBuilder = imgDao.deleteBuilder();
						imgDeleteBuilder.where().eq("flagId",travelNoteParams_edit.getFlagId());
						imgDeleteBuilder.delete();

						Intent brocastIntent = new Intent(ComParams.UPLOAD_NOTE_FINISH);
						sendBroadcast(brocastIntent);

					} catch (SQLException e) {
						e.printStackTrace();
					}
				}

				finish();
				break;
			}
			case 101:
				finish();
				break;
			case 2001:
				iv_weibo.setImageResource(R.drawable.icon_sj_c6);
				// Toggling gives true here, because authorization is only started while sharing is
				// off.
				share = !share;
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// init_view runs first because it sets mContext, which init_db uses; init_map registers
		// the receiver that onDestroy unregisters.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_travel_notes);
		init_view();
		init_map();
		init_db();
	}

	private void init_view() {
		mContext = this;
		Intent intent = getIntent();
		travelNoteParams 			= (TravelNoteParams) intent.getSerializableExtra("TravelNoteParams");
		travelNoteParams_edit 		= (TravelNoteParams) intent.getSerializableExtra("Edit_TravelNoteParams");
		travelNoteParams_picture 	= (TravelNoteParams) intent.getSerializableExtra("TravelNoteParams_picture");
		location 					= intent.getStringExtra("location");
		isSame 						= intent.getBooleanExtra("isSame", false);

		tv_cancle 		= (TextView) 		findViewById(R.id.tv_cancle);
		tv_confirm 		= (TextView) 		findViewById(R.id.tv_confirm);
		tv_location 	= (TextView) 		findViewById(R.id.tv_location);
		tv_time 		= (TextView) 		findViewById(R.id.tv_time);
		tv_title 		= (TextView) 		findViewById(R.id.tv_title);
		tv_lock 		= (TextView) 		findViewById(R.id.tv_lock);
		btn_del 		= (Button) 			findViewById(R.id.btn_del);
		ll_map 			= (LinearLayout) 	findViewById(R.id.ll_map);
		iv_lock 		= (ImageView) 		findViewById(R.id.iv_lock);
		iv_weibo 		= (ImageView) 		findViewById(R.id.iv_weibo);
		et_travels_content 	= (EditText) 	findViewById(R.id.ed_travels_content);
		gridView 			= (MyGridView) 	findViewById(R.id.gridView);
		adapter 			= new AddImageAdapter(mContext);

		tv_cancle		.setOnClickListener(this);
		tv_confirm		.setOnClickListener(this);
		tv_time			.setOnClickListener(this);
		btn_del			.setOnClickListener(this);
		iv_lock			.setOnClickListener(this);
		iv_weibo		.setOnClickListener(this);
		ll_map			.setOnClickListener(this);
		et_travels_content .setOnClickListener(this);
		
		// Stays disabled until afterTextChanged or onResume finds text, a photo or a location.
		tv_confirm		.setEnabled(false); // 置为不可用
		et_travels_content.addTextChangedListener(this);

		tv_title.setText("页卡编辑");
		gridView.setAdapter(adapter);
		gridView.setNumColumns(4);
		gridView.setOnItemClickListener(this);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

		currentCalendar = Calendar.getInstance();
		// 默认是否分享
		share = Utils.isAutoShare(mContext);
		if (share) {
			iv_weibo.setImageResource(R.drawable.icon_sj_c6);
			hasOauthVerify = true; // 已授权
		} else {
			iv_weibo.setImageResource(R.drawable.icon_sj_b6);
		}

		tv_time.setText(sdf.format(new Date()));
		if (!TextUtils.isEmpty(location)) {
			tv_location.setText(location);
		}

		// Editing a draft replaces the shared photo list with the draft's images and rebuilds
		// currentCalendar from its stored date, hour and minute; if parsing fails tv_time shows
		// now and currentCalendar keeps the current time.
		if (travelNoteParams_edit != null) {
			MyLogger.i("---->>" + travelNoteParams_edit.toString());
			Bimp.tempSelectBitmap.clear(); // 图片集合先清空
			et_travels_content.setText(travelNoteParams_edit.getDescription());

			String time = travelNoteParams_edit.getDate() + " " + travelNoteParams_edit.getHour() + ":" + travelNoteParams_edit.getMinute();
			try {
				currentCalendar.setTime(sdf2.parse(time));
				tv_time.setText(sdf.format(currentCalendar.getTime()));
			} catch (ParseException e) {
				tv_time.setText(sdf.format(new Date()));
				e.printStackTrace();
			}

			location = travelNoteParams_edit.getLocation();
			ModuleId = travelNoteParams_edit.getModuleid();
			ModuleTypeId = travelNoteParams_edit.getModuletypeid();
			if (!TextUtils.isEmpty(location)) {
				tv_location.setText(location);
			}

			if (!CollectionUtil.isEmpty(travelNoteParams_edit.getUploadImages())) {
				Bimp.tempSelectBitmap.addAll(travelNoteParams_edit.getUploadImages());
			}
			travelNoteParams_new = travelNoteParams_edit;
		} else if (travelNoteParams != null) {
			Bimp.tempSelectBitmap.clear(); // 图片集合先清空
			String localImgPath = travelNoteParams.getLocalImgPath();
			MyLogger.i(TAG, "localImgPath----->>" + localImgPath);

			ModuleId = travelNoteParams.getModuleid();
			ModuleTypeId = travelNoteParams.getModuletypeid();

			if (!TextUtils.isEmpty(localImgPath)) {
				ImageItem item = new ImageItem();
				item.setImagePath(localImgPath);
				Bimp.tempSelectBitmap.add(item);
			}
			travelNoteParams_new = travelNoteParams;
		} else if (travelNoteParams_picture != null) {
			travelNoteParams_new = travelNoteParams_picture;
		}

		// 判断是否为讨论区发起讨论的
		if (!TextUtils.isEmpty(intent.getStringExtra("Discuss"))) {
			et_travels_content.setHint(getString(R.string.discuss));
			gridView.setVisibility(View.GONE);
		}

		// The grid is filled from Bimp.tempSelectBitmap here and again whenever the picker or
		// preview returns.
		adapter.setData(Bimp.tempSelectBitmap);
		adapter.notifyDataSetChanged();
	}

	private void init_db() {
		// Any failure is only printed, so the DAOs and dbHelper can be left null.
		try {
			dbHelper = new DatabaseHelper(mContext);
			noteDao = dbHelper.getNoteDao();
			imgDao = dbHelper.getImgDao();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Order matters: the object is filled, sent by local broadcast as UPLOAD_NOTE_START, and only
	 * then is the shared photo list cleared before opening the detail screen and closing this one.
	 */
	private void confirmShedule() {
		confirmTravelNote();

		// 开始上传
		Intent brocastIntent = new Intent(ComParams.UPLOAD_NOTE_START);
		brocastIntent.putExtra("TravelNoteParams", travelNoteParams_new);
		LocalBroadcastManager.getInstance(this).sendBroadcast(brocastIntent);

		Bimp.tempSelectBitmap.clear();
		Intent intent = new Intent();
		intent.putExtra("TravelNoteParams", travelNoteParams_new);
		intent.setClass(mContext, TravelNotePersonDetailActivity.class);
		startActivity(intent);
		finish();
	}

	private void confirmTravelNote() {
		// Trimmed text becomes the description; an all-blank entry is sent as "".
		travels_content = et_travels_content.getText().toString().trim();
		MyLogger.i(TAG, "travels_content: " + travels_content);

		travelNoteParams_new.setDescription(travels_content);
		String date = tv_time.getText().toString();
		try {
			// The displayed text goes back through sdf to a Date and out as sdf1's date-only form;
			// if it cannot be parsed, today's date is sent.
			travelNoteParams_new.setDate(sdf1.format(sdf.parse(date)));
		} catch (ParseException e) {
			travelNoteParams_new.setDate(sdf1.format(new Date()));
			e.printStackTrace();
		}
		travelNoteParams_new.setAutoShare(share ? "1":"0");
		travelNoteParams_new.setScheduleitemid("0");
		// Hour and minute come from currentCalendar, not from the displayed text. They are set from
		// an edited draft and through the time picker (message 100).
		travelNoteParams_new.setHour(String.valueOf(currentCalendar.get(Calendar.HOUR_OF_DAY)));
		travelNoteParams_new.setMinute(String.valueOf(currentCalendar.get(Calendar.MINUTE)));
		travelNoteParams_new.setPosttype("publish");// 发布
		travelNoteParams_new.setLocation(location);
		travelNoteParams_new.setUserid(AppVarManager.getInstance().getLoginInfo().getUserId());

		// Empty module ids become "0", the same value onActivityResult produces when the search
		// screen returns none.
		if (TextUtils.isEmpty(ModuleTypeId)) {
			travelNoteParams_new.setModuletypeid("0");
		} else {
			travelNoteParams_new.setModuletypeid(ModuleTypeId);
		}
		if (TextUtils.isEmpty(ModuleId)) {
			travelNoteParams_new.setModuleid("0");
		} else {
			travelNoteParams_new.setModuleid(ModuleId);
		}
		travelNoteParams_new.setAuthorize(!authorize ? "1" : "2");// 1（公开）2（仅我可见）
		travelNoteParams_new.setPortrait(AppVarManager.getInstance().getLoginInfo().getPortrait());
		
		// 移除集合中最后一条空数据
		if(Bimp.tempSelectBitmap.size()>1){
			Bimp.tempSelectBitmap.remove(Bimp.tempSelectBitmap.size() - 1);
			travelNoteParams_new.setUploadImages(new ArrayList<ImageItem>(Bimp.tempSelectBitmap)); 
		}
		MyLogger.i(TAG, travelNoteParams_new.toString());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ed_travels_content:
			if (datePickerWindow != null && datePickerWindow.isShowing()) {
				datePickerWindow.dismiss();
			}
			break;
		case R.id.tv_time:
			// The picker is created once with the handler and reports the chosen time as message
			// 100.
			if (datePickerWindow == null) {
				datePickerWindow = new TimerPickerWindow(mContext, handler);
			}

			if (datePickerWindow.isShowing()) {
				datePickerWindow.dismiss();
			} else {
				datePickerWindow.showAtLocation(tv_time);
			}
			break;
		case R.id.ll_map:
			Intent intent = new Intent();
			intent.setClass(mContext, LocationSearchActivity.class);
			// The current location fix, if any, is passed to the search screen; its result arrives
			// as REQ_GPS.
			if (mBaiduMap.getLocationData() != null) {
				intent.putExtra("Lat", String.valueOf(mBaiduMap.getLocationData().latitude));
				intent.putExtra("Lng", String.valueOf(mBaiduMap.getLocationData().longitude));
			}

			startActivityForResult(intent, REQ_GPS);
			break;
		case R.id.iv_lock:
			// The icon and label show the state after the toggle: locked means only-me.
			if (authorize) {
				iv_lock.setImageResource(R.drawable.icon_unlock);
				tv_lock.setText("所有人可见");
			} else {
				iv_lock.setImageResource(R.drawable.icon_lock);
				tv_lock.setText("仅我可见");
			}
			authorize = !authorize;
			break;
		case R.id.iv_weibo:
			// Turning sharing off needs nothing; turning it on needs prior authorization, else
			// doOauthVerify runs and the icon changes later through message 2001.
			if (share) {
				iv_weibo.setImageResource(R.drawable.icon_sj_b6);
				share = !share;
			} else {
				if (!hasOauthVerify) {
				     doOauthVerify(); 
                } else {
                	iv_weibo.setImageResource(R.drawable.icon_sj_c6);
                    share = !share; 
                }	
			}
			break;
		case R.id.btn_del:
			DialogUtils.delPageCardDialog(mContext, handler, "你确定要删除该页卡？");
			break;
		case R.id.tv_cancle:
			// An enabled confirm button means there is content, so the exit dialog chooses between
			// saving (3001) and discarding (3002). The refresh broadcast is sent at once either
			// way, before the dialog is answered.
			if (tv_confirm.isEnabled())
				DialogUtils.showPagecardExit(mContext, handler);
			else
				finish();

			Intent intent1 = new Intent(ComParams.MY_TRAVELS_REFRESH);// 微游迹页卡编辑页面刷新数据
			sendBroadcast(intent1);

			break;
		case R.id.tv_confirm:
			// confirmShedule already calls finish, yet the login dialog is still shown and both of
			// its callbacks do nothing.
			Utils.hideInput(et_travels_content);
			confirmShedule();
			
			mController.showLoginDialog(mContext, new SocializeListeners.LoginListener() {
				@Override
				public void loginSuccessed(SHARE_MEDIA platform, boolean earlier) {

				}

				@Override
				public void loginFailed(int errCode) {
					
				}
			});

			break;
		}
	}

	@Override
	public void onBackPressed() {
		// The same exit rule as the cancel button, but it first closes an open time picker and
		// sends no refresh broadcast.
		if (datePickerWindow != null && datePickerWindow.isShowing()) {
			datePickerWindow.dismiss();
		} else {
			if (tv_confirm.isEnabled())
				DialogUtils.showPagecardExit(mContext, handler);
			else
				super.onBackPressed();
		}
	}

	@Override
	public void finish() {
		// Every close path, handler cases included, goes through here and gets this exit
		// animation.
		super.finish();
		overridePendingTransition(0, R.anim.in_from_right);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Confirm is enabled by any text, any photo beyond the trailing empty entry, or a
		// location. The text is not trimmed here, so spaces alone enable it, whereas onResume
		// trims.
		if (!TextUtils.isEmpty(s.toString()) || Bimp.tempSelectBitmap.size() > 1 || !TextUtils.isEmpty(location)) {
			tv_confirm.setEnabled(true);
			tv_confirm.setTextColor(mContext.getResources().getColor(R.color.white));
		} else {
			tv_confirm.setEnabled(false);
			tv_confirm.setTextColor(mContext.getResources().getColor(R.color.text_grey));
		}
	}

	/**
	 * 地图
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation bdLocation) {
			// map view 销毁后不在处理新接收的位置
			if (bdLocation == null || mMapView == null)
				return;
			// Each fix, about every 1000 ms given the scan span in initBaiduMap, updates the
			// location layer with a fixed direction of 100; only the first fix animates the camera
			// to it.
			MyLocationData locData = new MyLocationData.Builder().accuracy(bdLocation.getRadius())
					// 方向信息，顺时针0-360
					.direction(100).latitude(bdLocation.getLatitude()).longitude(bdLocation.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
				
			if (isFirstLoc) {
				isFirstLoc = false;
				LatLng ll = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.animateMapStatus(u);
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	private void init_map() {
		// The receiver is registered before the map starts so that map init errors are caught;
		// onDestroy unregisters it.
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("permission check error");
		iFilter.addAction("network error");
		iFilter.addAction("error_code");
		registerReceiver(sdkReceiver, iFilter);
		initBaiduMap();
	}

	@Override
	protected void onDestroy() {
		MyLogger.i(TAG, "onDestroy");
		// Teardown order: stop location updates, turn off the layer, destroy the map view and null
		// it so late fixes are ignored, then clear the shared photo list and close the database
		// helper.
		unregisterReceiver(sdkReceiver);

		mLocClient.stop();
		// 关闭定位图层
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
		Bimp.tempSelectBitmap.clear(); // 退出时清空集合
		if (dbHelper != null) {
			dbHelper.close();
		}
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		// 隐藏日期
		if (datePickerWindow != null && datePickerWindow.isShowing()) {
			datePickerWindow.dismiss();
		}
		super.onStop();
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		// Confirm state is recomputed on return because photos or the location may have changed in
		// another screen while this one was hidden.
		if (!TextUtils.isEmpty(et_travels_content.getText().toString().trim()) || Bimp.tempSelectBitmap.size()>1
				|| !TextUtils.isEmpty(location)) {
			tv_confirm.setEnabled(true);
			tv_confirm.setTextColor(mContext.getResources().getColor(R.color.white));
		} else {
			tv_confirm.setEnabled(false);
			tv_confirm.setTextColor(mContext.getResources().getColor(R.color.text_grey));
		}
		super.onResume();
	}

	private void initBaiduMap() {
		// 获取地图控件引用
		mMapView = (MapView) findViewById(R.id.bmapView);
		mMapView.showZoomControls(false); // 去掉缩放控件
		mBaiduMap = mMapView.getMap();
		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		// bd09ll asks for coordinates as latitude and longitude; a scan span of 1000 requests
		// repeated fixes about once per second, and the map starts at zoom level 15.
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
		mLocClient.start();
		mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
		mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, null));
		float zoomLevel = 15;
		MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(zoomLevel);
		mBaiduMap.animateMapStatus(u);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// SSO results go to the registered handler first, whatever else the request code means.
		UMSsoHandler ssoHandler = MainActivity.mController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
		
		if (resultCode == Activity.RESULT_CANCELED) {// 点击了返回键 或者 手机的返回键 0
			switch (requestCode) {
			// A cancelled preview still refreshes the grid, since the preview screen may have
			// changed the shared list before backing out.
			case REQ_SHOW_IMG:
				adapter.setData(Bimp.tempSelectBitmap);
				adapter.notifyDataSetChanged();
				break;
			}
		} else if (resultCode == Activity.RESULT_OK) {// -1
			switch(requestCode) {
			case REQ_IMAGE_FOLDER:
				adapter.setData(Bimp.tempSelectBitmap);
				adapter.notifyDataSetChanged();
				break;
			case REQ_GPS:
				// If "location" is missing the field becomes null but tv_location keeps its old
				// text. Missing module ids give 0, so "0" is stored.
				location = data.getStringExtra("location");
				ModuleId = String.valueOf(data.getIntExtra("ModuleId", 0));
				ModuleTypeId = String.valueOf(data.getIntExtra("ModuleTypeId", 0));

				if (!TextUtils.isEmpty(location)) {
					tv_location.setText(location);
				}
				break;
			case REQ_SHOW_IMG:
				adapter.setData(Bimp.tempSelectBitmap);
				adapter.notifyDataSetChanged();
				break;
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The last grid position is the add slot and opens the image folder; any other position
		// opens the preview at that index.
		if (position == Bimp.tempSelectBitmap.size() - 1) {
			Utils.startActivityForResult(mContext, ImageFolderActivity.class, REQ_IMAGE_FOLDER);
		} else {
			Intent intent = new Intent();
			intent.putExtra("index", position);
			intent.setClass(mContext, PreviewSelectPhotosActivity.class);
			startActivityForResult(intent, REQ_SHOW_IMG);
		}
	}

	/**
	 * 新浪微博授权
	 */
	private void doOauthVerify() {
        // Installs a Sina SSO handler and starts authorization. Success needs a non-empty "uid";
        // the share icon is then updated through the handler with message 2001.
        mController.getConfig().setSsoHandler(new SinaSsoHandler());
        mController.doOauthVerify(this, SHARE_MEDIA.SINA, new SocializeListeners.UMAuthListener() {
           
            @Override
            public void onError(SocializeException e, SHARE_MEDIA platform) {
                MyLogger.i("授权错误");
            }
           
            @Override
            public void onComplete(Bundle value, SHARE_MEDIA platform) {
                if (value != null && !TextUtils.isEmpty(value.getString("uid"))) {
                	ToastUtils.show(mContext, "授权成功");
                    hasOauthVerify = true; // 已授权
                    
                    // 更新分享图标
                    handler.sendEmptyMessage(2001);
                    
                } else {
                	ToastUtils.show(mContext, "授权失败");
                }
            }
           
            @Override
            public void onCancel(SHARE_MEDIA platform) {
            	MyLogger.i("授权取消");
            	ToastUtils.show(mContext, "授权取消");
            }
           
            @Override
            public void onStart(SHARE_MEDIA platform) {
            	MyLogger.i("授权开始");
            }
        });
    }
	
	/**
	 * 保存到草稿箱
	 * @param travelNoteParams
	 */
	private void save2Drafts(TravelNoteParams travelNoteParams) {
		// When isSame is set, the old draft's note row and its image rows are deleted by flagId
		// first, so the saved draft takes their place instead of adding a copy.
		if(isSame){ //相同时删除数据库
			try {
				DeleteBuilder<TravelNoteParams, Integer> noteDeleteBuilder = noteDao .deleteBuilder();
				noteDeleteBuilder.where().eq("flagId",travelNoteParams_new.getFlagId());
				noteDeleteBuilder.delete();
				
	            DeleteBuilder<ImageItem, Integer> imgDeleteBuilder = imgDao.deleteBuilder();
	            imgDeleteBuilder.where().eq("flagId",travelNoteParams_edit.getFlagId());
	            imgDeleteBuilder.delete();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		ToastUtils.show(mContext, "已保存至草稿箱");
		Random random = new Random();
		// A fresh random flagId for the draft; for example, nextInt giving -1234567 becomes
		// 1234567 % 900000 = 334567, plus 100000 = 434567.
		int flagId = Math.abs(random.nextInt()) % 900000 + 100000;

		if (!CollectionUtil.isEmpty(travelNoteParams.getUploadImages())) {

			for (int i = 0; i < travelNoteParams.getUploadImages().size(); i++) {
				// Each image row gets the note's flagId so that the handler and the isSame path
				// can delete them together with the note.
				travelNoteParams.getUploadImages().get(i).setFlagId(flagId + "");

				try {
					imgDao.create(travelNoteParams.getUploadImages().get(i));
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}

		travelNoteParams.setFlagId(flagId + "");
		try {
			noteDao.create(travelNoteParams);
		} catch (SQLException e) {
			e.printStackTrace();
		}

		// UPLOAD_NOTE_FINISH is sent as a global broadcast, the same one used after deleting a
		// draft.
		Intent brocastIntent = new Intent(ComParams.UPLOAD_NOTE_FINISH);
		sendBroadcast(brocastIntent);
	}
}
