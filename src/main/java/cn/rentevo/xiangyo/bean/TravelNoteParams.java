/*
 * Holds the data of one travel note entry as plain mutable fields, each read or written through an
 * accessor that computes and checks nothing. Fields marked with ORMLite's DatabaseField become
 * columns of a local table. uploadImages, localImgPath and isDownload stay in memory only, so they
 * are lost when a row is read back. The class is also Serializable, so the whole object, including
 * those in-memory fields, can be passed as one value. A fresh instance starts with every String
 * null, _id at 0 and isDownload false.
 */
package cn.rentevo.xiangyo.bean;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.ArrayList;

public class TravelNoteParams implements Serializable{

	/**
	 * A fixed serialVersionUID keeps serialized copies readable after field changes that Java
	 * treats as compatible; changing it makes older serialized copies fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * generatedId lets ORMLite fill _id with a database-assigned key on insert, so objects built
	 * in code hold 0 until they are created in the table.
	 */
	@DatabaseField(generatedId = true)
	private int _id;
	@DatabaseField
	private String userid;// 游记属于当前用户所建
	@DatabaseField
	private String Portrait;// 头像
	@DatabaseField
	private String title;// 游记标题
	@DatabaseField
	private String startdate;// 游记出发的时间
	@DatabaseField
	private String enddate;// 游记结束的时间
	@DatabaseField
	private String touristcount;// 当次游记共有的人数
	@DatabaseField
	private String traveltype;// 游记类型
	@DatabaseField
	private String users;// 多人游时 使用;
	@DatabaseField
	private String travelnotes_id;// 游记id
	@DatabaseField
	private String date;//　日志日期
	@DatabaseField
	private String flagId;
	@DatabaseField
	private String scheduleitemid;
	@DatabaseField
	private String posttype;//　文字或者图片
	@DatabaseField
	private String moduletypeid;
	@DatabaseField
	private String moduleid;//模块ID
	/**
	 * Hour and minute are kept as two separate strings; nothing here combines them or checks their
	 * range.
	 */
	@DatabaseField
	private String hour;//旅行时间
	@DatabaseField
	private String minute;
	@DatabaseField
	private String description;//描述
	@DatabaseField
	private String costtype;//消费类型
	@DatabaseField
	private String cost;//消费
	@DatabaseField
	private String location;//位置
	@DatabaseField
	private String authorize;//权限
	@DatabaseField
	private String autoShare;
	/**
	 * Not annotated, so ORMLite never stores it; serializing a note with a non-empty list needs
	 * ImageItem to be Serializable, or writeObject throws NotSerializableException.
	 */
	private ArrayList<ImageItem> uploadImages;//上传图片
	private String localImgPath;//本地跳转详情页地址
	
	/**
	 * Plain boolean defaulting to false; like the two fields above it, it lives only in memory and
	 * in serialized copies, not in the table.
	 */
	private boolean isDownload;//能否下载

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public String getPortrait() {
		return Portrait;
	}

	/**
	 * Assigns without this. because the parameter name differs in case from the field Portrait.
	 */
	public void setPortrait(String portrait) {
		Portrait = portrait;
	}
	
	
	public boolean isDownload() {
		return isDownload;
	}

	/**
	 * The accessor pair is isDownload/setDownload, following the boolean getter convention rather
	 * than the field name.
	 */
	public void setDownload(boolean isDownload) {
		this.isDownload = isDownload;
	}
	
	
	

	public ArrayList<ImageItem> getUploadImages() {
		return uploadImages;
	}

	public void setUploadImages(ArrayList<ImageItem> uploadImages) {
		this.uploadImages = uploadImages;
	}
	
	

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getStartdate() {
		return startdate;
	}

	public void setStartdate(String startdate) {
		this.startdate = startdate;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}
	
	public String getFlagId() {
		return flagId;
	}

	public void setFlagId(String flagId) {
		this.flagId = flagId;
	}

	/**
	 * ORMLite builds objects from rows through a no-argument constructor, so removing this one
	 * would break reading notes from the table.
	 */
	public TravelNoteParams() {
		super();
	}

	/**
	 * Fills only the note-level fields; entry fields such as date, description, cost and location
	 * stay null, and _id stays 0 until it is set separately or assigned on insert.
	 */
	public TravelNoteParams(String userid, String title, String startdate,
			String enddate, String touristcount, String traveltype,
			String users, String travelnotes_id) {
		this.userid = userid;
		this.title = title;
		this.startdate = startdate;
		this.enddate = enddate;
		this.touristcount = touristcount;
		this.traveltype = traveltype;
		this.users = users;
		this.travelnotes_id = travelnotes_id;
	}

	public String getEnddate() {
		return enddate;
	}

	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}

	public String getTouristcount() {
		return touristcount;
	}

	public void setTouristcount(String touristcount) {
		this.touristcount = touristcount;
	}

	public String getTraveltype() {
		return traveltype;
	}

	public void setTraveltype(String traveltype) {
		this.traveltype = traveltype;
	}

	public String getUsers() {
		return users;
	}

	public void setUsers(String users) {
		this.users = users;
	}

	public String getTravelnotes_id() {
		return travelnotes_id;
	}

	public void setTravelnotes_id(String travelnotes_id) {
		this.travelnotes_id = travelnotes_id;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	
	public String getScheduleitemid() {
		return scheduleitemid;
	}

	public String getLocalImgPath() {
		return localImgPath;
	}

	public void setLocalImgPath(String localImgPath) {
		this.localImgPath = localImgPath;
	}

	public void setScheduleitemid(String scheduleitemid) {
		this.scheduleitemid = scheduleitemid;
	}
	
	
	public String getPosttype() {
		return posttype;
	}

	public void setPosttype(String posttype) {
		this.posttype = posttype;
	}

	public String getModuletypeid() {
		return moduletypeid;
	}

	public void setModuletypeid(String moduletypeid) {
		this.moduletypeid = moduletypeid;
	}

	public String getModuleid() {
		return moduleid;
	}

	public void setModuleid(String moduleid) {
		this.moduleid = moduleid;
	}

	public String getHour() {
		return hour;
	}

	public void setHour(String hour) {
		this.hour = hour;
	}

	public String getMinute() {
		return minute;
	}

	public void setMinute(String minute) {
		this.minute = minute;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCosttype() {
		return costtype;
	}

	public void setCosttype(String costtype) {
		this.costtype = costtype;
	}

	public String getCost() {
		return cost;
	}

	public void setCost(String cost) {
		this.cost = cost;
	}

	public String getAuthorize() {
		return authorize;
	}

	public void setAuthorize(String authorize) {
		this.authorize = authorize;
	}

	public String getAutoShare() {
		return autoShare;
	}

	public void setAutoShare(String autoShare) {
		this.autoShare = autoShare;
	}

	/**
	 * Concatenates the fields for logging; null fields print as null, and uploadImages prints
	 * through ArrayList.toString, which calls toString on each ImageItem.
	 */
	@Override
	public String toString() {
		return "TravelNoteParams [_id=" + _id + ", userid=" + userid
				+ ", Portrait=" + Portrait + ", title=" + title
				+ ", startdate=" + startdate + ", enddate=" + enddate
				+ ", touristcount=" + touristcount + ", traveltype="
				+ traveltype + ", users=" + users + ", travelnotes_id="
				+ travelnotes_id + ", date=" + date + ", flagId=" + flagId
				+ ", scheduleitemid=" + scheduleitemid + ", posttype="
				+ posttype + ", moduletypeid=" + moduletypeid + ", moduleid="
				+ moduleid + ", hour=" + hour + ", minute=" + minute
				+ ", description=" + description + ", costtype=" + costtype
				+ ", cost=" + cost + ", location=" + location + ", authorize="
				+ authorize + ", uploadImages=" + uploadImages
				+ ", localImgPath=" + localImgPath + ", isDownload="
				+ isDownload + "]";
	}


	
}
