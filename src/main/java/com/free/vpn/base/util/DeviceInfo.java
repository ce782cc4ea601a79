package com.free.vpn.base.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.free.vpn.core.callback.Callback;
import com.free.vpn.core.storage.SettingsStore;

import java.io.File;
import java.util.Locale;
import java.util.UUID;

/**
 * Device values sent with every API request. ApiClient adds them to URLs unescaped, so each one is
 * URL-safe (hex, digits, letters).
 */
public final class DeviceInfo {
    /**
     * Changing this key loses the stored fallback id, and a new one is generated.
     */
    private static final String KEY_DEVICE_ID = "sp_key_device_id";
    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk"};

    private static volatile String deviceId;
    /** No Google Play services here, so no advertising id can be read: it stays empty. */
    private static volatile String gaid = "";

    private DeviceInfo() {
    }

    /**
     * Caches the device id. The callback, when given, receives the advertising id on the main
     * thread; it is empty because this host has no Google Play services to ask.
     */
    public static void init(Context context, @Nullable final Callback<String> callback) {
        // Fills the cached id now, so later calls do not query the system.
        getDeviceId(context);
        if (callback != null) {
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(gaid);
                }
            });
        }
    }

    /** ANDROID_ID, or a random id stored on first use when the system gives none. */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        // Double-checked locking; the volatile field makes the id fully visible to threads that
        // skip the lock.
        if (deviceId == null) {
            synchronized (DeviceInfo.class) {
                if (deviceId == null) {
                    String id = Settings.Secure.getString(
                            context.getContentResolver(), Settings.Secure.ANDROID_ID);
                    if (TextUtils.isEmpty(id)) {
                        // The stored id is used only when ANDROID_ID is empty.
                        id = SettingsStore.getObject(KEY_DEVICE_ID, null);
                        if (TextUtils.isEmpty(id)) {
                            // A UUID without dashes is 32 hex characters, for example
                            // "123e4567e89b12d3a456426614174000".
                            id = UUID.randomUUID().toString().replace("-", "");
                            SettingsStore.putObject(KEY_DEVICE_ID, id, true);
                        }
                    }
                    deviceId = id;
                }
            }
        }
        return deviceId;
    }

    /**
     * The context is not used.
     */
    public static String getGaid(Context context) {
        return gaid;
    }

    private static String getSimOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing manager or operator becomes "", so MCC and MNC are empty.
        String op = tm == null ? null : tm.getSimOperator();
        return op == null ? "" : op;
    }

    public static String getMcc(Context context) {
        String op = getSimOperator(context);
        // For "310260", MCC is "310" and MNC is "260"; for "310", MNC is "".
        return op.length() >= 3 ? op.substring(0, 3) : "";
    }

    public static String getMnc(Context context) {
        String op = getSimOperator(context);
        return op.length() > 3 ? op.substring(3) : "";
    }

    public static String getLanguage(Context context) {
        // The default locale's language code, for example "en"; the context is not used.
        return Locale.getDefault().getLanguage();
    }

    /** Milliseconds since the epoch. */
    public static long getTimestamp() {
        return System.currentTimeMillis();
    }

    public static boolean isRooted(Context context) {
        // A build signed with test-keys, or any su path that exists, counts as rooted.
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) return true;
        for (String path : SU_PATHS) {
            if (new File(path).exists()) return true;
        }
        return false;
    }
}
