package me.majiajie.pagerbottomtabstrip.internal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for PagerBottomTabStrip (me.majiajie.pagerbottomtabstrip.internal.RoundMessageView): a red
 * badge on a tab. It shows the message count ("99+" above 99), or a dot when there are messages
 * without a count, or nothing.
 */
public class RoundMessageView extends FrameLayout {

    private final View mDot;
    private final TextView mMessages;
    private int mMessageNumber;
    private boolean mHasMessage;

    public RoundMessageView(Context context) {
        this(context, null);
    }

    public RoundMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;

        GradientDrawable dotBackground = new GradientDrawable();
        dotBackground.setShape(GradientDrawable.OVAL);
        dotBackground.setColor(Color.RED);
        mDot = new View(context);
        mDot.setBackground(dotBackground);
        int dotSize = (int) (8 * density);
        addView(mDot, new LayoutParams(dotSize, dotSize, Gravity.CENTER));

        GradientDrawable numberBackground = new GradientDrawable();
        numberBackground.setCornerRadius(8 * density);
        numberBackground.setColor(Color.RED);
        mMessages = new TextView(context);
        mMessages.setBackground(numberBackground);
        mMessages.setTextColor(Color.WHITE);
        mMessages.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        mMessages.setGravity(Gravity.CENTER);
        mMessages.setMinWidth((int) (16 * density));
        mMessages.setMinHeight((int) (16 * density));
        int padding = (int) (3 * density);
        mMessages.setPadding(padding, 0, padding, 0);
        addView(mMessages, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        update();
    }

    public void setMessageNumber(int number) {
        mMessageNumber = number;
        update();
    }

    public void setHasMessage(boolean hasMessage) {
        mHasMessage = hasMessage;
        update();
    }

    private void update() {
        if (mMessageNumber > 0) {
            mMessages.setText(mMessageNumber > 99 ? "99+" : String.valueOf(mMessageNumber));
            mMessages.setVisibility(VISIBLE);
            mDot.setVisibility(GONE);
        } else {
            mMessages.setVisibility(GONE);
            mDot.setVisibility(mHasMessage ? VISIBLE : GONE);
        }
    }
}
