package com.library.common.utils;

import java.util.Collection;

/**
 * 集合工具类
 */
public class CollectionUtils {

    /**
     * Null counts as empty.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }
}
