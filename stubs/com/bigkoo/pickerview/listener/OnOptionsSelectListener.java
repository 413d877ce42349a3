package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Stand-in for Android-PickerView (com.bigkoo.pickerview): told which option was picked. The stand-in
 * has a single column, so options2 and options3 are 0 and v is null.
 */
public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int options2, int options3, View v);
}
