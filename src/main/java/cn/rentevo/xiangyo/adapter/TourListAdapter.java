/*
 * Feeds a list view with tour line rows. New rows inflate item_tour_line and keep their child
 * views in a ViewHolder stored as the row's tag, and recycled rows reuse that holder. Each bind
 * then makes the image a square one third of the width UIManager reports, loads the image, and
 * sets the name, the sale price and a struck-through original price. It also rebuilds the tag
 * strip from the bean's semicolon-separated tag string. The constructor keeps a reference to the
 * caller's list, so the caller's later edits appear after notifyDataSetChanged.
 */
package cn.rentevo.xiangyo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.rentevo.xiangyo.R;
import cn.rentevo.xiangyo.bean.TourLineBean;
import cn.rentevo.xiangyo.common.UIManager;
import cn.rentevo.xiangyo.utils.Utils;
import cn.rentevo.xiangyo.view.MyImageView;

import java.util.ArrayList;
import java.util.List;

public class TourListAdapter extends BaseAdapter {
	
	/**
	 * The empty list is replaced by the constructor argument, so getCount calls size() on whatever
	 * list the caller passed.
	 */
	private List<TourLineBean> tourLineList = new ArrayList<>();

	private Context context;
	
	public TourListAdapter(Context context, List<TourLineBean> tourLineList) {
		this.context = context;
		this.tourLineList = tourLineList;
	}
	
	@Override
	public int getCount() {
		return tourLineList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position rather than the bean, so callers that need the bean must
		// index their own list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only new rows inflate and look up views; a recycled row gets its holder back from getTag
		// and skips findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_tour_line, null);
			holder.tourLineImg = (MyImageView)convertView.findViewById(R.id.tour_line_img);
			holder.tourLineDescription = (TextView)convertView.findViewById(R.id.tour_line_description);
			holder.tourLinePrice = (TextView)convertView.findViewById(R.id.tour_line_price);
			holder.tourLineOriginalPrice = (TextView)convertView.findViewById(R.id.tour_line_original_price);
			holder.tourLineTagLayout = (LinearLayout)convertView.findViewById(R.id.tour_line_tag_layout);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Resizing runs on every bind, before the image is requested, so the image is always laid
		// out at the square size.
		measureImageView(holder.tourLineImg);
		holder.tourLineImg.setImage(tourLineList.get(position).getImagePath()
				, ImageView.ScaleType.CENTER_CROP, R.drawable.picture_loading);
		holder.tourLineDescription.setText(tourLineList.get(position).getLocalProductControlName());
		holder.tourLinePrice.setText(tourLineList.get(position).getSalesPrice());
		holder.tourLineOriginalPrice.setText("原价￥" + tourLineList.get(position).getOriginalPrice());
		// Set on every bind so a recycled row keeps the strike-through on the original price.
		holder.tourLineOriginalPrice.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG ); // 设置中划线
		// Recycled rows still hold the previous item's tag views, so they are removed before the
		// new tags are added.
		holder.tourLineTagLayout.removeAllViews();
		// The tag string is split again on each pass. For example, "a;b;c" gives three tag views,
		// "a;b;" gives two because split drops trailing empty strings, and an empty string gives
		// one empty view.
		for (int i = 0; i < tourLineList.get(position).getTag().split(";").length; i++) {
			TextView textView = new TextView(context);
			textView.setTextColor(Color.parseColor("#56bdea"));
			textView.setText(tourLineList.get(position).getTag().split(";")[i]);
			textView.setBackgroundResource(R.drawable.tour_line_tag_bg);
			// Each tag gets 3dp of padding on every side, converted to pixels by Utils.dip2px, and
			// a 10dp right margin to space it from the next tag.
			textView.setPadding(Utils.dip2px(context, 3), Utils.dip2px(context, 3), Utils.dip2px(context, 3), Utils.dip2px(context, 3));
			textView.setSingleLine();
			textView.setEllipsize(TextUtils.TruncateAt.END);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.rightMargin = Utils.dip2px(context, 10);
			textView.setLayoutParams(params);
			holder.tourLineTagLayout.addView(textView);
		}
		return convertView;
	}
	
	/**
	 * Casts to RelativeLayout.LayoutParams, so the image's parent in the layout must be a
	 * RelativeLayout. With a reported width of 1080, the image becomes 360 by 360.
	 */
	private void measureImageView(View view) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
		params.width = UIManager.getInstance().getWidth() / 3;
		params.height = params.width;
		view.setLayoutParams(params);
	}

	/**
	 * Caches the five views of one row so each bind only sets their content.
	 */
	private class ViewHolder {
		MyImageView tourLineImg = null;//图片
		TextView tourLineDescription = null;//描述
		TextView tourLinePrice = null;//现价
		TextView tourLineOriginalPrice = null;//原价
		LinearLayout tourLineTagLayout = null;//标签
	}

}
