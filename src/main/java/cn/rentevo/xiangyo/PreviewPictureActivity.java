/*
 * Shows one image from SelectPicActivity's shared list, chosen by the "position" extra, with a
 * confirm button in the header. Confirming returns RESULT_OK; the back arrow finishes without
 * setting a result.
 */
package cn.rentevo.xiangyo;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rentevo.xiangyo.view.MyImageView;

/**
 * 图片多选—预览一张图片；"确定"以RESULT_OK返回，选图页随之确认
 */
public class PreviewPictureActivity extends BaseActivity implements View.OnClickListener {

	private ImageView head_back;
	private TextView head_title, tv_right;
	private MyImageView image;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview_picture);
		head_back = (ImageView) findViewById(R.id.head_back);
		head_title = (TextView) findViewById(R.id.head_title);
		tv_right = (TextView) findViewById(R.id.tv_right);
		image = (MyImageView) findViewById(R.id.image);
		head_title.setText("预览");
		tv_right.setText("确定");
		tv_right.setVisibility(View.VISIBLE);
		head_back.setOnClickListener(this);
		tv_right.setOnClickListener(this);

		int position = getIntent().getIntExtra("position", 0);
		// An index outside the shared list leaves the image empty instead of throwing.
		if (position >= 0 && position < SelectPicActivity.dataList.size()) {
			image.setImage("file://" + SelectPicActivity.dataList.get(position).getImagePath(),
					ImageView.ScaleType.FIT_CENTER, R.drawable.loading_pic_emty);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_back:
			finish();
			break;
		case R.id.tv_right:
			// No Intent is attached; the caller reads only the result code.
			setResult(RESULT_OK);
			finish();
			break;
		default:
			break;
		}
	}
}
