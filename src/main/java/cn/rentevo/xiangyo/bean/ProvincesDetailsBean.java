/*
 * Carries a province's id, cover photo and sketch as text, and its want and been counts and
 * statuses as int, all through plain accessors with no checks. It does not implement Serializable.
 */
package cn.rentevo.xiangyo.bean;

public class ProvincesDetailsBean {

	private String ProvinceId;
	private String CoverPhoto;
	private String Sketch;
	/**
	 * As primitives, the four int fields read as 0 until set, so an unset count cannot be told
	 * apart from a real zero. The String versions in GetProvincesDetailsBean stay null instead.
	 */
	private int WantCount;
	private int BeenCount;
	private int WantStatus;
	private int BeenStatus;
	
	public String getCoverPhoto() {
		return CoverPhoto;
	}
	public void setCoverPhoto(String coverPhoto) {
		CoverPhoto = coverPhoto;
	}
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
	public int getWantCount() {
		return WantCount;
	}
	public void setWantCount(int wantCount) {
		WantCount = wantCount;
	}
	public int getBeenCount() {
		return BeenCount;
	}
	public void setBeenCount(int beenCount) {
		BeenCount = beenCount;
	}
	
	
	public int getWantStatus() {
		return WantStatus;
	}
	public void setWantStatus(int wantStatus) {
		WantStatus = wantStatus;
	}
	public int getBeenStatus() {
		return BeenStatus;
	}
	public void setBeenStatus(int beenStatus) {
		BeenStatus = beenStatus;
	}
	
}
