/*
 * Builds the Cartesian product of several arrays as lists, stepping one index per array like an
 * odometer in which the last array varies fastest. For {a, b} and {1, 2, 3} it yields [a, 1], [a,
 * 2], [a, 3], [b, 1], [b, 2], [b, 3]. Null or empty arrays add nothing to each tuple and count as
 * size 1.
 */
package com.library.common.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Descartes {

    /**
     * 获取笛卡尔乘积
     */
    public static final <T> List<List<T>> descartes(T[]... datas) {
        if (datas == null || datas.length == 0) {
            return Collections.emptyList();
        }
        int max = datas.length - 1;
        int result[] = new int[datas.length];
        int count = 1;
        for (int i = 0; i < datas.length; i++) {
            result[i] = 0;
            count *= (datas[i] == null || datas[i].length == 0) ? 1
                    : datas[i].length;
        }
        List<List<T>> products = new ArrayList<>(count);
        while (max >= 0) {
            List<T> cartesian = new ArrayList<>(datas.length);
            for (int t = 0; t < datas.length; t++) {
                T[] ptr = datas[t];
                if (ptr != null && ptr.length > 0) {
                    cartesian.add(ptr[result[t]]);
                }
                // After the last array its index advances; on overflow it resets and the carry
                // moves left.
                if (t == datas.length - 1 && (ptr == null || ++result[t] > ptr.length - 1)) {
                    result[t] = 0;
                    // 向前进位
                    int k = t - 1;
                    for (; k >= 0; k--) {
                        if (datas[k] == null || ++result[k] > datas[k].length - 1) {
                            result[k] = 0;
                        } else
                            break;
                    }
                    // Once the carry runs past array 0, k is -1 and the while loop ends.
                    if (k < max) {
                        max = k;
                    }
                }
            }
            if (cartesian.size() > 0) {
                products.add(cartesian);
            }
        }
        return products;
    }
}
