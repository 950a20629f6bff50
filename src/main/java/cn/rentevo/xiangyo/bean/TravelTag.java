/*
 * Holds one travel tag and its selected flag, which starts false and changes only through
 * setCheck.
 */
package cn.rentevo.xiangyo.bean;

import java.io.Serializable;

/**
 * 旅行标签
 */
public class TravelTag implements Serializable {

	private static final long serialVersionUID = 1L;
	private String tag;// 标签
	private boolean check;// 是否选中

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}
