/*
 * Shows photo thumbnails, each sized through the shared UIManager to one third of the screen
 * width. setData stores the list that drives the row count and the binding, and also adds to
 * imagesList a full image URL built from each item's path.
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

public class CoverPhotosListAdapter extends BaseAdapter{

	
	private Context mContext;
	private List<MyCenterPhotosListBean> mDatas;
	private ArrayList<String> imagesList=new ArrayList<String>();
	public CoverPhotosListAdapter(Context context) {
		super();
		this.mContext = context;
	}
	public void setData(List<MyCenterPhotosListBean> data){
		this.mDatas = data;
		if(!CollectionUtil.isEmpty(data)){
			for(int i=0;i<data.size();i++){
				imagesList.add("http://www.travel-app.example/photos/"+data.get(i).getPath()+".png");
			}
			}
	}
	@Override
	public int getCount() {
		return mDatas == null?0:mDatas.size();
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
		
		ViewHolder viewHolder = null;
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_module_images_fragment_layout, null);
			viewHolder.module_imgView_list = (MyImageView)convertView.findViewById(R.id.module_image);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}

		// A null element leaves the recycled view as it was. Otherwise the image loads from the
		// item's raw path, with a loading placeholder shown until it arrives.
		if(mDatas.get(position) != null){
		if (!CollectionUtil.isEmpty(mDatas)){
			viewHolder.module_imgView_list.setImage(mDatas.get(position).getPath(), ImageView.ScaleType.CENTER_CROP,
					R.drawable.loading_pic_emty);	
		}
		
		measureImageView(viewHolder.module_imgView_list);
		}

		return convertView;
	}
	
	public class ViewHolder{
	MyImageView module_imgView_list;
	}
	
	/**
	 * The view's layout params must be LinearLayout params, or the cast fails. Example: a
	 * 1080-pixel screen gives width 360 and height 360*120/180 = 240, a 3:2 box; integer division
	 * truncates any fraction.
	 */
	private void measureImageView(View view){
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)view.getLayoutParams();
		UIManager manager = UIManager.getInstance();
        params.width = manager.getWidth()/3;
        params.height = (params.width*120)/180;
        view.setLayoutParams(params);
	}
	
}
