/*
 * Keeps one static list for the whole process. The getter returns that list itself, not a copy,
 * and ArrayList is not synchronised, so changes from several threads need outside locking.
 */
package cn.rentevo.xiangyo.params;

import cn.rentevo.xiangyo.bean.TravelsDetailsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 离线下载的游记列表(进程内共用一份)
 */
public class DownLoadManager {

	private static final List<TravelsDetailsBean> downloadTaskList = new ArrayList<TravelsDetailsBean>();

	public static List<TravelsDetailsBean> getDownloadTaskList() {
		return downloadTaskList;
	}
}
