/*
 * Static per-ad-unit bookkeeping for native loads: the start time of the last request, used to
 * throttle repeats, and the listener that receives clicks and closes. Both maps are created on
 * first use and neither is synchronized.
 */
package app.ads.nativead;

import com.telsavio.telsavio.listener.AdEventListener;

import java.util.HashMap;
import java.util.Map;

public class NativeAdCache {
    private static Map<String, Long> lastLoadTimes;
    private static Map<String, AdEventListener> listeners;

    /**
     * Any lookup adds a missing ad unit with 0, so later setLastLoadTime calls for it store the
     * real time.
     */
    private static Long getLastLoadTime(String adUnitId) {
        if (lastLoadTimes == null) {
            lastLoadTimes = new HashMap<>();
            lastLoadTimes.put(adUnitId, 0L);
            return 0L;
        } else {
            if (!lastLoadTimes.containsKey(adUnitId)) {
                lastLoadTimes.put(adUnitId, 0L);
                return 0L;
            } else {
                return lastLoadTimes.get(adUnitId);
            }
        }
    }

    public static AdEventListener getListener(String adUnitId) {
        if (listeners == null) {
            return null;
        } else {
            if (!listeners.containsKey(adUnitId)) {
                return null;
            } else {
                return listeners.get(adUnitId);
            }
        }
    }

    // A request started within the last five seconds counts as still loading
    public static boolean isLoadingRecently(String adUnitId) {
        // A time of 0 gives a huge difference and never throttles; a start 3000 ms ago gives true,
        // one 6000 ms ago gives false.
        return System.currentTimeMillis() - getLastLoadTime(adUnitId) <= 5 * 1000;
    }

    public static void setListener(String adUnitId, AdEventListener listener) {
        if (listeners == null) {
            listeners = new HashMap<>();
        }
        // Replaces any earlier listener; storing null makes getListener return null.
        listeners.remove(adUnitId);
        listeners.put(adUnitId, listener);
    }

    // An ad unit seen for the first time is stored with 0 instead of the given time
    public static void setLastLoadTime(String adUnitId, long time) {
        if (lastLoadTimes == null) {
            lastLoadTimes = new HashMap<>();
            lastLoadTimes.put(adUnitId, 0L);
            return;
        } else {
            if (!lastLoadTimes.containsKey(adUnitId)) {
                lastLoadTimes.put(adUnitId, 0L);
                return;
            } else {
                lastLoadTimes.put(adUnitId, time);
            }
        }
    }
}
