/*
 * Maps one travel record both to an ORMLite table and to an in-memory object. Annotated fields
 * become columns, while isDownload, NickName and the authoritys list live only in memory. ORMLite
 * builds each loaded row through the implicit no-argument constructor and writes the fields
 * directly. With no columnName given, each column takes its field's exact name, so renaming a
 * field changes the schema. Apart from the two ints and the list, every value is text, and nothing
 * is validated.
 */
package cn.rentevo.xiangyo.bean;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.List;

public class ProvincesTravelsBean implements Serializable{
	/**
	 * The fixed serialVersionUID keeps Java-serialized instances readable across field changes; it
	 * has no bearing on the ORMLite table.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * generatedId = true makes _id the table's key, with its value assigned by the database on
	 * insert. ORMLite copies the generated key back into this field after a create call.
	 */
	@DatabaseField(generatedId = true)
	private int _id;
	
	private int isDownload;
	
	/**
	 * Id is an ordinary column, separate from the generated _id, and no unique flag is declared on
	 * it. Creating the same record twice therefore yields two rows with different _id values.
	 */
	@DatabaseField
	private String Id;
	@DatabaseField
	private String UserId;
	@DatabaseField
	private String ScheduleDays;
	@DatabaseField
	private String CoverPhoto;
	@DatabaseField
	private String Title;
	@DatabaseField
	private String StartDate;
	@DatabaseField
	private String EndDate;
	@DatabaseField
	private String TouristCount;
	@DatabaseField
	private String PerCapitaSpending;
	@DatabaseField
	private String EditType;
	@DatabaseField
	private String TravelType;
	/**
	 * The count columns hold text, so any database sort or comparison on them is lexical, for
	 * example "9" sorts after "10".
	 */
	@DatabaseField
	private String CollectCount;
	@DatabaseField
	private String VisitCount;
	@DatabaseField
	private String ReplyCount;
	@DatabaseField
	private String IsCompleted;
	@DatabaseField
	private String PublishDate;
	@DatabaseField
	private String IsBest;
	@DatabaseField
	private String Authorize;
	@DatabaseField
	private String Mark;
	@DatabaseField
	private String LikeCount;
	
	/**
	 * NickName is not annotated, so it is lost on a round trip through the database, while
	 * Portrait just below it is kept. After a query, a caller must set it again.
	 */
	private String NickName;
	@DatabaseField
	private String Portrait;
	
	

	/**
	 * The authoritys list is not a column either and stays null on loaded rows. Because it is not
	 * transient, it is included when the bean is Java-serialized, which then needs its elements to
	 * be serializable as well.
	 */
	private List<Authoritys> authoritys;
	
	public List<Authoritys> getAuthoritys() {
		return authoritys;
	}
	public void setAuthoritys(List<Authoritys> authoritys) {
		this.authoritys = authoritys;
	}
	public int getIsDownload() {
		return isDownload;
	}
	public void setIsDownload(int isDownload) {
		this.isDownload = isDownload;
	}
	public int get_id() {
		return _id;
	}
	public void set_id(int _id) {
		this._id = _id;
	}
	public String getLikeCount() {
		return LikeCount;
	}
	public void setLikeCount(String likeCount) {
		LikeCount = likeCount;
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
	public String getCoverPhoto() {
		return CoverPhoto;
	}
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
	
	
}
