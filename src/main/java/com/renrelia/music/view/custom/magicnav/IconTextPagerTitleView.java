/*
 * Builds a centered vertical column of an ImageView over a single-line TextView in the
 * constructor, and from then on only recolors the text. Its caller sets a fixed color through
 * onSelected and onDeselected, and blends between the two colors by a fraction through onLeave and
 * onEnter. The colors must be set before the first such call, since both fields start at 0, a
 * fully transparent ARGB color.
 */
package com.renrelia.music.view.custom.magicnav;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A tab title with an icon over a line of text. The text color blends between the normal and the
 * selected color while the pager scrolls, like ColorTransitionPagerTitleView; the icon stays as
 * set.
 */
public class IconTextPagerTitleView extends LinearLayout implements IPagerTitleView {

    private final ImageView ivIcon;
    private final TextView tvText;
    private int normalColor;
    private int selectedColor;

    public IconTextPagerTitleView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Turns dp into pixels; the cast drops the fraction, so 10dp at density 2.75 gives 27
        // pixels.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);

        ivIcon = new ImageView(context);
        addView(ivIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        tvText = new TextView(context);
        tvText.setGravity(Gravity.CENTER);
        tvText.setSingleLine();
        tvText.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = (int) (2 * context.getResources().getDisplayMetrics().density);
        addView(tvText, textParams);
    }

    public void setText(CharSequence text) {
        tvText.setText(text);
    }

    public void setTextSize(int unit, float size) {
        tvText.setTextSize(unit, size);
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    /**
     * Only the image is set here; selection never changes the icon.
     */
    public void setIconRes(int drawableRes) {
        ivIcon.setImageResource(drawableRes);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        tvText.setTextColor(selectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        tvText.setTextColor(normalColor);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // At leavePercent 0 the text is fully the selected color and at 1 fully the normal one;
        // halfway each ARGB channel sits midway.
        tvText.setTextColor(ArgbEvaluatorHolder.eval(leavePercent, selectedColor, normalColor));
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // The reverse blend: enterPercent 0 gives the normal color and 1 the selected one.
        tvText.setTextColor(ArgbEvaluatorHolder.eval(enterPercent, normalColor, selectedColor));
    }
}
