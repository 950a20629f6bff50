/*
 * Lets the user edit a page card passed in as the "pagecard" extra: its text, shown time, place,
 * visibility and photos, with a Baidu map showing the device location. Photos live in the static
 * Bimp.tempSelectBitmap list, which the image folder and preview screens also change, so this
 * activity refreshes its grid from that list on their results and clears it when it confirms or is
 * destroyed. Confirm copies the screen into the card, broadcasts an upload start locally and opens
 * the detail screen. The handler turns picker and dialog messages into a time change, a server
 * delete, a draft save or a plain exit.
 */
package cn.rentevo.xiangyo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import cn.rentevo.xiangyo.request.HttpActions;
import cn.rentevo.xiangyo.utils.CollectionUtil;
import cn.rentevo.xiangyo.utils.DialogUtils;
import cn.rentevo.xiangyo.utils.ToastUtils;
import cn.rentevo.xiangyo.utils.Utils;
import cn.rentevo.xiangyo.view.MyGridView;
import cn.rentevo.xiangyo.view.MyProgressDialog;
import cn.rentevo.xiangyo.view.TimerPickerWindow;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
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
import com.google.gson.JsonSyntaxException;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class ModifyPageCardActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, TextWatcher {
	/**
	 * Request codes for the image folder, place search and photo preview screens; onActivityResult
	 * tells their results apart by them.
	 */
	private final static int REQ_IMAGE_FOLDER = 291;
	private final static int REQ_GPS = 292;
	private final static int REQ_SHOW_IMG = 293;
	private BaseActivity mContext;
	private TextView tv_cancle, tv_confirm, tv_location, tv_time, tv_title, tv_lock;
	private Button btn_del;
	private LinearLayout ll_map, shareLayout;
	private ImageView iv_lock;
	private EditText et_travels_content;
	private MyGridView gridView;
	private AddImageAdapter adapter;
	/**
	 * sdf is the format shown in tv_time, sdf2 the format of the card's stored date when it is
	 * loaded, and sdf1 the day-only format written back to the card on confirm.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
	private SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
	private SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Holds the time whose hour and minute go into the card on confirm; the time picker replaces
	 * it through message 100, and confirm resets it from the shown text when that text parses.
	 */
	private Calendar currentCalendar;
	private TimerPickerWindow datePickerWindow;
	private TravelNoteParams scheduleItem;
	/**
	 * location, ModuleId and ModuleTypeId are only set from the place search result; the two ids
	 * are written to the card on confirm when they are not empty.
	 */
	private String travels_content, location, ModuleId, ModuleTypeId;
	// 百度地图相关
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private LocationClient mLocClient;
	public MyLocationListenner myListener = new MyLocationListenner();
	private MyLocationConfiguration.LocationMode mCurrentMode;
	boolean isFirstLoc = true; // 是否首次定位
	private MyProgressDialog progressDialog;
	/**
	 * true means only the owner can see the card; it is saved as "2", while false is saved as "1".
	 */
	private boolean authorize = false;
	/**
	 * Kept so that a new delete can cancel one still in flight.
	 */
	private JsonObjectRequest delRequest;
	private DatabaseHelper dbHelper;
	/**
	 * These stay null if opening the database fails in init_db, which only logs the error.
	 */
	private Dao<TravelNoteParams, Integer> noteDao = null;
	private Dao<ImageItem, Integer> imgDao = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_travel_notes);
		// init_view must run first, because it sets mContext, which init_db passes to the database
		// helper.
		init_view();
		init_map();
		init_db();
	}

	private void init_view() {
		mContext = this;
		Intent intent = getIntent();
		// getExtras() is dereferenced directly, so the starting intent must carry extras; a null
		// card leaves the fields empty apart from any photos already in the shared list.
		scheduleItem = (TravelNoteParams) intent.getExtras().getSerializable("pagecard");
		tv_cancle = (TextView) findViewById(R.id.tv_cancle);
		tv_confirm = (TextView) findViewById(R.id.tv_confirm);
		tv_location = (TextView) findViewById(R.id.tv_location);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_lock = (TextView) findViewById(R.id.tv_lock);

		btn_del = (Button) findViewById(R.id.btn_del);
		ll_map = (LinearLayout) findViewById(R.id.ll_map);
		shareLayout = (LinearLayout) findViewById(R.id.share_layout);
		iv_lock = (ImageView) findViewById(R.id.iv_lock);
		et_travels_content = (EditText) findViewById(R.id.ed_travels_content);
		gridView = (MyGridView) findViewById(R.id.gridView);
		adapter = new AddImageAdapter(mContext);
		shareLayout.setVisibility(View.GONE);

		tv_cancle.setOnClickListener(this);
		tv_confirm.setOnClickListener(this);
		tv_time.setOnClickListener(this);
		btn_del.setOnClickListener(this);
		iv_lock.setOnClickListener(this);
		ll_map.setOnClickListener(this);
		et_travels_content.setOnClickListener(this);
		{
			// Confirm starts disabled; afterTextChanged and onResume enable it once there is text,
			// a photo or a chosen place.
			tv_confirm.setEnabled(false);
			// 判断编辑是否为空
			et_travels_content.addTextChangedListener(this);
		}
		tv_title.setText("页卡编辑");
		gridView.setAdapter(adapter);
		gridView.setNumColumns(4);
		gridView.setOnItemClickListener(this);
		gridView.setSelector(new ColorDrawable(0));
		currentCalendar = Calendar.getInstance();
		if (scheduleItem != null) {
			et_travels_content.setText(scheduleItem.getDescription());
			// Puts the cursor after the last character of the loaded description.
			et_travels_content.setSelection(scheduleItem.getDescription().toCharArray().length);
			if (!TextUtils.isEmpty(scheduleItem.getLocation())) {
				tv_location.setText(scheduleItem.getLocation());
			}
			if (scheduleItem.getDate() != null) {
				try {
					// The stored date is reformatted for display; if it does not parse, the
					// current time is shown instead.
					tv_time.setText(sdf.format(sdf2.parse(scheduleItem.getDate())));
				} catch (ParseException e) {
					tv_time.setText(sdf.format(new Date()));
					e.printStackTrace();
				}
			}

			// Only the value "1" means visible to everyone; any other value, for example "2", sets
			// authorize and shows the lock.
			authorize = scheduleItem.getAuthorize().equals("1") ? false : true;
			if (!authorize) {
				iv_lock.setImageResource(R.drawable.icon_unlock);
				tv_lock.setText("所有人可见");
			} else {
				iv_lock.setImageResource(R.drawable.icon_lock);
				tv_lock.setText("仅我可见");
			}
			if (!CollectionUtil.isEmpty(scheduleItem.getUploadImages())) {
				// Appends the card's images, so any entries already in the shared list stay ahead
				// of them.
				Bimp.tempSelectBitmap.addAll(scheduleItem.getUploadImages());
			}
		}
		adapter.setData(Bimp.tempSelectBitmap);
		adapter.notifyDataSetChanged();

	}

	private void init_map() {
		// Listens for the Baidu SDK's error actions so a failed map start shows a toast; onDestroy
		// unregisters the receiver.
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("permission check error");
		iFilter.addAction("network error");
		iFilter.addAction("error_code");
		registerReceiver(sdkReceiver, iFilter);
		initBaiduMap();
	}

	private void initBaiduMap() {
		mMapView = (MapView) findViewById(R.id.bmapView);
		mMapView.showZoomControls(false);
		mBaiduMap = mMapView.getMap();
		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);

		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll");// 设置坐标类型
		// Asks for a new fix every 1000 ms in bd09ll coordinates; each fix goes to myListener.
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
		mLocClient.start();
		mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
		mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, null));
		// Starts at zoom level 15; the first fix later moves only the center, not the zoom.
		float zoomLevel = 15;
		MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(zoomLevel);
		mBaiduMap.animateMapStatus(u);
	}

	private void init_db() {
		try {
			dbHelper = new DatabaseHelper(mContext);
			noteDao = dbHelper.getNoteDao();
			imgDao = dbHelper.getImgDao();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 编辑完成，发送上传广播并打开详情页面
	 */
	private void confirmShedule() {
		// The card must be filled from the screen before it goes into the broadcast and the detail
		// intent, since both carry that same object.
		confirmTravelNote();
		Intent brocastIntent = new Intent(ComParams.UPLOAD_NOTE_START);
		brocastIntent.putExtra("TravelNoteParams", scheduleItem);
		LocalBroadcastManager.getInstance(this).sendBroadcast(brocastIntent);
		Intent detailIntent = new Intent();
		detailIntent.putExtra("TravelNoteParams", scheduleItem);
		detailIntent.setClass(mContext, TravelNotePersonDetailActivity.class);
		startActivity(detailIntent);
		// Cleared only after both intents are built; when the list had more than one entry, the
		// card already holds its own copy made in confirmTravelNote.
		Bimp.tempSelectBitmap.clear();
		finish();
	}

	private void confirmTravelNote() {
		travels_content = et_travels_content.getText().toString().trim();// 编辑文字
		String date = tv_time.getText().toString();// 时间
		try {
			// If the shown text does not parse, the date becomes today while currentCalendar keeps
			// its previous time.
			currentCalendar.setTime(sdf.parse(date));
			scheduleItem.setDate(sdf1.format(currentCalendar.getTime()));
		} catch (ParseException e) {
			scheduleItem.setDate(sdf1.format(new Date()));
			e.printStackTrace();
		}// 日期
		// Hour and minute come from the shown time as well: the card's own, or the one picked.
		scheduleItem.setHour(String.valueOf(currentCalendar.get(Calendar.HOUR_OF_DAY)));// 小时
		// String.valueOf adds no zero padding: a shown time of 09:05 gives hour "9" and minute
		// "5".
		scheduleItem.setMinute(String.valueOf(currentCalendar.get(Calendar.MINUTE)));// 分钟
		scheduleItem.setPosttype("publish");
		// 没有地址协议中默认为空
		if (!tv_location.getText().toString().equals(getResources().getString(R.string.reading_location))) {
			scheduleItem.setLocation(tv_location.getText().toString());
		}
		// After a place search that returns no ids, the getIntExtra defaults make them "0", which
		// is not empty and is still written.
		if (!TextUtils.isEmpty(ModuleTypeId)) {
			scheduleItem.setModuletypeid(ModuleTypeId);
		}
		if (!TextUtils.isEmpty(ModuleId)) {
			scheduleItem.setModuleid(ModuleId);
		}
		scheduleItem.setDescription(travels_content);
		// Inverse of the mapping in init_view: false gives "1", true gives "2".
		scheduleItem.setAuthorize(!authorize ? "1" : "2");
		// The last entry of the shared list is removed before copying, matching onItemClick, where
		// the last grid position opens the image folder; with one entry or none the card keeps its
		// previous images.
		if (Bimp.tempSelectBitmap.size() > 1) {
			Bimp.tempSelectBitmap.remove(Bimp.tempSelectBitmap.size() - 1);
			scheduleItem.setUploadImages(new ArrayList<ImageItem>(Bimp.tempSelectBitmap));
		}
		MyLogger.i(scheduleItem.toString());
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
			// The window is built once and reused; a second tap on the time closes it instead of
			// showing it again.
			if (datePickerWindow == null) {
				datePickerWindow = new TimerPickerWindow(mContext, handler);
			}
			if (datePickerWindow.isShowing()) {
				datePickerWindow.dismiss();
				return;
			}
			datePickerWindow.showAtLocation(tv_time);
			break;

		case R.id.ll_map:
			Intent intent = new Intent();
			intent.setClass(mContext, LocationSearchActivity.class);
			// The current fix, if there is one, is passed as strings so the place search can start
			// near it.
			if (mBaiduMap.getLocationData() != null) {
				intent.putExtra("Lat", String.valueOf(mBaiduMap.getLocationData().latitude));
				intent.putExtra("Lng", String.valueOf(mBaiduMap.getLocationData().longitude));
			}
			startActivityForResult(intent, REQ_GPS);
			break;

		case R.id.iv_lock:
			// Icon and label are set for the new state before the flag flips.
			if (authorize) {
				iv_lock.setImageResource(R.drawable.icon_unlock);
				tv_lock.setText("所有人可见");
			} else {
				iv_lock.setImageResource(R.drawable.icon_lock);
				tv_lock.setText("仅我可见");
			}
			authorize = !authorize;
			break;

		case R.id.btn_del:
			DialogUtils.delPageCardDialog(mContext, handler, "你确定要删除该页卡？");
			break;

		case R.id.tv_cancle:
			// An enabled confirm counts as unsaved content, so leaving asks first through the exit
			// dialog, which answers through handler.
			if (tv_confirm.isEnabled()) {
				DialogUtils.showPagecardExit(mContext, handler);
			} else {
				finish();
			}
			break;

		case R.id.tv_confirm:
			Utils.hideInput(et_travels_content);
			confirmShedule();
			break;
		}

	}

	public void onBackPressed() {
		// Back closes an open time picker first; only a later press may leave or ask about
		// leaving.
		if (datePickerWindow != null && datePickerWindow.isShowing()) {
			datePickerWindow.dismiss();
		} else {
			if (tv_confirm.isEnabled()) {
				DialogUtils.showPagecardExit(mContext, handler);
			} else {
				super.onBackPressed();
			}
		}
	};

	@Override
	public void finish() {
		super.finish();
		// Applies the exit animation on every finish, including those from the handler and the
		// delete callback.
		this.overridePendingTransition(0, R.anim.in_from_right);

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Confirm is disabled only when all three hold: no text, at most one entry in the shared
		// list, and the place still the placeholder. Only text edits call this, so onResume
		// repeats the check for photo and place changes.
		if (TextUtils.isEmpty(s.toString()) && Bimp.tempSelectBitmap.size() <= 1
				&& tv_location.getText().toString().equals(getResources().getString(R.string.reading_location))) {
			tv_confirm.setEnabled(false);
			tv_confirm.setTextColor(mContext.getResources().getColor(R.color.text_grey));
		} else {
			tv_confirm.setEnabled(true);
			tv_confirm.setTextColor(mContext.getResources().getColor(R.color.white));
		}
	}

	@Override
	protected void onDestroy() {
		MyLogger.i(TAG, "onDestroy");
		// Location updates and the location layer stop before the map view is destroyed; mMapView
		// is then nulled so late location callbacks return early.
		unregisterReceiver(sdkReceiver);
		// 退出时销毁定位
		mLocClient.stop();
		// 关闭定位图层
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
		// Empties the shared photo list so the next editor starts without these photos.
		Bimp.tempSelectBitmap.clear();
		if (dbHelper != null) {
			dbHelper.close();
		}
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		// 关闭时间选择窗口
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
		// Same rule as afterTextChanged, with trimmed text; it picks up photo and place changes
		// made in other screens.
		if (TextUtils.isEmpty(et_travels_content.getText().toString().trim()) && Bimp.tempSelectBitmap.size() <= 1
				&& tv_location.getText().toString().equals(getResources().getString(R.string.reading_location))) {
			tv_confirm.setEnabled(false);
			tv_confirm.setTextColor(mContext.getResources().getColor(R.color.text_grey));
		} else {
			tv_confirm.setEnabled(true);
			tv_confirm.setTextColor(mContext.getResources().getColor(R.color.white));
		}
		super.onResume();
	}

	private void deleteScheduleitem(String id) {
		startProgressDialog();
		String url = new HttpActions(mContext).delete_scheduleitem(id);
		MyLogger.i(url);
		// Only one delete request is kept; a pending one is cancelled before the new one replaces
		// it.
		if (delRequest != null) {
			delRequest.cancel();
			delRequest = null;
		}
		// The id is put into the URL built by HttpActions; the request is a GET with no body.
		delRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				MyLogger.i(response.toString());
				try {
					// The server answers with a Status flag and a Message; a missing Status reads
					// as false, so the message is shown.
					boolean Status = response.optBoolean("Status");
					String message = response.optString("Message");
					if (Status) {
						ToastUtils.show(mContext, "页卡删除成功");
						Intent intent = new Intent(ComParams.PAGECARD_MODIFY);
						// Sent as a global broadcast, not through LocalBroadcastManager as the
						// upload start is.
						sendBroadcast(intent);
						finish();
					} else {
						ToastUtils.show(mContext, message + "");
					}
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
				// The dialog closes after either outcome of the response, also when a parse error
				// was caught.
				stopProgressDialog();
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				String err = error.getMessage();
				MyLogger.e(TAG, "err : " + err);
				stopProgressDialog();
			}
		});
		AppVarManager.getInstance().getmRequestQueue().add(delRequest);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A canceled result matters only for the preview, which can have changed the shared list,
		// so the grid is refreshed from it.
		if (resultCode == Activity.RESULT_CANCELED) {
			switch (requestCode) {
			case REQ_SHOW_IMG: // 删除图片
				adapter.setData(Bimp.tempSelectBitmap);
				adapter.notifyDataSetChanged();
				break;
			}
		} else if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQ_IMAGE_FOLDER:
				adapter.setData(Bimp.tempSelectBitmap);
				adapter.notifyDataSetChanged();
				break;
			case REQ_SHOW_IMG:
				adapter.setData(Bimp.tempSelectBitmap);
				adapter.notifyDataSetChanged();
				break;
			case REQ_GPS:
				location = data.getStringExtra("location");
				ModuleId = String.valueOf(data.getIntExtra("ModuleId", 0));
				ModuleTypeId = String.valueOf(data.getIntExtra("ModuleTypeId", 0));
				// An empty place name leaves the current location text unchanged.
				if (!TextUtils.isEmpty(location)) {
					tv_location.setText(location);
				}
				break;

			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The last position opens the image folder; any other opens the preview at that index.
		if (position == Bimp.tempSelectBitmap.size() - 1) {
			Utils.startActivityForResult(mContext, ImageFolderActivity.class, REQ_IMAGE_FOLDER);
		} else {
			Intent intent = new Intent();
			intent.putExtra("index", position);
			intent.setClass(mContext, PreviewSelectPhotosActivity.class);
			startActivityForResult(intent, REQ_SHOW_IMG);
		}
	}

	// 草稿箱保存
	private void save2Drafts(TravelNoteParams travelNoteParams) {
		// Earlier drafts of the same card are removed first, so saving twice leaves one draft.
		checkSingle(travelNoteParams);
		ToastUtils.show(mContext, "已保存至草稿箱");
		Random random = new Random();
		// Example: for nextInt() = 1234567, 1234567 % 900000 = 334567, plus 100000 gives 434567.
		// This one id ties the note to its images.
		int flagId = Math.abs((random.nextInt())) % 900000 + 100000; // 关联本身ID，删除时使用
		if (!CollectionUtil.isEmpty(travelNoteParams.getUploadImages())) {
			for (int i = 0; i < travelNoteParams.getUploadImages().size(); i++) {
				travelNoteParams.getUploadImages().get(i).setFlagId(String.valueOf(flagId));
				try {
					// A failed image insert is logged and the loop carries on with the next image.
					imgDao.create(travelNoteParams.getUploadImages().get(i));
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}

		}
		travelNoteParams.setFlagId(String.valueOf(flagId));
		try {
			noteDao.create(travelNoteParams);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		Intent brocastIntent = new Intent(ComParams.UPLOAD_NOTE_FINISH);
		// Sent after the note insert, even if an insert failed.
		sendBroadcast(brocastIntent);
	}

	// 如果存在--先删除再覆盖
	private void checkSingle(TravelNoteParams travelNoteParams) {
		List<TravelNoteParams> noteParams = null;
		List<ImageItem> imageItems = null;
		try {
			// Loads every note and image and filters them in memory.
			noteParams = noteDao.queryForAll();
			imageItems = imgDao.queryForAll();
			for (TravelNoteParams tParams : noteParams) {
				// A draft matches when both its travel note id and its schedule item id are equal;
				// its images are found through the shared flag id and deleted with it.
				if (tParams.getTravelnotes_id().equals(travelNoteParams.getTravelnotes_id())
						&& tParams.getScheduleitemid().equals(travelNoteParams.getScheduleitemid())) {
					noteDao.delete(tParams);
					for (ImageItem imageItem : imageItems) {
						if (imageItem.getFlagId().equals(tParams.getFlagId())) {
							imgDao.delete(imageItem);
						}
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				// Message 100 carries the picked Calendar, which becomes the time used on confirm.
				currentCalendar = (Calendar) msg.obj;
				tv_time.setText(sdf.format(currentCalendar.getTime()));
				break;

			case 1:
			// Codes 1 and 102 delete the card on the server by its schedule item id.
			case 102:
				ModifyPageCardActivity.this.deleteScheduleitem(scheduleItem.getScheduleitemid());
				break;

			case 3001:
				// 3001 saves the edited card as a draft: it is first filled from the screen, then
				// stored, then the screen closes.
				confirmTravelNote();
				ModifyPageCardActivity.this.save2Drafts(scheduleItem);
				finish();
				break;

			case 101:
			// 101 and 3002 leave without saving.
			case 3002:
				finish();
				break;
			}

		}

	};

	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation bdLocation) {
			// map view 销毁后不在处理新接收的位置
			if (bdLocation == null || mMapView == null)
				return;
			// Every fix moves the location marker; the direction is fixed at 100.
			MyLocationData locData = new MyLocationData.Builder().accuracy(bdLocation.getRadius())
					.direction(100).latitude(bdLocation.getLatitude()).longitude(bdLocation.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			// Only the first fix recenters the map; later fixes leave the view where it is.
			if (isFirstLoc) {
				isFirstLoc = false;
				LatLng ll = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.animateMapStatus(u);
			}

		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	private void startProgressDialog() {
		// A dialog is built once per show cycle; stopProgressDialog nulls it, so the next start
		// builds a new one.
		if (progressDialog == null) {
			progressDialog = MyProgressDialog.show(mContext);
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

	private BroadcastReceiver sdkReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String s = intent.getAction();
			MyLogger.d(TAG, "action: " + s);
			// The permission and error_code cases add the action text to the message; for
			// error_code every extra is also logged as a string.
			if (s.equals("permission check error")) {
				ToastUtils.show(context, getString(R.string.bsdz_baidumap_init_error) + s);
			} else if (s.equals("network error")) {
				ToastUtils.show(context, getString(R.string.bsdz_baidumap_init_error));
			} else if (s.equals("error_code")) {
				ToastUtils.show(context, getString(R.string.bsdz_baidumap_init_error) + s);
				Bundle bundle = intent.getExtras();
				for (String key : bundle.keySet()) {
					MyLogger.d(TAG, "key = " + key + " value = " + bundle.getString(key));
				}
			}
		}
	};

}
