/*
 * Feeds a list view with search history keywords under one header row. getCount adds one row for
 * the header, and getItem and getView shift every later position back by one into mDatas, so row n
 * shows entry n - 1. setData only swaps the list reference the adapter reads.
 */
package cn.rentevo.xiangyo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.rentevo.xiangyo.R;
import cn.rentevo.xiangyo.bean.SearchHistory;
import cn.rentevo.xiangyo.utils.CollectionUtil;

import java.util.List;

/**
 * 搜索历史。第0行是标题“搜索历史”，第position行是mDatas.get(position - 1)，
 * 与SearchActivity中historys.get(position - 1)对应。
 */
public class SerachHostoryAdapter extends BaseAdapter {
	private Context mContext;
	private List<SearchHistory> mDatas;

	public SerachHostoryAdapter(Context context, List<SearchHistory> datas) {
		this.mContext = context;
		this.mDatas = datas;
	}

	public void setData(List<SearchHistory> datas) {
		this.mDatas = datas;
	}

	@Override
	public int getCount() {
		// When CollectionUtil reports the list empty there are no rows at all, header included;
		// otherwise three entries give four rows, positions 0 to 3.
		return CollectionUtil.isEmpty(mDatas) ? 0 : mDatas.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Position 0 is the header and has no data item behind it, so it yields null.
		return position == 0 ? null : mDatas.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Inflation and the findViewById lookup run only for a fresh row; a recycled row brings
		// its holder in its tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_history_layout, null);
			viewHolder.history_content = (TextView) convertView.findViewById(R.id.history_content);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Both branches set the text and the colour, because a recycled row may have been the
		// header or an entry before, and a step left out would keep the old look.
		if (position == 0) {
			viewHolder.history_content.setText(R.string.find_history_title);
			viewHolder.history_content.setTextColor(mContext.getResources().getColor(R.color.find_text_gray));
		} else {
			// Row 1 reads mDatas.get(0), the first history entry.
			viewHolder.history_content.setText(mDatas.get(position - 1).getKeyWord());
			viewHolder.history_content.setTextColor(mContext.getResources().getColor(R.color.find_text_dark));
		}
		return convertView;
	}

	/**
	 * Caches the single text view of a row so rebinding skips findViewById.
	 */
	public class ViewHolder {
		TextView history_content;
	}
}
