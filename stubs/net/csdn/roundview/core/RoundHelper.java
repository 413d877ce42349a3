package net.csdn.roundview.core;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for RoundView (net.csdn.roundview): rounds the view it serves. The view calls init from
 * its constructor, onSizeChanged from its own, and wraps super.draw in preDraw and drawPath.
 */
public interface RoundHelper extends RoundMethodInterface {

    void init(Context context, AttributeSet attrs, View view);

    void onSizeChanged(int width, int height);

    void preDraw(Canvas canvas);

    void drawPath(Canvas canvas, int[] drawableState);

    void setCircle(boolean isCircle);
}
