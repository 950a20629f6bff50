/*
 * Feeds a list that mixes two kinds of rows: carousel rows, each a ViewPager of recommendation
 * pages with a row of dot indicators, and travel-note rows showing a cover, author, friend
 * avatars, counters and a download button. The four-argument setData supplies both data lists plus
 * two position lists, and getView uses indexOf on those lists to turn a list position into an
 * index in the matching data list. setData also builds one dot list per carousel, which the page
 * listeners restyle. A download click checks the saved login and the network type, then either
 * sends a collect request through Volley or marks the note as downloading and sends a local
 * broadcast.
 */
package cn.rentevo.xiangyo.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.rentevo.xiangyo.CheckMobileActivity;
import cn.rentevo.xiangyo.R;
import cn.rentevo.xiangyo.TabActivity;
import cn.rentevo.xiangyo.TabCityActivity;
import cn.rentevo.xiangyo.UserCenterActivity;
import cn.rentevo.xiangyo.bean.Authoritys;
import cn.rentevo.xiangyo.bean.LoginInfo;
import cn.rentevo.xiangyo.bean.ProvincesTravelsBean;
import cn.rentevo.xiangyo.bean.RecommendData;
import cn.rentevo.xiangyo.common.AppVarManager;
import cn.rentevo.xiangyo.common.MyLogger;
import cn.rentevo.xiangyo.common.UIManager;
import cn.rentevo.xiangyo.params.ComParams;
import cn.rentevo.xiangyo.request.HttpActions;
import cn.rentevo.xiangyo.utils.CollectionUtil;
import cn.rentevo.xiangyo.utils.NetWorkUtil;
import cn.rentevo.xiangyo.utils.ToastUtils;
import cn.rentevo.xiangyo.utils.Utils;
import cn.rentevo.xiangyo.view.MyCircleImageView;
import cn.rentevo.xiangyo.view.MyImageView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FindHotFragmentAdapter extends BaseAdapter {
	
	/**
	 * One inner list of pages per carousel row; its order must match recommendIndexs and the dot
	 * lists built in setData.
	 */
	private List<List<RecommendData>> mRecommendDatas = new ArrayList<List<RecommendData>>();
	private List<ProvincesTravelsBean> mDatas = new ArrayList<ProvincesTravelsBean>();
	/**
	 * List positions that show a carousel; getItemViewType checks this list, so each position
	 * should appear in exactly one of the two index lists.
	 */
	private List<Integer> recommendIndexs = new ArrayList<Integer>();
	/**
	 * List positions that show a note; the place of a position in this list is its index in
	 * mDatas, e.g. noteIndexs [0, 2, 3] maps position 2 to mDatas.get(1).
	 */
	private List<Integer> noteIndexs = new ArrayList<Integer>();
	
	private LayoutInflater inflater;
	private Context mContext;
	/**
	 * The most recent collect request is kept so that a new one can cancel it first.
	 */
	private JsonObjectRequest mRequest;
	private LoginInfo loginInfo;
	/**
	 * Overwritten on every note bind, so it only holds the authors of the last bound row.
	 */
	private List<Authoritys> authoritys;
	
	 /**
	  * ListView needs each value from getItemViewType to lie from 0 up to, but not including,
	  * getViewTypeCount, so the two types are 0 and 1 and the count is 2.
	  */
	 private static final int NOTE_VIEW = 0, RECOMMEND_VIEW = 1, VIEW_TYPE_COUNT = 2;  
	 
	 /**
	  * Bottom drawable for notes that are not completed; it is loaded once and reused by every
	  * row.
	  */
	 private Drawable runImg;
	 
	 /**
	  * Scratch list used only while setData builds one carousel's dots, before it is stored in
	  * dots.
	  */
	 private List<View> dot;//用来存放轮播图的圆点
	 private List<List<View>> dots = new ArrayList<List<View>>();//用来存放轮播图的圆点组合
	
	 /**
	  * The drawable is given bounds here because setCompoundDrawables draws a drawable with its
	  * existing bounds, and without bounds the runner icon would not show.
	  */
	 public FindHotFragmentAdapter(Context mContext) {
		this.mContext = mContext;
		runImg = this.mContext.getResources().getDrawable(R.drawable.icon_runner);
		runImg.setBounds(0, 0, runImg.getMinimumWidth(), runImg.getMinimumHeight());
	}
	
	@Override      
	 public int getItemViewType(int position) {  
      // Any position not found in recommendIndexs is treated as a note row.
      return recommendIndexs.contains(position) ? RECOMMEND_VIEW : NOTE_VIEW;  
	}  
	
	@Override      
	public int getViewTypeCount() {  
	     return VIEW_TYPE_COUNT;  
	}  
	
	@Override
	public int getCount() {
		// The total row count assumes the two index lists together cover positions 0 to count
		// minus 1.
		return mRecommendDatas.size() + mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than a data object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams") @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Only the holder that matches the row type is filled in below; the other one stays null.
		NoteHolder noteHolder = null;
		LinkHolder mHolder = null;
		int type = getItemViewType(position);
		// A recycled convertView always comes from a row of the same type, because two view types
		// are declared, so its tag can be cast by type.
		if(null == convertView) {	
			inflater = LayoutInflater.from(mContext);
			if(type == NOTE_VIEW) {
				convertView = inflater.inflate(R.layout.item_travels_fragment_layout, null);
				noteHolder = new NoteHolder();
				noteHolder.travels_imgView = (MyImageView) convertView.findViewById(R.id.travels_imageView);
				noteHolder.travels_head_imgView = (MyCircleImageView) convertView.findViewById(R.id.travels_head_image);
				noteHolder.travels_head_friend01 = (MyCircleImageView) convertView.findViewById(R.id.travels_head_friend01);
				noteHolder.travels_head_friend02 = (MyCircleImageView) convertView.findViewById(R.id.travels_head_friend02);
				noteHolder.travels_head_friend03 = (MyCircleImageView) convertView.findViewById(R.id.travels_head_friend03);
				noteHolder.travels_download = (ImageView) convertView.findViewById(R.id.travels_download);
				noteHolder.travels_title = (TextView) convertView.findViewById(R.id.tv_travels_title);
				noteHolder.travels_visitCount = (TextView) convertView.findViewById(R.id.tv_travels_visitCound);
				noteHolder.travels_likeCount = (TextView) convertView.findViewById(R.id.tv_travels_collectCound);
				noteHolder.travels_days = (TextView) convertView.findViewById(R.id.tv_travelsDays);
				noteHolder.ll_travels_download = (RelativeLayout) convertView.findViewById(R.id.ll_travels_download);
				noteHolder.fl_all = (FrameLayout) convertView.findViewById(R.id.fl_all);
				noteHolder.loading = (ProgressBar) convertView.findViewById(R.id.loading);
				convertView.setTag(noteHolder);
			} else {
				convertView = inflater.inflate(R.layout.item_viewpage_layout, null);
				mHolder = new LinkHolder();
				mHolder.lldot = (LinearLayout) convertView.findViewById(R.id.lldot);
				mHolder.viewPager = (ViewPager)convertView.findViewById(R.id.viewpager);
				convertView.setTag(mHolder);
			}
		}	else {
            if(type == NOTE_VIEW) {
                noteHolder = (NoteHolder) convertView.getTag();  
            } else {  
                mHolder = (LinkHolder) convertView.getTag();  
            } 
        }	
		
		int index;
		if(type == NOTE_VIEW) {
			// Turns the list position into an index in mDatas or mRecommendDatas; a position
			// missing from the list gives -1.
			index = noteIndexs.indexOf(position);
		} else {
			index = recommendIndexs.indexOf(position);
		}
		
		if(type == RECOMMEND_VIEW) {
			// Both sizes are derived from the screen width, so they must be set on every bind.
			measureImageView_ll(mHolder.lldot);
			measureImageView_rl(mHolder.viewPager);
			
			mHolder.lldot.setVisibility(View.VISIBLE);
			// The dots from whichever carousel last used this recycled row are removed before this
			// carousel's dots are added.
			mHolder.lldot.removeAllViews();
			for(int i = 0; i < mRecommendDatas.get(index).size(); i++) {
				// A View can have only one parent, and addView() throws if it already has one.
				// Each dot is detached from any earlier container before it is added here.
				if(dots.get(index).get(i).getParent() != null) {
					((ViewGroup) dots.get(index).get(i).getParent()).removeView(dots.get(index).get(i));
				}
				mHolder.lldot.addView(dots.get(index).get(i));
			}
			// A new pager adapter and listener are attached on each bind, so a recycled row always
			// shows this index's pages.
			mHolder.viewPager.setAdapter(new GuideAdapter(mContext, mRecommendDatas.get(index), 
					new MyOnPageClickListener(index)));
			mHolder.viewPager.setOnPageChangeListener(new MyOnPageChangeListener(index));
			// The new pager adapter starts on page 0, so the dots are reset to match; an empty
			// carousel has no dot 0 to select.
			if(!dots.get(index).isEmpty()) {
				new MyOnPageChangeListener(index).onPageSelected(0);
			}
			return convertView;
		} 
		
		// With an empty cover URL no loading listener is passed, so the progress bar keeps
		// whatever state the recycled row had.
		if(TextUtils.isEmpty(mDatas.get(index).getCoverPhoto())) {
			noteHolder.travels_imgView.setImage(mDatas.get(index).getCoverPhoto(), 
					ImageView.ScaleType.CENTER_CROP, R.drawable.loading_pic_emty);
		} else {
			noteHolder.travels_imgView.setImage(mDatas.get(index).getCoverPhoto(), 
					ImageView.ScaleType.CENTER_CROP, R.drawable.loading_pic_emty, new MySimpleImageLoadingListener(noteHolder.loading));
		}
		noteHolder.travels_head_imgView.setImage(mDatas.get(index).getPortrait())	;
		noteHolder.travels_title.setText(mDatas.get(index).getTitle());
		noteHolder.travels_visitCount.setText(mDatas.get(index).getVisitCount());
		noteHolder.travels_likeCount.setText(mDatas.get(index).getLikeCount());	
		
		// A note counts as completed only when the flag is exactly "1"; it then shows the day
		// count and clears the runner icon, otherwise it shows no text and the runner icon below.
		if (mDatas.get(index).getIsCompleted().equals("1")) {
			noteHolder.travels_days.setText(mDatas.get(index).getScheduleDays());
			noteHolder.travels_days.setCompoundDrawables(null, null, null, null);
		} else {
			noteHolder.travels_days.setText("");
			noteHolder.travels_days.setCompoundDrawables(null, null, null, runImg);

		}
		
		authoritys = mDatas.get(index).getAuthoritys();
		// One friend shows only the first avatar, two show two, and three or more show the first
		// three; for example five authorities show avatars 0, 1 and 2 and ignore the rest.
		if(!CollectionUtil.isEmpty(authoritys)) {
			if(authoritys.size() == 1) {
				noteHolder.travels_head_friend01.setVisibility(View.VISIBLE);
				noteHolder.travels_head_friend02.setVisibility(View.GONE);
				noteHolder.travels_head_friend03.setVisibility(View.GONE);
				noteHolder.travels_head_friend01.setImage(authoritys.get(0).getPortrait());
				noteHolder.travels_head_friend01.setOnClickListener(new MyFriendIconOnclick(authoritys.get(0).getUserId()));
			} else if(authoritys.size() == 2) {
				noteHolder.travels_head_friend01.setVisibility(View.VISIBLE);
				noteHolder.travels_head_friend02.setVisibility(View.VISIBLE);
				noteHolder.travels_head_friend03.setVisibility(View.GONE);
				noteHolder.travels_head_friend01.setImage(authoritys.get(0).getPortrait());
				noteHolder.travels_head_friend02.setImage(authoritys.get(1).getPortrait());
				noteHolder.travels_head_friend01.setOnClickListener(new MyFriendIconOnclick(authoritys.get(0).getUserId()));
				noteHolder.travels_head_friend02.setOnClickListener(new MyFriendIconOnclick(authoritys.get(1).getUserId()));
			} else {
				noteHolder.travels_head_friend01.setVisibility(View.VISIBLE);
				noteHolder.travels_head_friend02.setVisibility(View.VISIBLE);
				noteHolder.travels_head_friend03.setVisibility(View.VISIBLE);
				noteHolder.travels_head_friend01.setImage(authoritys.get(0).getPortrait());
				noteHolder.travels_head_friend02.setImage(authoritys.get(1).getPortrait());
				noteHolder.travels_head_friend03.setImage(authoritys.get(2).getPortrait());
				noteHolder.travels_head_friend01.setOnClickListener(new MyFriendIconOnclick(authoritys.get(0).getUserId()));
				noteHolder.travels_head_friend02.setOnClickListener(new MyFriendIconOnclick(authoritys.get(1).getUserId()));
				noteHolder.travels_head_friend03.setOnClickListener(new MyFriendIconOnclick(authoritys.get(2).getUserId()));
			}
		} else {
			// A null or empty authority list hides all three avatars, which clears any avatars
			// left from a recycled row.
			noteHolder.travels_head_friend01.setVisibility(View.GONE);
			noteHolder.travels_head_friend02.setVisibility(View.GONE);
			noteHolder.travels_head_friend03.setVisibility(View.GONE);
		}
		
		// 下载状态: 0 未下载, 1 下载中, 2 已下载
		if(mDatas.get(index).getIsDownload() == 2) {
			// A recycled row may still hold the running download animation, so it is stopped
			// before the background is replaced.
			if(noteHolder.travels_download.getBackground() instanceof AnimationDrawable) {
				((AnimationDrawable) noteHolder.travels_download.getBackground()).stop();
			}
			noteHolder.travels_download.setBackgroundResource(R.drawable.offline_finish_green);
			// Finished downloads disable the download area so it cannot be clicked again.
			noteHolder.ll_travels_download.setEnabled(false);	
		} else if(mDatas.get(index).getIsDownload() == 0) {
			if(noteHolder.travels_download.getBackground() instanceof AnimationDrawable) {
				((AnimationDrawable) noteHolder.travels_download.getBackground()).stop();
			}
			noteHolder.travels_download.setBackgroundResource(R.drawable.offline_download_green);
			noteHolder.ll_travels_download.setEnabled(true);	
		} else if(mDatas.get(index).getIsDownload() == 1) {
			// The area is disabled while downloading; start is called only if the animation is not
			// already running, so rebinding does not restart it.
			noteHolder.ll_travels_download.setEnabled(false);	
			noteHolder.travels_download.setBackgroundResource(R.anim.download_progress_blue);
			// The background set just above must be an animation-list, or this cast fails. The
			// stop() calls in the other branches act on the row's own background.
			AnimationDrawable animationDrawable = (AnimationDrawable)noteHolder.travels_download.getBackground();
			if(!animationDrawable.isRunning()) {
				animationDrawable.start();
			}
		} 
		
		// Listeners are set again on each bind because a recycled row still holds the listeners of
		// its previous position.
		noteHolder.travels_head_imgView.setOnClickListener(new MyUserOnclick(index));
		noteHolder.ll_travels_download.setOnClickListener(new MyDownloadOnclick(index));
		
		// Resizes the cover to the 350 by 220 ratio on every bind.
		measureImageView(noteHolder.travels_imgView);
		return convertView;
	}
	
	/*
	 * 根据比例调整imgView的大小
	 */
	private void measureImageView(View view) {
		// The view must sit inside a FrameLayout or this cast fails. Multiplying before dividing
		// keeps integer precision: a width of 700 gives 700 * 220 / 350 = 440.
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
		lp.width = UIManager.getInstance().getWidth();
		lp.height = lp.width * 220 / 350;
		view.setLayoutParams(lp);
	}
	
	private void measureImageView_rl(View view) {
		// Carousel pager height at a 350 by 180 ratio, for example width 700 gives 360; the parent
		// must be a RelativeLayout.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
		lp.width = UIManager.getInstance().getWidth();
		lp.height = lp.width * 180 / 350;
		view.setLayoutParams(lp);
	}
	
	private void measureImageView_ll(View view) {
		// Dot strip height at a 350 by 30 ratio, for example width 700 gives 60; this also casts
		// to RelativeLayout parameters.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
		lp.width = UIManager.getInstance().getWidth();
		lp.height = lp.width * 30 / 350;
		view.setLayoutParams(lp);
	}
	
	/**
	 * Replaces only the note list; the index lists, carousel data and dots stay as they are, so
	 * noteIndexs must still point at valid entries in the new list.
	 */
	public void setData(List<ProvincesTravelsBean> mDatas) {
		this.mDatas = mDatas;
	}
	
	/**
	 * The lists are stored as given, not copied, so later changes by the caller show up in the
	 * adapter after notifyDataSetChanged.
	 */
	public void setData(List<List<RecommendData>> mRecommendDatas, List<ProvincesTravelsBean> mDatas, List<Integer> recommendIndexs, List<Integer> noteIndexs) {
		this.mRecommendDatas = mRecommendDatas;
		this.mDatas = mDatas;
		this.recommendIndexs = recommendIndexs;
		this.noteIndexs = noteIndexs;
		
		// Dots are rebuilt from scratch so dots.get(i) always matches mRecommendDatas.get(i), with
		// one 20 by 20 pixel dot per page, 10 pixels apart on each side.
		dots.clear();
		for(int i = 0; i < mRecommendDatas.size(); i++) {
			dot = new ArrayList<View>();
			for(int j = 0; j < mRecommendDatas.get(i).size(); j++) {
				ImageView image = new ImageView(mContext);
				LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(20, 20);
				lp1.setMargins(10, 0, 10, 0);
				image.setLayoutParams(lp1);
				// Only the first dot starts as selected, matching page 0.
				if(j == 0) {
					image.setBackgroundResource(R.drawable.icon_tab_on);   //设置第一个轮播点圆点为选中状态 
				} else {
					image.setBackgroundResource(R.drawable.icon_tab_normal);
				}
				dot.add(image);
			}
			dots.add(dot);
		}
	}
	
	/**
	 * Keeps the dot strip of one carousel, chosen by index, in step with its current page; the
	 * other callbacks do nothing.
	 */
	class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		private int index;
		
		public MyOnPageChangeListener(int index) {
			this.index = index;
		}
		
		@Override
		public void onPageScrollStateChanged(int state) {

		}
		
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
			
		}
		@Override
		public void onPageSelected(int position) {
			// All dots are set to normal first, so exactly one dot ends up selected; position must
			// be less than the number of dots.
			for(int i = 0; i < dots.get(index).size(); i++) {
				dots.get(index).get(i).setBackgroundResource(R.drawable.icon_tab_normal);   //先将所有的圆点设为未选中状态 
			}
			dots.get(index).get(position).setBackgroundResource(R.drawable.icon_tab_on);   //再将选中的圆点设为选中状态  
		}
	}
	
	/**
	 * Page clicks open a fixed destination per page: page 0 does nothing, pages 1 and 2 each have
	 * their own target, and every later page shares the third target.
	 */
	class MyOnPageClickListener implements GuideAdapter.OnPageClickListener {
		private int num;
		
		public MyOnPageClickListener(int num) {
			this.num = num;
		}
		
		@Override
		public void onClick(int position, View v) {
			if(position == 0) {
				
			} else {
				Intent i = new Intent();
				if(position == 1) {
					i.setClass(mContext, TabCityActivity.class);
					i.putExtra("cityId", "348");
					i.putExtra("cityName", "成都");
					// Each branch sets a different global flag in AppVarManager before the
					// activity starts, 1 for the city screens and 0 for the province screen.
					AppVarManager.getInstance().setFlag(1);
				} else if (position == 2) {
					i.setClass(mContext, TabActivity.class);
					i.putExtra("provincesId", "25");
					i.putExtra("provincesName", "云南");
					AppVarManager.getInstance().setFlag(0);
				} else {
					i.setClass(mContext, TabCityActivity.class);
					i.putExtra("cityId", "264");
					i.putExtra("cityName", "惠州");
					AppVarManager.getInstance().setFlag(1);
				}
				// The transition call casts mContext, so this adapter must be built with an
				// Activity context.
				mContext.startActivity(i);
				((Activity)mContext).overridePendingTransition(R.anim.activity_zoom_in,R.anim.activity_zoom_out);
			}
		}
	}
	
	/*
	 * 头像点击
	 */
	class MyUserOnclick implements View.OnClickListener {
		/**
		 * The note is looked up at click time, so the user ID comes from whatever mDatas holds
		 * when the click happens.
		 */
		private int index;
		
		public MyUserOnclick(int index) {
			this.index = index;
		}
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(mContext, UserCenterActivity.class);
			intent.putExtra("userId", mDatas.get(index).getUserId());
			mContext.startActivity(intent);
		}	
		
	}
	
	/*
	 * 头像列表图标点击
	 */
	class MyFriendIconOnclick implements View.OnClickListener {
		/**
		 * The user ID is captured at bind time instead of being read from the list later.
		 */
		private String userId;
		
		public MyFriendIconOnclick(String userId) {
			this.userId = userId;
		}

		@Override
		public void onClick(View v) {		
			Intent intent = new Intent();
			intent.setClass(mContext, UserCenterActivity.class);
			intent.putExtra("userId", userId);
			mContext.startActivity(intent);
		}
	}
	
	/**
	 * A click with no saved login opens the phone check screen; a network type below 0 shows a
	 * network failure toast; otherwise the click leads either to a collect request or to a
	 * download start.
	 */
	class MyDownloadOnclick implements View.OnClickListener {
		private int index;
		
		public MyDownloadOnclick(int index) {
			this.index = index;
		}
		
		@Override
		public void onClick(View v) {
			if(AppVarManager.getInstance().getLoginInfo() == null) {
				Intent intent = new Intent(mContext, CheckMobileActivity.class);
				mContext.startActivity(intent);	
				((Activity)mContext).overridePendingTransition(R.anim.activity_open,R.anim.in_from_right);
			} else {
				if(NetWorkUtil.getNetType() < 0) {
					ToastUtils.show(mContext, "网络异常，下载失败");
				} else {
					String travelnotesid = mDatas.get(index).getId();
					// 非wifi网络且设置了仅wifi下载时，只收藏游记
					if(NetWorkUtil.getNetType() != 1 && Utils.isWifiDownload(mContext)) {
						  collectTravels(travelnotesid, index);
					} else {
						// The note is set to state 1 before the broadcast so that the redraw at
						// once shows the animation and disables the button.
						mDatas.get(index).setIsDownload(1);
						FindHotFragmentAdapter.this.notifyDataSetChanged();
						
						// The receiver gets the note id, its index in mDatas and a source value of
						// 0, so the index stays correct only while mDatas is not reordered.
						Intent intent_download = new Intent(ComParams.DOWNLOAD_NOTE_START);
						intent_download.putExtra("travelnotesid", travelnotesid);
						intent_download.putExtra("travelIndex", index);
						intent_download.putExtra("from", 0);
						LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent_download);
					}
				}
			}
		}
	}
	
	private class LinkHolder {
		LinearLayout lldot;
		ViewPager viewPager;
	}
	 
	public class NoteHolder {
		MyImageView travels_imgView;
		MyCircleImageView travels_head_imgView;
		MyCircleImageView travels_head_friend01, travels_head_friend02,travels_head_friend03;
		TextView travels_title;
		ImageView travels_download;
		TextView travels_days;
		TextView travels_visitCount;
		TextView travels_likeCount;
		RelativeLayout ll_travels_download;
		FrameLayout fl_all;
		ProgressBar loading;
	}
	
	class MySimpleImageLoadingListener extends  SimpleImageLoadingListener {
		/**
		 * The progress bar overlaid on the cover; it is shown when loading starts and hidden when
		 * loading fails or completes.
		 */
		private ProgressBar loading;
		
		public MySimpleImageLoadingListener(ProgressBar loading) {
			this.loading = loading;
		}
		
		@Override
		public void onLoadingStarted(String imageUri, View view) {
			loading.setVisibility(View.VISIBLE);
		}
		
		@Override
		public void onLoadingFailed(String imageUri, View view,
				FailReason failReason) {
			// Only the fail reason is logged; any type not listed leaves the message null.
			String message = null;
			switch (failReason.getType()) {
				case IO_ERROR:
					message = "Input/Output error";
					break;
				case DECODING_ERROR:
					message = "Image can't be decoded";
					break;
				case NETWORK_DENIED:
					message = "Downloads are denied";
					break;
				case OUT_OF_MEMORY:
					message = "Out Of Memory error";
					break;
				case UNKNOWN:
					message = "Unknown error";
					break;
				default:
					break;
			}
			
			MyLogger.i(message);
			loading.setVisibility(View.GONE);
		}
		
		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			loading.setVisibility(View.GONE);
		}
	}
	
	private void collectTravels(final String id, final int postion) {
		// The user ID stays null when no login is saved; this method is only called from the
		// download click after a login check.
		loginInfo = AppVarManager.getInstance().getLoginInfo();
		String userid = null;
		if(null != loginInfo){
			userid = loginInfo.getUserId();
		}
		HttpActions actions = new HttpActions(mContext);
		String url = actions.collectTravels(userid,id);
		MyLogger.i(url);
		
		// Cancelling the earlier request means that, at most, the last collect request's callbacks
		// run.
		if(null != mRequest) {
			mRequest.cancel();
			mRequest = null;
		}
		mRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject json) {
				MyLogger.i(json.toString());
				int code;
				boolean status;
				try {
					// A missing Code reads as 0 and a missing Status as false, and the success
					// toast needs Status to be true.
					code = json.optInt("Code");
					status = json.optBoolean("Status");
					MyLogger.i("code:" + code + " status:" + status);
					if (status) {
						ToastUtils.show(mContext, "非wifi网络已添加到收藏游记");
					}
				} catch (JsonSyntaxException e1) {
					e1.printStackTrace();
				}
				}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Network and server errors are only logged; the user sees no message.
				String err = error.getMessage();
				MyLogger.e("FindHotFragmentAdapter", "err : " + err);
			}
		});
		// The request goes through the shared queue from AppVarManager, and its callbacks are
		// delivered there.
		AppVarManager.getInstance().getmRequestQueue().add(mRequest);
	}	  
}
