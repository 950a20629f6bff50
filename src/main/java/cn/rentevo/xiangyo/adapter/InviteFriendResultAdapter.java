/*
 * Shows user search results as invite candidates, using the same row layout as the followed-users
 * list. Each row has a portrait, a nickname, a signature and a check image chosen from
 * MyFollowBean's isCheck flag. Toggling the flag happens outside this adapter, and the list view
 * must be refreshed afterwards to redraw.
 */
package cn.rentevo.xiangyo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rentevo.xiangyo.R;
import cn.rentevo.xiangyo.bean.MyFollowBean;
import cn.rentevo.xiangyo.view.MyCircleImageView;

import java.util.List;

/**
 * 邀请好友：搜索结果列表，勾选的人会被邀请（最多三人）
 */
public class InviteFriendResultAdapter extends BaseAdapter {

	private Context mContext;
	private List<MyFollowBean> mDatas;

	public InviteFriendResultAdapter(Context context) {
		mContext = context;
	}

	public void setData(List<MyFollowBean> datas) {
		this.mDatas = datas;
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

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The row is inflated once and its views are cached in the tag so recycled rows skip the
		// lookups.
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_invite_friend_layout, null);
			viewHolder.img_icon = (MyCircleImageView) convertView
					.findViewById(R.id.my_follow_imageView);
			viewHolder.tv_nickname = (TextView) convertView
					.findViewById(R.id.tv_nickName);
			viewHolder.tv_signature = (TextView) convertView
					.findViewById(R.id.tv_signature);
			viewHolder.iv_check = (ImageView) convertView
					.findViewById(R.id.iv_check);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		MyFollowBean bean = mDatas.get(position);
		// Null entries skip binding, so a recycled row keeps the content it last displayed.
		if (bean != null) {
			viewHolder.img_icon.setImage(bean.getPortrait());
			viewHolder.tv_nickname.setText(bean.getNickName());
			viewHolder.tv_signature.setText(bean.getSignature());
			// check02 is shown when checked and check01 when not. Setting it on each bind keeps
			// recycled rows matched to their current user.
			viewHolder.iv_check.setImageResource(bean.isCheck() ? R.drawable.check02
					: R.drawable.check01);
		}
		return convertView;
	}

	public class ViewHolder {
		MyCircleImageView img_icon;
		TextView tv_nickname;
		TextView tv_signature;
		ImageView iv_check;
	}
}
