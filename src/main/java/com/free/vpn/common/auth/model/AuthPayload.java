/*
 * Gson-mapped payload carrying a channel value under the JSON key "cnl".
 */
package com.free.vpn.common.auth.model;

import com.google.gson.annotations.SerializedName;

/**
 * Has only the implicit no-argument constructor, so Gson fills the public field directly.
 */
public class AuthPayload {
    /**
     * The short wire key maps to the descriptive field name, so renaming the field leaves the JSON
     * format unchanged.
     */
    @SerializedName("cnl")
    public String channel;
}
