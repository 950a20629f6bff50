/*
 * Serializable record of a user who shares a travel note, with id, nickname and portrait; it only
 * carries values, each through a plain getter and setter.
 */
package cn.rentevo.xiangyo.bean;

import java.io.Serializable;

/**
 * 游记的同行用户(权限)
 */
public class Authoritys implements Serializable {

	private static final long serialVersionUID = 1L;
	private String UserId;
	private String NickName;// 昵称
	private String Portrait;// 头像

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public String getNickName() {
		return NickName;
	}

	public void setNickName(String nickName) {
		NickName = nickName;
	}

	public String getPortrait() {
		return Portrait;
	}

	public void setPortrait(String portrait) {
		Portrait = portrait;
	}
}
