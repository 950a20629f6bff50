package cn.rentevo.xiangyo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rentevo.xiangyo.R;
import cn.rentevo.xiangyo.bean.ImageItem;
import cn.rentevo.xiangyo.bean.TravelNoteParams;
import cn.rentevo.xiangyo.utils.CollectionUtil;
import cn.rentevo.xiangyo.view.MyImageView;

import java.util.List;

/**
 * 草稿箱—未上传的页卡
 */
public class DraftsAdapter extends BaseAdapter {

	private Context mContext;
	private List<TravelNoteParams> mData;

	public DraftsAdapter(Context context) {
		mContext = context;
	}

	public void setData(List<TravelNoteParams> data) {
		mData = data;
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
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_drafts, null);
			viewHolder.iv_img = (MyImageView) convertView.findViewById(R.id.iv_img);
			viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			viewHolder.tv_describe = (TextView) convertView.findViewById(R.id.tv_describe);
			viewHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		TravelNoteParams note = mData.get(position);
		viewHolder.tv_title.setText(note.getTitle());
		String describe = note.getDescription();
		// Falls back to the location when the description is null or empty, so a draft that has
		// only a place still shows a second line.
		if (TextUtils.isEmpty(describe)) {
			describe = note.getLocation();
		}
		viewHolder.tv_describe.setText(describe);
		viewHolder.tv_date.setText(note.getDate());
		List<ImageItem> images = note.getUploadImages();
		// Visibility is set in both branches because a recycled row could otherwise keep the
		// thumbnail of an earlier note.
		if (!CollectionUtil.isEmpty(images)) {
			ImageItem first = images.get(0);
			String path = first.getType() == 1 ? first.getImagePath() : "file://" + first.getImagePath();
			viewHolder.iv_img.setVisibility(View.VISIBLE);
			viewHolder.iv_img.setImage(path, ImageView.ScaleType.CENTER_CROP, R.drawable.loading_pic_emty);
		} else {
			viewHolder.iv_img.setVisibility(View.GONE);
		}
		return convertView;
	}

	public class ViewHolder {
		MyImageView iv_img;
		TextView tv_title;
		TextView tv_describe;
		TextView tv_date;
	}
}
