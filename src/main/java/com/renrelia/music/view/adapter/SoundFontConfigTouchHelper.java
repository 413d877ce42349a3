/*
 * Reorders the list of a BaseRecycleAdapter by drag and reports each move and the end of each drag
 * to an optional listener. getMovementFlags allows dragging in all four directions and disables
 * swiping. Long-press dragging is turned off, so a drag starts only when code calls startDrag on
 * the ItemTouchHelper that owns this callback. onMove swaps data step by step and notifies the
 * adapter, onSelectedChanged whitens the dragged row, and clearView resets its background when the
 * drag ends.
 */
package com.renrelia.music.view.adapter;

import android.graphics.Color;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.library.view.adapter.BaseRecycleAdapter;
import com.renrelia.music.model.local.SoundFontConfig;

import java.util.Collections;
import java.util.List;

public class SoundFontConfigTouchHelper extends ItemTouchHelper.Callback {


    public interface OnItemTouchHelperListener {

        /**
         * 当ItemTouchHelper 滑动元素时候的监听
         *
         * @param recyclerView
         * @param srcHolder    选中的view ViewHolder
         * @param targetHolder 目标位置的view ViewHolder
         */
        void OnItemTouchHelperMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder);

        /**
         * 当ItemTouchHelper 停止滑动的时候
         *
         * @param recyclerView
         * @param viewHolder
         */
        void OnItemTouchHelperClearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

    }

    /**
     * Kept as a raw type. onMove treats its data as a list of SoundFontConfig without a check.
     */
    private BaseRecycleAdapter adapter;

    private OnItemTouchHelperListener onItemTouchHelperListener;


    public SoundFontConfigTouchHelper(BaseRecycleAdapter adapter, OnItemTouchHelperListener onItemTouchHelperListener) {
        this.adapter = adapter;
        this.onItemTouchHelperListener = onItemTouchHelperListener;
    }


    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        // A swipe flag of 0 turns swiping off, so onSwiped below is never reached.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    /**
     * 长按选中Item的时候开始调用
     *
     * @param viewHolder
     * @param actionState
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // The holder is null when a drag ends, hence the check. The white background marks the row
        // being dragged.
        if (viewHolder != null && actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            viewHolder.itemView.setBackgroundColor(Color.WHITE);
        }
    }


    /**
     * 当长按拖拽选中的view位置改变的时候调用
     *
     * @param sourcePosition 原始的位置
     * @param targetPosition 目标位置
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder sourcePosition, RecyclerView.ViewHolder targetPosition) {
        int fromPosition = sourcePosition.getBindingAdapterPosition();
        int toPosition = targetPosition.getBindingAdapterPosition();

        final List<SoundFontConfig> datas = adapter.getData();

        // Adjacent swaps move one element and shift the others by one. Moving from 1 to 4 swaps
        // (1,2), (2,3) and (3,4), so the old item 4 ends at 3 and the dragged item at 4, the same
        // result as remove then insert.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(datas, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(datas, i, i - 1);
            }
        }

        // The listener is called after the data has changed and before the adapter is notified.
        if (onItemTouchHelperListener != null) {
            onItemTouchHelperListener.OnItemTouchHelperMove(recyclerView, sourcePosition, targetPosition);
        }
        // notifyItemMoved animates the move without rebinding the rows, which is why the config
        // adapter reads live positions in its listeners.
        adapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }


    /**
     * 停止拖拽滑动的时候调用
     *
     * @param recyclerView
     * @param viewHolder
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // A colour of 0 is fully transparent, which undoes the white set when the drag began.
        viewHolder.itemView.setBackgroundColor(0);
        if (onItemTouchHelperListener != null) {
            onItemTouchHelperListener.OnItemTouchHelperClearView(recyclerView, viewHolder);
        }
    }

    /**
     * 告诉调用者是否支持长按拖拽滑动 这的返回 false 自己实现
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }


    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }


}
