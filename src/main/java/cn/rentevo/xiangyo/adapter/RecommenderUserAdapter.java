/*
 * Binds a list of recommended users to rows that show a portrait, nickname, signature and a
 * follow-status button, and lets the user follow someone from that button. The caller supplies the
 * list through setData and a Handler. getView reuses rows through a ViewHolder stored in each
 * view's tag. A click records the row's user id, starts a follow request when the status is 1 or
 * 4, and posts a message with what=0 and that id to the handler. A successful response sets status
 * 2 on the matching rows and refreshes the list.
 */
package cn.rentevo.xiangyo.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rentevo.xiangyo.R;
import cn.rentevo.xiangyo.bean.LoginInfo;
import cn.rentevo.xiangyo.bean.RecommenderUserBean;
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

public class RecommenderUserAdapter extends BaseAdapter{

	private static final String TAG = "RecommenderUserAdapter";
	private Context mContext;
	private List<RecommenderUserBean> mDatas_Rec;
	/**
	 * Keeps the most recent follow request so that the next click can cancel it before queuing
	 * another, leaving at most one follow request pending.
	 */
	private JsonObjectRequest mRequest = null;
	private LoginInfo loginInfo;
	private String userid;//Określ użytkownika
	/**
	 * Shared by all rows and overwritten on every click, so it holds the last clicked id; the
	 * response callback matches rows by its own captured id and uses this field only for logging.
	 */
	private String follow_userid;
	private Handler handler;

	public RecommenderUserAdapter(Context mContext,Handler _handler) {
		this.mContext = mContext;
		this.handler = _handler;
	}

	public void setData(List<RecommenderUserBean> mlist){
		this.mDatas_Rec = mlist;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so the list shows as empty until setData is called.
		return mDatas_Rec == null ? 0 : mDatas_Rec.size();
	}

	@Override
	public Object getItem(int position) {
		// Expects setData to have supplied a list that contains this position.
		return mDatas_Rec.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder ;
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_myfollow_layout, null);
			viewHolder.img_icon = (MyCircleImageView) convertView.findViewById(R.id.my_follow_imageView);
			viewHolder.follow_status = (ImageView) convertView.findViewById(R.id.follow_status);
			viewHolder.tv_nickname = (TextView) convertView.findViewById(R.id.tv_nickName);
			viewHolder.tv_signature = (TextView) convertView.findViewById(R.id.tv_signature);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// A null entry skips binding, so a recycled row keeps whatever it showed before.
		if (mDatas_Rec.get(position) != null) {
			viewHolder.img_icon.setImage(mDatas_Rec.get(position).getPortrait());
			viewHolder.tv_nickname.setText(mDatas_Rec.get(position).getNickName());
			viewHolder.tv_signature.setText(mDatas_Rec.get(position).getSignature());
			// Statuses 1 and 4 enable the button and 2 and 3 disable it; any other value leaves
			// the icon and enabled state unchanged.
			if (mDatas_Rec.get(position).getFollowStatus() == 1){//Unsubscribe
				viewHolder.follow_status.setBackgroundResource(R.drawable.user_add01);
				viewHolder.follow_status.setEnabled(true);
			}else if (mDatas_Rec.get(position).getFollowStatus() == 2){//concerned
				viewHolder.follow_status.setBackgroundResource(R.drawable.icon01);
				viewHolder.follow_status.setEnabled(false);
			}else if (mDatas_Rec.get(position).getFollowStatus() == 3){//Each other concerned
				viewHolder.follow_status.setBackgroundResource(R.drawable.icon02);
				viewHolder.follow_status.setEnabled(false);
			}else if (mDatas_Rec.get(position).getFollowStatus() == 4){
				viewHolder.follow_status.setBackgroundResource(R.drawable.user_add02);
				viewHolder.follow_status.setEnabled(true);
			}
			// The listener is replaced on every bind, so the captured position always belongs to
			// the row currently shown.
			viewHolder.follow_status.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					follow_userid = mDatas_Rec.get(position).getUserId();
					MyLogger.i(TAG,"id:"+follow_userid + "," + mDatas_Rec.get(position).getFollowStatus());
					// Only these two statuses send a request, but the message below is posted to
					// the handler for every status.
					if(mDatas_Rec.get(position).getFollowStatus() == 1 ||mDatas_Rec.get(position).getFollowStatus() == 4){//Subscribe
						addGuanzhu(follow_userid, position);
					}
					Message msg=new Message();
					msg.obj=follow_userid;
					msg.what=0;
					handler.sendMessage(msg);
				}
			});

		}
		return convertView;
	}

	/**
	 * Sends a request to follow the given user
	 * @param beGzUserid
	 */
	private void addGuanzhu(final String beGzUserid,final int position){
		// Without login info, userid keeps whatever value it held before, which is null if it was
		// never set.
		loginInfo = AppVarManager.getInstance().getLoginInfo();
		if(loginInfo != null){
			userid = loginInfo.getUserId();
		}
		String url = new HttpActions(mContext).addAttention(userid,beGzUserid);
		  MyLogger.i(TAG, url);
		if(mRequest!=null){
			  mRequest.cancel();
			  mRequest=null;
		 }
		  mRequest=new JsonObjectRequest(Request.Method.GET, url,null,new Response.Listener<JSONObject>() {
			  @Override
			  public void onResponse(JSONObject response) {
				  try {
					  // optInt and optBoolean return 0 and false when a key is missing, so a
					  // response without Status counts as a failure.
					  int code = response.optInt("Code");
					  boolean status = response.optBoolean("Status");
					  MyLogger.i(TAG,"code:"+code+" status:"+status);
					  if(status){
						  MyLogger.i(TAG,"follow_userid:"+follow_userid+",position:"+position);
						  // The status is updated on the rows whose user id matches the followed user.
						  // Setting it to 2 makes the row redraw with the disabled icon01 button,
						  // so it cannot be followed twice.
						  if (mDatas_Rec != null) {
							  for (RecommenderUserBean bean : mDatas_Rec) {
								  if (bean != null && TextUtils.equals(beGzUserid, bean.getUserId())) {
									  bean.setFollowStatus(2);
								  }
							  }
						  }
						  notifyDataSetChanged();
					  }

				  } catch (JsonSyntaxException e) {
					  e.printStackTrace();
				  }
			  }
		  },new Response.ErrorListener() {
			  @Override
			  public void onErrorResponse(VolleyError error) {
				  // The error message can be null, in which case the log shows "null".
				  String err=error.getMessage();
				  MyLogger.e(TAG, "err : "+err);
			  }
		  });
		// Volley runs the request and delivers both callbacks on the main thread, which is why the
		// response can update the beans and call notifyDataSetChanged directly.
		AppVarManager.getInstance().getmRequestQueue().add(mRequest);
	}
	/**
	 * Caches the row's child views so recycled rows skip repeated findViewById lookups.
	 */
	public class ViewHolder{

		MyCircleImageView img_icon;
		ImageView follow_status;
		TextView tv_nickname;
		TextView tv_signature;
	}
}
