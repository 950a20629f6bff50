/*
 * Binds a list of travel notes to rows showing the cover, the author portrait, up to three
 * companion portraits, visit and like counts, days or an in-progress icon, and either a download
 * or a delete control depending on edit mode. Each bind builds click listeners that capture the
 * row position and read `mDatas` when clicked. These listeners open the user center, post a delete
 * message to the handler passed in at construction, or mark a note as downloading and broadcast
 * `ComParams.DOWNLOAD_NOTE_START` locally. When the network check and the wifi-only setting block
 * a download, the adapter instead sends a collect request through the shared Volley queue.
 * `setEditStatus` refreshes the list itself, but `setData` does not, so the caller must call
 * `notifyDataSetChanged` after it.
 */
package cn.rentevo.xiangyo.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.rentevo.xiangyo.CheckMobileActivity;
import cn.rentevo.xiangyo.R;
import cn.rentevo.xiangyo.UserCenterActivity;
import cn.rentevo.xiangyo.bean.Authoritys;
import cn.rentevo.xiangyo.bean.LoginInfo;
import cn.rentevo.xiangyo.bean.ProvincesTravelsBean;
import cn.rentevo.xiangyo.common.AppVarManager;
import cn.rentevo.xiangyo.common.MyLogger;
import cn.rentevo.xiangyo.common.UIManager;
import cn.rentevo.xiangyo.params.ComParams;
import cn.rentevo.xiangyo.request.HttpActions;
import cn.rentevo.xiangyo.utils.CollectionUtil;
import cn.rentevo.xiangyo.utils.NetWorkUtil;
import cn.rentevo.xiangyo.utils.ToastUtils;
import cn.rentevo.xiangyo.utils.Utils;
import cn.rentevo.xiangyo.view.MyCircleImageView;
import cn.rentevo.xiangyo.view.MyImageView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SearchTravelNoteAdapter extends BaseAdapter {

    private static final String TAG = "SearchTravelNoteAdapter";
    /**
     * Starts as an empty list so the adapter can be attached before `setData` is called.
     * `getCount` also treats a null list as zero rows.
     */
    private List<ProvincesTravelsBean> mDatas = new ArrayList<>();
    private Context mContext;
    /**
     * Receives the delete requests built by `MyDeleteOnclick`; the adapter never removes rows
     * itself.
     */
    private Handler handler;
    private LayoutInflater inflater;
    /**
     * Chosen per bind: when true every row shows the delete control, otherwise the download
     * control with its state icon.
     */
    private boolean isDeleteStatus = false;
    /**
     * Holds only the latest collect request, so starting a new one cancels any earlier request
     * still in flight.
     */
    private JsonObjectRequest mRequest;
    /**
     * Scratch field overwritten on each `getView`; it only reflects the row currently being bound.
     */
    private List<Authoritys> authoritys;
    private Drawable runImg;

    public SearchTravelNoteAdapter(Context context, Handler handler) {
        this.mContext = context;
        this.handler = handler;
        // `setCompoundDrawables` draws nothing for a drawable without bounds, so the bounds are
        // set once here to the icon's minimum size.
        runImg = mContext.getResources().getDrawable(R.drawable.icon_runner);
        runImg.setBounds(0, 0, runImg.getMinimumWidth(), runImg.getMinimumHeight());
    }

    /**
     * Notifies immediately so every visible row rebinds and swaps between its download and delete
     * controls.
     */
    public void setEditStatus(boolean isDeleteStatus) {
        this.isDeleteStatus = isDeleteStatus;
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list itself, and later writes to its beans (`setIsDownload`). It does not
     * notify, so the caller must refresh the list.
     */
    public void setData(List<ProvincesTravelsBean> data) {
        this.mDatas = data;
    }


    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the bean; row data is always read from `mDatas` by
        // index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        NoteHolder holder;
        if (convertView == null) {
            inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.item_travels_fragment_layout, null);
            holder = new NoteHolder();
            holder.travels_imgView = (MyImageView) convertView.findViewById(R.id.travels_imageView);
            holder.travels_download = (ImageView) convertView.findViewById(R.id.travels_download);
            holder.ll_travels_delete = (RelativeLayout) convertView.findViewById(R.id.ll_travels_delete);
            holder.ll_travels_download = (RelativeLayout) convertView.findViewById(R.id.ll_travels_download);
            holder.travels_head_imgView = (MyCircleImageView) convertView.findViewById(R.id.travels_head_image);
            holder.travels_head_friend01 = (MyCircleImageView) convertView.findViewById(R.id.travels_head_friend01);
            holder.travels_head_friend02 = (MyCircleImageView) convertView.findViewById(R.id.travels_head_friend02);
            holder.travels_head_friend03 = (MyCircleImageView) convertView.findViewById(R.id.travels_head_friend03);
            holder.travels_title = (TextView) convertView.findViewById(R.id.tv_travels_title);
            holder.travels_visitCount = (TextView) convertView.findViewById(R.id.tv_travels_visitCound);
            holder.travels_likeCount = (TextView) convertView.findViewById(R.id.tv_travels_collectCound);
            holder.travels_days = (TextView) convertView.findViewById(R.id.tv_travelsDays);
            holder.fl_all = (FrameLayout) convertView.findViewById(R.id.fl_all);
            holder.loading = (ProgressBar) convertView.findViewById(R.id.loading);
            convertView.setTag(holder);
        } else {
            holder = (NoteHolder) convertView.getTag();
        }
        // The listener gets this row's `ProgressBar`, so the spinner is shown and hidden in step
        // with this cover's load.
        holder.travels_imgView.setImage(mDatas.get(position).getCoverPhoto(), ImageView.ScaleType.CENTER_CROP, new MySimpleImageLoadingListener(holder.loading));
        holder.travels_head_imgView.setImage( mDatas.get(position).getPortrait());
        holder.travels_title.setText(mDatas.get(position).getTitle());
        holder.travels_visitCount.setText(mDatas.get(position).getVisitCount());
        holder.travels_likeCount.setText(mDatas.get(position).getLikeCount());

        // 1 完结
        if (mDatas.get(position).getIsCompleted().equals("1")) {
            // The string status is compared with `equals`: finished notes show their day count
            // with no icon. Any other value blanks the text and puts the runner icon in the bottom
            // slot, since `setCompoundDrawables` takes left, top, right, bottom.
            holder.travels_days.setText(mDatas.get(position).getScheduleDays());
            holder.travels_days.setCompoundDrawables(null,null,null,null);
        } else {
            holder.travels_days.setText("");
            holder.travels_days.setCompoundDrawables(null,null,null,runImg);
        }




        // Shows one portrait per companion, capped at three. For example, 1 shows slot 1, 2 shows
        // slots 1–2, and 5 shows slots 1–3 with the extra users not shown. Each branch sets all
        // three visibilities because recycled rows may have shown more.
        authoritys = mDatas.get(position).getAuthoritys();
        if (!CollectionUtil.isEmpty(authoritys)) {
            if (authoritys.size() == 1) {
                holder.travels_head_friend01.setVisibility(View.VISIBLE);
                holder.travels_head_friend02.setVisibility(View.GONE);
                holder.travels_head_friend03.setVisibility(View.GONE);
                holder.travels_head_friend01.setImage(authoritys.get(0).getPortrait());
                // Each visible portrait opens the user center for its own companion's user id.
                holder.travels_head_friend01.setOnClickListener(new MyFriendIconOnclick(authoritys.get(0).getUserId()));
            } else if (authoritys.size() == 2) {


                holder.travels_head_friend01.setVisibility(View.VISIBLE);
                holder.travels_head_friend02.setVisibility(View.VISIBLE);
                holder.travels_head_friend03.setVisibility(View.GONE);

                holder.travels_head_friend01.setImage(authoritys.get(0).getPortrait());
                holder.travels_head_friend02.setImage(authoritys.get(1).getPortrait());

                holder.travels_head_friend01.setOnClickListener(new MyFriendIconOnclick(authoritys.get(0).getUserId()));
                holder.travels_head_friend02.setOnClickListener(new MyFriendIconOnclick(authoritys.get(1).getUserId()));

            } else {

                holder.travels_head_friend01.setVisibility(View.VISIBLE);
                holder.travels_head_friend02.setVisibility(View.VISIBLE);
                holder.travels_head_friend03.setVisibility(View.VISIBLE);

                holder.travels_head_friend01.setImage(authoritys.get(0).getPortrait());
                holder.travels_head_friend02.setImage(authoritys.get(1).getPortrait());
                holder.travels_head_friend03.setImage(authoritys.get(2).getPortrait());

                holder.travels_head_friend01.setOnClickListener(new MyFriendIconOnclick(authoritys.get(0).getUserId()));
                holder.travels_head_friend02.setOnClickListener(new MyFriendIconOnclick(authoritys.get(1).getUserId()));
                holder.travels_head_friend03.setOnClickListener(new MyFriendIconOnclick(authoritys.get(2).getUserId()));
            }
        } else {
            holder.travels_head_friend01.setVisibility(View.GONE);
            holder.travels_head_friend02.setVisibility(View.GONE);
            holder.travels_head_friend03.setVisibility(View.GONE);
        }

        if (isDeleteStatus) {
            // INVISIBLE rather than GONE keeps the hidden control's space, so the two controls
            // swap in place without shifting the layout.
            holder.ll_travels_download.setVisibility(View.INVISIBLE);
            holder.ll_travels_delete.setVisibility(View.VISIBLE);
            holder.ll_travels_delete.setOnClickListener(new MyDeleteOnclick(position));

            holder.ll_travels_delete.setEnabled(true);
            holder.ll_travels_download.setEnabled(false);

        } else {
            holder.ll_travels_download.setVisibility(View.VISIBLE);
            holder.ll_travels_delete.setVisibility(View.INVISIBLE);

            holder.ll_travels_delete.setEnabled(false);
            holder.ll_travels_download.setEnabled(true);

            // 2: downloaded, 0: not downloaded, 1: downloading
            if (mDatas.get(position).getIsDownload() == 2) {
                // A recycled row stops only its own animation before its background is replaced.
                if (holder.travels_download.getBackground() instanceof AnimationDrawable) {
                    ((AnimationDrawable) holder.travels_download.getBackground()).stop();
                }
                holder.travels_download.setBackgroundResource(R.drawable.offline_finish_green);
                // Disabled, so tapping a finished note does nothing even if a recycled row left an
                // older listener on this area.
                holder.ll_travels_download.setEnabled(false);
            } else if (mDatas.get(position).getIsDownload() == 0) {
                if (holder.travels_download.getBackground() instanceof AnimationDrawable) {
                    ((AnimationDrawable) holder.travels_download.getBackground()).stop();
                }
                holder.travels_download.setBackgroundResource(R.drawable.offline_download_green);
                // A download listener is attached only in this not-downloaded state; the other
                // states rely on the disabled flag to ignore taps.
                holder.ll_travels_download.setOnClickListener(new MyDownloadOnclick(position));
                holder.ll_travels_download.setEnabled(true);
            } else if (mDatas.get(position).getIsDownload() == 1) {
                holder.ll_travels_download.setEnabled(false);
                // This resource must inflate to an `AnimationDrawable` for the cast below to work.
                // The running check avoids restarting the animation each time the row rebinds.
                holder.travels_download.setBackgroundResource(R.anim.download_progress_blue);
                AnimationDrawable animationDrawable = (AnimationDrawable) holder.travels_download.getBackground();
                if (!animationDrawable.isRunning()) {
                    animationDrawable.start();
                }
            }
        }

        holder.travels_head_imgView.setOnClickListener(new MyUserOnclick(position));
        // Resized on every bind because the layout params of a recycled view may have been changed
        // elsewhere.
        measureImageView(holder.travels_imgView);
        return convertView;
    }


    /**
     * Called from the download click when the download is refused. A logged-out user sends a null
     * user id to `HttpActions`.
     */
    private void collectTravels(String id, int postion) {
        LoginInfo loginInfo = AppVarManager.getInstance().getLoginInfo();
        String userid = null;
        if (loginInfo != null) {
            userid = loginInfo.getUserId();
        }
        String url = new HttpActions(mContext).collectTravels(userid, id);
        MyLogger.i(url);
        // Cancelling first means only the newest collect tap can trigger the toast and refresh.
        if (mRequest != null) {
            mRequest.cancel();
            mRequest = null;
        }
        mRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                MyLogger.i(response.toString());
                try {
                    int code = response.optInt("Code");
                    boolean status = response.optBoolean("Status");
                    MyLogger.i("code:" + code + " status:" + status);
                    // Only `Status` decides success; `Code` is just logged. Nothing is shown on
                    // false, and network errors are only logged.
                    if (status) {
                        ToastUtils.show(mContext, "非wifi网络已添加到收藏游记");
                        notifyDataSetChanged();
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
        AppVarManager.getInstance().getmRequestQueue().add(mRequest);
    }

    /**
     * 设置imageView宽高
     */
    private void measureImageView(View view) {
        // The cast requires the image's parent to be a `FrameLayout`; any other parent makes it
        // throw.
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) view.getLayoutParams();
        param.width = UIManager.getInstance().getWidth();
        // Keeps a 350:220 aspect ratio with integer division. For example, a width of 1080 gives
        // 1080*220/350 = 678.
        param.height = param.width * 220 / 350;
        view.setLayoutParams(param);
    }

    /**
     * Carries one companion's user id into the user center screen.
     */
    class MyFriendIconOnclick implements View.OnClickListener {
        private String userId;

        public MyFriendIconOnclick(String userId) {
            this.userId = userId;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(mContext, UserCenterActivity.class);
            intent.putExtra("userId", userId);
            mContext.startActivity(intent);
        }
    }


    /**
     * Applies the login, network and wifi-only checks in that order before any download starts.
     */
    class MyDownloadOnclick implements View.OnClickListener {
        private int index;

        public MyDownloadOnclick(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // Logged-out users are sent to the mobile check screen. The transition call casts
            // `mContext`, so this adapter must be built with an Activity.
            if (AppVarManager.getInstance().getLoginInfo() == null) {
                Intent intent = new Intent(mContext, CheckMobileActivity.class);
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.activity_open, R.anim.in_from_right);
            } else {
                // A negative net type is treated as no network, so the download fails with a toast
                // and the state stays unchanged.
                if (NetWorkUtil.getNetType()<0) {
                    ToastUtils.show(mContext,"网络异常，下载失败");
                } else {
                    String travelnotesid = mDatas.get(index).getId();
                    // With any net type other than 1 and the wifi-only setting on, the note is
                    // collected instead of downloaded and the user is told downloading is blocked.
                    if (NetWorkUtil.getNetType() != 1 && Utils.isWifiDownload(mContext)) {
                        collectTravels(travelnotesid, index);
                        ToastUtils.show(mContext, "当前为移动网络，不能下载！");
                    } else {
                        // Marks the bean as downloading before broadcasting, so the row shows the
                        // progress animation at once. The receiver gets the note id, list index
                        // and source flag.
                        mDatas.get(index).setIsDownload(1);
                        notifyDataSetChanged();

                        Intent intent = new Intent(ComParams.DOWNLOAD_NOTE_START);
                        intent.putExtra("travelnotesid", travelnotesid);
                        intent.putExtra("travelIndex", index);
                        intent.putExtra("from", 3);
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                    }
                }
            }
        }
    }


    /**
     * Looks up the author's user id only at click time, by index into whatever list `mDatas` holds
     * then.
     */
    class MyUserOnclick implements View.OnClickListener {
        private int index;

        public MyUserOnclick(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(mContext, UserCenterActivity.class);
            intent.putExtra("userId", mDatas.get(index).getUserId());
            mContext.startActivity(intent);
        }
    }

    /**
     * Packs the request as `what` 444, `arg1` the row index, and the note id in `obj`. The
     * handler's owner performs the deletion and the refresh.
     */
    class MyDeleteOnclick implements View.OnClickListener {
        private int index;

        public MyDeleteOnclick(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            Message msg = new Message();
            msg.what = 444;
            msg.arg1 = index;
            // 放travelnotesID
            msg.obj = mDatas.get(index).getId();
            handler.sendMessage(msg);
        }
    }

    /**
     * Shows the row's spinner while the cover loads and hides it whether the load succeeds or
     * fails.
     */
    class MySimpleImageLoadingListener extends SimpleImageLoadingListener {

        private ProgressBar loading;

        public MySimpleImageLoadingListener(ProgressBar loading) {
            this.loading = loading;
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            loading.setVisibility(View.VISIBLE);
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            String message = null;
            // Turns the failure type into a log line; any type not listed leaves the message null.
            switch (failReason.getType()) {
                case IO_ERROR:
                    message = "Input/Output error";
                    break;
                case DECODING_ERROR:
                    message = "Image can't be decoded";
                    break;
                case NETWORK_DENIED:
                    message = "Downloads are denied";
                    break;
                case OUT_OF_MEMORY:
                    message = "Out Of Memory error";
                    break;
                case UNKNOWN:
                    message = "Unknown error";
                    break;
                default:
                    break;
            }
            MyLogger.e(TAG,message);
            loading.setVisibility(View.GONE);
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            loading.setVisibility(View.GONE);
        }
    }

    /**
     * Cached in each row's tag so `getView` avoids repeated `findViewById` calls on recycled rows.
     */
    public class NoteHolder {
        ProgressBar loading;
        MyImageView travels_imgView;// 游记图片
        FrameLayout fl_all;
        ImageView travels_download;// 游记下载状态
        RelativeLayout ll_travels_download;
        RelativeLayout ll_travels_delete;
        MyCircleImageView travels_head_imgView;// 游记作者头像
        MyCircleImageView travels_head_friend01;// 游记作者游友01头像
        MyCircleImageView travels_head_friend02;// 游记作者游友02头像
        MyCircleImageView travels_head_friend03;// 游记作者游友03头像
        TextView travels_title;// 游记标题
        TextView travels_visitCount;// 游记访问次数
        TextView travels_likeCount;// 游记收藏次数
        TextView travels_days;// 游记天数
    }


}
