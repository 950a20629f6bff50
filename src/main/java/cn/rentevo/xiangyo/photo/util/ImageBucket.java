/*
 * Plain holder that groups image items under a bucket name with a count.
 */
package cn.rentevo.xiangyo.photo.util;

import cn.rentevo.xiangyo.bean.ImageItem;

import java.util.List;

public class ImageBucket {  
	  public int count = 0;  
	  public String bucketName;
	  public List<ImageItem> imageList;
}
