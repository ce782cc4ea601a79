/*
 * Gson model of the visitor login reply; AuthManager reads only uid, token and profile from it to
 * build a User.
 */
package com.free.vpn.common.auth;

import com.google.gson.annotations.SerializedName;

import com.free.vpn.common.auth.model.AuthPayload;

public class AuthResponse {
    @SerializedName("uid")
    public String uid;

    @SerializedName("token")
    public String token;

    @SerializedName("vuname")
    public String userName;

    @SerializedName("vpwd")
    public String password;

    @SerializedName("cnl")
    public String channel;

    @SerializedName("profile")
    public AuthPayload profile;
}
