/*
 * Shows a map centred on a coordinate handed in through the "Lat", "Lng" and "title" intent
 * extras, with the device's own position drawn on the location layer. onCreate reads the extras,
 * registers a receiver for map SDK error broadcasts, and then builds the map view, a geocoder and
 * a location client that reports about once a second. Each fix updates the location layer,
 * requests a reverse geocode of the device position, and adds a red marker at the passed
 * coordinate. Only the first fix pans the camera to that coordinate. onDestroy tears down the
 * receiver, client, map and geocoder, and nulls mMapView so late fixes are ignored.
 */
package cn.rentevo.xiangyo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rentevo.xiangyo.adapter.AddressListAdapter;
import cn.rentevo.xiangyo.bean.GPSListBean;
import cn.rentevo.xiangyo.common.MyLogger;
import cn.rentevo.xiangyo.utils.ToastUtils;
import cn.rentevo.xiangyo.view.MyListView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

import java.util.List;

public class MyBaiduMapActivtity extends BaseActivity implements View.OnClickListener{
	private MapView mMapView;
	private ImageView head_back;
	private BaiduMap mBaiduMap;
	private BaseActivity mContext;
	private MyListView listView;
	/**
	 * Raw extra strings; they are parsed with Double.parseDouble on every fix, so they must hold
	 * decimal numbers whenever a location arrives.
	 */
	private String lat,lng;
	private List<GPSListBean> mDatas;
	private String title;
	private TextView tv_title;
	private AddressListAdapter adapter;
	// 定位相关
	private LocationClient mLocClient;
	public MyLocationListenner myListener = new MyLocationListenner();
	private MyLocationConfiguration.LocationMode mCurrentMode;
	private GeoCoder mSearch = null;
	/**
	 * Cleared by the first fix so the camera pans to the passed point once, leaving later panning
	 * by the user alone.
	 */
	boolean isFirstLoc = true;// 是否首次定位

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_map);
		init_view();
		init_map();
	}
	
	private void init_view() {
		mContext = this;
		head_back = (ImageView) findViewById(R.id.head_back);
		tv_title = (TextView) findViewById(R.id.head_title);
		head_back.setOnClickListener(this);
		lat = getIntent().getStringExtra("Lat");
		lng = getIntent().getStringExtra("Lng");
		title = getIntent().getStringExtra("title");
		tv_title.setText(title);
	}
	
	@Override
	protected void onDestroy() {
	    MyLogger.i(TAG, "onDestroy");
		// Pairs with the registration done in init_map; it must run once for each onCreate, or
		// unregistering fails.
		unregisterReceiver(sdkReceiver);
		// 退出时销毁定位
		mLocClient.stop();
		// 关闭定位图层
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		// Nulling the view is what makes onReceiveLocation return early for any fix delivered
		// after this point, since the client may still call back.
		mMapView = null;
		mSearch.destroy();
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_back:
		// Both the header back icon and the cancel view simply close the screen.
		case R.id.tv_cancle_input:
			finish();
			break;
		default:
			break;
		}
	}
	
	
	@Override
	public void finish() {
		super.finish();
		// Enter animation 0 means the activity revealed underneath appears without animation,
		// while this one plays the closing animation.
		overridePendingTransition(0, R.anim.activity_close);
	}
	
	/**
	 * 初始化地图
	 */
	private void init_map() {
		/*
		 * 注册SDK广播监听者
		 */
		IntentFilter iFilter = new IntentFilter();
		// These action strings must match the ones compared in sdkReceiver exactly, or broadcasts
		// are either not received or fall through every branch.
		iFilter.addAction("permission check error");
		iFilter.addAction("network error");
		iFilter.addAction("error_code");
		registerReceiver(sdkReceiver, iFilter);
		
		initBaiduMap();
	}
	
	private BroadcastReceiver sdkReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			MyLogger.d(TAG, "action: " + action);
			if (action
					.equals("permission check error")) {
				ToastUtils.show(context, getString(R.string.bsdz_baidumap_init_error) + action);
			} else if (action
					.equals("network error")) {
				ToastUtils.show(context, getString(R.string.bsdz_baidumap_init_error));
			} else if (action
					.equals("error_code")) {
				ToastUtils.show(context, getString(R.string.bsdz_baidumap_init_error) + action);
				Bundle bundle = intent.getExtras();
				// Every extra is logged with getString, so extras that are not strings print as
				// null.
				for (String key : bundle.keySet()) {
					MyLogger.d(TAG, "key = " + key +  " value = " + bundle.getString(key));
				}
			}
		}
	};

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				adapter = new AddressListAdapter(mContext, mDatas);
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}
	
	private void initBaiduMap(){
		// 地图初始化
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		// 隐藏缩放控件
		mMapView.showZoomControls(false);
		
		// 初始化搜索模块，注册地址解析监听者
		mSearch = GeoCoder.newInstance();
		
		// 设置为中等缩放级别
		mBaiduMap.setMapStatus(MapStatusUpdateFactory
				.newMapStatus(new MapStatus.Builder().zoom(15).build()));
		
		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		// 定位初始化
		mLocClient = new LocationClient(this);
		// The listener is registered before start, so the first fix is not missed.
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		
		// 设置坐标类型
		option.setCoorType("bd09ll");
		// A 1000 ms span makes the client keep reporting about once per second instead of giving
		// one fix, which drives the repeated listener calls below.
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
		mLocClient.start();

		mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;

		// 设置定位图层的配置（定位模式，是否允许方向信息，用户自定义定位图标）
		mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				mCurrentMode, true, null));
	}
	
	/**
	 * 发起定位后的位置更新监听
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null)
				return;

			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();

			mBaiduMap.setMyLocationData(locData);
			
			LatLng ptCenter = new LatLng(location.getLatitude(), location.getLongitude());
			mSearch.reverseGeoCode(new ReverseGeoCodeOption()
					.location(ptCenter));
			
			if (isFirstLoc) {
				isFirstLoc = false;
				// Panning goes to the coordinate passed in, not to the device, so the screen opens
				// on the target place with the user's dot wherever it falls.
				double latitude = Double.parseDouble(lat);
				double longitude = Double.parseDouble(lng);
				
				LatLng ll = new LatLng(latitude, longitude);
				MapStatusUpdate u = MapStatusUpdateFactory
						.newLatLng(ll);
				mBaiduMap.animateMapStatus(u);
			}

			// addOverlay appends, so each fix adds another marker with the same icon and title at
			// the same point.
			LatLng point = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
			BitmapDescriptor bitmap = BitmapDescriptorFactory
					.fromResource(R.drawable.icon_red);
			OverlayOptions option = new MarkerOptions().position(point)
					.icon(bitmap).title(title);
			mBaiduMap.addOverlay(option);
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}
	
}
