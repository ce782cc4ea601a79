/*
 * Passes ActionCallback calls to MainThreadExecutor.post and ignores a null callback. The outcome
 * and the finish are separate posts, so a caller that wants both must call both methods.
 */
package com.free.vpn.net.api;

import com.free.vpn.base.util.MainThreadExecutor;

public class CallbackDispatcher {
    public static void dispatchOutcome(final ActionCallback cb, final boolean success) {
        if (null == cb) return;

        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    cb.onSuccess();
                } else {
                    cb.onFailure();
                }
            }
        });
    }

    public static void dispatchFinish(final ActionCallback cb) {
        if (null == cb) return;

        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                cb.onFinish();
            }
        });
    }
}
