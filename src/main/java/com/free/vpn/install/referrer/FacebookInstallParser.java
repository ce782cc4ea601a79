/*
 * Recognises Facebook-family installs from an attribution JSON object and maps one into an
 * InstallInfoBean tagged "kochava". Classification looks only at the lower-cased network name.
 * Parsing reads flat top-level fields, with no nested JSON, and builds a query-style referrer
 * string plus a bean. Any failure returns an empty bean.
 */
package com.free.vpn.install.referrer;

import android.text.TextUtils;

import com.free.vpn.common.install.bean.InstallInfoBean;

import java.net.URLEncoder;

import org.json.JSONObject;

public class FacebookInstallParser {

    /**
     * The network, or "install_network" when that is empty, is lower-cased and checked for any of
     * six substrings. For example, "Instagram Installs" becomes "instagram installs" and matches.
     * Short keys such as "fb" or "face" match any network that merely contains them.
     */
    public static boolean isFacebook(JSONObject jsonObject){
        String cnl = jsonObject.optString("cnl");
        String network = jsonObject.optString("network");
        if (TextUtils.isEmpty(network)) {
            network = jsonObject.optString("install_network");
        }
        network = network.toLowerCase();
        if (network.contains("facebook") || network.contains("fb") || network.contains("face") || network.contains("instagram")
                || network.contains("audience") || network.contains("messenger"))  {
            return true;
        }
        return false;
    }

    public static InstallInfoBean parseInstallInfo(String referrer, JSONObject jsonObject){

        try {
            String cnl = jsonObject.optString("cnl");
            String network = jsonObject.optString("network");
            if (TextUtils.isEmpty(network)) {
                network = jsonObject.optString("install_network");
            }

            // The keys shift one level here: "campaign_group_*" is treated as the campaign,
            // "campaign_*" as the ad set, and "adgroup_id" later serves as the creative id.
            String campaign_id = jsonObject.optString("campaign_group_id");
            String campaign_name = jsonObject.optString("campaign_group_name");
            String adsetId = "";
            if (!TextUtils.isEmpty(jsonObject.optString("campaign_id"))){
                adsetId = jsonObject.optString("campaign_id");
            }
            String adsetName = "";
            if (!TextUtils.isEmpty(jsonObject.optString("campaign_name"))){
                adsetName = jsonObject.optString("campaign_name");
            }

            boolean is_first_install = jsonObject.optBoolean("is_first_install");
            String adgroupId = jsonObject.optString("adgroup_id");

            String country = jsonObject.optString("country");
            String publisher_platform = jsonObject.optString("publisher_platform");

            // Both name fields appear only in this string, and the bean gets just the ids. Only
            // the referrer is URL-encoded.
            String referrerUrl ="cnl="
                    + cnl
                    + "&utm_source="+
                    network + "&utm_campaign="
                    + campaign_id
                    + "&utm_campaignName=" + campaign_name
                    + "&utm_medium="
                    + adsetId
                    + "&utm_mediumName=" +adsetName + "&utm_content=" +
                    publisher_platform + "&info_source=kochava&is_first_install="+
                    is_first_install + "&utm_creative_id="
                    + adgroupId + "&utm_country=" + country+ "&attribution="+
                    URLEncoder.encode(referrer, "utf-8");

            InstallInfoBean infoBean = new InstallInfoBean();
            infoBean.setCnl(cnl);
            infoBean.setUtmSource(network);
            infoBean.setUtmCampaign(campaign_id);
            infoBean.setUtmMedium(adsetId);
            infoBean.setUtmContent(publisher_platform);
            infoBean.setInfoSource("kochava");
            infoBean.setFirstInstall(is_first_install);
            infoBean.setReferrerUrl(referrerUrl);
            infoBean.setUtmCreativeId(adgroupId);
            infoBean.setUtmCountry(country);
            return infoBean;
        } catch (Throwable e) {
            e.printStackTrace();
            return new InstallInfoBean();
        }
    }
}
