/*
 * Declares an empty class with no fields or methods of its own.
 */
package cn.rentevo.xiangyo.bean;

public class UploadNoteImgParams {
}
