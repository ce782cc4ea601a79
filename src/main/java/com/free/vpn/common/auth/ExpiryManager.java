/*
 * Tracks an expiry time taken from a VipStatus reply and stores it in SettingsStore as
 * milliseconds. syncTimestamp posts the status request. On a usable reply it first notifies
 * listeners, then saves the expiry, which also passes the remaining whole seconds to Core.k.w.
 * Codes for an invalid user or token clear the user in AuthManager instead. The remaining time and
 * isActive are both worked out from the stored value and the current clock.
 */
package com.free.vpn.common.auth;

import android.content.Context;

import androidx.annotation.NonNull;

import com.free.vpn.config.ApiUrls;
import com.free.vpn.net.api.ApiClient;
import com.free.vpn.net.api.RequestParams;
import com.free.vpn.app.net.model.account.VipStatus;
import com.free.vpn.net.api.ApiResponse;
import com.free.vpn.net.model.ApiCallback;
import com.free.vpn.core.storage.SettingsStore;
import com.github.shadowsocks.Core;

import java.util.ArrayList;
import java.util.List;

public class ExpiryManager {
    private List<ExpiryListener> listeners = new ArrayList<>();

    private ExpiryManager(){

    }

    /**
     * The holder class creates the instance on the first getInstance, which the JVM's class
     * initialization makes thread-safe.
     */
    private static class InstanceHolder {
        private static final ExpiryManager INSTANCE = new ExpiryManager();
    }

    public static ExpiryManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Adding a listener that is already present is ignored.
     */
    public void addListener(ExpiryListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    public void syncTimestamp(final Context context) {
        RequestParams params = new RequestParams();
        ApiClient.getInstance(context).postRequest(ApiUrls.VIP_STATUS_URL, params, new ApiCallback<VipStatus>() {
            @Override
            public void onResult(@NonNull ApiResponse<VipStatus> response) {
                if (response.isError()) {
                    return;
                }
                int code = response.getErrorCode();
                if (code == AuthStatusCodes.CODE_USER_INVALID || code == AuthStatusCodes.CODE_TOKEN_INVALID) {
                    // user invalid
                    AuthManager.getInstance().setUser(context, null);
                    return;
                }
                if (response.getData() == null) {
                    return;
                }
                // Listeners hear the news before the timestamp is saved, so getRemainingTime
                // called inside a listener still uses the old value.
                notifyListeners(response.getData());
                // Expiry arrives in seconds and is multiplied as a long; for example 1,000 becomes
                // 1,000,000 ms.
                long timestamp = response.getData().expiry * 1000L;
                saveTimestamp(context, timestamp);
            }
        });
    }

    /**
     * Gives 0 when nothing has been saved, which makes the remaining time 0 and isActive false.
     */
    public long getLocalTimestamp() {
        return SettingsStore.getLong("sp_key_app_local_timestamp", 0l);
    }

    /**
     * Never negative: a stored time 5,000 ms ahead of now gives 5,000, and a past time gives 0.
     */
    public long getRemainingTime() {
        return getLocalTimestamp() - System.currentTimeMillis() > 0 ? getLocalTimestamp() - System.currentTimeMillis() : 0;
    }

    public boolean isActive() {
        return getRemainingTime() > 0l ;
    }

    public void notifyListeners(VipStatus status) {
        if (listeners == null) {
            return;
        }
        for (ExpiryListener listener : listeners) {
            listener.onExpiryUpdated(status);
        }
    }

    public void removeListener(ExpiryListener expiryListener) {
        if (listeners == null) {
            return;
        }
        this.listeners.remove(expiryListener);
    }

    /**
     * Order is: store the value, run the onTimestampUpdated hook, call b.r(true), then pass
     * remaining milliseconds divided by 1000 to Core.k.w, so 90,500 ms gives 90.
     */
    public void saveTimestamp(Context context, long value) {
        SettingsStore.putLong("sp_key_app_local_timestamp", value);
        onTimestampUpdated();
        com.github.shadowsocks.preference.c_2.b.r(true);
        Core.k.w(getRemainingTime() / 1000l);
    }

    public void onTimestampUpdated() {

    }

    public interface ExpiryListener {
        void onExpiryUpdated(VipStatus status);
    }
}
