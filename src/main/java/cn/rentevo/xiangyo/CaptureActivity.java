package cn.rentevo.xiangyo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rentevo.xiangyo.common.MyLogger;
import cn.rentevo.xiangyo.utils.ToastUtils;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫一扫：识别他人名片上的二维码。
 * The camera is a device, so the frame to decode is a picture handed in the way a camera frame
 * would be: an image Uri (or file path) in the starting Intent's data, or else the picture named
 * by the system property "xiangyo.camera.frame". A card made by MyCodeImageActivity opens that
 * person's UserCenterActivity; the decoded text is also returned as the "result" extra.
 */
public class CaptureActivity extends BaseActivity implements View.OnClickListener {

	/** MyCodeImageActivity puts this address, followed by the user id, into a person's card. */
	private static final String USER_CARD_PREFIX = "http://www.travelapp.example/user/index/";

	private ImageView head_back;
	private TextView head_title, tv_capture_result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		head_back = (ImageView) findViewById(R.id.head_back);
		head_title = (TextView) findViewById(R.id.head_title);
		tv_capture_result = (TextView) findViewById(R.id.tv_capture_result);
		head_back.setOnClickListener(this);
		head_title.setText("扫一扫");

		Bitmap frame = loadFrame();
		if (frame == null) {
			tv_capture_result.setText("将二维码放入框内，即可自动扫描");
			return;
		}
		String text = decode(frame);
		if (TextUtils.isEmpty(text)) {
			tv_capture_result.setText("未发现二维码");
			ToastUtils.show(this, "未发现二维码");
			return;
		}
		handleDecode(text);
	}

	/** 读取交给“相机”的一帧图片 */
	private Bitmap loadFrame() {
		Uri uri = getIntent().getData();
		if (uri == null) {
			String path = System.getProperty("xiangyo.camera.frame");
			if (TextUtils.isEmpty(path)) {
				return null;
			}
			uri = Uri.parse(path);
		}
		try {
			InputStream in = uri.getScheme() == null ? new FileInputStream(uri.getPath())
					: getContentResolver().openInputStream(uri);
			try {
				// buffered: the picture is read as a stream, not through the file's descriptor
				return BitmapFactory.decodeStream(new BufferedInputStream(in));
			} finally {
				in.close();
			}
		} catch (Exception e) {
			MyLogger.e(TAG, "frame: " + e.getMessage());
			return null;
		}
	}

	/** 用ZXing识别图片中的二维码，识别不到时返回null */
	private String decode(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		try {
			Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
			return result.getText();
		} catch (NotFoundException e) {
			return null;
		}
	}

	private void handleDecode(String text) {
		MyLogger.i(TAG, "decode: " + text);
		Intent data = new Intent();
		data.putExtra("result", text);
		setResult(Activity.RESULT_OK, data);
		if (text.startsWith(USER_CARD_PREFIX) && text.length() > USER_CARD_PREFIX.length()) {
			Intent intent = new Intent();
			intent.setClass(this, UserCenterActivity.class);
			intent.putExtra("userId", text.substring(USER_CARD_PREFIX.length()));
			startActivity(intent);
			finish();
		} else {
			tv_capture_result.setText(text);
		}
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
}
