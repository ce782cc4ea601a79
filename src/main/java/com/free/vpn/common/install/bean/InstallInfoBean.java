/*
 * Carries install attribution data between JSON and code: channel codes, utm campaign fields, the
 * data's source, the referrer url, a cost value and a first-install flag. Gson maps each field
 * through its SerializedName key, and the setters let a parser fill a fresh instance. Every field
 * starts null or false and keeps that value for any key missing from the JSON.
 */
package com.free.vpn.common.install.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Where the install came from, as one of the install parsers read it. Saved by AttributionManager
 * and sent with every API request.
 */
public class InstallInfoBean {

    @SerializedName("cnl")
    private String cnl = null;

    /**
     * Has a getter but no setter, so only deserialization fills it.
     */
    @SerializedName("pcnl")
    private String pCnl = null;

    @SerializedName("utm_source")
    private String utmSource = null;

    @SerializedName("utm_campaign")
    private String utmCampaign = null;

    @SerializedName("utm_medium")
    private String utmMedium = null;

    @SerializedName("utm_content")
    private String utmContent = null;

    @SerializedName("utm_country")
    private String utmCountry = null;

    @SerializedName("utm_creative_id")
    private String utmCreativeId = null;

    @SerializedName("info_source")
    private String infoSource = null;

    @SerializedName("referrer_url")
    private String referrerUrl = null;

    /**
     * Kept as text. It has a setter but no getter, so its value is read only through the JSON
     * form.
     */
    @SerializedName("cpi_cost")
    private String cpiCost = null;

    /**
     * A primitive, so a missing key reads as false, never null.
     */
    @SerializedName("is_first_install")
    private boolean firstInstall = false;

    public String getCnl() {
        return cnl;
    }

    public void setCnl(String cnl) {
        this.cnl = cnl;
    }

    public String getPCnl() {
        return pCnl;
    }

    public String getUtmSource() {
        return utmSource;
    }

    public void setUtmSource(String utmSource) {
        this.utmSource = utmSource;
    }

    public String getUtmCampaign() {
        return utmCampaign;
    }

    public void setUtmCampaign(String utmCampaign) {
        this.utmCampaign = utmCampaign;
    }

    public String getUtmMedium() {
        return utmMedium;
    }

    public void setUtmMedium(String utmMedium) {
        this.utmMedium = utmMedium;
    }

    public String getUtmContent() {
        return utmContent;
    }

    public void setUtmContent(String utmContent) {
        this.utmContent = utmContent;
    }

    public String getUtmCountry() {
        return utmCountry;
    }

    public void setUtmCountry(String utmCountry) {
        this.utmCountry = utmCountry;
    }

    public String getUtmCreativeId() {
        return utmCreativeId;
    }

    public void setUtmCreativeId(String utmCreativeId) {
        this.utmCreativeId = utmCreativeId;
    }

    public String getInfoSource() {
        return infoSource;
    }

    public void setInfoSource(String infoSource) {
        this.infoSource = infoSource;
    }

    public String getReferrerUrl() {
        return referrerUrl;
    }

    public void setReferrerUrl(String referrerUrl) {
        this.referrerUrl = referrerUrl;
    }

    public void setCpiCost(String cpiCost) {
        this.cpiCost = cpiCost;
    }

    public boolean isFirstInstall() {
        return firstInstall;
    }

    public void setFirstInstall(boolean firstInstall) {
        this.firstInstall = firstInstall;
    }
}
