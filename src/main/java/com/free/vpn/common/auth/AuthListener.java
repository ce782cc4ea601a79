/*
 * Callback that receives the AuthManager whenever its current user changes.
 */
package com.free.vpn.common.auth;

import androidx.annotation.NonNull;

public interface AuthListener {
    void onUserChanged(@NonNull AuthManager manager);
}
