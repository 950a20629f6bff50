/*
 * Lets the user add a place from a name, a category picked in a drop-down CategoryWindow, and an
 * address. The steps pass through one Handler. The window reports a pick as message 100. OK
 * geocodes the address, and the geocoder listener stores lat/lng and posts 101, or 102 on failure.
 * Message 101 starts CreateModuleAsynTask, and 1001 returns the new place to the caller as an
 * activity result. The fields name, address, index, lat and lng carry state between these steps.
 */
package cn.rentevo.xiangyo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rentevo.xiangyo.asynctasks.CreateModuleAsynTask;
import cn.rentevo.xiangyo.bean.CommonRspInfo;
import cn.rentevo.xiangyo.common.AppVarManager;
import cn.rentevo.xiangyo.common.MyLogger;
import cn.rentevo.xiangyo.utils.ToastUtils;
import cn.rentevo.xiangyo.view.CategoryWindow;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

public class AdAddressActivity extends BaseActivity implements
		View.OnClickListener
{

	private ImageView head_back;
	private TextView head_title;
	private EditText et_name, et_category, et_address;
	private Button btn_ok;
	private Context mContext;
	/**
	 * Category type id sent with the new place. It stays 0 if no category is picked, since OK does
	 * not check the category field.
	 */
	private int index = 0;
	private CategoryWindow categoryWindow;
	private String name, category, address;
	private GeoCoder mSearch = null;
	/**
	 * Written by the geocode callback and read later by messages 101 and 1001.
	 */
	private double lat, lng;

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_address);
		init_view();

		init_map();
	}

	private void init_map()
	{
		// 初始化搜索模块，注册事件监听
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(listener);
	}

	private void init_view()
	{

		mContext = this;
		head_back = (ImageView) findViewById(R.id.head_back);
		head_title = (TextView) findViewById(R.id.head_title);
		et_name = (EditText) findViewById(R.id.et_name);
		et_category = (EditText) findViewById(R.id.et_category);
		et_address = (EditText) findViewById(R.id.et_address);
		btn_ok = (Button) findViewById(R.id.btn_ok);

		head_back.setOnClickListener(this);
		et_category.setOnClickListener(this);
		btn_ok.setOnClickListener(this);

		head_title.setText("我在这里");

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.head_back:
			finish();
			break;
		case R.id.et_category:
			// The window is built on the first tap and then reused. Later taps toggle it, so one
			// tap opens it and the next one closes it.
			if (categoryWindow == null)
			{
				categoryWindow = new CategoryWindow(mContext, handler);
				categoryWindow.showAsDropDown(et_category);
			} else
			{
				if (categoryWindow.isShowing())
				{
					categoryWindow.dismiss();
				} else
				{
					categoryWindow.showAsDropDown(et_category);
				}

			}

			break;
		case R.id.btn_ok:

			// Copied into fields here because the handler reads them after the asynchronous
			// geocode returns.
			name = et_name.getText().toString();
			category = et_category.getText().toString();
			address = et_address.getText().toString();

			if (TextUtils.isEmpty(name))
			{
				ToastUtils.show(mContext, "地点名字不能为空");
				return;
			}
			if (TextUtils.isEmpty(address))
			{
				ToastUtils.show(mContext, "地址不能为空");
				return;
			}

			// The lookup is scoped to one fixed city, so an address elsewhere can end in the
			// failure message 102.
			mSearch.geocode(new GeoCodeOption().city("上海").address(address));

			break;
		default:
			break;
		}

	}

	OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener()
	{
		public void onGetGeoCodeResult(GeoCodeResult result)
		{
			// A null result or any error code counts as no match. Only a clean result sets lat and
			// lng.
			if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR)
			{
				// 没有检索到结果
				MyLogger.i(TAG, "onGetGeoCodeResult 没有检索到结果 ");
				handler.sendEmptyMessage(102);

			} else
			{

				lat = result.getLocation().latitude;
				lng = result.getLocation().longitude;

				MyLogger.i(TAG, "address result: " + " lat" + lat + " lng: "
						+ lng);
				handler.sendEmptyMessage(101);
			}
		}

		@Override
		public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseResult)
		{
		}
	};

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler()
	{

		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 100:
				String type = (String) msg.obj;
				// CategoryWindow gives the entry's position 0-4; module types count from 1 (景点 1, 酒店 2, 美食 3, 娱乐 4, 购物 5)
				index = msg.arg1 + 1;
				et_category.setText(type);
				break;

			case 101:
				String userId = AppVarManager.getInstance().getLoginInfo()
						.getUserId();
				CreateModuleAsynTask task_create = new CreateModuleAsynTask(
						mContext, handler);
				// The arguments go in this order: type id, name, latitude, longitude, address,
				// user id. The coordinates are sent as decimal strings, for example "31.23".
				task_create.execute(String.valueOf(index), name,
						String.valueOf(lat), String.valueOf(lng), address,
						userId);

				break;
			case 102:
			case 1002:
				ToastUtils.show(mContext, "目的地创建失败！");
				break;
			case 1001:
				CommonRspInfo info = (CommonRspInfo) msg.obj;
				// An empty server message becomes "0". A message of "57" gives ModuleId 57, and an
				// empty one gives ModuleId 0.
				String res = TextUtils.isEmpty(info.getMessage()) ? "0" : info
						.getMessage();
				ToastUtils.show(mContext, "目的地创建成功");
				Intent intent = new Intent();
				intent.putExtra("location", name);
				intent.putExtra("ModuleTypeId", index);
				intent.putExtra("ModuleId", Integer.parseInt(res));
				intent.putExtra("Lat", String.valueOf(lat));
				intent.putExtra("Lng", String.valueOf(lng));

				// The caller receives location as a string, ModuleTypeId and ModuleId as ints, and
				// Lat/Lng as strings.
				setResult(Activity.RESULT_OK, intent);
				finish();
				break;
			}
		};
	};

	@Override
	protected void onDestroy()
	{
		// Releases the geocoder created in init_map before the base class tears the activity down.
		mSearch.destroy();
		super.onDestroy();
	}
}
