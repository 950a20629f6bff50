package cn.rentevo.xiangyo.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtil {

	private static final String TAG = "xiangyo";

	public static void i(String msg) {
		Log.i(TAG, "" + msg);
	}

	public static void e(String msg) {
		Log.e(TAG, "" + msg);
	}
}
