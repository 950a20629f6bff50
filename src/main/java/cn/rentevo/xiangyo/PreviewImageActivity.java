/*
 * Shows a swipeable full-screen gallery of travel photos with a caption bar, and lets the user
 * like the item, open its comments, jump to its travel note or module page, share it through the
 * Umeng social SDK, or long-press a photo to save it. init_view reads the intent extras and fills
 * the screen from a PageCardDetailsBean or, if that is absent, a ProvincesDynamicallyBean; later
 * actions read the same bean. A like response flips the status and count in that bean, then posts
 * message 1 so the handler broadcasts the updated dynamic bean. Saving goes through the handler:
 * message 100 downloads on a worker thread into imageName, then posts 101 to show a toast and run
 * a media scan.
 */
package cn.rentevo.xiangyo;

import android.annotation.SuppressLint;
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

import com.android.volley.Request.Method;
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

public class PreviewImageActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Bundle key that keeps the current pager page across recreation; onCreate reads it back.
	 */
	private final static String STATE_POSITION = "STATE_POSITION";
	/**
	 * Page to show. It starts from the "index" extra and is replaced by the saved value when the
	 * activity is recreated.
	 */
	private int pagerPosition;
	private ImageView seeTravels_image, share_image;
	private TextView tv_travelsName, tv_address, tv_likeCount, tv_commentCount,
			tv_description;
	private ViewPager viewPager;
	private ImagePagerAdapter adapter;
	private String title;
	private PageCardDetailsBean mDatas;
	private String pageCardId, travelnotesid, userId,travelsTitle;
	/**
	 * likeStatus is 0 for not liked and 1 for liked; addLike picks its request from it. likeCount
	 * holds the last count worked out from a like response.
	 */
	private int likeStatus,likeCount;
	private ArrayList<String> imageUrls;
	private LoginInfo loginInfo;
	private int parentIndex;
	private ProvincesDynamicallyBean dynamicallyBean;
	private Context mContext;
	private File rootFile = null;
	/**
	 * imageName is set on each long press; filename is the full save path that the download thread
	 * builds from it and that message 101 then scans.
	 */
	private String filename = null, imageName;
	private File dir = null;
	private String moduleiId, moduleiName, moduleTypeId;
	private JsonObjectRequest mRequest;
	private DownloadImgWindow downloadImgWindow;
	/**
	 * downloadPath is the full-size photo URL handed to the save window; currentImage is the
	 * "_w10" preview of the current page, used as the share picture.
	 */
	private String downloadPath,currentImage = null;
	private String descrption;

	/**
	 * Runs on the main thread. Message 1 follows a like, 100 starts a download and 101 reports a
	 * finished save.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Refreshes the pages and tells listeners the like state changed. parentIndex lets the
			// receiver find the row that opened this screen.
			case 1:
				adapter.notifyDataSetChanged();
				Intent intent = new Intent(ComParams.DYNAMIC_LIKE_CHANGE);
				intent.putExtra("dynamicallyBean", dynamicallyBean);
				intent.putExtra("parentIndex", parentIndex);
				sendBroadcast(intent);
				break;
			case 100:
				// msg.obj must be a String URL; the handler is given to DownloadImgWindow together
				// with downloadPath.
				final String imagePath = (String) msg.obj;
				// Network and file I/O must run off the main thread. The thread writes rootFile,
				// dir and filename, which message 101 reads afterwards.
				new Thread() {
					public void run() {
						try {
							URL url = new URL(imagePath);
							HttpURLConnection conn = (HttpURLConnection) url
									.openConnection();
							// The 6000 ms limit covers only the connection; reading the body has
							// no timeout set here.
							conn.setConnectTimeout(6 * 1000);
							// Any status other than 200 ends in the catch below, so no file is
							// written and no success message is sent.
							if (conn.getResponseCode() == 200) {
								InputStream inSream = conn.getInputStream();
								try {
									if (Environment.getExternalStorageState()
											.equals(Environment.MEDIA_MOUNTED)) {
										// Files go under a fixed folder on external storage;
										// mkdirs creates any missing parent folders.
										rootFile = Environment.getExternalStorageDirectory();
										dir = new File(rootFile,
												"cn.rentevo.xiangyo/xiangyo/");
										if (!dir.exists()) {
											dir.mkdirs();
										}
										// imageName comes from the long press, for example
										// "1700000000000.jpg", which gives dir +
										// "/1700000000000.jpg".
										filename = dir.getPath() + "/" + imageName;
									} else {
										// With no mounted storage this throw reaches the finally
										// block, which closes the stream, and then the outer
										// catch, so the user gets no toast.
										throw new RuntimeException("external storage not mounted");
									}
									readAsFile(inSream, new File(filename));
								} finally {
									inSream.close();
									conn.disconnect();
								}
								
								// A new Message is needed here because the thread cannot reuse the
								// one the handler is handling. Its send moves the toast and scan
								// back to the main thread.
								Message msg = new Message();
								msg.what = 101;
								handler.sendMessage(msg);
								
							} else {
								throw new RuntimeException("请求url失败");
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				}.start();
				break;
			case 101:
				ToastUtils.show(PreviewImageActivity.this.mContext, "图片保存成功");
				// The media scan makes the saved file show up in gallery apps.
				scanFile(mContext, filename);
				break;
			}
		}
	};

	/**
	 * One share controller per activity, keyed by the package name. init_Share fills it and
	 * onActivityResult reads its SSO handlers.
	 */
	final UMSocialService mController = UMServiceFactory
			.getUMSocialService("cn.rentevo.xiangyo");
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_activity_preview);
		init_view();
		// This runs after init_view, so the restored position replaces the intent index the
		// pager was first positioned at.
		if (savedInstanceState != null) {
			pagerPosition = savedInstanceState.getInt(STATE_POSITION);
			viewPager.setCurrentItem(pagerPosition);
		}
	}

	/**
	 * Reads every extra before building the pager. mDatas wins over dynamicallyBean, and the
	 * chosen bean supplies pageCardId, likeStatus and travelnotesid for later clicks.
	 */
	private void init_view() {
		mContext = this;
		pagerPosition = getIntent().getIntExtra("index", 0);
		title = getIntent().getStringExtra("title"); 
		travelnotesid = getIntent().getStringExtra("travelnotesid");
		travelsTitle = getIntent().getStringExtra("travelsTitle");
		imageUrls = (ArrayList<String>) getIntent().getSerializableExtra(
				"images");
		mDatas = (PageCardDetailsBean) getIntent().getSerializableExtra(
				"mDatas");
		dynamicallyBean = (ProvincesDynamicallyBean) getIntent()
				.getSerializableExtra("dynamicallyBean");
		parentIndex = getIntent().getIntExtra("parentIndex", 0);

		tv_travelsName = (TextView) findViewById(R.id.tv_travelsName);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_likeCount = (TextView) findViewById(R.id.tv_likeCount);
		tv_commentCount = (TextView) findViewById(R.id.tv_commentCount);
		tv_description = (TextView) findViewById(R.id.tv_description);
		share_image = (ImageView) findViewById(R.id.share_image);
		seeTravels_image = (ImageView) findViewById(R.id.seeTravels_image);
		viewPager = (ViewPager) findViewById(R.id.pager);

		share_image.setOnClickListener(this);
		seeTravels_image.setOnClickListener(this);
		tv_address.setOnClickListener(this);
		tv_likeCount.setOnClickListener(this);
		tv_commentCount.setOnClickListener(this);
		// The pager gets the URL list from the "images" extra. A null list gives zero pages, as
		// getCount shows.
		adapter = new ImagePagerAdapter();
		adapter.setData(imageUrls);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(pagerPosition);

		tintManager.setStatusBarTintResource(R.color.transparent);
		// A non-empty "title" extra hides the travel-note button; without it, travelsTitle is
		// shown and the button is visible.
		if(!TextUtils.isEmpty(title)){
			tv_travelsName.setText(title);
			seeTravels_image.setVisibility(View.GONE);
		}else{
			tv_travelsName.setText(travelsTitle);
			seeTravels_image.setVisibility(View.VISIBLE);
		}
		if (mDatas != null) {
			if (!TextUtils.isEmpty(mDatas.getModuleName())) {
				tv_address.setText(mDatas.getModuleName());
				tv_address.setVisibility(View.VISIBLE);
			} else {
				tv_address.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(mDatas.getDescription())) {
				tv_description.setText(mDatas.getDescription());
			} else {
				tv_description.setVisibility(View.GONE);
			}
			// The like count is a String in this bean, which addLike later parses with
			// Integer.parseInt.
			tv_likeCount.setText(mDatas.getLikeCount());
			tv_commentCount.setText(mDatas.getReplyCount());
			pageCardId = mDatas.getId();
			likeStatus = mDatas.getLikeStatus();
			// The bean's travel-note id replaces the value read from the extra.
			travelnotesid = mDatas.getTravelNotesId();
		} else if (dynamicallyBean != null) {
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
			tv_commentCount.setText(String.valueOf(dynamicallyBean
					.getReplyCount()));
			// The module fields are kept here because the address click reads them only from
			// mDatas and otherwise uses these.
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
	 * Asks the media scanner to index one file by broadcasting its file Uri through mContext; the
	 * context argument is not used.
	 */
	public void scanFile(Context context, String filePath) {
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri uri = Uri.fromFile(new File(filePath));
		intent.setData(uri);
		mContext.sendBroadcast(intent);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the page on screen so onCreate can reopen the pager at the same photo.
		outState.putInt(STATE_POSITION, viewPager.getCurrentItem());
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open save window and only finishes the activity when none is
		// showing.
		if(downloadImgWindow!=null&&downloadImgWindow.isShowing()){
			downloadImgWindow.dismiss();
		}else{
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_address:
			// For mDatas the module fields are read at click time; for dynamicallyBean they were
			// set in init_view.
			if(mDatas!=null){
				moduleiId = mDatas.getModuleId();
				moduleiName = mDatas.getModuleName();
				moduleTypeId =  mDatas.getModuleTypeId();
			}
			Intent intent1 = new Intent();
			// "1", "2" and "3" pick scenery, hotel and food tabs; any other value, or none,
			// opens nothing.
			if ("1".equals(moduleTypeId)) {
				intent1.setClass(mContext, TabCitySceneryActivity.class);
			} else if ("2".equals(moduleTypeId)) {
				intent1.setClass(mContext, TabCityHotelActivity.class);
			} else if ("3".equals(moduleTypeId)) {
				intent1.setClass(mContext, TabCityCateActivity.class);
			} else {
				break;
			}
			intent1.putExtra("moduleiId", moduleiId);
			// The city id is always passed as the string "0".
			intent1.putExtra("cityId", "0");
			intent1.putExtra("moduleiName", moduleiName);
			mContext.startActivity(intent1);
			overridePendingTransition(R.anim.activity_open,R.anim.in_from_right);
			break;
		case R.id.share_image:
			// Share text, link id and title come from whichever bean is present. If neither is,
			// earlier field values stay.
			if(mDatas!=null){
				travelnotesid = mDatas.getTravelNotesId();
				descrption = mDatas.getDescription();
			}else if(dynamicallyBean!=null){
				travelnotesid = dynamicallyBean.getTravelNotesId();
				descrption = dynamicallyBean.getDescription();
				title =  dynamicallyBean.getTravelNotesTitle();
			}
			// 添加微信平台
			UMWXHandler wxHandler = new UMWXHandler(mContext,ComParams.WX_AppID,ComParams.WX_AppKey);
			// Both WeChat handlers use the same app id and key. setToCircle makes the second one
			// post to Moments instead of a chat.
			wxHandler.addToSocialSDK();
			// 添加微信朋友圈
			UMWXHandler wxCircleHandler = new UMWXHandler(mContext,ComParams.WX_AppID,ComParams.WX_AppKey);
			wxCircleHandler.setToCircle(true);
			wxCircleHandler.addToSocialSDK();
			// The share link is SHARE_URL plus travelnotesid, so sharing is refused with a toast
			// when that id is empty.
			if(!TextUtils.isEmpty(travelnotesid)){
				mController.openShare(this, false);
				init_Share();
			}else{
				ToastUtils.show(mContext, "分享失败！");
			}
			break;
		case R.id.tv_commentCount:
			// Comments need a login. With no LoginInfo the phone check screen opens instead.
			loginInfo = AppVarManager.getInstance().getLoginInfo();
			if (loginInfo == null) {
				Intent intent = new Intent(mContext,CheckMobileActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.activity_open,R.anim.in_from_right);
			}else{
				Intent intent = new Intent();
				intent.putExtra("id", pageCardId);
				intent.putExtra("travelnotesid", travelnotesid);
				intent.setClass(mContext, PageCardShowActivity.class);
				mContext.startActivity(intent);
				overridePendingTransition(R.anim.activity_open,R.anim.in_from_right);
			}
			break;
		case R.id.tv_likeCount:
			MyLogger.i("----------", "pagerPosition:"+pagerPosition);
			// An empty pageCardId means neither bean gave an id, so nothing is sent.
			if(!TextUtils.isEmpty(pageCardId)){
				addLike(pageCardId, likeStatus);
			}
			break;
		case R.id.seeTravels_image:
			Intent intent = new Intent();
			intent.putExtra("travelnotesid", travelnotesid);
			intent.setClass(mContext, TravelNotePublicDetailActivity.class);
			// FLAG_ACTIVITY_NEW_TASK is set only on this launch and not on the other launches in
			// this class.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			overridePendingTransition(R.anim.activity_open,R.anim.in_from_right);
			break;
		default:
			break;
		}
	}

	// set image size
	private void measureImageView(View view, int width, int heigth) {
		// Fits the view to the screen width and keeps the photo's aspect ratio. For a 1080 px
		// screen and a 640×480 photo, height = 1080 * 480 / 640 = 810. A width of 0 throws
		// ArithmeticException.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
		params.width = UIManager.getInstance().getWidth();
		params.height = params.width * heigth / width;
		view.setLayoutParams(params);
	}
	
	private void measureBigImageView(View view) {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
		params.width = UIManager.getInstance().getWidth();
		// Uses a fixed 350:260 ratio. On a 1080 px screen the height is 1080 * 260 / 350 = 802
		// after integer division.
		params.height = params.width * 260 / 350;
		view.setLayoutParams(params);
	}
	
	/**
	 * Sends a like toggle for requestID. A status of 0 sends "1" to add a like, 1 sends "0" to
	 * remove it, and any other value sends nothing. Without a login it opens the phone check
	 * screen.
	 */
	private void addLike(String requestID, int status) {
		String url = null;
		LoginInfo loginInfo = AppVarManager.getInstance().getLoginInfo();
		if (loginInfo == null) {
			Intent intent = new Intent(mContext,CheckMobileActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.activity_open,R.anim.in_from_right);
		}else{
			userId = loginInfo.getUserId();
			if (status == 0) {
				url = new HttpActions(mContext).addLike(requestID, userId, "1");
			} else if (status == 1) {
				url = new HttpActions(mContext).addLike(requestID, userId, "0");
			} else {
				return;
			}
			MyLogger.i(TAG, "url:" + url);
			// Cancels any pending like request first, so a quick second tap does not leave two
			// responses changing the count.
			if (mRequest != null) {
				mRequest.cancel();
				mRequest = null;
			}
			mRequest = new JsonObjectRequest(Method.GET, url, null,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {

							try {
								int code = response.optInt("Code");
								boolean status = response.optBoolean("Status");
								MyLogger.i(TAG, "code:" + code + " status:"
										+ status);
								// The local state changes only when the server reports Status
								// true. Code is only logged, and a failed request just logs its
								// error.
								if (status) {
									if (mDatas != null) {
										// Example: count "5" with status 0 becomes status 1 and
										// "6"; tapping again sends "0" and goes back to "5". A
										// non-numeric count throws NumberFormatException, which
										// the JsonSyntaxException catch does not handle.
										likeCount = Integer.parseInt(mDatas.getLikeCount());
										if (mDatas.getLikeStatus() == 0) {
											mDatas.setLikeStatus(1);
											likeCount = likeCount + 1;
										} else {
											mDatas.setLikeStatus(0);
											likeCount = likeCount - 1;
										}
										mDatas.setLikeCount(String.valueOf(likeCount));
										likeStatus = mDatas.getLikeStatus();
										tv_likeCount.setText(String.valueOf(likeCount));
									} else if (dynamicallyBean != null) {
										likeCount = Integer.parseInt(dynamicallyBean.getLikeCount());
										if (dynamicallyBean.getLikeStatus() == 0) {
											dynamicallyBean.setLikeStatus(1);
											likeCount = likeCount + 1;
										} else {
											dynamicallyBean.setLikeStatus(0);
											likeCount = likeCount - 1;
										}
										dynamicallyBean.setLikeCount(String.valueOf(likeCount));
										likeStatus = dynamicallyBean.getLikeStatus();
										tv_likeCount.setText(String.valueOf(likeCount));
									}
									// Message 1 must go through the handler so the adapter refresh
									// and the broadcast happen after the bean has changed.
									handler.sendEmptyMessage(1);
								}
							} catch (JsonSyntaxException e) {
								e.printStackTrace();
							}

						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							String err = error.getMessage();
							MyLogger.e(TAG, "err : " + err);
						}
					});
			// The request runs on the shared Volley queue, and its callbacks come back on the main
			// thread.
			AppVarManager.getInstance().getmRequestQueue().add(mRequest);
		}
	}
	
	/**
	 * 写入文件
	 * @param inSream
	 * @param file
	 * @throws Exception
	 */
	public static void readAsFile(InputStream inSream, File file)
			throws Exception {
		// Copies the stream into the file in 1024-byte chunks. For 2500 bytes the reads return
		// 1024, 1024, 452 and then -1. It closes both streams, so callers must not read from
		// inSream afterwards.
		FileOutputStream outStream = new FileOutputStream(file);
		byte[] buffer = new byte[1024];
		int len = -1;
		try {
			while ((len = inSream.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);
			}
		} finally {
			outStream.close();
			inSream.close();
		}
	}
	

	/**
	 * Builds one page per image id. Each page loads the "_w10" preview, closes the activity on tap
	 * and opens the save window on a long press.
	 */
	private class ImagePagerAdapter extends PagerAdapter {

		private ArrayList<String> images;
		private LayoutInflater inflater = getLayoutInflater();

		public void setData(ArrayList<String> images) {
			this.images = images;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			// A null list gives zero pages rather than an exception.
			return images == null ? 0 : images.size();
		}

		@Override
		public Object instantiateItem(ViewGroup view, final int position) {
			View imageLayout = inflater.inflate(R.layout.item_pager_image, view,
					false);
			final MyImageView imageView = (MyImageView) imageLayout.findViewById(R.id.image);
			FrameLayout fl_all = (FrameLayout)imageLayout.findViewById(R.id.fl_all);
			final ProgressBar spinner = (ProgressBar)imageLayout.findViewById(R.id.loading);
			// With a dynamic bean the page is sized from that photo's stored width and height.
			// This assumes getPhotos has an entry at each pager position.
			if(dynamicallyBean!=null){
				measureImageView(imageView, dynamicallyBean.getPhotos().get(position).getW10Width(), dynamicallyBean.getPhotos().get(position).getW10Height());
			}
			fl_all.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					PreviewImageActivity.this.finish();
				}
			});
			
			String path =null;
			// The preview URL is the image id with a "_w10" suffix; the long press saves the URL
			// without that suffix.
			path = "http://img.example/photos/"+images.get(position)+"_w10"+".png";
			imageView.setImage(path, ImageView.ScaleType.CENTER_CROP, new SimpleImageLoadingListener(){

				@Override
				public void onLoadingStarted(String imageUri, View view) {
					spinner.setVisibility(View.VISIBLE);
				}

				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {
					String message = null;
					// Each failure type maps to a log message. The spinner is hidden whatever the
					// outcome.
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
					MyLogger.e(TAG, message);
					spinner.setVisibility(View.GONE);
				}

				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					spinner.setVisibility(View.GONE);
				}
				
			});
			
			// Tapping the photo, or the frame around it, closes the preview.
			imageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					PreviewImageActivity.this.finish();
				}
			});
			
			imageView.setOnLongClickListener(new View.OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					downloadPath = "http://img.example/photos/"+images.get(position)+".png"; 
					// A millisecond timestamp name keeps each save from overwriting the last. The
					// field is shared, so a second long press before the download finishes changes
					// the name that download uses.
					imageName = System.currentTimeMillis()+".jpg";
					// A new window is created on each long press, so isShowing is checked on that
					// new window.
					downloadImgWindow = new DownloadImgWindow(mContext, handler, downloadPath);
					if (downloadImgWindow.isShowing()) {
						downloadImgWindow.dismiss();
					} else {
						downloadImgWindow.showAtLocation(imageView);
					}
					return true;
				}
			});
			// Adds the page at child index 0. isViewFromObject matches it by identity, because
			// instantiateItem returns the same view.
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
			// No state is saved; the pages are rebuilt from images.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}
	
	/**
	 * Builds share content for each platform from the current page's preview, travelnotesid, title
	 * and descrption. With no image ids, currentImage keeps its last value, which may be null.
	 */
	private void init_Share() {
		if (imageUrls != null && !imageUrls.isEmpty()) {
			currentImage = "http://img.example/photos/"+imageUrls.get(viewPager.getCurrentItem())+"_w10"+".png";
		}
		// The second setSsoHandler call is added after the first and does not take its place.
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
		WeiXinShareContent weixin = new WeiXinShareContent();
		weixin.setShareContent(descrption);
		// Every platform links to SHARE_URL + travelnotesid; the weibo and QQ posts also add the
		// same link to their text.
		weixin.setTargetUrl(ComParams.SHARE_URL+travelnotesid);
		weixin.setTitle(title);
		weixin.setShareImage(new UMImage(mContext,currentImage));
		mController.setShareMedia(weixin);

		// 根据需求设置微信朋友圈分享样式
		CircleShareContent cc = new CircleShareContent();
		cc.setShareContent(descrption);
		cc.setTargetUrl(ComParams.SHARE_URL+travelnotesid);
		cc.setTitle(title);
		cc.setShareImage(new UMImage(mContext, currentImage));
		mController.setShareMedia(cc);

		// The weibo and QQ posts use a fixed promotional text with the title, while WeChat,
		// Moments and QZone use the description.
		SinaShareContent sina = new SinaShareContent();
		sina.setShareContent("#示例游记#身体和灵魂总有一个要在路上，新鲜出炉好游记:"+title+"，赶紧来点赞哦~（分享自@示例网官微）"+ComParams.SHARE_URL+travelnotesid);
		sina.setTargetUrl(ComParams.SHARE_URL+travelnotesid);
		sina.setTitle(title);
		sina.setShareImage(new UMImage(mContext, currentImage));
		mController.setShareMedia(sina);

		// 腾讯微博
		TencentWBSsoHandler tencentWBSsoHandler = new TencentWBSsoHandler();
		tencentWBSsoHandler.addToSocialSDK();
		TencentWbShareContent tencentWbContent = new TencentWbShareContent();
		tencentWbContent.setShareContent("#示例游记#身体和灵魂总有一个要在路上，新鲜出炉好游记:"+title+"，赶紧来点赞哦~（分享自@示例网官微）"+ComParams.SHARE_URL+travelnotesid);
		tencentWbContent.setTargetUrl(ComParams.SHARE_URL+travelnotesid);
		tencentWbContent.setTitle(title);
		tencentWbContent.setShareImage(new UMImage(mContext, currentImage));
		mController.setShareMedia(tencentWbContent);

		// 添加QQ支持, 并且设置QQ分享内容的target url
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(PreviewImageActivity.this, ComParams.QQ_AppID,
				ComParams.QQ_AppKey);
		// QQ and QZone use the same app id and key pair.
		qqSsoHandler.addToSocialSDK();
		QQShareContent qqContent = new QQShareContent();
		qqContent.setShareContent("#示例游记#身体和灵魂总有一个要在路上，新鲜出炉好游记:"+title+"，赶紧来点赞哦~（分享自@示例网官微）"+ComParams.SHARE_URL+travelnotesid);
		qqContent.setTargetUrl(ComParams.SHARE_URL+travelnotesid);
		qqContent.setTitle(title);
		qqContent.setShareImage(new UMImage(mContext, currentImage));
		mController.setShareMedia(qqContent);

		// 添加QQ空间支持, 并且设置QQ分享内容的target url
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(PreviewImageActivity.this, ComParams.QQ_AppID,ComParams.QQ_AppKey);
		qZoneSsoHandler.addToSocialSDK();
		QZoneShareContent q = new QZoneShareContent();
		q.setShareContent(descrption);
		q.setTargetUrl(ComParams.SHARE_URL+travelnotesid);
		q.setTitle(title);
		q.setShareImage(new UMImage(mContext, currentImage));
		mController.setShareMedia(q);
	}
	
	/**
	 * Forwards SSO login results to the handler registered for that request code, so authorization
	 * during sharing can finish.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

}
