/*
 * Trims the font's extra space above the first line and below the last line of a text view. After
 * the normal measure, removeSpace compares the font metrics with the real glyph bounds of those
 * lines, turns the top gap into padding and subtracts the bottom gap from the measured height.
 * After each setText it measures once more.
 */
package com.renrelia.music.view.custom;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class NoSpaceTextView extends AppCompatTextView {

    /**
     * Set by setText and cleared before the extra measure pass in removeSpace, so the nested
     * measure call runs removeSpace again without repeating itself.
     */
    private boolean refreshMeasure = false;

    public NoSpaceTextView(Context context) {
        super(context);
    }

    public NoSpaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoSpaceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        removeSpace(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        refreshMeasure = true;
    }

    private void removeSpace(int widthMeasureSpec, int heightMeasureSpec) {
        String[] lineTexts = getLinesText();
        TextPaint paint = getPaint();

        Rect bounds = new Rect();
        String firstLineStr = lineTexts[0];
        paint.getTextBounds(firstLineStr, 0, firstLineStr.length(), bounds);

        Paint.FontMetricsInt fontMetricsInt = new Paint.FontMetricsInt();
        paint.getFontMetricsInt(fontMetricsInt);
        // fontMetrics.top and bounds.top are both negative offsets from the baseline. For example,
        // top -30 and a glyph top of -22 give -8, which moves the text up by 8 pixels.
        int marginTop = fontMetricsInt.top - bounds.top;
        setPadding(getLeftPaddingOffset(), marginTop + getTopPaddingOffset(), getRightPaddingOffset(), getBottomPaddingOffset());

        String lastLineStr = lineTexts[lineTexts.length - 1];
        paint.getTextBounds(lastLineStr, 0, lastLineStr.length(), bounds);
        // With a font bottom of 8 and a glyph bottom of 2, 6 pixels are cut from the measured
        // height.
        int marginBottom = fontMetricsInt.bottom - bounds.bottom;

        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() - marginBottom);

        // The padding set above takes effect only in a new measurement, so after new text the view
        // is measured once more.
        if (refreshMeasure) {
            refreshMeasure = false;
            measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private String[] getLinesText() {
        // Splits the text at each layout line end, so each entry holds exactly one rendered line,
        // including any trailing space or newline.
        int lineCount = getLineCount();
        String[] lineTexts = new String[lineCount];
        String text = getText().toString();
        int cur = 0;
        Layout layout = getLayout();
        for (int i = 0; i < getLineCount(); i++) {
            int lineEnd = layout.getLineEnd(i);
            lineTexts[i] = text.substring(cur, lineEnd);
            cur = lineEnd;
        }
        return lineTexts;
    }

}
