package me.majiajie.pagerbottomtabstrip;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.listener.SimpleTabItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for PagerBottomTabStrip (me.majiajie.pagerbottomtabstrip.NavigationController): keeps one
 * tab checked. A tap checks the tapped tab and tells the listeners; setSelect does the same from code.
 */
public class NavigationController {

    private final List<BaseTabItem> mItems;
    private final List<SimpleTabItemSelectedListener> mListeners = new ArrayList<>();
    private int mSelected = -1;

    NavigationController(List<BaseTabItem> items) {
        mItems = items;
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            items.get(i).setOnClickListener(v -> setSelect(index, true));
        }
        if (!items.isEmpty()) {
            setSelect(0, false);
        }
    }

    public void addSimpleTabItemSelectedListener(SimpleTabItemSelectedListener listener) {
        mListeners.add(listener);
    }

    /**
     * Checks the tab at index and unchecks the others. The listeners hear of it only when listener
     * is true and the index changed.
     */
    public void setSelect(int index, boolean listener) {
        if (index < 0 || index >= mItems.size()) {
            return;
        }
        int old = mSelected;
        mSelected = index;
        for (int i = 0; i < mItems.size(); i++) {
            mItems.get(i).setChecked(i == index);
        }
        if (listener && old != index) {
            for (SimpleTabItemSelectedListener l : new ArrayList<>(mListeners)) {
                l.onSelected(index, old);
            }
        }
    }
}
