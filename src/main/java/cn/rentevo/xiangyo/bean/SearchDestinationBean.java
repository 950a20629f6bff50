/*
 * Holds one destination found by a search: its module id, module type id, name and cover. It is a
 * serializable bean with plain, unchecked accessors.
 */
package cn.rentevo.xiangyo.bean;

import java.io.Serializable;

/**
 * 搜索到的目的地
 */
public class SearchDestinationBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Both ids are kept as Strings and passed on unparsed.
	 */
	private String ModuleId;
	private String ModuleTypeId;
	private String Name;// 名称
	private String Cover;// 封面

	public String getModuleId() {
		return ModuleId;
	}

	public void setModuleId(String moduleId) {
		ModuleId = moduleId;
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

	public String getCover() {
		return Cover;
	}

	public void setCover(String cover) {
		Cover = cover;
	}
}
