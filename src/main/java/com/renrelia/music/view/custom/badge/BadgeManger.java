package com.renrelia.music.view.custom.badge;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.renrelia.music.R;

/**
 * A red badge drawn over the top-left corner of a target view, moved by its margins (in dp). Style
 * 0 shows the count ("99+" past 99), style 1 a plain dot. A count of 0 or less hides the badge.
 *
 * <p>The badge lives in the overlay of the target's parent, or of the target itself when that is a
 * view group with no parent yet (such as a list row's root), so the target's layout never
 * changes. Over a parent the badge may stick out of the target; over the target itself it is
 * clipped to it.</p>
 */
public class BadgeManger extends TextView implements View.OnLayoutChangeListener {

    private static final int STYLE_NUMBER = 0;
    private static final int STYLE_DOT = 1;
    private static final int MAX_COUNT = 99;
    private static final int DOT_SIZE_DP = 8;

    private int badgeStyle = STYLE_NUMBER;
    private int badgeCount;
    private int marginLeft;
    private int marginTop;
    private View target;
    // The overlay holder: the target's parent, or the target itself.
    private ViewGroup host;

    public BadgeManger(Context context) {
        super(context);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setCornerRadius(dp(9));
        background.setColor(context.getResources().getColor(R.color.colorRed));
        setBackground(background);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setIncludeFontPadding(false);
        setPadding(dp(5), dp(1), dp(5), dp(1));
        setVisibility(GONE);
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Attaches the badge to a new target, leaving the previous one.
     */
    public void setTargetView(View target) {
        if (this.target != null) {
            this.target.removeOnLayoutChangeListener(this);
        }
        if (host != null) {
            host.getOverlay().remove(this);
            host = null;
        }
        this.target = target;
        if (target == null) {
            return;
        }
        ViewParent parent = target.getParent();
        if (parent instanceof ViewGroup) {
            host = (ViewGroup) parent;
        } else if (target instanceof ViewGroup) {
            host = (ViewGroup) target;
        }
        if (host != null) {
            host.getOverlay().add(this);
        }
        target.addOnLayoutChangeListener(this);
        refresh();
    }

    public void setBadgeStyle(int style) {
        badgeStyle = style;
        refresh();
    }

    public void setBadgeCount(int count) {
        badgeCount = count;
        refresh();
    }

    public int getBadgeCount() {
        return badgeCount;
    }

    /**
     * The same margin, in dp, on every side.
     */
    public void setBadgeMargin(int margin) {
        setBadgeMargin(margin, margin, margin, margin);
    }

    /**
     * Margins in dp. The badge sits at the target's top-left corner moved right by left and down by
     * top; right and bottom move it back.
     */
    public void setBadgeMargin(int left, int top, int right, int bottom) {
        marginLeft = dp(left - right);
        marginTop = dp(top - bottom);
        refresh();
    }

    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);
        refresh();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        refresh();
    }

    /**
     * Overlay views are not laid out by their host, so the badge measures and places itself.
     */
    private void refresh() {
        boolean show = badgeCount > 0 && target != null && host != null && target.getVisibility() == VISIBLE;
        setVisibility(show ? VISIBLE : GONE);
        if (!show) {
            return;
        }
        int width;
        int height;
        if (badgeStyle == STYLE_DOT) {
            setText("");
            width = dp(DOT_SIZE_DP);
            height = width;
        } else {
            setText(badgeCount > MAX_COUNT ? MAX_COUNT + "+" : String.valueOf(badgeCount));
            int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            measure(unspecified, unspecified);
            height = getMeasuredHeight();
            // Never narrower than high, so one digit is a circle.
            width = Math.max(getMeasuredWidth(), height);
        }
        ((GradientDrawable) getBackground()).setCornerRadius(height / 2f);
        measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        int left = marginLeft;
        int top = marginTop;
        if (host != target) {
            left += target.getLeft();
            top += target.getTop();
        }
        layout(left, top, left + width, top + height);
        invalidate();
    }
}
