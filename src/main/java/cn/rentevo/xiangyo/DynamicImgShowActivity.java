/*
 * Shows a swipeable full-screen gallery of the photos of one travel-note page card, along with its
 * title, place, like count and comment count, all read from Intent extras. onCreate picks the
 * start page, either the "index" extra or the position saved before recreation, and init_view
 * fills the views from whichever of PageCardDetailsBean or ProvincesDynamicallyBean was passed.
 * ImagePagerAdapter builds one page per image key, and a long press on a page opens
 * DownloadImgWindow, which is handed the activity's handler. Handler message 100 starts a
 * background download to external storage, and message 101 confirms the save and has the media
 * scanner index the file. Tapping the like count sends a Volley request, and a successful reply
 * flips the bean's like state and posts message 1, which rebuilds the pager.
 */
package cn.rentevo.xiangyo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.rentevo.xiangyo.bean.LoginInfo;
import cn.rentevo.xiangyo.bean.PageCardDetailsBean;
import cn.rentevo.xiangyo.bean.ProvincesDynamicallyBean;
import cn.rentevo.xiangyo.common.AppVarManager;
import cn.rentevo.xiangyo.common.MyLogger;
import cn.rentevo.xiangyo.common.UIManager;
import cn.rentevo.xiangyo.params.ComParams;
import cn.rentevo.xiangyo.request.HttpActions;
import cn.rentevo.xiangyo.utils.ToastUtils;
import cn.rentevo.xiangyo.view.DownloadImgWindow;
import cn.rentevo.xiangyo.view.MyImageView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.TencentWbShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A single onClick dispatches on view id for the address, share, like count, comment count and
 * see-note views registered in init_view.
 */
public class DynamicImgShowActivity extends BaseActivity implements View.OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_activity_preview);
		// The start page defaults to 0 when the extra is absent, and a position saved by
		// onSaveInstanceState wins after the activity is recreated.
		pagerPosition = getIntent().getIntExtra("index", 0);
		if (savedInstanceState != null) {
			pagerPosition = savedInstanceState.getInt(STATE_POSITION);
		}
		// Must follow setContentView, since init_view looks up views in that layout.
		init_view();
	}

	private void init_view() {
		// The handler and the listeners use mContext, so it is set before any view can be clicked.
		mContext = this;
		title = getIntent().getStringExtra("title");
		travelnotesid = getIntent().getStringExtra("travelnotesid");
		travelsTitle = getIntent().getStringExtra("travelsTitle");//行记标题
		// The list holds bare image keys; the adapter adds the host prefix and a suffix, so its
		// size is the page count.
		imageUrls = (ArrayList<String>) getIntent().getSerializableExtra("images");
		mDatas = (PageCardDetailsBean)getIntent().getSerializableExtra("mDatas");
		dynamicallyBean = (ProvincesDynamicallyBean) getIntent().getSerializableExtra("dynamicallyBean");
		tv_travelsName = (TextView)findViewById(R.id.tv_travelsName);
		tv_address = (TextView)findViewById(R.id.tv_address);
		tv_likeCount = (TextView)findViewById(R.id.tv_likeCount);
		tv_commentCount = (TextView)findViewById(R.id.tv_commentCount);
		tv_description = (TextView)findViewById(R.id.tv_description);
		share_image = (ImageView) findViewById(R.id.share_image);
		seeTravels_image = (ImageView) findViewById(R.id.seeTravels_image);
		viewPager = (ViewPager) findViewById(R.id.pager);
		
		share_image.setOnClickListener(this);
		seeTravels_image.setOnClickListener(this);
		tv_address.setOnClickListener(this);
		tv_likeCount.setOnClickListener(this);
		tv_commentCount.setOnClickListener(this);
		

		adapter = new ImagePagerAdapter();
		adapter.setData(imageUrls);
		viewPager.setAdapter(adapter);
		// Set after the adapter is attached, so the index refers to a real page; ViewPager clamps
		// an index past the end to the last page.
		viewPager.setCurrentItem(pagerPosition);
		
		// A non-empty "title" extra hides the see-whole-note button; otherwise the "travelsTitle"
		// extra is shown and the button is offered.
		if (!TextUtils.isEmpty(title)) {
			tv_travelsName.setText(title);
			seeTravels_image.setVisibility(View.GONE);
		}else {
			tv_travelsName.setText(travelsTitle);
			seeTravels_image.setVisibility(View.VISIBLE);
		}
		
		// The two beans are alternatives, and mDatas is used if both are present; each branch also
		// copies the ids that the like, comment, share and navigation handlers need later.
		if (mDatas != null) {
			
			if (!TextUtils.isEmpty(mDatas.getModuleName())) {
				tv_address.setText(mDatas.getModuleName());
				tv_address.setVisibility(View.VISIBLE);
			}else {
				tv_address.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(mDatas.getDescription())) {
				tv_description.setText(mDatas.getDescription());
			} else {
				tv_description.setVisibility(View.GONE);
			}
			// The like count is kept as text in the bean; addLike parses it back to an int when it
			// updates the count.
			tv_likeCount.setText(mDatas.getLikeCount());
			tv_commentCount.setText(mDatas.getReplyCount());
			pageCardId = mDatas.getId();
			likeStatus = mDatas.getLikeStatus();
			// The bean's note id replaces the "travelnotesid" extra read earlier.
			travelnotesid = mDatas.getTravelNotesId();
		}else if (dynamicallyBean != null) {
			// For this bean the see-note button is shown, and the bean's own note title is the
			// name left on screen.
			seeTravels_image.setVisibility(View.VISIBLE);
			tv_travelsName.setText(travelsTitle);
			tv_travelsName.setText(dynamicallyBean.getTravelNotesTitle());
			if (!TextUtils.isEmpty(dynamicallyBean.getModuleName())) {
				tv_address.setText(dynamicallyBean.getModuleName());
			} else {
				tv_address.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(dynamicallyBean.getDescription())) {
				tv_description.setText(dynamicallyBean.getDescription());
			} else {
				tv_description.setVisibility(View.GONE);
			}
			tv_likeCount.setText(dynamicallyBean.getLikeCount());
			tv_commentCount.setText(String.valueOf(dynamicallyBean.getReplyCount()));
			// These module fields feed the address click; for mDatas they are read at click time
			// instead.
			moduleiId = dynamicallyBean.getModuleId();
			moduleiName = dynamicallyBean.getModuleName();
			moduleTypeId = dynamicallyBean.getModuleTypeId();
			pageCardId = dynamicallyBean.getId();
			likeStatus = dynamicallyBean.getLikeStatus();
			descrption = dynamicallyBean.getDescription();
			travelnotesid = dynamicallyBean.getTravelNotesId();
			
		}
	}

	/**
	 * Bundle key under which the current pager position survives recreation.
	 */
	private static final String STATE_POSITION = "STATE_POSITION";

	private ImagePagerAdapter adapter;
	private ViewPager viewPager;
	private int pagerPosition;
	private ArrayList<String> imageUrls;
	private ImageView share_image,seeTravels_image;
	private TextView tv_likeCount,tv_commentCount,tv_address,tv_description,tv_travelsName;
	private String userId,pageCardId,moduleiId,title,travelnotesid,moduleiName,travelsTitle,moduleTypeId,descrption,currentImage;
	private int likeStatus;
	/**
	 * Scratch value used only while a like response recomputes the count.
	 */
	private int likeCount;
	private LoginInfo loginInfo;
	private JsonObjectRequest mRequest;
	private PageCardDetailsBean mDatas;
	private ProvincesDynamicallyBean dynamicallyBean;
	private Context mContext;
	private String imagePath;
	private DownloadImgWindow downloadImgWindow;
	/**
	 * rootFile, dir and filename are written by the download thread, and filename is read again on
	 * the main thread when message 101 arrives.
	 */
	private File rootFile = null;
	private String filename = null;
	/**
	 * Set on long press from the download URL and used as the saved file's name.
	 */
	private String imageName;
	private File dir = null;
	private String downloadPath;
	
	/**
	 * Created as a field of the activity, so it binds to the main looper and handleMessage runs on
	 * the UI thread.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Codes: 1 refreshes the pager after a like, 100 carries the image URL as msg.obj, and
			// 101 is posted by the download thread when the file is written.
			switch (msg.what) {
			case 1: // 点赞状态已更新，刷新图片
				// Detaching and then reattaching the adapter discards every page and
				// re-instantiates the visible ones, so their image views are rebuilt.
				viewPager.setAdapter(null);
				adapter.setData(imageUrls);
				viewPager.setAdapter(adapter);
				adapter.notifyDataSetChanged(); 
				break;
			case 100: // 取到下载路径
				imagePath = (String) msg.obj;
				// The network and file work runs on its own thread, because Android does not allow
				// network I/O on the main thread.
				new Thread() {
					public void run() {
						try {
							URL url = new URL(imagePath);
							HttpURLConnection conn = (HttpURLConnection) url
									.openConnection();
							// Only the connect time is limited, to 6000 ms; reads have no timeout
							// set.
							conn.setConnectTimeout(6000);
							// Only HTTP 200 writes a file; any other code throws, and the catch
							// below only prints the trace, so no toast is shown.
							if (conn.getResponseCode() == 200) {
								InputStream inSream = null;
								inSream = conn.getInputStream();
								try {
									// 判断SD卡是否已经准备好，挂载上
									if (Environment.getExternalStorageState()
											.equals(Environment.MEDIA_MOUNTED)) {
										// 获取sd卡根目录
										rootFile = Environment
												.getExternalStorageDirectory();
										// Files go into a fixed folder under the external storage
										// root, which is created with its parents on first use.
										dir = new File(rootFile,
												"cn.rentevo.xiangyo/xiangyo/");
										// 如果目录不中存在，创建这个目录
										if (!dir.exists())
											dir.mkdirs();
										// For example "<external
										// root>/cn.rentevo.xiangyo/xiangyo/abc.jpg". It is assigned
										// only when external storage is mounted.
										filename = dir.getPath() + "/" + imageName;
									} else {
										// Unmounted storage stops the save before any write; the
										// finally still closes the stream and the connection, and
										// no 101 is sent.
										throw new RuntimeException("external storage not mounted");
									}
								
									// readAsFile closes inSream itself, so the finally closes it a
									// second time.
									readAsFile(inSream, new File(filename));
								} finally {
									inSream.close();
									conn.disconnect();
								}
								// A fresh Message hands the success back to the main thread, where
								// the toast and the media scan have to run.
								Message msg = new Message();
								msg.what = 101;
								handler.sendMessage(msg);
							} else {
								throw new RuntimeException("请求url失败");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					};
				}.start();
				break;
			case 101:
				ToastUtils.show(mContext, "图片保存成功");
				// 通知图片库更新
				scanFile(mContext, filename);
				break;
			}
		}
	};

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved so onCreate can reopen the same page after recreation.
		outState.putInt(STATE_POSITION, viewPager.getCurrentItem());
	}

	/**
	 * Builds one full-screen page per image key; tapping a page closes the viewer, and a long
	 * press offers a download of the full image.
	 */
	private class ImagePagerAdapter extends PagerAdapter {

		private ArrayList<String> images;
		private LayoutInflater inflater;

		ImagePagerAdapter() {
			inflater = getLayoutInflater();
		}

		public void setData(ArrayList<String> images) {
			// Stores the reference only and does not notify, so callers reattach the adapter or
			// call notifyDataSetChanged themselves.
			this.images = images;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// object is the layout returned by instantiateItem, and it is removed when ViewPager
			// drops the page.
			container.removeView((View) object);
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			// A null list gives zero pages instead of a NullPointerException.
			return images == null ? 0 : images.size();
		}

		@Override
		public Object instantiateItem(ViewGroup view, final int position) {

			// Inflated without attaching, because the page is added to the container by hand
			// below.
			View imageLayout = inflater.inflate(R.layout.item_pager_image,
					view, false);
			final MyImageView imageView = (MyImageView) imageLayout.findViewById(R.id.image);
			FrameLayout fl_all = (FrameLayout)imageLayout.findViewById(R.id.fl_all);
			final ProgressBar spinner = (ProgressBar) imageLayout
					.findViewById(R.id.loading);

			// Tapping either the frame or the image finishes the activity.
			fl_all.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			
			// The page shows the "_w10.png" rendition of the key, while the long-press download
			// fetches the ".jpg" of the same key.
			String path = "http://www.photos.example/photos/"+images.get(position)+"_w10.png";
			// Sizes the view to the screen dimensions held by UIManager before the load starts.
			measureImageView(imageView);
			imageView.setImage(path,
					ImageView.ScaleType.CENTER_CROP,
					new SimpleImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {
							spinner.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String imageUri,
								View view, FailReason failReason) {
							// The message stays null for any failure type not listed below.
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
							}
							// The spinner is hidden on failure as well as on completion, so it
							// never stays up.
							MyLogger.e(TAG, message);
							spinner.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							spinner.setVisibility(View.GONE);
						}
					});
			imageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			imageView.setOnLongClickListener(new View.OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					// Uses the position captured when the page was built; for key "abc" the URL
					// ends in "abc.jpg", and the text after the last slash, "abc.jpg", becomes
					// imageName.
					downloadPath = "http://www.photos.example/photos/"+images.get(position)+".jpg";
					imageName = downloadPath.substring(downloadPath.lastIndexOf("/") + 1);
					// A new window is created on each long press, so isShowing is checked on that
					// new instance.
					downloadImgWindow = new DownloadImgWindow(mContext,handler,downloadPath);
					if (downloadImgWindow.isShowing()) {
						downloadImgWindow.dismiss();
					}else {
						downloadImgWindow.showAtLocation(imageView);
					}
					// Returning true consumes the long press, so the click listener does not also
					// fire and close the viewer.
					return true;
				}
			});
			// The returned layout is the key that isViewFromObject later compares against.
			view.addView(imageLayout, 0);
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// No adapter state is kept; the activity saves the page position itself.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back first closes an open download window and only then leaves the activity.
		if (downloadImgWindow != null && downloadImgWindow.isShowing()) {
			downloadImgWindow.dismiss();
		}else {
			finish();
		}
	}
	
	/**
	 * Broadcasts a scan request for the saved file so it shows up in the gallery; the broadcast
	 * goes through mContext, not the context argument.
	 */
	public void scanFile(Context context, String imgPath){
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri uri = Uri.fromFile(new File(imgPath));
		intent.setData(uri);
		mContext.sendBroadcast(intent);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_address:
			if (mDatas!=null) {
				moduleiId = mDatas.getModuleId();
				moduleiName = mDatas.getModuleName();
				moduleTypeId = mDatas.getModuleTypeId();
			}
			Intent intent = new Intent();
			// Module type "1", "2" or "3" picks the matching city tab screen; any other value,
			// including null, leaves the switch without navigating.
			if ("1".equals(moduleTypeId)) {
				intent.setClass(mContext, TabCitySceneryActivity.class);
			}else if ("2".equals(moduleTypeId)) {
				intent.setClass(mContext, TabCityHotelActivity.class);
			}else if ("3".equals(moduleTypeId)) {
				intent.setClass(mContext, TabCityCateActivity.class);
			}else {
				break;
			}
			intent.putExtra("moduleiId", moduleiId);
			// City id is always sent as "0".
			intent.putExtra("cityId", "0");
			intent.putExtra("moduleiName", moduleiName);
			mContext.startActivity(intent);
			overridePendingTransition(R.anim.activity_open, R.anim.in_from_right);
			break;
		case R.id.share_image:
			// The share image comes from the bean's list at the page now shown, e.g. path "abc"
			// gives ".../photos/abc_w10.png".
			if (mDatas!=null) {
				travelnotesid = mDatas.getTravelNotesId();
				descrption = mDatas.getDescription();
				// The bean's image list is indexed by the current pager position, so it must line
				// up page for page with the "images" extra.
				currentImage = "http://www.photos.example/photos/"+mDatas.getImages().get(viewPager.getCurrentItem()).getPath()+"_w10.png";
			}else if (dynamicallyBean!=null) {
				travelnotesid = dynamicallyBean.getTravelNotesId();
				descrption = dynamicallyBean.getDescription();
				currentImage = "http://www.photos.example/photos/"+dynamicallyBean.getPhotos().get(viewPager.getCurrentItem()).getPath()+"_w10.png";
				// Only this branch takes the title from the bean; the mDatas path keeps the
				// "title" extra.
				title = dynamicallyBean.getTravelNotesTitle();
			}

			// 添加微信平台
			UMWXHandler wxHandler = new UMWXHandler(mContext,ComParams.WX_AppID,ComParams.WX_AppKey);
			wxHandler.addToSocialSDK();

			// 支持微信朋友圈
			UMWXHandler wxCircleHandler = new UMWXHandler(mContext,ComParams.WX_AppID,ComParams.WX_AppKey);
			wxCircleHandler.setToCircle(true);
			wxCircleHandler.addToSocialSDK();
			// A note id is needed for the shared link; with one, the panel is opened and
			// init_Share then fills in the per-platform content, otherwise a failure toast is
			// shown.
			if (!TextUtils.isEmpty(travelnotesid)) {
				mController.openShare(DynamicImgShowActivity.this, false);
			init_Share();
		}else {
			ToastUtils.show(mContext, "分享失败！");
		}
			break;
		case R.id.tv_commentCount:
			// 跳转到页卡详情
			loginInfo = AppVarManager.getInstance().getLoginInfo();
			if (loginInfo == null) {
				Intent lintent = new Intent(mContext, CheckMobileActivity.class);
				startActivity(lintent);
				overridePendingTransition(R.anim.activity_open,R.anim.in_from_right);
			} else {
				Intent intent_commentCount = new Intent();
				// pageCardId and travelnotesid identify the card that the details screen opens.
				intent_commentCount.putExtra("id", pageCardId);
				intent_commentCount.putExtra("travelnotesid", travelnotesid);
				intent_commentCount.setClass(mContext, PageCardShowActivity.class);
				mContext.startActivity(intent_commentCount);
				overridePendingTransition(R.anim.activity_open, R.anim.in_from_right);
			}
			break;

		case R.id.tv_likeCount:
			// 点赞/取消赞,并更新页卡详情上的参数
			if (!TextUtils.isEmpty(pageCardId)) {
				// The status is read again from the bean, because a successful like flips it there
				// and leaves the field set in init_view out of date.
				likeStatus = mDatas != null ? mDatas.getLikeStatus() : dynamicallyBean.getLikeStatus();
				addLike(pageCardId, likeStatus);
			}
			break;
		case R.id.seeTravels_image://查看整个行记
			Intent mintent = new Intent();
			mintent.putExtra("travelnotesid", travelnotesid);
			mintent.setClass(mContext, TravelNotePublicDetailActivity.class);
			// Starts the note detail screen with the new-task flag.
			mintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(mintent);
			overridePendingTransition(R.anim.activity_open, R.anim.in_from_right);
		default:
			break;
		}
		
	}
	
	private void measureImageView(View view) {
		// The cast requires the image's parent in item_pager_image to be a FrameLayout.
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
		layoutParams.width = UIManager.getInstance().getWidth();
		layoutParams.height = UIManager.getInstance().getHeight();
		view.setLayoutParams(layoutParams);
	}
	
	/***
	 * 页卡点赞/取消赞
	 * 
	 * @param id
	 * @param likeStatus :点赞状态 0:没有赞 1:已经赞
	 */
	private void addLike (final String id , int likeStatus){
		// Without login the phone-check screen opens and no request is sent.
		LoginInfo loginInfo = AppVarManager.getInstance().getLoginInfo();
		if (loginInfo == null) {// 未登录
			Intent intent = new Intent(mContext, CheckMobileActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.activity_open,R.anim.in_from_right);
		} else {// 已经登录
			userId = loginInfo.getUserId();
			String url = "";
			// Status 0 sends "1" to like and status 1 sends "0" to unlike; any other status
			// returns without a request.
			if (likeStatus == 0) {
				// 点赞
				url = new HttpActions(mContext).addLike(id,userId, "1");
			} else if (likeStatus == 1) {
				// 取消赞
				url = new HttpActions(mContext).addLike(id,userId, "0");
			} else {
				return;
			}
			MyLogger.i(TAG, "url:" + url);
			// Any like request still in flight is cancelled, so only the latest one can update the
			// count.
			if(mRequest != null)
			{
				mRequest.cancel();
				mRequest = null;
			}

			mRequest = new JsonObjectRequest(Request.Method.GET, url,null,
					new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject jo) {
						try {
							// Code is only logged; Status alone decides whether the change is
							// applied.
							int code = jo.optInt("Code");
							boolean status = jo.optBoolean("Status");
							MyLogger.i(TAG, "code:" + code + " status:"
									+ status);
							if (status) {
								if (mDatas != null) {
									// For example, a count of "5" with status 0 becomes status 1
									// and count 6, which is stored back as "6" and shown.
									likeCount = Integer.parseInt(mDatas.getLikeCount());
									if (mDatas.getLikeStatus() == 0) {
										mDatas.setLikeStatus(1);
										likeCount++;
									} else {
										mDatas.setLikeStatus(0);
										likeCount--;
									}
									mDatas.setLikeCount(String.valueOf(likeCount));
									tv_likeCount.setText(String.valueOf(likeCount));
								}else if (dynamicallyBean != null) {										
									likeCount = Integer.parseInt(dynamicallyBean.getLikeCount());
									if (dynamicallyBean.getLikeStatus() == 0) {
										dynamicallyBean.setLikeStatus(1);
										likeCount++;
									} else {
										dynamicallyBean.setLikeStatus(0);
										likeCount--;
									}
									dynamicallyBean.setLikeCount(String.valueOf(likeCount));
									tv_likeCount.setText(String.valueOf(likeCount));
								}
								// Message 1 makes the handler rebuild the pager on the main
								// thread.
								handler.sendEmptyMessage(1);
							}
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						}
					}
			},
					new Response.ErrorListener()
					{@Override
					public void onErrorResponse(VolleyError error) {
						// Errors are only logged; the status and the count on screen stay
						// unchanged.
						String err = error.getMessage();
						MyLogger.e(TAG, "err : " + err);
						}
					}
			);

			// Goes through the app-wide request queue held by AppVarManager.
			AppVarManager.getInstance().getmRequestQueue().add(mRequest);
		}
	}
	
	/** 
     * 将输入流写入文件，完成后关闭两个流
     * 
     * @throws Exception 
     */  
	public static void readAsFile(InputStream inSream, File file) throws Exception {
		// Copies 1024-byte chunks until read returns -1; the nested finally closes the output and
		// then the input, even when closing the output throws.
		FileOutputStream outStream = null;
		try {
			outStream = new FileOutputStream(file);  
			byte[] buffer = new byte[1024];  
			int len = -1;  
			while ((len = inSream.read(buffer)) != -1) {  
				outStream.write(buffer, 0, len);  
			}  
		} finally {
			try {
				if (outStream != null) {
					outStream.close();
				}
			} finally {
				inSream.close();
			}
		}
	} 
	
	/**
	 * Every platform gets the same target URL, ComParams.SHARE_URL plus travelnotesid, the same
	 * title and the image currentImage; WeChat, Moments and QZone share the description, while
	 * Sina, Tencent Weibo and QQ share a fixed sentence built around the title and link.
	 */
	private void init_Share() {
		// 设置新浪SSO handler
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		// 设置腾讯微博SSO handler
		mController.getConfig().setSsoHandler(new TencentWBSsoHandler());

		/**
		 * 微信分享
		 */
		WeiXinShareContent weixin = new WeiXinShareContent();
		// descrption is null when the bean has no description, and title can be null on the mDatas
		// path.
		weixin.setShareContent(descrption);
		weixin.setTargetUrl(ComParams.SHARE_URL + travelnotesid);
		weixin.setTitle(title);
		weixin.setShareImage(new UMImage(mContext, currentImage));
		mController.setShareMedia(weixin);

		// 设置朋友圈分享的内容
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(descrption);
		circleMedia.setTargetUrl(ComParams.SHARE_URL + travelnotesid);
		circleMedia.setTitle(title);
		circleMedia.setShareImage(new UMImage(mContext, currentImage));
		mController.setShareMedia(circleMedia);

		// 新浪微博分享
		SinaShareContent sinaShare = new SinaShareContent();
		sinaShare.setShareContent("#示例旅行#身体和灵魂总有一个要在路上，新鲜出炉好游记:" + title
				+ "，赶紧来点赞哦~（分享自@示例旅行官方）" + ComParams.SHARE_URL + travelnotesid);
		sinaShare.setTargetUrl(ComParams.SHARE_URL + travelnotesid);
		sinaShare.setTitle(title);
		sinaShare.setShareImage(new UMImage(mContext, currentImage));
		mController.setShareMedia(sinaShare);

		// 设置腾讯微博SSO handler
		TencentWBSsoHandler tencentWBSsoHandler = new TencentWBSsoHandler();
		tencentWBSsoHandler.addToSocialSDK();
		TencentWbShareContent tencentWbContent = new TencentWbShareContent();
		tencentWbContent
				.setShareContent("#示例旅行#身体和灵魂总有一个要在路上，新鲜出炉好游记:" + title
						+ "，赶紧来点赞哦~（分享自@示例旅行官方）" + ComParams.SHARE_URL
						+ travelnotesid);
		// 设置tencent分享内容
		tencentWbContent.setTargetUrl(ComParams.SHARE_URL + travelnotesid);
		tencentWbContent.setTitle(title);
		tencentWbContent.setShareImage(new UMImage(mContext, currentImage));
		mController.setShareMedia(tencentWbContent);

		// 添加QQ平台
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(
				DynamicImgShowActivity.this, ComParams.QQ_AppID, ComParams.QQ_AppKey);
		qqSsoHandler.addToSocialSDK();

		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent
				.setShareContent("#示例旅行#身体和灵魂总有一个要在路上，新鲜出炉好游记:" + title
						+ "，赶紧来点赞哦~（分享自@示例旅行官方）" + ComParams.SHARE_URL
						+ travelnotesid);
		qqShareContent.setTargetUrl(ComParams.SHARE_URL + travelnotesid);
		qqShareContent.setTitle(title);
		qqShareContent.setShareImage(new UMImage(mContext, currentImage));
		mController.setShareMedia(qqShareContent);

		// 添加QZone平台
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(
				DynamicImgShowActivity.this, ComParams.QQ_AppID, ComParams.QQ_AppKey);
		qZoneSsoHandler.addToSocialSDK();

		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareContent(descrption);
		qzone.setTargetUrl(ComParams.SHARE_URL + travelnotesid);
		qzone.setTitle(title);
		qzone.setShareImage(new UMImage(mContext, currentImage));
		mController.setShareMedia(qzone);

	}
	
	/** * @see {@link Activity#onActivityResult} */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/**使用SSO授权必须添加如下代码 */
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	
	/* 实例化友盟社会化分享服务 */
	final UMSocialService mController = UMServiceFactory.getUMSocialService("cn.rentevo.xiangyo");
}
