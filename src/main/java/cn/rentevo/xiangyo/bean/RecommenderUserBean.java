/*
 * A recommended or invitable user, made Parcelable so it can travel in an Intent. writeToParcel
 * and the private Parcel constructor handle the same six fields in the same order, id, nickname,
 * portrait, signature, follow status and check, because Parcel values are read back by position;
 * CREATOR is what the platform calls to rebuild an instance.
 */
package cn.rentevo.xiangyo.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 推荐的用户/可邀请的好友，以Parcelable放进Intent
 */
public class RecommenderUserBean implements Parcelable {

	private String UserId;
	private String NickName;// 昵称
	private String Portrait;// 头像
	private String Signature;// 签名
	/**
	 * Per its comment, 1 not following, 2 following, 3 mutual, 4 followed by the other side.
	 */
	private int FollowStatus;// 关注状态：1未关注,2已关注,3互相关注,4对方关注我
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

	public int getFollowStatus() {
		return FollowStatus;
	}

	public void setFollowStatus(int followStatus) {
		FollowStatus = followStatus;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	public RecommenderUserBean() {
		super();
	}

	/**
	 * Reads in exactly the order writeToParcel writes; a new field must go in at the same place in
	 * both, or later values land in the wrong fields.
	 */
	private RecommenderUserBean(Parcel in) {
		UserId = in.readString();
		NickName = in.readString();
		Portrait = in.readString();
		Signature = in.readString();
		FollowStatus = in.readInt();
		// The boolean crosses as an int: 1 becomes true and any other value false.
		check = in.readInt() == 1;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(UserId);
		dest.writeString(NickName);
		dest.writeString(Portrait);
		dest.writeString(Signature);
		dest.writeInt(FollowStatus);
		// true is written as 1 and false as 0, matching the read in the Parcel constructor.
		dest.writeInt(check ? 1 : 0);
	}

	public static final Parcelable.Creator<RecommenderUserBean> CREATOR = new Parcelable.Creator<RecommenderUserBean>() {
		@Override
		public RecommenderUserBean createFromParcel(Parcel in) {
			return new RecommenderUserBean(in);
		}

		@Override
		public RecommenderUserBean[] newArray(int size) {
			// Lets the platform build typed arrays of this class when unparcelling them.
			return new RecommenderUserBean[size];
		}
	};
}
