/*
 * Shows friends found either through Sina Weibo or through the phone's contacts, chosen by the
 * "type" extra, 1 or 2. An async task loads the list and reports back through handler messages. A
 * success reply is a JSON object whose "NotRegister" and "NotFollow" arrays Gson parses into two
 * lists, which go to the adapter for that mode. Pulling the header down runs the same task again.
 * Taps on adapter items come back through the same handler as a Weibo invite or an SMS invite.
 */
package cn.rentevo.xiangyo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.rentevo.xiangyo.adapter.ContactFriendsAdapter;
import cn.rentevo.xiangyo.adapter.FindFriendsAdapter;
import cn.rentevo.xiangyo.asynctasks.GetContactFriendsAsynTask;
import cn.rentevo.xiangyo.asynctasks.GetSinaFriendsAsynTask;
import cn.rentevo.xiangyo.bean.ResultContactMan;
import cn.rentevo.xiangyo.bean.SinaFriends;
import cn.rentevo.xiangyo.common.MyLogger;
import cn.rentevo.xiangyo.utils.CollectionUtil;
import cn.rentevo.xiangyo.utils.ToastUtils;
import cn.rentevo.xiangyo.view.MyProgressDialog;
import cn.rentevo.xiangyo.view.PullToRefreshView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendsListActivity extends BaseActivity implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener {

    private Context mContext;

    private ImageView headBack;
    private TextView headTitle;
    private PullToRefreshView pullRefresh;
    private ListView friendsList;
    private TextView remind;

    /**
     * Values other than 1 and 2 set no adapter and start no load in initView, but onHeaderRefresh
     * treats every value except 1 as the contacts mode.
     */
    private int friendsType;
    /**
     * userId and users are passed unchanged as the two execute arguments of whichever task runs.
     */
    private String userId;
    private String users;
    private FindFriendsAdapter mAdapter;
    private ContactFriendsAdapter contactAdapter;
    private MyProgressDialog progressDialog;
    /**
     * Each success reply replaces these lists with new Gson results. The clear() before that also
     * empties the old list objects, which the adapter may still hold.
     */
    private ArrayList<SinaFriends> registerFriendsData = new ArrayList<SinaFriends>();
    private ArrayList<SinaFriends> followFriendsData = new ArrayList<SinaFriends>();

    private ArrayList<ResultContactMan> registerContactData = new ArrayList<ResultContactMan>();
    private ArrayList<ResultContactMan> followContactData = new ArrayList<ResultContactMan>();

    /**
     * One social service instance, looked up by this key, handles both the invite share and the
     * SSO callbacks in onActivityResult.
     */
    private UMSocialService mController = UMServiceFactory.getUMSocialService("cn.rentevo.xiangyo");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends_list);
        initView();
    }

    private void initView() {
        mContext = this;
        headBack = (ImageView) findViewById(R.id.head_back);
        headTitle = (TextView) findViewById(R.id.head_title);
        pullRefresh = (PullToRefreshView) findViewById(R.id.pull_to_refresh);
        friendsList = (ListView) findViewById(R.id.listView);
        remind = (TextView)findViewById(R.id.tv_remind);

        headBack.setOnClickListener(this);
        pullRefresh.setOnHeaderRefreshListener(this);
        // Only pull-down refresh is used; there is no paging to load.
        pullRefresh.disablePullUpRefresh();

        friendsType = getIntent().getIntExtra("type", 0);
        userId = getIntent().getStringExtra("userid");
        users = getIntent().getStringExtra("users");

        if (friendsType == 1) {
            headTitle.setText("新浪微博");

            // The adapter receives the handler so item taps can post invite messages back here.
            mAdapter = new FindFriendsAdapter(mContext, handler);
            friendsList.setAdapter(mAdapter);   // ListView adapter绑定
            new GetSinaFriendsAsynTask(mContext, handler).execute(userId, users);
        } else if (friendsType == 2) {
            headTitle.setText("通讯录");

            contactAdapter = new ContactFriendsAdapter(mContext, handler);
            friendsList.setAdapter(contactAdapter);   // ListView adapter绑定
            new GetContactFriendsAsynTask(mContext, handler).execute(userId, users);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_back:
                finish();
                overridePendingTransition(R.anim.activity_zoom_in, R.anim.activity_zoom_out);
                break;
        }
    }

    /**
     * Builds Weibo share content that @-mentions the given name, turns off the SDK's own toast and
     * shares directly to MainActivity.mPlatform. The listener shows the progress dialog on start
     * and, on completion, shows its own result toast and closes the dialog.
     */
    private void directShare(String name) {
        // 设置新浪微博分享内容
        SinaShareContent sinaContent = new SinaShareContent();
        sinaContent.setShareContent("@" + name + " 来享游，跟我一起创造最美的旅行回忆~http://www.travel.example/qcode");
        sinaContent.setTargetUrl("http://www.travel.example/qcode");
        sinaContent.setTitle("享游网");
        // 添加新浪微博平台的分享内容
        mController.setShareMedia(sinaContent);

        mController.getConfig().closeToast();
        // 定向分享
        mController.directShare(mContext, MainActivity.mPlatform, new SocializeListeners.SnsPostListener() {

            @Override
            public void onStart() {
                MyLogger.i("分享开始...");
                startProgressDialog();
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                String showText = "邀请成功";
                // Only result code 200 counts as success; every other code shows the failure text.
                if (eCode != 200) {
                    showText = "邀请失败 ";
                }
                Toast.makeText(mContext, showText, Toast.LENGTH_SHORT).show();
                stopProgressDialog();
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1010:  // 微博好友请求成功回调
                    try {
                        MyLogger.i(msg.obj.toString());

                        // The header must be told the refresh ended on every outcome, success or
                        // failure.
                        pullRefresh.onHeaderRefreshComplete(DateFormat.format("yyyy-MM-dd HH:mm:ss", Calendar.getInstance()));

                        registerFriendsData.clear();
                        followFriendsData.clear();

                        // The whole reply is parsed into a JSONObject once per key. getString
                        // returns the array as JSON text, and Gson turns that text into a list. A
                        // missing key throws JSONException, which is printed after the header has
                        // already been reset.
                        registerFriendsData = new Gson().fromJson(new JSONObject(msg.obj.toString()).getString("NotRegister").toString(), new TypeToken<List<SinaFriends>>(){}.getType());
                        followFriendsData = new Gson().fromJson(new JSONObject(msg.obj.toString()).getString("NotFollow").toString(), new TypeToken<List<SinaFriends>>(){}.getType());

                        // The hint replaces the list only when CollectionUtil.isEmpty reports both
                        // lists empty; one non-empty list is enough to show the list.
                        if(CollectionUtil.isEmpty(registerFriendsData) && CollectionUtil.isEmpty(followFriendsData)){
                        	friendsList.setVisibility(View.GONE);
                        	remind.setVisibility(View.VISIBLE);
                        	remind.setText("没有找到好友~");
                        }else{
                        	friendsList.setVisibility(View.VISIBLE);
                        	remind.setVisibility(View.GONE);
                        	// The adapter takes the not-following list first and the
                        	// not-registered list second.
                        	mAdapter.setData(followFriendsData, registerFriendsData);
                        	mAdapter.notifyDataSetChanged();
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
						e.printStackTrace();
					}
                    break;
                // Both codes take the same failure path: the header is reset and a network-failure
                // toast is shown.
                case 1011:  // 好友请求失败回调
                case 1101:
                	pullRefresh.onHeaderRefreshComplete(DateFormat.format("yyyy-MM-dd HH:mm:ss", Calendar.getInstance()));
                	ToastUtils.show(mContext, "网络请求失败");
                	break;
                case 1102:  // 获取通讯录好友请求成功回调
                    try {
                        MyLogger.i(msg.obj.toString());

                        pullRefresh.onHeaderRefreshComplete(DateFormat.format("yyyy-MM-dd HH:mm:ss", Calendar.getInstance()));

                        registerContactData.clear();
                        followContactData.clear();

                        // Contacts replies have the same two keys and differ only in the element
                        // type, ResultContactMan.
                        registerContactData = new Gson().fromJson(new JSONObject(msg.obj.toString()).getString("NotRegister").toString(), new TypeToken<List<ResultContactMan>>(){}.getType());
                        followContactData = new Gson().fromJson(new JSONObject(msg.obj.toString()).getString("NotFollow").toString(), new TypeToken<List<ResultContactMan>>(){}.getType());

                        if(CollectionUtil.isEmpty(registerContactData) && CollectionUtil.isEmpty(followContactData)){
                        	friendsList.setVisibility(View.GONE);
                        	remind.setVisibility(View.VISIBLE);
                        	remind.setText("没有找到好友~");
                        }else{
                        	friendsList.setVisibility(View.VISIBLE);
                        	remind.setVisibility(View.GONE);
                        	contactAdapter.setData(followContactData, registerContactData);
                        	contactAdapter.notifyDataSetChanged();
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
						e.printStackTrace();
					}
                    break;
                case 2001:  // 回调点击item直接发送微博邀请
                    // msg.obj is converted to text and used as the @-mentioned name in the share.
                    directShare(msg.obj.toString());
                    break;
                case 2002:  // 回调点击item发送短信邀请
                    // Only the first number in the posted list is used as the SMS recipient.
                    List<String> phoneNumber = (List<String>) msg.obj;
                    Uri smsToUri = Uri.parse("smsto:"+phoneNumber.get(0)) ;
                    // ACTION_SENDTO with an smsto: URI opens an SMS app addressed to that number,
                    // and sms_body prefills the invite text.
                    Intent mIntent = new Intent(Intent.ACTION_SENDTO , smsToUri);
                    mIntent.putExtra("sms_body", "来享游，跟我一起创造最美的旅行回忆~http://www.travel.example/qcode");
                    startActivity(mIntent);
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The share SDK returns through this callback after single sign-on. Forwarding the result
        // to the matching handler lets authorization complete; other request codes find no
        // handler.
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null){
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Re-runs the loader for the current mode, and the reply goes back through the handler
        // like the first load.
        if (friendsType == 1) {
            new GetSinaFriendsAsynTask(mContext, handler).execute(userId, users);
        } else {
            new GetContactFriendsAsynTask(mContext, handler).execute(userId, users);
        }
    }

    @Override
    public void onBackPressed() {
        // Uses the same exit animation as the back button in the header.
        finish();
        overridePendingTransition(R.anim.activity_zoom_in, R.anim.activity_zoom_out);
    }

    private void startProgressDialog() {
        // The dialog is created lazily, can be cancelled, and is reused until stopProgressDialog
        // clears it.
        if (progressDialog == null) {
            progressDialog = MyProgressDialog.show(mContext);
            progressDialog.setCancelable(true);
        }
        progressDialog.show();
    }

    private void stopProgressDialog() {
        if (progressDialog != null) {
            progressDialog.cancel();
            // Clearing the reference makes the next start build a new dialog instead of reusing
            // the cancelled one.
            progressDialog = null;
        }
    }
}
