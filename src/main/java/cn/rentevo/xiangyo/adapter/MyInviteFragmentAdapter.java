/*
 * Shows invitation messages for jointly edited travel notes; each row has the sender's portrait,
 * nickname and date, a result line, the note title, and agree/refuse buttons. getView copies the
 * row's message type and accept state into the shared fields msgType and isAccept and lays out the
 * buttons from them. Type "5" with state "0" shows both buttons enabled; type "5" with any other
 * state shows one disabled button naming the outcome; type "9" hides both buttons and fills the
 * result line. Tapping a button calls agreeInvite or refusingInvite. Each sends a GET request
 * through the shared Volley queue, and when Status is true it sets the row's state to "1" or "2"
 * and redraws, switching the row to the answered layout.
 */
package cn.rentevo.xiangyo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.rentevo.xiangyo.R;
import cn.rentevo.xiangyo.bean.LoginInfo;
import cn.rentevo.xiangyo.bean.MyMessageBean;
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

public class MyInviteFragmentAdapter extends BaseAdapter {

	private static final String TAG = "MyInviteFragmentAdapter";
	private Context mContext;
	/**
	 * Rows to show, null until setData is called; getCount then reports 0. setData keeps the
	 * caller's list reference.
	 */
	private List<MyMessageBean.MessageList> mData;
	/**
	 * One request slot shared by agree and refuse; starting either one cancels whatever is still
	 * pending.
	 */
	private JsonObjectRequest mRequest;

	private LoginInfo loginInfo;
	private String userid;
	/**
	 * Both fields are overwritten for each row bound, so they hold only the values of the row
	 * getView is currently filling.
	 */
	private String msgType;  //消息类型   5 好友邀请编辑游记（表示被邀请）；9 被对方接受或拒绝（表示被接受或拒绝）
	private String isAccept;  //5 好友邀请编辑游记（表示被邀请） 0 表示未操作 1 表示同意请求。 2 表示拒绝请求。 9表示已回复 1表示同意 2表示拒绝

	public MyInviteFragmentAdapter(Context context) {
		mContext = context;
	}

	public void setData(List<MyMessageBean.MessageList> mDatas) {
		this.mData = mDatas;
	}

	@Override
	public int getCount() {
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_my_invite_fragment, null);
			viewHolder.portrait_imgView = (MyCircleImageView) convertView
					.findViewById(R.id.portrait_imageView);
			viewHolder.tv_nickname = (TextView) convertView
					.findViewById(R.id.tv_nickname);
			viewHolder.tv_date = (TextView) convertView
					.findViewById(R.id.tv_date);
			viewHolder.tv_invite_result = (TextView) convertView
					.findViewById(R.id.tv_invite_result);
			viewHolder.tv_travels_title = (TextView) convertView
					.findViewById(R.id.tv_travels_title);
			viewHolder.btn_refusing = (Button) convertView
					.findViewById(R.id.btn_refusing);
			viewHolder.btn_agree = (Button) convertView
					.findViewById(R.id.btn_agree);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (mData.get(position) != null) {
			msgType = mData.get(position).getMsgTypeId();
			isAccept = mData.get(position).getIsAccept();
			viewHolder.portrait_imgView.setImage(mData.get(position)
					.getFromPortrait());
			viewHolder.tv_nickname.setText(mData.get(position)
					.getFromNickName());
			viewHolder.tv_date.setText(mData.get(position).getPublishDate());

			if(msgType.equals("5")){ //表示邀请
				viewHolder.tv_invite_result.setText("喊你一起记录分享旅程");
				// The pending state sets text, colour, visibility and enabled on both buttons,
				// because a recycled view may arrive in the answered layout with agree hidden and
				// refuse disabled.
				if(isAccept.equals("0")){//0-未操作
					viewHolder.btn_agree.setVisibility(View.VISIBLE);
					viewHolder.btn_refusing.setVisibility(View.VISIBLE);
					viewHolder.btn_agree.setText("同意");
					viewHolder.btn_refusing.setText("拒绝");
					viewHolder.btn_agree.setTextColor(Color.WHITE);
					viewHolder.btn_refusing.setTextColor(mContext.getResources().getColor(R.color.app_color_blue));
					viewHolder.btn_agree.setEnabled(true);
					viewHolder.btn_refusing.setEnabled(true);
				} else{
					if(isAccept.equals("1")){ //1 表示同意请求
						viewHolder.btn_refusing.setText("已同意");
					}else if(isAccept.equals("2")){//2 表示拒绝请求。
						viewHolder.btn_refusing.setText("已拒绝");
					}
					viewHolder.btn_refusing.setVisibility(View.VISIBLE);
					viewHolder.btn_refusing.setTextColor(Color.GRAY);
					viewHolder.btn_agree.setVisibility(View.GONE);
					viewHolder.btn_refusing.setEnabled(false);
				}
			} 
			// 9被对方同意（表示回复或拒绝）
			else if(msgType.equals("9")){
				// Type "9" rows carry no buttons; the result line reports the other side's answer
				// from isAccept.
				viewHolder.btn_refusing.setVisibility(View.GONE);
				viewHolder.btn_agree.setVisibility(View.GONE);
				if(isAccept.equals("1")){ //表示同意了
					viewHolder.tv_invite_result.setText("同意了和你一起写游记");
				}else if(isAccept.equals("2")){//2 表示拒绝。
					viewHolder.tv_invite_result.setText("拒绝了和你一起写游记");
				}
			}
			
			// The title is wrapped in Chinese book-title marks for every row type.
			viewHolder.tv_travels_title.setText("《"+mData.get(position).getTravelNotesTitle()+"》");

			/**
			 * 同意邀请
			 */
			viewHolder.btn_agree.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String id = mData.get(position).getTravelNotesId();
					agreeInvite(id, position);

				}
			});
			/**
			 * 拒绝邀请
			 */
			viewHolder.btn_refusing.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String id = mData.get(position).getTravelNotesId();
					refusingInvite(id, position);

				}
			});

		}
		return convertView;
	}

	/**
	 * 拒绝邀请
	 */
	private void refusingInvite(String id,final int position) {
		// userid is refreshed from login info at call time; with no login info it keeps an earlier
		// value, or null.
		loginInfo = AppVarManager.getInstance().getLoginInfo();
		if (loginInfo != null) {
			userid = loginInfo.getUserId();
		}
		String url = new HttpActions(mContext).refusingInvite(userid, id);
		
		MyLogger.i(TAG, url);
		// Because the pending request is cancelled, a refuse tapped while an agree is in flight
		// drops the agree's response, so only the refuse can update its row.
		if (null != mRequest) {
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
							// optBoolean yields false when Status is missing, so only an explicit
							// true marks the row refused. The row is looked up by the captured
							// position in the list held when the reply arrives.
							if (status) {
								mData.get(position).setIsAccept("2");
								notifyDataSetChanged();
							}

						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Failures are only logged and the row stays in the pending layout, so the
						// user can tap again.
						String err = error.getMessage();
						MyLogger.e(TAG, "err : " + err);

					}
				});
		AppVarManager.getInstance().getmRequestQueue().add(mRequest);
	}

	/**
	 * 同意好友邀请
	 */
	private void agreeInvite(String id,final int position) {
		// Same flow as refusingInvite, differing only in the URL HttpActions builds and in setting
		// state "1" on success.
		loginInfo = AppVarManager.getInstance().getLoginInfo();
		if (loginInfo != null) {
			userid = loginInfo.getUserId();
		}
		String url = new HttpActions(mContext).agreeInvite(userid, id);
		MyLogger.i(TAG, url);
		if (null != mRequest) {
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
							if (status) { // 1 表示同意请求。
								mData.get(position).setIsAccept("1");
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
	 * Caches the seven child views in the item tag so recycled rows skip findViewById.
	 */
	private class ViewHolder {
		private MyCircleImageView portrait_imgView;
		private TextView tv_nickname;
		private TextView tv_date;
		private TextView tv_invite_result;
		private TextView tv_travels_title;
		private Button btn_refusing;
		private Button btn_agree;
	}
}
