/*
 * Mutable data holder for a detail record covering location names and ids, ratings and per-star
 * counts, contact details, coordinates, and status and flag fields, all held as strings. Every
 * getter and setter reads or writes one field directly with no conversion or validation, so unset
 * fields return null. Unlike the two city beans it does not implement Serializable, so it cannot
 * be placed in an Intent or Bundle as a Serializable extra.
 */
package cn.rentevo.xiangyo.bean;

public class CommonDetailBean {

	/**
	 * The first group of fields is declared here and the rest after the accessors at the end of
	 * the class; Java resolves both groups alike, so a new field may go in either place.
	 */
	private String CountryId;
	private String CountryName;

	private String ProvinceId;


	private String ProvinceName;

	private String CityName;

	/**
	 * OverallRating is a String here, whereas CityCateBean and CityGrogshopBean hold it as a
	 * double, so copying between them needs explicit parsing and formatting.
	 */
	private String OverallRating;

	private String CommentCount;
	private String ScoreTypeName;

	/**
	 * Star1Count to Star5Count are five separate text fields rather than an array, so any code
	 * that walks them must name each getter.
	 */
	private String Star1Count;
	private String Star2Count;
	private String Star3Count;
	private String Star4Count;
	private String Star5Count;
	
	
	/**
	 * Counts such as TravelNotesCount and PhotoCount are strings; an empty or non-numeric value
	 * makes Integer.parseInt throw NumberFormatException in callers that convert it.
	 */
	private String TravelNotesCount;
	
	private String PhotoCount;

	private String StarLevel;

	private String WantCount;

	private String BeenCount;
	
	/**
	 * Accessors follow no fixed order relative to the fields; each pair maps to exactly one field
	 * of the same name, taking a lower-case parameter.
	 */
	public String getCountryId() {
		return CountryId;
	}

	public void setCountryId(String countryId) {
		CountryId = countryId;
	}

	public String getCountryName() {
		return CountryName;
	}

	public void setCountryName(String countryName) {
		CountryName = countryName;
	}

	public String getProvinceId() {
		return ProvinceId;
	}

	public void setProvinceId(String provinceId) {
		ProvinceId = provinceId;
	}

	public String getProvinceName() {
		return ProvinceName;
	}

	public void setProvinceName(String provinceName) {
		ProvinceName = provinceName;
	}

	public String getCityName() {
		return CityName;
	}

	public void setCityName(String cityName) {
		CityName = cityName;
	}

	/**
	 * The setter takes a String, so a numeric rating must be converted before it is stored.
	 */
	public String getOverallRating() {
		return OverallRating;
	}

	public void setOverallRating(String overallRating) {
		OverallRating = overallRating;
	}

	public String getCommentCount() {
		return CommentCount;
	}

	public void setCommentCount(String commentCount) {
		CommentCount = commentCount;
	}

	public String getStarLevel() {
		return StarLevel;
	}

	public void setStarLevel(String starLevel) {
		StarLevel = starLevel;
	}

	public String getScoreTypeName() {
		return ScoreTypeName;
	}

	public void setScoreTypeName(String scoreTypeName) {
		ScoreTypeName = scoreTypeName;
	}

	public String getStar1Count() {
		return Star1Count;
	}

	public void setStar1Count(String star1Count) {
		Star1Count = star1Count;
	}

	public String getStar2Count() {
		return Star2Count;
	}

	public void setStar2Count(String star2Count) {
		Star2Count = star2Count;
	}

	public String getStar3Count() {
		return Star3Count;
	}

	public void setStar3Count(String star3Count) {
		Star3Count = star3Count;
	}

	public String getStar4Count() {
		return Star4Count;
	}

	public void setStar4Count(String star4Count) {
		Star4Count = star4Count;
	}

	public String getStar5Count() {
		return Star5Count;
	}

	public void setStar5Count(String star5Count) {
		Star5Count = star5Count;
	}

	public String getTravelNotesCount() {
		return TravelNotesCount;
	}

	public void setTravelNotesCount(String travelNotesCount) {
		TravelNotesCount = travelNotesCount;
	}

	public String getPhotoCount() {
		return PhotoCount;
	}

	public void setPhotoCount(String photoCount) {
		PhotoCount = photoCount;
	}

	public String getWantCount() {
		return WantCount;
	}

	public void setWantCount(String wantCount) {
		WantCount = wantCount;
	}

	public String getBeenCount() {
		return BeenCount;
	}

	public void setBeenCount(String beenCount) {
		BeenCount = beenCount;
	}

	/**
	 * Id, CityId and the remaining accessors from here on use fields declared at the bottom of the
	 * class.
	 */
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

	public String getProvinceKeywords() {
		return ProvinceKeywords;
	}

	public void setProvinceKeywords(String provinceKeywords) {
		ProvinceKeywords = provinceKeywords;
	}

	public String getCityKeywords() {
		return CityKeywords;
	}

	public void setCityKeywords(String cityKeywords) {
		CityKeywords = cityKeywords;
	}

	public String getHotelTypeId() {
		return HotelTypeId;
	}

	public void setHotelTypeId(String hotelTypeId) {
		HotelTypeId = hotelTypeId;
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

	public String getPicture() {
		return Picture;
	}

	public void setPicture(String picture) {
		Picture = picture;
	}

	/**
	 * Lat and Lng are text; a map or distance calculation must parse them with Double.parseDouble,
	 * which throws on null or malformed input.
	 */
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

	public String getTag() {
		return Tag;
	}

	public void setTag(String tag) {
		Tag = tag;
	}

	public String getDetailUrl() {
		return DetailUrl;
	}

	public void setDetailUrl(String detailUrl) {
		DetailUrl = detailUrl;
	}

	public String getWebSite() {
		return WebSite;
	}

	public void setWebSite(String webSite) {
		WebSite = webSite;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}

	/**
	 * The three sub-ratings are strings as well and independent of OverallRating; nothing here
	 * keeps them consistent with it.
	 */
	public String getServiceRating() {
		return ServiceRating;
	}

	public void setServiceRating(String serviceRating) {
		ServiceRating = serviceRating;
	}

	public String getFacilityRating() {
		return FacilityRating;
	}

	public void setFacilityRating(String facilityRating) {
		FacilityRating = facilityRating;
	}

	public String getHygieneRating() {
		return HygieneRating;
	}

	public void setHygieneRating(String hygieneRating) {
		HygieneRating = hygieneRating;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public String getIsSpecialty() {
		return IsSpecialty;
	}

	public void setIsSpecialty(String isSpecialty) {
		IsSpecialty = isSpecialty;
	}

	public String getIsCommend() {
		return IsCommend;
	}

	public void setIsCommend(String isCommend) {
		IsCommend = isCommend;
	}

	/**
	 * Status, WantStatus and BeenStatus are stored as raw strings, with no fixed set of allowed
	 * values enforced here.
	 */
	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getMark() {
		return Mark;
	}

	public void setMark(String mark) {
		Mark = mark;
	}

	public String getWantStatus() {
		return WantStatus;
	}

	public void setWantStatus(String wantStatus) {
		WantStatus = wantStatus;
	}

	public String getBeenStatus() {
		return BeenStatus;
	}

	public void setBeenStatus(String beenStatus) {
		BeenStatus = beenStatus;
	}

	/**
	 * Fields from here to the end of the class back the accessors defined above them.
	 */
	private String Id;

	private String CityId;

	private String ProvinceKeywords;

	private String CityKeywords;

	private String HotelTypeId;

	private String Name;

	private String Cover;

	private String Picture;

	private String Lat;

	private String Lng;

	private String Address;

	private String StreetId;

	private String Telephone;

	private String Uid;

	private String Tag;

	private String DetailUrl;

	private String WebSite;

	private String Price;

	private String ServiceRating;

	private String FacilityRating;

	private String HygieneRating;

	private String Type;

	private String UserId;

	private String Remark;

	/**
	 * IsSpecialty and IsCommend are flags kept as strings, so a check must compare text rather
	 * than test a boolean.
	 */
	private String IsSpecialty;

	private String IsCommend;

	private String Status;

	private String Mark;

	/**
	 * WantStatus and BeenStatus are separate from WantCount and BeenCount; updating one does not
	 * change the other.
	 */
	private String WantStatus;
	private String BeenStatus;
}
