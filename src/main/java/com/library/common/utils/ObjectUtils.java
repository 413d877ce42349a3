/*
 * Provides null-tolerant equality checks, a null test, and a deep copy made by serializing an
 * object to an in-memory byte array and reading it back. Two nulls count as equal; one null
 * against a non-null value does not.
 */
package com.library.common.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ObjectUtils {

    public final static boolean equals(Object o1, Object o2) {

        if (o1 == null && o2 == null) {
            return true;
        }

        if (o1 == null || o2 == null) {
            return false;
        }

        return o1.equals(o2);
    }

    public final static boolean equalsToString(Object s1, Object s2) {
        if (s1 == null && s2 == null) {
            return true;
        }

        if (s1 == null || s2 == null) {
            return false;
        }

        // Compares text forms, so Integer 5 and the String "5" count as equal.
        return s1.toString().equals(s2.toString());
    }

    public static <T> T deepCopy(T object) {

        try {
            // Write the object out to a byte array
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // The whole object graph must be Serializable; otherwise writeObject throws and the
            // method returns null.
            try (ObjectOutputStream oos = new ObjectOutputStream(bos)) {
                oos.writeObject(object);
            }

            // Make an input stream from the byte array and read
            // a copy of the object back in.
            ObjectInputStream ois = null;
            try (ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray())) {
                ois = new ObjectInputStream(bis);
                // Unchecked cast: the copy has the runtime type of the object that was written.
                return (T) ois.readObject();
            } finally {
                if (ois != null) {
                    ois.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static final boolean isNull(Object obj) {
        return obj == null;
    }
}
