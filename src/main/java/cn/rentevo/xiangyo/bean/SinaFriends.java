/*
 * Holds one Sina Weibo friend as matched by the server: user id, nickname, avatar address,
 * signature and follow relation. It is a serializable bean with plain accessors.
 */
package cn.rentevo.xiangyo.bean;

import java.io.Serializable;

/**
 * 新浪微博好友的匹配结果
 */
public class SinaFriends implements Serializable {

	private static final long serialVersionUID = 1L;
	private String userid;
	private String name;// 昵称
	private String profile_image_url;// 头像
	private String signature;// 签名
	/**
	 * An unset bean reads 0, outside the documented 1 to 4.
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

	public String getProfile_image_url() {
		return profile_image_url;
	}

	public void setProfile_image_url(String profile_image_url) {
		this.profile_image_url = profile_image_url;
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
