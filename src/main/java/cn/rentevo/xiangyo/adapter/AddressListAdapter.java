/*
 * Shows a list of places by binding each GPSListBean's name and address into two text views of a
 * row. The list is held by reference from the constructor, so later changes the caller makes to it
 * show only after the adapter is told the data changed.
 */
package cn.rentevo.xiangyo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.rentevo.xiangyo.R;
import cn.rentevo.xiangyo.bean.GPSListBean;

import java.util.List;

/**
 * 地点列表：名字和地址
 */
public class AddressListAdapter extends BaseAdapter {

	private Context mContext;
	private List<GPSListBean> mData;

	public AddressListAdapter(Context context, List<GPSListBean> data) {
		mContext = context;
		mData = data;
	}

	@Override
	public int getCount() {
		// A null list yields an empty view rather than an exception.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Each row is inflated once and its views are cached in the tag; a recycled row reuses
		// that holder and is rebound below.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_address_list, null);
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		GPSListBean bean = mData.get(position);
		viewHolder.tv_name.setText(bean.getName());
		viewHolder.tv_address.setText(bean.getAddress());
		return convertView;
	}

	public class ViewHolder {
		TextView tv_name;
		TextView tv_address;
	}
}
