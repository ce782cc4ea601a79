/*
 * The body of each POST, filled partly by the caller and mostly by ApiClient.postRequest, after
 * which Gson turns it into JSON under the SerializedName keys. Gson's default skips null fields,
 * so unset strings are absent from the JSON. ts, is_rooted and is_vpn_used always appear, as 0 or
 * false when they were never set.
 */
package com.free.vpn.net.api;

import com.google.gson.annotations.SerializedName;

public class RequestParams {

    /**
     * postRequest replaces this with DeviceInfo.getTimestamp on every call, so a value set by the
     * caller is lost.
     */
    @SerializedName("ts")
    private long timestamp = 0;

    /**
     * postRequest always overwrites did, gaid, mcc, mnc, lang, cv, pkg, is_rooted and is_vpn_used
     * from device data and app constants.
     */
    @SerializedName("did")
    private String deviceId = null;

    /**
     * cnl, pcnl and the utm fields are overwritten from stored install info only when it has a utm
     * source. Otherwise they keep the caller's values, which are null by default.
     */
    @SerializedName("cnl")
    private String channel = null;

    @SerializedName("gaid")
    private String gaid = null;

    @SerializedName("pcnl")
    private String previousChannel = null;

    @SerializedName("utm_source")
    private String utmSource = null;

    @SerializedName("utm_content")
    private String utmContent = null;

    @SerializedName("utm_medium")
    private String utmMedium = null;

    @SerializedName("utm_campaign")
    private String utmCampaign = null;

    @SerializedName("utm_creative_id")
    private String utmCreativeId = null;

    @SerializedName("utm_country")
    private String utmCountry = null;

    @SerializedName("mcc")
    private String mcc = null;

    @SerializedName("mnc")
    private String mnc = null;

    @SerializedName("pkg")
    private String packageName = null;

    @SerializedName("lang")
    private String language = null;

    @SerializedName("cv")
    private String appVersion = null;

    /**
     * uid and token are written only when a user is signed in. Without one, neither is sent unless
     * the caller set them.
     */
    @SerializedName("uid")
    private String userId = null;

    @SerializedName("token")
    private String token = null;

    @SerializedName("is_rooted")
    private boolean rooted = false;

    @SerializedName("is_vpn_used")
    private boolean vpnUsed = false;


    /**
     * Gson reads the fields directly, not these accessors, so changing a getter or setter body
     * does not change the JSON.
     */
    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public void setMnc(String mnc) {
        this.mnc = mnc;
    }

    public void setPreviousChannel(String previousChannel) {
        this.previousChannel = previousChannel;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUtmCampaign(String utmCampaign) {
        this.utmCampaign = utmCampaign;
    }

    public void setUtmContent(String utmContent) {
        this.utmContent = utmContent;
    }

    public void setUtmCountry(String utmCountry) {
        this.utmCountry = utmCountry;
    }

    public void setUtmCreativeId(String utmCreativeId) {
        this.utmCreativeId = utmCreativeId;
    }

    public void setUtmMedium(String utmMedium) {
        this.utmMedium = utmMedium;
    }

    public void setUtmSource(String utmSource) {
        this.utmSource = utmSource;
    }

    public String getChannel() {
        return channel;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getGaid() {
        return gaid;
    }

    public String getLanguage() {
        return language;
    }

    public String getMcc() {
        return mcc;
    }

    public String getMnc() {
        return mnc;
    }

    public String getPreviousChannel() {
        return previousChannel;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getToken() {
        return token;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getUserId() {
        return userId;
    }

    public String getUtmCampaign() {
        return utmCampaign;
    }

    public String getUtmContent() {
        return utmContent;
    }

    public String getUtmCountry() {
        return utmCountry;
    }

    public String getUtmCreativeId() {
        return utmCreativeId;
    }

    public String getUtmMedium() {
        return utmMedium;
    }

    public String getUtmSource() {
        return utmSource;
    }

    public boolean isRooted() {
        return rooted;
    }

    public boolean isVpnUsed() {
        return vpnUsed;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setGaid(String gaid) {
        this.gaid = gaid;
    }

    public void setRooted(boolean rooted) {
        this.rooted = rooted;
    }

    public void setVpnUsed(boolean vpnUsed) {
        this.vpnUsed = vpnUsed;
    }
}
