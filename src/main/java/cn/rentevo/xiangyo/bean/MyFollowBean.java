/*
 * A user row in a follow or fan list: id, nickname, portrait, signature and follow status as
 * strings, plus a local check flag.
 */
package cn.rentevo.xiangyo.bean;

import java.io.Serializable;

/**
 * 关注/粉丝列表中的用户
 */
public class MyFollowBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String UserId;
	private String NickName;// 昵称
	private String Portrait;// 头像
	private String Signature;// 签名
	private String FollowStatus;// 关注状态
	/**
	 * Set on the device only for selection; it starts false and, as a non-transient field, is kept
	 * when the object is serialized.
	 */
	private boolean check;// 是否选中(本地)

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

	public String getSignature() {
		return Signature;
	}

	public void setSignature(String signature) {
		Signature = signature;
	}

	public String getFollowStatus() {
		return FollowStatus;
	}

	public void setFollowStatus(String followStatus) {
		FollowStatus = followStatus;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}
