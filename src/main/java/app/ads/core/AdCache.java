/*
 * Holds one process-wide map from placement id to a stored ad object; the map is created on the
 * first put, so any read before that returns null.
 */
package app.ads.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class AdCache<T> {
    private static AdCache instance;

    private Map<String, T> entries;

    /**
     * Synchronized so that concurrent first calls create only one instance; the map methods below
     * are not synchronized.
     */
    public static synchronized AdCache getInstance() {
        if (instance == null) {
            instance = new AdCache();
        }
        return instance;
    }


    /**
     * The context parameter is not used; a missing placement and a stored null both return null.
     */
    public T get(Context context, String placementId) {
        if (entries == null) {
            return null;
        }

        if (!entries.containsKey(placementId)) {
            return null;
        }

        return entries.get(placementId);
    }

    // Keeps the first object stored for a placement
    public void put(String placementId, T adObj) {
        if (entries == null) {
            entries = new HashMap<>();
        }
        if (entries.containsKey(placementId)) {
            return;
        }
        entries.put(placementId, adObj);
    }

    public void remove(String placementId) {
        if (entries == null) {
            return;
        }
        entries.remove(placementId);
    }

}
