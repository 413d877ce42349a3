package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Stand-in for Android-PickerView (com.bigkoo.pickerview.view.TimePickerView): the system date dialog,
 * preset to the builder's date. Setting a date reports it at the start of that day.
 */
public class TimePickerView {

    private final Context mContext;
    private final OnTimeSelectListener mListener;
    private final Calendar mDate;
    private final int mTitleColor;

    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar date, int titleColor) {
        mContext = context;
        mListener = listener;
        mDate = date == null ? Calendar.getInstance() : date;
        mTitleColor = titleColor;
    }

    public void show() {
        DatePickerDialog dialog = new DatePickerDialog(mContext, (view, year, month, dayOfMonth) -> {
            Calendar picked = Calendar.getInstance();
            picked.clear();
            picked.set(year, month, dayOfMonth);
            if (mListener != null) {
                mListener.onTimeSelect(picked.getTime(), null);
            }
        }, mDate.get(Calendar.YEAR), mDate.get(Calendar.MONTH), mDate.get(Calendar.DAY_OF_MONTH));
        dialog.show();
        // The system dialog has no title bar; its buttons take the title color instead.
        if (mTitleColor != 0) {
            dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).setTextColor(mTitleColor);
            dialog.getButton(DatePickerDialog.BUTTON_NEGATIVE).setTextColor(mTitleColor);
        }
    }
}
