/*
 * Lists the device's photo folders, built from one MediaStore query, each with a cover image and
 * an image count. Tapping a folder copies its images into the static list
 * SelectPicActivity.dataList, which SelectPicActivity and PreviewPictureActivity read, and starts
 * the picker for a result. An OK result from the picker is passed straight back to this screen's
 * caller, so the whole chain closes together.
 */
package cn.rentevo.xiangyo;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.rentevo.xiangyo.bean.ImageItem;
import cn.rentevo.xiangyo.photo.util.ImageBucket;
import cn.rentevo.xiangyo.view.MyImageView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 相册：手机中的图片文件夹，选中一个后在SelectPicActivity中选图片；
 * 选中的图片在Bimp.tempSelectBitmap中，确认后以RESULT_OK返回
 */
public class ImageFolderActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Request code that onActivityResult matches to recognise the picker's answer.
	 */
	private static final int REQ_SELECT_PIC = 1;
	private ImageView head_back;
	private TextView head_title, tv_default;
	private ListView listView;
	/**
	 * Folders in display order, filled once by init_data and then read by position in the adapter
	 * and in item clicks.
	 */
	private List<ImageBucket> buckets = new ArrayList<ImageBucket>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_folder);
		init_view();
		init_data();
	}

	private void init_view() {
		head_back = (ImageView) findViewById(R.id.head_back);
		head_title = (TextView) findViewById(R.id.head_title);
		tv_default = (TextView) findViewById(R.id.tv_default);
		listView = (ListView) findViewById(R.id.listView);
		head_title.setText("相册");
		head_back.setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}

	/**
	 * 按文件夹归类手机中的图片
	 */
	private void init_data() {
		// Insertion order is kept and rows arrive newest first, so folders are listed by their
		// most recent image and each folder's first item is its newest. For example, rows A
		// (Camera), B (Screenshots), C (Camera) give Camera [A, C] with count 2, then Screenshots
		// [B] with count 1.
		LinkedHashMap<String, ImageBucket> map = new LinkedHashMap<String, ImageBucket>();
		String[] projection = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
					MediaStore.Images.Media.DATE_ADDED + " DESC");
			if (cursor != null) {
				while (cursor.moveToNext()) {
					// Column indexes 0 to 2 follow the projection order: id, file path, folder
					// name. Rows without a path are skipped and never counted.
					String path = cursor.getString(1);
					if (path == null) {
						continue;
					}
					String name = cursor.getString(2);
					// Images with no folder name share one bucket under the empty key.
					if (name == null) {
						name = "";
					}
					ImageBucket bucket = map.get(name);
					if (bucket == null) {
						bucket = new ImageBucket();
						bucket.bucketName = name;
						bucket.imageList = new ArrayList<ImageItem>();
						map.put(name, bucket);
					}
					ImageItem item = new ImageItem();
					item.setImageId(cursor.getString(0));
					item.setImagePath(path);
					bucket.imageList.add(item);
					// count tracks imageList's size. A bucket is created only when its first image
					// is added, so imageList.get(0) in the adapter always finds an item.
					bucket.count++;
				}
			}
		} catch (Exception e) {
			// If the query fails, the folders gathered before the error are still shown.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		buckets.clear();
		buckets.addAll(map.values());
		// The empty-state text shows when no image with a path was found.
		tv_default.setVisibility(buckets.isEmpty() ? View.VISIBLE : View.GONE);
		listView.setAdapter(new FolderAdapter());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// dataList is cleared first so the picker sees only this folder's images, not those of a
		// folder opened earlier.
		SelectPicActivity.dataList.clear();
		SelectPicActivity.dataList.addAll(buckets.get(position).imageList);
		Intent intent = new Intent(this, SelectPicActivity.class);
		startActivityForResult(intent, REQ_SELECT_PIC);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Leaving the picker without confirming keeps this screen open, so another folder can be
		// chosen.
		if (requestCode == REQ_SELECT_PIC && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	private class FolderAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return buckets.size();
		}

		@Override
		public Object getItem(int position) {
			return buckets.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are reused, but their child views are looked up again on every bind.
			if (convertView == null) {
				convertView = LayoutInflater.from(ImageFolderActivity.this).inflate(R.layout.item_image_folder, null);
			}
			MyImageView iv_img = (MyImageView) convertView.findViewById(R.id.iv_img);
			TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			TextView tv_count = (TextView) convertView.findViewById(R.id.tv_count);
			ImageBucket bucket = buckets.get(position);
			tv_name.setText(bucket.bucketName);
			tv_count.setText(bucket.count + "张");
			// The cover is the folder's newest image, loaded from its local path as a file URI.
			iv_img.setImage("file://" + bucket.imageList.get(0).getImagePath(), ImageView.ScaleType.CENTER_CROP,
					R.drawable.loading_pic_emty);
			return convertView;
		}
	}
}
