/*
 * Wraps a message listing: an int Count beside a List of MessageList entries. Each entry holds one
 * message's ids, sender and receiver details, linked travel-note and schedule-item ids, content,
 * description and photo, all as strings. Both classes are plain serializable holders filled
 * through setters. Nothing ties Count to the size of the list, so the two can disagree. Until set,
 * Count is 0 and the list is null.
 */
package cn.rentevo.xiangyo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 名称: 我的消息
 * <p>
 * 
 */
public class MyMessageBean implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private int Count;
	/**
	 * The field is named List, the same as its type. Java keeps type names and variable names
	 * apart, so List<MessageList> still resolves to java.util.List in the declaration and the
	 * accessors.
	 */
	private List<MessageList> List;
	
	public int getCount() {
		return Count;
	}
	public void setCount(int count) {
		Count = count;
	}
	public List<MessageList> getList() {
		return List;
	}
	/**
	 * The setter stores the caller's list reference itself, so later changes to that list show
	 * through getList.
	 */
	public void setList(List<MessageList> list) {
		List = list;
	}



	/**
	 * MessageList is a non-static inner class, so each instance holds a hidden reference to an
	 * enclosing MyMessageBean. It can only be created through an outer instance (bean.new
	 * MessageList()), and serializing an entry also writes that enclosing bean with its Count and
	 * List.
	 */
	public class MessageList implements Serializable{
		
		private static final long serialVersionUID = 1L;
		
		private String Id;
		private String MsgTypeId;
		private String Content;
		/**
		 * IsAccept and PublishDate are kept as raw text; no parsing or format check happens here.
		 */
		private String IsAccept;
		private String PublishDate;
		private String FromUserId;
		private String FromNickName;
		private String FromPortrait;
		private String ReceiveUserId;
		private String ReceiveNickName;
		private String ReceivePortrait;
		/**
		 * The travel-note and schedule-item ids are plain strings and stay null unless their
		 * setters are called.
		 */
		private String TravelNotesId;
		private String TravelNotesTitle;
		private String ScheduleItemId;
		private String Description;
		private String Photo;
		
		public String getId() {
			return Id;
		}
		public void setId(String id) {
			Id = id;
		}
		public String getMsgTypeId() {
			return MsgTypeId;
		}
		public void setMsgTypeId(String msgTypeId) {
			MsgTypeId = msgTypeId;
		}
		public String getContent() {
			return Content;
		}
		public void setContent(String content) {
			Content = content;
		}
		public String getIsAccept() {
			return IsAccept;
		}
		public void setIsAccept(String isAccept) {
			IsAccept = isAccept;
		}
		public String getPublishDate() {
			return PublishDate;
		}
		public void setPublishDate(String publishDate) {
			PublishDate = publishDate;
		}
		public String getFromUserId() {
			return FromUserId;
		}
		public void setFromUserId(String fromUserId) {
			FromUserId = fromUserId;
		}
		public String getFromNickName() {
			return FromNickName;
		}
		public void setFromNickName(String fromNickName) {
			FromNickName = fromNickName;
		}
		public String getFromPortrait() {
			return FromPortrait;
		}
		public void setFromPortrait(String fromPortrait) {
			FromPortrait = fromPortrait;
		}
		public String getReceiveUserId() {
			return ReceiveUserId;
		}
		public void setReceiveUserId(String receiveUserId) {
			ReceiveUserId = receiveUserId;
		}
		public String getReceiveNickName() {
			return ReceiveNickName;
		}
		public void setReceiveNickName(String receiveNickName) {
			ReceiveNickName = receiveNickName;
		}
		public String getReceivePortrait() {
			return ReceivePortrait;
		}
		public void setReceivePortrait(String receivePortrait) {
			ReceivePortrait = receivePortrait;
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
		public String getScheduleItemId() {
			return ScheduleItemId;
		}
		public void setScheduleItemId(String scheduleItemId) {
			ScheduleItemId = scheduleItemId;
		}
		
		public String getDescription() {
			return Description;
		}
		public void setDescription(String description) {
			Description = description;
		}
		public String getPhoto() {
			return Photo;
		}
		public void setPhoto(String photo) {
			Photo = photo;
		}
		
				

	}
	
	
}
