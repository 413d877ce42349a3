package com.library.common.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 数组工具类
 */
public class ArrayUtils {

    public static int[] toArray(List<Integer> list) {
        int[] array = new int[list.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = list.get(i);
        }
        return array;
    }

    /**
     * A modifiable list of the elements; null gives an empty list.
     */
    public static <T> List<T> toArrayList(T[] array) {
        List<T> list = new ArrayList<>();
        if (array != null) {
            list.addAll(Arrays.asList(array));
        }
        return list;
    }

    /**
     * The elements of a followed by those of b, in an array of a's type.
     */
    public static <T> T[] addArray(T[] a, T[] b) {
        T[] result = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }
}
