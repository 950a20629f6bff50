/*
 * Holds one home-page banner entry, the image to show and the link opened on tap, as plain strings
 * with accessors.
 */
package cn.rentevo.xiangyo.bean;

import java.io.Serializable;

/**
 * 首页轮播图
 */
public class BannerBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String ImagePath;// 图片地址
	private String Link;// 点击打开的链接

	public String getImagePath() {
		return ImagePath;
	}

	public void setImagePath(String imagePath) {
		ImagePath = imagePath;
	}

	public String getLink() {
		return Link;
	}

	public void setLink(String link) {
		Link = link;
	}
}
