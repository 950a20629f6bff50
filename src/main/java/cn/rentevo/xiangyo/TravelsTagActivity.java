/*
 * Shows a checklist of travel tags loaded from the array_travel_tag string array and pre-checks
 * those named in the comma-separated "travel_tag" intent extra. The TravelTag objects in the tags
 * list are the same ones handed to TravelTagAdapter, so onClick reads their check flags when
 * confirming. Confirm returns the checked tags joined by commas in the "TravelTag" extra with
 * RESULT_OK; cancel finishes without setting a result.
 */
package cn.rentevo.xiangyo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.rentevo.xiangyo.adapter.TravelTagAdapter;
import cn.rentevo.xiangyo.bean.TravelTag;
import cn.rentevo.xiangyo.common.MyLogger;

import java.util.ArrayList;
import java.util.List;

public class TravelsTagActivity extends BaseActivity implements View.OnClickListener{
	
	private TravelTagAdapter adapter;
	private TextView tv_cancle,tv_confirm,tv_title;
	private List<TravelTag> tags = new ArrayList<TravelTag>();
	private TravelTag tag;
	private Context context;
	private ListView listView;

	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_travels_tag);
		init_view();
		
	}


	private void init_view() {
		context = this;
		tv_cancle = (TextView) findViewById(R.id.tv_cancle);
		tv_confirm = (TextView) findViewById(R.id.tv_confirm);
		tv_title = (TextView) findViewById(R.id.tv_title);
		listView = (ListView) findViewById(R.id.listView);
		
		
		tv_cancle.setOnClickListener(this);
		tv_confirm.setOnClickListener(this);
		tv_title.setText("旅行标签");
		String[] arrs = getResources().getStringArray(R.array.array_travel_tag);
		// Every tag from the resource starts unchecked, in array order, which is also the order of
		// the returned string.
		for(String s  : arrs){
			tag = new TravelTag();
			tag.setTag(s);
			tag.setCheck(false);
			tags.add(tag);
		}
		Intent intent = getIntent();
		
		String travel_tag = intent.getStringExtra("travel_tag");
		// Matching is exact and case-sensitive: "a,c" against tags [a,b,c] checks a and c, while "
		// c" with a space or an unknown name checks nothing.
		if(!TextUtils.isEmpty(travel_tag)){
			MyLogger.i(TAG, "travel_tag: "+travel_tag);
			String[] travel_tags = travel_tag.split(",");
			for(String s: travel_tags){
				for(TravelTag tagItem: tags){
					if(s.equals(tagItem.getTag())){
						tagItem.setCheck(true);
					}
				}
			}
		}
		adapter = new TravelTagAdapter(context, tags);
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		listView.setAdapter(adapter);
		
		
	} 

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cancle:
			finish();
			break;
			
		case R.id.tv_confirm:
			StringBuffer sb = new StringBuffer();
			for(TravelTag tag : tags){
				if(tag.isCheck()){
					sb.append(tag.getTag()+",");
				}
			}
			String value = "";
			// The trailing comma is dropped, so checked a and c give "a,c," and then "a,c"; with
			// nothing checked the result is an empty string.
			if(!TextUtils.isEmpty(sb.toString()))
				value = sb.toString().substring(0, sb.length()-1);
			Intent intent = new Intent();
			intent.putExtra("TravelTag", value);
			setResult(RESULT_OK, intent);
			finish();
			break;

		default:
			break;
		}
	}



}
