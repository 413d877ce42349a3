/*
 * Multi-type adapter that wraps the data rows with one head row at adapter position 0 and one foot
 * row after the last data row. getItemViewType maps each position to one of two reserved negative
 * types, or to the content type of the matching data index. Holder creation and binding pick their
 * hooks by that type, and bindCustomViewHolder turns adapter positions back into data indices.
 * getHeadCount returns 1, so the base class's insert and remove notifications are shifted past the
 * head.
 */
package com.library.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.library.view.adapter.viewholder.BaseViewHolder;

public abstract class BaseHeadFootAdapter<T> extends BaseMultiItemRecycleAdapter<T> {

    /**
     * These reserved types are compared in creation and binding. A content type equal to either
     * value would be handled as head or foot.
     */
    public static final int ITEM_VIEW_TYPE_HEAD_DEFAULT = -999;
    public static final int ITEM_VIEW_TYPE_FOOT_DEFAULT = -998;

    private HeadFootViewHolderListener headFootViewHolderListener;

    public BaseHeadFootAdapter(Context context) {
        super(context);
    }

    /**
     * With 3 data items the count is 5: the head is at 0, data at 1 to 3 and the foot at 4.
     */
    @Override
    public int getItemCount() {
        // 头部和尾部各占一项
        return super.getItemCount() + 1 + 1;
    }

    @Override
    protected int getHeadCount() {
        // 头部占一项
        return 1;
    }

    /**
     * Receives a data index, not an adapter position. Unless overridden, it returns
     * RecyclerView.Adapter's default type of 0.
     */
    public int getContentViewType(int position) {
        return super.getItemViewType(position);
    }

    protected abstract int onLayoutHead(int viewType);

    protected abstract int onLayoutFoot(int viewType);

    protected abstract BaseViewHolder newContentViewHolder(ViewGroup parent, int viewType, View view);

    protected abstract void bindHeadViewHolder(BaseViewHolder holder, int position);

    protected abstract void bindFootViewHolder(BaseViewHolder holder, int position);

    protected abstract BaseViewHolder newHeadViewHolder(ViewGroup parent, int viewType, View view);

    protected abstract BaseViewHolder newFootViewHolder(ViewGroup parent, int viewType, View view);

    /**
     * Final, and the position is ignored: every head row gets the same reserved type.
     */
    public final int getHeadViewType(int position) {
        return ITEM_VIEW_TYPE_HEAD_DEFAULT;
    }

    /**
     * Final, and the position is ignored: every foot row gets the same reserved type.
     */
    public final int getFootViewType(int position) {
        return ITEM_VIEW_TYPE_FOOT_DEFAULT;
    }

    /**
     * With 3 data items, position 0 gives the head type, 1 to 3 ask getContentViewType for indices
     * 0 to 2, and 4 gives the foot type.
     */
    @Override
    public final int getItemViewType(int position) {
        int contentCount = super.getItemCount();
        if (position < 1) {
            return getHeadViewType(position);
        } else if (position >= 1 && position < 1 + contentCount) {
            return getContentViewType(position - 1);
        } else {
            return getFootViewType(position);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // Head and foot use their own layout hooks. Every other type uses onLayout from the base
        // class.
        if (viewType == ITEM_VIEW_TYPE_HEAD_DEFAULT) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(onLayoutHead(viewType), parent, false);
        } else if (viewType == ITEM_VIEW_TYPE_FOOT_DEFAULT) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(onLayoutFoot(viewType), parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(onLayout(viewType), parent, false);
        }
        return newViewHolder(parent, viewType, itemView);
    }

    @Override
    protected final BaseViewHolder newViewHolder(ViewGroup parent, int viewType, View itemView) {
        if (viewType == ITEM_VIEW_TYPE_HEAD_DEFAULT) {
            return newHeadViewHolder(parent, viewType, itemView);
        } else if (viewType == ITEM_VIEW_TYPE_FOOT_DEFAULT) {
            return newFootViewHolder(parent, viewType, itemView);
        } else {
            return newContentViewHolder(parent, viewType, itemView);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Unlike the base version, this doesn't call setListeners itself. Content rows get their
        // listeners inside bindCustomViewHolder with the shifted index, not the raw adapter
        // position.
        bindCustomViewHolder(holder, position);
    }

    @Override
    protected final void bindCustomViewHolder(BaseViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == ITEM_VIEW_TYPE_HEAD_DEFAULT) {
            if (headFootViewHolderListener != null) {
                headFootViewHolderListener.onBindHeadViewHolder(holder);
            }
            bindHeadViewHolder(holder, position);
        } else if (viewType == ITEM_VIEW_TYPE_FOOT_DEFAULT) {
            if (headFootViewHolderListener != null) {
                headFootViewHolderListener.onBindFootViewHolder(holder);
            }
            int contentCount = super.getItemCount();
            // With 3 data items, the foot at adapter position 4 is bound with 4 - 3 = 1.
            position = position - contentCount;
            bindFootViewHolder(holder, position);
        } else {
            // Content rows are shifted back past the head, so adapter position 1 becomes data
            // index 0. That index is used for binding and for the position tags that click
            // handlers read.
            bindContentViewHolder(holder, position - 1);
            setListeners(holder, position - 1);
        }
    }

    protected abstract void bindContentViewHolder(BaseViewHolder holder, int position);

    @Override
    protected void setListeners(BaseViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        // Head and foot rows get no click, long-click or touch listeners.
        if (viewType == ITEM_VIEW_TYPE_HEAD_DEFAULT || viewType == ITEM_VIEW_TYPE_FOOT_DEFAULT) {//不给头部尾部设置监听
        } else {
            super.setListeners(holder, position);
        }
    }

    public HeadFootViewHolderListener getHeadFootViewHolderListener() {
        return headFootViewHolderListener;
    }

    public void setHeadFootViewHolderListener(HeadFootViewHolderListener headFootViewHolderListener) {
        this.headFootViewHolderListener = headFootViewHolderListener;
    }

    /**
     * Called before the subclass's own head or foot bind method, on every bind of those rows.
     */
    public interface HeadFootViewHolderListener<HEAD, FOOT> {
        void onBindHeadViewHolder(HEAD holder);

        void onBindFootViewHolder(FOOT holder);

    }

}
