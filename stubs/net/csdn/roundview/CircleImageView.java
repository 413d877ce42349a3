package net.csdn.roundview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import net.csdn.roundview.core.RoundHelper;
import net.csdn.roundview.core.RoundHelperImpl;
import net.csdn.roundview.core.RoundMethodInterface;

/**
 * Stand-in for RoundView (net.csdn.roundview.CircleImageView): an ImageView clipped to a circle,
 * with an optional border. Radii and widths given to the setters are in dp.
 */
public class CircleImageView extends AppCompatImageView implements RoundMethodInterface {

    private final RoundHelper mHelper = new RoundHelperImpl();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHelper.init(context, attrs, this);
        mHelper.setCircle(true);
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

    @Override
    public void setRadius(float radius) {
        mHelper.setRadius(radius);
    }

    @Override
    public void setRadius(float radius_left, float radius_top, float radius_right, float radius_bottom) {
        mHelper.setRadius(radius_left, radius_top, radius_right, radius_bottom);
    }

    @Override
    public void setRadiusLeft(float radius_left) {
        mHelper.setRadiusLeft(radius_left);
    }

    @Override
    public void setRadiusRight(float radius_right) {
        mHelper.setRadiusRight(radius_right);
    }

    @Override
    public void setRadiusTop(float radius_top) {
        mHelper.setRadiusTop(radius_top);
    }

    @Override
    public void setRadiusBottom(float radius_bottom) {
        mHelper.setRadiusBottom(radius_bottom);
    }

    @Override
    public void setRadiusTopLeft(float radius_top_left) {
        mHelper.setRadiusTopLeft(radius_top_left);
    }

    @Override
    public void setRadiusTopRight(float radius_top_right) {
        mHelper.setRadiusTopRight(radius_top_right);
    }

    @Override
    public void setRadiusBottomLeft(float radius_bottom_left) {
        mHelper.setRadiusBottomLeft(radius_bottom_left);
    }

    @Override
    public void setRadiusBottomRight(float radius_bottom_right) {
        mHelper.setRadiusBottomRight(radius_bottom_right);
    }

    @Override
    public void setStrokeWidth(float stroke_width) {
        mHelper.setStrokeWidth(stroke_width);
    }

    @Override
    public void setStrokeColor(int stroke_color) {
        mHelper.setStrokeColor(stroke_color);
    }

    @Override
    public void setStrokeWidthColor(float stroke_width, int stroke_color) {
        mHelper.setStrokeWidthColor(stroke_width, stroke_color);
    }
}
