/*
 * Runs the screen that creates a new travel note, or edits the settings of an existing one when a
 * TravelsDetailsBean extra is passed. The user sets a title, a start and end date through a shared
 * DatePickerWindow that reports back through the handler, a tag picked in TravelsTagActivity, and
 * invited friends that are picked in InviteFriendActivity or loaded from the server. checkData
 * validates the dates, builds the shared TravelNoteParams and hands it to a create or edit async
 * task together with the handler. On message 1001 the handler either returns the result (edit
 * mode) or branches on commitType to the next screen. onActivityResult then finishes the camera,
 * album and location flows, and those flows read the params that checkData built earlier.
 */
package cn.rentevo.xiangyo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rentevo.xiangyo.asynctasks.CreateNoteAsynTask;
import cn.rentevo.xiangyo.asynctasks.EditNoteAsynTask;
import cn.rentevo.xiangyo.bean.Authoritys;
import cn.rentevo.xiangyo.bean.CommonRspInfo;
import cn.rentevo.xiangyo.bean.ImageItem;
import cn.rentevo.xiangyo.bean.RecommenderUserBean;
import cn.rentevo.xiangyo.bean.TravelNoteParams;
import cn.rentevo.xiangyo.bean.TravelsDetailsBean;
import cn.rentevo.xiangyo.common.AppVarManager;
import cn.rentevo.xiangyo.common.MyLogger;
import cn.rentevo.xiangyo.params.ComParams;
import cn.rentevo.xiangyo.photo.util.Bimp;
import cn.rentevo.xiangyo.request.HttpActions;
import cn.rentevo.xiangyo.utils.CollectionUtil;
import cn.rentevo.xiangyo.utils.ToastUtils;
import cn.rentevo.xiangyo.utils.Utils;
import cn.rentevo.xiangyo.view.DatePickerWindow;
import cn.rentevo.xiangyo.view.MyCircleImageView;
import cn.rentevo.xiangyo.view.MyProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

import us.pinguo.edit.sdk.PGEditActivity;
import us.pinguo.edit.sdk.base.PGEditResult;
import us.pinguo.edit.sdk.base.PGEditSDK;

/**
 * 创建行程Activity
 */
@SuppressLint("SimpleDateFormat")
public class TravelNotesNewActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private TextView tv_cancle, tv_confirm, tv_title;
    private EditText et_note_title;
    private TextView tv_begin, tv_end;
    private TextView tv_travel_flag;
    private LinearLayout ll_travel_flag;

    // 邀请好友
    private ImageView iv_invite_friends;
    private MyCircleImageView iv_friend1;
    private MyCircleImageView iv_friend2;
    private MyCircleImageView iv_friend3;

    private ImageView iv_add, iv_close;
    private LinearLayout ll_add;
    private TextView tv_text, tv_photo, tv_ads, tv_camera, tv_com;

    private BaseActivity mContext;
    private DatePickerWindow datePickerWindow;
    private MyProgressDialog progressDialog;
    /**
     * Chooses which date handler case 100 writes: true for the begin field, false for the end
     * field; set each time the picker is opened from tv_begin or tv_end.
     */
    private boolean isBeginDate = false;
    // 行程开始结束日期
    private String start_date, end_date;
    /**
     * sdf2 parses the date-time strings in detailsBean, sdf formats the labels and sdf1 formats
     * the values that are sent.
     */
    private SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
    private SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
    
    /**
     * Invited users; null until a load or picker result fills it. checkData joins their ids, and
     * only the first three portraits are shown.
     */
    private ArrayList<RecommenderUserBean> friendsData;
    /**
     * Camera output file made in init_path and given to the camera intent; cacheFile is the output
     * path passed to the photo editor.
     */
    private File tempFile;
    private File cacheFile;
    /**
     * Non-null means edit mode, which changes the title, the save call and what happens after a
     * successful save.
     */
    private TravelsDetailsBean detailsBean;
    private String travel_tag = "";
    /**
     * Comma-joined user ids sent with the note; checkData only overwrites it when at least one
     * friend is present.
     */
    private String users = "";
    private String userid;
    private String travels_title;
    /**
     * Rebuilt on every checkData call and read later by the handler and onActivityResult, so those
     * paths need a save to have run first.
     */
    private TravelNoteParams params;
    /**
     * Pending invited-friends request, kept so that a new load can cancel the previous one.
     */
    private JsonArrayRequest mRequest;
    private static final int REQ_TRAVEL_TAG = 291;
    private static final int REQ_FRIEND_TAG = 292;
    private final static int PHOTO_REQUEST_TAKEPHOTO = 1;
    private final static int REQ_IMAGE_FOLDER = 4663;
    private final static int REQ_GPS = 4664;
    /**
     * Set by the button that started the save: tv_confirm 0, tv_text 1, tv_photo 2, tv_ads 3,
     * tv_camera 4, tv_com 5; handler case 1001 navigates by it in create mode.
     */
    private int commitType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init_view runs before init_path, so tempFile and cacheFile are still null while the
        // views are set up.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_travel_notes);

        init_view();
        init_path();
    }

    /**
     * Binds views and listeners, sets the starting enabled states, and in edit mode fills the
     * title, dates, tag and friends from detailsBean.
     */
    private void init_view() {

        mContext = this;
        tv_cancle = (TextView) findViewById(R.id.tv_cancle);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_title = (TextView) findViewById(R.id.tv_title);
        et_note_title = (EditText) findViewById(R.id.et_note_title);
        tv_begin = (TextView) findViewById(R.id.tv_begin);
        tv_end = (TextView) findViewById(R.id.tv_end);
        tv_travel_flag = (TextView) findViewById(R.id.tv_travel_flag);
        ll_travel_flag = (LinearLayout) findViewById(R.id.ll_travel_flag);

        // 邀请好友
        iv_invite_friends = (ImageView) findViewById(R.id.iv_invite_friends);
        iv_friend1 = (MyCircleImageView) findViewById(R.id.iv_friend1);
        iv_friend2 = (MyCircleImageView) findViewById(R.id.iv_friend2);
        iv_friend3 = (MyCircleImageView) findViewById(R.id.iv_friend3);

        // 添加富文本
        iv_add = (ImageView) findViewById(R.id.iv_add);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        ll_add = (LinearLayout) findViewById(R.id.ll_add);
        tv_text = (TextView) findViewById(R.id.tv_text);
        tv_photo = (TextView) findViewById(R.id.tv_photo);
        tv_ads = (TextView) findViewById(R.id.tv_ads);
        tv_camera = (TextView) findViewById(R.id.tv_camera);
        tv_com = (TextView) findViewById(R.id.tv_com);
        
        iv_add.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        tv_text.setOnClickListener(this);
        tv_photo.setOnClickListener(this);
        tv_ads.setOnClickListener(this);
        tv_camera.setOnClickListener(this);
        tv_com.setOnClickListener(this);
        
        // Hidden until the title has text; afterTextChanged shows it only in create mode, so edit
        // mode never offers the add-content panel.
        iv_add.setVisibility(View.GONE);

        tv_cancle.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        tv_begin.setOnClickListener(this);
        tv_end.setOnClickListener(this);
        et_note_title.setOnClickListener(this);
        ll_travel_flag.setOnClickListener(this);

        iv_invite_friends.setOnClickListener(this);

        et_note_title.addTextChangedListener(this);
        
        // Confirm stays off until the title is non-empty; invite stays off until message 222,
        // which create mode sends at once and edit mode sends after friends load.
        tv_confirm.setEnabled(false);
        iv_invite_friends.setEnabled(false);
        
        // Static invited-friend count, reset here and in onDestroy and set from the server list in
        // getNoteFriend.
        ComParams.friends_total_size = 0;
        
        Calendar mCalendar = Calendar.getInstance();
        // Only the label shows today; start_date stays null and checkData substitutes today's date
        // when it is still empty.
        tv_begin.setText(sdf.format(mCalendar.getTime()));
        
        detailsBean = (TravelsDetailsBean) getIntent().getSerializableExtra("TravelsDetailsBean");
        if (detailsBean != null) {
            // 获取被邀请人
            getNoteFriend();

            if(!TextUtils.isEmpty(detailsBean.getTitle())){
                // An existing title counts as valid at once, since setText below may or may not
                // trigger afterTextChanged before the user edits.
                tv_confirm.setEnabled(true);
            }
            et_note_title.setText(detailsBean.getTitle());
            tv_title.setText("游记设置");

            // The end date is applied only when it is non-empty and contains "20"; otherwise
            // tv_end and end_date stay unset and the note is saved with an empty end.
            if (!TextUtils.isEmpty(detailsBean.getEndDate()) && detailsBean.getEndDate().contains("20")) {
                try {
                    // Parses with sdf2 (yyyy-MM-dd HH:mm:ss), then writes both the display label
                    // and the yyyy-MM-dd value.
                    tv_end.setText(sdf.format(sdf2.parse(detailsBean.getEndDate())));
                    end_date = sdf1.format(sdf2.parse(detailsBean.getEndDate()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(detailsBean.getStartDate())) {
                try {
                    tv_begin.setText(sdf.format(sdf2.parse(detailsBean.getStartDate())));
                    start_date = sdf1.format(sdf2.parse(detailsBean.getStartDate()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            MyLogger.i("type:" + detailsBean.getTravelType());
            // 游记类型
            if (TextUtils.isEmpty(detailsBean.getTravelType())) {
                travel_tag = "";
            } else {
                travel_tag = detailsBean.getTravelType();
            }
            // A missing type becomes "", which also stops ll_travel_flag from passing a current
            // tag.
            tv_travel_flag.setText(travel_tag);
        } else {
            // Create mode: enables the invite button and, with friendsData null, hides all three
            // avatar slots.
            handler.sendEmptyMessage(222);
        }
        // Assumes login info is present; this id becomes the owner field of every params built in
        // checkData.
        userid = AppVarManager.getInstance().getLoginInfo().getUserId();
    }
    
    /**
     * A new task for each save, since the task receives the handler whose case 1001 and 1002
     * handle the outcome.
     */
    private void createTravel(TravelNoteParams params) {
        CreateNoteAsynTask task = new CreateNoteAsynTask(mContext, handler);
        task.execute(params);
    }

    private void editTravel(TravelNoteParams params) {
        EditNoteAsynTask task = new EditNoteAsynTask(mContext, handler);
        task.execute(params);
    }

    /**
     * Closes the picker popup and the progress dialog when the screen is no longer visible; the
     * dialog is cleared so startProgressDialog rebuilds it.
     */
    @Override
    protected void onStop() {
        if (datePickerWindow != null && datePickerWindow.isShowing()) {
            datePickerWindow.dismiss();
        }
        super.onStop();
        stopProgressDialog();
    }

    /**
     * Created during field initialisation on the main thread, so the messages run there and may
     * touch the views: 100 date picked, 1001 saved, 1002 error text, 222 refresh avatars.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 100:
                // The Calendar comes from DatePickerWindow; isBeginDate, set when the popup was
                // opened, routes it to the begin or end field.
                Calendar mCalendar = (Calendar) msg.obj;
                if (isBeginDate) {
                    tv_begin.setText(sdf.format(mCalendar.getTime()));
                    start_date = sdf1.format(mCalendar.getTime());
                } else {
                    tv_end.setText(sdf.format(mCalendar.getTime()));
                    end_date = sdf1.format(mCalendar.getTime());
                }
                break;
            case 1001:
                CommonRspInfo commonRspInfo = (CommonRspInfo) msg.obj;
                Intent intent = new Intent();
                // Every branch below carries params, so the next screen or the caller gets the
                // data that was just saved.
                intent.putExtra("TravelNoteParams", params);

                // 编辑 直接finish
                if (detailsBean != null) {
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // In create mode the response code is taken as the new note's id before params
                    // is passed on.
                    params.setTravelnotes_id(String.valueOf(commonRspInfo.getCode()));
                    switch (commitType) {
                    case 0:
                    case 1:
                        // Types 0 and 1 both open the page editor and close this screen.
                        intent.setClass(mContext, PageCardEditActivity.class);
                        Utils.startActivityFinish(mContext, intent);
                        break;
                    case 2:
                        // A placeholder image item is added before the folder picker opens.
                        // REQ_IMAGE_FOLDER removes index 0 again when the picker returns.
                        ImageItem item = new ImageItem();
                        item.setImageId(String.valueOf(R.drawable.btn_choose_pic_bg));
                        Bimp.tempSelectBitmap.add(item);
                        Utils.startActivityForResult(mContext, ImageFolderActivity.class, REQ_IMAGE_FOLDER);
                        break;
                    case 3:
                        // The picked place comes back to onActivityResult under REQ_GPS, which
                        // opens the page editor.
                        Utils.startActivityForResult(mContext, LocationSearchActivity.class, REQ_GPS);
                        break;
                    case 4:
                        // 创建拍摄意图
                        Intent intent_camera = new Intent("android.media.action.IMAGE_CAPTURE");
                        // 根据文件地址创建文件
                        File file = tempFile;
                        // 把文件地址转换成Uri格式
                        Uri uri = Uri.fromFile(file);
                        // 设置系统相机拍摄照片完成后图片文件的存放地址
                        intent_camera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        // The photo lands in tempFile; PHOTO_REQUEST_TAKEPHOTO in onActivityResult
                        // then opens the editor on it.
                        startActivityForResult(intent_camera, PHOTO_REQUEST_TAKEPHOTO);
                        break;
                    case 5:
                        intent.setClass(mContext, PageCardEditActivity.class);
                        // Same as types 0 and 1, plus the Discuss extra for the page editor.
                        intent.putExtra("Discuss", "flag");
                        Utils.startActivityFinish(mContext, intent);
                        break;

                    default:
                        break;
                    }

                }

                break;
            case 1002:
                String info = (String) msg.obj;

                // A failed save without message text falls back to the start-time warning.
                ToastUtils.show(mContext, TextUtils.isEmpty(info) ? "开始时间不正确" : info);
                break;
            // Shows as many of the first three portraits as there are friends; a list longer than
            // three still shows only three.
            case 222:
                iv_invite_friends.setEnabled(true);
                if (!CollectionUtil.isEmpty(friendsData)) {

                    if (friendsData.size() == 1) {
                        iv_friend1.setImage(friendsData.get(0).getPortrait());
                        iv_friend1.setVisibility(View.VISIBLE);
                        iv_friend2.setVisibility(View.GONE);
                        iv_friend3.setVisibility(View.GONE);
                    } else if (friendsData.size() == 2) {
                        iv_friend1.setImage(friendsData.get(0).getPortrait());
                        iv_friend2.setImage(friendsData.get(1).getPortrait());
                        iv_friend1.setVisibility(View.VISIBLE);
                        iv_friend2.setVisibility(View.VISIBLE);
                        iv_friend3.setVisibility(View.GONE);
                    } else {
                        iv_friend1.setImage(friendsData.get(0).getPortrait());
                        iv_friend2.setImage(friendsData.get(1).getPortrait());
                        iv_friend3.setImage(friendsData.get(2).getPortrait());
                        iv_friend1.setVisibility(View.VISIBLE);
                        iv_friend2.setVisibility(View.VISIBLE);
                        iv_friend3.setVisibility(View.VISIBLE);
                    }

                } else {
                    iv_friend1.setVisibility(View.GONE);
                    iv_friend2.setVisibility(View.GONE);
                    iv_friend3.setVisibility(View.GONE);
                }
                break;

            default:
                break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.et_note_title:
            // Focusing the title closes an open date popup so it doesn't cover the keyboard area.
            if (datePickerWindow != null && datePickerWindow.isShowing()) {
                datePickerWindow.dismiss();
            }
            break;
        case R.id.tv_begin:
            // Only the begin path hides the keyboard; the end path leaves it as is.
            Utils.hideInput(et_note_title);
            if (datePickerWindow == null) {
                datePickerWindow = new DatePickerWindow(mContext, handler);
            }
            // A tap while the popup is open only closes it and leaves isBeginDate unchanged.
            if (datePickerWindow.isShowing()) {
                datePickerWindow.dismiss();
            } else {
                // isBeginDate is set right after showing, before any pick can reach the handler.
                datePickerWindow.showAtLocation(tv_begin);
                isBeginDate = true;
            }
            break;
        case R.id.tv_end:
            if (datePickerWindow == null) {
                datePickerWindow = new DatePickerWindow(mContext, handler);
            }
            if (datePickerWindow.isShowing()) {
                datePickerWindow.dismiss();
            } else {
                // The end popup is anchored at tv_begin as well, so both pickers open in the same
                // place.
                datePickerWindow.showAtLocation(tv_begin);
                isBeginDate = false;
            }
            break;
        case R.id.ll_travel_flag:
            Intent intent_flag = new Intent();
            // The current tag is passed only when non-empty; REQ_TRAVEL_TAG reads the new one.
            if (!TextUtils.isEmpty(travel_tag)) {
                intent_flag.putExtra("travel_tag", travel_tag);
            }
            intent_flag.setClass(mContext, TravelsTagActivity.class);
            startActivityForResult(intent_flag, REQ_TRAVEL_TAG);
            break;
        case R.id.iv_invite_friends:
            MobclickAgent.onEvent(mContext, "Click_TravelNote_Invite");
            StatService.onEvent(mContext, "Click_TravelNote_Invite", "eventLabel", 1);
            Intent intent1 = new Intent();
            intent1.setClass(mContext, InviteFriendActivity.class);
            // The current list is passed only when non-empty; REQ_FRIEND_TAG replaces friendsData
            // with the returned list.
            if (!CollectionUtil.isEmpty(friendsData)) {

                intent1.putParcelableArrayListExtra("RecommenderUserList", friendsData);
            }
            startActivityForResult(intent1, REQ_FRIEND_TAG);
            break;
        case R.id.iv_add:
            // iv_add and ll_add swap visibility, so only one of them shows at a time.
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
            // Each content button saves the note first through checkData; where it goes next is
            // chosen in handler case 1001 from commitType.
            commitType = 1;
            checkData();
            break;
        case R.id.tv_photo:
            MobclickAgent.onEvent(mContext, "Click_Note_Album");
            StatService.onEvent(mContext, "Click_Note_Album", "eventLabel", 1);
            commitType = 2;
            checkData();
            break;
        case R.id.tv_ads:
            MobclickAgent.onEvent(mContext, "Click_Note_Signin");
            StatService.onEvent(mContext, "Click_Note_Signin", "eventLabel", 1);
            commitType = 3;
            checkData();
            break;
        case R.id.tv_camera:
            MobclickAgent.onEvent(mContext, "Click_Note_Camera");
            StatService.onEvent(mContext, "Click_Note_Camera", "eventLabel", 1);
            commitType = 4;
            checkData();
            break;
        case R.id.tv_com:
            MobclickAgent.onEvent(mContext, "Click_Note_Comment");
            StatService.onEvent(mContext, "Click_Note_Comment", "eventLabel", 1);
            commitType = 5;
            checkData();
            break;

        case R.id.tv_cancle:
            finish();
            break;
        case R.id.tv_confirm:
            commitType = 0;
            checkData();
            break;
        default:
            break;
        }
    }

    /**
     * Validates the dates, joins the friend ids, builds params and starts the edit or create task;
     * returns early, with no request, when the range is invalid.
     */
    private void checkData() {
        travels_title = et_note_title.getText().toString().trim();
        // No picked start means today, matching the default label set in init_view.
        if (TextUtils.isEmpty(start_date)) {
            Calendar mCalendar = Calendar.getInstance();
            start_date = sdf1.format(mCalendar.getTime());
        }
        if (TextUtils.isEmpty(end_date)) {
            // A null end becomes "" so params carries an empty string rather than null.
            end_date = "";
        } else {
            try {
                MyLogger.i("start--" + start_date + "end--" + end_date);
                // Same-day dates give 0 and pass; 100 days apart passes, 101 is rejected, and an
                // end before the start gives a negative count and is rejected.
                int days = getGapCount(sdf1.parse(start_date), sdf1.parse(end_date));
                if (days > 100) {
                    ToastUtils.show(mContext, "最多设置100天噢~");
                    return;
                }
                if (days < 0) {
                    ToastUtils.show(mContext, "开始时间不能晚于结束时间噢~");
                    return;
                }
            } catch (ParseException e) {
                // If either date fails to parse, the range checks are skipped and the save still
                // goes ahead.
                e.printStackTrace();
            }
        }
        // Ids 7 and 9 give "7,9,", and the trailing comma is then cut to give "7,9".
        StringBuffer sb = new StringBuffer();
        if (!CollectionUtil.isEmpty(friendsData)) {
            for (RecommenderUserBean bean : friendsData) {
                sb.append(bean.getUserId() + ",");
            }
        }
        if (!TextUtils.isEmpty(sb)) {
            users = sb.substring(0, sb.length() - 1);
        }
        params = new TravelNoteParams(userid, travels_title, start_date, end_date, "", travel_tag, users, "");
        if (detailsBean != null) {
            // Edit mode sends the existing note id with the same params.
            params.setTravelnotes_id(detailsBean.getId());
            editTravel(params);
        } else
            createTravel(params);
    }

    /**
     * Needs mounted external storage: makes the cache folder and two empty, timestamp-named files,
     * one for the camera and one for the editor output; otherwise only an error is logged and both
     * stay null.
     */
    private void init_path() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String root = Environment.getExternalStorageDirectory().getAbsolutePath();
            File dir = new File(root, "cn.rentevo.xiangyo/cache/");
            if (!dir.exists())
                dir.mkdirs();

            tempFile = new File(dir, getPhotoFileName());
            // Both names come from getPhotoFileName and usually share one timestamp; the EDIT_
            // prefix keeps them apart.
            cacheFile = new File(dir, "EDIT_" + getPhotoFileName());
            try {
                if (!tempFile.exists())
                    tempFile.createNewFile();
                if (!cacheFile.exists())
                    cacheFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else
            MyLogger.e(TAG, getString(R.string.sd_status_err));
    }

    /**
     * Gives names such as IMG_ plus yyyyMMdd_HHmmss plus .jpg, so two calls in the same second
     * return the same name.
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    @Override
    protected void onDestroy() {
        // Resets the shared invited-friend count so the next screen does not see this note's
        // count.
        ComParams.friends_total_size = 0;
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 编辑成功返回
        if (requestCode == 50016 && resultCode == RESULT_OK) {
            PGEditResult editResult = PGEditSDK.instance().handleEditResult(data);
            String resultPhotoPath = editResult.getReturnPhotoPath();
            params.setLocalImgPath(resultPhotoPath);
            Intent intent_camera = new Intent();
            intent_camera.putExtra("TravelNoteParams", params);
            intent_camera.setClass(mContext, PageCardEditActivity.class);
            Utils.startActivityFinish(mContext, intent_camera);
        }
        // Result code 2 with request code 50016 uses the unedited camera file instead of an edited
        // one.
        if (requestCode == 50016 && resultCode == 2) {
            params.setLocalImgPath(tempFile.getAbsolutePath());
            Intent intent_camera = new Intent();
            intent_camera.putExtra("TravelNoteParams", params);
            intent_camera.setClass(mContext, PageCardEditActivity.class);
            Utils.startActivityFinish(mContext, intent_camera);
        }

        // The placeholder added in handler case 2 is removed on a cancel here and on success in
        // REQ_IMAGE_FOLDER below, so each return removes it once.
        if (requestCode == REQ_IMAGE_FOLDER && resultCode != RESULT_OK) {
            Bimp.tempSelectBitmap.remove(0);
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case PHOTO_REQUEST_TAKEPHOTO:// 当选择拍照时调用
                // Opens the photo editor on tempFile with cacheFile as the output path, and shows
                // a spinner that onStop dismisses.
                PGEditSDK.instance().startEdit(this, PGEditActivity.class, tempFile.getAbsolutePath(),
                        cacheFile.getAbsolutePath());
                startProgressDialog();
                break;
            case REQ_TRAVEL_TAG:
                // A null extra leaves travel_tag null, which TextUtils.isEmpty still treats as
                // empty.
                travel_tag = data.getStringExtra("TravelTag");
                tv_travel_flag.setText(travel_tag);
                break;
            case REQ_FRIEND_TAG:
                // The returned list replaces friendsData completely, and the avatars are redrawn
                // with the same rules as handler case 222.
                friendsData = (ArrayList<RecommenderUserBean>) data.getSerializableExtra("RecommenderUserList");
                MyLogger.i(TAG, "friendsData:" + friendsData.size());
                if (!CollectionUtil.isEmpty(friendsData)) {

                    if (friendsData.size() == 1) {
                        iv_friend1.setImage(friendsData.get(0).getPortrait());
                        iv_friend1.setVisibility(View.VISIBLE);
                        iv_friend2.setVisibility(View.GONE);
                        iv_friend3.setVisibility(View.GONE);
                    } else if (friendsData.size() == 2) {
                        iv_friend1.setImage(friendsData.get(0).getPortrait());
                        iv_friend2.setImage(friendsData.get(1).getPortrait());
                        iv_friend1.setVisibility(View.VISIBLE);
                        iv_friend2.setVisibility(View.VISIBLE);
                        iv_friend3.setVisibility(View.GONE);
                    } else {
                        iv_friend1.setImage(friendsData.get(0).getPortrait());
                        iv_friend2.setImage(friendsData.get(1).getPortrait());
                        iv_friend3.setImage(friendsData.get(2).getPortrait());
                        iv_friend1.setVisibility(View.VISIBLE);
                        iv_friend2.setVisibility(View.VISIBLE);
                        iv_friend3.setVisibility(View.VISIBLE);
                    }

                } else {
                    iv_friend1.setVisibility(View.GONE);
                    iv_friend2.setVisibility(View.GONE);
                    iv_friend3.setVisibility(View.GONE);
                }
                break;
            case REQ_IMAGE_FOLDER:
                Bimp.tempSelectBitmap.remove(0);
                Intent intent_photo = new Intent();
                // Album flow passes params under its own key, TravelNoteParams_picture, unlike the
                // other flows.
                intent_photo.putExtra("TravelNoteParams_picture", params);
                intent_photo.setClass(mContext, PageCardEditActivity.class);
                Utils.startActivityFinish(mContext, intent_photo);
                break;
                
            case REQ_GPS:
                String location = data.getStringExtra("location");
                // Missing int extras default to 0, so params then gets "0" for both module fields.
                String ModuleId = String.valueOf(data.getIntExtra("ModuleId", 0));
                String ModuleTypeId = String.valueOf(data.getIntExtra("ModuleTypeId", 0));
                params.setModuleid(ModuleId);
                params.setModuletypeid(ModuleTypeId);
                Intent intent_location = new Intent();
                intent_location.putExtra("TravelNoteParams", params);
                intent_location.putExtra("location", location);
                intent_location.setClass(mContext, PageCardEditActivity.class);
                Utils.startActivityFinish(mContext, intent_location);
                break;
            default:
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open date popup first; only a second press leaves the screen.
        if (datePickerWindow != null && datePickerWindow.isShowing()) {
            datePickerWindow.dismiss();
        } else
            super.onBackPressed();
    }

    @Override
    public void finish() {
        // Each call to finish in this activity plays the close animation.
        super.finish();
        overridePendingTransition(0, R.anim.activity_close);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Confirm is enabled only for a non-empty title; in create mode iv_add follows the same
        // condition.
        if (!TextUtils.isEmpty(s.toString())) {
            tv_confirm.setEnabled(true);
            if (detailsBean == null) {
                iv_add.setVisibility(View.VISIBLE);
            }
        } else {
            tv_confirm.setEnabled(false);
            if (detailsBean == null) {
                iv_add.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets both dates to midnight, subtracts the milliseconds and divides by 86,400,000; 23:00 on
     * one day to 01:00 the next gives 1, and the int division truncates any remainder.
     */
    public static int getGapCount(Date startDate, Date endDate) {
        Calendar fromCalendar = Calendar.getInstance();
        fromCalendar.setTime(startDate);
        fromCalendar.set(Calendar.HOUR_OF_DAY, 0);
        fromCalendar.set(Calendar.MINUTE, 0);
        fromCalendar.set(Calendar.SECOND, 0);
        fromCalendar.set(Calendar.MILLISECOND, 0);

        Calendar toCalendar = Calendar.getInstance();
        toCalendar.setTime(endDate);
        toCalendar.set(Calendar.HOUR_OF_DAY, 0);
        toCalendar.set(Calendar.MINUTE, 0);
        toCalendar.set(Calendar.SECOND, 0);
        toCalendar.set(Calendar.MILLISECOND, 0);

        return (int) ((toCalendar.getTime().getTime() - fromCalendar.getTime().getTime()) / (1000 * 60 * 60 * 24));
    }

    /**
     * Edit mode only: loads the note's invited users with Volley, turns each Authoritys into a
     * RecommenderUserBean, stores the count and posts 222; on an error it only logs, so the invite
     * button stays off.
     */
    private void getNoteFriend() {
        if (detailsBean != null) {
            // A fresh empty list is made before the request, so friendsData is non-null even if
            // the load fails.
            friendsData = new ArrayList<RecommenderUserBean>();
            String url = new HttpActions(mContext).getNoteFriend(detailsBean.getId());
            MyLogger.i(url);

            if (mRequest != null) {
                // A pending request is cancelled so a late reply cannot add duplicate users to the
                // new list.
                mRequest.cancel();
                mRequest = null;
            }
            mRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {

                @Override
                public void onResponse(JSONArray response) {
                    MyLogger.i(response.toString());
                    ArrayList<Authoritys> authoritys = new Gson().fromJson(response.toString(),
                            new TypeToken<List<Authoritys>>() {
                            }.getType());

                    if (!CollectionUtil.isEmpty(authoritys)) {

                        for (Authoritys authority : authoritys) {
                            RecommenderUserBean recommenderUserBean = new RecommenderUserBean();

                            recommenderUserBean.setNickName(authority.getNickName());// nickname
                            recommenderUserBean.setPortrait(authority.getPortrait());// portrait
                            recommenderUserBean.setUserId(authority.getUserId());// userId
                            friendsData.add(recommenderUserBean);
                        }
                    }

                    MyLogger.i("authoritys : " + authoritys.size());

                    // The shared count is set to the server list size.
                    ComParams.friends_total_size = authoritys.size();
                    handler.sendEmptyMessage(222);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    String err = error.getMessage();
                    MyLogger.e(TAG, "onErrorResponse : " + err);
                }
            });

            // The request goes on the app-wide Volley queue, which delivers these callbacks on the
            // main thread.
            AppVarManager.getInstance().getmRequestQueue().add(mRequest);
        }
    }

    /**
     * Reuses one dialog instance until stopProgressDialog clears it; a user can cancel it.
     */
    private void startProgressDialog() {
        if (progressDialog == null) {
            progressDialog = MyProgressDialog.show(mContext);
            progressDialog.setCancelable(true);
        }
        progressDialog.show();
    }

    private void stopProgressDialog() {
        if (progressDialog != null) {
            // The field is cleared so the next startProgressDialog builds a new dialog.
            progressDialog.cancel();
            progressDialog = null;
        }
    }
    
}
