/*
 * Binds user search results to rows with portrait, nickname, signature and a follow button. The
 * button is enabled with an add icon only when the follow status is "4". Tapping it sends an
 * add-attention GET through the shared Volley queue. On a true `Status`, it sets that user's
 * status to "2" and refreshes, which turns the button into the disabled icon. Nothing is sent
 * while logged out, and `setData` does not refresh, so the caller must notify.
 */
package cn.rentevo.xiangyo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rentevo.xiangyo.R;
import cn.rentevo.xiangyo.bean.GetUserInfoBean;
import cn.rentevo.xiangyo.bean.LoginInfo;
import cn.rentevo.xiangyo.common.AppVarManager;
import cn.rentevo.xiangyo.common.MyLogger;
import cn.rentevo.xiangyo.request.HttpActions;
import cn.rentevo.xiangyo.view.MyCircleImageView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.JsonSyntaxException;

import java.util.List;

import org.json.JSONObject;

public class SearchUserAdapter extends BaseAdapter {

    private static final String TAG = "MyFollowAdapter";
    private List<GetUserInfoBean> mDatas;
    private Context mContext;
    /**
     * Only the latest follow request is kept; a new tap cancels one still pending.
     */
    private JsonObjectRequest mRequest;
    /**
     * Overwritten on every tap; it only holds the most recently tapped user.
     */
    private String follow_userid;
    private LoginInfo loginInfo;
    private String userid;

    public SearchUserAdapter(Context mContext) {
        this.mContext = mContext;

    }

    public void setData(List<GetUserInfoBean> data) {
        this.mDatas = data;

    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }


    @Override
    public Object getItem(int position) {
        // Returns the bean itself; this throws if called before `setData` has supplied a list.
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_myfollow_layout, null);
            viewHolder.img_icon = (MyCircleImageView) convertView.findViewById(R.id.my_follow_imageView);
            viewHolder.follow_status = (ImageView) convertView.findViewById(R.id.follow_status);
            viewHolder.tv_nickname = (TextView) convertView.findViewById(R.id.tv_nickName);
            viewHolder.tv_signature = (TextView) convertView.findViewById(R.id.tv_signature);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A null bean leaves the row untouched, so a recycled view keeps the previous user's
        // content.
        if (mDatas.get(position) != null) {
            viewHolder.img_icon.setImage(mDatas.get(position).getPortrait(), R.drawable.login_head1);
            // Only status "4" gets the add icon and an enabled button; every other value shows the
            // other icon with the button disabled, so taps are ignored.
            if (mDatas.get(position).getFollowStatus().equals("4")) {
                viewHolder.follow_status.setBackgroundResource(R.drawable.user_add02);
                viewHolder.follow_status.setEnabled(true);
            } else {
                viewHolder.follow_status.setBackgroundResource(R.drawable.icon01);
                viewHolder.follow_status.setEnabled(false);
            }
            // A new listener is built on each bind with this row's position, so a recycled button
            // follows the user it now shows.
            viewHolder.follow_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    follow_userid = mDatas.get(position).getUserId();
                    addGuanzhu(follow_userid, position);
                }
            });
            viewHolder.tv_nickname.setText(mDatas.get(position).getNickName());
            viewHolder.tv_signature.setText(mDatas.get(position).getSignature());

        }
        return convertView;
    }

    private void addGuanzhu(String id, final int position) {
        // Nothing is sent unless someone is logged in.
        loginInfo = AppVarManager.getInstance().getLoginInfo();
        if (loginInfo == null) {
            return;
        }
        userid = loginInfo.getUserId();
        String url = new HttpActions(mContext).addAttention(userid, id);
        MyLogger.i(TAG, url);
        if (mRequest != null) {
            mRequest.cancel();
            mRequest = null;
        }
        // The bean is captured when the request is sent, so the response updates that same user
        // even if the list changes meanwhile.
        final GetUserInfoBean item = mDatas.get(position);
        mRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    boolean status = response.optBoolean("Status");
                    if (status) {
                        // Moving off "4" makes the next bind show the non-add icon and disable the
                        // button, which blocks repeat follows.
                        item.setFollowStatus("2");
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

    public class ViewHolder {
        MyCircleImageView img_icon;
        ImageView follow_status;
        TextView tv_nickname;
        TextView tv_signature;
    }

}
