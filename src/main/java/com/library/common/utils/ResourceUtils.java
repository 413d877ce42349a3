/*
 * Resolves theme attributes through the Context's current theme, either to the resource id they
 * point at or to a Drawable.
 */
package com.library.common.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

public class ResourceUtils {

    public static final Drawable getAndroidDrawable(Context c, int resourceId) {

        TypedValue tv = new TypedValue ();
        c.getTheme().resolveAttribute(resourceId, tv, true);
        int[] textSizeAttr = new int[] { resourceId };
        int indexOfAttrTextSize = 0;
        // The attribute is resolved once to find its resource, and that resource is then queried
        // for the same attribute at index 0 of the one-element array. The TypedArray must be
        // recycled after reading.
        TypedArray a = c.getTheme().obtainStyledAttributes(tv.resourceId, textSizeAttr);
        Drawable d =  a.getDrawable(indexOfAttrTextSize);
        a.recycle();
        return d;
    }

    public static final int getAndroidResource(Context c, int resourceId) {
        TypedValue tv = new TypedValue ();
        c.getTheme().resolveAttribute(resourceId, tv, true);
        // resourceId stays 0 when the attribute does not resolve to a resource.
        return tv.resourceId;
    }
}
