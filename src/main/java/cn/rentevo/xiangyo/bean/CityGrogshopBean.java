/*
 * Serializable data holder with the same fields as CityCateBean plus HotelTypeName, each reached
 * through a plain getter and setter that stores values as given. The two classes share no
 * supertype, so neither can stand in for the other, and a field change in one is not reflected in
 * the other.
 */
package cn.rentevo.xiangyo.bean;

import java.io.Serializable;

public class CityGrogshopBean implements Serializable {
	/**
	 * Kept at 1L, so serialization matches instances by this constant rather than by a hash of the
	 * class shape.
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
	private String Price;
	/**
	 * OverallRating is a primitive double defaulting to 0.0, while Price and StarLevel are strings
	 * that callers must parse.
	 */
	private double OverallRating;
	private String StarLevel;
	private String Tag;
	private String HotelTypeName;
	/**
	 * HotelTypeName is the one field not present in CityCateBean.
	 */
	public String getHotelTypeName() {
		return HotelTypeName;
	}
	public void setHotelTypeName(String hotelTypeName) {
		HotelTypeName = hotelTypeName;
	}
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
	public void setTag(String tag) {
		Tag = tag;
	}


	
	
}
