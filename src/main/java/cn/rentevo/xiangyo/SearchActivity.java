/*
 * Runs a keyword search across travel notes, destinations and users, and keeps a local history of
 * past keywords. A search starts when Enter is pressed in the box or a history row is tapped. The
 * keyword is saved to the history table and handed to SearchInfoCountAsynTask along with the
 * handler. A 1001 message carrying a SearchInfoCountBean then triggers getData, which fetches
 * results over Volley and parses them into the shared data fields. Message 1 pushes those fields
 * into whichever tab fragments exist and reveals the results. Focus on the search box swaps the
 * results for the history list, and moving focus to topView swaps them back.
 */
package cn.rentevo.xiangyo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import cn.rentevo.xiangyo.adapter.SerachHostoryAdapter;
import cn.rentevo.xiangyo.asynctasks.SearchInfoCountAsynTask;
import cn.rentevo.xiangyo.bean.GetUserInfoBean;
import cn.rentevo.xiangyo.bean.ProvincesTravelsBean;
import cn.rentevo.xiangyo.bean.SearchDestinationBean;
import cn.rentevo.xiangyo.bean.SearchHistory;
import cn.rentevo.xiangyo.bean.SearchInfoCountBean;
import cn.rentevo.xiangyo.bean.SearchProvinceBean;
import cn.rentevo.xiangyo.common.AppVarManager;
import cn.rentevo.xiangyo.common.MyLogger;
import cn.rentevo.xiangyo.db.DatabaseHelper;
import cn.rentevo.xiangyo.fragment.BaseFragment;
import cn.rentevo.xiangyo.fragment.SearchDestinationFragment;
import cn.rentevo.xiangyo.fragment.SearchTravelNoteFragment;
import cn.rentevo.xiangyo.fragment.SearchUserFragment;
import cn.rentevo.xiangyo.request.HttpActions;
import cn.rentevo.xiangyo.utils.ToastUtils;

import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class SearchActivity extends BaseActivity implements OnClickListener, OnCheckedChangeListener {

	private Context mContext;

	private TextView tv_cancle;

	private RadioGroup tabs;

	private EditText et_keyword;
	/**
	 * The request still in flight, kept so getData can cancel it before issuing a new one.
	 */
	private JsonObjectRequest mRequest;
	private String userId;
	/**
	 * These three lists are replaced wholesale by each response, never edited in place, so
	 * fragments are refreshed through setData rather than by sharing the list.
	 */
	private List<ProvincesTravelsBean> travelsDatas = new ArrayList<ProvincesTravelsBean>();
	private List<SearchDestinationBean> destinationDatas = new ArrayList<SearchDestinationBean>();
	/**
	 * Unlike the three lists, the province and city results stay null when the response lacks
	 * them.
	 */
	private SearchProvinceBean searchProvinceData;
	private SearchProvinceBean searchCityData;
	private List<GetUserInfoBean> userDatas = new ArrayList<GetUserInfoBean>();
	/**
	 * Only logged here; the count result matters mainly as the trigger for getData.
	 */
	private SearchInfoCountBean infoCount;
	private String keyword;
	private LinearLayout findLayout;
	private SearchTravelNoteFragment travelsFragment;
	private SearchDestinationFragment destinationFragment;
	private SearchUserFragment userFragment;
	private BaseFragment mCurrent;
	private Dao<SearchHistory, Integer> searchDao = null;
	/**
	 * Paging values are never changed in this class, so every request asks for page 0 with 20
	 * items.
	 */
	private int pages = 0;
	private int size = 20;
	/**
	 * Replaced by a fresh query each time the search box gains focus; item clicks index into
	 * whatever list was loaded then.
	 */
	private List<SearchHistory> historys = new ArrayList<SearchHistory>();

	private ListView historyList;

	private SerachHostoryAdapter historyAdapter;

	private InputMethodManager imm;

	/**
	 * Receives focus whenever the search box should lose it, which fires the focus listener's
	 * hide-history branch.
	 */
	private View topView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		// initView must run first, because initData writes to et_keyword and may call getData.
		initView();
		initData();
	}

	/**
	 * A keyword passed in the intent is searched at once through getData, skipping the count task
	 * and the history record.
	 */
	private void initData() {
		keyword = getIntent().getStringExtra("keyword");
		if (!TextUtils.isEmpty(keyword)) {
			et_keyword.setText(keyword);
			getData();
		}

	}

	private void initView() {
		mContext = this;
		tabs = (RadioGroup) findViewById(R.id.tabs);
		tabs.setOnCheckedChangeListener(this);
		// The listener is registered first, so this check runs onCheckedChanged immediately and
		// adds the travels fragment with the still-empty lists.
		tabs.check(R.id.rb_travels);
		et_keyword = (EditText) findViewById(R.id.et_search);
		tv_cancle = (TextView) findViewById(R.id.tv_cancle);
		findLayout = (LinearLayout) findViewById(R.id.ll_find);
		historyList = (ListView) findViewById(R.id.history_list);
		topView = findViewById(R.id.search_layout);
		tv_cancle.setOnClickListener(this);

		historyAdapter = new SerachHostoryAdapter(mContext, historys);
		historyList.setAdapter(historyAdapter);

		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		et_keyword.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View arg0, int keyCode, KeyEvent event) {
				// Enter produces both a down and an up event; filtering on ACTION_UP runs the
				// search once. Returning false leaves the key unconsumed.
				if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_UP)) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(SearchActivity.this.getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					keyword = et_keyword.getText().toString();
					if (!TextUtils.isEmpty(keyword)) {

						// Any stored row equal to this one under SearchHistory.equals is deleted
						// before the insert, so a repeated keyword is stored again with the new
						// timestamp rather than piling up.
						final SearchHistory search = new SearchHistory(keyword, String.valueOf(System
								.currentTimeMillis()));
						// A fresh helper is opened per search and closed in finally; an
						// SQLException is only printed, and the search still goes ahead.
						DatabaseHelper db = new DatabaseHelper(mContext);
						try {
							searchDao = db.getSearchHistoryDao();
							List<SearchHistory> histories = searchDao.queryForAll();
							for (int i = 0; i < histories.size(); i++) {
								if (histories.get(i).equals(search)) {
									searchDao.delete(histories.get(i));
								}
							}
							searchDao.create(search);
						} catch (SQLException e) {
							e.printStackTrace();
						} finally {
							db.close();
						}

						// Moving focus off the search box makes its focus listener hide the
						// history and show the tabs and results.
						topView.setFocusable(true);
						topView.setFocusableInTouchMode(true);
						topView.requestFocus();
						// Results arrive indirectly: the 1001 message from this task leads to
						// getData.
						new SearchInfoCountAsynTask(mContext, handler).execute(keyword);
					} else {
						ToastUtils.show(mContext, "关键字不能为空");
					}
				}
				return false;
			}
		});

		et_keyword.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View arg0, boolean hasFocus) {
				// Each time the box gains focus the full history is re-read, sorted with
				// SearchHistory's ordering and given to the adapter.
				if (hasFocus) {
					tabs.setVisibility(View.GONE);
					findLayout.setVisibility(View.GONE);
					historyList.setVisibility(View.VISIBLE);
					DatabaseHelper dbHelper = new DatabaseHelper(mContext);
					try {
						searchDao = dbHelper.getSearchHistoryDao();
						// If the query fails, historys keeps its previous contents.
						historys = searchDao.queryForAll();
					} catch (SQLException e) {
						e.printStackTrace();
					} finally {
						dbHelper.close();
					}
					MyLogger.i("historys.size()=" + historys.size());
					Collections.sort(historys);
					historyAdapter.setData(historys);
					historyAdapter.notifyDataSetChanged();
				} else {
					tabs.setVisibility(View.VISIBLE);
					findLayout.setVisibility(View.VISIBLE);
					historyList.setVisibility(View.GONE);
				}
			}
		});

		historyList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
				// position 0 is not a history entry; entries start at index 1
				if (position != 0) {
					// Row positions are offset by one, so tapping row 3 reads historys.get(2). The
					// keyword is re-saved with a new timestamp, just as for a typed search.
					SearchHistory search = new SearchHistory(historys.get(position - 1).getKeyWord(),
							String.valueOf(System.currentTimeMillis()));
					DatabaseHelper db = new DatabaseHelper(mContext);
					try {
						searchDao = db.getSearchHistoryDao();
						List<SearchHistory> histories = searchDao.queryForAll();
						for (int i = 0; i < histories.size(); i++) {
							if (histories.get(i).equals(search)) {
								searchDao.delete(histories.get(i));
							}
						}
						searchDao.create(search);
					} catch (SQLException e) {
						e.printStackTrace();
					} finally {
						db.close();
					}
					// Setting the text afterwards does not go through the key listener, so no
					// second search starts.
					keyword = historys.get(position - 1).getKeyWord();
					new SearchInfoCountAsynTask(mContext, handler).execute(keyword);
					et_keyword.setText(keyword);
					topView.setFocusable(true);
					topView.setFocusableInTouchMode(true);
					topView.requestFocus();
				}
			}
		});
	}

	/**
	 * Created on the UI thread in a field initializer, so both message kinds are handled on the
	 * main thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1001:
				infoCount = (SearchInfoCountBean) msg.obj;
				MyLogger.i("message:" + infoCount.getDestinationCount());
				getData();
				break;
			// Only fragments already created get the new data; a tab first opened later is built
			// in onCheckedChanged from these same fields.
			case 1:
				if (travelsFragment != null) {
					travelsFragment.setData(travelsDatas);
				}
				if (destinationFragment != null) {
					destinationFragment.setData(destinationDatas, searchProvinceData, searchCityData);
				}
				if (userFragment != null) {
					userFragment.setData(userDatas);
				}
				// The results are also revealed here in case the history list was still showing.
				tabs.setVisibility(View.VISIBLE);
				findLayout.setVisibility(View.VISIBLE);
				historyList.setVisibility(View.GONE);

				break;
			}
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cancle:
			// The keyboard is hidden and the activity finished together, 50 ms after the tap.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					imm.hideSoftInputFromWindow(et_keyword.getWindowToken(), 0);
					finish();
				}
			}, 50);

			break;

		default:
			break;
		}
	}

	/**
	 * Signed-out users are sent as user id "0"; the URL combines that id, the keyword and the
	 * fixed paging values.
	 */
	private void getData() {
		if (AppVarManager.getInstance().getLoginInfo() == null) {
			userId = "0";
		} else {
			userId = AppVarManager.getInstance().getLoginInfo().getUserId();
		}
		String url = new HttpActions(mContext).getSearchInfo(userId, keyword, String.valueOf(pages),
				String.valueOf(size));
		// Cancelling the earlier request keeps a slower, older response from overwriting newer
		// results.
		if (mRequest != null) {
			mRequest.cancel();
			mRequest = null;
		}
		MyLogger.i("url:" + url);
		mRequest = new JsonObjectRequest(Method.GET, url, null, new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {

				MyLogger.i(response.toString());

				try {
					// A missing key makes optString return "", which Gson turns into null; that is
					// why the three lists are defaulted below, while province and city may stay
					// null.
					travelsDatas = new Gson().fromJson(response.optString("Travelnotes"),
							new TypeToken<List<ProvincesTravelsBean>>() {
							}.getType());
					destinationDatas = new Gson().fromJson(response.optString("Destinations"),
							new TypeToken<List<SearchDestinationBean>>() {
							}.getType());
					userDatas = new Gson().fromJson(response.optString("Users"), new TypeToken<List<GetUserInfoBean>>() {
					}.getType());
					searchProvinceData = new Gson().fromJson(response.optString("Province"),
							new TypeToken<SearchProvinceBean>() {
							}.getType());
					searchCityData = new Gson().fromJson(response.optString("City"),
							new TypeToken<SearchProvinceBean>() {
							}.getType());
					if (travelsDatas == null) {
						travelsDatas = new ArrayList<ProvincesTravelsBean>();
					}
					if (destinationDatas == null) {
						destinationDatas = new ArrayList<SearchDestinationBean>();
					}
					if (userDatas == null) {
						userDatas = new ArrayList<GetUserInfoBean>();
					}
					MyLogger.i("travelsDatas:" + travelsDatas.size());
					MyLogger.i("destinationDatas:" + destinationDatas.size());
					MyLogger.i("userDatas:" + userDatas.size());

					// The fragments are refreshed through the handler's message 1 rather than from
					// here.
					handler.sendEmptyMessage(1);

				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}

			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Network errors are only logged; the user sees no change.
				String err = error.getMessage();
				MyLogger.e(TAG, "err : " + err);
			}
		});

		AppVarManager.getInstance().getmRequestQueue().add(mRequest);

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();
		if (mCurrent != null) {
			ft.hide(mCurrent);
		}
		switch (checkedId) {
		case R.id.rb_travels:
			if (travelsFragment != null) {
				ft.show(travelsFragment);
			} else {
				travelsFragment = new SearchTravelNoteFragment(travelsDatas);
				ft.add(R.id.ll_find, travelsFragment);
			}
			mCurrent = travelsFragment;
			tabs.setBackgroundResource(R.drawable.tab_1);
			break;
		case R.id.rb_destination:
			if (destinationFragment != null) {
				ft.show(destinationFragment);
			} else {
				destinationFragment = new SearchDestinationFragment(destinationDatas, searchProvinceData, searchCityData);
				ft.add(R.id.ll_find, destinationFragment);
			}
			mCurrent = destinationFragment;
			tabs.setBackgroundResource(R.drawable.tab_2);
			break;
		case R.id.rb_user:
			if (userFragment != null) {
				ft.show(userFragment);
			} else {
				userFragment = new SearchUserFragment(userDatas);
				ft.add(R.id.ll_find, userFragment);
			}
			mCurrent = userFragment;
			tabs.setBackgroundResource(R.drawable.tab_3);
			break;
		}
		// Does not throw if state was already saved, at the cost of possibly losing this change on
		// restore.
		ft.commitAllowingStateLoss();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open history list and returns focus to topView; otherwise it
		// finishes. Either way the key is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (historyList.getVisibility() == View.VISIBLE) {
				historyList.setVisibility(View.GONE);
				tabs.setVisibility(View.VISIBLE);
				findLayout.setVisibility(View.VISIBLE);
				topView.setFocusable(true);
				topView.setFocusableInTouchMode(true);
				topView.requestFocus();
			} else {
				finish();
			}
			return true;
		}
		return false;
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, R.anim.activity_close);
	}
}
