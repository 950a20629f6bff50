/*
 * Renders message rows, each with the sender's portrait, nickname and date, and chooses which
 * child views are visible from the row's message type. Type "4" shows a thumbnail or note title
 * plus the receiver's name and the comment text. Type "2" shows the message_guanzhu string
 * resource, and "8" shows a co-editing exit notice with the note title. Type "11" shows the
 * thumbnail or title with the like icon, and any other type shows the row's content as plain text.
 * Tapping the portrait opens UserCenterActivity for the sender; data arrives only through setData,
 * and the adapter sends no requests.
 */
package cn.rentevo.xiangyo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rentevo.xiangyo.R;
import cn.rentevo.xiangyo.UserCenterActivity;
import cn.rentevo.xiangyo.bean.MyMessageBean;
import cn.rentevo.xiangyo.view.MyCircleImageView;
import cn.rentevo.xiangyo.view.MyImageView;

import java.util.List;

public class MyMessageFragmentAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Rows to show, null until setData is called; getCount then reports 0.
	 */
	private List<MyMessageBean.MessageList> mData;

	public MyMessageFragmentAdapter(Context context) {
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

	/**
	 * The InflateParams lint check is suppressed because the item is inflated with a null parent.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// All ten child views are looked up once per new item and kept in the tag for recycled
		// ones.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_my_message_fragment, null);
			viewHolder.portrait_imgView = (MyCircleImageView) convertView
					.findViewById(R.id.portrait_imageView);
			viewHolder.reply_imgView = (MyImageView) convertView
					.findViewById(R.id.reply_imgView);
			viewHolder.like_image = (ImageView) convertView
					.findViewById(R.id.like_image);
			viewHolder.reply_icon = (ImageView) convertView
					.findViewById(R.id.reply_icon);
			viewHolder.tv_nickname = (TextView) convertView
					.findViewById(R.id.tv_nickname);
			viewHolder.travelTitle = (TextView) convertView
					.findViewById(R.id.travel_title);
			viewHolder.tv_date = (TextView) convertView
					.findViewById(R.id.tv_date);
			viewHolder.tv_exit_content = (TextView) convertView
					.findViewById(R.id.tv_exit_content);
			viewHolder.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			viewHolder.tv_receive_name = (TextView) convertView
					.findViewById(R.id.tv_receive_name);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (mData.get(position) != null) {
			viewHolder.portrait_imgView.setImage(mData.get(position)
					.getFromPortrait());
			viewHolder.tv_nickname.setText(mData.get(position)
					.getFromNickName());
			viewHolder.tv_date.setText(mData.get(position).getPublishDate());

			// The listener reads the row at tap time through the captured position and passes the
			// sender id under the extra key "userId".
			viewHolder.portrait_imgView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(mContext, UserCenterActivity.class);
					intent.putExtra("userId", mData.get(position)
							.getFromUserId());
					mContext.startActivity(intent);
				}
			});

			// 评论/获赞
			viewHolder.reply_imgView.setVisibility(View.GONE);
			viewHolder.travelTitle.setVisibility(View.GONE);
			if (mData.get(position).getMsgTypeId().equals("4")) { // 游记图片评论
				// With no photo, a non-empty description shows the placeholder image beside the
				// title text. With a photo, only the photo is loaded, center-cropped, with the
				// placeholder shown while it loads, and the title stays hidden from the reset
				// above.
				if (TextUtils.isEmpty(mData.get(position).getPhoto())) {
					if (!TextUtils.isEmpty(mData.get(position)
							.getDescription())) {// 游记标题
						viewHolder.reply_imgView.setVisibility(View.VISIBLE);
						viewHolder.reply_imgView
								.setImage(R.drawable.loading_pic_emty);
						viewHolder.travelTitle.setVisibility(View.VISIBLE);
						viewHolder.travelTitle.setText(mData.get(position)
								.getDescription());
					}
				} else {
					viewHolder.reply_imgView.setVisibility(View.VISIBLE);
					viewHolder.reply_imgView
							.setImage(mData.get(position).getPhoto(),
									ImageView.ScaleType.CENTER_CROP,
									R.drawable.loading_pic_emty);
				}

				viewHolder.like_image.setVisibility(View.GONE);
				viewHolder.tv_exit_content.setVisibility(View.GONE);
				viewHolder.tv_receive_name.setVisibility(View.VISIBLE);
				// The receiver's nickname is followed by a colon and placed before the comment
				// content; for a receiver A and content B the row reads "A:" then "B".
				viewHolder.tv_receive_name.setText(mData.get(position)
						.getReceiveNickName()
						+ ":");
				viewHolder.tv_content.setVisibility(View.VISIBLE);
				viewHolder.tv_content.setText(mData.get(position).getContent());
				viewHolder.reply_icon.setVisibility(View.VISIBLE);
			} else if (mData.get(position).getMsgTypeId().equals("2")) {
				// Each branch without a thumbnail hides every optional view explicitly, because a
				// recycled view may come from a type "4" or "11" row with them shown.
				viewHolder.reply_imgView.setVisibility(View.GONE);
				viewHolder.travelTitle.setVisibility(View.GONE);

				viewHolder.like_image.setVisibility(View.GONE);
				viewHolder.tv_receive_name.setVisibility(View.GONE);
				viewHolder.tv_content.setVisibility(View.GONE);
				viewHolder.reply_icon.setVisibility(View.GONE);
				viewHolder.tv_exit_content.setVisibility(View.VISIBLE);

				viewHolder.tv_exit_content.setText(R.string.message_guanzhu);

			} else if(mData.get(position).getMsgTypeId().equals("8")) {
				viewHolder.reply_imgView.setVisibility(View.GONE);
				viewHolder.travelTitle.setVisibility(View.GONE);

				viewHolder.like_image.setVisibility(View.GONE);
				viewHolder.tv_receive_name.setVisibility(View.GONE);
				viewHolder.tv_content.setVisibility(View.GONE);
				viewHolder.reply_icon.setVisibility(View.GONE);
				viewHolder.tv_exit_content.setVisibility(View.VISIBLE);
				// The note title appears on a second line inside book-title marks.
				viewHolder.tv_exit_content.setText("退出了共同编辑\n"+"《"+mData.get(position).getTravelNotesTitle()+"》");
			} else if (mData.get(position).getMsgTypeId().equals("11")) {// 点赞
				// Like rows reuse the type "4" thumbnail logic but show the like icon and hide all
				// text beyond nickname and date.
				if (TextUtils.isEmpty(mData.get(position).getPhoto())) {
					if (!TextUtils.isEmpty(mData.get(position)
							.getDescription())) {// 游记标题
						viewHolder.reply_imgView.setVisibility(View.VISIBLE);
						viewHolder.reply_imgView
								.setImage(R.drawable.loading_pic_emty);

						viewHolder.travelTitle.setVisibility(View.VISIBLE);
						viewHolder.travelTitle.setText(mData.get(position)
								.getDescription());
					}
				} else {
					viewHolder.reply_imgView.setVisibility(View.VISIBLE);
					viewHolder.reply_imgView
							.setImage(mData.get(position).getPhoto(),
									ImageView.ScaleType.CENTER_CROP,
									R.drawable.loading_pic_emty);
				}

				viewHolder.like_image.setVisibility(View.VISIBLE);
				viewHolder.tv_receive_name.setVisibility(View.GONE);
				viewHolder.tv_content.setVisibility(View.GONE);
				viewHolder.reply_icon.setVisibility(View.GONE);
				viewHolder.tv_exit_content.setVisibility(View.GONE);
			} else {
				// Fallback for every other type, including unknown ones, prints the row's content
				// in the single text area.
				viewHolder.reply_imgView.setVisibility(View.GONE);
				viewHolder.travelTitle.setVisibility(View.GONE);

				viewHolder.like_image.setVisibility(View.GONE);
				viewHolder.tv_receive_name.setVisibility(View.GONE);
				viewHolder.tv_content.setVisibility(View.GONE);
				viewHolder.reply_icon.setVisibility(View.GONE);
				viewHolder.tv_exit_content.setVisibility(View.VISIBLE);
				viewHolder.tv_exit_content.setText(mData.get(position)
						.getContent());
			}

		}
		return convertView;
	}

	/**
	 * Holds the child views so they can be reused through the item tag.
	 */
	private class ViewHolder {
		private MyCircleImageView portrait_imgView;
		private MyImageView reply_imgView;
		private ImageView like_image;
		private ImageView reply_icon;
		private TextView tv_nickname;
		private TextView travelTitle;
		private TextView tv_date;
		private TextView tv_exit_content;
		private TextView tv_content;
		private TextView tv_receive_name;
	}
}
