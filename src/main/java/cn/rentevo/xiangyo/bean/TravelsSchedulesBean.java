/*
 * Describes one day of a travel note, linking to the note through TravelNotesId and holding that
 * day's schedule items in a list. Only the DatabaseField-annotated fields become ORMLite columns,
 * so Id and schedule_items are kept in memory and in serialized copies only.
 */
package cn.rentevo.xiangyo.bean;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.List;

public class TravelsSchedulesBean implements Serializable{

	private static final long serialVersionUID = 1L;
	@DatabaseField(generatedId = true)
	private int _id;
	/**
	 * Unannotated, so the schedule's own id is not stored locally; the generated _id is the table
	 * key.
	 */
	private String Id;//行程id
	@DatabaseField
	private String TravelNotesId;
	@DatabaseField
	private String InDays;//第几天
	@DatabaseField
	private String Date;//游记时间
	@DatabaseField
	private String Authorize;//游记权限
	@DatabaseField
	private String UpdateTime;//游记更新时间
	@DatabaseField
	private String Mark;//备注
	/**
	 * Read and written through getSchedules_items and setSchedules_items, which keep the passed
	 * list itself rather than a copy.
	 */
	private List<Schedules_itemsBean> schedule_items;
	
	public List<Schedules_itemsBean> getSchedules_items() {
		return schedule_items;
	}
	public void setSchedules_items(List<Schedules_itemsBean> schedules_items) {
		this.schedule_items = schedules_items;
	}
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getTravelNotesId() {
		return TravelNotesId;
	}
	public void setTravelNotesId(String travelNotesId) {
		TravelNotesId = travelNotesId;
	}
	public String getInDays() {
		return InDays;
	}
	public void setInDays(String inDays) {
		InDays = inDays;
	}
	public String getDate() {
		return Date;
	}
	public void setDate(String date) {
		Date = date;
	}
	public String getAuthorize() {
		return Authorize;
	}
	public void setAuthorize(String authorize) {
		Authorize = authorize;
	}
	public String getUpdateTime() {
		return UpdateTime;
	}
	public void setUpdateTime(String updateTime) {
		UpdateTime = updateTime;
	}
	public String getMark() {
		return Mark;
	}
	public void setMark(String mark) {
		Mark = mark;
	}
	
}
