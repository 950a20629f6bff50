/*
 * Describes one photo entry as ten string properties that are set and read through plain
 * accessors, with no checks or derived values. It implements Serializable with a fixed
 * serialVersionUID, so instances can be written through Java serialization and read back.
 */
package cn.rentevo.xiangyo.bean;

import java.io.Serializable;

public class MyCenterPhotosListBean implements Serializable{

	/**
	 * Pinning the version at 1 means adding or removing fields does not by itself make older
	 * serialized data unreadable. On reading, Java leaves fields missing from the stream at null
	 * and skips fields that no longer exist.
	 */
	private static final long serialVersionUID = 1L;

	private String Id;
	private String AlbumId;
	private String ScheduleitemId;
	private String Path;
	private String Name;
	private String IFD0Mark;
	private String IFD0Model;
	private String IFD0DateTime;
	/**
	 * LikeCount is text, not a number, so a caller must parse it and treat null as unset.
	 */
	private String LikeCount;
	private String Mark;
	
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getAlbumId() {
		return AlbumId;
	}
	public void setAlbumId(String albumId) {
		AlbumId = albumId;
	}
	public String getScheduleitemId() {
		return ScheduleitemId;
	}
	public void setScheduleitemId(String scheduleitemId) {
		ScheduleitemId = scheduleitemId;
	}
	public String getPath() {
		return Path;
	}
	public void setPath(String path) {
		Path = path;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getIFD0Mark() {
		return IFD0Mark;
	}
	public void setIFD0Mark(String iFD0Mark) {
		IFD0Mark = iFD0Mark;
	}
	public String getIFD0Model() {
		return IFD0Model;
	}
	public void setIFD0Model(String iFD0Model) {
		IFD0Model = iFD0Model;
	}
	public String getIFD0DateTime() {
		return IFD0DateTime;
	}
	public void setIFD0DateTime(String iFD0DateTime) {
		IFD0DateTime = iFD0DateTime;
	}
	public String getLikeCount() {
		return LikeCount;
	}
	public void setLikeCount(String likeCount) {
		LikeCount = likeCount;
	}
	public String getMark() {
		return Mark;
	}
	public void setMark(String mark) {
		Mark = mark;
	}
	
	
}
