/*
 * Collects the declared fields of a class and, recursively, of its superclasses, merging each
 * level's array with ArrayUtils.addArray.
 */
package com.library.common.utils;

import java.lang.reflect.Field;

public class ReflexUtils {
    /**
     * 获取一个类及其父类中的所有的 成员变量
     * @param type
     * @return
     */
    public static final Field[] findFields(Class<?> type) {
        Field[] fields = type.getDeclaredFields();
       Class<?> superClass = type.getSuperclass();

       if (superClass == null || superClass.isInstance(Object.class)) {

           return fields;
       }

       return ArrayUtils.addArray(fields, findFields(superClass));
    }
}
