/*
 * Drives a user center list whose first row is a profile header and whose other rows use a travels
 * item layout. setData must be called before the list draws: it supplies the statistics, the row
 * count and a Handler, and reads the login info from AppVarManager, and binding the header reads
 * the statistics and the login info. getView picks one of two layouts by position and caches views
 * in a HeadHolder or a TabHolder stored as the row's tag. Only the header receives data, namely
 * nickname, signature, fan and follow counts and portrait. The header's RadioGroup listener swaps
 * the group's background and posts a numbered empty message to the Handler, leaving the tab switch
 * itself to whoever owns that Handler.
 */
package cn.rentevo.xiangyo.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.rentevo.xiangyo.R;
import cn.rentevo.xiangyo.bean.LoginInfo;
import cn.rentevo.xiangyo.bean.UserStatisticsBean;
import cn.rentevo.xiangyo.common.AppVarManager;
import cn.rentevo.xiangyo.common.UIManager;
import cn.rentevo.xiangyo.view.MyImageView;

public class UserCenterFragmentAdapter extends BaseAdapter {
	private static final String TAG = "UserCenterFragmentAdapter";
	
    /**
     * View type values must lie from 0 up to getViewTypeCount() minus 1. These are 0 and 1 against
     * a count of 2, which lets the ListView recycle each layout separately.
     */
    private static final int TAB_VIEW = 0;
    private static final int HEAD_VIEW = 1;
	private static final int VIEW_TYPE_COUNT = 2;//头部与列表项两种布局
	
	private Context mContext;
	/**
	 * The row count includes the header; it stays 0 until setData runs, so an unfilled adapter
	 * shows nothing.
	 */
	private int count = 0;
	private UserStatisticsBean userStatistics;
	private LoginInfo loginInfo;
	private Handler handler;
	
	public UserCenterFragmentAdapter(Context context) {
		mContext = context;
	}
	
	/**
	 * Stores the values but does not call notifyDataSetChanged, so the caller must do that for the
	 * list to redraw.
	 */
	public void setData(UserStatisticsBean userStatistics,int count,Handler handler){
		this.userStatistics = userStatistics;
		this.count = count;
		this.handler = handler;
		// Login info is read once here, so later profile changes appear only after the next
		// setData call.
		loginInfo = AppVarManager.getInstance().getLoginInfo();
	}
	
	@Override
	public int getItemViewType(int position) {
		
		// Only position 0 is the header; every other position uses the travels layout.
		if (position == 0) {
			return HEAD_VIEW;
		} else {
			return TAB_VIEW;
		}
	}
	
	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}
	

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TabHolder tabHolder = null;
		HeadHolder headHolder = null;
		// Computed once and used to choose both the layout to inflate and the holder type to cast.
		// Because the ListView recycles views per type, a header convertView always carries a
		// HeadHolder.
		int type = getItemViewType(position);
		if (convertView == null) {
			if (type == HEAD_VIEW) {
				headHolder = new HeadHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_usercenter_head, null);
				headHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
				headHolder.tv_fans = (TextView) convertView.findViewById(R.id.tv_fans);
				headHolder.tv_find_friend = (TextView) convertView.findViewById(R.id.tv_find_friend);
				headHolder.tv_follow = (TextView) convertView.findViewById(R.id.tv_follow);
				headHolder.tv_signature = (TextView) convertView.findViewById(R.id.tv_signature);
				headHolder.tabs = (RadioGroup) convertView.findViewById(R.id.tabs);
				headHolder.iv_icon = (MyImageView)convertView.findViewById(R.id.iv_icon);
				headHolder.rl_head = (RelativeLayout) convertView.findViewById(R.id.rl_head);
				convertView.setTag(headHolder);
			} else {
				tabHolder = new TabHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_mycenter_travels_fragment_layout, null);
				tabHolder.travels_imgView = (MyImageView) convertView.findViewById(R.id.mycenter_travels_imageView);
				tabHolder.iv_friend01 = (MyImageView) convertView.findViewById(R.id.iv_friend01);
				tabHolder.iv_friend02 = (MyImageView) convertView.findViewById(R.id.iv_friend02);
				tabHolder.iv_friend03 = (MyImageView) convertView.findViewById(R.id.iv_friend03);
				tabHolder.travels_portrait_imgView = (MyImageView) convertView.findViewById(R.id.travels_portrait_image);
				tabHolder.travels_title = (TextView) convertView.findViewById(R.id.tv_travels_title);
				tabHolder.travels_visitCount = (TextView) convertView.findViewById(R.id.tv_mycenter_travels_visitCound);
				tabHolder.travels_collectCount = (TextView) convertView.findViewById(R.id.tv_mycenter_travels_collectCound);
				tabHolder.travels_days = (TextView) convertView.findViewById(R.id.tv_travelsDays);
				tabHolder.ll_patient = (LinearLayout) convertView.findViewById(R.id.ll_patient);
				tabHolder.iv_download = (ImageView) convertView.findViewById(R.id.iv_download);
				tabHolder.ll_travels_download = (RelativeLayout) convertView.findViewById(R.id.ll_travels_download);
				convertView.setTag(tabHolder);
			}

		} else {
			if (type == HEAD_VIEW) {
				headHolder = (HeadHolder) convertView.getTag();
			} else {
				tabHolder = (TabHolder) convertView.getTag();
			}
		}

		// Only the header row is filled with data; other rows return their layout as inflated.
		if (type == HEAD_VIEW) {
			headHolder.tv_title.setText(loginInfo.getNickName());
			// The signature and the counts are passed as format arguments to string resources
			// rather than set directly.
			headHolder.tv_signature.setText(mContext.getString(R.string.my_sing,loginInfo.getSignature()));
			headHolder.tv_fans.setText(mContext.getString(R.string.fans_num,userStatistics.getFansCount()));
			headHolder.tv_follow.setText(mContext.getString(R.string.fans_num,userStatistics.getFollowCount()));
			headHolder.iv_icon.setImage(loginInfo.getPortrait(), R.drawable.login_head1);
			// A new listener replaces the previous one on every bind and is tied to this row's
			// RadioGroup.
			headHolder.tabs.setOnCheckedChangeListener(new MyOnCheckedChangeListener(headHolder.tabs));
		}

		return convertView;
	}
	
	private void measureHeadView(View view) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
		params.width = UIManager.getInstance().getWidth();
		params.height = params.width * 180 / 480;
		view.setLayoutParams(params);
	}
	
	/**
	 * Caches the header's views; the listener also needs the RadioGroup so it can restyle it.
	 */
	private class HeadHolder {
		MyImageView iv_icon;//头像
		TextView tv_title;//标题
		TextView tv_find_friend;//查找好友
		TextView tv_fans;//粉丝数
		TextView tv_follow;//关注数
		TextView tv_signature;//个性签名
		RadioGroup tabs;
		RelativeLayout rl_head;
	}
	
	
	/**
	 * Caches the views of a travels row, found when that layout is inflated.
	 */
	public class TabHolder{
		private MyImageView travels_imgView,iv_friend01,iv_friend02,iv_friend03;
		//旅行月发起者头像
		private MyImageView travels_portrait_imgView;
		//旅行标题
		private TextView travels_title;
		//周围被访问次数，收藏次数，行程天数计数
		private TextView travels_visitCount;
		private TextView travels_collectCount;
		private TextView travels_days;
		//正在进行中
		private LinearLayout ll_patient;
		//离线下载动画
		private RelativeLayout ll_travels_download;
		private ImageView iv_download;
	}
	
	
	/**
	 * Keeps the RadioGroup so a tab change can restyle its background, and uses the Handler from
	 * setData to report which tab was picked.
	 */
	class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {  
		private RadioGroup tabs;
		public MyOnCheckedChangeListener(RadioGroup tabs) {
			this.tabs = tabs;
		}
        @Override  
        public void onCheckedChanged(RadioGroup group, int checkedId) {  
           // Each known button id maps to one background drawable and one message code, 1001, 1002
           // or 1003. Any other id changes nothing and sends no message.
           switch(checkedId){
           case R.id.rb_success:
        	   tabs.setBackgroundResource(R.drawable.tab_1);
        	   handler.sendEmptyMessage(1001);
        	   break;
           case R.id.rb_travels:
        	   tabs.setBackgroundResource(R.drawable.tab_2);
        	   handler.sendEmptyMessage(1002);
        	   break;
           case R.id.rb_photos:
        	   tabs.setBackgroundResource(R.drawable.tab_3);
        	   handler.sendEmptyMessage(1003);
	           break;
	      }
        }  
   }  
}
