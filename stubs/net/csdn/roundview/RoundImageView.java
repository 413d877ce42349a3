package net.csdn.roundview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import net.csdn.roundview.core.RoundHelper;
import net.csdn.roundview.core.RoundHelperImpl;

/**
 * Stand-in for RoundView (net.csdn.roundview.RoundImageView): an ImageView clipped to rounded
 * corners, with an optional border.
 */
public class RoundImageView extends AppCompatImageView {

    private final RoundHelper mHelper = new RoundHelperImpl();

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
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
}
