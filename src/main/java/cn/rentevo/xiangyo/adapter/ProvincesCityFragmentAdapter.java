/*
 * Fills a two-column grid of cities, showing a cover image and name for each. On every bind the
 * image is resized from the width that UIManager reports: half that width, with height set to
 * 180/250 of it. setData only swaps the list reference.
 */
package cn.rentevo.xiangyo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rentevo.xiangyo.R;
import cn.rentevo.xiangyo.bean.ProvincesCityBean;
import cn.rentevo.xiangyo.common.UIManager;
import cn.rentevo.xiangyo.view.MyImageView;

import java.util.List;

/**
 * 省份下的城市列表（两列）。数据由setData给出，调用方负责notifyDataSetChanged。
 */
public class ProvincesCityFragmentAdapter extends BaseAdapter {
	private Context mContext;
	private List<ProvincesCityBean> mData;

	public ProvincesCityFragmentAdapter(Context mContext) {
		super();
		this.mContext = mContext;
	}

	public void setData(List<ProvincesCityBean> mData) {
		this.mData = mData;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflated once per row; the holder caches the image and name views so recycling skips the
		// lookups.
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_provinces_city_layout, null);
			viewHolder.city_imgView = (MyImageView) convertView.findViewById(R.id.city_image);
			viewHolder.city_name = (TextView) convertView.findViewById(R.id.tv_city);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (mData.get(position) != null) {
			viewHolder.city_imgView.setImage(mData.get(position).getCover(), ImageView.ScaleType.CENTER_CROP,
					R.drawable.loading_pic_emty);
			viewHolder.city_name.setText(mData.get(position).getName());
			// Resized on every bind, not just on inflation, so a recycled row also follows the
			// current width.
			measureImageView(viewHolder.city_imgView);
		}
		return convertView;
	}

	/**
	 * 根据屏幕宽度设置图片尺寸（半屏宽，250:180）
	 */
	private void measureImageView(View view) {
		// The cast requires the image's parent in item_provinces_city_layout to be a LinearLayout;
		// any other parent gives a ClassCastException.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
		params.width = UIManager.getInstance().getWidth() / 2;
		// Multiplying before dividing limits integer truncation. For example, a width of 1080
		// gives 540 wide and 540*180/250 = 388 high (388.8 truncated).
		params.height = params.width * 180 / 250;
		view.setLayoutParams(params);
	}

	public class ViewHolder {
		MyImageView city_imgView;
		TextView city_name;
	}
}
