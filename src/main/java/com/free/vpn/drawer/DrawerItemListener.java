/*
 * Callback that receives the drawer id of a tapped entry, taken from the adapter's item tag.
 */
package com.free.vpn.drawer;

public interface DrawerItemListener {
    void onItemClick(int itemId);
}
