/*
 * Carries one page card of a travel note: its location, text, permission, coordinates, like and
 * reply counts and its images. A nested image type repeats several card fields so an image can be
 * handled on its own, away from its card. Almost every value is a String, so counts and
 * coordinates must be parsed by the callers that need numbers. The image sizes and index are the
 * only ints.
 */
package cn.rentevo.xiangyo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 游记中的一个页卡
 */
public class Schedules_itemsBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Field names begin with a capital letter and differ from the setter parameters in case only,
	 * so each setter assigns without "this.".
	 */
	private String Id;// 页卡id
	private String UserId;
	private String NickName;// 昵称
	private String TravelNotesId;// 游记id
	private String InDays;// 第几天
	private String Time;// 时间
	private String PublishDate;// 发表时间
	private String ModuleId;
	private String ModuleName;// 位置名称
	private String ModuleTypeId;
	private String Description;// 描述
	private String Authorize;// 权限
	/**
	 * Latitude and longitude are kept as text; an empty or non-numeric value is not rejected here
	 * and only shows up where a caller parses it.
	 */
	private String Lat;// 纬度
	private String Lng;// 经度
	private String LikeCount;// 赞数
	/**
	 * Only "1" is documented as liked; any other string, null included, is left to callers to
	 * interpret.
	 */
	private String LikeStatus;// "1":已赞
	private String ReplyCount;// 评论数
	/**
	 * Null until set; the getter returns the same list object, so changes made through it change
	 * this card.
	 */
	private List<Schedule_item_images> schedule_item_images;// 图片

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

	public String getTravelNotesId() {
		return TravelNotesId;
	}

	public void setTravelNotesId(String travelNotesId) {
		TravelNotesId = travelNotesId;
	}

	public String getInDays() {
		return InDays;
	}

	public void setInDays(String inDays) {
		InDays = inDays;
	}

	public String getTime() {
		return Time;
	}

	public void setTime(String time) {
		Time = time;
	}

	public String getPublishDate() {
		return PublishDate;
	}

	public void setPublishDate(String publishDate) {
		PublishDate = publishDate;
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

	public String getAuthorize() {
		return Authorize;
	}

	public void setAuthorize(String authorize) {
		Authorize = authorize;
	}

	public String getLat() {
		return Lat;
	}

	public void setLat(String lat) {
		Lat = lat;
	}

	public String getLng() {
		return Lng;
	}

	public void setLng(String lng) {
		Lng = lng;
	}

	public String getLikeCount() {
		return LikeCount;
	}

	public void setLikeCount(String likeCount) {
		LikeCount = likeCount;
	}

	public String getLikeStatus() {
		return LikeStatus;
	}

	public void setLikeStatus(String likeStatus) {
		LikeStatus = likeStatus;
	}

	public String getReplyCount() {
		return ReplyCount;
	}

	public void setReplyCount(String replyCount) {
		ReplyCount = replyCount;
	}

	public List<Schedule_item_images> getSchedule_item_images() {
		return schedule_item_images;
	}

	public void setSchedule_item_images(List<Schedule_item_images> schedule_item_images) {
		this.schedule_item_images = schedule_item_images;
	}

	/**
	 * 页卡的图片
	 */
	public static class Schedule_item_images implements Serializable {

		private static final long serialVersionUID = 1L;
		private String Id;// 图片id
		private String Path;// 图片路径
		/**
		 * Ints that default to 0 when never set, so a caller computing an aspect ratio from them
		 * must guard against a zero height.
		 */
		private int W10Width;
		private int W10Height;
		/**
		 * This field and the ones after it copy values from the owning card; they stay null until
		 * a caller fills them, and nothing here keeps them in step when the card changes.
		 */
		private String Address;// 以下由页卡填入
		private String Description;
		private String LikeCount;
		private String LikeStatus;
		private String ReplyCount;
		private String TravelId;
		private String TravelTitle;
		private String PageCardId;
		/**
		 * Spelled ModuleiId, unlike ModuleId on the card, and its accessors keep that spelling, so
		 * code copying from the card must map one name to the other by hand.
		 */
		private String ModuleiId;
		private String ModuleTypeId;
		/**
		 * Defaults to 0, so from this field alone an unset image cannot be told apart from an
		 * image of the first card.
		 */
		private int ParentIndex;// 所属页卡的位置

		public String getId() {
			return Id;
		}

		public void setId(String id) {
			Id = id;
		}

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

		public String getAddress() {
			return Address;
		}

		public void setAddress(String address) {
			Address = address;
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

		public String getLikeStatus() {
			return LikeStatus;
		}

		public void setLikeStatus(String likeStatus) {
			LikeStatus = likeStatus;
		}

		public String getReplyCount() {
			return ReplyCount;
		}

		public void setReplyCount(String replyCount) {
			ReplyCount = replyCount;
		}

		public String getTravelId() {
			return TravelId;
		}

		public void setTravelId(String travelId) {
			TravelId = travelId;
		}

		public String getTravelTitle() {
			return TravelTitle;
		}

		public void setTravelTitle(String travelTitle) {
			TravelTitle = travelTitle;
		}

		public String getPageCardId() {
			return PageCardId;
		}

		public void setPageCardId(String pageCardId) {
			PageCardId = pageCardId;
		}

		public String getModuleiId() {
			return ModuleiId;
		}

		public void setModuleiId(String moduleiId) {
			ModuleiId = moduleiId;
		}

		public String getModuleTypeId() {
			return ModuleTypeId;
		}

		public void setModuleTypeId(String moduleTypeId) {
			ModuleTypeId = moduleTypeId;
		}

		public int getParentIndex() {
			return ParentIndex;
		}

		public void setParentIndex(int parentIndex) {
			ParentIndex = parentIndex;
		}
	}
}
