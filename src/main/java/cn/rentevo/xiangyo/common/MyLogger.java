/*
 * Thin wrappers over android.util.Log; the one-argument forms use TAG. Each one prepends "" to the
 * message, so a null message is logged as the text "null".
 */
package cn.rentevo.xiangyo.common;

import android.util.Log;

/**
 * 日志输出，统一使用的TAG为 "xiangyo"
 */
public class MyLogger {

	public static final String TAG = "xiangyo";

	public static void i(String msg) {
		Log.i(TAG, "" + msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, "" + msg);
	}

	public static void info(String tag, String msg) {
		Log.i(tag, "" + msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, "" + msg);
	}

	public static void v(String tag, String msg) {
		Log.v(tag, "" + msg);
	}

	public static void e(String msg) {
		Log.e(TAG, "" + msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, "" + msg);
	}
}
