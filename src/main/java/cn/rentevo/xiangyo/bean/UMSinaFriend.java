/*
 * Holds one Sina Weibo friend as sent to the server for matching: id, nickname and avatar address,
 * in a serializable bean with plain accessors.
 */
package cn.rentevo.xiangyo.bean;

import java.io.Serializable;

/**
 * 新浪微博好友，发给服务器匹配
 */
public class UMSinaFriend implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String name;// 昵称
	private String profile_image_url;// 头像

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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
}
