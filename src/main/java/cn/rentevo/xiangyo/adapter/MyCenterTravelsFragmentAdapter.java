/*
 * Binds ProvincesTravelsBean travel notes to rows showing a cover, author portrait, title, visit
 * and like counts, schedule days or a runner icon, up to three companion portraits, and a download
 * control whose icon follows each bean's isDownload value. Tapping the control sends a logged-out
 * user to CheckMobileActivity, toasts when there is no network, and otherwise marks the bean as
 * downloading, refreshes the list and broadcasts DOWNLOAD_NOTE_START locally. With the
 * wifi-download setting on, any network type other than 1 sends a collect request instead.
 * Portrait taps open UserCenterActivity for that user. isMe, set through checkIsMe, hides the
 * download control.
 */
package cn.rentevo.xiangyo.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.rentevo.xiangyo.CheckMobileActivity;
import cn.rentevo.xiangyo.R;
import cn.rentevo.xiangyo.UserCenterActivity;
import cn.rentevo.xiangyo.bean.Authoritys;
import cn.rentevo.xiangyo.bean.LoginInfo;
import cn.rentevo.xiangyo.bean.ProvincesTravelsBean;
import cn.rentevo.xiangyo.common.AppVarManager;
import cn.rentevo.xiangyo.common.UIManager;
import cn.rentevo.xiangyo.params.ComParams;
import cn.rentevo.xiangyo.request.HttpActions;
import cn.rentevo.xiangyo.utils.CollectionUtil;
import cn.rentevo.xiangyo.utils.LogUtil;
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

import java.util.List;

import org.json.JSONObject;

public class MyCenterTravelsFragmentAdapter extends BaseAdapter {

	private List<ProvincesTravelsBean> mData;
	private Context mContext;
	/**
	 * When true, every bound row hides its download control; callers refresh the list after
	 * checkIsMe for it to take effect.
	 */
	private boolean isMe;
	/**
	 * Bounds are set once here because setCompoundDrawables draws a drawable only within the
	 * bounds it already has.
	 */
	private Drawable runImg;
	/**
	 * At most one collect request is kept; collectTravels cancels the previous one before queuing
	 * the next.
	 */
	private JsonObjectRequest mRequest;
	/**
	 * Overwritten on each getView with the companions of the row being bound, and read only during
	 * that bind.
	 */
	private List<Authoritys> authoritys;

	public MyCenterTravelsFragmentAdapter(Context context) {
		mContext = context;
		runImg = mContext.getResources().getDrawable(R.drawable.icon_runner);
		runImg.setBounds(0, 0, runImg.getMinimumWidth(),
				runImg.getMinimumHeight());
	}

	public void checkIsMe(boolean isMe) {
		this.isMe = isMe;
	}

	public void setData(List<ProvincesTravelsBean> data) {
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
	@SuppressLint("InflateParams")
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_mycenter_travels_fragment_layout, null);

			viewHolder.travels_imgView = (MyImageView) convertView
					.findViewById(R.id.mycenter_travels_imageView);
			viewHolder.iv_friend01 = (MyCircleImageView) convertView
					.findViewById(R.id.iv_friend01);
			viewHolder.iv_friend02 = (MyCircleImageView) convertView
					.findViewById(R.id.iv_friend02);
			viewHolder.iv_friend03 = (MyCircleImageView) convertView
					.findViewById(R.id.iv_friend03);
			viewHolder.travels_portrait_imgView = (MyCircleImageView) convertView
					.findViewById(R.id.travels_portrait_image);
			viewHolder.travels_title = (TextView) convertView
					.findViewById(R.id.tv_travels_title);
			viewHolder.travels_visitCount = (TextView) convertView
					.findViewById(R.id.tv_mycenter_travels_visitCound);
			viewHolder.travels_collectCount = (TextView) convertView
					.findViewById(R.id.tv_mycenter_travels_collectCound);
			viewHolder.travels_days = (TextView) convertView
					.findViewById(R.id.tv_travelsDays);
			viewHolder.ll_patient = (LinearLayout) convertView
					.findViewById(R.id.ll_patient);
			viewHolder.iv_download = (ImageView) convertView
					.findViewById(R.id.iv_download);
			viewHolder.ll_travels_download = (RelativeLayout) convertView
					.findViewById(R.id.ll_travels_download);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Null entries are returned unbound.
		if (mData.get(position) != null) {
			if (isMe) {
				viewHolder.ll_travels_download.setVisibility(View.GONE);
			} else {
				viewHolder.ll_travels_download.setVisibility(View.VISIBLE);
			}
			// Alpha 200 of 255 leaves the strip about 78% opaque over the cover image.
			viewHolder.ll_patient.getBackground().setAlpha(200);
			viewHolder.travels_imgView.setImage(mData.get(position)
					.getCoverPhoto() + "_w10", ImageView.ScaleType.CENTER_CROP);
			viewHolder.travels_portrait_imgView.setImage(mData.get(position)
					.getPortrait());
			viewHolder.travels_portrait_imgView
					.setOnClickListener(new MyFriendIconOnclick(mData.get(
							position).getUserId()));
			viewHolder.travels_title.setText(mData.get(position).getTitle());
			viewHolder.travels_visitCount.setText(mData.get(position)
					.getVisitCount());
			viewHolder.travels_collectCount.setText(mData.get(position)
					.getLikeCount());
			// A completed note shows its day count with no icon; any other value clears the text
			// and puts the runner icon below it, the fourth setCompoundDrawables slot being the
			// bottom.
			if (mData.get(position).getIsCompleted().equals("1")) {
				viewHolder.travels_days.setText(mData.get(position)
						.getScheduleDays());
				viewHolder.travels_days.setCompoundDrawables(null, null, null,
						null);
			} else {
				viewHolder.travels_days.setText("");
				viewHolder.travels_days.setCompoundDrawables(null, null, null,
						runImg);
			}
			// download state: 2 finished, 0 not downloaded, 1 downloading
			if (mData.get(position).getIsDownload() == 2) {
				// A recycled row stops only its own animation before its background is replaced.
				if (viewHolder.iv_download.getBackground() instanceof AnimationDrawable) {
					((AnimationDrawable) viewHolder.iv_download.getBackground()).stop();
				}
				viewHolder.iv_download
						.setBackgroundResource(R.drawable.offline_finish_green);
				// Disabled so a finished note cannot be downloaded again.
				viewHolder.ll_travels_download.setEnabled(false);
			} else if (mData.get(position).getIsDownload() == 0) {
				if (viewHolder.iv_download.getBackground() instanceof AnimationDrawable) {
					((AnimationDrawable) viewHolder.iv_download.getBackground()).stop();
				}
				viewHolder.iv_download
						.setBackgroundResource(R.drawable.offline_download_green);
				// Only state 0 leaves the control enabled, so only then does a tap reach
				// MyDownloadOnclick.
				viewHolder.ll_travels_download.setEnabled(true);

			} else if (mData.get(position).getIsDownload() == 1) {
				// Disabled while downloading so further taps do not start another download.
				viewHolder.ll_travels_download.setEnabled(false);
				// The cast below depends on this resource inflating to an AnimationDrawable;
				// isRunning guards against restarting an animation that is already playing when
				// the row is rebound.
				viewHolder.iv_download
						.setBackgroundResource(R.anim.download_progress_blue);
				AnimationDrawable animationDrawable = (AnimationDrawable) viewHolder.iv_download
						.getBackground();
				if (!animationDrawable.isRunning()) {
					animationDrawable.start();
				}
			}
			// A new listener per bind carries the current position, since a recycled row may now
			// show a different note.
			viewHolder.ll_travels_download.setOnClickListener(new MyDownloadOnclick(
					position));
			authoritys = mData.get(position).getAuthoritys();
			// Sizes above 3 show the first three. Each branch sets all three visibilities because the
			// views are recycled.
			if (!CollectionUtil.isEmpty(authoritys)) {
				int size = mData.get(position).getAuthoritys().size();
				// All three visibilities are set in every case; e.g. a list of five shows friend01
				// to friend03 bound to entries 0, 1 and 2.
				if (size == 1) {
					viewHolder.iv_friend01.setVisibility(View.VISIBLE);
					viewHolder.iv_friend02.setVisibility(View.GONE);
					viewHolder.iv_friend03.setVisibility(View.GONE);
					viewHolder.iv_friend01
							.setImage(authoritys.get(0).getPortrait());
					viewHolder.iv_friend01
							.setOnClickListener(new MyFriendIconOnclick(
									authoritys.get(0).getUserId()));
				} else if (size == 2) {
					viewHolder.iv_friend01.setVisibility(View.VISIBLE);
					viewHolder.iv_friend02.setVisibility(View.VISIBLE);
					viewHolder.iv_friend03.setVisibility(View.GONE);
					viewHolder.iv_friend01
							.setImage(authoritys.get(0).getPortrait());
					viewHolder.iv_friend02
							.setImage(authoritys.get(1).getPortrait());
					viewHolder.iv_friend01
							.setOnClickListener(new MyFriendIconOnclick(
									authoritys.get(0).getUserId()));
					viewHolder.iv_friend02
							.setOnClickListener(new MyFriendIconOnclick(
									authoritys.get(1).getUserId()));
				} else if (size >= 3) {
					viewHolder.iv_friend01.setVisibility(View.VISIBLE);
					viewHolder.iv_friend02.setVisibility(View.VISIBLE);
					viewHolder.iv_friend03.setVisibility(View.VISIBLE);
					viewHolder.iv_friend01
							.setImage(authoritys.get(0).getPortrait());
					viewHolder.iv_friend02
							.setImage(authoritys.get(1).getPortrait());
					viewHolder.iv_friend03
							.setImage(authoritys.get(2).getPortrait());
					viewHolder.iv_friend01
							.setOnClickListener(new MyFriendIconOnclick(
									authoritys.get(0).getUserId()));
					viewHolder.iv_friend02
							.setOnClickListener(new MyFriendIconOnclick(
									authoritys.get(1).getUserId()));
					viewHolder.iv_friend03
							.setOnClickListener(new MyFriendIconOnclick(
									authoritys.get(2).getUserId()));
				}
			} else {
				viewHolder.iv_friend01.setVisibility(View.GONE);
				viewHolder.iv_friend02.setVisibility(View.GONE);
				viewHolder.iv_friend03.setVisibility(View.GONE);
			}
			// Resizing runs on every bind so recycled rows get the same cover and overlay width.
			measureImageView(viewHolder.travels_imgView);
			measureLinearLayout(viewHolder.ll_patient);
		}

		return convertView;
	}

	/**
	 * index is the adapter position at bind time and is looked up in mData only when the click
	 * happens.
	 */
	class MyDownloadOnclick implements View.OnClickListener {
		private int index;

		public MyDownloadOnclick(int index) {
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			// A missing login routes to CheckMobileActivity; the transition call casts mContext,
			// so this path requires the adapter to be built with an Activity.
			if (AppVarManager.getInstance().getLoginInfo() == null) {
				Intent intent = new Intent(mContext, CheckMobileActivity.class);
				mContext.startActivity(intent);
				((Activity) mContext).overridePendingTransition(
						R.anim.activity_open, R.anim.in_from_right);
			} else {
				// A negative network type only shows a failure toast, and neither the bean nor the
				// list changes.
				if (NetWorkUtil.getNetType() < 0) {
					ToastUtils.show(mContext, "网络异常，下载失败");
				} else {
					String travelnotesid = mData.get(index).getId();
					if (NetWorkUtil.getNetType() != 1) {
						// wifi-only download on a non-wifi network: collect instead
						if (Utils.isWifiDownload(mContext)) {
							collectTravels(travelnotesid, index);
							ToastUtils.show(mContext, "当前为移动网络，不能下载！");
						} else {
							// Setting state 1 before notifying makes the row show the progress
							// animation and disable itself before the broadcast goes out.
							mData.get(index).setIsDownload(1);
							notifyDataSetChanged();
							Intent intent_download = new Intent(
									ComParams.DOWNLOAD_NOTE_START);
							intent_download.putExtra("travelnotesid",
									travelnotesid);
							intent_download.putExtra("travelIndex", index);
							intent_download.putExtra("from", 2);
							// The broadcast carries the note id, its list index and a "from" value
							// of 2.
							LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent_download);
						}
					} else {
						// Network type 1 downloads at once, whatever the wifi-download setting.
						mData.get(index).setIsDownload(1);
						notifyDataSetChanged();
						Intent intent_download = new Intent(
								ComParams.DOWNLOAD_NOTE_START);
						intent_download.putExtra("travelnotesid", travelnotesid);
						intent_download.putExtra("travelIndex", index);
						intent_download.putExtra("from", 2);
						LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent_download);
					}
				}
			}
		}
	}

	private void collectTravels(String id, int postion) {

		LoginInfo loginInfo = AppVarManager.getInstance().getLoginInfo();
		// userid stays null when nobody is logged in and is passed to HttpActions as null; the
		// only caller has already checked login.
		String userid = null;
		if (loginInfo != null) {
			userid = loginInfo.getUserId();
		}
		HttpActions httpAction = new HttpActions(mContext);
		String url = httpAction.collectTravels(userid, id);
		LogUtil.i("收藏游记：" + url);
		// Cancelling here means only the latest collect tap can still get a response.
		if (mRequest != null) {
			mRequest.cancel();
			mRequest = null;
		}
		mRequest = new JsonObjectRequest(Request.Method.GET, url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							// optInt and optBoolean fall back to 0 and false, so a reply with no
							// Status field counts as a failure and shows nothing.
							int code = response.optInt("Code");
							boolean status = response.optBoolean("Status");
							LogUtil.i("code:" + code + " status:" + status);
							if (status) {
								ToastUtils.show(mContext,
										"非wifi网络已添加到收藏游记");
								// Redraws the rows; no bean field is changed by a successful
								// collect.
								notifyDataSetChanged();
							}
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						String err = error.getMessage();
						// Failures are only logged, with no toast to the user.
						LogUtil.e("err : " + err);
					}
				});
		// The request goes onto the shared Volley queue from AppVarManager, which runs it and
		// delivers the listeners on the main thread.
		AppVarManager.getInstance().getmRequestQueue().add(mRequest);

	}

	/**
	 * Created once per inflated row and kept as its tag, so binding avoids repeated findViewById
	 * calls.
	 */
	private class ViewHolder {
		private MyImageView travels_imgView;
		private MyCircleImageView travels_portrait_imgView;
		private MyCircleImageView iv_friend01;
		private MyCircleImageView iv_friend02;
		private MyCircleImageView iv_friend03;
		private RelativeLayout ll_travels_download;
		private ImageView iv_download;
		private TextView travels_title;
		private TextView travels_days;
		private TextView travels_visitCount;
		private TextView travels_collectCount;
		private LinearLayout ll_patient;

	}

	private void measureImageView(View view) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view
				.getLayoutParams();
		// Covers take two fifths of UIManager's width at a 4:3 ratio: 1080 gives 432 wide and
		// 432*135/180 = 324 tall.
		params.width = UIManager.getInstance().getWidth() * 2 / 5;
		params.height = params.width * 135 / 180;
		view.setLayoutParams(params);

	}

	/**
	 * Gives the overlay strip the cover's width, 432 in the same example, and requires a
	 * RelativeLayout parent because of the cast.
	 */
	private void measureLinearLayout(View view) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view
				.getLayoutParams();
		params.width = UIManager.getInstance().getWidth() * 2 / 5;
		view.setLayoutParams(params);
	}

	/**
	 * userId is fixed when the listener is built, so each portrait opens the profile it was bound
	 * with, passed as the "userId" extra.
	 */
	class MyFriendIconOnclick implements View.OnClickListener {

		private String userId;

		public MyFriendIconOnclick(String userId) {
			super();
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
}
