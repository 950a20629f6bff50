/*
 * Builds and shows alert dialogs that turn a button press into a message on the caller's handler.
 * Most go through confirm, which sends only on the positive button, with a what code and arg1 set.
 * The codes overlap between dialogs (101 for several, 1010 for two), so a handler must know which
 * dialog it opened before reading a message. The exit dialog and the network dialog act directly
 * instead of sending.
 */
package cn.rentevo.xiangyo.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;

import cn.rentevo.xiangyo.common.ActivityStackManager;
import cn.rentevo.xiangyo.params.WhatManager;

/**
 * 确认对话框。用户点"确定"等按钮后，把对应的消息发给调用方的handler。
 */
public class DialogUtils {

	/**
	 * 关闭"仅WIFI下下载"：确定发1010，取消发1011
	 */
	public static void closeWifiDialog(Context context, final Handler handler) {
		// Both buttons and a cancel send a message, so pressing back or tapping outside sends
		// 1011, the same as 取消.
		new AlertDialog.Builder(context).setTitle("提示")
				.setMessage("关闭后，在非WIFI网络下也会下载图片，确定关闭吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						handler.sendEmptyMessage(1010);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						handler.sendEmptyMessage(1011);
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						handler.sendEmptyMessage(1011);
					}
				}).show();
	}

	/**
	 * 取消(授权、编辑)：确定发101
	 */
	public static void canclePageCardDialog(Context context, Handler handler, String message) {
		confirm(context, message, handler, 101, 0);
	}

	/**
	 * 删除页卡：确定发102
	 */
	public static void delPageCardDialog(Context context, Handler handler, String message) {
		confirm(context, message, handler, 102, 0);
	}

	/**
	 * 删除游记：确定发101，arg1为flag
	 */
	public static void deleteTravelsDialog(Context context, Handler handler, int flag) {
		confirm(context, "你确定要删除该游记？", handler, 101, flag);
	}

	/**
	 * 删除评论：确定发1010，arg1为评论的位置
	 */
	public static void deleteReply(Context context, Handler handler, int index) {
		confirm(context, "你确定要删除该评论？", handler, 1010, index);
	}

	/**
	 * 通用确认：确定发101
	 */
	public static void congirmDialog(Context context, String message, Handler handler) {
		confirm(context, message, handler, 101, 0);
	}

	/**
	 * 拨打电话：确定发 WhatManager.CALL_PHONE
	 */
	public static void callPhone(Context context, String phoneNumber, Handler handler) {
		// The number appears in the message as given; the dialog dials nothing and only sends
		// WhatManager.CALL_PHONE.
		confirm(context, "拨打电话 " + phoneNumber + " ？", handler, WhatManager.CALL_PHONE, 0);
	}

	/**
	 * 退出页卡编辑：保存到草稿箱发3001，不保存发3002
	 */
	public static void showPagecardExit(Context context, final Handler handler) {
		// There is no cancel listener, so dismissing with back sends neither 3001 nor 3002.
		new AlertDialog.Builder(context).setTitle("提示")
				.setMessage("是否将该页卡保存到草稿箱？")
				.setPositiveButton("保存", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						handler.sendEmptyMessage(3001);
					}
				}).setNegativeButton("不保存", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						handler.sendEmptyMessage(3002);
					}
				}).show();
	}

	/**
	 * 退出应用：关闭所有页面
	 */
	public static void showExitDialog(final Context context) {
		new AlertDialog.Builder(context).setTitle("提示")
				.setMessage("确定要退出享游吗？")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The given context is then finished too, but only when it is an Activity.
						ActivityStackManager.getInstance().finishAllActivity();
						if (context instanceof Activity) {
							((Activity) context).finish();
						}
					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * 网络断开时提示去设置网络
	 */
	public static Dialog showNetSettingDialog(final Context context) {
		// Returns the shown dialog so the caller can dismiss it later, for example when the
		// network comes back.
		return new AlertDialog.Builder(context).setTitle("网络不可用")
				.setMessage("当前网络不可用，是否设置网络？")
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
						// NEW_TASK lets the settings screen start from a context that is not an
						// Activity and so has no task to join.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * The negative button has a null listener, so 取消 only dismisses and sends nothing.
	 */
	private static void confirm(Context context, String message, final Handler handler, final int what, final int arg1) {
		new AlertDialog.Builder(context).setTitle("提示").setMessage(message)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// obtainMessage takes a pooled Message already targeted at this handler.
						// arg1 carries the caller's value, such as the comment position for
						// deleteReply, and is 0 for the plain confirmations.
						Message msg = handler.obtainMessage(what);
						msg.arg1 = arg1;
						handler.sendMessage(msg);
					}
				}).setNegativeButton("取消", null).show();
	}
}
