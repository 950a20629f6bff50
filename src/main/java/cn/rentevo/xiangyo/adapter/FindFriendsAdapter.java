/*
 * Feeds one list view with two stacked sections: friends to follow come first, then friends to
 * invite, and each section shows a title on its first row. setData must run before rows are drawn,
 * because it fixes the total count and the boundary index that getView uses to map positions. A
 * tap on a follow button sends a GET request through the shared Volley queue, and a true Status
 * marks that friend's relation as 2 and redraws the list. A tap on an invite row sends message
 * 2001, carrying the friend's name, to the handler given to the constructor.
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
import cn.rentevo.xiangyo.bean.SinaFriends;
import cn.rentevo.xiangyo.common.AppVarManager;
import cn.rentevo.xiangyo.common.MyLogger;
import cn.rentevo.xiangyo.request.HttpActions;
import cn.rentevo.xiangyo.view.MyCircleImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.JsonSyntaxException;

import java.util.List;

import org.json.JSONObject;

public class FindFriendsAdapter extends BaseAdapter {

	private static final String TAG = "FindFriendsAdapter";
	
	private Context mContext;
	private Handler handler;

	/**
	 * Sum of both list sizes, with a null list counting as zero; getCount returns it.
	 */
	private int itemSum; //item总数
	/**
	 * Index of the first invite row, equal to the follow list size; lower positions are follow
	 * rows.
	 */
	private int itemIndexDivider; //item分界分割线位置
	
	private List<SinaFriends> followDatas;  //关注
	private List<SinaFriends> registerDatas;// 邀请
	
	/**
	 * Last follow request sent, kept so that a new tap can cancel it.
	 */
	private JsonObjectRequest mRequest;
	private LoginInfo loginInfo;
	private String userid, follow_userid;
	
	public FindFriendsAdapter(Context context, Handler handler) {
		this.mContext = context;
		this.handler = handler;
	}

	public void setData(List<SinaFriends> follows,
			List<SinaFriends> invites) {
		followDatas = follows;
		registerDatas = invites;

		// Example: 3 follows and 2 invites give itemSum 5 and itemIndexDivider 3, so positions 0
		// to 2 show follows and positions 3 to 4 show invites 0 to 1.
		itemSum = (followDatas == null && registerDatas == null) ? 0
				: ((followDatas == null ? 0 : followDatas.size()) + (registerDatas == null ? 0
						: registerDatas.size()));

		itemIndexDivider = (followDatas == null ? 0 : followDatas.size());
	}

	@Override
	public int getCount() {
		return itemSum;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the SinaFriends entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class ViewHolder {
		MyCircleImageView img_icon; // 头像
		TextView tv_title; // 标题
		ImageView follow_status; //关注按钮
		TextView tv_nickname; // 昵称
		TextView tv_signature; // 签名
		TextView tv_invite; // 邀请
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Recycled rows reuse the holder stored in their tag, so each branch below resets the
		// title, follow button and invite visibility left over from the row's previous use.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_find_friends_layout, null);
			// 头像
			viewHolder.img_icon = (MyCircleImageView) convertView
					.findViewById(R.id.my_follow_imageView);
			// 标题
			viewHolder.tv_title = (TextView) convertView
					.findViewById(R.id.item_find_friends_title);
			// 关注按钮
			viewHolder.follow_status = (ImageView) convertView.findViewById(R.id.follow_status);
			// 昵称
			viewHolder.tv_nickname = (TextView) convertView
					.findViewById(R.id.tv_nickName);
			// 签名
			viewHolder.tv_signature = (TextView) convertView
					.findViewById(R.id.tv_signature);
			// 邀请按钮
			viewHolder.tv_invite = (TextView) convertView
					.findViewById(R.id.item_find_friends_invite);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// 关注好友ListView
		if (position < itemIndexDivider) {
			// Only the first follow row shows the section title.
			if(position == 0){
				viewHolder.tv_title.setVisibility(View.VISIBLE);
				viewHolder.tv_title.setText("关注好友");
			}else{
				viewHolder.tv_title.setVisibility(View.GONE);
			}

			viewHolder.img_icon.setImage(followDatas.get(position).getProfile_image_url(), R.drawable.login_head1);
			
			viewHolder.tv_nickname.setText(followDatas.get(position).getName());
			viewHolder.tv_signature.setText(followDatas.get(position).getSignature());
			
			viewHolder.follow_status.setVisibility(View.VISIBLE);
			viewHolder.tv_invite.setVisibility(View.GONE);
			// Relation 2 or 3 shows icon01 and disables the button; any other value shows
			// user_add02 and enables it.
			if(followDatas.get(position).getRelation() == 2 || followDatas.get(position).getRelation() == 3){
				viewHolder.follow_status.setBackgroundResource(R.drawable.icon01);
				viewHolder.follow_status.setEnabled(false);
			}else{
				viewHolder.follow_status.setBackgroundResource(R.drawable.user_add02);
				viewHolder.follow_status.setEnabled(true);
			}
			
			viewHolder.follow_status.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					follow_userid = followDatas.get(position).getUserid();
					// The relation is read again at tap time, and only values 1 or 4 send the
					// follow request.
					if(followDatas.get(position).getRelation() == 1 || followDatas.get(position).getRelation() == 4)
					addGuanzhu(follow_userid, position);
				}
			});
		}
		// 邀请好友ListView
		else if (position < itemSum) {
			// With an empty follow list the divider is 0, so position 0 gets the invite title.
			if (position == itemIndexDivider) {
				viewHolder.tv_title.setVisibility(View.VISIBLE);
				viewHolder.tv_title.setText("邀请好友");
			} else {
				viewHolder.tv_title.setVisibility(View.GONE);
			}

			// Subtracting the divider turns a list position into an index in the invite list.
			viewHolder.img_icon.setImage(registerDatas.get(
					position - itemIndexDivider).getProfile_image_url(),
					R.drawable.login_head1);
			viewHolder.tv_nickname.setText(registerDatas.get(position - itemIndexDivider).getName());
			viewHolder.tv_signature.setText(registerDatas.get(position - itemIndexDivider).getSignature());
			
			viewHolder.follow_status.setVisibility(View.GONE);
			viewHolder.tv_invite.setVisibility(View.VISIBLE);
			
			viewHolder.tv_invite.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The adapter only reports the tap; the handler decides what happens
							// with code 2001 and the name.
							Message msg = new Message();
							msg.what = 2001;
							msg.obj = registerDatas.get(position - itemIndexDivider).getName();
							handler.sendMessage(msg); 
						}
					});
		}
		return convertView;
	}
	
	/*添加关注*/
	private void addGuanzhu(String follow_userid, final int position){
		loginInfo = AppVarManager.getInstance().getLoginInfo();
		// Without login info, userid keeps whatever value an earlier call stored.
		if(loginInfo!=null){
			userid = loginInfo.getUserId();
		}
		String url=new HttpActions(mContext).addAttention(userid, follow_userid);

		MyLogger.i(url);

		// Cancelling the pending request means only the latest tap's response updates a row.
		if (mRequest != null) {
			mRequest.cancel();
			mRequest = null;
		}
		// The clicked object is captured here, so the callback updates that object instead of
		// reading by position later.
		final SinaFriends item = followDatas.get(position);
		// 0 = GET
		mRequest = new JsonObjectRequest(0, url, null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						int code;
						try {
							// optInt and optBoolean return 0 and false for missing keys, so a
							// reply without Status leaves the relation unchanged; Code is only
							// logged.
							code = response.optInt("Code");
							boolean status = response.optBoolean("Status");
							MyLogger.i(TAG, "code:" + code + " status:"+status);
							
							if (status) {
								// Relation 2 makes the next getView draw this friend's button as
								// icon01 and disabled.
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
						
						// Failures are only logged, so the relation and button stay as they were
						// and the user can tap again.
						String err = error.getMessage();
						
						
						MyLogger.e(TAG, "err : " + err);
					}
				});

		AppVarManager.getInstance().getmRequestQueue().add(mRequest);
		
	}
}
