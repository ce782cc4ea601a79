/*
 * Integer ids for side-drawer entries, plus a list of which of them appear in the drawer and in
 * what order: proxy, rate, share, about. The list is built on the first call to getItems and
 * cached in a static field.
 */
package com.free.vpn.drawer;

import java.util.ArrayList;
import java.util.List;

public class DrawerItemIds {
    public static final int ITEM_PROXY = 1;
    public static final int ITEM_FEEDBACK = 2;
    public static final int ITEM_RATE = 3;
    public static final int ITEM_SHARE = 4;
    public static final int ITEM_FAQ = 5;
    public static final int ITEM_ABOUT = 6;
    public static final int ITEM_UPGRADE = 0;
    /**
     * Built once and then shared: every caller gets this same mutable list, so any change made by
     * one caller shows up for all.
     */
    private static List<Integer> items;

    // Feedback and FAQ entries are not part of the drawer list.
    public static List<Integer> getItems() {
        // Later calls return the cached list without rebuilding it, so the order set below stays
        // fixed.
        if (items != null) return items;
        items = new ArrayList<>();
        items.add(ITEM_PROXY);
        items.add(ITEM_RATE);
        items.add(ITEM_SHARE);
        items.add(ITEM_ABOUT);
        return items;
    }

}
