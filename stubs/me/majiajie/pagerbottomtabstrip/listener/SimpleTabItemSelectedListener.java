package me.majiajie.pagerbottomtabstrip.listener;

/**
 * Stand-in for PagerBottomTabStrip (me.majiajie.pagerbottomtabstrip): told when another tab is
 * selected.
 */
public interface SimpleTabItemSelectedListener {

    void onSelected(int index, int old);
}
