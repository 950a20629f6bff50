/*
 * Shows the photos in the shared list Bimp.tempSelectBitmap in a swipeable pager, and lets the
 * user delete the current photo or open it in the PGEditSDK editor. init_view copies the shared
 * list, minus its last entry, into imgs. Each delete or edit changes imgs, overwrites the shared
 * list with it and rebuilds the adapter. Type 1 items are removed only after a Volley GET to the
 * server answers with Status true; other items are removed at once through handler message 1010.
 * Editing writes into a timestamped file on external storage, and onActivityResult puts the edited
 * path into the slot recorded in index.
 */
package cn.rentevo.xiangyo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.rentevo.xiangyo.bean.ImageItem;
import cn.rentevo.xiangyo.common.AppVarManager;
import cn.rentevo.xiangyo.common.MyLogger;
import cn.rentevo.xiangyo.common.UIManager;
import cn.rentevo.xiangyo.photo.util.Bimp;
import cn.rentevo.xiangyo.request.HttpActions;
import cn.rentevo.xiangyo.utils.CollectionUtil;
import cn.rentevo.xiangyo.view.MyImageView;
import cn.rentevo.xiangyo.view.MyProgressDialog;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import us.pinguo.edit.sdk.PGEditActivity;
import us.pinguo.edit.sdk.base.PGEditResult;
import us.pinguo.edit.sdk.base.PGEditSDK;

public class PreviewSelectPhotosActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Position of the photo being edited; set when the edit button is tapped and read back in
	 * onActivityResult.
	 */
	private int index;
	private ViewPager pager;
	private ImagePagerAdapter adapter;
	private List<ImageItem> imgs = new ArrayList<ImageItem>();

	private TextView tv_cancle, tv_confirm, tv_title;

	private File tempFile;

	private JsonObjectRequest mRequest;

	private MyProgressDialog progressDialog;

	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preview_select_photos);
		init_view();
	}

	private void init_view() {
		mContext = this;
		int pagerPosition = getIntent().getIntExtra("index", 0);
		tv_confirm = (TextView) findViewById(R.id.tv_confirm);
		tv_cancle = (TextView) findViewById(R.id.tv_cancle);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setVisibility(View.GONE);
		tv_confirm.setText("删除");
		tv_confirm.setOnClickListener(this);
		tv_cancle.setOnClickListener(this);
		pager = (ViewPager) findViewById(R.id.pager);
		imgs.addAll(Bimp.tempSelectBitmap);
		// Drops the shared list's last entry, so the shared list must hold at least one item or
		// remove(-1) throws; imgs starts empty, so the index is also imgs' last index.
		imgs.remove(Bimp.tempSelectBitmap.size() - 1);
		adapter = new ImagePagerAdapter(imgs);
		pager.setAdapter(adapter);
		// The "index" extra indexes into imgs, after the trimming above.
		pager.setCurrentItem(pagerPosition);
	}

	private void init_path() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			String rootPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
			// Output directory for edited photos under the external storage root, created on first
			// use.
			File appPath = new File(rootPath, "cn.rentevo.xiangyo/picture/");
			if (!appPath.exists()) {
				appPath.mkdirs();
			}
			// The editor writes its result to this path, so the file is created empty beforehand.
			tempFile = new File(appPath, getPhotoFileName());
			try {
				if (!tempFile.exists()) {
					tempFile.createNewFile();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			// A null tempFile makes the edit button's click return before starting the editor.
			tempFile = null;
			MyLogger.e(TAG, getString(R.string.sd_status_err));
		}
	}

	/**
	 * 使用系统当前日期加以调整作为照片的名称
	 */
	@SuppressLint("SimpleDateFormat")
	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		// The quoted 'IMG' is a literal, so a capture at 14:05:09 gives a name ending in
		// _140509.jpg; two calls in the same second yield the same name, and the existing file is
		// then reused.
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	@Override
	public void onBackPressed() {
		// Back and cancel both report RESULT_OK so the caller can re-read the shared list.
		setResult(RESULT_OK);
		this.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cancle:
			setResult(RESULT_OK);
			this.finish();
			break;
		case R.id.tv_confirm:
			int index = pager.getCurrentItem();
			// Type 1 items need a server delete using their image id; any other type is removed
			// locally through the same handler message a successful server delete sends.
			if (imgs.get(index).getType() == 1) {
				deletePhoto(index, imgs.get(index).getImageId());
			} else {
				Message msg = new Message();
				msg.what = 1010;
				msg.arg1 = index;
				handler.sendMessage(msg);
			}
			break;
		default:
			break;
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {	
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1010:
				// arg1 is the pager position captured when delete was tapped; the shared list is
				// then replaced wholesale by imgs' contents.
				imgs.remove(msg.arg1);
				Bimp.tempSelectBitmap.clear();
				Bimp.tempSelectBitmap.addAll(imgs);
				// Deleting the last remaining photo closes the screen instead of showing an empty
				// pager.
				if(CollectionUtil.isEmpty(imgs)){
					PreviewSelectPhotosActivity.this.setResult(RESULT_OK);
					PreviewSelectPhotosActivity.this.finish();
				} else {
					adapter = new ImagePagerAdapter(imgs);
					pager.setAdapter(adapter);
				}
				break;
			default:
				break;
			}
		}

	};

	private void deletePhoto(final int index, String photoId) {
		startProgressDialog();
		HttpActions httpActions = new HttpActions(mContext);
		String url = httpActions.delPhoto(photoId);
		MyLogger.i(url);
		// Cancelling the earlier request stops Volley from delivering its response, so at most one
		// delete answer is handled.
		if (mRequest != null) {
			mRequest.cancel();
			mRequest = null;
		}
		mRequest = new JsonObjectRequest(Method.GET, url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							int code = response.optInt("Code");
							boolean status = response.optBoolean("Status");
							MyLogger.i("code:" + code + " status:" + status);
							// A response with Status false only dismisses the dialog and leaves
							// the photo in place, as does a network error below.
							if (status) {
								Message msg = new Message();
								msg.what = 1010;
								msg.arg1 = index;
								handler.sendMessage(msg);
							}
							stopProgressDialog();
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						String err = error.getMessage();
						MyLogger.e(TAG, "err : " + err);
						stopProgressDialog();
					}
				});
		AppVarManager.getInstance().getmRequestQueue().add(mRequest);
	}

	private class ImagePagerAdapter extends PagerAdapter {
		/**
		 * Constructed with imgs itself, so mData and imgs are the same list and removals from imgs
		 * show up here.
		 */
		private List<ImageItem> mData;
		private LayoutInflater inflater = getLayoutInflater();

		public ImagePagerAdapter(List<ImageItem> mDatas) {
			this.mData = mDatas;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public void finishUpdate(View container) {

		}

		@Override
		public int getCount() {
			return mData == null ? 0 : mData.size();
		}

		@Override
		public Object instantiateItem(ViewGroup view, final int position) {
			View imageLayout = inflater.inflate(
					R.layout.pageedit_item_pager_image, view, false);
			MyImageView imageView = (MyImageView) imageLayout
					.findViewById(R.id.image);
			final ProgressBar spinner = (ProgressBar) imageLayout
					.findViewById(R.id.loading);
			final ImageView beautify = (ImageView) imageLayout
					.findViewById(R.id.beauti);
			// Tapping the image finishes without calling setResult, unlike back and cancel.
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			// Type 1 items get no edit button.
			if (imgs.get(position).getType() == 1) {
				beautify.setVisibility(View.GONE);
			}
            final int indexPosition = position;
			beautify.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The position is stored in the outer field because the editor's result
					// arrives later in onActivityResult.
					index = indexPosition;
					init_path();
					if (tempFile == null) {
						return;
					}
					PGEditSDK.instance().startEdit(PreviewSelectPhotosActivity.this,
							PGEditActivity.class,imgs.get(index).getImagePath(),
							tempFile.getAbsolutePath());
					// The dialog stays up while the editor runs until onStop dismisses it.
					startProgressDialog();
				}
			});
			measureImageView(imageView);
     		String path ;
     		if(mData.get(position).getType()==1){
     			path=mData.get(position).getImagePath();
     			}
     		else
     			path="file://"+mData.get(position).getImagePath();
     		
			imageView.setImage(path,ImageView.ScaleType.FIT_CENTER,new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							spinner.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							// Each listed failure type maps to a log text; a type not listed
							// leaves message null.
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
							MyLogger.e(TAG, message);
							spinner.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							spinner.setVisibility(View.GONE);
						}
					});

			view.addView(imageLayout, 0);
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key object is its inflated layout, returned from instantiateItem.
			return view.equals(object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

	}

	/**
	 * The image's layout params must be FrameLayout.LayoutParams or the cast throws; with a
	 * 1920-pixel screen height the image is 1536 pixels tall.
	 */
	private void measureImageView(View view) {
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
		lp.width = UIManager.getInstance().getWidth();
		lp.height = UIManager.getInstance().getHeight() * 4 / 5;
		view.setLayoutParams(lp);
	}

	@Override
	protected void onStop() {
		super.onStop();
		stopProgressDialog();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the path is set on the replacement item; the edited photo takes the old one's slot,
		// the shared list is rewritten and the pager returns to that slot.
		if (requestCode == 50016 && resultCode == RESULT_OK) {
			PGEditResult edit = PGEditSDK.instance().handleEditResult(data);
			String resultPhotoPath = edit.getReturnPhotoPath();
		ImageItem item=new ImageItem();	
		item.setImagePath(resultPhotoPath);
		imgs.remove(index);
		imgs.add(index,item );
		Bimp.tempSelectBitmap.clear();
		Bimp.tempSelectBitmap.addAll(imgs);
		adapter = new ImagePagerAdapter(imgs);
		pager.setAdapter(adapter);
		pager.setCurrentItem(index);
		}

		// For editor result codes 1 and 2 the unused output file is removed.
		if ((requestCode == 50016
				&& resultCode == 1)
				&& tempFile != null
				&& tempFile.exists())
			tempFile.delete();

		if ((requestCode == 50016
				&& resultCode == 2)
				&& tempFile != null
				&& tempFile.exists())
			tempFile.delete();
	}

	/**
	 * One dialog is reused until stopProgressDialog clears it; being cancelable lets the user
	 * dismiss it.
	 */
	private void startProgressDialog() {
		if (progressDialog == null) {
			progressDialog = MyProgressDialog.show(mContext);
			progressDialog.setCancelable(true);
		}
		progressDialog.show();
	}

	private void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.cancel();
			progressDialog = null;
		}
	}

}
