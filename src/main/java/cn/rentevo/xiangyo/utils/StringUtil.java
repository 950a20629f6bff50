package cn.rentevo.xiangyo.utils;

public class StringUtil {

	/**
	 * 按格式串填入参数，同 String.format
	 */
	public static String format(String format, Object... args) {
		return String.format(format, args);
	}
}
