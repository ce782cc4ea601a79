/*
 * Gson-mapped, serializable holder that pairs a region's iso code and group id with its list of
 * shadowsocks Profile servers.
 */
package com.free.vpn.common.regions.server.bean;

import com.github.shadowsocks.database.Profile;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProfileServer implements Serializable {
    @SerializedName("iso_code")public String isoCode;
    @SerializedName("group_id")public String groupId;
    @SerializedName("servers")public List<Profile>servers;
}
