/*
 * Wraps the notification list, a list of MyMessageBean.MessageList items, with one getter and
 * setter.
 */
package cn.rentevo.xiangyo.bean;

import java.io.Serializable;

/**
 * 我的通知
 */
public class MyNotificationBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private java.util.List<MyMessageBean.MessageList> List;// 通知列表

	public java.util.List<MyMessageBean.MessageList> getList() {
		return List;
	}

	public void setList(java.util.List<MyMessageBean.MessageList> list) {
		List = list;
	}
}
