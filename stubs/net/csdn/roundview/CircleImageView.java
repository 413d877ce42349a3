package net.csdn.roundview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import net.csdn.roundview.core.RoundHelper;
import net.csdn.roundview.core.RoundHelperImpl;

/**
 * Stand-in for RoundView (net.csdn.roundview.CircleImageView): an ImageView clipped to a circle,
 * with an optional border.
 */
public class CircleImageView extends AppCompatImageView {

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
}
