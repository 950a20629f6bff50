/*
 * Carries the details of one travel note: its summary, counters and flags as Strings, plus a list
 * of day schedules and a list of permission entries. Fields with DatabaseField map to ORMLite
 * columns. NickName, schedules, authoritys and travelIndex are not annotated, so they stay out of
 * the table but still travel with the object when it is serialized. Accessors pass values through
 * unchanged, with one exception: getCoverPhoto derives its result from the stored cover value.
 */
package cn.rentevo.xiangyo.bean;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 旅行详细
 * 
 */
public class TravelsDetailsBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * ORMLite assigns this key on insert; it is separate from Id, which holds the note's own
	 * identifier as a String.
	 */
	@DatabaseField(generatedId = true)
	private int _id;
	/**
	 * Unannotated, so the nickname is not written to the local table and is null on objects loaded
	 * from it.
	 */
	private String NickName;
	@DatabaseField
	private String Portrait;// 头像
	@DatabaseField
	private String Id;// 旅行id
	@DatabaseField
	private String UserId;
	@DatabaseField
	private String ScheduleDays;// 旅行天数
	@DatabaseField
	private String CoverPhoto;// 封面原图
	@DatabaseField
	private String Title;// 标题
	@DatabaseField
	private String StartDate;// 旅行开始日期
	@DatabaseField
	private String EndDate;// 旅行结束日期
	@DatabaseField
	private String TouristCount;// 游玩人数
	@DatabaseField
	private String PerCapitaSpending;// 人均花费
	@DatabaseField
	private String EditType;// 编辑类型
	@DatabaseField
	private String TravelType;// 旅行类型
	@DatabaseField
	private String CollectCount;// 收藏数量
	@DatabaseField
	private String VisitCount;// 访问数量
	@DatabaseField
	private String ReplyCount;// 回复数量
	/**
	 * Completion and recommendation flags are Strings, so callers compare text rather than
	 * booleans.
	 */
	@DatabaseField
	private String IsCompleted;// 是否完结
	@DatabaseField
	private String PublishDate;// 发表日期
	@DatabaseField
	private String IsBest;// 是否推荐
	@DatabaseField
	private String Authorize;// 权限
	@DatabaseField
	private String Mark;// 备注

	/**
	 * Day-by-day schedules of this note, held in memory and in serialized copies only; each
	 * TravelsSchedulesBean carries its own list of schedule items.
	 */
	private ArrayList<TravelsSchedulesBean> schedules;

	private ArrayList<Authoritys> authoritys;// 游记权限设置

	/**
	 * Plain int defaulting to 0 and never persisted; nothing here checks its range, so its meaning
	 * comes from whoever sets it.
	 */
	private int travelIndex;// 储存当前游记索引

	public ArrayList<TravelsSchedulesBean> getSchedules() {
		return schedules;
	}

	public void setSchedules(ArrayList<TravelsSchedulesBean> schedules) {
		this.schedules = schedules;
	}

	public int getTravelIndex() {
		return travelIndex;
	}

	public void setTravelIndex(int travelIndex) {
		this.travelIndex = travelIndex;
	}

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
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

	public String getScheduleDays() {
		return ScheduleDays;
	}

	public void setScheduleDays(String scheduleDays) {
		ScheduleDays = scheduleDays;
	}

	/**
	 * Returns null when the stored value is null or empty, otherwise the stored value with _w10
	 * appended, e.g. abc.jpg becomes abc.jpg_w10. Because the suffix is added on every read,
	 * passing this result back to setCoverPhoto would give abc.jpg_w10_w10.
	 */
	public String getCoverPhoto() {
		return TextUtils.isEmpty(CoverPhoto) ? null : CoverPhoto + "_w10";
	}

	/**
	 * Stores the raw value without the suffix; toString also prints this raw value.
	 */
	public void setCoverPhoto(String coverPhoto) {
		CoverPhoto = coverPhoto;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getStartDate() {
		return StartDate;
	}

	public void setStartDate(String startDate) {
		StartDate = startDate;
	}

	public String getEndDate() {
		return EndDate;
	}

	public void setEndDate(String endDate) {
		EndDate = endDate;
	}

	public String getTouristCount() {
		return TouristCount;
	}

	public void setTouristCount(String touristCount) {
		TouristCount = touristCount;
	}

	public String getPerCapitaSpending() {
		return PerCapitaSpending;
	}

	public void setPerCapitaSpending(String perCapitaSpending) {
		PerCapitaSpending = perCapitaSpending;
	}

	public String getEditType() {
		return EditType;
	}

	public void setEditType(String editType) {
		EditType = editType;
	}

	public String getTravelType() {
		return TravelType;
	}

	public void setTravelType(String travelType) {
		TravelType = travelType;
	}

	public String getCollectCount() {
		return CollectCount;
	}

	public void setCollectCount(String collectCount) {
		CollectCount = collectCount;
	}

	public String getVisitCount() {
		return VisitCount;
	}

	public void setVisitCount(String visitCount) {
		VisitCount = visitCount;
	}

	public String getReplyCount() {
		return ReplyCount;
	}

	public void setReplyCount(String replyCount) {
		ReplyCount = replyCount;
	}

	public String getIsCompleted() {
		return IsCompleted;
	}

	public void setIsCompleted(String isCompleted) {
		IsCompleted = isCompleted;
	}

	public String getPublishDate() {
		return PublishDate;
	}

	public void setPublishDate(String publishDate) {
		PublishDate = publishDate;
	}

	public String getIsBest() {
		return IsBest;
	}

	public void setIsBest(String isBest) {
		IsBest = isBest;
	}

	public String getAuthorize() {
		return Authorize;
	}

	public void setAuthorize(String authorize) {
		Authorize = authorize;
	}

	public String getMark() {
		return Mark;
	}

	public void setMark(String mark) {
		Mark = mark;
	}

	public ArrayList<Authoritys> getAuthoritys() {
		return authoritys;
	}

	public void setAuthoritys(ArrayList<Authoritys> authoritys) {
		this.authoritys = authoritys;
	}

	/**
	 * Builds a debug string from the listed fields, printing schedules and authoritys through
	 * their lists' toString, which calls each element's toString.
	 */
	@Override
	public String toString() {
		return "TravelsDetailsBean [NickName=" + NickName + ", Portrait="
				+ Portrait + ", Id=" + Id + ", UserId=" + UserId
				+ ", ScheduleDays=" + ScheduleDays + ", CoverPhoto="
				+ CoverPhoto + ", Title=" + Title + ", StartDate=" + StartDate
				+ ", EndDate=" + EndDate + ", TouristCount=" + TouristCount
				+ ", PerCapitaSpending=" + PerCapitaSpending + ", EditType="
				+ EditType + ", TravelType=" + TravelType + ", CollectCount="
				+ CollectCount + ", VisitCount=" + VisitCount + ", ReplyCount="
				+ ReplyCount + ", IsCompleted=" + IsCompleted
				+ ", PublishDate=" + PublishDate + ", IsBest=" + IsBest
				+ ", Authorize=" + Authorize + ", Mark=" + Mark + ", schedules="
				+ schedules + ", authoritys=" + authoritys + "]";
	}

	

}
