/*
 * Looks up check-in places on the server: nearby ones for the "Lat"/"Lng" extras as soon as the
 * screen opens, or ones matching typed keywords. Both paths go through search, which keeps a
 * single Volley request in mRequest and replaces the shown list with each answer. Tapping a result
 * returns its name and numeric ids. A place created in AdAddressActivity is returned the same way.
 */
package cn.rentevo.xiangyo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.rentevo.xiangyo.adapter.AddressListAdapter;
import cn.rentevo.xiangyo.bean.GPSListBean;
import cn.rentevo.xiangyo.common.AppVarManager;
import cn.rentevo.xiangyo.common.MyLogger;
import cn.rentevo.xiangyo.request.HttpActions;
import cn.rentevo.xiangyo.utils.Utils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 签到地点：附近的地点（传入Lat、Lng时）或按名字搜索，选中后返回
 * location（名字）、ModuleId、ModuleTypeId；找不到时在AdAddressActivity中添加新地点
 */
public class LocationSearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private static final int REQ_ADD_ADDRESS = 1;
	/**
	 * Both request paths ask only for page 1 with this size; nothing requests later pages.
	 */
	private static final int PAGE_SIZE = 20;
	private ImageView head_back;
	private TextView head_title, tv_add_address, tv_default;
	private EditText et_search;
	private Button btn_search;
	private ListView listView;
	private AddressListAdapter adapter;
	/**
	 * Backing list shared with AddressListAdapter. It is changed in place and the adapter is
	 * notified, so positions in onItemClick match the rows on screen.
	 */
	private List<GPSListBean> mDatas = new ArrayList<GPSListBean>();
	private JsonArrayRequest mRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location_search);
		init_view();

		String lat = getIntent().getStringExtra("Lat");
		String lng = getIntent().getStringExtra("Lng");
		// Both coordinates must be non-empty. Otherwise the list stays blank until the user
		// searches.
		if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
			search(new HttpActions(this).searchGPS(lat, lng, 1, PAGE_SIZE));
		}
	}

	private void init_view() {
		head_back = (ImageView) findViewById(R.id.head_back);
		head_title = (TextView) findViewById(R.id.head_title);
		tv_add_address = (TextView) findViewById(R.id.tv_add_address);
		tv_default = (TextView) findViewById(R.id.tv_default);
		et_search = (EditText) findViewById(R.id.et_search);
		btn_search = (Button) findViewById(R.id.btn_search);
		listView = (ListView) findViewById(R.id.listView);

		head_title.setText("我在这里");
		adapter = new AddressListAdapter(this, mDatas);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		head_back.setOnClickListener(this);
		tv_add_address.setOnClickListener(this);
		btn_search.setOnClickListener(this);
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The keyboard's search key runs the same path as the search button. Other editor
				// actions return false so their default handling still applies.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					searchKeywords();
					return true;
				}
				return false;
			}
		});
	}

	private void searchKeywords() {
		String keywords = et_search.getText().toString().trim();
		// Blank or whitespace-only input sends no request.
		if (TextUtils.isEmpty(keywords)) {
			return;
		}
		Utils.hideInput(et_search);
		// This endpoint takes page and size as strings, while searchGPS takes them as ints.
		search(new HttpActions(this).searchAddress(keywords, "1", String.valueOf(PAGE_SIZE)));
	}

	private void search(String url) {
		MyLogger.i(url);
		// A newer search cancels the older request, so a late reply cannot overwrite newer
		// results.
		if (mRequest != null) {
			mRequest.cancel();
			mRequest = null;
		}
		mRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
			@Override
			public void onResponse(JSONArray response) {
				// The list is cleared before parsing, so a reply that fails to parse shows as an
				// empty result with the default text.
				mDatas.clear();
				try {
					List<GPSListBean> list = new Gson().fromJson(response.toString(),
							new TypeToken<List<GPSListBean>>() {
							}.getType());
					if (list != null) {
						mDatas.addAll(list);
					}
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
				tv_default.setVisibility(mDatas.isEmpty() ? View.VISIBLE : View.GONE);
				adapter.notifyDataSetChanged();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				MyLogger.e(TAG, "err : " + error.getMessage());
				// On a network error the previous results stay on screen; the default text appears
				// only if the list was already empty.
				tv_default.setVisibility(mDatas.isEmpty() ? View.VISIBLE : View.GONE);
			}
		});
		AppVarManager.getInstance().getmRequestQueue().add(mRequest);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_back:
			finish();
			break;
		case R.id.btn_search:
			searchKeywords();
			break;
		case R.id.tv_add_address:
			startActivityForResult(new Intent(this, AdAddressActivity.class), REQ_ADD_ADDRESS);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GPSListBean bean = mDatas.get(position);
		Intent intent = new Intent();
		intent.putExtra("location", bean.getName());
		// Ids arrive as strings and are returned as ints through toInt.
		intent.putExtra("ModuleId", toInt(bean.getId()));
		intent.putExtra("ModuleTypeId", toInt(bean.getModuleTypeId()));
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Parses a decimal id and returns 0 for null, empty or non-numeric text; for example "37"
	 * gives 37 and "" gives 0.
	 */
	private int toInt(String value) {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 新建的地点直接作为选中的地点返回
		if (requestCode == REQ_ADD_ADDRESS && resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling keeps a pending reply from updating the views after the screen is gone.
		if (mRequest != null) {
			mRequest.cancel();
		}
		super.onDestroy();
	}
}
