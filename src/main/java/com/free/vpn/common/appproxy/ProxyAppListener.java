package com.free.vpn.common.appproxy;

/**
 * Told after the per-app proxy selection has changed and been saved.
 */
public interface ProxyAppListener {
    /**
     * Called after saving, so reading the saved selection here returns the new one.
     */
    void onSelectionChanged();
}
