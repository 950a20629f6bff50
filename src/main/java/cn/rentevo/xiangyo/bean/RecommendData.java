/*
 * A recommended image, holding only its path string with getter and setter.
 */
package cn.rentevo.xiangyo.bean;

import java.io.Serializable;

/**
 * 推荐图片
 */
public class RecommendData implements Serializable {

	private static final long serialVersionUID = 1L;
	private String Path;// 图片路径

	public String getPath() {
		return Path;
	}

	public void setPath(String path) {
		Path = path;
	}
}
