/*
 * Shows two groups of contacts in one scrolling list: users who can be followed come first, then
 * users who can be invited, and each group has a heading on its first row. setData must run before
 * the list is drawn, because it fixes the total count and the divider index that getView uses to
 * pick a group and an offset. Tapping a follow button sends a follow request through the shared
 * Volley queue; on success the row is marked as followed and the list redraws. Tapping invite
 * passes the contact's mobile number to the caller's Handler.
 */
package cn.rentevo.xiangyo.adapter;

import android.annotation.SuppressLint;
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
import cn.rentevo.xiangyo.bean.ResultContactMan;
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

public class ContactFriendsAdapter extends BaseAdapter {
	private  final  static  String TAG="ContactFriendsAdapter";
	private Context mContext;
	private List<ResultContactMan> followDatas;
	private List<ResultContactMan> registerDatas;
	private Handler handler;
	/**
	 * Number of followed-group rows. Positions below it map to followDatas; positions from it up
	 * to itemSum map into registerDatas after subtracting this offset.
	 */
	private int itemIndexDivider;
	private int itemSum;
	private String follow_userid;

	// 请求数据
	private JsonObjectRequest mRequest;
	private LoginInfo loginInfo;
	private String userid;
	
	public ContactFriendsAdapter(Context mContext, Handler handler) {
		this.mContext = mContext;
		this.handler = handler;
	}
	public void setData(List<ResultContactMan> data, List<ResultContactMan> registerData){
		followDatas = data;
		registerDatas = registerData;

		// Example: 3 followed and 2 invitable contacts give itemSum 5 and divider 3, so position 3
		// is registerDatas[0] with the invite heading and position 4 is registerDatas[1]. A null
		// list counts as zero rows, so with followDatas null the divider is 0 and every row is an
		// invite row.
		itemSum = (followDatas == null && registerDatas == null )?0:
			((followDatas == null?0:followDatas.size()) +(registerDatas == null?0:registerDatas.size()));
		itemIndexDivider = followDatas != null?followDatas.size():0;
	}
	@Override
	public int getCount() {
		return itemSum;
	}
	@Override
	public Object getItem(int position) {
		return position;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A recycled row keeps its ViewHolder in the view tag, so the child lookups happen only
		// once per inflated row.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate( R.layout.item_find_friends_layout, null);
			viewHolder.img_icon = (MyCircleImageView) convertView.findViewById(R.id.my_follow_imageView);
			viewHolder.tv_title = (TextView) convertView.findViewById(R.id.item_find_friends_title);
			viewHolder.follow_status = (ImageView)convertView.findViewById(R.id.follow_status);
			viewHolder.tv_nickname= (TextView) convertView.findViewById(R.id.tv_nickName);
			viewHolder.tv_signature = (TextView) convertView.findViewById(R.id.tv_signature);
			viewHolder.tv_invite = (TextView) convertView.findViewById(R.id.item_find_friends_invite);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Rows are recycled, so each branch sets both the heading visibility and the button
		// visibility explicitly; otherwise a row would keep the state of the row it last showed.
		if (position < itemIndexDivider) {
			if (position == 0) {
				viewHolder.tv_title.setVisibility(View.VISIBLE);
				viewHolder.tv_title.setText("关注好友");
			} else {
				viewHolder.tv_title.setVisibility(View.GONE);
			}
			viewHolder.img_icon.setImage(followDatas.get(position).getPortrait());
			viewHolder.tv_nickname.setText(followDatas.get(position).getName());
			viewHolder.tv_signature.setText(followDatas.get(position).getSignature());
			viewHolder.follow_status.setVisibility(View.VISIBLE);
			viewHolder.tv_invite.setVisibility(View.GONE);

			// Relation 2 or 3 shows the followed icon and disables the button. Any other value
			// shows the add icon and enables it, but only 1 and 4 send a request when tapped.
			if(followDatas.get(position).getRelation() == 2|| followDatas.get(position).getRelation() == 3){
				viewHolder.follow_status.setBackgroundResource(R.drawable.icon01);
				viewHolder.follow_status.setEnabled(false);
			}else{
				viewHolder.follow_status.setBackgroundResource(R.drawable.user_add02);
				viewHolder.follow_status.setEnabled(true);
			}

			// The listener is replaced on each bind so that it captures this row's position. It
			// reads the relation again at tap time, so a row already set to 2 sends nothing.
			viewHolder.follow_status.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					follow_userid = followDatas.get(position).getUserid()+"";
					if(followDatas.get(position).getRelation() == 1 || followDatas.get(position).getRelation() == 4){
						addGuanzhu(follow_userid, position);
					}
				}
			});
		} else if(position < itemSum){
			if (position == itemIndexDivider) {
				viewHolder.tv_title.setVisibility(View.VISIBLE);
				viewHolder.tv_title.setText("邀请好友");
			} else {
				viewHolder.tv_title.setVisibility(View.GONE);
			}
			viewHolder.img_icon.setImage(registerDatas.get(position - itemIndexDivider).getPortrait());
			viewHolder.tv_nickname.setText(registerDatas.get(position - itemIndexDivider).getName());
			viewHolder.tv_signature.setText(registerDatas.get(position - itemIndexDivider).getSignature());
			viewHolder.follow_status.setVisibility(View.GONE);
			viewHolder.tv_invite.setVisibility(View.VISIBLE);
			viewHolder.tv_invite.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Invite taps are not handled here: the Handler receives what 2002 with the
					// contact's mobile number in obj.
					Message msg = new Message();
					msg.what = 2002;
					msg.obj = registerDatas.get(position - itemIndexDivider).getMobile();
					handler.sendMessage(msg);
				}
			});
		}
		return convertView;
	}
	public class ViewHolder {
		MyCircleImageView img_icon;
		 TextView tv_title;
		 ImageView follow_status;
         TextView tv_nickname;
         TextView tv_signature;
         TextView tv_invite;
	}


	/**
	 * Builds the follow URL from the logged-in user id and the target id, then sends a GET. If
	 * there is no login info, userid keeps whatever value the field already held.
	 */
	private void addGuanzhu(String follow_userid,final int position){

		loginInfo = AppVarManager.getInstance().getLoginInfo();
		if(loginInfo !=null)
		{
			userid = loginInfo.getUserId();
		}

		String url = new HttpActions(mContext).addAttention(userid, follow_userid);
		MyLogger.i(url);

		// Only one follow request is kept. Starting another cancels the pending one, so the
		// cancelled request's listener does not run.
		if (mRequest != null) {
			mRequest.cancel();
			mRequest = null;
		}
		// The row object is captured before the request is sent, so the response updates that same
		// object even if positions shift meanwhile.
		final ResultContactMan item = followDatas.get(position);
		mRequest = new JsonObjectRequest(Request.Method.GET, url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							int Code = response.optInt("Code");
							boolean status = response.optBoolean("Status");
							MyLogger.i(TAG, "code:" + Code + " status:" + status);
							// Only the Status flag decides success; Code is only logged. Setting
							// relation 2 makes the redraw show the disabled followed icon.
							if(status){

									item.setRelation(2);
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
	
}
