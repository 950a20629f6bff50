/*
 * A serializable type with no fields or methods beyond its version id.
 */
package cn.rentevo.xiangyo.bean;

import java.io.Serializable;

/**
 * 上传页卡图片的返回
 */
public class UploadNoteImgInfo implements Serializable {

	private static final long serialVersionUID = 1L;
}
