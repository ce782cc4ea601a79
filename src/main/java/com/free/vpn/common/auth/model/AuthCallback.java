package com.free.vpn.common.auth.model;

import androidx.annotation.NonNull;

import com.free.vpn.common.auth.AuthManager;

/**
 * Callback that receives the AuthManager once an auth attempt has finished.
 */
public interface AuthCallback {
    /**
     * The AuthManager is passed in annotated @NonNull, so implementations should not expect null.
     */
    void onAuthResult(@NonNull AuthManager authManager);
}
