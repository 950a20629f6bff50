/*
 * Stores two first-visit flags, for the note detail screen and the user center. Each flag lives in
 * its own SharedPreferences file whose name is also its key. The read methods return true until
 * the matching write method has stored a value.
 */
package cn.rentevo.xiangyo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class FirstUtil {
	
	private static final String NOTE_DETAIL = "TravelNoteDetail";
	private static final String USER_CENTER = "UserCenter";
	
	public static void writeIsNoteDetailFirstIn(Context context,boolean isFirstIn){
		SharedPreferences preferences = context.getSharedPreferences(NOTE_DETAIL, Activity.MODE_PRIVATE);
		Editor editor = preferences.edit();
		// commit writes synchronously and returns whether it succeeded; that result is ignored.
		editor.putBoolean(NOTE_DETAIL, isFirstIn).commit();// 修改成功后，提交修改事务
	}
	
	/**
	 * 从SharedPreferences中读是否第一次进入
	 */
	public static boolean readIsNoteDetailFirstIn(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(NOTE_DETAIL, Activity.MODE_PRIVATE);
		return preferences.getBoolean(NOTE_DETAIL, true);// 如果还没设置过,默认返回true（是第一次）
	}
	
	public static void writeIsUserCenterFirstIn(Context context,boolean isFirstIn){
		SharedPreferences preferences = context.getSharedPreferences(USER_CENTER, Activity.MODE_PRIVATE);
		Editor editor = preferences.edit();
		// Same pattern as the note detail flag, but with the user center file and key.
		editor.putBoolean(USER_CENTER, isFirstIn).commit();// 修改成功后，提交修改事务
	}
	
	/**
	 * 从SharedPreferences中读是否第一次进入
	 */
	public static boolean readIsUserCenterFirstIn(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(USER_CENTER, Activity.MODE_PRIVATE);
		return preferences.getBoolean(USER_CENTER, true);// 如果还没设置过,默认返回true（是第一次）
	}

}
