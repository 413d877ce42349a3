/*
 * Draws one bottom-navigation tab with an icon, a title and a message badge, all inflated from a
 * layout. setChecked switches the icon and the title color between the default and checked pairs
 * and records the state. The drawable setters use that state to decide whether to repaint right
 * away.
 */
package com.renrelia.music.view.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renrelia.music.R;

import me.majiajie.pagerbottomtabstrip.internal.RoundMessageView;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

/**
 * 底部导航的Item视图
 */
public class NavigationItemView extends BaseTabItem {

    /**
     * Both colors start at the same value, so checked and unchecked titles look alike until the
     * color setters are called.
     */
    private int mDefaultTextColor = 0x56000000;
    private int mCheckedTextColor = 0x56000000;


    private Drawable mDefaultDrawable;//默认状态图标
    private Drawable mCheckedDrawable;//选中状态图标

    private final TextView mTitle;
    private final RoundMessageView mMessages;

    private ImageView mIcon;
    /**
     * Records the last state passed to setChecked, so the drawable setters know which icon is
     * currently showing.
     */
    private boolean mChecked;


    public NavigationItemView(Context context) {
        this(context, null);
    }

    public NavigationItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.custom_navigation_layout, this, true);

        mIcon = (ImageView) findViewById(R.id.icon);
        mTitle = (TextView) findViewById(R.id.title);
        mMessages = (RoundMessageView) findViewById(R.id.messages);
    }


    @Override
    public CharSequence getAccessibilityClassName() {
        return NavigationItemView.class.getName();
    }


    /***
     * 初始化
     * @param defaultDrawable  默认状态图标ID
     * @param checkedDrawable  选中状态图标ID
     * @param title  文字
     */
    public void initialize(int defaultDrawable, int checkedDrawable, String title) {
        // Only stores the drawables; the icon stays empty until setChecked is first called.
        this.mDefaultDrawable = ContextCompat.getDrawable(getContext(), defaultDrawable);
        this.mCheckedDrawable = ContextCompat.getDrawable(getContext(), checkedDrawable);
        mTitle.setText(title);
    }

    /**
     * 设置是否选中
     */
    @Override
    public void setChecked(boolean checked) {
        if (checked) {
            this.mIcon.setImageDrawable(mCheckedDrawable);
            this.mTitle.setTextColor(mCheckedTextColor);
        } else {
            this.mIcon.setImageDrawable(mDefaultDrawable);
            this.mTitle.setTextColor(mDefaultTextColor);
        }

        this.mChecked = checked;
    }

    @Override
    public void setMessageNumber(int number) {
        mMessages.setMessageNumber(number);
    }

    @Override
    public void setHasMessage(boolean hasMessage) {
        mMessages.setHasMessage(hasMessage);
    }

    @Override
    public void setTitle(String title) {
        mTitle.setText(title);
    }

    @Override
    public void setDefaultDrawable(Drawable drawable) {
        mDefaultDrawable = drawable;
        // A new default icon is shown right away only when the tab is not checked; otherwise it
        // waits for the next setChecked(false).
        if (!mChecked) {
            mIcon.setImageDrawable(mDefaultDrawable);
        }
    }

    @Override
    public void setSelectedDrawable(Drawable drawable) {
        mCheckedDrawable = drawable;
        if (mChecked) {
            mIcon.setImageDrawable(mCheckedDrawable);
        }
    }

    @Override
    public String getTitle() {
        return mTitle.getText().toString();
    }


    /**
     * 设置默认的文字颜色
     */
    public void setTextDefaultColor(int color) {
        // Does not repaint the title; the new color is applied on the next setChecked call.
        mDefaultTextColor = color;
    }

    /**
     * 设置选中文字的颜色
     */
    public void setTextCheckedColor(int color) {
        mCheckedTextColor = color;
    }


    /**
     * 获取图标
     */
    public ImageView getIconView() {
        return mIcon;
    }


    public TextView getTitleView() {
        return mTitle;
    }
}
