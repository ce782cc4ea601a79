package com.free.vpn.base.util;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread. */
public final class MainThreadExecutor {
    /**
     * Bound to the main looper when the class loads, so it can be used from any thread.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MainThreadExecutor() {
    }

    public static Handler getHandler() {
        return HANDLER;
    }

    /** Always enqueues on the main looper, even when called from it. */
    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }

    /** Runs at once when already on the main thread, else posts. */
    public static void execute(Runnable runnable) {
        // On the main thread the runnable runs synchronously, before this returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }
}
