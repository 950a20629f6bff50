/*
 * Holds a user's personal statistics, each count kept as a String with a plain getter and setter
 * and no conversion or checks. It carries no ORMLite annotations, so nothing in it is mapped as a
 * table column. It is only passed around in memory or in serialized form.
 */
package cn.rentevo.xiangyo.bean;

import java.io.Serializable;

/**
 * 用户个人统计数据
 * 
 */
public class UserStatisticsBean implements Serializable {

	/**
	 * Explicit serialVersionUID; keeping it unchanged lets serialized copies be read back after
	 * compatible field changes.
	 */
	private static final long serialVersionUID = -6396828949639925393L;
	private String Id;
	private String UserId;
	/**
	 * Counts are Strings and may be null; Integer.parseInt on null or non-numeric text throws
	 * NumberFormatException, so callers doing arithmetic must guard for it.
	 */
	private String FansCount;
	private String TravelNotesCount;
	private String FollowCount;
	private String ProvinceCount;
	private String CityCount;
	private String FootPrintsCount;
	private String CommentCount;
	private String AlbumCount;
	private String PhotoCount;
	private String CollectCount;
	private String LikePhotoCount;
	private String Mark;

	/**
	 * Getters return the stored references as set, with no defaults, so a field that was never set
	 * returns null.
	 */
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

	public String getFansCount() {
		return FansCount;
	}

	public void setFansCount(String fansCount) {
		FansCount = fansCount;
	}

	public String getTravelNotesCount() {
		return TravelNotesCount;
	}

	public void setTravelNotesCount(String travelNotesCount) {
		TravelNotesCount = travelNotesCount;
	}

	public String getFollowCount() {
		return FollowCount;
	}

	public void setFollowCount(String followCount) {
		FollowCount = followCount;
	}

	public String getProvinceCount() {
		return ProvinceCount;
	}

	public void setProvinceCount(String provinceCount) {
		ProvinceCount = provinceCount;
	}

	public String getCityCount() {
		return CityCount;
	}

	public void setCityCount(String cityCount) {
		CityCount = cityCount;
	}

	public String getFootPrintsCount() {
		return FootPrintsCount;
	}

	public void setFootPrintsCount(String footPrintsCount) {
		FootPrintsCount = footPrintsCount;
	}

	public String getCommentCount() {
		return CommentCount;
	}

	public void setCommentCount(String commentCount) {
		CommentCount = commentCount;
	}

	public String getAlbumCount() {
		return AlbumCount;
	}

	public void setAlbumCount(String albumCount) {
		AlbumCount = albumCount;
	}

	public String getPhotoCount() {
		return PhotoCount;
	}

	public void setPhotoCount(String photoCount) {
		PhotoCount = photoCount;
	}

	public String getCollectCount() {
		return CollectCount;
	}

	public void setCollectCount(String collectCount) {
		CollectCount = collectCount;
	}

	public String getLikePhotoCount() {
		return LikePhotoCount;
	}

	public void setLikePhotoCount(String likePhotoCount) {
		LikePhotoCount = likePhotoCount;
	}

	public String getMark() {
		return Mark;
	}

	public void setMark(String mark) {
		Mark = mark;
	}

}
