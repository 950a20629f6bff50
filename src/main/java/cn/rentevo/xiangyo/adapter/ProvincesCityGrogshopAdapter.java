/*
 * Lists CityGrogshopBean entries, showing a cover image, name, hotel type name and rating with at
 * most one decimal. Each cover is sized to half the screen width with a 250 : 180 shape. Data is
 * given through setData, which only swaps the reference, so the caller must call
 * notifyDataSetChanged afterward. getCount treats a null or empty list as zero rows through
 * CollectionUtil.isEmpty.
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
import cn.rentevo.xiangyo.bean.CityGrogshopBean;
import cn.rentevo.xiangyo.common.UIManager;
import cn.rentevo.xiangyo.utils.CollectionUtil;
import cn.rentevo.xiangyo.view.MyImageView;

import java.text.DecimalFormat;
import java.util.List;

public class ProvincesCityGrogshopAdapter extends BaseAdapter {
	private Context mContext;
	private List<CityGrogshopBean> mDatas;
	/**
	 * One formatter is made once and reused for every row; "#.#" turns 4.56 into "4.6" and 4.0
	 * into "4".
	 */
	private DecimalFormat df = new DecimalFormat("#.#");
	/**
	 * Holds only the last rating formatted, briefly, between formatting and setText.
	 */
	private String rating;

	public ProvincesCityGrogshopAdapter(Context mContext) {
		super();
		this.mContext = mContext;
	}

	public void setData(List<CityGrogshopBean> mDatas) {
		this.mDatas = mDatas;
	}

	@Override
	public int getCount() {
		// Zero rows before setData is called or when the list is empty.
		return CollectionUtil.isEmpty(mDatas) ? 0 : mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row is inflated and its four views cached in a ViewHolder tag; a recycled row
		// reuses them.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_grogshop_fragment_layout, null);
			viewHolder.grogshop_image = (MyImageView) convertView.findViewById(R.id.grogshop_image);
			viewHolder.grogshop_name = (TextView) convertView.findViewById(R.id.grogshop_name);
			viewHolder.grogshop_type = (TextView) convertView.findViewById(R.id.grogshop_type);
			viewHolder.grogshop_rating = (TextView) convertView.findViewById(R.id.grogshop_rating);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (mDatas.get(position) != null) {
			viewHolder.grogshop_image.setImage(mDatas.get(position).getCover());
			viewHolder.grogshop_name.setText(mDatas.get(position).getName());
			viewHolder.grogshop_type.setText(mDatas.get(position).getHotelTypeName());
			// The rating is rounded to at most one decimal before it is shown.
			rating = df.format(mDatas.get(position).getOverallRating());
			viewHolder.grogshop_rating.setText(rating);
			measureImageView(viewHolder.grogshop_image);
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
		// With screen width 1080 the width is 540 and the height is 540 * 180 / 250 = 388.
		params.width = UIManager.getInstance().getWidth() / 2;
		params.height = params.width * 180 / 250;
		view.setLayoutParams(params);
	}

	public class ViewHolder {
		private MyImageView grogshop_image;
		private TextView grogshop_name;
		private TextView grogshop_type;
		private TextView grogshop_rating;
	}
}
