/*
 * Album summary with id, name and cover image. Id and Name have getters and setters, while
 * CoverPhoto can be read but this class offers no setter for it.
 */
package cn.rentevo.xiangyo.bean;

import java.io.Serializable;

/**
 * 相册
 */
public class MyCenterPhotosBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String Id;// 相册id
	private String Name;// 相册名称
	private String CoverPhoto;// 相册封面

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getCoverPhoto() {
		return CoverPhoto;
	}
}
