/*
 * Feeds an Android list of photo thumbnails from a list of MyCenterPhotosListBean items. setData
 * stores the caller's list and, for each item, appends an image address built from its path to
 * imagesList. getCount and getItem read the stored list directly. getView reuses rows through a
 * ViewHolder tag, passes each item's path to MyImageView with a placeholder, and sizes the image
 * to a third of the width that UIManager reports.
 */
package cn.rentevo.xiangyo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.rentevo.xiangyo.R;
import cn.rentevo.xiangyo.bean.MyCenterPhotosListBean;
import cn.rentevo.xiangyo.common.UIManager;
import cn.rentevo.xiangyo.utils.CollectionUtil;
import cn.rentevo.xiangyo.view.MyImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * @类名称: SetCoverPhotosListAdapter
 * @描述: 照片显示列表
 */
public class SetCoverPhotosListAdapter extends BaseAdapter {

    private Context mContext;
    private List<MyCenterPhotosListBean> mDatas;
    private ArrayList<String> imagesList = new ArrayList<String>();

    public SetCoverPhotosListAdapter(Context mContext) {
        this.mContext = mContext;
    }
    public void setData(List<MyCenterPhotosListBean> mDatas) {
        // The list is kept by reference, not copied, so getCount and getView work on whatever the
        // caller's list holds when they run.
        this.mDatas = mDatas;
        if (!CollectionUtil.isEmpty(mDatas)){
            for (int i = 0; i < mDatas.size(); i++) {
                imagesList.add("http://www.travel-app.example/photos/" + mDatas.get(i).getPath() +".png");
            }
        }
    }
    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        // Assumes setData has already supplied a non-null list and that position lies within it.
        return mDatas.get(position);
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
            // Inflated without a parent view. The ViewHolder is stored as the tag, so a recycled
            // row skips findViewById and only has its image and size reset.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_module_images_fragment_layout, null);
            viewHolder.module_imgView_list = (MyImageView) convertView.findViewById(R.id.module_image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (mDatas.get(position) != null) {
            if (!CollectionUtil.isEmpty(mDatas)){
                // Hands MyImageView the item's raw path with CENTER_CROP scaling and
                // loading_pic_emty as the placeholder.
                viewHolder.module_imgView_list.setImage(mDatas.get(position).getPath(), ImageView.ScaleType.CENTER_CROP, R.drawable.loading_pic_emty);
            }
            measureImageView(viewHolder.module_imgView_list);
        }
        return convertView;
    }
    private void measureImageView(View view) {
        // The cast requires module_image's parent in the row layout to be a LinearLayout.
        // Multiplying before dividing keeps integer precision: a reported width of 1080 gives 360
        // wide and 360*120/180 = 240 high, a 3:2 box.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.width = UIManager.getInstance().getWidth() / 3;
        params.height = params.width*120/180;
        view.setLayoutParams(params);
    }

    public class ViewHolder {
        MyImageView module_imgView_list;
    }

}
