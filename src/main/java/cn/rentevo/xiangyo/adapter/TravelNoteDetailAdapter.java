/*
 * Feeds a travel note's list view: row 0 is a header with the title, cover photo, author portrait,
 * up to three companion portraits and a drafts banner, and each later row shows one schedule item.
 * setData supplies the items, the note and a flat image list, and builds one image adapter per
 * item so that mData, adapters and each image's parent index all share the same item index. The
 * constructor reads the saved-draft count from the local database, and setDraftNum reads it again
 * and redraws. Taps either open other activities or send messages to the supplied handler. A like
 * tap sends a Volley GET request, and a successful response updates mData and allImgs in place
 * before redrawing.
 */
package cn.rentevo.xiangyo.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.rentevo.xiangyo.CheckMobileActivity;
import cn.rentevo.xiangyo.DraftsActivity;
import cn.rentevo.xiangyo.R;
import cn.rentevo.xiangyo.TabCityCateActivity;
import cn.rentevo.xiangyo.TabCityHotelActivity;
import cn.rentevo.xiangyo.TabCitySceneryActivity;
import cn.rentevo.xiangyo.TravelNoteAllImgShowActivity;
import cn.rentevo.xiangyo.TravelsSumPhotosListActivity;
import cn.rentevo.xiangyo.UserCenterActivity;
import cn.rentevo.xiangyo.bean.LoginInfo;
import cn.rentevo.xiangyo.bean.Schedules_itemsBean;
import cn.rentevo.xiangyo.bean.TravelNoteParams;
import cn.rentevo.xiangyo.bean.TravelsDetailsBean;
import cn.rentevo.xiangyo.common.AppVarManager;
import cn.rentevo.xiangyo.common.MyLogger;
import cn.rentevo.xiangyo.common.UIManager;
import cn.rentevo.xiangyo.db.DatabaseHelper;
import cn.rentevo.xiangyo.params.ComParams;
import cn.rentevo.xiangyo.request.Http;
import cn.rentevo.xiangyo.request.HttpActions;
import cn.rentevo.xiangyo.utils.CollectionUtil;
import cn.rentevo.xiangyo.utils.Utils;
import cn.rentevo.xiangyo.view.MyCircleImageView;
import cn.rentevo.xiangyo.view.MyImageView;
import cn.rentevo.xiangyo.view.MyListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonSyntaxException;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * The date formats below use the default locale; the annotation silences the lint warning about
 * that.
 */
@SuppressLint("SimpleDateFormat")
public class TravelNoteDetailAdapter extends BaseAdapter {
    private static final String TAG = "TravelNoteDetailAdapter";
    /**
     * Request code for the photo picker opened by a long press on the header cover; the result
     * goes to the hosting Activity's onActivityResult.
     */
    private static final int REQ_SET_COVER_IMAGE = 4662;
    /**
     * Row 0 is HEAD_VIEW and every other row is SCHEDUL_VIEW; with a count of 2 the ListView keeps
     * separate recycle pools, so the tag cast in getView always matches the layout.
     */
    private static final int SCHEDUL_VIEW = 0;
    private static final int HEAD_VIEW = 1;
    private static final int VIEW_TYPE_COUNT = 2;
    /**
     * Request code used when the drafts banner opens DraftsActivity.
     */
    private static final int REQ_DRAFTS = 4665;
    private Context mContext;
    /**
     * Schedule items; list position p shows mData.get(p - 1) because position 0 is the header.
     */
    private ArrayList<Schedules_itemsBean> mData;
    /**
     * Every image of every item in one list; each image's parent index names the item it belongs
     * to, which is used to copy like counts across.
     */
    private ArrayList<Schedules_itemsBean.Schedule_item_images> allImgs;
    /**
     * One image adapter per schedule item, in the same order as mData, so adapters.get(index)
     * always matches mData.get(index).
     */
    private List<TravelNoteImagesAdapter> adapters = new ArrayList<>();
    private Drawable drawableLike;
    private Drawable drawableUnLike;
    /**
     * The most recent like request, tagged with its row index so a later tap on the same row can
     * cancel it.
     */
    private JsonObjectRequest mRequest;
    private TravelsDetailsBean travelData;
    /**
     * Zero hides the drafts banner, the cover long press and the delete icons and uses a different
     * empty-cover placeholder; any other value enables them.
     */
    private int userType;
    /**
     * Taken from the login info in the constructor and again before each like request; it keeps
     * its previous value when nobody is logged in.
     */
    private String userid;
    private BitmapDescriptor markBitmap;
    private Handler handler;
    private Dao<TravelNoteParams, Integer> noteDao = null;
    private DatabaseHelper dbHelper;
    private List<TravelNoteParams> notes;
    /**
     * Number of saved drafts; zero hides the header banner.
     */
    private int draftNum = 0;
    /**
     * Server times are parsed with sdf_old and then re-formatted: an item at 14:20:00 gives
     * "HH:mm" output "14:20" through sdf_new, its date alone through sdf1, and date plus "14:20"
     * through sdf.
     */
    private SimpleDateFormat sdf_old = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    private SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd");
    private SimpleDateFormat sdf_new = new SimpleDateFormat("HH:mm");

    /**
     * The handler receives messages 666 and 1010 from the click listeners, so it must belong to
     * the screen hosting this list.
     */
    public TravelNoteDetailAdapter(Context context, Handler handler) {
        this.mContext = context;
        this.handler = handler;

        // The bounds must be set because the like count uses setCompoundDrawables, which draws a
        // drawable at its current bounds and shows nothing for empty bounds.
        drawableLike = mContext.getResources().getDrawable(R.drawable.icon_icon_on);
        drawableLike.setBounds(0, 0, drawableLike.getMinimumWidth(), drawableLike.getMinimumHeight());
        drawableUnLike = mContext.getResources().getDrawable(R.drawable.icon_like_normal);
        drawableUnLike.setBounds(0, 0, drawableUnLike.getMinimumWidth(), drawableUnLike.getMinimumHeight());
        LoginInfo loginInfo = AppVarManager.getInstance().getLoginInfo();
        if (loginInfo != null) {
            userid = loginInfo.getUserId();
        }

        // Any failure here is only printed: draftNum stays 0, and if the failure came before the
        // DAO was obtained, noteDao stays null.
        try {
            dbHelper = new DatabaseHelper(mContext);
            noteDao = dbHelper.getNoteDao();
            notes = noteDao.queryForAll();

            MyLogger.i("草稿箱个数： " + notes.size());
            if (!CollectionUtil.isEmpty(notes)) {
                draftNum = notes.size();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Marker icon used only by setLocation.
        markBitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_red);
    }


    /**
     * Reads the drafts table again and redraws, for example after returning from DraftsActivity.
     * If noteDao is null the earlier notes list is counted again, and a query failure leaves
     * draftNum at 0.
     */
    public void setDraftNum() {
        try {
            draftNum = 0;
            if (noteDao != null)
                notes = noteDao.queryForAll();
            if (!CollectionUtil.isEmpty(notes)) {
                draftNum = notes.size();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    /**
     * Stores the data and rebuilds the per-item image adapters. mData must not be null because it
     * is iterated. The method does not call notifyDataSetChanged, so the list only refreshes when
     * a redraw is triggered some other way.
     */
    public void setData(int userType, ArrayList<Schedules_itemsBean> mData, TravelsDetailsBean travelData, ArrayList<Schedules_itemsBean.Schedule_item_images> allImgs) {
        this.userType = userType;
        this.travelData = travelData;
        this.mData = mData;
        this.allImgs = allImgs;

        // Clearing first keeps the adapters in step with the new mData; appending instead would
        // shift every index.
        adapters.clear();
        for (Schedules_itemsBean bean : mData) {
            adapters.add(new TravelNoteImagesAdapter(mContext, bean.getSchedule_item_images()));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? HEAD_VIEW : SCHEDUL_VIEW;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    /**
     * One header row plus one row per item, so three items give four rows. With no data only the
     * header is counted.
     */
    @Override
    public int getCount() {
        return mData == null ? 1 : mData.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The position itself is returned; no listener in this adapter reads it.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Uses the view-holder pattern with one holder class per row type. Only the holder that
        // matches the row type is non-null below.
        ViewHolder viewHolder = null;
        HeadHolder headHolder = null;

        int type = getItemViewType(position);
        // A new view is inflated with its type's layout, and its holder is stored as the tag so
        // recycled views can skip findViewById.
        if (convertView == null) {
            if (type == SCHEDUL_VIEW) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_travel_info_layout, null);
                viewHolder.listView = (MyListView) convertView.findViewById(R.id.listView);
                viewHolder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
                viewHolder.tv_address2 = (TextView) convertView.findViewById(R.id.tv_address2);
                viewHolder.tv_describe = (TextView) convertView.findViewById(R.id.tv_describe);
                viewHolder.tv_lickCount = (TextView) convertView.findViewById(R.id.tv_lickCount);
                viewHolder.tv_replyCount = (TextView) convertView.findViewById(R.id.tv_replyCount);
                viewHolder.tv_by = (TextView) convertView.findViewById(R.id.tv_by);
                viewHolder.tv_nickname = (TextView) convertView.findViewById(R.id.tv_nickname);
                viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                viewHolder.iv_del = (ImageView) convertView.findViewById(R.id.iv_del);
                viewHolder.iv_lock = (ImageView) convertView.findViewById(R.id.iv_lock);
                viewHolder.sign_layout = (LinearLayout) convertView.findViewById(R.id.sign_layou);
                viewHolder.mMapView = (MapView) convertView.findViewById(R.id.bmapView);
                viewHolder.mapImg = (MyImageView) convertView.findViewById(R.id.map_img);


                convertView.setTag(viewHolder);
            } else {
                headHolder = new HeadHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_schedule_head, null);
                headHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                headHolder.ll_tip = (RelativeLayout) convertView.findViewById(R.id.ll_tip);
                headHolder.tv_drafts_num = (TextView) convertView.findViewById(R.id.tv_drafts_num);
                headHolder.iv_img = (MyImageView) convertView.findViewById(R.id.iv_img);
                headHolder.iv_icon = (MyCircleImageView) convertView.findViewById(R.id.iv_icon);
                headHolder.iv_close = (ImageView) convertView.findViewById(R.id.iv_close);
                headHolder.travels_head_friend01 = (MyCircleImageView) convertView.findViewById(R.id.travels_head_friend01);
                headHolder.travels_head_friend02 = (MyCircleImageView) convertView.findViewById(R.id.travels_head_friend02);
                headHolder.travels_head_friend03 = (MyCircleImageView) convertView.findViewById(R.id.travels_head_friend03);

                convertView.setTag(headHolder);
            }
        } else {
            // getItemViewType keeps the two recycle pools apart, so a recycled view's tag is
            // always the matching holder class.
            if (type == SCHEDUL_VIEW) {
                viewHolder = (ViewHolder) convertView.getTag();
            } else {
                headHolder = (HeadHolder) convertView.getTag();
            }
        }

        // Converts the list position to a data index; for schedule rows it is 0 or more, and for
        // the header it is -1 and unused.
        final int index = position - 1;
        // Before setData supplies a note, rows are returned inflated but empty.
        if (travelData == null) {
            return convertView;
        }

        if (type == HEAD_VIEW) {
            headHolder.tv_title.setText(travelData.getTitle());

            // Both branches load the cover photo when there is one; only the placeholder for a
            // missing cover differs by userType.
            if (userType != 0) {
                if (!TextUtils.isEmpty(travelData.getCoverPhoto())) {
                    headHolder.iv_img.setImage(travelData.getCoverPhoto(), ImageView.ScaleType.CENTER_CROP, R.drawable.loading_pic_emty);
                } else {
                    headHolder.iv_img.setImageResource(R.drawable.bg_fengmian);
                }
            } else {
                if (!TextUtils.isEmpty(travelData.getCoverPhoto())) {
                    headHolder.iv_img.setImage(travelData.getCoverPhoto(), ImageView.ScaleType.CENTER_CROP, R.drawable.loading_pic_emty);
                } else {
                    headHolder.iv_img.setImageResource(R.drawable.loading_pic_nomal_sm);
                }
            }


            headHolder.iv_icon.setImage(travelData.getPortrait());

            // The banner is shown, and both its listeners are attached, only for a non-zero
            // userType with at least one draft. Otherwise it is hidden on every bind.
            if (draftNum > 0 && userType != 0) {
                headHolder.tv_drafts_num.setText(mContext.getString(R.string.num_notices, String.valueOf(draftNum)));
                headHolder.ll_tip.setVisibility(View.VISIBLE);
                // Closing hides the banner only until the next bind, because the VISIBLE call
                // above runs again whenever draftNum is still positive.
                headHolder.iv_close.setOnClickListener(new MyDraftNumClick(headHolder.ll_tip));
                headHolder.ll_tip.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Utils.startActivityForResult(mContext, DraftsActivity.class, REQ_DRAFTS);
                    }
                });
            } else {
                headHolder.ll_tip.setVisibility(View.GONE);
            }

            // 设置好友头像
            if (CollectionUtil.isEmpty(travelData.getAuthoritys())) {
                headHolder.travels_head_friend01.setVisibility(View.GONE);
                headHolder.travels_head_friend02.setVisibility(View.GONE);
                headHolder.travels_head_friend03.setVisibility(View.GONE);

            } else {
                // One or two companions show that many portraits; three or more show the first
                // three, and any further companions are not shown.
                int size = travelData.getAuthoritys().size();
                if (size == 1) {
                    headHolder.travels_head_friend01.setVisibility(View.VISIBLE);
                    headHolder.travels_head_friend02.setVisibility(View.GONE);
                    headHolder.travels_head_friend03.setVisibility(View.GONE);
                    headHolder.travels_head_friend01.setImage(travelData.getAuthoritys().get(0).getPortrait());
                    headHolder.travels_head_friend01.setOnClickListener(new MyIconClick(travelData.getAuthoritys().get(0).getUserId()));
                } else if (size == 2) {
                    headHolder.travels_head_friend01.setVisibility(View.VISIBLE);
                    headHolder.travels_head_friend02.setVisibility(View.VISIBLE);
                    headHolder.travels_head_friend03.setVisibility(View.GONE);
                    headHolder.travels_head_friend01.setImage(travelData.getAuthoritys().get(0).getPortrait());
                    headHolder.travels_head_friend02.setImage(travelData.getAuthoritys().get(1).getPortrait());
                    headHolder.travels_head_friend01.setOnClickListener(new MyIconClick(travelData.getAuthoritys().get(0).getUserId()));
                    headHolder.travels_head_friend02.setOnClickListener(new MyIconClick(travelData.getAuthoritys().get(1).getUserId()));
                } else {
                    headHolder.travels_head_friend01.setVisibility(View.VISIBLE);
                    headHolder.travels_head_friend02.setVisibility(View.VISIBLE);
                    headHolder.travels_head_friend03.setVisibility(View.VISIBLE);
                    headHolder.travels_head_friend01.setImage(travelData.getAuthoritys().get(0).getPortrait());
                    headHolder.travels_head_friend02.setImage(travelData.getAuthoritys().get(1).getPortrait());
                    headHolder.travels_head_friend03.setImage(travelData.getAuthoritys().get(2).getPortrait());
                    headHolder.travels_head_friend01.setOnClickListener(new MyIconClick(travelData.getAuthoritys().get(0).getUserId()));
                    headHolder.travels_head_friend02.setOnClickListener(new MyIconClick(travelData.getAuthoritys().get(1).getUserId()));
                    headHolder.travels_head_friend03.setOnClickListener(new MyIconClick(travelData.getAuthoritys().get(2).getUserId()));
                }
            }

            // The author portrait opens the author's user centre, and so does each companion
            // portrait with its own user id.
            headHolder.iv_icon.setOnClickListener(new MyIconClick(travelData.getUserId()));

            // The long press is added only here. A header view that got it keeps it on later
            // binds, because nothing removes it.
            if (userType != 0) {
                headHolder.iv_img.setOnLongClickListener(new MyOnLongClick());
            }
        } else {
            // A row on the same day as the item before it shows only "HH:mm", other rows show "yyyy/MM/dd
            // HH:mm". Input must match "yyyy-MM-dd HH:mm:ss"; if parsing fails, the recycled view
            // keeps whatever time text it last had.
            if (!TextUtils.isEmpty(mData.get(index).getTime()) && index < mData.size()) {
                String time1;
                try {
                    // time1 is the item's calendar day; it decides whether the previous item fell
                    // on the same day.
                    time1 = sdf1.format(sdf_old.parse(mData.get(index).getTime()));
                    // The first item has no predecessor, so it always shows the full date and
                    // time.
                    if (index == 0) {
                        String date = sdf.format(sdf_old.parse(mData.get(index).getTime()));
                        viewHolder.tv_time.setText(date);
                    } else {
                        // Items at 09:00 and 14:20 on the same day show the second as "14:20"; an
                        // item on a new day shows the date as well. An empty previous time always
                        // falls through to the full form.
                        String prevTime = mData.get(index - 1).getTime();
                        if (!TextUtils.isEmpty(prevTime) && time1.equals(sdf1.format(sdf_old.parse(prevTime)))) {
                            String hour_time = sdf_new.format(sdf_old.parse(mData.get(index).getTime()));
                            viewHolder.tv_time.setText(hour_time);
                        } else {
                            String date = sdf.format(sdf_old.parse(mData.get(index).getTime()));
                            viewHolder.tv_time.setText(date);
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }

            // Nickname and the "by" label appear only when the note has companions. They are made
            // INVISIBLE rather than GONE, so they keep their space.
            if (CollectionUtil.isEmpty(travelData.getAuthoritys())) {
                viewHolder.tv_by.setVisibility(View.INVISIBLE);
                viewHolder.tv_nickname.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.tv_by.setVisibility(View.VISIBLE);
                viewHolder.tv_nickname.setVisibility(View.VISIBLE);
                viewHolder.tv_nickname.setText(mData.get(index).getNickName());
            }

            // An authorize value of "2" shows the lock icon.
            if (mData.get(index).getAuthorize().equals("2")) {
                viewHolder.iv_lock.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv_lock.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(mData.get(index).getDescription())) {
                viewHolder.tv_describe.setVisibility(View.GONE);
            } else {
                viewHolder.tv_describe.setText(mData.get(index).getDescription());
                viewHolder.tv_describe.setVisibility(View.VISIBLE);
            }


            // Items linked to a module show a tappable name. The name opens the scenery, hotel or
            // food page through MyAddressClick.
            if (!TextUtils.isEmpty(mData.get(index).getModuleName())) {
                viewHolder.tv_address.setText(mData.get(index).getModuleName());
                viewHolder.tv_address.setVisibility(View.VISIBLE);
                viewHolder.tv_address.setOnClickListener(new MyAddressClick(index));
                // A check-in-only item (module name but no images and no description) swaps the
                // plain name for sign_layout, whose tv_address2 carries the name.
                if (CollectionUtil.isEmpty(mData.get(index).getSchedule_item_images())
                        && TextUtils.isEmpty(mData.get(index).getDescription())) {
                    viewHolder.tv_address.setVisibility(View.GONE);
                    viewHolder.listView.setVisibility(View.GONE);
                    viewHolder.sign_layout.setVisibility(View.VISIBLE);
                    viewHolder.tv_address2.setText(mData.get(index).getModuleName());
                    viewHolder.tv_address2.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.sign_layout.setVisibility(View.GONE);
                }
                // The live MapView is always hidden; the location is shown as a static map image
                // below instead.
                viewHolder.mMapView.setVisibility(View.GONE);

                // Both coordinates must be present and parse as floats inside the fixed latitude
                // and longitude box; otherwise the map image is hidden. A value that is not a
                // number would throw NumberFormatException here.
                if (!TextUtils.isEmpty(mData.get(index).getLat()) && !TextUtils.isEmpty(mData.get(index).getLng())) {
                    if (Float.parseFloat(mData.get(index).getLat()) > 20.398108 && Float.parseFloat(mData.get(index).getLat()) < 48.435111
                            && Float.parseFloat(mData.get(index).getLng()) > 73.484525 && Float.parseFloat(mData.get(index).getLng()) < 135.005086) {
                        // The center and marker use "longitude,latitude" order.
                        String place = mData.get(index).getLng() + "," + mData.get(index).getLat();
                        List<NameValuePair> nameValuePairs = new ArrayList<>();
                        nameValuePairs.add(new BasicNameValuePair("center", place));
                        // The sizes are doubles joined to strings. A 1080 px screen where 32dp
                        // gives 96 px yields width "688.8"; if 150dp gives 450 px, the height is
                        // "315.0".
                        nameValuePairs.add(new BasicNameValuePair("width", (UIManager.getInstance().getWidth() - Utils.dip2px(mContext, 32)) * 0.7 + ""));
                        nameValuePairs.add(new BasicNameValuePair("height", Utils.dip2px(mContext, 150) * 0.7 + ""));
                        nameValuePairs.add(new BasicNameValuePair("markers", place));
                        nameValuePairs.add(new BasicNameValuePair("zoom", "18"));
                        nameValuePairs.add(new BasicNameValuePair("markerStyles", "-1," + "http://static.travelapp.example/icon_red.png"));

                        viewHolder.mapImg.setVisibility(View.VISIBLE);
                        // initGetUrl builds the GET URL from the pairs, and MyImageView loads it,
                        // showing picture_loading until the image arrives.
                        viewHolder.mapImg.setImage(Http.getInstance(mContext).initGetUrl("http://api.map.baidu.com/staticimage", nameValuePairs), ImageView.ScaleType.CENTER_CROP, R.drawable.picture_loading);
                    } else {
                        viewHolder.mapImg.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.mapImg.setVisibility(View.GONE);
                }

            } else {
                // With no module, the name, the check-in layout and the map view are hidden.
                // mapImg is not touched, so a recycled row keeps its previous map visibility.
                viewHolder.mMapView.setVisibility(View.GONE);
                viewHolder.tv_address.setVisibility(View.GONE);
                viewHolder.sign_layout.setVisibility(View.GONE);
            }

            // A like status of "1" shows the filled icon; any other value shows the outline icon.
            if (mData.get(index).getLikeStatus().equals("1")) {
                viewHolder.tv_lickCount.setCompoundDrawables(drawableLike, null, null, null);
            } else {
                viewHolder.tv_lickCount.setCompoundDrawables(drawableUnLike, null, null, null);
            }

            // The count is used as the text directly, so getLikeCount must hold a string; the
            // click handler toggles it.
            viewHolder.tv_lickCount.setText(mData.get(index).getLikeCount());
            viewHolder.tv_lickCount.setOnClickListener(new MyLikeClick(index));

            if (CollectionUtil.isEmpty(mData.get(index).getSchedule_item_images())) {
                viewHolder.listView.setVisibility(View.GONE);
            } else {
                viewHolder.listView.setVisibility(View.VISIBLE);
                // The shared adapters list is indexed like mData, so the inner list shows this
                // item's images, and a tap reports the image position inside this item.
                viewHolder.listView.setAdapter(adapters.get(index));
                viewHolder.listView.setOnItemClickListener(new MyOnItemClick(index));
            }


            // The delete icon appears only for a non-zero userType on items whose user id equals
            // the logged-in user's id.
            if (userType == 0) {
                viewHolder.iv_del.setVisibility(View.GONE);
            } else {
                String loginId = AppVarManager.getInstance().getLoginInfo().getUserId();
                if (loginId.equals(mData.get(index).getUserId())) {
                    viewHolder.iv_del.setVisibility(View.VISIBLE);
                    viewHolder.iv_del.setOnClickListener(new MyDelPageCardClick(index));
                } else {
                    viewHolder.iv_del.setVisibility(View.GONE);
                }

            }

            // Reply counts are converted with String.valueOf, unlike like counts, which are
            // already strings.
            viewHolder.tv_replyCount.setText(String.valueOf(mData.get(index).getReplyCount()));
        }
        return convertView;
    }


    //设置地址显示图片
    private void setLocation(MapView mMapView, double lat, double lng) {
        // 初始化地图
        BaiduMap mBaiduMap = mMapView.getMap();
        // 设置是否显示地图缩放控件
        mMapView.showZoomControls(false);
        // 更新地图状态，定位开始
        LatLng point = new LatLng(lat, lng);
        // Places one marker with markBitmap at the point, with an empty title.
        OverlayOptions option = new MarkerOptions().position(point).icon(markBitmap).title("");
        mBaiduMap.addOverlay(option);
        // Centres on the point at zoom 15; the update is applied only after the UI settings below.
        MapStatus mMapStatus = new MapStatus.Builder().target(point).zoom(15).build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);

        // Compass and all gestures are turned off so the embedded map cannot be moved or zoomed
        // inside a scrolling row.
        UiSettings setting = mBaiduMap.getUiSettings();
        setting.setCompassEnabled(false);    //指南针
        setting.setAllGesturesEnabled(false);    //手势
        setting.setScrollGesturesEnabled(false);   //滑动手势
        setting.setZoomGesturesEnabled(false);   //缩放手势

        mBaiduMap.setMapStatus(mMapStatusUpdate);


    }

    /**
     * Views of the header row, cached in its tag.
     */
    private class HeadHolder {
        private MyImageView iv_img;
        private ImageView iv_close;
        private TextView tv_title;
        private TextView tv_drafts_num;
        private RelativeLayout ll_tip;
        private MyCircleImageView iv_icon;
        private MyCircleImageView travels_head_friend01;
        private MyCircleImageView travels_head_friend02;
        private MyCircleImageView travels_head_friend03;
    }

    /**
     * Views of a schedule row, cached in its tag.
     */
    private class ViewHolder {
        private MyListView listView;
        private TextView tv_address, tv_address2, tv_describe, tv_lickCount, tv_replyCount, tv_by, tv_nickname, tv_time;
        private ImageView iv_del, iv_lock;
        private LinearLayout sign_layout;
        private MapView mMapView;
        private MyImageView mapImg;
    }

    /**
     * Toggles the like on item id for row index. The current status decides the value sent: "0"
     * asks for like "1", "1" asks for like "0", and any other status sends nothing.
     */
    private void getAddLike(String id, final int index, final String likeStatus) {
        LoginInfo loginInfo = AppVarManager.getInstance().getLoginInfo();
        if (loginInfo != null) {
            userid = loginInfo.getUserId();
        }

        String url;
        if (likeStatus.equals("0")) {
            url = new HttpActions(mContext).addLike(id, userid, "1");
        } else if (likeStatus.equals("1")) {
            url = new HttpActions(mContext).addLike(id, userid, "0");
        } else {
            return;
        }


        // Only one like request per row is kept in flight. A new tap on the same row cancels the
        // earlier one, and Volley delivers no response to a cancelled request, so only the latest
        // toggle of that row updates the counts.
        if (mRequest != null && Integer.valueOf(index).equals(mRequest.getTag())) {
            mRequest.cancel();
            mRequest = null;
        }

        // The request has no body; all parameters are in the URL that HttpActions.addLike built.
        mRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {


                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // optInt and optBoolean fall back to 0 and false when a key is
                            // missing, so a response without Status changes nothing.
                            int code = response.optInt("Code");
                            boolean status = response.optBoolean("Status");
                            MyLogger.i(TAG, "code:" + code + " status:" + status);

                            // The count changes locally only when the server reports Status true
                            // and the row still has the status this request toggled.
                            // The new count is also copied to every image in allImgs whose parent
                            // index is this row, so the full image viewer shows the same number.
                            if (status && likeStatus.equals(mData.get(index).getLikeStatus())) {
                                // Example: status "0" and count "5" become status "1" and count
                                // "6". A non-numeric count would throw NumberFormatException,
                                // which this catch does not handle.
                                int likeCount = Integer.parseInt(mData.get(index).getLikeCount());
                                if (likeStatus.equals("0")) {
                                    mData.get(index).setLikeStatus("1");
                                    ++likeCount;
                                } else {
                                    mData.get(index).setLikeStatus("0");
                                    --likeCount;
                                }
                                mData.get(index).setLikeCount(String.valueOf(likeCount));
                                for (int i = 0; i < allImgs.size(); i++) {
                                    if (allImgs.get(i).getParentIndex() == index) {
                                        allImgs.get(i).setLikeCount(String.valueOf(likeCount));
                                    }
                                }
                                // One redraw refreshes the icon and count; allImgs is updated
                                // before it so the image viewer sees the same number.
                                notifyDataSetChanged();
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged; the row keeps its old status and count, so the user
                // can tap again.
                String err = error.getMessage();
                MyLogger.e(TAG, "err : " + err);

            }
        });

        // The row index is the tag that the cancel check above compares against on the next tap.
        mRequest.setTag(index);
        AppVarManager.getInstance().getmRequestQueue().add(mRequest);
    }

    /**
     * Opens the detail page of the item's linked module, choosing the activity by module type.
     */
    class MyAddressClick implements View.OnClickListener {
        private int index;

        public MyAddressClick(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // While ComParams.isOpen is true, each listener class below sends empty message 666 to
            // the handler and does nothing else.
            if (ComParams.isOpen) {
                handler.sendEmptyMessage(666);
            } else {
                String moduleiId = mData.get(index).getModuleId();
                String moduleiName = mData.get(index).getModuleName();
                Intent intent = new Intent();
                MyLogger.i("ModuleTypeId=" + mData.get(index).getModuleTypeId());
                //景点
                if (mData.get(index).getModuleTypeId().equals("1")) {
                    intent.setClass(mContext, TabCitySceneryActivity.class);
                }
                //酒店
                else if (mData.get(index).getModuleTypeId().equals("2")) {
                    intent.setClass(mContext, TabCityHotelActivity.class);
                }
                //美食
                else if (mData.get(index).getModuleTypeId().equals("3")) {
                    intent.setClass(mContext, TabCityCateActivity.class);
                }
                intent.putExtra("moduleiId", moduleiId);
                // The detail pages always receive city id "0" from here.
                intent.putExtra("cityId", "0");
                intent.putExtra("moduleiName", moduleiName);

                // Only types "1", "2" and "3" set a target class, so any other type starts
                // nothing.
                if (mData.get(index).getModuleTypeId().equals("1")
                        || mData.get(index).getModuleTypeId().equals("2")
                        || mData.get(index).getModuleTypeId().equals("3")) {
                    mContext.startActivity(intent);
                }

            }
        }
    }

    /**
     * Opens the user centre for a fixed user id.
     */
    class MyIconClick implements View.OnClickListener {

        private String userId;

        public MyIconClick(String userId) {
            this.userId = userId;
        }

        @Override
        public void onClick(View v) {
            if (ComParams.isOpen) {
                handler.sendEmptyMessage(666);
            } else {
                // An empty id does nothing, so a portrait without a user id is not clickable in
                // effect.
                if (!TextUtils.isEmpty(userId)) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, UserCenterActivity.class);
                    intent.putExtra("userId", userId);
                    mContext.startActivity(intent);
                }
            }
        }

    }

    /**
     * Hides the view it was given, here the drafts banner, when clicked.
     */
    class MyDraftNumClick implements View.OnClickListener {
        private View parent;

        public MyDraftNumClick(View parent) {
            this.parent = parent;
        }

        @Override
        public void onClick(View v) {
            if (ComParams.isOpen) {
                handler.sendEmptyMessage(666);
            } else {
                parent.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Starts the cover-photo picker for this note. mContext must be an Activity for the result to
     * come back with REQ_SET_COVER_IMAGE.
     */
    class MyOnLongClick implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            if (ComParams.isOpen) {
                handler.sendEmptyMessage(666);
            } else {
                String travelnotesid = travelData.getId();
                Intent intent = new Intent();
                intent.putExtra("travelnotesid", travelnotesid);
                intent.setClass(mContext, TravelsSumPhotosListActivity.class);
                ((Activity) mContext).startActivityForResult(intent, REQ_SET_COVER_IMAGE);
                // Returning false reports the long press as not consumed.
                return false;
            }

            // Only the isOpen path returns true.
            return true;
        }

    }

    /**
     * Like tap for one row. Logged-out users are sent to CheckMobileActivity instead, with a
     * slide-in transition that requires mContext to be an Activity.
     */
    class MyLikeClick implements View.OnClickListener {

        private int index;

        public MyLikeClick(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            if (ComParams.isOpen) {
                handler.sendEmptyMessage(666);
            } else {
                if (AppVarManager.getInstance().getLoginInfo() == null) {
                    Intent intent = new Intent(mContext, CheckMobileActivity.class);
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.activity_open, R.anim.in_from_right);
                } else {
                    // The row's current status is passed, and getAddLike uses it to decide which
                    // way to toggle.
                    String id = mData.get(index).getId();
                    getAddLike(id, index, mData.get(index).getLikeStatus());
                }
            }
        }
    }

    /**
     * Asks the screen to delete a row: it sends message 1010 with the data index in arg1 to the
     * handler, which does the deletion.
     */
    class MyDelPageCardClick implements View.OnClickListener {
        private int index;

        public MyDelPageCardClick(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            if (ComParams.isOpen) {
                handler.sendEmptyMessage(666);
            } else {
                // arg1 holds the data index, not the list position, so the header offset has
                // already been removed.
                Message msg = new Message();
                msg.what = 1010;
                msg.arg1 = index;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Opens the full image viewer from a tap on an image in one row's inner list.
     */
    class MyOnItemClick implements AdapterView.OnItemClickListener {
        private int index;

        public MyOnItemClick(int index) {
            this.index = index;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            if (ComParams.isOpen) {
                handler.sendEmptyMessage(666);
            } else {
                Intent intentIcon = new Intent();

                // position is the image's place within this item's image list, not in allImgs.
                String path = mData.get(index).getSchedule_item_images().get(position).getPath();
                intentIcon.setClass(mContext, TravelNoteAllImgShowActivity.class);
                intentIcon.putExtra("path", path);
                // The whole note, all images and all items are passed as extras, not just the
                // tapped path, so the viewer can page through every image and show their like
                // counts.
                intentIcon.putExtra("travelData", travelData);
                intentIcon.putExtra("allImgs", allImgs);
                intentIcon.putExtra("schedule_items", mData);
                intentIcon.putExtra("usertype", userType);
                mContext.startActivity(intentIcon);
            }

        }
    }

}
