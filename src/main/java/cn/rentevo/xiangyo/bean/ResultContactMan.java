/*
 * Holds one address-book contact as matched by the server: user id, name, phone numbers, portrait,
 * signature and follow relation, in a serializable bean whose accessors neither check nor copy
 * values.
 */
package cn.rentevo.xiangyo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 通讯录好友的匹配结果
 */
public class ResultContactMan implements Serializable {

	private static final long serialVersionUID = 1L;
	private String userid;
	private String name;// 姓名
	/**
	 * The getter returns this same list object, so a null or empty list reaches callers unchanged.
	 */
	private List<String> mobile;// 手机号（FriendsListActivity 短信邀请取第一个）
	private String portrait;// 头像
	private String signature;// 签名
	/**
	 * Kept as a bare int; an unset bean reads 0, outside the documented 1 to 4.
	 */
	private int relation;// 关系：1未关注,2已关注,3互相关注,4对方关注我

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<String> getMobile() {
		return mobile;
	}

	public void setMobile(List<String> mobile) {
		this.mobile = mobile;
	}

	public String getPortrait() {
		return portrait;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public int getRelation() {
		return relation;
	}

	public void setRelation(int relation) {
		this.relation = relation;
	}
}
