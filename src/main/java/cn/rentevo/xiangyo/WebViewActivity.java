/*
 * Shows a web page whose address comes from the "web_url" intent extra in a MyWebView under a
 * fixed title; the back button finishes the activity.
 */
package cn.rentevo.xiangyo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.rentevo.xiangyo.view.MyWebView;

public class WebViewActivity extends BaseActivity implements View.OnClickListener{
	private MyWebView webview;
    private String url;
    private TextView ty_title_tv, title_back_btn;
    private Activity mContext;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		init_view();
	}

	private void init_view() {
		mContext = this;
		webview = (MyWebView) findViewById(R.id.webview);
		ty_title_tv = (TextView) findViewById(R.id.ty_title_tv);
		title_back_btn = (TextView) findViewById(R.id.title_back_btn);
		ty_title_tv.setText("活动");
		title_back_btn.setOnClickListener(this);
		// Built-in zoom controls are turned off, so the page shows no zoom buttons.
		webview.getSettings().setBuiltInZoomControls(Boolean.FALSE);
		Intent intent = getIntent();
		url = intent.getStringExtra("web_url");	
		// Without a URL nothing is loaded and the web view keeps the visibility set by the layout.
		if(!TextUtils.isEmpty(url)){
			webview.setVisibility(View.VISIBLE);
			webview.loadUrl(url);
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_btn:
			finish();
			break;

		default:
			break;
		}
		
	}

}
