/*
 * Carries one address-book contact as a name and a mobile number string, a serializable pair with
 * plain accessors.
 */
package cn.rentevo.xiangyo.bean;

import java.io.Serializable;

/**
 * 通讯录联系人，发给服务器匹配
 */
public class ContactMan implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;// 姓名
	private String mobile;// 手机号

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
