/*
 * One province record with id, name, English name and cover image, all strings with plain
 * accessors. Nothing is checked or derived; an unset field reads back null.
 */
package cn.rentevo.xiangyo.bean;

import java.io.Serializable;

/**
 * 省份
 */
public class GetProvincesBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String Id;
	private String Name;// 名称
	private String EnglishName;// 英文名
	private String CoverPhoto;// 封面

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

	public String getEnglishName() {
		return EnglishName;
	}

	public void setEnglishName(String englishName) {
		EnglishName = englishName;
	}

	public String getCoverPhoto() {
		return CoverPhoto;
	}

	public void setCoverPhoto(String coverPhoto) {
		CoverPhoto = coverPhoto;
	}
}
