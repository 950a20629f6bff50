/*
 * User profile values: id, nickname, portrait, sex, signature, fan and follow counts and follow
 * status, each a string with a getter and setter and no logic.
 */
package cn.rentevo.xiangyo.bean;

import java.io.Serializable;

/**
 * 用户信息
 */
public class GetUserInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String UserId;
	private String NickName;// 昵称
	private String Portrait;// 头像
	private String Sex;// 性别
	private String Signature;// 签名
	/**
	 * Counts are held as strings, so a caller that needs numbers must parse them and handle a null
	 * or non-numeric value itself.
	 */
	private String FansCount;// 粉丝数
	private String FollowCount;// 关注数
	/**
	 * A string here, unlike the int FollowStatus of RecommenderUserBean.
	 */
	private String FollowStatus;// 关注状态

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

	public String getSex() {
		return Sex;
	}

	public void setSex(String sex) {
		Sex = sex;
	}

	public String getSignature() {
		return Signature;
	}

	public void setSignature(String signature) {
		Signature = signature;
	}

	public String getFansCount() {
		return FansCount;
	}

	public void setFansCount(String fansCount) {
		FansCount = fansCount;
	}

	public String getFollowCount() {
		return FollowCount;
	}

	public void setFollowCount(String followCount) {
		FollowCount = followCount;
	}

	public String getFollowStatus() {
		return FollowStatus;
	}

	public void setFollowStatus(String followStatus) {
		FollowStatus = followStatus;
	}
}
