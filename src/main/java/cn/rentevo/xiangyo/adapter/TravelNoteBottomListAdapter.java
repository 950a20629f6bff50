/*
 * Lists a travel note's days, one row per schedule day with its day number and date, and turns a
 * tap into a message to the Handler given at construction. The message carries in arg1 how many
 * schedule items come before the tapped day, summed over all earlier days. setData only swaps the
 * list reference.
 */
package cn.rentevo.xiangyo.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.rentevo.xiangyo.R;
import cn.rentevo.xiangyo.bean.TravelsSchedulesBean;

import java.util.ArrayList;

/**
 * 游记详情—侧滑菜单中的日程（每天一行）
 */
public class TravelNoteBottomListAdapter extends BaseAdapter {

	private Context mContext;
	private Handler mHandler;
	private ArrayList<TravelsSchedulesBean> mData;

	/**
	 * The list stays null until setData is called, and until then getCount returns zero.
	 */
	public TravelNoteBottomListAdapter(Context context, Handler handler) {
		mContext = context;
		mHandler = handler;
	}

	public void setData(ArrayList<TravelsSchedulesBean> data) {
		mData = data;
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_travel_note_bottom, null);
			viewHolder.tv_day = (TextView) convertView.findViewById(R.id.tv_day);
			viewHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		TravelsSchedulesBean day = mData.get(position);
		viewHolder.tv_day.setText(mContext.getString(R.string.in_day, day.getInDays()));
		String date = day.getDate();
		// Keeps only the first ten characters of a longer value, so a 19-character date-time
		// string is cut to ten; shorter or null dates pass through as they are.
		if (date != null && date.length() > 10) {
			date = date.substring(0, 10);
		}
		viewHolder.tv_date.setText(date);
		// A new listener is set each time the row is bound, so a recycled row always reports the
		// position it shows now.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 详情页按页卡在列表中的序号跳转：这一天之前所有天的页卡数
				int index = 0;
				// With days holding 3, null and 2 items, tapping the third day gives 3 + 0 = 3;
				// the first day always gives 0.
				for (int i = 0; i < position; i++) {
					if (mData.get(i).getSchedules_items() != null) {
						index += mData.get(i).getSchedules_items().size();
					}
				}
				// The message's what is 2 and the index travels in arg1.
				Message msg = mHandler.obtainMessage(2);
				msg.arg1 = index;
				mHandler.sendMessage(msg);
			}
		});
		return convertView;
	}

	/**
	 * Holds the day and date text views of one row.
	 */
	public class ViewHolder {
		TextView tv_day;
		TextView tv_date;
	}
}
