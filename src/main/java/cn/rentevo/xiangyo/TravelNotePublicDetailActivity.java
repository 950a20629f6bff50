/*
 * Shows one travel note as a scrolling list of its page cards, with a sliding day menu, download
 * and share actions, and a header that appears once the list is scrolled. The note comes either as
 * a serialized bean in the launching Intent or from a Volley GET whose JSON Gson parses. Both
 * paths end in handler message 1, which flattens the note's days into the mDatas and allImgs
 * lists, feeds both adapters and sets up the share content. Menu jumps and menu closing also run
 * as handler messages. Broadcasts about downloads and likes update the download icon or the lists
 * while the activity lives, until onDestroy unregisters the receiver.
 */
package cn.rentevo.xiangyo;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.rentevo.xiangyo.adapter.TravelNoteBottomListAdapter;
import cn.rentevo.xiangyo.adapter.TravelNoteDetailAdapter;
import cn.rentevo.xiangyo.bean.LoginInfo;
import cn.rentevo.xiangyo.bean.Schedules_itemsBean;
import cn.rentevo.xiangyo.bean.Schedules_itemsBean.Schedule_item_images;
import cn.rentevo.xiangyo.bean.TravelsDetailsBean;
import cn.rentevo.xiangyo.bean.TravelsSchedulesBean;
import cn.rentevo.xiangyo.common.AppVarManager;
import cn.rentevo.xiangyo.common.MyLogger;
import cn.rentevo.xiangyo.params.ComParams;
import cn.rentevo.xiangyo.params.DownLoadManager;
import cn.rentevo.xiangyo.request.HttpActions;
import cn.rentevo.xiangyo.utils.CollectionUtil;
import cn.rentevo.xiangyo.utils.FirstUtil;
import cn.rentevo.xiangyo.utils.NetWorkUtil;
import cn.rentevo.xiangyo.utils.ToastUtils;
import cn.rentevo.xiangyo.utils.Utils;
import cn.rentevo.xiangyo.view.MyImageView;
import cn.rentevo.xiangyo.view.MyListView;
import cn.rentevo.xiangyo.view.SlidingMenu;

import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.TencentWbShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TravelNotePublicDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Same object as this activity; assigned first in init_view so the adapters and helpers built
     * there receive a non-null context.
     */
    private BaseActivity mContext;
    private ListView listViewAbove;
    private MyListView listViewBottom;

    private RelativeLayout ll_travels_download;
    private ImageView iv_share, iv_download, head_back, iv_default;
    private TextView headerTitle, tv_open;
    private MyImageView headerPic;
    private RelativeLayout introLayout;
    private TravelNoteDetailAdapter adapterAbove;
    private TravelNoteBottomListAdapter adapterBottom;
    private MyImageView iv_bottom_img;
    /**
     * Every image of every page card in display order, each stamped in handler case 1 with its
     * card's text, like data and card index.
     */
    private ArrayList<Schedules_itemsBean.Schedule_item_images> allImgs = new ArrayList<Schedules_itemsBean.Schedule_item_images>();
    /**
     * Page cards of all days in one flat list; list row N above the header shows mDatas.get(N -
     * 1).
     */
    private ArrayList<Schedules_itemsBean> mDatas = new ArrayList<Schedules_itemsBean>();
    /**
     * Note id from the Intent, or from the bean's own id when only the bean is passed; used in
     * URLs, share links and download matching.
     */
    private String travelnotesid;
    /**
     * noteInfo is the note on screen; officeLineTravel is the bean passed in the Intent and, when
     * present, becomes noteInfo without a network call.
     */
    private TravelsDetailsBean noteInfo, officeLineTravel;
    /**
     * Shared by getData and collectTravels: starting either request cancels whichever one is still
     * pending.
     */
    private JsonObjectRequest mRequest;

    /**
     * Share service that init_Share fills with per-platform content and that openShare shows when
     * the share icon is tapped.
     */
    final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    private SocializeListeners.SnsPostListener mSnsPostListener;
    /**
     * Mode value passed to the detail adapter; it is never reassigned in this class, so it always
     * stays 0.
     */
    private int type = 0;
    /**
     * Frame animation on the download icon; started in onClick and stopped by the receiver when a
     * download finishes or fails.
     */
    private AnimationDrawable animation;
    /**
     * Raw JSON of the last note fetched by getData; it stays empty when the note came only from
     * the Intent bean.
     */
    private String dataJson = "";
    private SlidingMenu slidingMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_travel_note_public_detail);
        // A translucent window format lets layers with alpha blend over what lies beneath the
        // window.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        // 初始化视图
        init_view();

        // 初始化数据
        init_data();

        // 注册广播
        register_broadcast();

        // maxMemory is in bytes, so dividing by 1024 gives KB and the log divides again for MB;
        // for example, a 256 MB heap gives 262144 KB and logs 256.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        MyLogger.i(TAG, "Max memory is " + (maxMemory / 1024) + "MB");
    }

    private MsgReceiver msgReceiver;

    /**
     * Listens for download results, offline deletions and like changes so that this screen stays
     * in step with other parts of the app.
     */
    private void register_broadcast() {
        //实例化过滤器并设置要过滤的广播
        msgReceiver = new MsgReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ComParams.DOWNLOAD_OVER);// 游记下载完成
        intentFilter.addAction(ComParams.DOWNLOAD_ERR);// 游记下载失败
        intentFilter.addAction(ComParams.OFFLINE_NOTE_DELETE);// 游记下载取消
        intentFilter.addAction(ComParams.LIKE_SUCCESS);// 点赞成功
        intentFilter.addAction(ComParams.LIKE_CHANGE);// 点赞变化
        // From API 33 on, the receiver is registered as not exported, so only broadcasts from this
        // app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(msgReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(msgReceiver, intentFilter);
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver and the share listener are both released before super.onDestroy, matching
        // their registration in onCreate.
        unregisterReceiver(msgReceiver);
        mController.unregisterListener(mSnsPostListener);
        super.onDestroy();
    }

    /**
     * 初始化数据
     */
    private void init_data() {
        // Both extras are read; either one is enough to show a note.
        travelnotesid = getIntent().getStringExtra("travelnotesid");
        officeLineTravel = (TravelsDetailsBean) getIntent().getSerializableExtra("TravelsDetailsBean");

        MyLogger.i("travelnotesid:" + travelnotesid);

        // Three cases: with neither extra the screen closes; with only an id the note is fetched;
        // with a bean it is shown directly and its id fills in a missing travelnotesid.
        if (TextUtils.isEmpty(travelnotesid) && officeLineTravel == null) {
            finish();
        } else if (officeLineTravel == null) {
            getData();
        } else {
            noteInfo = officeLineTravel;
            if (TextUtils.isEmpty(travelnotesid)) {
                travelnotesid = officeLineTravel.getId();
            }
            // The message is queued rather than handled inline, so case 1 runs after onCreate
            // returns and the views set up in init_view are ready.
            handler.sendEmptyMessage(1);
        }

        // If the note is already in the download task list, the icon shows the finished state and
        // the download button is disabled so the note is not queued twice.
        List<TravelsDetailsBean> downloads = DownLoadManager.getDownloadTaskList();
        for (TravelsDetailsBean item : downloads) {
            if (item.getId().equals(travelnotesid)) {
                iv_download.setBackgroundResource(R.drawable.offline_finish_white);
                ll_travels_download.setEnabled(false);
                break;
            }
        }

        // Reached only when no task matched, so the icon shows the download-ready state.
        if (ll_travels_download.isEnabled()) {
            iv_download.setBackgroundResource(R.drawable.offline_download_white);
        }
    }

    /**
     * 初始化视图
     */
    private void init_view() {
        mContext = this;
        slidingMenu = (SlidingMenu) findViewById(R.id.slidingmenu);
        ll_travels_download = (RelativeLayout) findViewById(R.id.ll_travels_download);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_download = (ImageView) findViewById(R.id.iv_download);
        tv_open = (TextView) findViewById(R.id.tv_open);
        headerTitle = (TextView) findViewById(R.id.header_title);
        head_back = (ImageView) findViewById(R.id.head_back);
        iv_default = (ImageView) findViewById(R.id.iv_default);
        iv_bottom_img = (MyImageView) findViewById(R.id.iv_bottom_img);
        listViewBottom = (MyListView) findViewById(R.id.listViewBottom);
        listViewAbove = (ListView) findViewById(R.id.listView);
        introLayout = (RelativeLayout) findViewById(R.id.intro_layout);
        headerPic = (MyImageView) findViewById(R.id.header_pic);
        listViewAbove.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Alpha 150 out of 255 leaves the menu background about 59% opaque.
        slidingMenu.getBackground().setAlpha(150); // 0-255
        iv_share.setOnClickListener(this);
        ll_travels_download.setOnClickListener(this);
        head_back.setOnClickListener(this);
        listViewAbove.setOnItemClickListener(this);
        tv_open.setOnClickListener(this);

        // Both adapters receive the handler so they can post messages such as a jump to a given
        // step back to this activity.
        adapterAbove = new TravelNoteDetailAdapter(mContext, handler);
        adapterBottom = new TravelNoteBottomListAdapter(mContext, handler);
        listViewAbove.setAdapter(adapterAbove);
        listViewAbove.setFastScrollEnabled(true);
        // Universal Image Loader pauses loading while the list scrolls or flings; the subclass
        // below adds the header and day-label updates.
        listViewAbove.setOnScrollListener(new ScrollListener(ImageLoader.getInstance(), true, true));

        listViewBottom.setAdapter(adapterBottom);

        tintManager.setStatusBarTintResource(R.color.usercenter_top_color);

        List<TravelsDetailsBean> downloads = DownLoadManager.getDownloadTaskList();
        for (TravelsDetailsBean item : downloads) {
            if (item.getId().equals(travelnotesid)) {
                iv_download.setBackgroundResource(R.drawable.offline_finish_white);
                ll_travels_download.setEnabled(false);
                break;
            }
        }

        // 分享结果回调
        mSnsPostListener = new SocializeListeners.SnsPostListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
                // A status code of 200 counts as a successful share; any other code shows the
                // failure toast.
                if (stCode == 200) {
                    Toast.makeText(TravelNotePublicDetailActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(TravelNotePublicDetailActivity.this, "分享失败 ", Toast.LENGTH_SHORT).show();
                }
            }
        };
        mController.registerListener(mSnsPostListener);

        // The finger-scroll intro shows only on the first visit, and the flag is written false
        // straight away so later visits skip it.
        if (FirstUtil.readIsNoteDetailFirstIn(mContext)) {
            introLayout.setVisibility(View.VISIBLE);
            ImageView finger = (ImageView) introLayout.findViewById(R.id.intro_finger);
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.intro_finger_scroll);
            finger.startAnimation(animation);
            FirstUtil.writeIsNoteDetailFirstIn(mContext, false);
        }
    }

    /**
     * Runs on the main thread: 1 renders a loaded note, 2 jumps to a page card and toggles the
     * menu, 666 closes an open menu.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {// 数据加载成功
                    // Message 1 can arrive while noteInfo is still null, and then it does nothing.
                    if (noteInfo != null) {
                        if (!TextUtils.isEmpty(noteInfo.getCoverPhoto())) {
                            iv_bottom_img.setImage(noteInfo.getCoverPhoto(), ScaleType.CENTER_CROP, R.drawable.loading_pic_emty);
                            headerPic.setImage(noteInfo.getCoverPhoto(), ScaleType.CENTER_CROP, R.drawable.loading_pic_emty);
                        } else {
                            iv_bottom_img.setImageResource(R.drawable.loading_pic_nomal_sm);
                            headerPic.setImageResource(R.drawable.loading_pic_nomal_sm);
                        }
                        // Both lists are cleared first because case 1 runs again after each like
                        // refresh, and keeping the old entries would duplicate every card and
                        // image.
                        allImgs.clear();
                        mDatas.clear();
                        // Counts page cards across all days; each image records it as its
                        // parentIndex.
                        int i = 0;
                        List<TravelsSchedulesBean> travelsSchedules = noteInfo.getSchedules();
                        for (TravelsSchedulesBean pagecard : travelsSchedules) {
                            String day = pagecard.getInDays();
                            List<Schedules_itemsBean> list = pagecard.getSchedules_items();
                            for (Schedules_itemsBean page : list) {
                                // Each card is stamped with its day so the day label in onScroll
                                // can read it straight from mDatas.
                                page.setInDays(day);
                                List<Schedule_item_images> urls = page.getSchedule_item_images();
                                for (Schedule_item_images img : urls) {
                                    img.setAddress(page.getModuleName());
                                    img.setDescription(page.getDescription());
                                    img.setLikeCount(page.getLikeCount());
                                    img.setLikeStatus(page.getLikeStatus());
                                    img.setTravelId(travelnotesid);
                                    img.setTravelTitle(noteInfo.getTitle());
                                    img.setReplyCount(page.getReplyCount());
                                    img.setPageCardId(page.getId());
                                    img.setModuleiId(page.getModuleId());
                                    img.setModuleTypeId(page.getModuleTypeId());
                                    // Example: day one has cards with 3 and 0 images and day two
                                    // has one card with 2 images; allImgs holds 5 images with
                                    // parentIndex 0,0,0,2,2, and mDatas holds 3 cards.
                                    img.setParentIndex(i);
                                    allImgs.add(img);
                                }
                                ++i;
                                mDatas.add(page);
                            }
                        }

                        MyLogger.i(TAG, "游记图片总数： " + allImgs.size());
                        MyLogger.i(TAG, "页卡总数： " + mDatas.size());

                        // With no page cards, the default placeholder image is shown instead of an
                        // empty list.
                        if (mDatas.size() == 0) {
                            iv_default.setVisibility(View.VISIBLE);
                        } else {
                            iv_default.setVisibility(View.GONE);
                        }

                        // The detail list gets the flat lists, while the bottom list gets the
                        // schedules still grouped by day.
                        adapterAbove.setData(type, mDatas, noteInfo, allImgs);
                        adapterAbove.notifyDataSetChanged();
                        adapterBottom.setData(noteInfo.getSchedules());
                        adapterBottom.notifyDataSetChanged();
                        // Share content needs noteInfo's title and cover, so it is built only
                        // here, once a note is loaded.
                        init_Share();
                    }
                }
                break;
                case 2: {
                    // arg1 is a zero-based card index; adding 1 skips the list's header row, so
                    // card 0 is row 1.
                    int stepIndex = msg.arg1;
                    // The 112 dp offset matches the scroll distance at which onScroll reveals the
                    // header title, so the chosen card lands just under it.
                    listViewAbove.setSelectionFromTop(stepIndex + 1, Utils.dip2px(mContext, 112f));
                    slidingMenu.toggle();
                }
                break;
                case 666: {
                    if (slidingMenu != null && slidingMenu.isOpen()) {
                        slidingMenu.closeMenu();
                    }
                }
                break;
            }
        }
    };

    private void getData() {
        // Without a login the request is sent with user id "0".
        String userid = "0";
        if (AppVarManager.getInstance().getLoginInfo() != null) {
            userid = AppVarManager.getInstance().getLoginInfo().getUserId();
        }
        String url = new HttpActions(mContext).getTravelNotesInfo(userid, travelnotesid);
        MyLogger.i(url);
        // Cancelling the pending request stops an older response from overwriting a newer one.
        if (mRequest != null) {
            mRequest.cancel();
            mRequest = null;
        }
        mRequest = new JsonObjectRequest(Method.GET, url, null, new Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                MyLogger.i(response.toString());
                try {
                    // The raw JSON is kept for the download broadcast, which sends it as the
                    // dataJson extra.
                    dataJson = response.toString();
                    // A Gson parse failure is only printed, so noteInfo keeps its previous value
                    // and message 1 is not sent.
                    noteInfo = new Gson().fromJson(response.toString(), new TypeToken<TravelsDetailsBean>() {
                    }.getType());
                    handler.sendEmptyMessage(1);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors are only logged; the screen keeps whatever it last showed.
                String err = error.getMessage();
                MyLogger.e(TAG, "err : " + err);
            }
        });
        AppVarManager.getInstance().getmRequestQueue().add(mRequest);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open sliding menu, and only a second press closes the screen.
        if (slidingMenu != null && slidingMenu.isOpen()) {
            slidingMenu.closeMenu();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_back:
                finish();
                break;
            case R.id.iv_share:
                if (!TextUtils.isEmpty(travelnotesid)) {
                    mController.openShare(mContext, false);
                } else {
                    ToastUtils.show(mContext, "分享失败！");
                }
                break;
            case R.id.ll_travels_download: {
                // A negative network type means no connection, so nothing starts and the icon is
                // left unchanged.
                if (NetWorkUtil.getNetType() < 0) {
                    ToastUtils.show(mContext, "网络异常，下载失败");
                    return;
                }
                // A download starts when getNetType returns 1 or the wifi-only download setting is
                // off; otherwise the note is collected on the server through collectTravels.
                if (NetWorkUtil.getNetType() == 1 || !Utils.isWifiDownload(mContext)) {
                    iv_download.setBackgroundResource(R.anim.download_progress_white);
                    animation = (AnimationDrawable) iv_download.getBackground();
                    animation.start();
                    ll_travels_download.setEnabled(false);
                    // The button stays disabled with the icon animating until the receiver gets
                    // DOWNLOAD_OVER or DOWNLOAD_ERR for this note; "from" = 1 marks the request as
                    // coming from this screen.
                    Intent intent_download = new Intent(ComParams.DOWNLOAD_NOTE_START);
                    intent_download.putExtra("dataJson", dataJson);
                    intent_download.putExtra("from", 1);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent_download);
                } else {
                    collectTravels(travelnotesid);
                }
            }
            break;
            case R.id.tv_open:
                slidingMenu.toggle();
                break;
            default:
                break;
        }
    }

    private void collectTravels(String id) {

        LoginInfo loginInfo = AppVarManager.getInstance().getLoginInfo();
        // Unlike getData, this request passes a null user id when nobody is logged in.
        String userid = null;
        if (loginInfo != null) {
            userid = loginInfo.getUserId();
        }
        String url = new HttpActions(mContext).collectTravels(userid, id);
        MyLogger.i(url);
        if (mRequest != null) {
            mRequest.cancel();
            mRequest = null;
        }
        mRequest = new JsonObjectRequest(Method.GET, url, null, new Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                MyLogger.i(response.toString());

                try {
                    int code = response.optInt("Code");
                    boolean status = response.optBoolean("Status");
                    MyLogger.i(TAG, "code:" + code + " status:" + status);
                    // Only a true Status shows the toast; a false one is just logged along with
                    // Code.
                    if (status) {
                        ToastUtils.show(mContext, "非wifi网络已添加到收藏游记");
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
     * 设置分享属性
     */
    private void init_Share() {
        // 新浪微博 SSO 授权
        mController.getConfig().setSsoHandler(new SinaSsoHandler());
        // 腾讯微博 SSO 授权
        mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
        // 添加微信好友平台
        UMWXHandler wxHandler = new UMWXHandler(mContext, ComParams.WX_AppID, ComParams.WX_AppKey);
        wxHandler.addToSocialSDK();

        // 支持微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(mContext, ComParams.WX_AppID, ComParams.WX_AppKey);
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();

        // 微信好友分享内容
        WeiXinShareContent weixin = new WeiXinShareContent();
        // Each platform gets its own content object holding the same title, cover image and target
        // link built from SHARE_URL and travelnotesid.
        weixin.setShareContent(noteInfo.getTitle());
        weixin.setTargetUrl(ComParams.SHARE_URL + travelnotesid);
        weixin.setTitle(noteInfo.getTitle());
        weixin.setShareImage(new UMImage(mContext, Utils.getImageUri(noteInfo.getCoverPhoto())));
        mController.setShareMedia(weixin);

        // 支持微信朋友圈
        CircleShareContent cc = new CircleShareContent();
        cc.setShareContent(noteInfo.getTitle());
        cc.setTargetUrl(ComParams.SHARE_URL + travelnotesid);
        cc.setTitle(noteInfo.getTitle());
        cc.setShareImage(new UMImage(mContext, Utils.getImageUri(noteInfo.getCoverPhoto())));
        mController.setShareMedia(cc);

        // 新浪微博
        SinaShareContent sina = new SinaShareContent();
        // The microblog and QQ contents use a longer promotional text with the title and link
        // included, while the WeChat and QZone contents use only the title.
        sina.setShareContent("#乐途游记#身体和灵魂总有一个要在路上，新鲜出炉好游记:" + noteInfo.getTitle() + "，赶紧来点赞哦~（分享自@乐途旅行官微）" + ComParams.SHARE_URL + travelnotesid);
        sina.setTargetUrl(ComParams.SHARE_URL + travelnotesid);
        sina.setTitle(noteInfo.getTitle());
        sina.setShareImage(new UMImage(mContext, Utils.getImageUri(noteInfo.getCoverPhoto())));
        mController.setShareMedia(sina);

        // 腾讯微博
        TencentWBSsoHandler tencentWBSsoHandler = new TencentWBSsoHandler();
        tencentWBSsoHandler.addToSocialSDK();
        TencentWbShareContent tencentWbContent = new TencentWbShareContent();
        tencentWbContent.setShareContent("#乐途游记#身体和灵魂总有一个要在路上，新鲜出炉好游记:" + noteInfo.getTitle() + "，赶紧来点赞哦~（分享自@乐途旅行官微）" + ComParams.SHARE_URL + travelnotesid);
        tencentWbContent.setTargetUrl(ComParams.SHARE_URL + travelnotesid);
        tencentWbContent.setTitle(noteInfo.getTitle());
        tencentWbContent.setShareImage(new UMImage(mContext, Utils.getImageUri(noteInfo.getCoverPhoto())));
        mController.setShareMedia(tencentWbContent);

        // QQ分享
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(mContext, ComParams.QQ_AppID, ComParams.QQ_AppKey);
        qqSsoHandler.addToSocialSDK();
        QQShareContent qqContent = new QQShareContent();
        qqContent.setShareContent("#乐途游记#身体和灵魂总有一个要在路上，新鲜出炉好游记:" + noteInfo.getTitle() + "，赶紧来点赞哦~（分享自@乐途旅行官微）" + ComParams.SHARE_URL + travelnotesid);
        qqContent.setTargetUrl(ComParams.SHARE_URL + travelnotesid);
        qqContent.setTitle(noteInfo.getTitle());
        qqContent.setShareImage(new UMImage(mContext, Utils.getImageUri(noteInfo.getCoverPhoto())));
        mController.setShareMedia(qqContent);

        // 参数1为Context类型，参数2为QQ开发者申请的appID，参数3为QQ开发者申请的appkey
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(mContext, ComParams.QQ_AppID, ComParams.QQ_AppKey);
        qZoneSsoHandler.addToSocialSDK();
        QZoneShareContent q = new QZoneShareContent();
        q.setShareContent(noteInfo.getTitle());
        q.setTargetUrl(ComParams.SHARE_URL + travelnotesid);
        q.setTitle(noteInfo.getTitle());
        q.setShareImage(new UMImage(mContext, Utils.getImageUri(noteInfo.getCoverPhoto())));
        mController.setShareMedia(q);
    }

    /**
     * Keeps the pause-on-scroll image behaviour and, on each scroll, updates the menu's day label
     * and shows or hides the collapsed header.
     */
    public class ScrollListener extends PauseOnScrollListener implements AbsListView.OnScrollListener {

        public ScrollListener(ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling) {
            super(imageLoader, pauseOnScroll, pauseOnFling);
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Row 0 is the header, so the first visible card row N maps to mDatas.get(N - 1) and
            // its day fills the label.
            if (!CollectionUtil.isEmpty(mDatas)) {
                if (firstVisibleItem > 0) {
                    tv_open.setText(getString(R.string.in_day, mDatas.get(firstVisibleItem - 1).getInDays()));
                }
            }

            // Once any card row is at the top, the header picture and title stay visible.
            if (firstVisibleItem > 0) {
                if (noteInfo != null) {
                    headerPic.setVisibility(View.VISIBLE);
                    headerTitle.setVisibility(View.VISIBLE);
                    headerTitle.setText(noteInfo.getTitle());
                }
            } else {

                // While the header row is still partly visible, the header appears only after
                // scrolling 112 dp or more.
                if (listViewScorllY() >= Utils.dip2px(mContext, 112f)) {
                    if (noteInfo != null) {
                        headerPic.setVisibility(View.VISIBLE);
                        headerTitle.setVisibility(View.VISIBLE);
                        headerTitle.setText(noteInfo.getTitle());
                    }
                } else {
                    headerPic.setVisibility(View.GONE);
                    headerTitle.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 计算列表的滚动距离
     */
    private int listViewScorllY() {
        // Returns 0 when the list has no children yet.
        int top = 0;
        View c = listViewAbove.getChildAt(0);
        if (c != null) {
            int firstVisiblePosition = listViewAbove.getFirstVisiblePosition();
            // Treats every row as tall as the first visible one: position 2, height 300 and top
            // -50 give 50 + 600 = 650 px.
            top = -c.getTop() + firstVisiblePosition * c.getHeight();
        }

        return top;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // While the menu is open, a tap only closes it through message 666 instead of opening a
        // card.
        if (ComParams.isOpen) {
            handler.sendEmptyMessage(666);
        } else if (position > 0) {
            // Position 0 is the header and is ignored; other rows open that card and pass the
            // card's own note id.
            String pageId = mDatas.get(position - 1).getId();
            String travelnotesid = mDatas.get(position - 1).getTravelNotesId();
            Intent intent = new Intent();
            intent.putExtra("id", pageId);
            intent.putExtra("title", noteInfo.getTitle());
            intent.putExtra("travelnotesid", travelnotesid);
            intent.setClass(mContext, PageCardShowActivity.class);

            mContext.startActivity(intent);
        }
    }

    /**
     * @功能描述 : 分享回调处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**使用SSO授权必须添加如下代码 */
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        // SSO login screens return here, and the result is passed to the handler registered for
        // that request code.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch hides the intro overlay, and the event is still dispatched so the touch also
        // reaches the views underneath.
        if (introLayout.getVisibility() == View.VISIBLE) {
            introLayout.setVisibility(View.GONE);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 接收广播
     */
    public class MsgReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            MyLogger.i("MsgReceiver: " + intent.getAction());
            // Download updates are matched by note id so that broadcasts about other notes leave
            // this screen unchanged.
            if (intent.getAction().equals(ComParams.DOWNLOAD_OVER)) {
                if (noteInfo != null && intent.getStringExtra("travelnoteId").equals(noteInfo.getId())) {
                    iv_download.setBackgroundResource(R.drawable.offline_finish_white);
                    ll_travels_download.setEnabled(false);
                    if (animation != null && animation.isRunning()) {
                        animation.stop();
                    }
                }
            } else if (intent.getAction().equals(ComParams.DOWNLOAD_ERR)) {
                // Only failures of downloads started from this screen, with "from" = 1, re-enable
                // the button and show a toast.
                if (Integer.parseInt(intent.getStringExtra("from")) != 1) {
                    return;
                }
                if (noteInfo != null && intent.getStringExtra("travelnoteId").equals(noteInfo.getId())) {
                    ll_travels_download.setEnabled(true);
                    ToastUtils.show(mContext, "下载失败！");
                    if (animation != null && animation.isRunning()) {
                        animation.stop();
                    }
                }
            } else if (intent.getAction().equals(ComParams.LIKE_SUCCESS)) {
                getData();
            } else if (intent.getAction().equals(ComParams.LIKE_CHANGE)) {
                if (intent.getIntExtra("usertype", -1) == 0) {
                    // The lists are replaced by the ones in the broadcast rather than rebuilt, and
                    // only the detail adapter is refreshed.
                    mDatas = (ArrayList<Schedules_itemsBean>) intent.getSerializableExtra("schedule_items");
                    allImgs = (ArrayList<Schedule_item_images>) intent.getSerializableExtra("image_items");
                    adapterAbove.setData(type, mDatas, noteInfo, allImgs);
                    adapterAbove.notifyDataSetChanged();
                }
            } else if (intent.getAction().equals(ComParams.OFFLINE_NOTE_DELETE)) {
                // Deleting the offline copy re-enables the download button and shows the
                // download-ready icon again.
                if (noteInfo != null && intent.getStringExtra("travelnoteId").equals(noteInfo.getId())) {
                    iv_download.setBackgroundResource(R.drawable.offline_download_green);
                    ll_travels_download.setEnabled(true);
                }
            }
        }
    }
}
