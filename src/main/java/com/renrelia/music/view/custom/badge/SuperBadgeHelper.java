package com.renrelia.music.view.custom.badge;

import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Badge counts kept by key (the app uses class names) and shown on views. A helper bound under a
 * parent with bindView adds its count to the parent's, so a tab shows the sum of what lies under
 * it. The helpers live for the whole process; their badges are held weakly so a finished screen
 * can go.
 */
public class SuperBadgeHelper {

    private static final Map<String, SuperBadgeHelper> HELPERS = new HashMap<>();

    private int badgeStyle = 0;
    private int num;
    private SuperBadgeHelper parent;
    private final List<SuperBadgeHelper> children = new ArrayList<>();
    private WeakReference<BadgeManger> badgeRef;

    /**
     * Shows the badge of key on target. The count and bindings of a helper already kept under key
     * carry over, so a screen built again finds its badge as it was.
     */
    public static SuperBadgeHelper init(Context context, View target, String key) {
        SuperBadgeHelper helper = getSBHelper(key);
        BadgeManger badge = new BadgeManger(context);
        badge.setBadgeStyle(helper.badgeStyle);
        badge.setTargetView(target);
        BadgeManger old = helper.getBadge();
        if (old != null) {
            old.setTargetView(null);
        }
        helper.badgeRef = new WeakReference<>(badge);
        helper.refresh();
        return helper;
    }

    /**
     * The helper kept under key. A key not seen yet gets a helper with no badge, which counts until
     * init gives it one.
     */
    public static SuperBadgeHelper getSBHelper(String key) {
        synchronized (HELPERS) {
            SuperBadgeHelper helper = HELPERS.get(key);
            if (helper == null) {
                helper = new SuperBadgeHelper();
                HELPERS.put(key, helper);
            }
            return helper;
        }
    }

    /**
     * Null until init has shown this helper on a view.
     */
    public BadgeManger getBadge() {
        return badgeRef == null ? null : badgeRef.get();
    }

    public void setBadgeStyle(int style) {
        badgeStyle = style;
        BadgeManger badge = getBadge();
        if (badge != null) {
            badge.setBadgeStyle(style);
        }
    }

    /**
     * Puts this helper's count under parent's; null or this helper itself unbinds it.
     */
    public void bindView(SuperBadgeHelper parent) {
        if (parent == this) {
            parent = null;
        }
        for (SuperBadgeHelper p = parent; p != null; p = p.parent) {
            // A parent that already lies under this helper would make a loop.
            if (p == this) {
                return;
            }
        }
        SuperBadgeHelper old = this.parent;
        if (old != null) {
            old.children.remove(this);
        }
        this.parent = parent;
        if (parent != null && !parent.children.contains(this)) {
            parent.children.add(this);
        }
        if (old != null) {
            old.refresh();
        }
        refresh();
    }

    /**
     * Clears this helper's count and those of every helper under it.
     */
    public void read() {
        clear();
        refresh();
    }

    private void clear() {
        num = 0;
        for (SuperBadgeHelper child : children) {
            child.clear();
            child.show();
        }
    }

    public void addNum(int num) {
        this.num += num;
        refresh();
    }

    /**
     * Takes num off this helper's own count, never below 0.
     */
    public void lessNum(int num) {
        this.num = Math.max(0, this.num - num);
        refresh();
    }

    /**
     * This helper's own count plus those of every helper under it.
     */
    private int total() {
        int total = num;
        for (SuperBadgeHelper child : children) {
            total += child.total();
        }
        return total;
    }

    /**
     * Shows the new total here and on every helper above.
     */
    private void refresh() {
        for (SuperBadgeHelper helper = this; helper != null; helper = helper.parent) {
            helper.show();
        }
    }

    private void show() {
        BadgeManger badge = getBadge();
        if (badge != null) {
            badge.setBadgeCount(total());
        }
    }
}
