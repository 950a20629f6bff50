/*
 * Lists notification messages, showing each entry's content and publish date. setData takes the
 * whole MyNotificationBean but keeps only its list of MyMessageBean.MessageList entries, and the
 * caller must refresh the view afterwards.
 */
package cn.rentevo.xiangyo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.rentevo.xiangyo.R;
import cn.rentevo.xiangyo.bean.MyMessageBean;
import cn.rentevo.xiangyo.bean.MyNotificationBean;

import java.util.List;

/**
 * 消息中心通知列表Adapter
 */
public class MyNotificationFragmentAdapter extends BaseAdapter {

	private Context mContext;
	private List<MyMessageBean.MessageList> mData;

	public MyNotificationFragmentAdapter(Context context) {
		mContext = context;
	}

	public void setData(MyNotificationBean datas) {
		// A null bean clears the data, so getCount returns zero rather than failing.
		this.mData = datas == null ? null : datas.getList();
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

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The row is inflated once and its text views are cached in the tag for recycled rows.
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_my_notification_fragment, null);
			viewHolder.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			viewHolder.tv_date = (TextView) convertView
					.findViewById(R.id.tv_date);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Null entries skip binding, so a recycled row keeps its earlier text.
		if (mData.get(position) != null) {
			viewHolder.tv_content.setText(mData.get(position).getContent());
			viewHolder.tv_date.setText(mData.get(position).getPublishDate());
		}
		return convertView;
	}

	private class ViewHolder {
		private TextView tv_content;
		private TextView tv_date;
	}
}
