/*
 * Adds per-row checked state to the list adapter in checkedMap, keyed by data index. The remove
 * and clearAddData overrides keep that map aligned with the data list. check, checkSingle,
 * checkAll and uncheckAll change the map and go through onChecked or onUnchecked. Those refresh
 * the row and tell the listener the adapter id, index, new state and item.
 */
package com.library.view.adapter;

import android.content.Context;

import com.library.view.adapter.viewholder.BaseViewHolder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @description: 带多选功能的Adapter
 */
public abstract class BaseCheckRecycleAdapter<T, VH extends BaseViewHolder> extends BaseRecycleAdapter<T, VH> {

    /**
     * Keys are data indices. A missing key and a false value both read as unchecked in isChecked.
     */
    protected Map<Integer, Boolean> checkedMap = new HashMap<>();
    private OnItemCheckedChangedListener<T> onItemCheckedChangedListener;


    public BaseCheckRecycleAdapter(Context context) {
        super(context);
    }

    @Override
    public void clearAddData(List<T> data) {
        // Cleared first, because the old indices don't apply to the new list.
        resetCheckedMap();
        super.clearAddData(data);
    }

    @Override
    public void remove(T t) {
        // The index is taken before super.remove, because indexOf can't find the item once it is
        // gone. A value of -1 makes removeCheckedPosition do nothing.
        int position = data.indexOf(t);
        super.remove(t);
        removeCheckedPosition(position);
    }

    @Override
    public void remove(int position) {
        super.remove(position);
        removeCheckedPosition(position);
    }

    /**
     * Drops the entry of the removed row and moves the keys of later rows up by one.
     */
    private void removeCheckedPosition(int position) {
        if (position < 0) {
            return;
        }
        // For example, removing row 2 with keys {1, 2, 4} keeps 1, drops 2 and moves 4 to 3,
        // giving {1, 3}. A new map is built so that a shifted key can't overwrite an entry not yet
        // visited.
        Map<Integer, Boolean> shifted = new HashMap<>();
        for (Map.Entry<Integer, Boolean> entry : checkedMap.entrySet()) {
            Integer key = entry.getKey();
            if (key == null || key < position) {
                shifted.put(key, entry.getValue());
            } else if (key > position) {
                shifted.put(key - 1, entry.getValue());
            }
        }
        checkedMap.clear();
        checkedMap.putAll(shifted);
    }

    private void resetCheckedMap() {
        checkedMap.clear();
    }

    /**
     * 将position设置为指定的选中状态，并回调事件监听
     */
    public void check(int position, boolean check) {
        check(position, check, true);
    }

    /**
     * 将position设置为指定的选中状态
     *
     * @param position    需要更改的posiiton
     * @param syncChanged 是否回调事件监听
     */
    public void check(int position, boolean check, boolean syncChanged) {
        // Indices outside the data are ignored, so no state is stored for rows that don't exist.
        if (position < 0 || position >= dataSize()) {
            return;
        }
        checkedMap.put(position, check);
        if (syncChanged) {
            if (check) {
                onChecked(position);
            } else {
                onUnchecked(position);
            }
        }
        // The row is refreshed even when syncChanged is false, so it redraws with its new state.
        notifyItemChanged(position);
    }

    /**
     * Unchecks every checked row, firing onUnchecked for each. If check is true, it then marks
     * only position. Passing false just clears the selection, and entries already holding false
     * stay in the map.
     */
    public void checkSingle(int position, boolean check) {
        Iterator<Map.Entry<Integer, Boolean>> iterator = checkedMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, Boolean> next = iterator.next();
            Integer key = next.getKey();
            //取消所有选中的状态
            if (key != null && next.getValue()) {
                // Removing through the iterator avoids ConcurrentModificationException while
                // walking the map.
                iterator.remove();
                onUnchecked(key);
            }
        }
        if (check) {
            checkedMap.put(position, true);
            onChecked(position);
        }
    }

    /**
     * Empties the map and fires onUnchecked for every key. This includes entries that held false.
     */
    public void uncheckAll() {
        Iterator<Map.Entry<Integer, Boolean>> iterator = checkedMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, Boolean> next = iterator.next();
            Integer key = next.getKey();
            iterator.remove();
            if (key != null) {
                onUnchecked(key);
            }
        }
    }

    /**
     * Only rows not already checked get onChecked, so the listener hears once about each newly
     * checked row.
     */
    public void checkAll() {
        for (int i = 0; i < data.size(); i++) {
            if (!isChecked(i)) {
                checkedMap.put(i, true);
                onChecked(i);
            }
        }
    }

    protected void onUnchecked(int position) {
        if (position < 0 || position >= dataSize()) {
            return;
        }
        notifyItemChanged(position);
        if (onItemCheckedChangedListener != null) {
            // The position passed here is the data index, and the item comes straight from data.
            onItemCheckedChangedListener.onItemCheckedChanged(getId(), position, false, data.get(position));
        }
    }

    protected void onChecked(int position) {
        if (position < 0 || position >= dataSize()) {
            return;
        }
        notifyItemChanged(position);
        if (onItemCheckedChangedListener != null) {
            onItemCheckedChangedListener.onItemCheckedChanged(getId(), position, true, data.get(position));
        }
    }

    public boolean isChecked(int position) {
        Boolean check = checkedMap.get(position);
        return check != null && check;
    }

    /**
     * Returns true for an empty list.
     */
    public boolean isAllChecked() {
        for (int i = 0; i < data.size(); i++) {
            if (!isChecked(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the first checked item in data order, or null if none is checked.
     */
    public T getSingleChecked() {
        for (int i = 0; i < data.size(); i++) {
            T t = data.get(i);
            if (isChecked(i)) {
                return t;
            }
        }
        return null;
    }

    /**
     * Returns true for an empty list.
     */
    public boolean isAllUnChecked() {
        for (int i = 0; i < data.size(); i++) {
            if (isChecked(i)) {
                return false;
            }
        }
        return true;
    }


    public void setOnItemCheckedChangedListener(OnItemCheckedChangedListener<T> onItemCheckedChangedListener) {
        this.onItemCheckedChangedListener = onItemCheckedChangedListener;
    }

    public OnItemCheckedChangedListener<T> getOnItemCheckedChangedListener() {
        return onItemCheckedChangedListener;
    }

    /**
     * item多选状态监听器
     */
    public interface OnItemCheckedChangedListener<T> {
        /**
         * id is the adapter's getId value, so one listener can tell several adapters apart.
         */
        void onItemCheckedChanged(int id, int position, boolean isChecked, T data);
    }

}
