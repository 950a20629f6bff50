/*
 * Lists travel tags, each with a tick icon, and lets the user toggle them while capping the
 * selection at three. The constructor counts the tags already checked into total. Tapping either
 * the name or the tick flips the bean's check flag, adjusts total and calls notifyDataSetChanged,
 * so getView redraws every tick from the beans.
 */
package cn.rentevo.xiangyo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rentevo.xiangyo.R;
import cn.rentevo.xiangyo.bean.TravelTag;
import cn.rentevo.xiangyo.utils.ToastUtils;

import java.util.List;

/**
 * 旅行模块—选择标签页面
 * **/
public class TravelTagAdapter extends BaseAdapter{
	/**
	 * The caller's list; selections are written straight into its beans, so the caller reads the
	 * result from the same objects.
	 */
	private List<TravelTag> mData;
    private Context mContext;
    /**
     * Tracks how many beans are checked, as long as flags change only through the click handlers
     * here.
     */
    private int total=0;
    public TravelTagAdapter(Context context,List<TravelTag> data){
    	mData = data;
    	mContext = context;  
    	// Seeds total from existing selections so that preselected tags count toward the cap; for
    	// example, two preselected tags leave room for one more.
    	for(TravelTag tag : data){
    		if(tag.isCheck()){
    			total++;
    		}
    	}
    }
	
	@Override
	public int getCount() {
		return mData == null ? 0:mData.size();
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_travel_tag_layout, null);
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.img_tick = (ImageView) convertView.findViewById(R.id.img_tick);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		// The tick image is chosen from the bean's flag on every bind, which is how a toggle shows
		// up after notifyDataSetChanged.
		if (mData.get(position) != null) {
			if(mData.get(position).isCheck()){
				viewHolder.img_tick.setImageResource(R.drawable.icon_check_hover);
			}else{
				viewHolder.img_tick.setImageResource(R.drawable.icon_check);
			}
			
			viewHolder.tv_name.setText(mData.get(position).getTag());
			// Listeners are recreated on each bind and capture the final position, so a recycled
			// row always acts on the item it currently shows.
			viewHolder.tv_name.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(mData.get(position).isCheck()){
						mData.get(position).setCheck(false);
						total--;
					}else{
						// With three already checked, a tap on an unchecked tag only shows the
						// limit toast and leaves the flags and total unchanged.
						if(total>=3){
							ToastUtils.show(mContext, "最多只能选择三个标签");
						}else{
							mData.get(position).setCheck(true);
							total++;
						}
					}
					notifyDataSetChanged();
				}
			});
			
			// The tick repeats the name's toggle logic exactly, so tapping either view has the
			// same effect.
			viewHolder.img_tick.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(mData.get(position).isCheck()){
						mData.get(position).setCheck(false);
						total--;
					}else{
						if(total>=3){
							ToastUtils.show(mContext, "最多只能选择三个标签");
						}else{
							mData.get(position).setCheck(true);
							total++;
						}
					}
					notifyDataSetChanged();
				}
			});
			
		}
		
		return convertView;
	}

	
	public class ViewHolder{
		TextView tv_name;
		ImageView img_tick;
	}
	
}
