/*
 * Lists CityCateBean entries, showing a cover image, name, address, rating with at most one
 * decimal and price after a ￥ sign. Each cover is sized to half the screen width with a 250 : 180
 * shape. Data arrives through setData after construction, and until then the list shows no rows.
 * setData only swaps the reference, so the caller must call notifyDataSetChanged for the list to
 * redraw.
 */
package cn.rentevo.xiangyo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rentevo.xiangyo.R;
import cn.rentevo.xiangyo.bean.CityCateBean;
import cn.rentevo.xiangyo.common.UIManager;
import cn.rentevo.xiangyo.view.MyImageView;

import java.text.DecimalFormat;
import java.util.List;

public class ProvincesCityCateFragmentAdapter extends BaseAdapter {
	private Context mContext;
	private List<CityCateBean> mData;

	public ProvincesCityCateFragmentAdapter(Context mContext) {
		super();
		this.mContext = mContext;
	}

	public void setData(List<CityCateBean> mData) {
		this.mData = mData;
	}

	@Override
	public int getCount() {
		// No rows before setData is called or when it is given null.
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
		// A new row is inflated and its five views cached in a ViewHolder tag; a recycled row
		// reuses them.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_cate_fragment_layout, null);
			viewHolder.cate_imgView = (MyImageView)convertView.findViewById(R.id.city_cate_image);
			viewHolder.city_cate_Name = (TextView)convertView.findViewById(R.id.tv_city_cateName);
			viewHolder.city_cate_address = (TextView)convertView.findViewById(R.id.tv_cate_address);
			viewHolder.city_cate_rating = (TextView)convertView.findViewById(R.id.tv_cate_point);
			viewHolder.city_cate_price = (TextView)convertView.findViewById(R.id.tv_cate_consume);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (mData.get(position) != null) {
			viewHolder.cate_imgView.setImage(mData.get(position).getCover());
			viewHolder.city_cate_Name.setText(mData.get(position).getName());
			viewHolder.city_cate_address.setText(mData.get(position).getAddress());
			// "#.#" keeps at most one decimal and drops a trailing zero: 4.56 shows as "4.6" and
			// 4.0 as "4".
			DecimalFormat df = new DecimalFormat("#.#");
			double rating = mData.get(position).getOverallRating();
			viewHolder.city_cate_rating.setText(df.format(rating));
			viewHolder.city_cate_price.setText("￥"+mData.get(position).getPrice());
			measureImageView(viewHolder.cate_imgView);
		}
		return convertView;
	}
	
	/**
	 * 根据获取到的图片重新设置尺寸
	 * 
	 * @param view
	 */
	private void measureImageView(View view) {
		// The cast requires the image view's parent in the row layout to be a LinearLayout.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
		params.width = UIManager.getInstance().getWidth() / 2;
		// With screen width 1080 the width is 540 and the height is 540 * 180 / 250 = 388, cut
		// down by integer division.
		params.height = params.width * 180 / 250;
		view.setLayoutParams(params);
	}
	public class ViewHolder {
		MyImageView cate_imgView;
		TextView city_cate_Name;
		TextView city_cate_address;
		TextView city_cate_rating;
		TextView city_cate_price;
	}
}
