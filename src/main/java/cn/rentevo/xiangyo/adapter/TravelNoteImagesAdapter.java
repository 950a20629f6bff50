/*
 * Binds a list of schedule item images to rows that each show one image at the full width
 * UIManager reports, with the height scaled to keep the image's aspect ratio. New rows inflate
 * item_travel_note_imgs and cache the image, frame and progress bar in a ViewHolder kept in the
 * row's tag. For each non-null entry, getView requests the entry's path with "_w10" appended and
 * sizes the view from the entry's W10 width and height. The adapter also acts as a scroll
 * listener: onScroll records a start and an end index derived from the first visible item and the
 * visible count.
 */
package cn.rentevo.xiangyo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.rentevo.xiangyo.R;
import cn.rentevo.xiangyo.bean.Schedules_itemsBean;
import cn.rentevo.xiangyo.common.MyLogger;
import cn.rentevo.xiangyo.common.UIManager;
import cn.rentevo.xiangyo.photo.util.ImageLoader;
import cn.rentevo.xiangyo.view.MyImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class TravelNoteImagesAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
	
	public static String[] URLS;
	private boolean isSlide = false;
	private int scrollStauts = 0;//当前滚动状态
	private Context mContext;
	private List<Schedules_itemsBean.Schedule_item_images> photoList = null;
	private Schedules_itemsBean.Schedule_item_images itemData = null;
	private String path;
	private int mStart;
	private int mEnd;
	
	private ImageLoader imageLoader;//加载图片类
	
	public TravelNoteImagesAdapter(Context context, List<Schedules_itemsBean.Schedule_item_images> photoList) {
		mContext = context;
		this.photoList = photoList;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows instead of throwing.
		return photoList==null?0:photoList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the image bean itself, and only for positions inside the list.
		return photoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Only new rows inflate and look up views; recycled rows get their ViewHolder back from
		// the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_travel_note_imgs, null);
			viewHolder.img = (MyImageView) convertView.findViewById(R.id.img);
			viewHolder.fl_all = (FrameLayout) convertView.findViewById(R.id.fl_all);
			viewHolder.loading = (ProgressBar) convertView.findViewById(R.id.loading);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		// A null entry skips binding entirely, so its row keeps whatever the reused view last
		// showed, or the layout's own defaults.
		if (photoList.get(position) != null) {
			// The field is overwritten on every bind, so it always holds the most recently bound
			// entry, not the one for a given row.
			itemData = photoList.get(position);
			// The requested path carries the _w10 suffix, matching the W10 width and height used
			// to size the view on the next line.
			viewHolder.img.setImage(itemData.getPath()+"_w10", ImageView.ScaleType.CENTER_CROP, R.drawable.loading_pic_emty);

			measureImageView(viewHolder.img,itemData.getW10Width(),itemData.getW10Height());
		}
		
		return convertView;
	}
	
	/**
	 * Casts to FrameLayout.LayoutParams, so the image must sit directly in a FrameLayout. The
	 * height is scaled from the given image size. For example, a 1080 width and a 400 by 300 image
	 * give 1080*300/400 = 810; multiplying before dividing keeps integer precision.
	 */
	private void measureImageView(View view,int width,int heigth) {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
		params.width = UIManager.getInstance().getWidth();
		params.height = params.width * heigth / width;
		view.setLayoutParams(params);
	}

	private class ViewHolder {
		private MyImageView img;
		private FrameLayout fl_all;
		private ProgressBar loading;
	}
	
	private class MySimpleImageLoadingListener extends SimpleImageLoadingListener {
		private ProgressBar loading;
		public MySimpleImageLoadingListener(ProgressBar loading) {
			this.loading = loading;
		}
		
		 @Override  
         public void onLoadingStarted(String imageUri, View view) {  
             loading.setVisibility(View.VISIBLE);  
         }  

         @Override  
         public void onLoadingFailed(String imageUri, View view,  
                 FailReason failReason) {  
             String message = null;  
             switch (failReason.getType()) {  
             case IO_ERROR:  
                 message = "Input/Output error";  
                 break;  
             case DECODING_ERROR:  
                 message = "Image can't be decoded";  
                 break;  
             case NETWORK_DENIED:  
                 message = "Downloads are denied";  
                 break;  
             case OUT_OF_MEMORY:  
                 message = "Out Of Memory error";  
                 break;  
             case UNKNOWN:  
                 message = "Unknown error";  
                 break;  
             }  
             MyLogger.e("DestinationFragmentAdapter", message);  
             loading.setVisibility(View.GONE);  
         }  
   
        @Override  
        public void onLoadingComplete(String imageUri, View view,  
                 Bitmap loadedImage) {  
            loading.setVisibility(View.GONE);  
        }
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
		// Both values sit one past the usual indices. For example, a first visible item of 4 with
		// 3 visible items gives mStart 5 and mEnd 8.
		mStart = firstVisibleItem+1;
		mEnd = firstVisibleItem+visibleItemCount+1;
		
	}
}
