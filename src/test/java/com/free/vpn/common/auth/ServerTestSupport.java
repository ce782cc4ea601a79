package com.free.vpn.common.auth;

import static org.junit.Assert.assertTrue;

import com.free.vpn.analytics.event.AppReporter;
import com.free.vpn.base.util.DeviceInfo;
import com.free.vpn.common.cloud.CloudConfigManager;

import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/** Shared steps of the sign-in, paid time, cloud config, install and analytics tests. */
public final class ServerTestSupport {
    private ServerTestSupport() {
    }

    /**
     * A new install on a new device: the process-wide singletons start over, and the local API
     * server sees a device id it has not met.
     */
    public static void freshInstall() throws Exception {
        set(DeviceInfo.class, null, "deviceId", UUID.randomUUID().toString().replace("-", ""));
        // Sign-in state is rebuilt from storage.
        restartAuthManager();
        CloudConfigManager manager = CloudConfigManager.getInstance();
        set(CloudConfigManager.class, manager, "cachedConfig", null);
        set(CloudConfigManager.class, manager, "listeners", null);
        set(CloudConfigManager.class, manager, "isFetching", false);
        // Otherwise a request left pending by an earlier test would hold back this test's report.
        AppReporter.requestInFlight = false;
    }

    /** As after a restart of the app: the next getInstance reads the stored user. */
    public static void restartAuthManager() throws Exception {
        set(AuthManager.class, null, "instance", null);
    }

    /**
     * Pass target null for a static field.
     */
    static void set(Class<?> cls, Object target, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /** Runs main-thread work until done holds (API answers arrive there), for at most 15 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // A 15 s deadline. Each round runs main-looper work, then sleeps 10 ms so background
        // threads can post results.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** The messages logged under tag that contain part. */
    public static List<String> logs(String tag, String part) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Substring match, so callers pass any part of the message.
            if (item.msg.contains(part)) {
                out.add(item.msg);
            }
        }
        return out;
    }
}
