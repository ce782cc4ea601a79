/*
 * Gson-mapped top-level reply that holds four string lists under special_* keys plus the
 * server_list of ServerGroup entries.
 */
package com.free.vpn.common.regions.server.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServerResponse {
    @SerializedName("special_lang")public List<String> specialLang;
    @SerializedName("special_language")public List<String> specialLanguage;
    @SerializedName("special_mcc")public List<String> specialMcc;
    @SerializedName("special_region")public List<String> specialRegion;
    @SerializedName("server_list")public List<ServerGroup> serverGroups;
}
