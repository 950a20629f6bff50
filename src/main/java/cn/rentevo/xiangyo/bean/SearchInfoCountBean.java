/*
 * Holds three search totals, for destinations, travel notes and users, as strings set and read
 * through plain accessors. Callers must parse them, and each stays null until set.
 */
package cn.rentevo.xiangyo.bean;

public class SearchInfoCountBean {
	
	private String DestinationCount;
	private String TravelnotesCount;
	private String UserCount;
	
	public String getDestinationCount() {
		return DestinationCount;
	}
	public void setDestinationCount(String destinationCount) {
		DestinationCount = destinationCount;
	}
	public String getTravelnotesCount() {
		return TravelnotesCount;
	}
	public void setTravelnotesCount(String travelnotesCount) {
		TravelnotesCount = travelnotesCount;
	}
	public String getUserCount() {
		return UserCount;
	}
	public void setUserCount(String userCount) {
		UserCount = userCount;
	}
	
	
}
