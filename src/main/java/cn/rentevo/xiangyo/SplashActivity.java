/*
 * Shows an animated splash screen, reads any saved login record from the local ORMLite database,
 * and then opens MainActivity after a fixed delay. onCreate runs init_view first, which sizes the
 * earth image, positions and starts the decorative animations, and sets mContext. It then runs
 * init_data, which queries the login table and posts message 1 (a record was found) or message 3
 * (none) to the handler. Message 1 stores the first record in AppVarManager and re-posts 3, so
 * both paths meet at message 3. Message 3 schedules a Timer that, after 2500 ms, starts
 * MainActivity on the UI thread; onDestroy cancels that timer.
 */
package cn.rentevo.xiangyo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import cn.rentevo.xiangyo.bean.LoginInfo;
import cn.rentevo.xiangyo.common.AppVarManager;
import cn.rentevo.xiangyo.db.DatabaseHelper;
import cn.rentevo.xiangyo.utils.CollectionUtil;
import cn.rentevo.xiangyo.utils.Utils;
import cn.rentevo.xiangyo.view.CustomImageView;

import com.j256.ormlite.dao.Dao;

import java.lang.reflect.Field;
import java.sql.SQLException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends BaseActivity {

	/**
	 * Decorative images; most are placed through RelativeLayout top/left margins by setLayout,
	 * often from their own measure callbacks.
	 */
	private CustomImageView imgLogo, imgEarth, imgQq, imgCloud, imgRain1, imgRain2, imgFish, imgFc1, imgFc2, imgSun, imgSuncloud1, imgSuncloud2;
	/**
	 * Only indices 0 to 4 are looked up and animated in init_view.
	 */
	private CustomImageView[] imgStar = new CustomImageView[6];
	/**
	 * earthDipWidth is in dp and the rest are in pixels; statusBarHeight stays 0 if the reflective
	 * lookup in init_view fails.
	 */
	private int screenWidth, screenHeight, statusBarHeight, earthDipWidth, earthPixWidth;
	/**
	 * In dp; subtracted from the screen width in dp to size the earth square.
	 */
	private final int earthLeftRightMargin = 30;	// 地球水平边距
	/**
	 * Milliseconds between handling message 3 and starting MainActivity.
	 */
	private static final int ANIMATION_DELAY_TIME = 2500; // 动画播放时间
	private Context mContext;
	
	private DatabaseHelper dbHelper;
	private LoginInfo loginInfo;
	private Dao<LoginInfo, Integer> loginDao = null;
	/**
	 * Created when message 3 is handled and cancelled in onDestroy, which discards a launch that
	 * is still pending.
	 */
	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		// init_view must run first because it assigns mContext, which UserLogin passes to
		// DatabaseHelper.
		init_view();
		init_data();
	}

	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	private void init_data() {
		UserLogin();
	}
	 /*
     * 自动登录
     */
	private void UserLogin() {
		 dbHelper = new DatabaseHelper(mContext);
		List<LoginInfo> infos = null;
		try {
			loginDao = dbHelper.getLoginDao();
			// If the query throws, infos stays null and is treated as empty below, so the flow
			// still reaches message 3.
			infos = loginDao.queryForAll();
		} catch (SQLException e1) {
			e1.printStackTrace();
		} finally {
			// The helper is closed whether or not the query succeeded; the result list is already
			// in memory.
			dbHelper.close();
		}
		if(!CollectionUtil.isEmpty(infos))
		{
			// Only the first stored row is used as the login.
			loginInfo = infos.get(0);
			handler.sendEmptyMessage(1);
		}
		else {
			handler.sendEmptyMessage(3);
		}
	}

	private void init_view() {
		mContext = this;
		
		
		
		// 获取屏幕的宽和高
		DisplayMetrics metric = new DisplayMetrics();
		// Full display size in pixels, used by every position calculation below.
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenWidth = metric.widthPixels;
		screenHeight = metric.heightPixels;

		// 计算地球大小
		earthDipWidth = px2dip(getApplicationContext(), screenWidth) - earthLeftRightMargin;
		earthPixWidth = dip2px(getApplicationContext(), earthDipWidth);

		// 获取状态栏的高度
		try {
			// Reads the platform's internal status_bar_height resource id by reflection; any
			// failure is caught and leaves statusBarHeight at 0.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
		imgLogo = (CustomImageView) findViewById(R.id.img_logo);
		imgEarth = (CustomImageView) findViewById(R.id.img_earth);
		imgQq = (CustomImageView) findViewById(R.id.img_qq);
		imgCloud = (CustomImageView) findViewById(R.id.img_cloud);
		imgRain1 = (CustomImageView) findViewById(R.id.img_rain1);
		imgRain2 = (CustomImageView) findViewById(R.id.img_rain2);
		imgFish = (CustomImageView) findViewById(R.id.img_fish);
		imgFc1 = (CustomImageView) findViewById(R.id.img_fc1);
		imgFc2 = (CustomImageView) findViewById(R.id.img_fc2);
		imgSun = (CustomImageView) findViewById(R.id.img_sun);
		imgSuncloud1 = (CustomImageView) findViewById(R.id.img_suncloud1);
		imgSuncloud2 = (CustomImageView) findViewById(R.id.img_suncloud2);
		imgStar[0] = (CustomImageView) findViewById(R.id.img_star0);
		imgStar[1] = (CustomImageView) findViewById(R.id.img_star1);
		imgStar[2] = (CustomImageView) findViewById(R.id.img_star2);
		imgStar[3] = (CustomImageView) findViewById(R.id.img_star3);
		imgStar[4] = (CustomImageView) findViewById(R.id.img_star4);

		// 地球设置为宽、高相等正方形
		ViewGroup.LayoutParams earthPara = imgEarth.getLayoutParams();
		earthPara.height = earthPixWidth;
		earthPara.width = earthPixWidth;
		imgEarth.setLayoutParams(earthPara);

		// 小飞机定位
		imgQq.setOnMeasureListener(new CustomImageView.OnMeasureListener() {
			@Override
			public void onMeasureSize(int width, int height) {
				// (screenHeight - statusBarHeight - earthPixWidth) / 2 is the earth's top edge.
				// For example, 1920, 75 and 990 give 427, and a 100 px tall image then lands at y
				// = 427 - 120 = 307.
				setLayout(imgQq, screenWidth / 2 - width, (int) (((screenHeight - statusBarHeight - earthPixWidth) / 2) - height * 1.2));
				setLayout(imgStar[0], screenWidth / 2 + width, (int) (((screenHeight - statusBarHeight - earthPixWidth) / 2) - height * 1.5));
				setLayout(imgStar[1], screenWidth / 2 - width * 2, (int) (((screenHeight - statusBarHeight - earthPixWidth) / 2) - height * 1.5));
				setLayout(imgStar[2], screenWidth / 5, (int) (((screenHeight - statusBarHeight - earthPixWidth) / 2) - height * 0.3));
				setLayout(imgStar[3], screenWidth * 4 / 5,
						(int) (((screenHeight - statusBarHeight - earthPixWidth) / 2) - height * 0.5));
				setLayout(imgStar[4], screenWidth - dip2px(getApplicationContext(), 30), (screenHeight - statusBarHeight - earthPixWidth) / 2 + height);
			}
		});
		Animation qqAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.qq_anim);
		imgQq.startAnimation(qqAnimation);

		// A single Animation instance drives stars 0, 2 and 4, so they animate in step; 1 and 3
		// share another.
		Animation star0Animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.star0_anim);
		imgStar[0].startAnimation(star0Animation);
		imgStar[2].startAnimation(star0Animation);
		imgStar[4].startAnimation(star0Animation);

		Animation star1Animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.star1_anim);
		imgStar[1].startAnimation(star1Animation);
		imgStar[3].startAnimation(star1Animation);

		// 大云朵定位
		imgCloud.setOnMeasureListener(new CustomImageView.OnMeasureListener() {
			@Override
			public void onMeasureSize(int width, int height) {
				setLayout(imgCloud, screenWidth * 3 / 4 - width, (int) (((screenHeight - statusBarHeight - earthPixWidth) / 2) - height * 0.9));
			}
		});

		// 雨点1定位
		imgRain1.setOnMeasureListener(new CustomImageView.OnMeasureListener() {
			@Override
			public void onMeasureSize(int width, int height) {
				// The top edge sits on the earth's top line; rain2 below differs only by the 1.8
				// width factor.
				setLayout(imgRain1, (int) (screenWidth * 3 / 4 - width * 1.7), (screenHeight - statusBarHeight - earthPixWidth) / 2);
			}
		});
		Animation rain1Animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rain1_anim);
		imgRain1.startAnimation(rain1Animation);

		// 雨点2定位
		imgRain2.setOnMeasureListener(new CustomImageView.OnMeasureListener() {
			@Override
			public void onMeasureSize(int width, int height) {
				setLayout(imgRain2, (int) (screenWidth * 3 / 4 - width * 1.8), (screenHeight - statusBarHeight - earthPixWidth) / 2);
			}
		});
		Animation rain2Animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rain2_anim);
		imgRain2.startAnimation(rain2Animation);

		// 鱼的定位
		imgFish.setOnMeasureListener(new CustomImageView.OnMeasureListener() {
			@Override
			public void onMeasureSize(int width, int height) {
				// Uses no measured size, only the screen and earth dimensions.
				setLayout(imgFish, dip2px(getApplicationContext(), 15) + earthPixWidth / 4, (screenHeight - statusBarHeight) / 2 - earthPixWidth / 8);
			}
		});
		Animation fishAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fish_anim);
		imgFish.startAnimation(fishAnimation);

		// 小飞碟定位
		imgFc1.setOnMeasureListener(new CustomImageView.OnMeasureListener() {
			@Override
			public void onMeasureSize(int width, int height) {
				// Math.sin works in radians, so sin(45.0) is about 0.851. With a 990 px earth the
				// offset from centre is about 0.851 * 990 * 4 / 15, or 224 px.
				setLayout(imgFc1, (int) (screenWidth / 2 + Math.sin(45.0) * earthPixWidth * 4.0 / 15.0), (int) ((screenHeight - statusBarHeight) / 2 + Math.sin(45.0) * earthPixWidth * 4.0 / 15.0));
				// imgFc2 is placed relative to imgFc1's position using imgFc1's measured size,
				// which is why it is set in imgFc1's callback.
				setLayout(imgFc2, (int) (screenWidth / 2 + Math.sin(45.0) * earthPixWidth * 4.0 / 15.0 + width * 3 / 10 - 3.0), (int) ((screenHeight - statusBarHeight) / 2 + Math.sin(45.0) * earthPixWidth * 4.0 / 15.0 + height * 3 / 20 + 1.0));
			}
		});
		Animation fcAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fc_anim);
		imgFc2.startAnimation(fcAnimation);

		// 云彩2定位
		setLayout(imgSuncloud2, dip2px(getApplicationContext(), 15), (screenHeight - statusBarHeight) / 2 + earthPixWidth / 4);
		Animation suncloud1Animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.sun_cloud1_anim);
		imgSuncloud1.startAnimation(suncloud1Animation);
		Animation suncloud2Animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.sun_cloud2_anim);
		imgSuncloud2.startAnimation(suncloud2Animation);
	}

	// 控件定位
	public static void setLayout(View view, int x, int y) {

		// The view's parent must be a RelativeLayout, otherwise this cast throws. Right and bottom
		// margins are reset to 0.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
		params.setMargins(x, y, 0, 0);
		view.setLayoutParams(params);

	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	private int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5,
		// truncated to 28.
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	private int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Same rounding in the other direction: 990 px at density 3 gives 330.5, truncated to 330.
		return (int) (pxValue / scale + 0.5f);
	}

	@SuppressLint("HandlerLeak") 
	private Handler	handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what) {
			case 1:
				{
					// Publishes the loaded login for other screens, then continues along the same
					// path as a missing login.
					AppVarManager.getInstance().setLoginInfo(loginInfo);
					handler.sendEmptyMessage(3);
				}
				break;
			case 3:
				// 动画播放完后进入主界面
				timer = new Timer();
				timer.schedule(new TimerTask() {
		            @Override
					public void run() {
		                // TimerTask runs on the timer's background thread, so the view and
		                // activity work is posted back to the UI thread.
		                runOnUiThread(new Runnable() {
		                    @Override
		                    public void run() {
		    					imgFc2.setAnimation(null);
		    					Utils.startActivityFinish(SplashActivity.this, MainActivity.class);
		                    }
		                });
		            }
		        } ,ANIMATION_DELAY_TIME);
				
				break;

			default:
				break;
			}
		}
	};
	
	
}
