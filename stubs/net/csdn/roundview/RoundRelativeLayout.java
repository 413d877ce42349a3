package net.csdn.roundview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import net.csdn.roundview.core.RoundHelper;
import net.csdn.roundview.core.RoundHelperImpl;

/**
 * Stand-in for RoundView (net.csdn.roundview.RoundRelativeLayout): a RelativeLayout, children
 * included, clipped to rounded corners, with an optional border. Radii and widths from XML are
 * dimensions.
 */
public class RoundRelativeLayout extends RelativeLayout {

    private final RoundHelper mHelper = new RoundHelperImpl();

    public RoundRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHelper.init(context, attrs, this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mHelper.onSizeChanged(w, h);
    }

    @Override
    public void draw(Canvas canvas) {
        mHelper.preDraw(canvas);
        super.draw(canvas);
        mHelper.drawPath(canvas, getDrawableState());
    }

    public void setStrokeColor(int stroke_color) {
        mHelper.setStrokeColor(stroke_color);
    }
}
