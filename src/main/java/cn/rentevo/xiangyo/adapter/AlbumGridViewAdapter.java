/*
 * Fills a photo-picker grid for one album. Each cell loads a local image and shows a check box
 * that is ticked when the item is in the selected list. Both lists come from the caller and are
 * held by reference, so changes the caller makes to the selected list show on the next bind. Taps
 * are forwarded, not handled here: image taps go to OnItemClickListener with the position and view
 * id, and check-box taps go to OnCheckListener.
 */
package cn.rentevo.xiangyo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import cn.rentevo.xiangyo.R;
import cn.rentevo.xiangyo.bean.ImageItem;
import cn.rentevo.xiangyo.view.MyImageView;

import java.util.ArrayList;

/**
 * 图片多选—一个相册的图片，勾选的在已选集合中
 */
public class AlbumGridViewAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<ImageItem> dataList;
	private ArrayList<ImageItem> selectedList;
	private OnItemClickListener mOnItemClickListener;
	private OnCheckListener mOnCheckListener;

	public AlbumGridViewAdapter(Context context, ArrayList<ImageItem> dataList, ArrayList<ImageItem> selectedList) {
		mContext = context;
		this.dataList = dataList;
		this.selectedList = selectedList;
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_album_grid, null);
			viewHolder.image = (MyImageView) convertView.findViewById(R.id.item_grid_image);
			viewHolder.check = (CheckBox) convertView.findViewById(R.id.item_grid_check);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ImageItem item = dataList.get(position);
		viewHolder.image.setImage("file://" + item.getImagePath(), ImageView.ScaleType.CENTER_CROP, R.drawable.loading_pic_emty);
		// The tick is set from selectedList on every bind, because a recycled cell would otherwise
		// keep the state of the item it showed before; contains depends on how ImageItem defines
		// equality.
		viewHolder.check.setChecked(selectedList.contains(item));
		// Both listeners are replaced on every bind so the captured position matches the item this
		// recycled cell now shows. If no listener is registered, the tap does nothing.
		viewHolder.image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(position, v.getId());
				}
			}
		});
		viewHolder.check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnCheckListener != null) {
					// The box has already toggled by the time this runs. selectedList is not
					// updated here, so the callee has to add or remove the item.
					mOnCheckListener.onCheck((CheckBox) v, position);
				}
			}
		});
		return convertView;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	public void setOnCheckListener(OnCheckListener listener) {
		mOnCheckListener = listener;
	}

	public interface OnItemClickListener {
		void onItemClick(int position, int viewId);
	}

	/**
	 * view 已经是点击后的勾选状态
	 */
	public interface OnCheckListener {
		void onCheck(CheckBox view, int position);
	}

	public class ViewHolder {
		MyImageView image;
		CheckBox check;
	}
}
