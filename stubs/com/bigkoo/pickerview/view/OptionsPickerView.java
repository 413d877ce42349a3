package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Android-PickerView (com.bigkoo.pickerview.view.OptionsPickerView): a single-choice
 * dialog over the options. A tap closes it and reports the option's index.
 */
public class OptionsPickerView<T> {

    private final Context mContext;
    private final OnOptionsSelectListener mListener;
    private List<T> mOptions = new ArrayList<>();
    private int mSelected = -1;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void setPicker(List<T> options) {
        mOptions = options == null ? new ArrayList<T>() : options;
    }

    /**
     * The option checked when the dialog opens; an index outside the options checks none.
     */
    public void setSelectOptions(int option1) {
        mSelected = option1;
    }

    public void show() {
        CharSequence[] labels = new CharSequence[mOptions.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(mOptions.get(i));
        }
        int checked = mSelected >= 0 && mSelected < labels.length ? mSelected : -1;
        new AlertDialog.Builder(mContext)
                .setSingleChoiceItems(labels, checked, (dialog, which) -> {
                    dialog.dismiss();
                    mSelected = which;
                    if (mListener != null) {
                        mListener.onOptionsSelect(which, 0, 0, null);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
