/*
 * A city under a province, with id, name and cover image as strings and plain accessors; nothing
 * is checked or derived.
 */
package cn.rentevo.xiangyo.bean;

import java.io.Serializable;

/**
 * 省份下的城市
 */
public class ProvincesCityBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String Id;
	private String Name;// 名称
	private String Cover;// 封面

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

	public String getCover() {
		return Cover;
	}

	public void setCover(String cover) {
		Cover = cover;
	}
}
