package cn.rentevo.xiangyo;

import android.app.Application;

import cn.rentevo.xiangyo.common.AppVarManager;

import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Sets up what every screen takes for granted before the first one shows: the Volley request
 * queue that AppVarManager hands out, and Universal Image Loader.
 */
public class XiangyoApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		AppVarManager.getInstance().setmRequestQueue(Volley.newRequestQueue(this));
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
