/*
 * Static state shared across screens for picking images: a limit, a selection count and the chosen
 * items.
 */
package cn.rentevo.xiangyo.photo.util;

import cn.rentevo.xiangyo.bean.ImageItem;

import java.util.ArrayList;

public class Bimp {
	public static int max = 0;//图片最大值
	public static int num = 0;//选定图片
	public static  ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
}
