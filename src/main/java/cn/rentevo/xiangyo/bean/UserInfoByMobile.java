/*
 * Holds the nickname and portrait of a user looked up by phone number, in a serializable bean with
 * plain accessors.
 */
package cn.rentevo.xiangyo.bean;

import java.io.Serializable;

/**
 * 按手机号查到的用户信息
 */
public class UserInfoByMobile implements Serializable {

	private static final long serialVersionUID = 1L;
	private String NickName;// 昵称
	private String Portrait;// 头像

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
