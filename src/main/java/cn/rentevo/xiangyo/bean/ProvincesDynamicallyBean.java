/*
 * One feed entry under a province: a page card with its author, the travel note it comes from and
 * that note's title, location, description, like and reply counts, the viewer's like status and
 * relation to the author, and its photos. The fields match PageCardDetailsBean's minus the publish
 * date, plus the note title and Relation. The nested Photos class holds each photo's path and two
 * int sizes.
 */
package cn.rentevo.xiangyo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 动态
 */
public class ProvincesDynamicallyBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String Id;// 页卡id
	private String UserId;
	private String NickName;// 昵称
	private String Portrait;// 头像
	private String TravelNotesId;// 游记id
	private String TravelNotesTitle;// 游记标题
	private String ModuleId;
	private String ModuleName;// 位置名称
	private String ModuleTypeId;
	private String Description;// 描述
	private String LikeCount;// 赞数
	/**
	 * 1 marks a card the viewer has liked, as in PageCardDetailsBean.
	 */
	private int LikeStatus;// 1:已赞
	private String ReplyCount;// 评论数
	/**
	 * Per its comment, 0 is not following, 1 and 2 both mean following and 3 is mutual, so a check
	 * for any kind of following has to cover 1, 2 and 3, not 1 alone. These codes differ from
	 * RecommenderUserBean's FollowStatus, where 1 means not following.
	 */
	private int Relation;// 与发布者的关系：0未关注,1、2已关注,3互相关注
	/**
	 * The field shares its name with the nested class; in the type position Photos refers to the
	 * nested class.
	 */
	private List<Photos> Photos;// 图片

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

	public String getTravelNotesTitle() {
		return TravelNotesTitle;
	}

	public void setTravelNotesTitle(String travelNotesTitle) {
		TravelNotesTitle = travelNotesTitle;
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

	public int getRelation() {
		return Relation;
	}

	public void setRelation(int relation) {
		Relation = relation;
	}

	public List<Photos> getPhotos() {
		return Photos;
	}

	public void setPhotos(List<Photos> photos) {
		Photos = photos;
	}

	/**
	 * 动态的图片
	 */
	public static class Photos implements Serializable {

		private static final long serialVersionUID = 1L;
		private String Path;// 图片路径
		/**
		 * Plain int sizes, zero until set.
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
}
