package com.free.vpn.app.net.model.account;

import com.google.gson.annotations.SerializedName;

/**
 * The paid-time status the server answers: when the user's time ends, in epoch seconds.
 */
public class VipStatus {
    /**
     * Epoch seconds; multiply by 1000 before comparing with System.currentTimeMillis().
     */
    @SerializedName("expiry")
    public long expiry;
}
