/*
 * Holds one province's detail record as sixteen string properties, each reached through a plain
 * getter and setter with no validation or conversion. Every value is kept as text, including the
 * want and been counts and statuses. A caller doing arithmetic or comparisons must parse the value
 * and handle null, since each field stays null until its setter runs. Unlike most other beans
 * here, it does not implement Serializable.
 */
package cn.rentevo.xiangyo.bean;

/**
 * 名称: 获取省编辑详细信息
 * <p>
 * 
 */
public class GetProvincesDetailsBean {
	
	/**
	 * Fields start with a capital letter, and each setter assigns from a lower-case parameter
	 * without this. That only works because the two names differ in case; renaming a parameter to
	 * match its field would turn the line into a self-assignment and leave the field unchanged.
	 */
	private String ProvinceId;
	private String Sketch;
	private String Festival;
	private String Cultural;
	private String Environmental;
	private String UtilityInformation;
	private String Language;
	private String ConsumerPriceIndex;
	private String BestTouristSeason;
	private String ReadyToTravel;
	private String RecommendedPlayTime;
	private String CoverPhoto;
	/**
	 * These counts are strings here, while ProvincesDetailsBean keeps the same-named values as
	 * int. Moving data between the two needs a parse such as Integer.parseInt, which throws
	 * NumberFormatException on null or non-numeric text.
	 */
	private String WantCount;
	private String BeenCount;
	/**
	 * The statuses are text too, so comparing them needs equals rather than ==.
	 */
	private String WantStatus;
	private String BeenStatus;
		
	public String getProvinceId() {
		return ProvinceId;
	}
	public void setProvinceId(String provinceId) {
		ProvinceId = provinceId;
	}
	public String getSketch() {
		return Sketch;
	}
	public void setSketch(String sketch) {
		Sketch = sketch;
	}
	public String getFestival() {
		return Festival;
	}
	public void setFestival(String festival) {
		Festival = festival;
	}
	public String getCultural() {
		return Cultural;
	}
	public void setCultural(String cultural) {
		Cultural = cultural;
	}
	public String getEnvironmental() {
		return Environmental;
	}
	public void setEnvironmental(String environmental) {
		Environmental = environmental;
	}
	public String getUtilityInformation() {
		return UtilityInformation;
	}
	public void setUtilityInformation(String utilityInformation) {
		UtilityInformation = utilityInformation;
	}
	public String getLanguage() {
		return Language;
	}
	public void setLanguage(String language) {
		Language = language;
	}
	public String getConsumerPriceIndex() {
		return ConsumerPriceIndex;
	}
	public void setConsumerPriceIndex(String consumerPriceIndex) {
		ConsumerPriceIndex = consumerPriceIndex;
	}
	public String getBestTouristSeason() {
		return BestTouristSeason;
	}
	public void setBestTouristSeason(String bestTouristSeason) {
		BestTouristSeason = bestTouristSeason;
	}
	public String getReadyToTravel() {
		return ReadyToTravel;
	}
	public void setReadyToTravel(String readyToTravel) {
		ReadyToTravel = readyToTravel;
	}
	public String getRecommendedPlayTime() {
		return RecommendedPlayTime;
	}
	public void setRecommendedPlayTime(String recommendedPlayTime) {
		RecommendedPlayTime = recommendedPlayTime;
	}
	public String getCoverPhoto() {
		return CoverPhoto;
	}
	public void setCoverPhoto(String coverPhoto) {
		CoverPhoto = coverPhoto;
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
	
	
}
