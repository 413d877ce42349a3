/*
 * Unlike the library, which lists its rows in a RecyclerView and can mark a checked row, this stub
 * inflates every row up front into a LinearLayout and keeps no checked state. The row texts are
 * held in rowTexts so that the theme, applied after the rows exist, recolours them along with the
 * title and cancel texts.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.R;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for XPopup (com.lxj.xpopup): a list of text rows (with optional icons) along the
 * bottom edge, an optional title on top and a cancel row under it. Picking a row calls the
 * OnSelectListener and dismisses when autoDismiss is on.
 */
public class BottomListPopupView extends BottomPopupView {

    private CharSequence title;
    private String[] data;
    private int[] iconIds;
    private OnSelectListener selectListener;
    private TextView tv_title, tv_cancel;
    private final List<TextView> rowTexts = new ArrayList<>();

    public BottomListPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout._xpopup_bottom_impl_list;
    }

    public BottomListPopupView setStringData(CharSequence title, String[] data, int[] iconIds) {
        this.title = title;
        this.data = data;
        this.iconIds = iconIds;
        return this;
    }

    public BottomListPopupView setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tv_title = findViewById(R.id.tv_title);
        tv_cancel = findViewById(R.id.tv_cancel);
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
            tv_title.setVisibility(VISIBLE);
        }
        tv_cancel.setOnClickListener(v -> dismiss());
        LinearLayout list = findViewById(R.id._xpopup_list);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; data != null && i < data.length; i++) {
            final int position = i;
            View row = inflater.inflate(R.layout._xpopup_adapter_text, list, false);
            TextView text = row.findViewById(R.id._xpopup_item_text);
            text.setText(data[i]);
            rowTexts.add(text);
            if (iconIds != null && i < iconIds.length) {
                ImageView icon = row.findViewById(R.id._xpopup_item_icon);
                icon.setImageResource(iconIds[i]);
                icon.setVisibility(VISIBLE);
            }
            row.setOnClickListener(v -> {
                if (selectListener != null) {
                    selectListener.onSelect(position, data[position]);
                }
                if (popupInfo.autoDismiss) {
                    dismiss();
                }
            });
            list.addView(row);
        }
        applyTheme();
    }

    @Override
    protected void applyDarkTheme() {
        super.applyDarkTheme();
        colorTexts(getResources().getColor(R.color._xpopup_text_dark));
    }

    @Override
    protected void applyLightTheme() {
        super.applyLightTheme();
        colorTexts(getResources().getColor(R.color._xpopup_title_light));
    }

    private void colorTexts(int color) {
        tv_title.setTextColor(color);
        tv_cancel.setTextColor(color);
        for (TextView text : rowTexts) {
            text.setTextColor(color);
        }
    }
}
