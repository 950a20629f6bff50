/*
 * Holds one image address for a scenic spot, food or hotel entry, a single string with getter and
 * setter.
 */
package cn.rentevo.xiangyo.bean;

import java.io.Serializable;

/**
 * 景点/美食/酒店的图片
 */
public class ModuleImageListBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String Url;// 图片地址

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}
}
