/*
 * Describes one tour-line product through plain Serializable holders with no validation or
 * arithmetic. Its id, name, image path, journey point, tag, prices and discount are text. It also
 * has a list of group times and an interval, given both as an int type code and as a nested
 * IntervalTime of day, hour, minute and second.
 */
package cn.rentevo.xiangyo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class's shape. Any change to its
 * fields or methods alters that value and makes earlier serialized instances fail to load with
 * InvalidClassException.
 */
public class TourLineBean implements Serializable{

	private String Id;
	private String LocalProductControlName;
	private String ImagePath;
	private String JourneyPoint;
	/**
	 * GroupTimes is null until set, and the setter keeps the caller's list reference, so later
	 * changes to that list show through the getter.
	 */
	private List<String> GroupTimes;
	private String Tag;
	private String Discount;
	/**
	 * The discount and the two prices are unparsed text and are not kept consistent here; setting
	 * one leaves the others unchanged.
	 */
	private String OriginalPrice;
	private String SalesPrice;
	private int IntervalType;
	/**
	 * The field shares its name with its type. Java resolves the type name in declarations and the
	 * field name in expressions, so both uses coexist.
	 */
	private IntervalTime IntervalTime;
	
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getLocalProductControlName() {
		return LocalProductControlName;
	}
	public void setLocalProductControlName(String localProductControlName) {
		LocalProductControlName = localProductControlName;
	}
	public String getImagePath() {
		return ImagePath;
	}
	public void setImagePath(String imagePath) {
		ImagePath = imagePath;
	}
	public String getJourneyPoint() {
		return JourneyPoint;
	}
	public void setJourneyPoint(String journeyPoint) {
		JourneyPoint = journeyPoint;
	}
	public List<String> getGroupTimes() {
		return GroupTimes;
	}
	public void setGroupTimes(List<String> groupTimes) {
		GroupTimes = groupTimes;
	}
	public String getTag() {
		return Tag;
	}
	public void setTag(String tag) {
		Tag = tag;
	}
	public String getDiscount() {
		return Discount;
	}
	public void setDiscount(String discount) {
		Discount = discount;
	}
	public String getOriginalPrice() {
		return OriginalPrice;
	}
	public void setOriginalPrice(String originalPrice) {
		OriginalPrice = originalPrice;
	}
	public String getSalesPrice() {
		return SalesPrice;
	}
	public void setSalesPrice(String salesPrice) {
		SalesPrice = salesPrice;
	}
	public int getIntervalType() {
		return IntervalType;
	}
	public void setIntervalType(int intervalType) {
		IntervalType = intervalType;
	}
	public IntervalTime getIntervalTime() {
		return IntervalTime;
	}
	public void setIntervalTime(IntervalTime intervalTime) {
		IntervalTime = intervalTime;
	}
	
	/**
	 * IntervalTime is a non-static inner class, so an instance needs an enclosing TourLineBean
	 * (line.new IntervalTime()) and keeps a reference to it. Serializing one writes its owner too.
	 * Its four parts are independent ints that default to 0 and are never normalized: 90 minutes
	 * stays Min = 90 rather than becoming Hour = 1, Min = 30.
	 */
	public class IntervalTime implements Serializable{
		
		private int Day;
		private int Hour;
		private int Min;
		private int Sec;
		
		public int getDay() {
			return Day;
		}
		public void setDay(int day) {
			Day = day;
		}
		public int getHour() {
			return Hour;
		}
		public void setHour(int hour) {
			Hour = hour;
		}
		public int getMin() {
			return Min;
		}
		public void setMin(int min) {
			Min = min;
		}
		public int getSec() {
			return Sec;
		}
		public void setSec(int sec) {
			Sec = sec;
		}
		
		
	}
	
}
