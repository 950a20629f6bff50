/*
 * One comment on a page card: id, author, content and time, plus the id of the comment it answers
 * and that author's nickname. All fields are strings with plain accessors.
 */
package cn.rentevo.xiangyo.bean;

import java.io.Serializable;

/**
 * 页卡的评论
 */
public class PageCardReplyBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String Id;// 评论id
	private String UserId;
	private String NickName;// 昵称
	private String Portrait;// 头像
	private String Content;// 内容
	private String DateTime;// 时间
	/**
	 * Per its comment, "0" marks a comment on the page card itself; as a string that may be null,
	 * it is compared with "0".equals(getReplyId()) rather than with ==.
	 */
	private String ReplyId;// 回复的评论id，"0"为直接评论页卡
	/**
	 * Pairs with ReplyId: it names the author of the comment that ReplyId points to.
	 */
	private String ToNickName;// 被回复人的昵称

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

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

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getDateTime() {
		return DateTime;
	}

	public void setDateTime(String dateTime) {
		DateTime = dateTime;
	}

	public String getReplyId() {
		return ReplyId;
	}

	public void setReplyId(String replyId) {
		ReplyId = replyId;
	}

	public String getToNickName() {
		return ToNickName;
	}

	public void setToNickName(String toNickName) {
		ToNickName = toNickName;
	}
}
