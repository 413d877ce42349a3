/*
 * RecyclerView adapter that owns a list of items, inflates rows from the layout id a subclass
 * gives per view type, and leaves binding to subclasses. On each bind it tags the row and every
 * registered child view with its position and makes itself their click, long-click or touch
 * listener. One set of handlers then finds the listener registered for the view's id and passes
 * the position read back from the tag. The add, replace and remove methods change the list and
 * send matching notifications, offset by getHeadCount.
 */
package com.library.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.library.common.utils.IDUtils;
import com.library.view.adapter.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description: Recycleview的Adapter
 */
public abstract class BaseRecycleAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH>
        implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {

    /**
     * Keyed by child view id, so registering a second listener for the same id replaces the first.
     * The long-click and touch maps work the same way.
     */
    private Map<Integer, OnItemViewClickListener<T>> clickListenerMap = new HashMap<>();//子视图监听
    private Map<Integer, OnItemLongClickListener<T>> longListenerMap = new HashMap<>();
    private Map<Integer, OnItemViewTouchListener<T>> touchListenerMap = new HashMap<>();
    private OnItemClickListener<T> onItemClickListener;
    private OnItemLongClickListener<T> onItemLongClickListener;
    /**
     * Taken from IDUtils.generateId at construction and passed as the first argument of every
     * listener callback.
     */
    private int id;
    protected Context context;
    /**
     * getData returns this same list, so changes made through it send no notifications.
     */
    protected List<T> data = new ArrayList<>();

    public BaseRecycleAdapter(Context context) {
        this.context = context;
        this.id = IDUtils.generateId();
    }

    /**
     * 获取条目数
     */
    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(onLayout(viewType), parent, false);
        return newViewHolder(parent, viewType, itemView);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Binding runs before the listeners are attached, and both use the same position.
        bindCustomViewHolder(holder, position);
        setListeners(holder, position);
    }

    /**
     * The position stored in the tags is what the handlers report. Tags go stale when rows shift,
     * which is why the add and remove methods also send change notifications so rows get rebound.
     */
    protected void setListeners(BaseViewHolder holder, int position) {
        View view = holder.getView();
        //绑定子视图事件
        for (Integer id : clickListenerMap.keySet()) {
            // Ids not found in this row's layout are skipped, so an id can be registered for a
            // view that only some view types have.
            View childView = view.findViewById(id);
            if (childView != null) {
                childView.setTag(position);
                childView.setOnClickListener(this);
            }
        }
        for (Integer id : longListenerMap.keySet()) {
            View childView = view.findViewById(id);
            if (childView != null) {
                childView.setTag(position);
                childView.setOnLongClickListener(this);
            }
        }
        for (Integer id : touchListenerMap.keySet()) {
            View childView = view.findViewById(id);
            if (childView != null) {
                childView.setTag(position);
                childView.setOnTouchListener(this);
            }
        }
        // The row itself gets click and long-click but no touch listener.
        view.setTag(position);
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
    }


    public void addOnItemViewClickListener(final OnItemViewClickListener<T> listener, int viewId) {
        clickListenerMap.put(viewId, listener);
    }

    public void addOnItemLongClickListener(final OnItemLongClickListener<T> listener, int viewId) {
        longListenerMap.put(viewId, listener);
    }

    public void addOnItemTouchListener(final OnItemViewTouchListener<T> listener, int viewId) {
        touchListenerMap.put(viewId, listener);
    }

    /**
     * 刷新数据
     */
    public void clearAddData(List<T> data) {
        // Removal of the old rows is notified before the new rows are inserted.
        clear();
        if (data == null) {
            return;
        }
        addData(data);
    }

    /**
     * 数据末尾添加数据
     */
    public void addData(List<T> data) {
        if (data == null) {
            return;
        }
        // For example, with 5 items, a head count of 1 and 2 new items, this notifies 2 inserted
        // rows starting at adapter position 6.
        int position = this.data.size();
        this.data.addAll(data);
        notifyItemRangeInserted(getHeadCount() + position, data.size());
    }

    /**
     * 特定位置插入数据
     */
    public void addData(int position, List<T> data) {
        if (data == null) {
            return;
        }
        // position must lie between 0 and size, inclusive, or ArrayList.addAll throws
        // IndexOutOfBoundsException.
        this.data.addAll(position, data);
        notifyItemRangeInserted(getHeadCount() + position, data.size());
        // The rows from the insert on are rebound so their position tags match the shifted indices.
        notifyItemRangeChanged(getHeadCount() + position, this.data.size() - position);
    }


    /**
     * 数据末尾添加数据
     */
    public void addData(T t) {
        if (t == null) {
            return;
        }
        int position = this.data.size();
        this.data.add(t);

        notifyItemInserted(getHeadCount() + position);

    }

    /**
     * 特定位置插入数据
     */
    public void addData(int position, T t) {
        if (t == null) {
            return;
        }
        int count = this.data.size();
        this.data.add(position, t);
        notifyItemInserted(getHeadCount() + position);
        // The full refresh rebinds every row, so all position tags match their new indices.
        notifyDataSetChanged();//加入当前位置领至key的校准
    }


    public void replaceData(T t, int position) {
        // A position at or beyond size makes ArrayList.set throw IndexOutOfBoundsException.
        if (t == null || position < 0) {
            return;
        }
        this.data.set(position, t);
        notifyItemChanged(getHeadCount() + position);
    }

    /**
     * 删除
     */
    public void remove(List<T> data) {
        if (data == null) {
            return;
        }
        // Each index is taken before its item is removed, since indexOf returns -1 once it is gone.
        for (T t : data) {
            int index = this.data.indexOf(t);
            // remove(Object) drops the first equal element, the same one indexOf found.
            this.data.remove(t);
            notifyItemRemoved(getHeadCount() + index);
        }
        // All remaining rows are rebound so their position tags move down to match.
        notifyItemRangeChanged(getHeadCount(), this.data.size());
    }

    public void remove(T t) {
        if (t == null) {
            return;
        }
        // The index is read before removal, because indexOf can't find the item afterward.
        int position = data.indexOf(t);
        this.data.remove(t);
        notifyItemRemoved(getHeadCount() + position);
        notifyItemRangeChanged(getHeadCount(), this.data.size());
    }

    /**
     * 删除
     */
    public void remove(int position) {
        if (position < 0) {
            return;
        }
        // Because position is an int, this calls the index overload of List.remove, not
        // remove(Object).
        this.data.remove(position);
        notifyItemRemoved(getHeadCount() + position);
        notifyItemRangeChanged(getHeadCount(), data.size());
    }


    /**
     * 清空数据
     */
    public void clear() {
        // The size is read before clear, since it is 0 afterward.
        int count = data.size();
        data.clear();
        notifyItemRangeRemoved(getHeadCount(), count);
    }

    /**
     * Adapter positions shown before the first data item; every notification above is shifted by
     * it, so the rows reported are the data's own.
     */
    protected int getHeadCount() {
        return 0;
    }


    @Override
    public void onClick(View v) {
        // A view whose id has a registered listener goes to that listener. Any other view, such as
        // the row itself, goes to onItemClickListener.
        int clickViewId = v.getId();
        if (clickListenerMap.containsKey(clickViewId)) {
            OnItemViewClickListener<T> clickListener = clickListenerMap.get(clickViewId);
            if (clickListener != null) {
                // The tag holds the position set by setListeners, unboxed here.
                clickListener.onItemViewClick(id, v, (Integer) v.getTag(), data);
            }
        } else if (onItemClickListener != null) {
            onItemClickListener.onItemClick(id, v, (Integer) v.getTag(), data);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        int clickViewId = v.getId();
        if (longListenerMap.containsKey(clickViewId)) {
            OnItemLongClickListener<T> longClickListener = longListenerMap.get(clickViewId);
            if (longClickListener != null) {
                longClickListener.onItemLongClick(id, v, (Integer) v.getTag(), data);
            }
        } else if (onItemLongClickListener != null) {
            onItemLongClickListener.onItemLongClick(id, v, (Integer) v.getTag(), data);
        }
        // Returns true even with no listener, so the long press counts as handled.
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only views registered for touch reach here with a listener. Returning false lets the
        // view go on handling the event as usual.
        int clickViewId = v.getId();
        if (touchListenerMap.containsKey(clickViewId)) {
            OnItemViewTouchListener<T> touchListener = touchListenerMap.get(clickViewId);
            if (touchListener != null) {
                return touchListener.onItemViewTouch(id, v, event, (Integer) v.getTag(), data);
            } else {
                return false;
            }

        }
        return false;
    }

    public OnItemClickListener<T> getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OnItemLongClickListener<T> getOnItemLongClickListener() {
        return onItemLongClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /**
     * 判断是否为空
     */
    public boolean isEmpty() {
        // True when the list is null or has no items.
        return data == null || data.size() == 0;
    }

    public List<T> getData() {
        return data;
    }

    public String getStringByRes(int res) {
        return context.getResources().getString(res);
    }

    public Drawable getDrawableRes(int res) {
        return context.getResources().getDrawable(res);
    }

    public int getDimenOffsetRes(int res) {
        return context.getResources().getDimensionPixelOffset(res);
    }

    public float getDimen(int res) {
        return context.getResources().getDimension(res);
    }
    public int getColorRes(int res) {
        return context.getResources().getColor(res);
    }

    public int getId() {
        return id;
    }


    /**
     * Item点击事件监听器
     */
    public interface OnItemClickListener<T> {
        void onItemClick(int id, View view, int position, List<T> data);
    }


    public interface OnItemViewClickListener<T> {
        void onItemViewClick(int id, View view, int position, List<T> data);
    }

    /**
     * Item长按事件监听器
     */
    public interface OnItemLongClickListener<T> {
        void onItemLongClick(int id, View view, int position, List<T> data);
    }

    public interface OnItemViewTouchListener<T> {
        boolean onItemViewTouch(int id, View view, MotionEvent event, int position, List<T> data);
    }

    /**
     * Returns the layout resource id to inflate for the given view type.
     */
    protected abstract int onLayout(int viewType);

    /**
     * Builds the holder around the row inflated for viewType.
     */
    protected abstract VH newViewHolder(ViewGroup parent, int viewType, View itemView);

    /**
     * Fills the holder for the given position. Listeners are attached separately.
     */
    protected abstract void bindCustomViewHolder(VH holder, int position);

    public int dataSize() {
        if (data != null) {
            return data.size();
        }
        return 0;
    }

    /**
     * Returns 0 both for an empty list and for a list of one item.
     */
    public int lastOfPosition() {
        if (data != null) {
            return Math.max(data.size() - 1, 0);
        }
        return 0;
    }


}
