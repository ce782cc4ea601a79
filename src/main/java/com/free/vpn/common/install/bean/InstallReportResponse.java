package com.free.vpn.common.install.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to the install report: the channel it assigned to this install.
 */
public class InstallReportResponse {

    /**
     * Null when the server's JSON has no cnl key.
     */
    @SerializedName("cnl")
    private String cnl;

    public String getCnl() {
        return cnl;
    }
}
