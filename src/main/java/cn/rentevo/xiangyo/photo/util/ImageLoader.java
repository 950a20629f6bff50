package cn.rentevo.xiangyo.photo.util;

/**
 * Local image loader of the photo picker. TravelNoteImagesAdapter keeps a field of this type but
 * never uses it (it loads through Universal Image Loader), so nothing is needed here.
 */
public class ImageLoader {
}
