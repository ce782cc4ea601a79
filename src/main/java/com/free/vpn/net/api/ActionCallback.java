/*
 * Three callbacks for an action's outcome and its end. CallbackDispatcher delivers each one
 * through MainThreadExecutor.
 */
package com.free.vpn.net.api;

public interface ActionCallback {
    void onSuccess();

    void onFailure();

    void onFinish();
}
