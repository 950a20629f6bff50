/*
 * Shows one travel note with its editing controls: a list of the note's page cards under a header
 * row, a sliding menu listing the note's schedule days, buttons that add a card (text, album
 * photos, location check-in, camera shot or comment), and actions to edit settings, delete and
 * share. getData fetches the note with Volley and parses it with Gson into noteInfo, then posts
 * message 1 so the handler flattens the schedules into mDatas (one entry per page card) and
 * allImgs (every image, tagged with its card index), rebinds both adapters and rebuilds the share
 * content. The handler is also passed to both adapters and to the delete dialog, so its message
 * codes are the shared channel between them and this screen. Child screens report back through
 * onActivityResult, and broadcasts caught by NoteRefreshReceiver trigger refetches. scheduleItemId
 * carries a scroll target across exactly one refresh.
 */
package cn.rentevo.xiangyo;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.rentevo.xiangyo.adapter.TravelNoteBottomListAdapter;
import cn.rentevo.xiangyo.adapter.TravelNoteDetailAdapter;
import cn.rentevo.xiangyo.bean.ImageItem;
import cn.rentevo.xiangyo.bean.Schedules_itemsBean;
import cn.rentevo.xiangyo.bean.TravelNoteParams;
import cn.rentevo.xiangyo.bean.TravelsDetailsBean;
import cn.rentevo.xiangyo.bean.TravelsSchedulesBean;
import cn.rentevo.xiangyo.common.AppVarManager;
import cn.rentevo.xiangyo.common.MyLogger;
import cn.rentevo.xiangyo.params.ComParams;
import cn.rentevo.xiangyo.photo.util.Bimp;
import cn.rentevo.xiangyo.request.HttpActions;
import cn.rentevo.xiangyo.utils.CollectionUtil;
import cn.rentevo.xiangyo.utils.DialogUtils;
import cn.rentevo.xiangyo.utils.ToastUtils;
import cn.rentevo.xiangyo.utils.Utils;
import cn.rentevo.xiangyo.view.MyImageView;
import cn.rentevo.xiangyo.view.MyListView;
import cn.rentevo.xiangyo.view.MyProgressDialog;
import cn.rentevo.xiangyo.view.SlidingMenu;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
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
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

import us.pinguo.edit.sdk.PGEditActivity;
import us.pinguo.edit.sdk.base.PGEditResult;
import us.pinguo.edit.sdk.base.PGEditSDK;

/**
 * Implements both click interfaces itself, so onClick dispatches on view id and onItemClick on
 * list row position.
 */
@SuppressLint("SimpleDateFormat")
public class TravelNotePersonDetailActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	
	/**
	 * Request code for the system camera; its OK result opens the photo editor rather than going
	 * straight to the page card editor.
	 */
	private final static int PHOTO_REQUEST_TAKEPHOTO = 1;
	
	/**
	 * Codes that tell child screens apart in onActivityResult; they must stay distinct from
	 * PHOTO_REQUEST_TAKEPHOTO and from the editor's 50016, which are checked in the same method.
	 */
	private final static int REQ_SCHEDULE = 4660;
	private final static int REQ_EDIT_TRAVEL = 4661;
	private final static int REQ_SET_COVER_IMAGE = 4662;
	private final static int REQ_IMAGE_FOLDER = 4663;
	private final static int REQ_GPS = 4664;
	private final static int REQ_DRAFTS = 4665;

	/**
	 * Set to this activity at the start of init_view and used as the Context for adapters,
	 * requests and intents.
	 */
	private BaseActivity mContext;
	private SlidingMenu slidingMenu;
	private LinearLayout ll_add;
	private ListView listViewAbove;
	private MyListView listViewBottom;
	private TextView headerTitle;
	private ImageView iv_close, tv_setting,tv_del,tv_share,iv_add, head_back, iv_default;
	private MyImageView iv_bottom_img,headerPic;
	private TextView tv_open, tv_text, tv_photo, tv_ads, tv_camera, tv_com;
	/**
	 * Handed to the delete dialog as is; nothing in this class changes it from 0.
	 */
	private int flag = 0;
    /**
     * Taken from the plain extra, or from TravelNoteParams when that extra is present; every
     * fetch, delete and share URL is built from it.
     */
    private String travelnotesid;//参数
    /**
     * Replaced wholesale by each successful parse in getData; before that it is null, or a
     * provisional bean with only id, title and cover when TravelNoteParams was passed in.
     */
    private TravelsDetailsBean noteInfo; //游记全部内容
	private TravelNoteDetailAdapter adapterAbove; //页卡列表
	private TravelNoteBottomListAdapter adapterBottom;
	/**
	 * Every image of every card, each tagged with its card's index in mDatas; cleared and refilled
	 * by handler message 1.
	 */
	private ArrayList<Schedules_itemsBean.Schedule_item_images> allImgs = new ArrayList<Schedules_itemsBean.Schedule_item_images>();
	/**
	 * Page cards in schedule order. The header occupies row 0 of listViewAbove, so list row p
	 * shows mDatas[p - 1].
	 */
	private ArrayList<Schedules_itemsBean> mDatas = new ArrayList<Schedules_itemsBean>(); //页卡列表数据
    /**
     * After each refresh this is the very list object returned by noteInfo.getSchedules(), not a
     * copy.
     */
    private ArrayList<TravelsSchedulesBean> schedulesList = new ArrayList<TravelsSchedulesBean>(); //Bottom日程列表数据
	/**
	 * editNoteData is rebuilt before every launch of the page card editor; pagecardData is the
	 * optional extra used to seed a provisional header.
	 */
	private TravelNoteParams editNoteData,pagecardData; //编辑页卡数据
	private MyProgressDialog progressDialog;
	/**
	 * At most one fetch and one delete are pending: each start cancels the previous request held
	 * in the same field, so delTravel and deleteScheduleitem can cancel each other.
	 */
	private JsonObjectRequest mRequest, delRequest; 
	/**
	 * Created by init_path only when a user is logged in and external storage is mounted;
	 * otherwise both stay null.
	 */
	private File cacheFile, tempFile;
	private NoteRefreshReceiver msgReceiver;
	/**
	 * Scroll target for the next message 1: "00" means none, "0" means the last card, any other
	 * value is matched against card ids. Message 1 resets it to "00" after use.
	 */
	private String scheduleItemId = "00"; 
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// init_view must run before init_data, because init_data fills adapters that init_view
		// creates; getData then posts to the handler, which exists from construction.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_travel_note_person_detail);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		init_view();
		init_data();
		register_broadcast();
	}

	/**
	 * Binds views and listeners, creates both adapters with the shared handler, prepares capture
	 * files for a logged-in user and registers the share result listener that onDestroy removes.
	 */
	private void init_view() {
		mContext = this;
		slidingMenu = (SlidingMenu) findViewById(R.id.slidingmenu);
		tv_setting = (ImageView) findViewById(R.id.tv_setting);
		tv_del = (ImageView) findViewById(R.id.tv_del);
		tv_share = (ImageView) findViewById(R.id.tv_share);
		tv_open = (TextView) findViewById(R.id.tv_open);
		headerTitle = (TextView) findViewById(R.id.header_title);
		head_back = (ImageView) findViewById(R.id.head_back);
		iv_add = (ImageView) findViewById(R.id.iv_add);
		iv_default = (ImageView) findViewById(R.id.iv_default);
		iv_close = (ImageView) findViewById(R.id.iv_close);
		ll_add = (LinearLayout) findViewById(R.id.ll_add);
		iv_bottom_img = (MyImageView) findViewById(R.id.iv_bottom_img);
		headerPic = (MyImageView) findViewById(R.id.header_pic);
		listViewBottom = (MyListView) findViewById(R.id.listViewBottom);
		listViewAbove = (ListView) findViewById(R.id.listView);
		// A transparent selector keeps tapped rows from showing a highlight.
		listViewAbove.setSelector(new ColorDrawable(0));
		listViewAbove.setOnItemClickListener(this);
		tv_text = (TextView) findViewById(R.id.tv_text);
		tv_photo = (TextView) findViewById(R.id.tv_photo);
		tv_ads = (TextView) findViewById(R.id.tv_ads);
		tv_camera = (TextView) findViewById(R.id.tv_camera);
		tv_com = (TextView) findViewById(R.id.tv_com);
		// Alpha 150 out of 255 leaves the menu background partly see-through.
		slidingMenu.getBackground().setAlpha(150);
		tv_setting.setOnClickListener(this);
		tv_del.setOnClickListener(this);
		tv_share.setOnClickListener(this);
		head_back.setOnClickListener(this);
		tv_open.setOnClickListener(this);
		iv_add.setOnClickListener(this);
		iv_close.setOnClickListener(this);
		tv_text.setOnClickListener(this);
		tv_photo.setOnClickListener(this);
		tv_ads.setOnClickListener(this);
		tv_camera.setOnClickListener(this);
		tv_com.setOnClickListener(this);
		
		// Both adapters receive the handler so rows can post messages such as 2, 102 and 1010 back
		// here.
		adapterAbove = new TravelNoteDetailAdapter(mContext,handler);
		adapterBottom = new TravelNoteBottomListAdapter(mContext,handler);
		listViewAbove.setAdapter(adapterAbove);
		listViewAbove.setFastScrollEnabled(true);
		// Besides the parent's constructor, ScrollListener's own onScroll updates the day label
		// and the compact header.
		listViewAbove.setOnScrollListener(new ScrollListener(ImageLoader.getInstance(), true, true));
		
		listViewBottom.setAdapter(adapterBottom);
		
		tintManager.setStatusBarTintResource(R.color.usercenter_top_color);//状态栏
		
		// With no login the add button is hidden and init_path is skipped, so the add panel and
		// its handlers that call getLoginInfo().getUserId() cannot be reached.
		if (AppVarManager.getInstance().getLoginInfo() == null) {
			iv_add.setVisibility(View.GONE);
		}else{
			iv_add.setVisibility(View.VISIBLE);
			init_path();
		}
		
		mSnsPostListener = new SocializeListeners.SnsPostListener() {

			@Override
			public void onStart() {

			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int stCode,
					SocializeEntity entity) {
				// Status code 200 counts as a successful share; any other code shows the failure
				// toast.
				if (stCode == 200) {
					Toast.makeText(TravelNotePersonDetailActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(TravelNotePersonDetailActivity.this, "分享失败 ", Toast.LENGTH_SHORT).show();
				}
			}
		};
		mController.registerListener(mSnsPostListener);
	}
	
	/**
	 * Two ways in: a plain "travelnotesid" extra, or a TravelNoteParams extra whose id wins and
	 * whose title and portrait fill a provisional header so the screen is not blank while getData
	 * runs. getData is called in both cases.
	 */
	private void init_data(){
		travelnotesid = getIntent().getStringExtra("travelnotesid");
		pagecardData = (TravelNoteParams) getIntent().getSerializableExtra("TravelNoteParams");
		if(pagecardData != null){
			travelnotesid = pagecardData.getTravelnotes_id();
			noteInfo = new TravelsDetailsBean();
			noteInfo.setId(travelnotesid);
			noteInfo.setCoverPhoto(pagecardData.getPortrait());
			noteInfo.setTitle(pagecardData.getTitle());
			adapterAbove.setData(1, mDatas,noteInfo,allImgs); 
			adapterAbove.notifyDataSetChanged();
			// The provisional bean has only id, cover and title set, so the bottom list is filled
			// here only if its schedules are non-empty.
			if (!CollectionUtil.isEmpty(noteInfo.getSchedules())) {
				adapterBottom.setData(noteInfo.getSchedules());
				adapterBottom.notifyDataSetChanged();
			}
			if (!TextUtils.isEmpty(pagecardData.getPortrait())) {
				iv_bottom_img.setImage(pagecardData.getPortrait(),ImageView.ScaleType.CENTER_CROP);
			}else{
				iv_bottom_img.setImageResource(R.drawable.loading_pic_emty_tra);
			}
		}
		getData();
	}

	/**
	 * One receiver covers upload, like and card-modify events; onDestroy unregisters it.
	 */
	private void register_broadcast() {
		msgReceiver = new NoteRefreshReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ComParams.UPLOAD_NOTE_FINISH);
		intentFilter.addAction(ComParams.UPLOAD_NOTE_CHECK);
		intentFilter.addAction(ComParams.LIKE_SUCCESS);
		intentFilter.addAction(ComParams.PAGECARD_MODIFY);
		intentFilter.addAction(ComParams.LIKE_CHANGE);
		registerReceiver(msgReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		// Undoes register_broadcast and the listener registration in init_view, so neither keeps
		// this activity alive after it is destroyed.
		unregisterReceiver(msgReceiver);
		mController.unregisterListener(mSnsPostListener);
		super.onDestroy();
	}

	private void getData() {
		// The compact header starts hidden on every refresh; ScrollListener shows it again once
		// the list is scrolled.
		headerPic.setVisibility(View.GONE);
		headerTitle.setVisibility(View.GONE);
		// A logged-out viewer is sent as user id "0".
		String userid = "0";
		if (AppVarManager.getInstance().getLoginInfo() != null) {
			userid = AppVarManager.getInstance().getLoginInfo().getUserId();
		}
		String url = new HttpActions(mContext).getTravelNotesInfo(userid,
				travelnotesid);
		MyLogger.i(url);
		// Cancelling the earlier fetch keeps a slow older response from overwriting noteInfo after
		// a newer request is sent.
		if (mRequest != null) {
			mRequest.cancel();
			mRequest = null;
		}
		mRequest = new JsonObjectRequest(Request.Method.GET, url, null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						try {
							Gson mGson = new Gson();
							// On a syntax error the catch leaves noteInfo unchanged; if fromJson
							// returns null, noteInfo becomes null and no refresh is posted.
							noteInfo = mGson
									.fromJson(
											response.toString(),
											new TypeToken<TravelsDetailsBean>() {
											}.getType());
							if (noteInfo != null) {
                               // The UI rebuild is posted to the handler rather than run inline,
                               // so message 1 is the single place where lists and adapters are
                               // rebuilt.
                               handler.sendEmptyMessage(1);
							}
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Network errors are only logged; the screen keeps whatever it showed
						// before.
						String err = error.getMessage();
						MyLogger.e(TAG, "err : " + err);
					}
				});
		AppVarManager.getInstance().getmRequestQueue().add(mRequest);
	}
	
	@Override
	public void onBackPressed() {
		// Back closes an open menu first and finishes the activity only when the menu is already
		// closed.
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
		case R.id.iv_add:
			iv_add.setVisibility(View.GONE);
			ll_add.setVisibility(View.VISIBLE);
			break;
		case R.id.iv_close:
			iv_add.setVisibility(View.VISIBLE);
			ll_add.setVisibility(View.GONE);
			break;
		case R.id.tv_text:
			MobclickAgent.onEvent(mContext, "Click_Note_Text");
			StatService.onEvent(mContext, "Click_Note_Text", "eventLabel", 1);
			// Text and comment cards both need the note title, so they do nothing until a note is
			// loaded; both return with REQ_SCHEDULE, whose OK result refetches.
			if (noteInfo == null) {
				break;
			}
		    editNoteData = new TravelNoteParams();
			editNoteData.setUserid(AppVarManager.getInstance().getLoginInfo().getUserId());
			editNoteData.setTravelnotes_id(travelnotesid);
			editNoteData.setTitle(noteInfo.getTitle());
			Intent intent_text = new Intent();
			intent_text.putExtra("TravelNoteParams", editNoteData);
			intent_text.setClass(mContext, PageCardEditActivity.class);
			startActivityForResult(intent_text, REQ_SCHEDULE);
			break;
		case R.id.tv_photo:
			MobclickAgent.onEvent(mContext, "Click_Note_Album");
			StatService.onEvent(mContext, "Click_Note_Album", "eventLabel", 1);
			// Bimp.tempSelectBitmap is a shared selection list whose first entry is a placeholder
			// carrying a drawable id; the REQ_IMAGE_FOLDER result removes index 0 on the
			// assumption that the placeholder is still there.
			if (Bimp.tempSelectBitmap.size() == 0) {
				ImageItem firstItem = new ImageItem();
				firstItem.setImageId(String.valueOf(R.drawable.btn_zj));
				Bimp.tempSelectBitmap.add(firstItem);
			}
			Utils.startActivityForResult(mContext, ImageFolderActivity.class,REQ_IMAGE_FOLDER);
			break;
		case R.id.tv_ads:
			MobclickAgent.onEvent(mContext, "Click_Note_Signin");
			StatService.onEvent(mContext, "Click_Note_Signin", "eventLabel", 1);
			Utils.startActivityForResult(mContext, LocationSearchActivity.class,REQ_GPS);
			break;
		case R.id.tv_camera:
			MobclickAgent.onEvent(mContext, "Click_Note_Camera");
			StatService.onEvent(mContext, "Click_Note_Camera", "eventLabel", 1);
			// The camera writes the photo into tempFile; its OK result hands that file to the
			// editor.
			Intent intent_camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent_camera.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(tempFile));
			startActivityForResult(intent_camera, PHOTO_REQUEST_TAKEPHOTO);
			break;
		case R.id.tv_com:
			MobclickAgent.onEvent(mContext, "Click_Note_Comment");
			StatService.onEvent(mContext, "Click_Note_Comment", "eventLabel", 1);
			if (noteInfo == null) {
				break;
			}
			editNoteData = new TravelNoteParams();
			editNoteData.setUserid(AppVarManager.getInstance().getLoginInfo().getUserId());
			editNoteData.setTravelnotes_id(travelnotesid);
			editNoteData.setTitle(noteInfo.getTitle());
			Intent intent_com = new Intent();
			intent_com.putExtra("TravelNoteParams", editNoteData);
			// The "Discuss" extra is the only difference from the text card launch.
			intent_com.putExtra("Discuss", "flag");
			intent_com.setClass(mContext, PageCardEditActivity.class);
			startActivityForResult(intent_com, REQ_SCHEDULE);
			break;
		case R.id.tv_del:
			// The dialog receives the handler; handler message 101 is what runs delTravel.
			DialogUtils.deleteTravelsDialog(mContext,handler,flag); 
			break;
		case R.id.tv_setting:
			if (noteInfo == null) {
				break;
			}
			Intent intent = new Intent();
			intent.setClass(mContext, TravelNotesNewActivity.class);// 旅行设置
			// The whole loaded bean is passed; the REQ_EDIT_TRAVEL result refetches so changed
			// settings show up.
			intent.putExtra("TravelsDetailsBean", noteInfo);
			startActivityForResult(intent, REQ_EDIT_TRAVEL);
			overridePendingTransition(R.anim.activity_open, R.anim.in_from_right);
			break;
		case R.id.tv_share:
			// Sharing needs a note id; the share content itself is set up by init_Share after each
			// successful fetch.
			if (!TextUtils.isEmpty(travelnotesid)) {
				mController.openShare(mContext, false);
			} else {
				ToastUtils.show(mContext, "分享失败！");
			}	
			break;
		case R.id.tv_open:
			slidingMenu.toggle();
			break;
		default:
			break;
		}
	}
	/**
	 * Deletes the whole note. On Status true it broadcasts MY_TRAVELS_REFRESH so other screens can
	 * reload their lists, then closes this screen; on false it shows the server's Message.
	 */
	private void delTravel() {
		String userid = "0";
		if (AppVarManager.getInstance().getLoginInfo() != null) {
			userid = AppVarManager.getInstance().getLoginInfo().getUserId();
		}
		String url = new HttpActions(mContext).getDeleteTravel(userid,travelnotesid);
		MyLogger.i(url);
		if (delRequest != null) {
			delRequest.cancel();
			delRequest = null;
		}
		delRequest = new JsonObjectRequest(Request.Method.GET, url, null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						MyLogger.i(response.toString());
						try {
							boolean Status = response.optBoolean("Status");
							String message = response.optString("Message");
							if(Status){
								ToastUtils.show(mContext,"游记删除成功");
								Intent intent = new Intent(ComParams.MY_TRAVELS_REFRESH);
								sendBroadcast(intent);
								finish();
							}else{
								ToastUtils.show(mContext,new StringBuilder().append(message)+"");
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
		AppVarManager.getInstance().getmRequestQueue().add(delRequest);
	}
	
	/**
	 * Deletes one page card by id and, on success, refetches the note so mDatas and both lists
	 * drop the card.
	 */
	private void deleteScheduleitem(String id){
		String url = new HttpActions(mContext).delete_scheduleitem(id);
		MyLogger.i(url);
		if (delRequest != null) {
			delRequest.cancel();
			delRequest = null;
		}
		delRequest = new JsonObjectRequest(Request.Method.GET, url, null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						MyLogger.i(response.toString());
						try {
							boolean Status = response.optBoolean("Status");
							String message = response.optString("Message");
							if(Status){
								ToastUtils.show(mContext,"页卡删除成功");
								if (!TextUtils.isEmpty(travelnotesid)) {
									getData();
								}
							}else{
								ToastUtils.show(mContext,new StringBuilder().append(message)+"");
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
		AppVarManager.getInstance().getmRequestQueue().add(delRequest);
	}

	/**
	 * Message codes: 1 rebuilds the UI from noteInfo, 2 scrolls to a card, 101 deletes the note,
	 * 102 deletes a card, 666 closes the menu, 1010 opens a card for editing. arg1 carries a card
	 * index into mDatas where used.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if(noteInfo != null){
					if (!TextUtils.isEmpty(noteInfo.getCoverPhoto())){
						iv_bottom_img.setImage(noteInfo.getCoverPhoto(),ImageView.ScaleType.CENTER_CROP,R.drawable.loading_pic_emty);
						headerPic.setImage(noteInfo.getCoverPhoto(),ImageView.ScaleType.CENTER_CROP,R.drawable.loading_pic_emty);
					}else{
						iv_bottom_img.setImageResource(R.drawable.bg_fengmian);
						headerPic.setImageResource(R.drawable.bg_fengmian);
					}
					// All three lists are cleared before refilling, so repeated refreshes never
					// duplicate entries.
					allImgs.clear();
					mDatas.clear();
					schedulesList.clear();
					// Counts cards across all days rather than per day. Example: day 1 holds cards
					// A (2 images) and B (1 image), day 2 holds C (3 images); A's images get 0,
					// B's get 1 and C's get 2, so allImgs has 6 entries and mDatas is [A, B, C].
					int parent_index=0;
					for (TravelsSchedulesBean pagecard : noteInfo.getSchedules()) {
						String dayText = pagecard.getInDays();
						for (Schedules_itemsBean page : pagecard.getSchedules_items()) {
							// The day label is copied onto each card so ScrollListener can show it
							// from a card alone.
							page.setInDays(dayText);
							for (Schedules_itemsBean.Schedule_item_images image : page.getSchedule_item_images()) {
								// Each image carries its card's location, text, like, reply and
								// module data so an image view can work from allImgs without
								// looking the card up.
								image.setAddress(page.getModuleName());
								image.setDescription(page.getDescription());
								image.setLikeCount(page.getLikeCount());
								image.setLikeStatus(page.getLikeStatus());
								image.setTravelId(travelnotesid);
								image.setTravelTitle(noteInfo.getTitle());
								image.setReplyCount(page.getReplyCount());
								image.setPageCardId(page.getId());
								image.setModuleiId(page.getModuleId());
								image.setModuleTypeId(page.getModuleTypeId());
								image.setParentIndex(parent_index);
								allImgs.add(image);
							}
							// Incremented after the card's images, so images of card k carry k,
							// which equals the card's index in mDatas.
							parent_index++;
							mDatas.add(page);
						}
					}
					MyLogger.i("游记图片总数： " + allImgs.size());
					MyLogger.i("页卡总数： " + mDatas.size());
					// The placeholder image is shown only when the note has no cards.
					if (mDatas.size() == 0) {
						iv_default.setVisibility(View.VISIBLE);
					} else {
						iv_default.setVisibility(View.GONE);
					}
					adapterAbove.setData(1, mDatas,noteInfo,allImgs);
					adapterAbove.notifyDataSetChanged();
					
					// A new bottom adapter is created and attached on every refresh instead of the
					// one built in init_view being reused.
					adapterBottom = new TravelNoteBottomListAdapter(mContext,handler);
					listViewBottom.setAdapter(adapterBottom);
					schedulesList = noteInfo.getSchedules();
					adapterBottom.setData(schedulesList);
					adapterBottom.notifyDataSetChanged();
					
					// Share content is rebuilt here so titles, links and cover images match the
					// latest fetch.
					init_Share();
					
					MyLogger.i(scheduleItemId);
					if(scheduleItemId.equals("0")){
						// Because the header takes row 0, row mDatas.size() is the last card; with
						// 3 cards this selects row 3, which is mDatas[2].
						listViewAbove.setSelectionFromTop(mDatas.size(),0);// 列表上方的headview占了一位
					}else if(!scheduleItemId.equals("00")){
						for (int i = 0; i < mDatas.size(); i++) {
							// Row i + 1 accounts for the header, and the card is placed 112dp
							// below the list top. The loop does not stop at a match, so with
							// duplicate ids the last one wins.
							if(scheduleItemId.equals(mDatas.get(i).getId())){
								MyLogger.i("success" + i);
								listViewAbove.setSelectionFromTop(i+1,Utils.dip2px(TravelNotePersonDetailActivity.this.mContext,112));// 以上为headview占了一页                       			 
							}
						}
					}
					// Reset so later refreshes, such as those after a like, do not scroll again.
					scheduleItemId = "00";
				}
				break;
			case 2:
				int step2 = msg.arg1;
				// Same 112dp offset as the id match above; the menu is then toggled after the
				// jump.
				listViewAbove.setSelectionFromTop(step2+1,Utils.dip2px(TravelNotePersonDetailActivity.this.mContext,112));// 以上为headview占了一页                       			 
				slidingMenu.toggle();
				break;
			case 101:
				delTravel();
				break;
			case 102:
				int step_30 = msg.arg1;
				// arg1 is an index into mDatas, so it must refer to the list as it was when the
				// row was drawn.
				deleteScheduleitem(mDatas.get(step_30).getId());
				break;
			case 666:
				// Sent by onItemClick when ComParams.isOpen is set, so a tap on the list only
				// closes the menu.
				if (slidingMenu != null && slidingMenu.isOpen()) {
					slidingMenu.closeMenu();
				}
				break;
			case 1010://EDITPAGECARD
				// Copies the card at index arg1 into a TravelNoteParams; existing images become
				// ImageItem entries of type 1 carrying server id and path, and lat/lng travel as
				// separate extras.
				int step_10 = msg.arg1;
				Intent intent = new Intent(mContext, ModifyPageCardActivity.class);
				Bundle bundle = new Bundle();
				TravelNoteParams pagecard = new TravelNoteParams();
				pagecard.setTitle(noteInfo.getTitle());
				pagecard.setDescription(mDatas.get(step_10).getDescription());
				pagecard.setUserid(mDatas.get(step_10).getUserId());
				pagecard.setTravelnotes_id(mDatas.get(step_10).getTravelNotesId());
				pagecard.setScheduleitemid(mDatas.get(step_10).getId());
				pagecard.setModuletypeid(mDatas.get(step_10).getModuleTypeId());
				pagecard.setModuleid(mDatas.get(step_10).getModuleId());
				pagecard.setLocation(mDatas.get(step_10).getModuleName());
				pagecard.setDate(mDatas.get(step_10).getPublishDate());
				pagecard.setAuthorize(mDatas.get(step_10).getAuthorize());
				ArrayList<ImageItem> UploadImages = new ArrayList<ImageItem>();
				for (int i = 0; i < mDatas.get(step_10).getSchedule_item_images().size(); i++) {
					 ImageItem photo = new ImageItem();
					 photo.setType(1);
					 photo.setImageId(mDatas.get(step_10).getSchedule_item_images().get(i).getId());
					 photo.setImagePath(mDatas.get(step_10).getSchedule_item_images().get(i).getPath());
					 UploadImages.add(photo);
				}
				pagecard.setUploadImages(UploadImages);
				bundle.putSerializable("pagecard", pagecard);
				bundle.putString("lat", mDatas.get(step_10).getLat());
				bundle.putString("lng", mDatas.get(step_10).getLng());
				intent.putExtras(bundle);
				// No result is awaited here; the screen refetches when the PAGECARD_MODIFY
				// broadcast arrives.
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 50016：图片编辑SDK返回
		if (requestCode == 50016
				&& resultCode == RESULT_OK) {
			PGEditResult result = PGEditSDK.instance().handleEditResult(data);
			// The edited photo's path becomes the page card editor's local image.
			String returnPhotoPath = result.getReturnPhotoPath();
			editNoteData = new TravelNoteParams();
			editNoteData.setUserid(AppVarManager.getInstance().getLoginInfo().getUserId());
			editNoteData.setTravelnotes_id(travelnotesid);
			editNoteData.setTitle(noteInfo.getTitle());
			editNoteData.setLocalImgPath(returnPhotoPath);
			Intent intent_camera = new Intent();
			intent_camera.putExtra("TravelNoteParams", editNoteData);
			intent_camera.setClass(mContext, PageCardEditActivity.class);
			startActivityForResult(intent_camera, REQ_SCHEDULE);
		}		
		
		// Result code 2 from the editor uses the untouched camera file in tempFile instead of an
		// edited copy.
		if (requestCode == 50016
				&& resultCode == 2) {
			editNoteData = new TravelNoteParams();
			editNoteData.setUserid(AppVarManager.getInstance().getLoginInfo().getUserId());
			editNoteData.setTravelnotes_id(travelnotesid);
			editNoteData.setTitle(noteInfo.getTitle());
			editNoteData.setLocalImgPath(tempFile.getAbsolutePath());
			Intent intent_camera = new Intent();
			intent_camera.putExtra("TravelNoteParams", editNoteData);
			intent_camera.setClass(mContext, PageCardEditActivity.class);
			startActivityForResult(intent_camera, REQ_SCHEDULE);
		}	
		
		// Only OK results are handled below; cancelled child screens change nothing, and super is
		// called only on this path.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case PHOTO_REQUEST_TAKEPHOTO:
				// tempFile is the editor's input and cacheFile its second path; the progress
				// dialog shown here is closed by onStop once this screen is hidden.
				PGEditSDK.instance().startEdit(this, PGEditActivity.class,
						tempFile.getAbsolutePath(), cacheFile.getAbsolutePath());
				startProgressDialog();
				break;
			case REQ_SCHEDULE:
				if (!TextUtils.isEmpty(travelnotesid)) {
					getData();
				}
				break;
			case REQ_EDIT_TRAVEL:
				getData();
				// Settings changes can also change the draft count shown by the list adapter.
				adapterAbove.setDraftNum();
				break;
			case REQ_SET_COVER_IMAGE://更新封面图
				if (!TextUtils.isEmpty(data.getStringExtra("path"))) {
					final String path = data.getStringExtra("path");
					// The new cover is set on both image views, and noteInfo is updated so it
					// stays in step until the next fetch replaces it.
					iv_bottom_img.setImage(data.getStringExtra("path"),ImageView.ScaleType.CENTER_CROP,R.drawable.loading_pic_emty);
					headerPic.setImage(data.getStringExtra("path"),ImageView.ScaleType.CENTER_CROP,R.drawable.loading_pic_emty, new SimpleImageLoadingListener(){
						@Override
						public void onLoadingCancelled(String imageUri,
								View view) {
							super.onLoadingCancelled(imageUri, view);
						}
						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							super.onLoadingComplete(imageUri, view, loadedImage);
							// getChildAt(0) is the first visible row, which is the header holding
							// iv_img only while the list is scrolled to the top.
							View header_view = listViewAbove.getChildAt(0);
							MyImageView iv_ = (MyImageView) header_view.findViewById(R.id.iv_img);
							iv_.setImage(path,ImageView.ScaleType.CENTER_CROP,R.drawable.loading_pic_emty);
						}
						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							super.onLoadingFailed(imageUri, view, failReason);
						}
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							super.onLoadingStarted(imageUri, view);
						}
						});
					noteInfo.setCoverPhoto(data.getStringExtra("path"));
				}				
				break;
			case REQ_IMAGE_FOLDER:
				editNoteData = new TravelNoteParams();
				editNoteData.setUserid(AppVarManager.getInstance().getLoginInfo().getUserId());
				editNoteData.setTravelnotes_id(travelnotesid);
				editNoteData.setTitle(noteInfo.getTitle());
				// Drops the placeholder that onClick put at index 0 before the picker opened,
				// leaving only chosen photos.
				Bimp.tempSelectBitmap.remove(0);
				Intent intent_photo = new Intent();
				// This key differs from the "TravelNoteParams" key used by the other card types.
				intent_photo.putExtra("TravelNoteParams_picture", editNoteData);
				intent_photo.setClass(mContext, PageCardEditActivity.class);
				startActivityForResult(intent_photo,REQ_SCHEDULE);
				break;
			case REQ_GPS:
				editNoteData = new TravelNoteParams();
				editNoteData.setUserid(AppVarManager.getInstance().getLoginInfo().getUserId());
				editNoteData.setTravelnotes_id(travelnotesid);
				editNoteData.setTitle(noteInfo.getTitle());
				String location = data.getStringExtra("location");
				// Missing ids default to 0 and are sent as the strings "0".
				String ModuleId = String.valueOf(data.getIntExtra("ModuleId", 0));
				String ModuleTypeId = String.valueOf(data.getIntExtra("ModuleTypeId", 0));
				editNoteData.setModuleid(ModuleId);
				editNoteData.setModuletypeid(ModuleTypeId);
				Intent intent_location = new Intent();
				intent_location.putExtra("TravelNoteParams", editNoteData);
				intent_location.putExtra("location", location);
				intent_location.setClass(mContext, PageCardEditActivity.class);
				startActivityForResult(intent_location, REQ_SCHEDULE);
				break;
			case REQ_DRAFTS:
				// Only the draft count is refreshed; no refetch is needed.
				if(adapterAbove != null){
					adapterAbove.setDraftNum();
				}
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private String getPhotoFileName() {
		// Pattern gives IMG, an underscore, eight date digits, an underscore, six time digits and
		// .jpg. Names have one-second resolution, so each call within the same second returns the
		// same name.
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	private void init_path() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			String picPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
			// Files live in a folder under the external storage root; mkdirs creates the missing
			// parents too.
			File dir = new File(picPath, "cn.rentevo.xiangyo/cache/");
			if (!dir.exists()) {
				dir.mkdirs(); // 创建文件夹
			}			
			// Both files are created empty up front; an IOException is only printed, leaving the
			// File objects set even though the files may be missing.
			tempFile = new File(dir, getPhotoFileName());// 临时图片
			cacheFile = new File(dir, "cache_" + getPhotoFileName());// 缓存图片
			try {
				if (!tempFile.exists()) {
					tempFile.createNewFile();
				}
				if (!cacheFile.exists()) {
					cacheFile.createNewFile();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

		} else {
			// Without mounted storage only an error is logged, and tempFile and cacheFile stay
			// null.
			MyLogger.e(TAG, getString(R.string.sd_status_err));
		}
	}

    
    /**
     * Extends the image loader's pause listener but overrides both scroll callbacks with
     * screen-specific behaviour.
     */
    public class ScrollListener extends PauseOnScrollListener implements AbsListView.OnScrollListener {

		public ScrollListener(ImageLoader imageLoader, boolean pauseOnScroll,
				boolean pauseOnFling) {
			super(imageLoader, pauseOnScroll, pauseOnFling);
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Row 0 is the header, so the day label is updated only from row 1 on, reading
			// mDatas[firstVisibleItem - 1].
			if (!CollectionUtil.isEmpty(mDatas) && firstVisibleItem > 0) {
				tv_open.setText(getString(R.string.in_day, mDatas.get(firstVisibleItem - 1).getInDays()));
			} 
			// The compact title appears once the header row scrolls away or is scrolled up by at
			// least 112dp, the same offset used when jumping to a card.
			if (firstVisibleItem > 0) {
				if(noteInfo != null){
					headerPic.setVisibility(View.VISIBLE);
					headerTitle.setVisibility(View.VISIBLE);
					headerTitle.setText(noteInfo.getTitle());
				}
			} else if(listViewScorllY() >= Utils.dip2px(TravelNotePersonDetailActivity.this.mContext,112))  {
				if(noteInfo != null){
					headerPic.setVisibility(View.VISIBLE);
					headerTitle.setVisibility(View.VISIBLE);
					headerTitle.setText(noteInfo.getTitle());
				}
			} else {
				headerPic.setVisibility(View.GONE);
				headerTitle.setVisibility(View.GONE);
			}
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}
	}
	/** 读取ListView滚动的距离 */
	private int listViewScorllY() {
		// Estimates scroll distance as -top plus row height times first position, assuming equal
		// row heights. It is only consulted at position 0, where it equals -top: a header whose
		// top is at -150px gives 150.
		View firstChild = listViewAbove.getChildAt(0);
		if (firstChild != null) {
			int firstVisiblePosition = listViewAbove.getFirstVisiblePosition();
			int top = firstChild.getTop();
			int y = -top + firstChild.getHeight() * (firstVisiblePosition);
			return y;
		}
		return 0;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// While the menu is open a tap only closes it; row 0 is the header and opens nothing.
		if(ComParams.isOpen){
			handler.sendEmptyMessage(666);
		}else if (position > 0) {
			// The local travelnotesid hides the field and takes the card's own note id.
			String pageId = mDatas.get(position-1).getId();
			String travelnotesid = mDatas.get(position-1).getTravelNotesId();
			Intent intent = new Intent();
			intent.putExtra("id", pageId);
			intent.putExtra("title", noteInfo.getTitle());
			intent.putExtra("travelnotesid", travelnotesid);
			intent.putExtra("lat", mDatas.get(position-1).getLat());
		    intent.putExtra("lng", mDatas.get(position-1).getLng());
			intent.setClass(mContext, PageCardShowActivity.class);
			mContext.startActivity(intent);
		}
		
	}
	
	private void startProgressDialog() {
		// Built lazily and cancelable; stopProgressDialog discards it, so the next start builds a
		// new one.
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

	@Override
	protected void onStop() {
		super.onStop();
		// Hiding the screen, for example when the photo editor opens, closes the progress dialog.
		stopProgressDialog();
	}
	
	/**
	 * Initialised at construction, before onCreate, so init_view can register the listener on it.
	 */
	final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	private SocializeListeners.SnsPostListener mSnsPostListener;
    /**
     * Called from message 1 after each fetch. Registers the platform handlers and sets one content
     * object per platform, all pointing at SHARE_URL plus the note id with the note title and
     * cover; Sina, Tencent Weibo and QQ get a longer promotional text, WeChat, Moments and QZone
     * only the title.
     */
    private void init_Share(){
	   	mController.getConfig().setSsoHandler(new SinaSsoHandler());
	   	mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
		// 添加微信平台 参数1为当前Activity， 参数2为开发者在微信开放平台注册的AppID
		UMWXHandler wxHandler = new UMWXHandler(mContext, ComParams.WX_AppID,
				ComParams.WX_AppKey);
		wxHandler.addToSocialSDK();
		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(mContext,
				ComParams.WX_AppID, ComParams.WX_AppKey);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();

		// 设置微信好友分享内容
		WeiXinShareContent weixin = new WeiXinShareContent();
		// 设置分享文字
		weixin.setShareContent(noteInfo.getTitle());
		// 设置点击消息的跳转URL
		weixin.setTargetUrl(ComParams.SHARE_URL + travelnotesid);
		// 设置分享标题
		weixin.setTitle(noteInfo.getTitle());
		// 设置分享图片
		weixin.setShareImage(new UMImage(mContext, Utils.getImageUri(noteInfo.getCoverPhoto())));
		mController.setShareMedia(weixin);

		// 设置朋友圈分享的内容
		CircleShareContent cc = new CircleShareContent();
		cc.setShareContent(noteInfo.getTitle());
		cc.setTargetUrl(ComParams.SHARE_URL + travelnotesid);
		cc.setTitle(noteInfo.getTitle());
		cc.setShareImage(new UMImage(mContext, Utils.getImageUri(noteInfo.getCoverPhoto())));
		mController.setShareMedia(cc);

		// 设置微博分享内容
		SinaShareContent sina = new SinaShareContent();
		sina.setShareContent("#行者游记#身体和灵魂总有一个要在路上，新鲜出炉好游记:" + noteInfo.getTitle() + "，赶紧来点赞哦~（分享自@行者网官微）" + ComParams.SHARE_URL
				+ travelnotesid);
		sina.setTargetUrl(ComParams.SHARE_URL + travelnotesid);
		sina.setTitle(noteInfo.getTitle());
		sina.setShareImage(new UMImage(mContext, Utils.getImageUri(noteInfo.getCoverPhoto())));
		mController.setShareMedia(sina);

		// 添加腾讯微博平台
		TencentWBSsoHandler tencentWBSsoHandler = new TencentWBSsoHandler();
		// Registered again on every refresh, alongside the one passed to setSsoHandler above.
		tencentWBSsoHandler.addToSocialSDK();
		// 设置腾讯微博分享内容
		TencentWbShareContent tencentWbContent = new TencentWbShareContent();
		tencentWbContent.setShareContent("#行者游记#身体和灵魂总有一个要在路上，新鲜出炉好游记:" + noteInfo.getTitle() + "，赶紧来点赞哦~（分享自@行者网官微）" + ComParams.SHARE_URL
				+ travelnotesid);
		// 设置点击消息的跳转URL
		tencentWbContent.setTargetUrl(ComParams.SHARE_URL + travelnotesid);
		// 设置分享标题
		tencentWbContent.setTitle(noteInfo.getTitle());
		tencentWbContent.setShareImage(new UMImage(mContext, Utils.getImageUri(noteInfo.getCoverPhoto())));
		mController.setShareMedia(tencentWbContent);

		// qq好友
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(mContext,
				ComParams.QQ_AppID, ComParams.QQ_AppKey);
		qqSsoHandler.addToSocialSDK();
		QQShareContent qqContent = new QQShareContent();
		qqContent.setShareContent("#行者游记#身体和灵魂总有一个要在路上，新鲜出炉好游记:" + noteInfo.getTitle() + "，赶紧来点赞哦~（分享自@行者网官微）" + ComParams.SHARE_URL
				+ travelnotesid);
		qqContent.setTargetUrl(ComParams.SHARE_URL + travelnotesid);
		qqContent.setTitle(noteInfo.getTitle());
		qqContent.setShareImage(new UMImage(mContext, Utils.getImageUri(noteInfo.getCoverPhoto())));
		mController.setShareMedia(qqContent);

		// qq空间
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(mContext,
				ComParams.QQ_AppID, ComParams.QQ_AppKey);
		qZoneSsoHandler.addToSocialSDK();
		QZoneShareContent q = new QZoneShareContent();
		q.setShareContent(noteInfo.getTitle());
		q.setTargetUrl(ComParams.SHARE_URL + travelnotesid);
		q.setTitle(noteInfo.getTitle());
		q.setShareImage(new UMImage(TravelNotePersonDetailActivity.this, Utils.getImageUri(noteInfo.getCoverPhoto())));
		mController.setShareMedia(q);
    }
    
    public class NoteRefreshReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// UPLOAD_NOTE_FINISH refetches only when it concerns this note, and only then records
			// which card to scroll to. The draft count is refreshed in every case.
			if (intent.getAction().equals(ComParams.UPLOAD_NOTE_CHECK)) {
				adapterAbove.setDraftNum();
			} else if (intent.getAction().equals(ComParams.UPLOAD_NOTE_FINISH)) {
				// The note id arrives under the extra "Travelnotes_id"; a null field never
				// matches, so nothing is refetched before an id is known.
				String travelId = intent.getStringExtra("Travelnotes_id");
				if (travelnotesid != null && travelnotesid.equals(travelId)) {
					// The card id sent with the broadcast becomes the scroll target consumed by
					// the next message 1.
					scheduleItemId = intent.getStringExtra("scheduleitemid");
					getData();
					adapterAbove.setDraftNum();
				} else {
					adapterAbove.setDraftNum();
				}
			} else if (intent.getAction().equals(ComParams.LIKE_SUCCESS)) {
				// A like elsewhere changes counts held in noteInfo, so the whole note is
				// refetched.
				getData();
			} else if (intent.getAction().equals(ComParams.LIKE_CHANGE)) {
				// The local flag hides the field; a missing extra gives -1, so only an explicit 1
				// applies.
				int flag = intent.getIntExtra("usertype", -1);
				if (flag == 1) {
					// Replaces both lists with the objects from the intent and rebinds without a
					// fetch; the next message 1 then clears and refills these new lists.
					mDatas = (ArrayList<Schedules_itemsBean>) intent.getSerializableExtra("schedule_items");
					allImgs = (ArrayList<Schedules_itemsBean.Schedule_item_images>) intent.getSerializableExtra("image_items");
					adapterAbove.setData(1,mDatas,noteInfo,allImgs);
					adapterAbove.notifyDataSetChanged();
				}
			} else if (intent.getAction().equals(ComParams.PAGECARD_MODIFY)) {
				// Clears any pending scroll target so the refetch keeps the current position.
				scheduleItemId = "00";
				getData();
				adapterAbove.setDraftNum();
			}
		}
	}
	
}
