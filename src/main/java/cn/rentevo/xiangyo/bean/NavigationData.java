/*
 * A navigation tab label: one title string with getter and setter, serializable.
 */
package cn.rentevo.xiangyo.bean;

import java.io.Serializable;

/**
 * 导航标签
 */
public class NavigationData implements Serializable {

	private static final long serialVersionUID = 1L;
	private String Title;// 标题

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}
}
