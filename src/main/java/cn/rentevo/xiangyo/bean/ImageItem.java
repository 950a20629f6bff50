/*
 * ORMLite-mapped row of table image_item for one picture chosen for a page card; rows are tied to
 * their card through flagId. Every field is persisted, and _id is filled in by the database on
 * insert.
 */
package cn.rentevo.xiangyo.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 页卡中选中的一张图片，草稿箱中按flagId保存
 */
@DatabaseTable(tableName = "image_item")
public class ImageItem implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * generatedId makes the database assign this key; no accessor exposes it.
	 */
	@DatabaseField(generatedId = true)
	private int _id;
	@DatabaseField
	private String imageId;// 图片id
	@DatabaseField
	private String imagePath;// 图片路径
	@DatabaseField
	private String flagId;// 所属页卡的flagId
	/**
	 * Per its comment, 1 marks an already uploaded network picture; other values are not defined
	 * here.
	 */
	@DatabaseField
	private int type;// 1:已上传的网络图片

	public String getImageId() {
		return imageId;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getFlagId() {
		return flagId;
	}

	public void setFlagId(String flagId) {
		this.flagId = flagId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
