/*
 * Renders reply rows with an avatar, the author's nickname, an optional reply marker and target
 * nickname, the content and the date. Tapping the avatar opens UserCenterActivity for that author
 * if both the userId and nickName are non-empty. Long-pressing a row hands the row index and the
 * handler to DialogUtils.deleteReply, but only when someone is logged in and that user wrote the
 * reply. The adapter keeps the list it was given by reference and never changes it.
 */
package cn.rentevo.xiangyo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.rentevo.xiangyo.R;
import cn.rentevo.xiangyo.UserCenterActivity;
import cn.rentevo.xiangyo.bean.PageCardReplyBean;
import cn.rentevo.xiangyo.common.AppVarManager;
import cn.rentevo.xiangyo.utils.DialogUtils;
import cn.rentevo.xiangyo.view.MyCircleImageView;

import java.util.List;

public class PageCardReplyAdapter extends BaseAdapter {
	private Context mContext;
	private List<PageCardReplyBean> mDatas ;
	/**
	 * Only forwarded to DialogUtils.deleteReply; the adapter itself never posts to it.
	 */
	private Handler handler;
	public PageCardReplyAdapter(Context mContext,
			List<PageCardReplyBean> mData, Handler handler) {
		super();
		this.mContext = mContext;
		this.mDatas = mData;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		// A null list is shown as zero rows.
		return mDatas == null ? 0:mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row is inflated and its six views cached in a ViewHolder tag; a recycled row
		// reuses them.
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pagecard_reply_layout, null);
			viewHolder.imgView = (MyCircleImageView)convertView.findViewById(R.id.imageView);
			viewHolder.tv_nickName = (TextView)convertView.findViewById(R.id.tv_nickName);
			viewHolder.tv_reply = (TextView)convertView.findViewById(R.id.tv_reply);
			viewHolder.tv_TonNickName = (TextView)convertView.findViewById(R.id.tv_TonNickName);
			viewHolder.tv_content = (TextView)convertView.findViewById(R.id.tv_content);
			viewHolder.tv_date = (TextView)convertView.findViewById(R.id.tv_date);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (mDatas.get(position) != null) {
			viewHolder.imgView.setImage(mDatas.get(position).getPortrait());
			viewHolder.imgView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The entry is read again when the tap happens, so it reflects whatever the
					// list holds at that position then.
					String userId=mDatas.get(position).getUserId();
					String nickName=mDatas.get(position).getNickName();
					// If either value is empty the tap does nothing.
					if(!TextUtils.isEmpty(nickName)&&!TextUtils.isEmpty(userId)){
						Intent intent=new Intent();
						intent.setClass(mContext, UserCenterActivity.class);
						intent.putExtra("userId", mDatas.get(position).getUserId());
						mContext.startActivity(intent);
					}
				}
			});
			// A replyId of "0" hides the reply marker and the target nickname; any other value
			// shows them with getToNickName.
			if (mDatas.get(position).getReplyId().equals("0")) {
				viewHolder.tv_nickName.setText(mDatas.get(position).getNickName());
				viewHolder.tv_reply.setVisibility(View.GONE);
				viewHolder.tv_TonNickName.setVisibility(View.GONE);
			}else {
				viewHolder.tv_nickName.setText(mDatas.get(position).getNickName());
				viewHolder.tv_TonNickName.setText(mDatas.get(position).getToNickName());
				// Both branches set visibility, because a recycled row may still carry the state
				// of the row it showed before.
				viewHolder.tv_reply.setVisibility(View.VISIBLE);
				viewHolder.tv_TonNickName.setVisibility(View.VISIBLE);
			}
			viewHolder.tv_content.setText(mDatas.get(position).getContent());
			viewHolder.tv_date.setText(mDatas.get(position).getDateTime());
			// A new listener is set on each bind, replacing the recycled row's old one so the
			// index matches this position.
			convertView.setOnLongClickListener(new MyDelReplyClick(position));
		}
		return convertView;
	}

	/**
	 * Long-click handler that remembers the index of the row it was attached to.
	 */
	class MyDelReplyClick implements View.OnLongClickListener {
		private int index = 0;

		public MyDelReplyClick(int index) {
			this.index = index;
		}

		@Override
		public boolean onLongClick(View v) {
			if (AppVarManager.getInstance().getLoginInfo() != null) {
				// Deletion is offered only when the reply's userId equals the logged-in user's
				// userId.
				if (mDatas.get(index).getUserId().equals(AppVarManager.getInstance().getLoginInfo().getUserId())) {
					DialogUtils.deleteReply(mContext, handler, index);
				}
			}
			// Returning false leaves the long press unconsumed, so Android may still handle it
			// further.
			return false;
		}
	}

	public class ViewHolder {
		MyCircleImageView imgView;
		TextView tv_content;
		TextView tv_date;
		TextView tv_reply;
		TextView tv_TonNickName;
		TextView tv_nickName;
	}
}
