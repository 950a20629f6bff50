/*
 * Shows one image full screen, taken from the "Path" intent extra. When a path is given, the image
 * view is first made a square as wide as the screen, then loaded with center-crop while the
 * progress spinner tracks the load. Without a path it shows a built-in placeholder drawable
 * instead. A tap anywhere on the root frame, or the back key, closes the screen.
 */
package cn.rentevo.xiangyo;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.rentevo.xiangyo.common.MyLogger;
import cn.rentevo.xiangyo.common.UIManager;
import cn.rentevo.xiangyo.view.MyImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class ImageShowActivity extends BaseActivity {

	private MyImageView image;
	private String path;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item_pager_image);
		init_view();
	}

	private void init_view() {
		image = (MyImageView) findViewById(R.id.image);

		path = getIntent().getStringExtra("Path");
		final ProgressBar spinner = (ProgressBar) findViewById(R.id.loading);
		FrameLayout fl_all = (FrameLayout) findViewById(R.id.fl_all);
		tintManager.setStatusBarTintResource(R.color.transparent);
		// An empty or missing path skips both the sizing and the listener, so the spinner is never
		// shown for the placeholder.
		if (!TextUtils.isEmpty(path)) {
			measureImageView(image);
			image.setImage(path, ImageView.ScaleType.CENTER_CROP,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							spinner.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							// Stays null if the failure type matches none of the listed cases, and
							// is logged as is.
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
							// The spinner is hidden on failure as well as on success, so it never
							// stays up after a load ends.
							spinner.setVisibility(View.GONE);

						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							spinner.setVisibility(View.GONE);
						}
					});
		} else {
			image.setImage("", ImageView.ScaleType.CENTER,
					R.drawable.login_head2);
		}

		// The click listener is on the whole frame rather than the image, so a tap on the margins
		// also closes the screen.
		fl_all.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * The cast assumes the view sits inside a FrameLayout. Height is copied from width: a
	 * 1080-pixel-wide screen gives a 1080 by 1080 view.
	 */
	private void measureImageView(View view) {
		FrameLayout.LayoutParams mLayoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
		mLayoutParams.width = UIManager.getInstance().getWidth();
		mLayoutParams.height = mLayoutParams.width;
		view.setLayoutParams(mLayoutParams);

	}

}
