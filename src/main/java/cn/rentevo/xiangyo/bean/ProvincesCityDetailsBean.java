/*
 * Holds a city's id and three text descriptions behind plain accessors. It implements Serializable
 * with a fixed version of 1, so serialized instances stay readable when fields are added or
 * removed.
 */
package cn.rentevo.xiangyo.bean;

import java.io.Serializable;

public class ProvincesCityDetailsBean implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private String CityId;
	private String Sketch;
	private String Festival;
	private String Cultural;
	
	public String getCityId() {
		return CityId;
	}
	public void setCityId(String cityId) {
		CityId = cityId;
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
	
}
