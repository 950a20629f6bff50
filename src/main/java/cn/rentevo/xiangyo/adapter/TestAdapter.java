/*
 * Shows a list of strings, one per row, in the platform's simple one-line item layout, reusing
 * recycled rows and only setting their text again.
 */
package cn.rentevo.xiangyo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * TestActivity 的列表适配器，每行一段文字
 */
public class TestAdapter extends BaseAdapter {

	private Context mContext;
	private List<String> mDatas;

	public TestAdapter(Context context, List<String> datas) {
		mContext = context;
		mDatas = datas;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with parent but not attached, so the row gets layout parameters from the
			// parent; recycled rows skip this step.
			convertView = LayoutInflater.from(mContext).inflate(
					android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(mDatas.get(position));
		return convertView;
	}
}
