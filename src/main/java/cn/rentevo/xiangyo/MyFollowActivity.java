/*
 * Shows one of three user lists chosen by the "type" extra: the people a user follows (0), that
 * user's fans (1), or recommended users plus ways to find friends (2). Each loader sends a Volley
 * request on the shared queue, parses the JSON reply with Gson into a field, and posts a message
 * code to one Handler, which swaps the data into one of two adapters on the main thread. Array
 * requests share mRequest and object requests share mRequests, so starting a request cancels the
 * pending one of the same kind. Search results replace the main list while their fields are
 * non-empty, and item clicks resolve positions against lists in the same order of precedence.
 */
package cn.rentevo.xiangyo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.rentevo.xiangyo.adapter.MyFollowAdapter;
import cn.rentevo.xiangyo.adapter.RecommenderUserAdapter;
import cn.rentevo.xiangyo.bean.ContactMan;
import cn.rentevo.xiangyo.bean.LoginInfo;
import cn.rentevo.xiangyo.bean.MyFollowBean;
import cn.rentevo.xiangyo.bean.RecommenderUserBean;
import cn.rentevo.xiangyo.bean.UMSinaFriend;
import cn.rentevo.xiangyo.common.AppVarManager;
import cn.rentevo.xiangyo.common.MyLogger;
import cn.rentevo.xiangyo.handler.MyAsyncQueryHandler;
import cn.rentevo.xiangyo.params.ComParams;
import cn.rentevo.xiangyo.request.HttpActions;
import cn.rentevo.xiangyo.utils.CollectionUtil;
import cn.rentevo.xiangyo.utils.ToastUtils;
import cn.rentevo.xiangyo.utils.Utils;
import cn.rentevo.xiangyo.view.CancleFollowWindow;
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
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.UMFriend;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的关注
 */
public class MyFollowActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, TextWatcher {
    /**
     * Null when no one is signed in; mineid then stays "0" and isLogin stays false.
     */
    private LoginInfo loginInfo;
    private Context mContext;
    /**
     * Defaults to 3 when the extra is missing, and that value only shows a failure toast and loads
     * nothing.
     */
    private int type;// 0--关注，1--粉丝，2--推荐
    private ListView listView;
    private PullToRefreshView mPullToRefreshView;
    private MyFollowAdapter adapter;
    /**
     * Follow pages are appended here; the fans loader replaces the whole list with each parsed
     * reply.
     */
    private ArrayList<MyFollowBean> mDatas = new ArrayList<MyFollowBean>();
    /**
     * Holds only the latest follow page, so its size can be compared with the page size.
     */
    private ArrayList<MyFollowBean> tempDatas = new ArrayList<MyFollowBean>();
    private XiangyoLoadingBlue progressDialog;
    /**
     * The user whose lists are shown, and the follower id sent when adding or cancelling a follow.
     */
    private String userid;
    /**
     * Sent with userid on list and search requests; stays "0" for a signed-out visitor.
     */
    private String mineid = "0";
    /**
     * True only when the signed-in user is viewing their own lists; it picks both the titles and
     * the empty-state texts.
     */
    private boolean isLogin = false;
    private boolean isCanGetMore = false;
    /**
     * Zero-based page index for the follow list; it is reset to 0 on header refresh and after an
     * unfollow.
     */
    private int pages = 0;
    private int size = 20;
    /**
     * First visible row saved before the next page loads, then restored by message 1 so that
     * appending rows does not scroll the list back to the top.
     */
    private int lastPostion = 0;
    private ImageView head_back, iv_del;
    private TextView head_title, tv_all, tv_remind;
    private List<RecommenderUserBean> mDatas_Rec;
    private RecommenderUserAdapter mAdapter;
    private EditText et_search;
    /**
     * Shared by the follow, fans, recommendation and fans/follow search loaders, so a header
     * refresh during a search cancels the search reply.
     */
    private JsonArrayRequest mRequest;
    /**
     * Shared by user search, follow and unfollow, so a second tap on any of them drops the reply
     * to the first.
     */
    private JsonObjectRequest mRequests;
    //扫码添加好友
    private LinearLayout linearLayout, ll_code, socialFindLayout;
    //添加好友方式
    private TextView weiboFind, weixinFind, contactFind;
    private List<ContactMan> contactMans = new ArrayList<ContactMan>();

    //搜索
    private List<MyFollowBean> mSearchFans;
    /**
     * Search results for follows; while non-empty they take precedence over mDatas in onItemClick,
     * and message 1 sets them to null.
     */
    private List<MyFollowBean> mSearchFollow;
    /**
     * Results of the type 2 user search, shown through the follow adapter rather than the
     * recommendation adapter.
     */
    private List<MyFollowBean> mSearchUserInfo;


    /**
     * Social service used for the Sina friend fetch, the WeChat share and the SSO result
     * forwarding in onActivityResult.
     */
    private UMSocialService mController = UMServiceFactory.getUMSocialService("com.imeng.login");

    /**
     * Reads the extras before init_view runs, because init_view branches on both type and userid.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_myfollow_layout);
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 3);
        userid = intent.getStringExtra("userid");
        MyLogger.i(TAG, "userId: " + userid + " type: " + type);
        init_view();
    }

    /**
     * Binds views and listeners, decides whether the viewer owns the lists, then starts the first
     * load for the current type and attaches the matching adapter.
     */
    private void init_view() {
        mContext = this;
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pull_to_refresh);
        head_back = (ImageView) findViewById(R.id.head_back);
        iv_del = (ImageView) findViewById(R.id.iv_del);
        head_title = (TextView) findViewById(R.id.head_title);
        et_search = (EditText) findViewById(R.id.et_search);
        tv_all = (TextView) findViewById(R.id.tv_all);
        tv_remind = (TextView) findViewById(R.id.tv_remind);
        listView = (ListView) findViewById(R.id.listView);
        linearLayout = (LinearLayout) findViewById(R.id.linearLayout1);
        ll_code = (LinearLayout) findViewById(R.id.ll_code);
        socialFindLayout = (LinearLayout) findViewById(R.id.social_find_layout);
        weiboFind = (TextView) findViewById(R.id.weibo_find);
        weixinFind = (TextView) findViewById(R.id.weixin_find);
        contactFind = (TextView) findViewById(R.id.contact_find);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        setSubContentView(mPullToRefreshView);
        head_back.setOnClickListener(this);
        iv_del.setOnClickListener(this);
        ll_code.setOnClickListener(this);
        weiboFind.setOnClickListener(this);
        weixinFind.setOnClickListener(this);
        contactFind.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        // Both adapters are given the activity handler; handleMessage decides what each message
        // code they or the loaders post will do.
        adapter = new MyFollowAdapter(mContext, handler);
        mAdapter = new RecommenderUserAdapter(mContext, handler);

        loginInfo = AppVarManager.getInstance().getLoginInfo();
        // Only the follow list pages, so the footer pull is disabled for the others; the fans and
        // recommendation lists always load page 0 with 20 rows.
        if (type != 0) {
            mPullToRefreshView.disablePullUpRefresh();
        }
        if (loginInfo != null) {
            mineid = AppVarManager.getInstance().getLoginInfo().getUserId();
            // A null userid never equals mineid, so such a page is treated as another user's:
            // linearLayout1 is hidden and isLogin stays false.
            if (!mineid.equals(userid)) {
                linearLayout.setVisibility(View.GONE);
                isLogin = false;
            } else {
                et_search.setVisibility(View.VISIBLE);
                isLogin = true;
            }
            MyLogger.i(TAG, "loginInfo:" + loginInfo + "," + mineid);
        }
        // This branch starts the network load before the adapter is attached; that order is
        // harmless because the reply arrives later through the handler.
        if (type == 0) {
            getFollowList();
            if (isLogin) {
                head_title.setText(R.string.title_follow);
            } else {
                head_title.setText(R.string.title_follow_no_login);
            }
            tv_all.setText(R.string.all_follow);
            listView.setAdapter(adapter);
        } else if (type == 1) {
            getFansList();
            if (isLogin) {
                head_title.setText(R.string.title_fans);
            } else {
                head_title.setText(R.string.title_fans_no_login);
            }
            tv_all.setText(R.string.all_fans);
            listView.setAdapter(adapter);
        } else if (type == 2) {
            // Only the recommendation page shows the scan-code row and the Weibo, WeChat and
            // contacts friend-finding row.
            ll_code.setVisibility(View.VISIBLE);
            socialFindLayout.setVisibility(View.VISIBLE);
            getRecommenderUser();
            head_title.setText(R.string.my_center_add_friend);
            tv_all.setText(R.string.recommender);
            listView.setAdapter(mAdapter);
        } else if (type == 3) {
            ToastUtils.show(mContext, "获取失败");
        }

        et_search.addTextChangedListener(this);
        // Searches on the release of the Enter key. Returning false lets the EditText still handle
        // the key itself.
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // The search kind follows the page type: follows, fans, or a global user
                    // search for type 2.
                    String keyword = et_search.getText().toString();
                    if (!TextUtils.isEmpty(keyword)) {
                        if (type == 0) {
                            searchFollow(keyword);
                        } else if (type == 1) {
                            searchFans(keyword);
                        } else if (type == 2) {
                            searchUser(keyword);
                        }
                    } else {
                        ToastUtils.show(mContext, "关键字不能为空");
                    }
                }
                return false;
            }
        });

    }

    /**
     * Searches the fans of userid for the keyword, using page 0 with 20 rows. The reply goes into
     * mSearchFans and message 4 puts it in the list. Any pending array request is cancelled first.
     */
    private void searchFans(String keyWord) {
        String url = new HttpActions(mContext).searchFans(mineid, userid, keyWord, "0", "20");
        MyLogger.i(TAG, url);
        if (mRequest != null) {
            mRequest.cancel();
            mRequest = null;
        }
        mRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray jsonArray) {
                mSearchFans = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<MyFollowBean>>() {
                }.getType());
                MyLogger.i(TAG, "mSearchFans : " + mSearchFans.size());
                handler.sendEmptyMessage(4);
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                String err = volleyError.getMessage();
                MyLogger.e(TAG, "onErrorResponse : " + err);
            }
        });
        AppVarManager.getInstance().getmRequestQueue().add(mRequest);
        // The header indicator is closed as soon as the request is queued, not when the reply
        // arrives.
        mPullToRefreshView.onHeaderRefreshComplete(DateFormat.format("yyyy-MM-dd HH:mm:ss",
                Calendar.getInstance()));
    }

    /**
     * Global user search for the recommendation page. The reply is an object whose "Users" member
     * holds the list, and message 6 switches the list to the follow adapter before showing it.
     */
    private void searchUser(String keyWord) {
        String url = new HttpActions(mContext).getSearchInfo(userid, keyWord, "0", "20");
        MyLogger.i(TAG, url);
        if (mRequests != null) {
            mRequests.cancel();
            mRequests = null;
        }
        mRequests = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            // If parsing throws JsonSyntaxException, the error is only printed and
                            // no message is sent, so the list keeps its previous contents.
                            mSearchUserInfo = new Gson().fromJson(jsonObject.optString("Users"),
                                    new TypeToken<List<MyFollowBean>>() {
                                    }.getType());
                            MyLogger.i(TAG, "userDatas:" + mSearchUserInfo.size());
                            handler.sendEmptyMessage(6);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                String err = volleyError.getMessage();
                MyLogger.e(TAG, "err : " + err);
            }
        });
        AppVarManager.getInstance().getmRequestQueue().add(mRequests);
    }

    /**
     * Searches the follows of userid for the keyword, using page 0 with 20 rows. The reply goes
     * into mSearchFollow and message 5 shows it.
     */
    private void searchFollow(String keyword) {
        String url = new HttpActions(mContext).searchFollow(mineid, userid, keyword, "0", "20");
        MyLogger.i(TAG, url);
        if (mRequest != null) {
            mRequest.cancel();
            mRequest = null;
        }
        mRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray jsonArray) {
                mSearchFollow = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<MyFollowBean>>() {
                }.getType());
                MyLogger.i(TAG, "mSearchFollow : " + mSearchFollow.size());
                handler.sendEmptyMessage(5);
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                String err = volleyError.getMessage();
                MyLogger.e(TAG, "onErrorResponse : " + err);
            }
        });
        AppVarManager.getInstance().getmRequestQueue().add(mRequest);
        mPullToRefreshView.onHeaderRefreshComplete(DateFormat.format("yyyy-MM-dd HH:mm:ss",
                Calendar.getInstance()));
    }

    /**
     * Loads follow page `pages` of `size` rows and appends it to mDatas, so callers that want a
     * fresh list must clear mDatas and reset pages first, as onHeaderRefresh and message 2 do.
     */
    private void getFollowList() {
        tempDatas.clear();
        startProgressDialog();
        String url = new HttpActions(mContext).getMyFollowList(mineid, userid, String.valueOf(pages),
                String.valueOf(size));
        MyLogger.i(TAG, url);
        if (mRequest != null) {
            mRequest.cancel();
            mRequest = null;
        }
        mRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray jsonArray) {
                // Each reply replaces tempDatas with a newly parsed list, which is then copied
                // into mDatas.
                tempDatas = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<MyFollowBean>>() {
                }.getType());
                MyLogger.i(TAG, "mDatas : " + mDatas.size());
                // Reset before the size check so that an empty reply also ends paging.
                isCanGetMore = false;
                if (!CollectionUtil.isEmpty(tempDatas)) {
                    mDatas.addAll(tempDatas);
                    MyLogger.i(TAG, "mDatas : " + mDatas.size());
                    // A full page means more rows may follow. With size 20, a reply of 20 rows
                    // enables the next footer pull, while 13 rows ends paging. An empty reply
                    // ends paging too.
                    if (tempDatas.size() == size) {
                        isCanGetMore = true;
                    } else {
                        isCanGetMore = false;
                    }
                    handler.sendEmptyMessage(1);
                }
                // The empty state appears only when nothing has been loaded at all. For example,
                // if page 2 comes back empty after 40 rows, there is no message 1 or 1090 and the
                // 40 rows stay.
                if (CollectionUtil.isEmpty(mDatas)) {
                    handler.sendEmptyMessage(1090);
                }
                // Runs on both the success and the error path, so the loading dialog never stays
                // up after a reply.
                stopProgressDialog();
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                String err = volleyError.getMessage();
                MyLogger.e(TAG, "onErrorResponse : " + err);
                stopProgressDialog();
            }
        });
        AppVarManager.getInstance().getmRequestQueue().add(mRequest);
        // Both pull indicators are closed as soon as the request is queued, matching the header
        // handling in the search methods.
        mPullToRefreshView.onFooterRefreshComplete();
        mPullToRefreshView.onHeaderRefreshComplete(DateFormat.format("yyyy-MM-dd HH:mm:ss",
                Calendar.getInstance()));
    }

    /**
     * Always requests page 0 with 20 rows and replaces mDatas with the parsed list; it shows no
     * loading dialog, unlike the follow and recommendation loaders.
     */
    private void getFansList() {
        String url = new HttpActions(mContext).getMyFansList(mineid, userid, "0", "20");
        MyLogger.i(TAG, url);
        if (mRequest != null) {
            mRequest.cancel();
            mRequest = null;
        }
        mRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray jsonArray) {
                mDatas = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<MyFollowBean>>() {
                }.getType());
                MyLogger.i(TAG, "mDatas : " + mDatas.size());
                if (!CollectionUtil.isEmpty(mDatas)) {
                    handler.sendEmptyMessage(1);
                } else {
                    // An empty fans reply goes straight to the empty-state message 1090.
                    handler.sendEmptyMessage(1090);
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                String err = volleyError.getMessage();
                MyLogger.e(TAG, "onErrorResponse : " + err);
            }
        });
        AppVarManager.getInstance().getmRequestQueue().add(mRequest);
        mPullToRefreshView.onHeaderRefreshComplete(DateFormat.format("yyyy-MM-dd HH:mm:ss",
                Calendar.getInstance()));
    }

    /**
     * Loads 20 recommended users into mDatas_Rec. Only a non-empty reply posts message 3; an empty
     * one leaves the earlier rows in place and shows no empty state.
     */
    private void getRecommenderUser() {
        startProgressDialog();
        String url = new HttpActions(mContext).getRecommenderUser(userid, "0", "20");
        MyLogger.i(TAG, url);
        if (mRequest != null) {
            mRequest.cancel();
            mRequest = null;
        }
        mRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray jsonArray) {
                mDatas_Rec = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<RecommenderUserBean>>() {
                }.getType());
                MyLogger.i(TAG, "mDatas_Rec : " + mDatas_Rec.size());
                if (!CollectionUtil.isEmpty(mDatas_Rec)) {
                    handler.sendEmptyMessage(3);
                }
                stopProgressDialog();
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                String err = volleyError.getMessage();
                MyLogger.e(TAG, "onErrorResponse : " + err);
                stopProgressDialog();
            }
        });
        AppVarManager.getInstance().getmRequestQueue().add(mRequest);
        mPullToRefreshView.onHeaderRefreshComplete(DateFormat.format("yyyy-MM-dd HH:mm:ss",
                Calendar.getInstance()));
    }

    /**
     * Makes userid follow follow_userid. When the reply's Status is true, the recommendation list
     * reloads; the Code value is only logged.
     */
    private void addGuanzhu(String follow_userid) {
        String url = new HttpActions(mContext).addAttention(userid, follow_userid);
        MyLogger.i(TAG, url);
        if (mRequests != null) {
            mRequests.cancel();
            mRequests = null;
        }
        mRequests = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            int code = jsonObject.optInt("Code");
                            boolean status = jsonObject.optBoolean("Status");
                            MyLogger.i(TAG, "code:" + code + " status:" + status);
                            if (status) {
                                getRecommenderUser();
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                String err = volleyError.getMessage();
                MyLogger.e(TAG, "err : " + err);
            }
        });
        AppVarManager.getInstance().getmRequestQueue().add(mRequests);
    }

    /**
     * Created on the first unfollow prompt and reused afterwards.
     */
    private CancleFollowWindow cancleFollowWindow;
    /**
     * Set by message 0 and read later by cancleFollow, so it holds the row chosen when the popup
     * was opened.
     */
    private String follow_userid;
    /**
     * Every UI update from a network reply passes through here on the main thread, keyed by
     * message code: 0 row action, 1 main list, 2 unfollow done, 3 recommendations, 4/5/6 search
     * results, 1090 empty state, 1009 Sina friends, 9001 contacts.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    follow_userid = (String) msg.obj;
                    // On the follow and fans pages, a row action asks for confirmation before
                    // unfollowing; on the recommendation page it follows at once.
                    if (type == 0 || type == 1) {
                        if (cancleFollowWindow == null) {
                            cancleFollowWindow = new CancleFollowWindow(mContext, itemClick);
                        }
                        cancleFollowWindow.showAtLocation(tv_all, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    } else if (type == 2) {
                        addGuanzhu(follow_userid);
                    }
                    break;
                case 1:
                    // Message 1 also restores the recommendation adapter after a search is cleared
                    // with iv_del.
                    if (type == 2) {
                        listView.setAdapter(mAdapter);
                        mAdapter.setData(mDatas_Rec);
                    } else {
                        // Nulling both search lists makes onItemClick index into mDatas again.
                        mSearchFollow = null;
                        mSearchFans = null;
                        listView.setAdapter(adapter);
                        // The saved position is applied before the new data is set, which keeps
                        // the view near the rows that were visible before a page was appended.
                        listView.setSelection(lastPostion);
                        adapter.setData(mDatas);
                    }
                    adapter.notifyDataSetChanged();
                    break;
                case 2:
                    ToastUtils.show(mContext, "取消成功");
                    // The list is cleared and the page reset before reloading, because
                    // getFollowList appends; without this the remaining rows would appear twice.
                    mDatas.clear();
                    pages = 0;
                    if (type == 0) {
                        getFollowList();
                    } else if (type == 1) {
                        getFansList();
                    }
                    mAdapter.setData(mDatas_Rec);
                    mAdapter.notifyDataSetChanged();
                    break;
                // The texts depend on whether the viewer owns the list and whether it holds
                // follows or fans; any other type undoes the empty state.
                case 1090:
                    if (isLogin) {
                        if (type == 0) {
                            tv_remind.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                            tv_all.setVisibility(View.GONE);
                            tv_remind.setText("享游上有各式各样的旅游达人，一定有一款是你的菜，你的好友没准儿也是享友一枚，赶紧把他们拎出来吧~~");
                        } else if (type == 1) {
                            tv_remind.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                            tv_all.setVisibility(View.GONE);
                            tv_remind.setText("额，貌似现在大家还没觅到你这只享友，多发点游记增加存在感吧~~");
                        } else {
                            tv_remind.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                            tv_all.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (type == 0) {
                            tv_remind.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                            tv_all.setVisibility(View.GONE);
                            tv_remind.setText("TA只想安静的做一只美享友~~");
                        } else if (type == 1) {
                            tv_remind.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                            tv_all.setVisibility(View.GONE);
                            tv_remind.setText("关注TA，给这里增加点人气吧");
                        } else {
                            tv_remind.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                            tv_all.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case 1009:
                    // Fetches Sina friends after authorisation. The result counts as a success
                    // only when the code is 200 and the list is non-null; each friend's id, name
                    // and icon are then copied into UMSinaFriend.
                    mController.getFriends(mContext, new SocializeListeners.FetchFriendsListener() {
                        @Override
                        public void onStart() {
                            startProgressDialog();
                        }

                        @Override
                        public void onComplete(int i, List<UMFriend> list) {
                            if (i == 200 && list != null) {
                                List<UMSinaFriend> users = new ArrayList<UMSinaFriend>();
                                for (UMFriend friend : list) {
                                    UMSinaFriend sinaFriend = new UMSinaFriend();
                                    sinaFriend.setId(friend.getFid());
                                    sinaFriend.setName(friend.getName());
                                    sinaFriend.setProfile_image_url(friend.getIcon());
                                    users.add(sinaFriend);
                                }

                                MyLogger.i(new Gson().toJson(users));
                                Intent intent = new Intent();
                                intent.setClass(mContext, FriendsListActivity.class);
                                intent.putExtra("type", 1);
                                intent.putExtra("userid", userid);
                                // The friend list is passed as a JSON string in the "users" extra,
                                // with type 1 marking it as Weibo friends for FriendsListActivity.
                                intent.putExtra("users", new Gson().toJson(users));
                                startActivity(intent);
                                overridePendingTransition(R.anim.activity_zoom_in, R.anim.activity_zoom_out);
                            } else {
                                ToastUtils.show(mContext, "授权失败");
                            }
                            stopProgressDialog();
                        }
                    }, SHARE_MEDIA.SINA);

                    break;
                case 9001:
                    // The contact list arrives in obj through an unchecked cast and is forwarded
                    // the same way as the Weibo friends, with type 2.
                    contactMans = (List<ContactMan>) msg.obj;
                    MyLogger.i(new Gson().toJson(contactMans));
                    Intent intent = new Intent();
                    intent.setClass(mContext, FriendsListActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("userid", userid);
                    intent.putExtra("users", new Gson().toJson(contactMans));
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_zoom_in, R.anim.activity_zoom_out);
                    break;
                case 3:
                    mAdapter.setData(mDatas_Rec);
                    mAdapter.notifyDataSetChanged();
                    break;
                // Search replies replace the adapter data without touching mDatas, so clearing the
                // search can restore the full list.
                case 4:
                    adapter.setData(mSearchFans);
                    adapter.notifyDataSetChanged();
                    break;
                case 5:
                    adapter.setData(mSearchFollow);
                    adapter.notifyDataSetChanged();
                    break;
                // The user search must attach the follow adapter, because the recommendation page
                // normally shows mAdapter.
                case 6:
                    listView.setAdapter(adapter);
                    adapter.setData(mSearchUserInfo);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Any button dismisses the popup, but only btn_cancle_follow starts the unfollow, which uses
     * the follow_userid stored by message 0.
     */
    private View.OnClickListener itemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cancleFollowWindow.dismiss();
            switch (v.getId()) {
                case R.id.btn_cancle_follow:
                    cancleFollow();
                    break;

            }
        }
    };


    /**
     * Handles the header, search-clear and friend-finding taps.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_back:
                finish();
                break;
            case R.id.iv_del:
                // Only the first non-null search list is cleared. Message 1 then nulls the fans
                // and follow results, while the user search list is emptied but not nulled.
                if (mSearchFans != null) {
                    mSearchFans.clear();
                } else if (mSearchFollow != null) {
                    mSearchFollow.clear();
                } else if (mSearchUserInfo != null) {
                    mSearchUserInfo.clear();
                }
                et_search.setText("");
                handler.sendEmptyMessage(1);
                break;
            case R.id.ll_code:
                Utils.startActivity(mContext, CaptureActivity.class);
                break;
            case R.id.weibo_find:
                findFriends();
                break;
            case R.id.weixin_find:
                postShare();
                break;
            case R.id.contact_find:
                getContacts();
                break;
        }
    }

    /**
     * Makes userid stop following follow_userid. Only a reply whose Status is true posts message
     * 2, which reloads the current list from page 0.
     */
    private void cancleFollow() {
        String url = new HttpActions(mContext).getCancleFollow(userid, follow_userid);
        if (mRequests != null) {
            mRequests.cancel();
            mRequests = null;
        }
        mRequests = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            int code = jsonObject.optInt("Code");
                            boolean status = jsonObject.optBoolean("Status");
                            MyLogger.i(TAG, "code:" + code + "status:" + status);
                            if (status) {
                                handler.sendEmptyMessage(2);
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                String err = volleyError.getMessage();
                MyLogger.e(TAG, "err : " + err);
            }
        });
        AppVarManager.getInstance().getmRequestQueue().add(mRequests);
    }

    /**
     * Only the follow list pages. The first visible row is saved before the load so that message 1
     * can scroll back to it after the rows are appended.
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        if (type == 0) {
            if (isCanGetMore) {
                pages++;
                lastPostion = listView.getFirstVisiblePosition();
                getFollowList();
            } else {
                ToastUtils.show(mContext, getString(R.string.no_more_datas));
                // Without this call the footer indicator would stay open, because no request is
                // made.
                mPullToRefreshView.onFooterRefreshComplete();
            }
        }
    }

    /**
     * The follow list must be cleared and reset to page 0 because it appends. The fans and
     * recommendation loaders replace their lists, so they simply reload.
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        if (type == 0) {
            mDatas.clear();
            pages = 0;
            getFollowList();
        } else if (type == 1) {
            getFansList();
        } else if (type == 2) {
            getRecommenderUser();
        }
    }

    /**
     * Resolves the tapped row against the list the adapter is showing, in this order: user search,
     * then recommendations for type 2; otherwise follow search, then fans search, then mDatas. The
     * position is only valid if that order matches the adapter's data.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(mContext, UserCenterActivity.class);
        if (type == 2) {
            if (!CollectionUtil.isEmpty(mSearchUserInfo)) {
                intent.putExtra("userId", mSearchUserInfo.get(position).getUserId());
            } else {
                intent.putExtra("userId", mDatas_Rec.get(position).getUserId());
            }
        } else {
            if (!CollectionUtil.isEmpty(mSearchFollow)) {
                intent.putExtra("userId", mSearchFollow.get(position).getUserId());
            } else if (!CollectionUtil.isEmpty(mSearchFans)) {
                intent.putExtra("userId", mSearchFans.get(position).getUserId());
            } else {
                intent.putExtra("userId", mDatas.get(position).getUserId());
            }
        }
        mContext.startActivity(intent);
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

    //微信分享
    private void postShare() {
        // Registers the WeChat handler again on each tap, then sets the share text, title and
        // target link before posting. The share listener is empty, so the result is ignored.
        UMWXHandler wxHandler = new UMWXHandler(mContext, ComParams.WX_AppID, ComParams.WX_AppKey);
        wxHandler.addToSocialSDK();
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setShareContent("来享游，跟我一起创造最美的旅行回忆~http://www.share.example/qcode");
        weixinContent.setTitle("享游网");
        weixinContent.setTargetUrl("http://www.share.example/qcode");
        mController.setShareMedia(weixinContent);
        //关闭toast
        mController.getConfig().closeToast();
        mController.postShare(mContext, SHARE_MEDIA.WEIXIN, new SocializeListeners.SnsPostListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
            }
        });
    }

    /**
     * Passes the activity result to the SSO handler that findFriends registered for Sina; without
     * this the authorisation started by doOauthVerify would not receive its callback.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SSO授权回调
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }


    //找朋友授权
    private boolean hasOauthVerify;

    /**
     * After one successful authorisation, hasOauthVerify lets later taps skip straight to the
     * friend fetch. The flag is kept only in memory, so a new activity authorises again.
     */
    private void findFriends() {
        if (hasOauthVerify) {
            handler.sendEmptyMessage(1009);
        } else {
            mController.getConfig().setSsoHandler(new SinaSsoHandler());
            mController.getConfig().closeToast();
            mController.doOauthVerify(this, SHARE_MEDIA.SINA, new SocializeListeners.UMAuthListener() {

                @Override
                public void onStart(SHARE_MEDIA platform) {
                    MyLogger.i("授权开始");
                }

                @Override
                public void onError(SocializeException e, SHARE_MEDIA platform) {
                    ToastUtils.show(mContext, "授权错误");
                }

                @Override
                public void onComplete(Bundle value, SHARE_MEDIA platform) {
                    // Authorisation counts as successful only if the returned bundle has a
                    // non-empty "uid".
                    if (value != null && !TextUtils.isEmpty(value.getString("uid"))) {
                        handler.sendEmptyMessage(1009);
                        hasOauthVerify = true;
                    } else {
                        ToastUtils.show(mContext, "授权失败");
                    }
                }

                @Override
                public void onCancel(SHARE_MEDIA platform) {
                    MyLogger.i("授权取消");
                    ToastUtils.show(mContext, "授权取消");
                }
            });
        }
    }

    //读取联系人
    private void getContacts() {
        // Queries phone rows with their contact id, name, number, photo and lookup key, sorted by
        // the primary sort key with localized collation. MyAsyncQueryHandler receives the activity
        // handler, and message 9001 is where this class takes the resulting contact list.
        MyAsyncQueryHandler asyncQueryHandler = new MyAsyncQueryHandler(getContentResolver(), handler);
        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        String[] projection = {
                Phone._ID,
                Phone.DISPLAY_NAME,
                Phone.NUMBER,
                Phone.SORT_KEY_PRIMARY,
                Phone.CONTACT_ID,
                Phone.PHOTO_ID,
                Phone.LOOKUP_KEY,
        };
        String orderBy = Phone.SORT_KEY_PRIMARY;
        asyncQueryHandler.startQuery(0, null, uri, projection, null, null, orderBy + " COLLATE LOCALIZED asc");
    }

    /**
     * Creates the dialog only when none exists, so two starts without a stop show the same dialog;
     * stopProgressDialog sets it to null, and the next start builds a new one.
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
