/*
 * Lists MyCenterPhotosListBean photos as center-cropped thumbnails, keyed by each bean's path.
 * setData keeps the beans and builds a parallel path list, and a thumbnail tap opens
 * PreviewPhotosImageActivity with that list, the tapped position and the title given to the
 * constructor. Callers call notifyDataSetChanged themselves after setData.
 */
package cn.rentevo.xiangyo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.rentevo.xiangyo.PreviewPhotosImageActivity;
import cn.rentevo.xiangyo.R;
import cn.rentevo.xiangyo.bean.MyCenterPhotosListBean;
import cn.rentevo.xiangyo.common.UIManager;
import cn.rentevo.xiangyo.utils.CollectionUtil;
import cn.rentevo.xiangyo.view.MyImageView;

import java.util.ArrayList;
import java.util.List;

public class MyCenterPhotosListAdapter extends BaseAdapter {

	private List<MyCenterPhotosListBean> mDatas;
	private Context mContext;
	private ArrayList<String> imagesList = new ArrayList<String>();
	/**
	 * Passed unchanged to the preview as its "title" extra.
	 */
	private String title;

	public MyCenterPhotosListAdapter(Context context, String usertitle) {
		mContext = context;
		this.title = usertitle;
	}

	public void setData(List<MyCenterPhotosListBean> datas) {
		mDatas = datas;
		imagesList.clear();
		if (!CollectionUtil.isEmpty(mDatas)) {
			for (int i = 0; i < mDatas.size(); i++) {
				// A null bean still adds a null slot, so path i in imagesList stays aligned with
				// adapter position i, and the preview "index" stays correct even when some entries
				// are null.
				imagesList.add(mDatas.get(i) == null ? null : mDatas.get(i).getPath());
			}
		}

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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Only a fresh inflation creates a ViewHolder, and recycled rows read it back from the
		// tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_module_images_fragment_layout, null);
			viewHolder.module_imgView_list = (MyImageView) convertView
					.findViewById(R.id.module_image);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Null entries get neither a click listener nor an image nor resizing.
		if (mDatas.get(position) != null) {
			viewHolder.module_imgView_list.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intentIcon = new Intent();
					intentIcon.setClass(mContext,
							PreviewPhotosImageActivity.class);
					// The same list object is handed to every click, so it reflects whatever the
					// last setData built.
					intentIcon.putExtra("images", imagesList);
					intentIcon.putExtra("index", position);
					intentIcon.putExtra("title", title);
					mContext.startActivity(intentIcon);

				}
			});
			if (!CollectionUtil.isEmpty(mDatas)) {
				viewHolder.module_imgView_list.setImage(mDatas.get(position)
						.getPath(), ImageView.ScaleType.CENTER_CROP,
						R.drawable.loading_pic_emty);
			}
			measureImageView(viewHolder.module_imgView_list);
		}

		return convertView;
	}

	private void measureImageView(View view) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view
				.getLayoutParams();
		params.width = UIManager.getInstance().getWidth() / 3;
		// Integer math on UIManager's width: 1080 gives 360 wide and 360*120/180 = 240 tall, a 3:2
		// thumbnail; the cast requires the image's parent to be a LinearLayout.
		params.height = params.width * 120 / 180;
		view.setLayoutParams(params);

	}

	public class ViewHolder {
		MyImageView module_imgView_list;
	}

}
