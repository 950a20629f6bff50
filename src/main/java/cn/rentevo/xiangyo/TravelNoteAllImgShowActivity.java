/*
 * Shows a travel note's images in a full-screen swipeable pager, each page with the image, its
 * title, address, like count, comment count and description, plus actions to like, comment, open
 * the place, share or long-press to save. init_view reads the image list, the schedule items and
 * the note from the launching intent, then opens the pager at the image whose path matches the
 * "path" extra. Taps on a page's text views and share icon go through MyOnClickListener by view
 * id. A like goes through addLike to a network request; on success it updates both lists and posts
 * message 1 to handler, which rebuilds the pager and broadcasts the new state. Saving an image
 * runs on message 100 in a background thread, which reports back with message 101.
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
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.rentevo.xiangyo.bean.LoginInfo;
import cn.rentevo.xiangyo.bean.Schedules_itemsBean;
import cn.rentevo.xiangyo.bean.TravelsDetailsBean;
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
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

@SuppressLint("SimpleDateFormat") 
public class TravelNoteAllImgShowActivity extends BaseActivity implements OnClickListener{
    
    /**
     * Bundle key under which a saved pager position is read back in onCreate.
     */
    private static final String STATE_POSITION = "STATE_POSITION";

    private ViewPager viewPager;

    private int pagerPosition;
    private ImagePagerAdapter adapter;
    /**
     * Flat list of every image in the note, one per pager page; the adapter is handed this same
     * list, so edits here show after a rebuild.
     */
    private ArrayList<Schedules_itemsBean.Schedule_item_images> allImgs;
    /**
     * Schedule items that the images belong to; each image finds its item through getParentIndex,
     * and like changes are mirrored into it.
     */
    private ArrayList<Schedules_itemsBean> mData;
    private JsonObjectRequest mRequest;
	private String pageCardId;
	private TravelsDetailsBean noteInfo;
	private String userId;
	private String travelsId;
	private String moduleiId;
	private String moduleiName;
	private String moduleTypeId;
	private LoginInfo loginInfo;
	/**
	 * Page that was liked or unliked, so that handler message 1 can return the pager to it after
	 * rebuilding.
	 */
	private int refreshIndex=0;
	private Context mContext;
	private String descrption;
	/**
	 * Share state (travelsId, descrption, currentImage) is filled by the share click just before
	 * init_Share reads it.
	 */
	private String currentImage;
	private File rootFile = null;
    /**
     * Target file of the last save; set by the download thread and read by message 101 for the
     * media scan.
     */
    private String filename = null;
    private File dir=null;
    private DownloadImgWindow downloadImgWindow;
    private String downloadPath;
    /**
     * Timestamped file name picked on long press and used later by the download thread.
     */
    private String imageName;
    /**
     * Formats the current time as fourteen digits, year through second, to build unique-looking
     * image file names.
     */
    private SimpleDateFormat   sdf   =   new   SimpleDateFormat("yyyyMMddHHmmss");
    private String imagePath;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_travel_img);
		init_view();
		// A restored position is read only after init_view has already chosen the page from the
		// intent.
		if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);
        }
	}
	
	private void init_view(){
	    mContext = this;
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		allImgs = (ArrayList<Schedules_itemsBean.Schedule_item_images>) getIntent().getSerializableExtra("allImgs");
		noteInfo = (TravelsDetailsBean) getIntent().getSerializableExtra("travelData");
		String currentPath = getIntent().getStringExtra("path");
		mData = (ArrayList<Schedules_itemsBean>) getIntent().getSerializableExtra("schedule_items");
		// Finds the first image whose path equals the requested path; with no match pagerPosition
		// stays 0 and the pager opens on the first image.
		for(int i=0;i<allImgs.size();i++){
			if(allImgs.get(i).getPath().equals(currentPath)){
				pagerPosition = i;
				break;
			}
		}
		adapter = new ImagePagerAdapter();
        adapter.setData(allImgs);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(pagerPosition);
        tintManager.setStatusBarTintResource(R.color.transparent);
	}

	@Override
	public void onBackPressed() {
		// Back closes an open save popup first, and only a second back closes the viewer.
		if(downloadImgWindow!=null&&downloadImgWindow.isShowing()){
			downloadImgWindow.dismiss();
		}else{
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		}
	}
	
	/**
	 * Broadcasts a media-scanner request for the saved file so the system gallery indexes it.
	 */
	public void scanFile(Context context, String filePath) {
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri uri = Uri.fromFile(new File(filePath));
		intent.setData(uri);
		mContext.sendBroadcast(intent);
	}
	
	/**
	 * Makes the view as wide as the screen and keeps the preview's aspect ratio; for example,
	 * screen width 1080 with a 640x480 preview gives 1080*480/640 = 810. Multiplying before the
	 * integer division keeps the result from being truncated early.
	 */
	private void measureImageView(View view,int w10Width ,int w10Height){
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.width  = UIManager.getInstance().getWidth();
        params.height = params.width * w10Height / w10Width;
        view.setLayoutParams(params);
    }
	
	/**
	 * Builds one page per image; pages are plain inflated layouts that serve as their own keys.
	 */
	private class ImagePagerAdapter extends PagerAdapter {

        private LayoutInflater inflater;
        private ArrayList<Schedules_itemsBean.Schedule_item_images> mDatas;

        ImagePagerAdapter() {
            inflater = getLayoutInflater();
        }
        
        public void setData(ArrayList<Schedules_itemsBean.Schedule_item_images> data) {
            mDatas = data;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the layout that instantiateItem added, since that layout is the key object.
            container.removeView((View) object);
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public int getCount() {
            // Reports no pages until setData has been called.
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, final int position) {
            // Inflated without attaching because the page is added to the container by hand
            // further down.
            View imageLayout = inflater.inflate(R.layout.item_travel_img_show, view, false);

            final MyImageView imageView = (MyImageView) imageLayout.findViewById(R.id.image);
            FrameLayout fl_all = (FrameLayout) imageLayout.findViewById(R.id.fl_all);
            TextView tv_travelsName = (TextView) imageLayout.findViewById(R.id.tv_travelsName);
            TextView tv_address = (TextView) imageLayout.findViewById(R.id.tv_address);
            TextView tv_likeCount = (TextView) imageLayout.findViewById(R.id.tv_likeCount);
            TextView tv_commentCount = (TextView) imageLayout.findViewById(R.id.tv_commentCount);
            TextView tv_description = (TextView) imageLayout.findViewById(R.id.tv_description);
            ImageView share_image = (ImageView) imageLayout.findViewById(R.id.share_image);
            final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);
            // Tapping the background or the image closes the viewer.
            fl_all.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View arg0) {
                	TravelNoteAllImgShowActivity.this.finish();
                }
            });
            imageView.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View arg0) {
                	TravelNoteAllImgShowActivity.this.finish();
                }
            });
            // All text comes from the image entry at this page's position; the address row is
            // hidden when the address is empty.
            tv_travelsName.setText(mDatas.get(position).getTravelTitle());
            if(!TextUtils.isEmpty(mDatas.get(position).getAddress())){
            	tv_address.setText(mDatas.get(position).getAddress());
            	tv_address.setVisibility(View.VISIBLE);
            }else{
            	tv_address.setVisibility(View.GONE);
            }
            
            tv_likeCount.setText(mDatas.get(position).getLikeCount());
            tv_commentCount.setText(mDatas.get(position).getReplyCount());
            tv_description.setText(mDatas.get(position).getDescription());
            // Each clickable view gets its own listener holding this page's position, so the click
            // handler knows which image it acts on.
            tv_address.setOnClickListener(new MyOnClickListener(position));
            tv_likeCount.setOnClickListener(new MyOnClickListener(position));
            tv_commentCount.setOnClickListener(new MyOnClickListener(position));
            share_image.setOnClickListener(new MyOnClickListener(position));
            
            // The pager shows the "_w10" preview variant of the image path.
            String path = "http://www.travel-photos.example/photos/"+ mDatas.get(position).getPath() + "_w10.png";
            
            // Previews up to 870 tall are resized to full screen width by aspect ratio and cropped
            // to fill; taller ones keep their layout size and are centred unscaled.
            if(mDatas.get(position).getW10Height()<=870){
                measureImageView(imageView, mDatas.get(position).getW10Width(), mDatas.get(position).getW10Height());
            }
            
            imageView.setImage(path, mDatas.get(position).getW10Height()>870?ScaleType.CENTER:ScaleType.CENTER_CROP, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    spinner.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // Maps the loader's failure type to a log message; any other type leaves the
                    // message null. The spinner is hidden whether loading fails or succeeds.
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
                    MyLogger.e(TAG, message);

                    spinner.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    spinner.setVisibility(View.GONE);
                }
            });
            
            imageView.setOnLongClickListener(new OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					// Long press picks the download URL (path without the "_w10" suffix) and a
					// fresh timestamp file name, then shows the save popup, which is given handler
					// and the URL.
					downloadPath = "http://www.travel-photos.example/photos/"+ mDatas.get(position).getPath() + ".png";						
					imageName = sdf.format(new Date())+".jpg";							
					downloadImgWindow = new DownloadImgWindow(mContext, handler,downloadPath); 
					if (downloadImgWindow.isShowing()) {
						downloadImgWindow.dismiss();
					} else {
						downloadImgWindow.showAtLocation(imageView); 
					}
					// Returning true consumes the long press, so the image's click listener does
					// not also close the viewer.
					return true;
				}
			}); 
            
            // Inserted at index 0 of the container, and the same view is returned as the page key
            // checked by isViewFromObject.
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
            // No adapter state is saved, so restoreState has nothing to read.
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }
    }
	
	private class MyOnClickListener implements OnClickListener{
         
         /**
          * Position of the image in allImgs that this listener acts on.
          */
         private int index;
         
         private MyOnClickListener(int index){
             this.index = index;
         }

        @Override
        public void onClick(View v) {
            switch(v.getId()){
                case R.id.tv_likeCount:
             	   // Liking needs both a page card id and a current like status; if either is
             	   // empty the tap does nothing.
             	   pageCardId = allImgs.get(index).getPageCardId();
                    String likeStatus = allImgs.get(index).getLikeStatus();
                    if(TextUtils.isEmpty(pageCardId)||TextUtils.isEmpty(likeStatus)){
                        return;
                    }else{
                        addLike(pageCardId,index,likeStatus);
                    }
                   break;
                   
                case R.id.tv_commentCount:
                	// Opening comments needs a logged-in user; otherwise the user is sent to
                	// CheckMobileActivity instead.
                	loginInfo = AppVarManager.getInstance().getLoginInfo();
    				if(loginInfo==null){
    					Intent	intent=new Intent(mContext,CheckMobileActivity.class);
        				startActivity(intent);
        				overridePendingTransition(R.anim.activity_open, R.anim.in_from_right);
    				}else{
    					pageCardId = allImgs.get(index).getPageCardId();
	        			travelsId = allImgs.get(index).getTravelId();
	        			Intent	intent=new Intent();
	        			intent.putExtra("id", pageCardId);
	        			intent.putExtra("travelnotesid", travelsId);
	        			intent.setClass(mContext, PageCardShowActivity.class);
	        			mContext.startActivity(intent);
	        			overridePendingTransition(R.anim.activity_open, R.anim.in_from_right);
    				}
                   break;
                   
                case R.id.tv_address:
                    moduleiId = allImgs.get(index).getModuleiId();
                    moduleiName = allImgs.get(index).getAddress();
                    moduleTypeId = allImgs.get(index).getModuleTypeId();
                    Intent intent = new Intent();
                    // Module type "1", "2" or "3" selects the scenery, hotel or cate screen; the
                    // place id and name are passed with city id "0".
                    if(moduleTypeId.equals("1")){
                        intent.setClass(mContext, TabCitySceneryActivity.class);
                    }else if(moduleTypeId.equals("2")){
                        intent.setClass(mContext, TabCityHotelActivity.class);
                    }else if(moduleTypeId.equals("3")){
                        intent.setClass(mContext, TabCityCateActivity.class);
                    }
                    intent.putExtra("moduleiId", moduleiId);
                    intent.putExtra("cityId", "0");
                    intent.putExtra("moduleiName", moduleiName);
                    mContext.startActivity(intent);
                    overridePendingTransition(R.anim.activity_open, R.anim.in_from_right);
                    MyLogger.i(TAG, "moduleiId:"+moduleiId+","+moduleiName);
                break;
                case R.id.share_image:
                	// Records the tapped image's travel id, description and preview URL for
                	// init_Share; sharing opens only when the travel id is not empty.
                	travelsId = allImgs.get(index).getTravelId();
                	descrption = allImgs.get(index).getDescription();
                	currentImage = "http://www.travel-photos.example/photos/"+allImgs.get(index).getPath() + "_w10.png";
                	if (!TextUtils.isEmpty(travelsId)) {					
    					mController.openShare(TravelNoteAllImgShowActivity.this, false);
    					init_Share();
    				}
                break;
            }
        }
     }
	
	 /**
	  * Runs on the main thread. Message 1 refreshes the pager after a like change, 100 starts a
	  * save with the image URL in obj, and 101 finishes a save.
	  */
	 private Handler handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case 1:
					// Detaching and reattaching the adapter makes the pager drop and re-create its
					// pages, so the changed like status and count are drawn.
					viewPager.setAdapter(null);
					adapter.setData(allImgs);
		      		viewPager.setAdapter(adapter);
		      		viewPager.setCurrentItem(refreshIndex);
					// Broadcasts both updated lists and the caller's "usertype" extra (-1 when
					// absent) under ComParams.LIKE_CHANGE so other screens can update.
					Intent it = new Intent(ComParams.LIKE_CHANGE);
					it.putExtra("schedule_items", mData);
					it.putExtra("image_items", allImgs);
					it.putExtra("usertype",getIntent().getIntExtra("usertype", -1));
					sendBroadcast(it);
					break;
					
				case 100:
					imagePath =(String) msg.obj;
					// Network and file work runs off the main thread; only the completion message
					// touches the UI.
					new Thread() {
						@Override
						public void run() {
							HttpURLConnection conn = null;
							try {
								URL url = new URL(imagePath);
								conn = (HttpURLConnection) url.openConnection();
								// Waits up to 6000 ms to connect; only an HTTP 200 response is
								// written to disk.
								conn.setConnectTimeout(6000);
								if (conn.getResponseCode() == 200) {
									InputStream inSream = conn.getInputStream();
									if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					                    rootFile = Environment.getExternalStorageDirectory();
					                    // Images go to a folder under external storage, created on
					                    // first save.
					                    dir = new File(rootFile, "cn.rentevo.xiangyo/xiangyo/");
					                    if (!dir.exists()) {
					                        dir.mkdirs();
					                    }
					                    filename = dir.getAbsolutePath() + "/"+ imageName;
					                }
									try {
										readAsFile(inSream, new File(filename));
									} finally {
										inSream.close();
									}
									// Posting 101 back to the handler lets the toast and media
									// scan run on the main thread.
									Message msg = new Message();
									msg.what = 101;
									handler.sendMessage(msg);
								} else {
									// A non-200 reply is thrown into the catch below, where it is
									// only printed, so no success message is sent.
									throw new RuntimeException("请求url失败");
								}
							} catch (Exception e) {
								e.printStackTrace();
							} finally {
								if (conn != null) {
									conn.disconnect();
								}
							}
						};
					}.start();
					break;
					
				case 101:
					ToastUtils.show(mContext, "图片保存成功");
					scanFile(mContext, filename);
					MyLogger.i(TAG, "imagePath:"+imagePath);
					break;
				}
			}
		};

		/**
		 * Toggles the like on an image: sends the opposite of likeStatus to the server and, on
		 * success, flips the status and count in both allImgs and mData. Login is required;
		 * without it the user is sent to CheckMobileActivity.
		 */
		private void addLike(String id, final int index,final String likeStatus) {
			LoginInfo loginInfo = AppVarManager.getInstance().getLoginInfo();
			if(loginInfo==null){
				Intent	intent=new Intent(mContext,CheckMobileActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.activity_open, R.anim.in_from_right);
				return;
			}else{
				userId = loginInfo.getUserId();
			}
			refreshIndex = index;
			String url = null;
			// Status "0" sends "1" (like) and "1" sends "0" (unlike); any other status stops here
			// without a request.
			if (likeStatus.equals("0")) {
				url = new HttpActions(mContext).addLike(id,userId, "1");
			}else if(likeStatus.equals("1")){
				url = new HttpActions(mContext).addLike(id,userId, "0");
			}	
			else{
				return;
			}
			MyLogger.i(TAG, "url:"+url);
			// A pending like request is cancelled first, so only the latest tap's request is in
			// flight.
			if (null != mRequest) {
				mRequest.cancel();
				mRequest = null;
			}
			mRequest = new JsonObjectRequest(Method.GET, url, null,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							try {
								// Only the "Status" flag decides success; "Code" is just logged.
								int code = response.optInt("Code");
								boolean status = response.optBoolean("Status");
								MyLogger.i(TAG, "code:"+code+" status:"+status);
								if(status){
								    // Count is parsed from the stored string and moved by one; for
								    // example, liking an image showing "12" stores "13" in both
								    // lists, and unliking it again stores "12".
								    int likeCount = Integer.parseInt(allImgs.get(index).getLikeCount());
									if(likeStatus.equals("0")){
										allImgs.get(index).setLikeStatus("1");
										// getParentIndex locates the owning schedule item in
										// mData, which must stay in step with allImgs.
										mData.get(allImgs.get(index).getParentIndex()).setLikeStatus("1");
										likeCount++;
									}else{
										allImgs.get(index).setLikeStatus("0");
										mData.get(allImgs.get(index).getParentIndex()).setLikeStatus("0");
										likeCount--;
									}
									allImgs.get(index).setLikeCount(String.valueOf(likeCount));
                                    mData.get(allImgs.get(index).getParentIndex()).setLikeCount(String.valueOf(likeCount));
									// Asks the handler to rebuild the pager at refreshIndex and
									// broadcast the change.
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
							// On failure only the error is logged; like status and count stay as
							// they were.
							MyLogger.e(TAG, "err : " + err);
						}
					});

			// Enqueued on the app-wide request queue from AppVarManager.
			AppVarManager.getInstance().getmRequestQueue().add(mRequest);
		}
		
		/**
		 * Copies the stream to the file in 1024-byte chunks until read returns -1, then closes the
		 * output and the input even when the copy fails.
		 */
		public static void readAsFile(InputStream inSream, File file) throws Exception {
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
		 * Social sharing controller looked up by this key; openShare and init_Share both use this
		 * same instance.
		 */
		final UMSocialService mController = UMServiceFactory.getUMSocialService("cn.rentevo.xiangyo");

		/**
		 * @功能描述 : 分享
		 */
		private void init_Share() {

			// Registers the share handlers and sets one content object per target. Each content
			// links to ComParams.SHARE_URL plus travelsId and carries the note title and the
			// current preview image. The chat, circle and QQ Zone contents use the image
			// description as text, while the Sina, Tencent Weibo and QQ contents use a fixed
			// promotional text built around the note title and link.
			mController.getConfig().setSsoHandler(new SinaSsoHandler());

			mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
			
			UMWXHandler wxHandler = new UMWXHandler(mContext, ComParams.WX_AppID,ComParams.WX_AppKey);
			wxHandler.addToSocialSDK();
			// 支持微信朋友圈
			UMWXHandler wxCircleHandler = new UMWXHandler(mContext, ComParams.WX_AppID,ComParams.WX_AppKey);
			// A second handler built with the same app id and key is marked for the circle target,
			// so both chat targets are registered.
			wxCircleHandler.setToCircle(true);
			wxCircleHandler.addToSocialSDK();
			WeiXinShareContent weixin = new WeiXinShareContent();

			weixin.setShareContent(descrption);

			weixin.setTargetUrl(ComParams.SHARE_URL+travelsId);
			weixin.setTitle(noteInfo.getTitle());
			weixin.setShareImage(new UMImage(mContext, currentImage));
			mController.setShareMedia(weixin);

			CircleShareContent cc = new CircleShareContent();
			cc.setShareContent(descrption);
			cc.setTargetUrl(ComParams.SHARE_URL+travelsId);
			cc.setTitle(noteInfo.getTitle());
			cc.setShareImage(new UMImage(mContext, currentImage));
			mController.setShareMedia(cc);

			// 新浪微博
			SinaShareContent sina = new SinaShareContent();
			sina.setShareContent("#旅行游记#身体和灵魂总有一个要在路上，新鲜出炉好游记:" + noteInfo.getTitle() + "，赶紧来点赞哦~（分享自@旅行网官微）" + ComParams.SHARE_URL+travelsId);
			sina.setTargetUrl(ComParams.SHARE_URL+travelsId);
			sina.setTitle(noteInfo.getTitle());
			sina.setShareImage(new UMImage(mContext, currentImage));
			mController.setShareMedia(sina);

			// 腾讯微博
			TencentWBSsoHandler tencentWBSsoHandler = new TencentWBSsoHandler();
			tencentWBSsoHandler.addToSocialSDK();
			TencentWbShareContent tencentWbContent = new TencentWbShareContent();
			tencentWbContent.setShareContent("#旅行游记#身体和灵魂总有一个要在路上，新鲜出炉好游记:" + noteInfo.getTitle() + "，赶紧来点赞哦~（分享自@旅行网官微）" + ComParams.SHARE_URL+travelsId);
			tencentWbContent.setTargetUrl(ComParams.SHARE_URL+travelsId);
			tencentWbContent.setTitle(noteInfo.getTitle());
			tencentWbContent.setShareImage(new UMImage(mContext, currentImage));
			mController.setShareMedia(tencentWbContent);

			// QQ
			UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this,ComParams.QQ_AppID, ComParams.QQ_AppKey);
			qqSsoHandler.addToSocialSDK();

			QQShareContent qqContent = new QQShareContent();
			qqContent.setShareContent("#旅行游记#身体和灵魂总有一个要在路上，新鲜出炉好游记:"
					+ noteInfo.getTitle() + "，赶紧来点赞哦~（分享自@旅行网官微）"+ ComParams.SHARE_URL+travelsId);
			qqContent.setTargetUrl(ComParams.SHARE_URL+travelsId);
			qqContent.setTitle(noteInfo.getTitle());
			qqContent.setShareImage(new UMImage(mContext, currentImage));
			mController.setShareMedia(qqContent);

			// qq空间
			QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this,ComParams.QQ_AppID, ComParams.QQ_AppKey);
			qZoneSsoHandler.addToSocialSDK();

			QZoneShareContent q = new QZoneShareContent();
			q.setShareContent(descrption);
			q.setTargetUrl(ComParams.SHARE_URL+travelsId);
			q.setTitle(noteInfo.getTitle());
			q.setShareImage(new UMImage(mContext, currentImage));
			mController.setShareMedia(q);
		}
}
