/*
 * Holds the current user's uid, token and profile; AuthManager builds it from the login reply and
 * saves it in SettingsStore.
 */
package com.free.vpn.common.auth;

import androidx.annotation.NonNull;

import com.free.vpn.common.auth.model.AuthPayload;

public class User {

    private String uid = null;
    private String token = null;
    private AuthPayload profile = null;

    /**
     * Creates an empty AuthPayload on the first call when none was set, so this never returns
     * null.
     */
    @NonNull
    public AuthPayload getProfile() {
        if (profile == null){
            profile = new AuthPayload();
        }
        return profile;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public void setProfile(AuthPayload profile) {
        this.profile = profile;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

}
