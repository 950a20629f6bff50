/*
 * Binds a list of feed posts to list rows: each row shows avatar, nickname, description, place
 * tag, a photo grid, like and reply counts and a follow button, reusing row views through a tagged
 * holder. setData fills mData and builds one photo adapter per post, kept in the same order so
 * getView can pick the grid adapter by position. Taps on the avatar or place tag open other
 * screens. Follow and like taps send Volley GET requests through one shared request slot, and a
 * successful reply changes the matching beans in place and then calls notifyDataSetChanged so the
 * rows redraw.
 */
package cn.rentevo.xiangyo.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rentevo.xiangyo.CheckMobileActivity;
import cn.rentevo.xiangyo.R;
import cn.rentevo.xiangyo.TabCityCateActivity;
import cn.rentevo.xiangyo.TabCityHotelActivity;
import cn.rentevo.xiangyo.TabCitySceneryActivity;
import cn.rentevo.xiangyo.UserCenterActivity;
import cn.rentevo.xiangyo.bean.LoginInfo;
import cn.rentevo.xiangyo.bean.ProvincesDynamicallyBean;
import cn.rentevo.xiangyo.common.AppVarManager;
import cn.rentevo.xiangyo.common.MyLogger;
import cn.rentevo.xiangyo.request.HttpActions;
import cn.rentevo.xiangyo.utils.CollectionUtil;
import cn.rentevo.xiangyo.view.MyCircleImageView;
import cn.rentevo.xiangyo.view.MyGridView;

import com.android.volley.Request.Method;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Both the login redirects and the follow button cast mContext to Activity, so the adapter must be
 * built with an Activity context.
 */
public class DynamicallyFragmentAdapter extends BaseAdapter {

    private static final String TAG = "DynamicallyFragmentAdapter";

    private List<ProvincesDynamicallyBean> mData;
    private Context mContext;
    /**
     * Both like icons get their bounds set once in the constructor because setCompoundDrawables
     * draws only within the bounds already set on the drawable.
     */
    private Drawable drawableLike;
    private Drawable drawableUnLike;
    /**
     * Marker icon used only by setLocation.
     */
    private BitmapDescriptor markBitmap;
    /**
     * One request slot shared by follow and like, so starting either kind of request cancels
     * whichever one is still pending.
     */
    private JsonObjectRequest mRequest;

    /**
     * Only 0 turns on the alternating row backgrounds in getView; other values leave the
     * background untouched.
     */
    private int type = 0;
    private LoginInfo loginInfo;
    private String userid;
    /**
     * Holds one photo adapter per post, in the same order as mData, so index i here serves
     * mData.get(i).
     */
    private List<PhotosListAdapter> adapters = new ArrayList<>();

    public DynamicallyFragmentAdapter(Context context) {
        mContext = context;
        drawableLike = mContext.getResources().getDrawable(R.drawable.icon_icon_on);
        drawableLike.setBounds(0, 0, drawableLike.getMinimumWidth(), drawableLike.getMinimumHeight());
        drawableUnLike = mContext.getResources().getDrawable(R.drawable.icon_like_normal);
        drawableUnLike.setBounds(0, 0, drawableUnLike.getMinimumWidth(), drawableUnLike.getMinimumHeight());
        markBitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_red);

    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Expects a non-null list. The photo adapters are rebuilt here, so changing the list without
     * calling setData again would leave them out of step with the positions in getView.
     */
    public void setData(List<ProvincesDynamicallyBean> mData) {
        this.mData = mData;
        adapters.clear();
        int i = 0;
        for (ProvincesDynamicallyBean itemBean : mData) {
            PhotosListAdapter itemAdapter = new PhotosListAdapter(mContext, itemBean.getPhotos(), itemBean, i);
            adapters.add(itemAdapter);
            i++;
        }
    }

    @Override
    public int getCount() {
        // With no data set yet the list is empty rather than failing.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row brings its holder back through the view tag, so every field below is set
        // again for the new position and no value from an earlier post carries over.
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dynamically_fragment_layout, null);
            viewHolder.img_icon = (MyCircleImageView) convertView.findViewById(R.id.img_icon);
            viewHolder.gridView = (MyGridView) convertView.findViewById(R.id.gridView);
            viewHolder.tv_nickName = (TextView) convertView.findViewById(R.id.tv_nickName);
            viewHolder.btn_guanzhu = (Button) convertView.findViewById(R.id.btn_guanzhu);
            viewHolder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            viewHolder.tv_address2 = (TextView) convertView.findViewById(R.id.tv_address2);
            viewHolder.tv_describe = (TextView) convertView.findViewById(R.id.tv_describe);
            viewHolder.tv_likeCount = (TextView) convertView.findViewById(R.id.tv_dynamically_lickCount);
            viewHolder.tv_replyCount = (TextView) convertView.findViewById(R.id.tv_dynamically_replyCount);
            viewHolder.btn_guanzhu = (Button) convertView.findViewById(R.id.btn_guanzhu);
            viewHolder.sign_layout = (LinearLayout) convertView.findViewById(R.id.sign_layou);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (mData.get(position) != null) {

            // Stripes rows by index: position 4 gives 4 % 2 = 0 and a white row, position 3 gives
            // 1 and the color_f8 background.
            if (type == 0) {
                if (position % 2 == 0) {
                    convertView.setBackgroundColor(Color.WHITE);
                } else {
                    convertView.setBackgroundColor(mContext.getResources().getColor(R.color.color_f8));
                }
            }

            viewHolder.img_icon.setImage(mData.get(position).getPortrait());
            viewHolder.tv_nickName.setText(mData.get(position).getNickName());


            // An empty or null description hides the text view so it takes no space in the row.
            if (!TextUtils.isEmpty(mData.get(position).getDescription())) {
                viewHolder.tv_describe.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_describe.setVisibility(View.GONE);
            }
            viewHolder.tv_describe.setText(mData.get(position).getDescription());

            // With a place name present, a post that has neither photos nor description shows the
            // name in sign_layout through tv_address2 and hides the inline tv_address. Any other
            // post shows the name inline instead.
            if (!TextUtils.isEmpty(mData.get(position).getModuleName())) {
                viewHolder.tv_address.setText(mData.get(position).getModuleName());
                viewHolder.tv_address.setVisibility(View.VISIBLE);
                //只有地址标记没有描述和图片
                if (CollectionUtil.isEmpty(mData.get(position).getPhotos()) && TextUtils.isEmpty(mData.get(position).getDescription())) {
                    viewHolder.tv_address.setVisibility(View.GONE);
                    viewHolder.sign_layout.setVisibility(View.VISIBLE);
                    viewHolder.tv_address2.setText(mData.get(position).getModuleName());
                } else {
                    viewHolder.sign_layout.setVisibility(View.GONE);
                }
            } else {
                viewHolder.sign_layout.setVisibility(View.GONE);
                viewHolder.tv_address.setVisibility(View.GONE);
            }
            // Listeners are set again on every bind so they capture the current position, not the
            // one the recycled row was first made for.
            viewHolder.tv_address.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    String moduleiId = mData.get(position).getModuleId();
                    String moduleiName = mData.get(position).getModuleName();
                    Intent intent = new Intent();

                    // Module type "1" opens TabCitySceneryActivity, "2" TabCityHotelActivity and
                    // "3" TabCityCateActivity. Any other value returns without starting anything.
                    if (mData.get(position).getModuleTypeId().equals("1")) {
                        intent.setClass(mContext, TabCitySceneryActivity.class);
                    } else if (mData.get(position).getModuleTypeId().equals("2")) {
                        intent.setClass(mContext, TabCityHotelActivity.class);
                    } else if (mData.get(position).getModuleTypeId().equals("3")) {
                        intent.setClass(mContext, TabCityCateActivity.class);
                    } else {
                        return;
                    }
                    intent.putExtra("moduleiId", moduleiId);
                    // The target screen gets the module id and name, with cityId fixed at "0".
                    intent.putExtra("cityId", "0");
                    intent.putExtra("moduleiName", moduleiName);
                    mContext.startActivity(intent);
                }
            });

            viewHolder.img_icon.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, UserCenterActivity.class);
                    intent.putExtra("userId", mData.get(position).getUserId());
                    mContext.startActivity(intent);

                }
            });
            viewHolder.btn_guanzhu.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The login state is read at click time. Without it the user is sent to
                    // CheckMobileActivity with a slide-in animation, and no follow request is
                    // sent.
                    loginInfo = AppVarManager.getInstance().getLoginInfo();
                    if (loginInfo == null) {
                        Intent intent = new Intent(mContext, CheckMobileActivity.class);
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(R.anim.activity_open, R.anim.in_from_right);
                    } else {
                        addGuanzhu(mData.get(position).getUserId(), position);
                    }
                }
            });

            //0 未关注 1 已关注 2,互相关注,3为自己
            if (mData.get(position).getRelation() == 0) {
                //未关注
                viewHolder.btn_guanzhu.setVisibility(View.VISIBLE);
                // Relation 0 shows an enabled button. Relation 1 or 2 shows the followed style
                // with the button disabled, so in practice the click above only leads to
                // addGuanzhu for relation 0. Relation 3 hides the button.
                viewHolder.btn_guanzhu.setBackgroundResource(R.drawable.btn_guanzhu);
                viewHolder.btn_guanzhu.setText(R.string.add_guanzhu);
                viewHolder.btn_guanzhu.setTextColor(Color.WHITE);
                viewHolder.btn_guanzhu.setEnabled(true);
            } else if (mData.get(position).getRelation() == 1 || mData.get(position).getRelation() == 2) {
                //已关注
                viewHolder.btn_guanzhu.setVisibility(View.VISIBLE);
                viewHolder.btn_guanzhu.setBackgroundResource(R.drawable.btn_guanzhu02);
                viewHolder.btn_guanzhu.setText(R.string.add_guanzhu2);
                viewHolder.btn_guanzhu.setTextColor(Color.GRAY);
                viewHolder.btn_guanzhu.setEnabled(false);
            } else if (mData.get(position).getRelation() == 3) {
                //自己
                viewHolder.btn_guanzhu.setVisibility(View.GONE);
            }

            // A like status of 1 shows the filled icon. Any other value shows the normal icon.
            if (mData.get(position).getLikeStatus() == 1) {
                viewHolder.tv_likeCount.setCompoundDrawables(drawableLike, null, null, null);
            } else {
                viewHolder.tv_likeCount.setCompoundDrawables(drawableUnLike, null, null, null);
            }
            // The like count is a String, so it is shown as text. The reply count below is passed
            // through String.valueOf because setText with an int would look it up as a resource
            // id.
            viewHolder.tv_likeCount.setText(mData.get(position).getLikeCount());
            viewHolder.tv_likeCount.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    String id = mData.get(position).getId();
                    // The bean's current like status is passed so getAddLike knows which way to
                    // toggle.
                    getAddLike(id, position, mData.get(position).getLikeStatus());
                }
            });
            if (mData.get(position) != null && (!CollectionUtil.isEmpty(mData.get(position).getPhotos()))) {
                viewHolder.gridView.setVisibility(View.VISIBLE);
                // A single photo gets a one-column grid and more photos get three columns. For
                // example, 4 photos make two rows of 3 and 1.
                if (mData.get(position).getPhotos().size() == 1) {
                    viewHolder.gridView.setNumColumns(1);
                } else {
                    viewHolder.gridView.setNumColumns(3);
                }
                // The adapter is set again on every bind because a recycled grid may still hold
                // the adapter of another post.
                viewHolder.gridView.setAdapter(adapters.get(position));
                adapters.get(position).notifyDataSetChanged();
            } else {
                viewHolder.gridView.setVisibility(View.GONE);
            }


            // Uses the same position-based lookup as every other field in this row.
            viewHolder.tv_replyCount.setText(String.valueOf(mData.get(position).getReplyCount()));
        }
        return convertView;
    }

    /**
     * Caches the row's child views so that findViewById runs only when a row is first inflated.
     */
    public class ViewHolder {
        MyCircleImageView img_icon;
        MyGridView gridView;
        TextView tv_nickName, tv_address, tv_address2, tv_describe, tv_likeCount, tv_replyCount;
        Button btn_guanzhu;
        LinearLayout sign_layout;
    }


    /**
     * Puts one marker at the given point, centres the map there at zoom level 15 and turns off
     * gestures and zoom buttons, so the map shows a fixed, non-interactive location.
     */
    @SuppressWarnings("deprecation")
    private void setLocation(MapView mMapView, double lat, double lng) {
        //获取地图
        BaiduMap mBaiduMap = mMapView.getMap();
        //隐藏地图放大、缩小按钮
        mMapView.showZoomControls(false);
        //定义Maker坐标点
        LatLng point = new LatLng(lat, lng);
        // The marker uses the red icon loaded in the constructor, with an empty title.
        OverlayOptions option = new MarkerOptions().position(point)
                .icon(markBitmap).title("");
        mBaiduMap.addOverlay(option);
        MapStatus mMapStatus = new MapStatus.Builder().target(point).zoom(15).build();
        //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        UiSettings setting = mBaiduMap.getUiSettings();
        setting.setAllGesturesEnabled(false);
        setting.setScrollGesturesEnabled(false);
        mBaiduMap.setMapStatus(mMapStatusUpdate);
    }

    /**
     * Sends a request to follow the user with the given id on behalf of the logged-in user. The
     * follow button checks the login before calling this.
     */
    private void addGuanzhu(final String id, final int postion) {
        loginInfo = AppVarManager.getInstance().getLoginInfo();
        if (loginInfo != null) {
            userid = loginInfo.getUserId();
        }


        String url = new HttpActions(mContext).addAttention(userid, id);
        MyLogger.i(TAG, url);
        // Cancels any follow or like request still pending before storing the new one in the
        // shared slot.
        if (mRequest != null) {
            mRequest.cancel();
            mRequest = null;
        }
        mRequest = new JsonObjectRequest(Method.GET, url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Code is only logged. Status alone decides whether local state
                            // changes, and a false or missing Status leaves every bean as it was.
                            int code = response.optInt("Code");
                            boolean status = response.optBoolean("Status");
                            MyLogger.i(TAG, "code:" + code + " status:" + status);
                            if (status) {
                                // Every post by the followed user is marked as followed, not only
                                // the tapped row. For example, if three posts share that userId,
                                // all three switch to the disabled followed button on the next
                                // redraw.
                                for (ProvincesDynamicallyBean bean : mData) {
                                    if (id.equals(bean.getUserId())) {
                                        //关注
                                        bean.setRelation(1);
                                    }
                                }
                                notifyDataSetChanged();
                            }

                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {

            // A network or server error is only logged, and the rows keep their current state.
            @Override
            public void onErrorResponse(VolleyError error) {
                String err = error.getMessage();
                MyLogger.e(TAG, "err : " + err);

            }
        });

        // The request runs on the app-wide queue from AppVarManager, and its callbacks run later,
        // after this method has returned.
        AppVarManager.getInstance().getmRequestQueue().add(mRequest);
    }

    /**
     * likeStatus 0 代表没有喜欢，1 代表喜欢
     */
    private void getAddLike(final String id, final int index, final int likeStatus) {
        // A null login info means the user is not logged in, and the else branch at the end sends
        // them to the login screen instead of sending a request.
        loginInfo = AppVarManager.getInstance().getLoginInfo();
        if (loginInfo != null) {
            userid = loginInfo.getUserId();
            String url = "";
            // The value sent is the reverse of the current status: an unliked post (0) sends "1"
            // and a liked post (1) sends "0".
            if (likeStatus == 0) {
                url = new HttpActions(mContext).addLike(id, userid, "1");
            } else if (likeStatus == 1) {
                url = new HttpActions(mContext).addLike(id, userid, "0");
            } else {
                // 0 未喜欢　1 已喜欢
                return;
            }
            MyLogger.i(TAG, url);
            // Shares the slot with follow requests, so a quick tap on the follow button cancels a
            // pending like request, and the reverse.
            if (mRequest != null) {
                mRequest.cancel();
                mRequest = null;
            }
            mRequest = new JsonObjectRequest(Method.GET, url, null,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                int code = response.optInt("Code");
                                boolean status = response.optBoolean("Status");
                                MyLogger.i(TAG, "code:" + code + " status:" + status);
                                if (status) {
                                    // The count is stored as text and parsed here. For example,
                                    // status 0 with count "5" becomes status 1 with "6", and
                                    // status 1 with "5" becomes status 0 with "4".
                                    int likeCount = Integer.parseInt(mData.get(index).getLikeCount());
                                    if (likeStatus == 0) {
                                        mData.get(index).setLikeStatus(1);
                                        likeCount++;
                                    } else {
                                        mData.get(index).setLikeStatus(0);
                                        likeCount--;
                                    }

                                    mData.get(index).setLikeCount(String.valueOf(likeCount));
                                    // The row is updated only after the server reports success, so
                                    // the icon and count do not change while the request is
                                    // pending.
                                    notifyDataSetChanged();
                                }

                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }

                        }
                    }, new Response.ErrorListener() {

                // On failure nothing in mData changes, so the row keeps its old like icon and
                // count.
                @Override
                public void onErrorResponse(VolleyError error) {
                    String err = error.getMessage();
                    MyLogger.e(TAG, "err : " + err);

                }
            });

            AppVarManager.getInstance().getmRequestQueue().add(mRequest);
        } else {
            // Uses the same login redirect and transition as the follow button, which is why
            // mContext must be an Activity here.
            mContext.startActivity(new Intent().setClass(mContext, CheckMobileActivity.class));
            ((Activity) mContext).overridePendingTransition(R.anim.activity_open, R.anim.in_from_right);
        }
    }


}
