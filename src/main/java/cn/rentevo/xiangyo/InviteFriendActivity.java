/*
 * Lets the user pick up to three people to invite, from their own paged follow list or from a
 * keyword user search, and hands the picks back to the calling screen. Server responses are parsed
 * with Gson, and the Volley callbacks pass control to the handler. Message 1 draws the follow
 * list, 2 draws search results, 3 counts one finished follow and 4 returns the result and closes.
 * friendDatas holds the selection: it starts from the intent extra, taps change it, and rows get
 * their check marks from it. Pressing the right-hand button follows each picked user of status 1
 * or 4 before finishing.
 */
package cn.rentevo.xiangyo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.rentevo.xiangyo.adapter.InviteFriendAdapter;
import cn.rentevo.xiangyo.adapter.InviteFriendResultAdapter;
import cn.rentevo.xiangyo.bean.LoginInfo;
import cn.rentevo.xiangyo.bean.MyFollowBean;
import cn.rentevo.xiangyo.bean.RecommenderUserBean;
import cn.rentevo.xiangyo.common.AppVarManager;
import cn.rentevo.xiangyo.common.MyLogger;
import cn.rentevo.xiangyo.params.ComParams;
import cn.rentevo.xiangyo.request.HttpActions;
import cn.rentevo.xiangyo.utils.CollectionUtil;
import cn.rentevo.xiangyo.utils.ToastUtils;
import cn.rentevo.xiangyo.view.PullToRefreshView;
import cn.rentevo.xiangyo.view.XiangyoLoadingBlue;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 邀请好友
 */
public class InviteFriendActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, TextWatcher {

	private ImageView head_back, iv_del;
	private TextView head_title, tv_right, tv_all;
	private Context mContext;
	private ListView listView;
	private InviteFriendAdapter adapter;
	private InviteFriendResultAdapter resultAdapter;
	/**
	 * Every follow-list row loaded so far, page after page; a header refresh empties it.
	 */
	private ArrayList<RecommenderUserBean> mDatas = new ArrayList<RecommenderUserBean>();
	private ArrayList<RecommenderUserBean> tempFriendsDatas = new ArrayList<RecommenderUserBean>();
	private JsonArrayRequest mRequest;
	private JsonObjectRequest mRequests;
	// 刷新相关
	private PullToRefreshView mPullToRefreshView;
	/**
	 * True only when the last page came back full, that is with exactly size items.
	 */
	private boolean isCanGetMore = false;// 是否能加载更多
	/**
	 * Zero-based page index sent to the follow-list request; a failed request steps it back.
	 */
	private int pages = 0;
	private int size = 20;
	private EditText et_search;
	private LoginInfo loginInfo;
	private String userid;
	private XiangyoLoadingBlue progressDialog;
	/**
	 * The current picks, shared by both list modes and never more than three; it is returned to
	 * the caller as the result.
	 */
	private ArrayList<RecommenderUserBean> friendDatas;
	/**
	 * Follow requests still in flight after the finish button; message 4 fires once it falls back
	 * to zero.
	 */
	private int needAddFollowNum = 0;
	private List<MyFollowBean> mSearchUserInfo;
	/**
	 * Chooses which list onItemClick indexes into; it must match the adapter currently set on the
	 * ListView.
	 */
	private boolean isShowSearchResult = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 自定义layout
		setContentView(R.layout.fragment_myfollow_layout);

		init_view();
		// The list is emptied before the first load because the response appends to it.
		mDatas.clear();
		getRecommenderUser();
	}

	private void init_view() {
		mContext = InviteFriendActivity.this;
		loginInfo = AppVarManager.getInstance().getLoginInfo();
		if (loginInfo != null) {
			userid = loginInfo.getUserId();
		}
		MyLogger.i(TAG, "userid:" + userid);

		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pull_to_refresh);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);

		head_back = (ImageView) findViewById(R.id.head_back);
		head_title = (TextView) findViewById(R.id.head_title);
		tv_right = (TextView) findViewById(R.id.tv_right);
		tv_all = (TextView) findViewById(R.id.tv_all);
		listView = (ListView) findViewById(R.id.listView);
		et_search = (EditText) findViewById(R.id.et_search);
		iv_del = (ImageView) findViewById(R.id.iv_del);

		setSubContentView(mPullToRefreshView);

		head_back.setOnClickListener(this);
		tv_right.setOnClickListener(this);
		iv_del.setOnClickListener(this);
		listView.setOnItemClickListener(this);

		head_title.setText("邀请");

		tv_all.setText("全部关注");
		tv_right.setText("完成");
		tv_right.setVisibility(View.VISIBLE);

		adapter = new InviteFriendAdapter(mContext);
		resultAdapter = new InviteFriendResultAdapter(mContext);
		listView.setSelector(new ColorDrawable(0x00000000));
		listView.setAdapter(adapter);

		// Earlier picks from the calling screen; a null or empty extra becomes an empty list so
		// later size checks and loops are safe.
		friendDatas = (ArrayList<RecommenderUserBean>) getIntent().getSerializableExtra("RecommenderUserList");
		if (CollectionUtil.isEmpty(friendDatas)) {
			friendDatas = new ArrayList<RecommenderUserBean>();
		}
		et_search.addTextChangedListener(this);
		// 输入框搜索
		et_search.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// 66 is the Enter key, and only key-up counts, so one press runs one search.
				if (keyCode == 66 && event.getAction() == KeyEvent.ACTION_UP) {
					((InputMethodManager) InviteFriendActivity.this
							.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(InviteFriendActivity.this
							.getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);

					// 点击搜索触发方法,关键字搜索
					String keyword = et_search.getText().toString();
					if (!TextUtils.isEmpty(keyword)) {
						searchUser(keyword);
					} else {
						ToastUtils.show(mContext, "关键字不能为空");
					}
				}
				// Returning false lets the EditText handle the key as usual.
				return false;
			}
		});
	}

	/**
	 * Queues one page of the user's follow list and appends it to mDatas in the callback; any
	 * earlier load still pending is cancelled so its page cannot be appended as well.
	 */
	private void getRecommenderUser() {
		startProgressDialog();

		tempFriendsDatas.clear();

		String url = new HttpActions(mContext).getMyFollowList(userid, userid, String.valueOf(pages), String.valueOf(size));
		MyLogger.i(TAG, url);

		if (mRequest != null) {
			mRequest.cancel();
			mRequest = null;
		}
		mRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {

			@Override
			public void onResponse(JSONArray response) {
				tempFriendsDatas = (ArrayList<RecommenderUserBean>) new Gson().fromJson(response.toString(), new TypeToken<List<RecommenderUserBean>>() {
				}.getType());
				MyLogger.i(TAG, "mDatas.size() : " + mDatas.size());
				stopProgressDialog();
				if (!CollectionUtil.isEmpty(tempFriendsDatas)) {
					mDatas.addAll(tempFriendsDatas);
					MyLogger.i(TAG, "mDatas : " + mDatas.size());

					// For example, page 0 returns 20 rows and more can load; page 1 returns 7 and
					// the next footer pull only shows the no-more toast. An empty or null page
					// sends no message, so the flag keeps its old value and the list is not
					// redrawn.
					if (tempFriendsDatas.size() == size) {
						isCanGetMore = true;
					} else {
						isCanGetMore = false;
					}
					handler.sendEmptyMessage(1);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				String err = error.getMessage();
				MyLogger.e(TAG, "onErrorResponse : " + err);
				// A failed footer load undoes onFooterRefresh's increment, so the next pull asks
				// for the same page again.
				if (pages > 0) {
					pages--;
				}

				stopProgressDialog();
			}
		});
		AppVarManager.getInstance().getmRequestQueue().add(mRequest);

		// Both refresh indicators are cleared as soon as the request is queued, not when it
		// returns.
		mPullToRefreshView.onFooterRefreshComplete();
		mPullToRefreshView.onHeaderRefreshComplete(DateFormat.format("yyyy-MM-dd HH:mm:ss", Calendar.getInstance()));

	}
	
	
	/**
	 * 用户搜索
	 *
	 * @param keyWord
	 */
	private void searchUser(String keyWord) {

		// Search always asks for the first 20 matches and has no paging; a new search cancels the
		// pending one.
		String url = new HttpActions(mContext).getSearchInfo(userid, keyWord, "0", "20");
		MyLogger.i(TAG, url);
		if (mRequests != null) {
			mRequests.cancel();
			mRequests = null;
		}
		mRequests = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				try {
					mSearchUserInfo = new Gson().fromJson(response.optString("Users"), new TypeToken<List<MyFollowBean>>() {
					}.getType());
					MyLogger.i(TAG, "mSearchUserInfo:" + (mSearchUserInfo == null ? 0 : mSearchUserInfo.size()));
					// Nothing is redrawn when "Users" is missing, unparseable or empty, so the
					// previous list stays on screen.
					if (!CollectionUtil.isEmpty(mSearchUserInfo)) {
						handler.sendEmptyMessage(2);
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
		AppVarManager.getInstance().getmRequestQueue().add(mRequests);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_back:
			finish();
			break;

		// Leaves search mode. Clearing the text hides this button through afterTextChanged, and
		// message 1 redraws the follow list with check marks rebuilt from picks that may have
		// changed during the search.
		case R.id.iv_del:
			if (mSearchUserInfo != null) {
				mSearchUserInfo.clear();
			}
			isShowSearchResult = false;
			listView.setAdapter(adapter);
			et_search.setText("");
			handler.sendEmptyMessage(1);
			break;
		case R.id.tv_right:
			startProgressDialog();

			if (!CollectionUtil.isEmpty(friendDatas)) {
				// 关注指定用户
				for (RecommenderUserBean bean : friendDatas) {
					// Only picks whose follow status is 1 or 4 get a follow request; the rest are
					// returned without one.
					if (bean.getFollowStatus() == 1 || bean.getFollowStatus() == 4) {
						addGuanzhu(bean.getUserId());
						needAddFollowNum++;
					}
				}
			}

			// With no request sent, the result is returned at once. Otherwise the handler, which
			// runs on the main thread after this loop ends, counts the replies down.
			if (needAddFollowNum == 0) {
				handler.sendEmptyMessage(4);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Unpicking looks the user up by id, because picks made in search mode are new beans and
		// not the row objects.
		if (isShowSearchResult) {
			if (mSearchUserInfo.get(position).isCheck()) {
				mSearchUserInfo.get(position).setCheck(false);
				int index = -1;
				for (int i = 0; i < friendDatas.size(); i++) {
					if (friendDatas.get(i).getUserId().equals(mSearchUserInfo.get(position).getUserId())) {
						index = i;
						break;
					}
				}
				if (index >= 0) {
					friendDatas.remove(index);
				}
			} else {
				// With three users already picked, the pick is refused; unpicking always works.
				if (friendDatas.size() < 3) {
					mSearchUserInfo.get(position).setCheck(true);
					// A search row becomes a new bean that holds only the id and portrait, so the
					// returned list can hold such partly filled beans.
					RecommenderUserBean newBean = new RecommenderUserBean();
					newBean.setUserId(mSearchUserInfo.get(position).getUserId());
					newBean.setPortrait(mSearchUserInfo.get(position).getPortrait());
					friendDatas.add(newBean);
				} else {
					ToastUtils.show(mContext, "最多只能邀请三个人");
				}

			}
			resultAdapter.notifyDataSetChanged();
		} else {
			if (mDatas.get(position).isCheck()) {
				mDatas.get(position).setCheck(false);
				int index = -1;
				for (int i = 0; i < friendDatas.size(); i++) {
					if (friendDatas.get(i).getUserId().equals(mDatas.get(position).getUserId())) {
						index = i;
						break;
					}
				}
				System.out.println("index: " + index);
				if (index >= 0) {
					friendDatas.remove(index);
				}
			} else {
				if (friendDatas.size() < 3) {
					mDatas.get(position).setCheck(true);
					friendDatas.add(mDatas.get(position));
				} else {
					ToastUtils.show(mContext, "最多只能邀请三个人");
				}

			}
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		if (isCanGetMore) {
			// Advances to the next page; onErrorResponse steps it back if the load fails.
			++pages;
			getRecommenderUser();
		} else {
			ToastUtils.show(mContext, getString(R.string.no_more_datas));
			mPullToRefreshView.onFooterRefreshComplete();
		}
	}

	/**
	 * Starts again from page 0 with an empty list; picks in friendDatas are kept and re-marked by
	 * message 1.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mDatas.clear();
		pages = 0;
		getRecommenderUser();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/**
	 * The clear button is shown only while the search box has text.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		if (TextUtils.isEmpty(s)) {
			iv_del.setVisibility(View.GONE);
		} else {
			iv_del.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Sends one follow request for the given user id; the login info is read again so the current
	 * user id is used.
	 */
	private void addGuanzhu(String id) {

		loginInfo = AppVarManager.getInstance().getLoginInfo();
		if (loginInfo != null) {
			userid = loginInfo.getUserId();
		}
		String url = new HttpActions(mContext).addAttention(userid, id);
		MyLogger.i(TAG, url);
		// This local request shadows the search field, so a new search never cancels it.
		JsonObjectRequest mRequests = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				try {
					int code = response.optInt("Code");
					boolean status = response.optBoolean("Status");
					MyLogger.i(TAG, "code:" + code + " status:" + status);
					// Only the boolean Status decides; Code is just logged. A failure sends
					// message 4, which returns the picks and closes without waiting for other
					// pending follows.
					if (status) {
						handler.sendEmptyMessage(3);
					} else {
						handler.sendEmptyMessage(4);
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
				handler.sendEmptyMessage(4);
			}
		});
		AppVarManager.getInstance().getmRequestQueue().add(mRequests);
	}

	/**
	 * Runs all list and result updates on the main thread; msg.what chooses the action.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Clears every check mark, then marks each row whose user id is among the picks, so
			// the marks stay in step with friendDatas after paging or leaving search.
			case 1:
				isShowSearchResult = false;
				if (CollectionUtil.isEmpty(mDatas)) {
					ToastUtils.show(mContext, "暂无结果");
				}
				for (RecommenderUserBean bean : mDatas) {
					bean.setCheck(false);
				}
				if (!CollectionUtil.isEmpty(friendDatas)) {
					for (RecommenderUserBean friend : friendDatas) {
						for (RecommenderUserBean bean : mDatas) {
							if (friend.getUserId().equals(bean.getUserId())) {
								bean.setCheck(true);
							}
						}
					}
				}
				adapter.setData(mDatas);
				adapter.notifyDataSetChanged();
				break;
			case 2:
				isShowSearchResult = true;
				// Search rows are only marked, never unmarked, since each search parses fresh
				// beans.
				if (!CollectionUtil.isEmpty(mSearchUserInfo) && !CollectionUtil.isEmpty(friendDatas)) {
					for (MyFollowBean bean : mSearchUserInfo) {
						for (RecommenderUserBean item : friendDatas) {
							if (item.getUserId().equals(bean.getUserId())) {
								bean.setCheck(true);
							}
						}
					}
				}
				listView.setAdapter(resultAdapter);
				resultAdapter.setData(mSearchUserInfo);
				resultAdapter.notifyDataSetChanged();
				break;
			case 3:
				Intent intent_bro = new Intent(ComParams.ADD_GUANZHU);
				sendBroadcast(intent_bro);
				// Each successful follow sends the ADD_GUANZHU broadcast; when the last one
				// replies, the screen returns its result.
				needAddFollowNum = needAddFollowNum - 1;
				if (needAddFollowNum == 0) {
					handler.sendEmptyMessage(4);
				}
				break;
			case 4:
				stopProgressDialog();
				Intent intent = new Intent();
				// Returns the current picks under the same key the screen read them from.
				intent.putParcelableArrayListExtra("RecommenderUserList", friendDatas);
				setResult(Activity.RESULT_OK, intent);
				MyLogger.i(TAG, "friendDatas:" + friendDatas.size());
				finish();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * The loading view is created on first use and again after each stop, since stopping drops the
	 * reference.
	 */
	private void startProgressDialog() {
		if (progressDialog == null) {
			progressDialog = XiangyoLoadingBlue.show(mContext);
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
}
