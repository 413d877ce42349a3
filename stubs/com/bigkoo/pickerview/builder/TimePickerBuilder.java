package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

/**
 * Stand-in for Android-PickerView (com.bigkoo.pickerview.builder.TimePickerBuilder): builds a
 * TimePickerView preset to a date (today when none is set).
 */
public class TimePickerBuilder {

    private final Context mContext;
    private final OnTimeSelectListener mListener;
    private Calendar mDate;
    private int mTitleColor;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        mContext = context;
        mListener = listener;
    }

    public TimePickerBuilder setDate(Calendar date) {
        mDate = date;
        return this;
    }

    public TimePickerBuilder setTitleColor(int titleColor) {
        mTitleColor = titleColor;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(mContext, mListener, mDate, mTitleColor);
    }
}
