/*
 * Opens a gap under each list row in getItemOffsets and paints a rectangle into it in onDraw,
 * which runs before the rows are drawn. Both ask isLast, so a gap and its line always go together.
 */
package com.renrelia.music.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal line under every item of a vertical list but the last, in the given color
 * resource and as high as the given dimension resource.
 */
public class SimpleDividerDecoration extends RecyclerView.ItemDecoration {

    private final int dividerHeight;
    private final Paint dividerPaint;

    public SimpleDividerDecoration(Context context, int colorRes, int dimenRes) {
        dividerPaint = new Paint();
        dividerPaint.setColor(context.getResources().getColor(colorRes));
        // Whole pixels, so the reserved gap and the drawn rectangle have the same height.
        dividerHeight = context.getResources().getDimensionPixelSize(dimenRes);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (!isLast(view, parent, state)) {
            // Without this gap the rectangle would be painted under the next row and hidden by it.
            outRect.bottom = dividerHeight;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The line spans only the area inside the list's side padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent, state)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Follows the child while it moves, e.g. during item animations.
            float top = child.getBottom() + params.bottomMargin + child.getTranslationY();
            c.drawRect(left, top, right, top + dividerHeight, dividerPaint);
        }
    }

    private static boolean isLast(View view, RecyclerView parent, RecyclerView.State state) {
        // Rows being removed have no adapter position and get no divider. With 5 items, positions
        // 0 to 3 get one, giving 4 lines.
        int position = parent.getChildAdapterPosition(view);
        return position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1;
    }
}
