/*
 * Lists ModuleImageListBean images as fixed-size thumbnails, each loaded from the bean's URL with
 * a placeholder. setData stores the beans and rebuilds a parallel list of URLs in the same order.
 * Tapping a thumbnail starts PreviewPhotosImageActivity with that whole URL list and the tapped
 * position, so the preview can page through every image from where the user tapped. setData does
 * not call notifyDataSetChanged, so callers must do that after it.
 */
package cn.rentevo.xiangyo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import cn.rentevo.xiangyo.PreviewPhotosImageActivity;
import cn.rentevo.xiangyo.R;
import cn.rentevo.xiangyo.bean.ModuleImageListBean;
import cn.rentevo.xiangyo.common.UIManager;
import cn.rentevo.xiangyo.utils.CollectionUtil;
import cn.rentevo.xiangyo.view.MyImageView;

import java.util.ArrayList;
import java.util.List;

public class ModuleImageListAdapter extends BaseAdapter {

	private List<ModuleImageListBean> mDatas;
	private Context mContext;
	/**
	 * Rebuilt on every setData so that "index" i in the preview intent addresses the same image as
	 * adapter position i.
	 */
	private ArrayList<String> images = new ArrayList<String>();

	public ModuleImageListAdapter(Context context) {
		mContext = context;
	}

	public void setData(List<ModuleImageListBean> datas) {
		mDatas = datas;
		images.clear();

		if (!CollectionUtil.isEmpty(mDatas)) {
			for (int i = 0; i < mDatas.size(); i++) {
				images.add(mDatas.get(i).getUrl());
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
		// A new row gets a ViewHolder stored as its tag, and a recycled row reuses that holder
		// instead of calling findViewById again.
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

		// Null entries skip binding and sizing.
		if (mDatas.get(position) != null) {
			viewHolder.module_imgView_list.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intentIcon = new Intent();
					intentIcon.setClass(mContext,
							PreviewPhotosImageActivity.class);
					intentIcon.putExtra("images", images);
					intentIcon.putExtra("index", position);
					mContext.startActivity(intentIcon);

				}
			});
			viewHolder.module_imgView_list.setImage(mDatas.get(position)
					.getUrl(), R.drawable.loading_pic_emty);
			measureImageView(viewHolder.module_imgView_list);
		}

		return convertView;
	}

	private void measureImageView(View view) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view
				.getLayoutParams();
		params.width = UIManager.getInstance().getWidth() / 3;
		// Thumbnails are a third of UIManager's width with a 3:2 ratio, e.g. width 1080 gives 360
		// by 360*120/180 = 240.
		params.height = params.width * 120 / 180;
		view.setLayoutParams(params);

	}

	public class ViewHolder {
		MyImageView module_imgView_list;
	}
}
