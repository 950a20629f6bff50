/*
 * Serializable data holder with plain getters and setters and no validation; every field starts as
 * null except OverallRating, which starts at 0.0.
 */
package cn.rentevo.xiangyo.bean;

import java.io.Serializable;

public class CityCateBean implements Serializable {

	/**
	 * A fixed UID lets previously serialized instances still deserialize after compatible field
	 * changes instead of failing with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String Id;
	private String CityId;
	private String Name;
	private String Cover;
	private String Address;
	private String StreetId;
	private String Telephone;
	private String Uid;
	private String DetailUrl;
	/**
	 * Price and StarLevel are kept as text, so callers must parse them before any arithmetic or
	 * comparison.
	 */
	private String Price;
	/**
	 * This is the only numeric field; a value of 0.0 cannot be told apart from a rating that was
	 * never set.
	 */
	private double OverallRating;
	private String StarLevel;
	private String Tag;
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getCityId() {
		return CityId;
	}
	public void setCityId(String cityId) {
		CityId = cityId;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getCover() {
		return Cover;
	}
	public void setCover(String cover) {
		Cover = cover;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public String getStreetId() {
		return StreetId;
	}
	public void setStreetId(String streetId) {
		StreetId = streetId;
	}
	public String getTelephone() {
		return Telephone;
	}
	public void setTelephone(String telephone) {
		Telephone = telephone;
	}
	public String getUid() {
		return Uid;
	}
	public void setUid(String uid) {
		Uid = uid;
	}
	public String getDetailUrl() {
		return DetailUrl;
	}
	public void setDetailUrl(String detailUrl) {
		DetailUrl = detailUrl;
	}
	public String getPrice() {
		return Price;
	}
	public void setPrice(String price) {
		Price = price;
	}
	public double getOverallRating() {
		return OverallRating;
	}
	public void setOverallRating(double overallRating) {
		OverallRating = overallRating;
	}
	public String getStarLevel() {
		return StarLevel;
	}
	public void setStarLevel(String starLevel) {
		StarLevel = starLevel;
	}
	public String getTag() {
		return Tag;
	}
	/**
	 * Setters store the reference as given, so null or empty strings are accepted.
	 */
	public void setTag(String tag) {
		Tag = tag;
	}
	
}
