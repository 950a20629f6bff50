/*
 * Binds a list of MyFollowBean rows to list items showing a portrait, nickname, signature and a
 * follow-state button, and handles taps on that button. The button's drawable is picked from the
 * row's follow status. A tap on a row whose status is "1" or "4" sends an add-attention GET
 * request through the shared Volley queue; when the reply's Status is true, that row is set to "2"
 * and redrawn. A tap on any other status passes the user id to the caller's Handler as message 0.
 * Callers supply rows through setData and must trigger redrawing themselves.
 */
package cn.rentevo.xiangyo.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rentevo.xiangyo.R;
import cn.rentevo.xiangyo.bean.LoginInfo;
import cn.rentevo.xiangyo.bean.MyFollowBean;
import cn.rentevo.xiangyo.common.AppVarManager;
import cn.rentevo.xiangyo.common.MyLogger;
import cn.rentevo.xiangyo.request.HttpActions;
import cn.rentevo.xiangyo.view.MyCircleImageView;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.JsonSyntaxException;

import java.util.List;

import org.json.JSONObject;

/**
 * 我的关注Adapter
 */
public class MyFollowAdapter extends BaseAdapter {

	private static final String TAG = "MyFollowAdapter";

	private Context mContext;
	/**
	 * Rows to show, null until setData is called; getCount then reports 0.
	 */
	private List<MyFollowBean> mDatas;

	/**
	 * The single request this adapter keeps pending; a new add-attention call cancels the previous
	 * one before replacing it.
	 */
	private JsonObjectRequest mRequest;

	/**
	 * User id of the row last tapped, written by the click listener and read back in the response
	 * only for logging.
	 */
	private String follow_userid;
	/**
	 * The current user's id, refreshed from login info on each addGuanzhu call; if login info is
	 * null it keeps the value from an earlier call, or null.
	 */
	private String userid;

	private LoginInfo loginInfo;
	private Handler handler;
	/**
	 * Read once in the constructor, so logging in or out later does not change button visibility
	 * until a new adapter is built.
	 */
	private boolean isLogin;

	public MyFollowAdapter(Context mContext,Handler handler) {
		this.mContext = mContext;
		this.handler = handler;
		if(AppVarManager.getInstance().getLoginInfo() == null){
			isLogin = false;
		}else {
			isLogin = true;
		}
	}

	/**
	 * Only stores the reference; the list is not copied, and the caller must call
	 * notifyDataSetChanged.
	 */
	public void setData(List<MyFollowBean> mDatas) {
		this.mDatas = mDatas;
	}

	@Override
	public int getCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Inflates the item and looks up its four child views once per new item; recycled views
		// fetch them back from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_myfollow_layout, null);
			viewHolder.img_icon = (MyCircleImageView) convertView
					.findViewById(R.id.my_follow_imageView);
			viewHolder.follow_status = (ImageView) convertView
					.findViewById(R.id.follow_status);
			viewHolder.tv_nickname = (TextView) convertView
					.findViewById(R.id.tv_nickName);
			viewHolder.tv_signature = (TextView) convertView
					.findViewById(R.id.tv_signature);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if(mDatas.get(position) != null){
			if(isLogin){
				viewHolder.follow_status.setVisibility(View.VISIBLE);
			}else {
				viewHolder.follow_status.setVisibility(View.GONE);
			}

			viewHolder.img_icon.setImage(mDatas.get(position).getPortrait());
			// Maps status to a drawable: "1" and "4" share user_add02, "3" uses icon02, and "2" or
			// any other value uses icon01.
			if (mDatas.get(position).getFollowStatus().equals("1")) {
				viewHolder.follow_status
						.setBackgroundResource(R.drawable.user_add02);
			} else if (mDatas.get(position).getFollowStatus().equals("2")) {
				viewHolder.follow_status
						.setBackgroundResource(R.drawable.icon01);
			} else if (mDatas.get(position).getFollowStatus().equals("3")) {
				viewHolder.follow_status
						.setBackgroundResource(R.drawable.icon02);
			} else if (mDatas.get(position).getFollowStatus().equals("4")) {
				viewHolder.follow_status
						.setBackgroundResource(R.drawable.user_add02);
			} else {
				viewHolder.follow_status
						.setBackgroundResource(R.drawable.icon01);
			}
			viewHolder.tv_nickname.setText(mDatas.get(position).getNickName());
			viewHolder.tv_signature
					.setText(mDatas.get(position).getSignature());

			// A new listener is set on every bind, replacing the one left by the row this recycled
			// view showed before; the captured position selects the row.
			viewHolder.follow_status.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					follow_userid = mDatas.get(position).getUserId();
					MyLogger.i(TAG, "id:"+follow_userid+","+mDatas.get(position).getFollowStatus());
					// Only statuses "1" and "4" go to the network here. For example, a row that
					// became "2" after a successful add sends message 0 with its user id to the
					// Handler on the next tap.
					if (mDatas.get(position).getFollowStatus().equals("1")
							|| mDatas.get(position).getFollowStatus()
									.equals("4")) {
						addGuanzhu(follow_userid, position);

					} else {
						Message msg = new Message();
						msg.obj = follow_userid;
						msg.what = 0;
						handler.sendMessage(msg);

					}

				}
			});

		}

		return convertView;
	}

	/**
	 * 添加关注
	 */
	private void addGuanzhu(String id, final int position) {
		// Reads login info at call time rather than relying on the constructor's snapshot.
		loginInfo = AppVarManager.getInstance().getLoginInfo();
		if (loginInfo != null) {
			userid = loginInfo.getUserId();
		}

		String url = new HttpActions(mContext).addAttention(userid, id);
		MyLogger.i(TAG, url);
		// Cancelling drops the earlier request's callbacks, so two quick taps on different rows
		// leave only the second row's update.
		if (null != mRequest) {
			mRequest.cancel();
			mRequest = null;
		}
		final MyFollowBean item = mDatas.get(position);
		mRequest = new JsonObjectRequest(Method.GET, url,
				null, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						try {
							// optInt and optBoolean return 0 and false on a missing key, so a
							// reply without Status changes nothing.
							int code = response.optInt("Code");
							boolean status = response.optBoolean("Status");
							MyLogger.i(TAG, "code:" + code + " status:" + status);
							if (status) {
								MyLogger.i(TAG, "follow_userid:" + follow_userid
										+ ",position:" + position);
								// The row taken at tap time is updated, even if the list was
								// replaced meanwhile. On success the row is set to "2" locally and
								// redrawn without reloading.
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
						// Errors are only logged; the row keeps its status and the button can be
						// tapped again.
						String err = error.getMessage();
						MyLogger.e(TAG, "err : " + err);

					}
				});
		AppVarManager.getInstance().getmRequestQueue().add(mRequest);

	}

	/**
	 * Keeps the row's child views in the item's tag so getView skips repeated findViewById calls.
	 */
	public class ViewHolder {
		MyCircleImageView img_icon;
		ImageView follow_status;
		TextView tv_nickname;
		TextView tv_signature;
	}
}
