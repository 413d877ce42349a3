/*
 * A non-scrolling RecyclerView grid whose public calls forward to one ItemAdapter. Every
 * constructor runs init, which calls setSpan, so the adapter and a grid layout manager exist
 * before any other call. Later span changes swap in a new layout manager but keep the same
 * adapter, so entries survive. The ItemContainer set here does all the inflating and binding.
 */
package com.renrelia.music.view.custom.photospanel;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ItemPanel extends RecyclerView {
    ItemAdapter            itemAdapter;
    int                    spanCount   = 4;
    boolean displayOnly = false;

    public ItemPanel(@NonNull Context context) {
        super(context);
        init(context, null, 0);
    }


    public ItemPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public ItemPanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Nested scrolling is turned off so an enclosing scroll view handles the drag.
        setNestedScrollingEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setSpan(spanCount);

    }

    public void setSpan(int span) {
        setSpan(span, false);
    }

    public void setSpan(int span, boolean RTL) {
        spanCount = span;
        // A new manager is built on each call, because the span count and RTL direction are fixed
        // into it here.
        RtlGridLayoutManager gridLayoutManager = new RtlGridLayoutManager(getContext(), spanCount);
        gridLayoutManager.setLayoutRTL(RTL);
        setLayoutManager(gridLayoutManager);
        // The adapter is created only once, so changing span or direction never loses entries.
        if (itemAdapter == null) {
            itemAdapter = new ItemAdapter();
        }
        setAdapter(itemAdapter);
    }

    public int getSpanCount() {
        return spanCount;
    }

    public void setMaxSize(int max) {
        itemAdapter.setMaxSize(max);
        // The adapter's setMaxSize does not notify, so the refresh happens here.
        itemAdapter.notifyDataSetChanged();
    }

    public void addItem(List<? extends Item> item) {
        itemAdapter.addItem(item);
    }

    public void addItem(Item item) {
        itemAdapter.addItem(item);
    }

    public void setItems(List<? extends Item> items) {
        // Only DATA entries are cleared, so the new list goes in ahead of any INSERT entry still
        // in the grid.
        itemAdapter.clear();
        itemAdapter.addItem(items);
    }

    public void setItem(int position, Item item) {
        itemAdapter.setItem(position, item);
    }

    public void notifyDataSetChanged() {
        itemAdapter.notifyDataSetChanged();
    }

    public void removeItem(Item item) {
        itemAdapter.removeItem(item);
    }

    public void setItemContainer(ItemContainer itemContainerInstance) {
        itemAdapter.setItemContainer(itemContainerInstance);
    }

    public < T  extends Item> List<T> getItems(int type) {
        // The adapter is held as a raw type, so the caller's T is an unchecked choice and must
        // match the stored type.
        return itemAdapter.getItems(type);
    }

    public ItemContainer getItemContainer() {
        return itemAdapter.getItemContainer();
    }

    public boolean isEmpty() {
        return itemAdapter.isEmpty();
    }

    public void clear() {
        itemAdapter.clear();
    }
    public int getVacancySize(){
        return itemAdapter.getVacancySize();
    }

    public void setDisplayOnly(boolean displayOnly) {
        this.displayOnly = displayOnly;
        itemAdapter.setDisplayOnly(displayOnly);
    }

    // allow only one item decoration for this panel
    public void setItemDecoration(@NonNull RecyclerView.ItemDecoration decor) {
        int oldCount = getItemDecorationCount();
        // Removal runs from the last index down so the remaining indices stay valid while the list
        // shrinks.
        for (int i = oldCount - 1; i >= 0; i--) {
            removeItemDecoration(getItemDecorationAt(i));
        }
        super.addItemDecoration(decor);
    }
}
