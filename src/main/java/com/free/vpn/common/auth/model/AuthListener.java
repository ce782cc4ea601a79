package com.free.vpn.common.auth.model;

import androidx.annotation.g0;

import com.free.vpn.common.auth.AuthManager;

/**
 * Callback that receives the AuthManager once an auth attempt has finished.
 */
public interface AuthListener {
    /**
     * The AuthManager is passed in annotated with g0, so implementations should not expect null.
     */
    void onAuthResult(@g0 AuthManager authManager);
}
