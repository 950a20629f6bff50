/*
 * Details of one page card in a travel note: author, the travel note and location it belongs to,
 * description, publish time, like and reply counts, the viewer's like status and its images. Two
 * nested serializable classes sit beside it, ImageList for each image's path and two int sizes and
 * LikeUserList for a liker's nickname. All members are plain fields with accessors; counts come as
 * strings while the like status is an int.
 */
package cn.rentevo.xiangyo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 页卡详情
 */
public class PageCardDetailsBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String Id;// 页卡id
	private String UserId;
	private String NickName;// 昵称
	private String Portrait;// 头像
	private String TravelNotesId;// 游记id
	private String ModuleId;
	private String ModuleName;// 位置名称
	private String ModuleTypeId;
	private String Description;// 描述
	private String PublishDate;// 发表时间
	/**
	 * Counts are strings, so showing them needs no conversion but arithmetic needs parsing with a
	 * null check.
	 */
	private String LikeCount;// 赞数
	/**
	 * Per its comment, 1 means the viewer has already liked the card; other values are not defined
	 * here.
	 */
	private int LikeStatus;// 1:已赞
	private String ReplyCount;// 评论数
	/**
	 * Stays null until set, so a caller iterating it must check first.
	 */
	private List<ImageList> Images;// 图片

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

	public String getTravelNotesId() {
		return TravelNotesId;
	}

	public void setTravelNotesId(String travelNotesId) {
		TravelNotesId = travelNotesId;
	}

	public String getModuleId() {
		return ModuleId;
	}

	public void setModuleId(String moduleId) {
		ModuleId = moduleId;
	}

	public String getModuleName() {
		return ModuleName;
	}

	public void setModuleName(String moduleName) {
		ModuleName = moduleName;
	}

	public String getModuleTypeId() {
		return ModuleTypeId;
	}

	public void setModuleTypeId(String moduleTypeId) {
		ModuleTypeId = moduleTypeId;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getPublishDate() {
		return PublishDate;
	}

	public void setPublishDate(String publishDate) {
		PublishDate = publishDate;
	}

	public String getLikeCount() {
		return LikeCount;
	}

	public void setLikeCount(String likeCount) {
		LikeCount = likeCount;
	}

	public int getLikeStatus() {
		return LikeStatus;
	}

	public void setLikeStatus(int likeStatus) {
		LikeStatus = likeStatus;
	}

	public String getReplyCount() {
		return ReplyCount;
	}

	public void setReplyCount(String replyCount) {
		ReplyCount = replyCount;
	}

	public List<ImageList> getImages() {
		return Images;
	}

	public void setImages(List<ImageList> images) {
		Images = images;
	}

	/**
	 * 页卡的图片
	 */
	public static class ImageList implements Serializable {

		private static final long serialVersionUID = 1L;
		private String Path;// 图片路径
		/**
		 * W10Width and W10Height are plain ints and stay zero until set, unlike the string counts
		 * of the outer class.
		 */
		private int W10Width;
		private int W10Height;

		public String getPath() {
			return Path;
		}

		public void setPath(String path) {
			Path = path;
		}

		public int getW10Width() {
			return W10Width;
		}

		public void setW10Width(int w10Width) {
			W10Width = w10Width;
		}

		public int getW10Height() {
			return W10Height;
		}

		public void setW10Height(int w10Height) {
			W10Height = w10Height;
		}
	}

	/**
	 * 点赞的用户
	 */
	public static class LikeUserList implements Serializable {

		private static final long serialVersionUID = 1L;
		/**
		 * Each liker is carried by nickname alone, with no user id.
		 */
		private String NickName;// 昵称

		public String getNickName() {
			return NickName;
		}

		public void setNickName(String nickName) {
			NickName = nickName;
		}
	}
}
