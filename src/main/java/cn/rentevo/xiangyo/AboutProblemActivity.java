/*
 * Shows fixed text answering common questions under a titled header; the header's back arrow is
 * its only control and closes the screen.
 */
package cn.rentevo.xiangyo;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 关于享游中的常见问题，纯文字页面
 */
public class AboutProblemActivity extends BaseActivity implements View.OnClickListener {

	private ImageView head_back;
	private TextView head_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_problem);

		head_back = (ImageView) findViewById(R.id.head_back);
		head_title = (TextView) findViewById(R.id.head_title);
		head_back.setOnClickListener(this);
		head_title.setText(R.string.about_problem);
	}

	@Override
	public void onClick(View v) {
		// Only the back arrow is registered with this listener, so every other id falls through to
		// the empty default.
		switch (v.getId()) {
		case R.id.head_back:
			finish();
			break;
		default:
			break;
		}
	}
}
