/*
 * A null-tolerant emptiness check for any Collection.
 */
package cn.rentevo.xiangyo.utils;

import java.util.Collection;

public class CollectionUtil {

	/**
	 * @return 集合为null或者没有元素时为true
	 */
	public static boolean isEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}
}
