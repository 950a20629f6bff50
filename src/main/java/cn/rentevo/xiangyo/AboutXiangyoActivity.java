/*
 * Shows the app's about screen: a header title, a version line built from Utils.getAPKVersion, a
 * build line from Utils.getVersionCode, and three tappable rows. The activity is its own click
 * listener and routes each tap by view id. Back closes the screen. Two rows open the function and
 * common-question screens. The store row asks the system to show this package's store listing.
 */
package cn.rentevo.xiangyo;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rentevo.xiangyo.utils.Utils;

public class AboutXiangyoActivity extends BaseActivity implements
		View.OnClickListener
{

	private BaseActivity mContext;
	private ImageView head_back;
	private TextView head_title;
	private TextView tv_version, tv_version_code;
	private LinearLayout function_layout, common_layout;
	private LinearLayout ll_appstore;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_xiangyo);

		init_View();
	}

	private void init_View()
	{

		this.mContext = this;
		head_back = (ImageView) findViewById(R.id.head_back);
		head_title = (TextView) findViewById(R.id.head_title);
		tv_version = (TextView) findViewById(R.id.tv_version);
		tv_version_code = (TextView) findViewById(R.id.tv_version_code);
		function_layout = (LinearLayout) findViewById(R.id.function_linearLayout);
		common_layout = (LinearLayout) findViewById(R.id.common_linearLayout);
		ll_appstore = (LinearLayout) findViewById(R.id.ll_appstore);

		// All four views share this one listener, so a new clickable row also needs its id handled
		// in onClick's switch.
		head_back.setOnClickListener(this);
		function_layout.setOnClickListener(this);
		common_layout.setOnClickListener(this);
		ll_appstore.setOnClickListener(this);

		head_title.setText(R.string.about_xiangyo);
		tv_version.setText("享游V" + Utils.getAPKVersion(this));
		tv_version_code.setText("(build" + Utils.getVersionCode(mContext) + ")");
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.head_back:
			finish();
			break;
		case R.id.function_linearLayout:
			Utils.startActivity(this, AboutFunctionActivity.class);
			break;
		case R.id.common_linearLayout:
			Utils.startActivity(this, AboutProblemActivity.class);
			break;
		case R.id.ll_appstore:
			// The market: scheme with this app's own package name is resolved by whichever
			// installed app handles such links. NEW_TASK opens that app in a task of its own.
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// When no app can handle market: links, the exception is caught and nothing happens.
			// The tap then has no visible effect and this screen stays open.
			try
			{
				startActivity(intent);
			}
			catch (ActivityNotFoundException e)
			{
				// No application on this device can show the store listing.
			}
			break;
		default:
			break;
		}
	}

}
