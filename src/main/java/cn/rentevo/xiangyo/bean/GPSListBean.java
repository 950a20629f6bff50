/*
 * Describes one nearby place by id, category id, name and address, all strings. It holds values
 * only; each getter returns the field as set, and an unset field reads back null.
 */
package cn.rentevo.xiangyo.bean;

import java.io.Serializable;

/**
 * 附近的位置
 */
public class GPSListBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String Id;// 地点id
	private String ModuleTypeId;// 地点类别
	private String Name;// 地点名字
	private String Address;// 地址

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getModuleTypeId() {
		return ModuleTypeId;
	}

	public void setModuleTypeId(String moduleTypeId) {
		ModuleTypeId = moduleTypeId;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}
}
