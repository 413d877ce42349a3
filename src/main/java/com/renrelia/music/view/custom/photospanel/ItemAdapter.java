/*
 * Keeps the ordered entries of a photo grid and hands view creation and binding to an
 * ItemContainer. New entries go in at the index "size minus INSERT count", which puts them ahead
 * of INSERT entries kept at the tail. Removing and clearing leave INSERT entries in place. The max
 * field caps the reported count. The displayOnly flag drops INSERT entries from the count and is
 * passed to every load call. Each mutating call ends with notifyDataSetChanged, so the whole grid
 * rebinds.
 */
package com.renrelia.music.view.custom.photospanel;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ItemAdapter<T extends Item> extends RecyclerView.Adapter<ItemHolder> {
    List<T> items;
    ItemContainer itemContainer;
    boolean displayOnly = false;
    int max = 8;

    public ItemAdapter() {
        this.items = new ArrayList<>();
    }

    @Override

    public int getItemViewType(int position) {
        // The item's own type is the view type, so inflate is asked for a DATA or INSERT layout.
        return items.get(position).itemType();
    }

    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A container must be set before the first layout, because without one a null view reaches
        // ItemHolder and RecyclerView.ViewHolder rejects a null itemView.
        View inflate = itemContainer == null ? null : itemContainer.inflate(parent, viewType);
        return new ItemHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        T item = items.get(position);
        if (itemContainer != null) {
            itemContainer.load(holder.itemView, item, position, displayOnly);
        }
    }

    @Override
    public int getItemCount() {
        int size = items.size();
        // Above max the count is clipped and the displayOnly step is skipped. Example: 3 DATA and
        // 1 INSERT with max 8 report 4, or 3 when displayOnly.
        if(size > max){
            return max;
        }
        int insertSize = getItems(Item.TYPE.INSERT).size();
        if (displayOnly) {
            return Math.max(size - insertSize, 0);
        }
        return size;
    }

    public void addItem(List< T > item) {
        int size = items.size();
        // The limit is checked against the size before adding, so a batch is taken whole whenever
        // the list holds at most max entries.
        if(size > max){
            return;
        }
        int insertSize = getItems(Item.TYPE.INSERT).size();
        // With [D, D, I] the batch goes in at index 2, giving [D, D, new..., I].
        items.addAll(Math.max(size - insertSize, 0), item);
        notifyDataSetChanged();
    }

    public void setItem(int position, T item) {
        items.set(position, item);
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        // A second INSERT entry is dropped; DATA entries are never refused here.
        for (T _item : items) {
            if (Item.TYPE.INSERT == _item.itemType() && Item.TYPE.INSERT == item.itemType()) {
                return;
            }
        }
        int size = items.size();
        if(size > max){
            return;
        }
        int insertSize = getItems(Item.TYPE.INSERT).size();
        items.add(Math.max(size - insertSize, 0), item);
        notifyDataSetChanged();
    }

    public void removeItem(T item) {
        // INSERT entries can't be removed; DATA entries are matched by equals.
        if(Item.TYPE.INSERT == item.itemType()){
            return;
        }
        items.remove(item);
        notifyDataSetChanged();
    }

    public void clear() {
        // Iterator.remove lets DATA entries be dropped mid-walk; INSERT entries keep their order.
        Iterator< T > iterator = items.iterator();
        while (iterator.hasNext()) {
            int i = iterator.next()
                    .itemType();
            if (i == Item.TYPE.DATA) {
                iterator.remove();
            }
        }
        notifyDataSetChanged();
    }

    public void setMaxSize(int max) {
        this.max = max;
    }

    public int getVacancySize() {
        // Example: max 8 with 3 DATA and 1 INSERT gives 8 - 3 = 5.
        return max - (items.size() - 1);
    }

    public List< Item> getItems(int type) {
        List< Item> result = new ArrayList<>();
        for (T item : items) {
            if (item.itemType() == type) {
                result.add(item);
            }
        }
        return result;
    }

    public void setItemContainer(ItemContainer itemContainerInstance) {
        this.itemContainer = itemContainerInstance;
    }

    public ItemContainer getItemContainer() {
        return itemContainer;
    }

    public void setDisplayOnly(boolean displayOnly) {
        this.displayOnly = displayOnly;
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        List< Item> itemList = getItems(Item.TYPE.DATA);
        // True when no DATA entries exist, even with an INSERT entry present.
        return itemList == null || itemList.isEmpty();
    }
}
