/*
 * Spaces grid items evenly. Each row of spanCount items shares space pixels per gap, and every row
 * after the first gets space above it.
 */
package com.renrelia.music.view.custom;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DecorationGridDivider extends RecyclerView.ItemDecoration {

    private int mSpanCount; // 列数
    private int mSpace; // 间隔

    public DecorationGridDivider(int spanCount, int space) {
        mSpanCount = spanCount;
        mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);
        int column = itemPosition % mSpanCount;
        // With 3 columns and space 30, the left/right offsets are 0/20, 10/10 and 20/0, so each
        // gap between neighbours totals 30 and the outer edges get none.
        outRect.left = column * mSpace / mSpanCount;
        outRect.right = mSpace - (column + 1) * mSpace / mSpanCount;
        if (itemPosition >= mSpanCount) {
            outRect.top = mSpace;
        }
    }

}
