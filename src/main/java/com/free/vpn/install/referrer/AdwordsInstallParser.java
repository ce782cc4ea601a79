/*
 * Decides whether an attribution JSON object describes a Google Ads install and, if so, turns it
 * into an InstallInfoBean tagged with the info source "kochava". isAdwords and parseInstallInfo
 * read the same "cnl" and "network"/"install_network" fields but are independent: parseInstallInfo
 * does not check isAdwords itself. Parsing pulls campaign and creative data, sometimes from nested
 * JSON text, builds a query-style referrer string from them, and copies most of the same values
 * onto the bean. Any JSON or encoding failure yields an empty bean instead.
 */
package com.free.vpn.install.referrer;

import android.text.TextUtils;

import com.free.vpn.common.install.bean.InstallInfoBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class AdwordsInstallParser {

    /**
     * Case-sensitive substring test on cnl and on the network, where an empty "network" falls back
     * to "install_network". Because optString gives an empty string for a missing key, absent
     * fields simply fail the test. For example, "Google Adwords UAC" matches, but lower-case
     * "adwords" does not.
     */
    public static boolean isAdwords(JSONObject jsonObject){
        String cnl = jsonObject.optString("cnl");
        String network = jsonObject.optString("network");
        if (TextUtils.isEmpty(network)) {
            network = jsonObject.optString("install_network");
        }
        return cnl.contains("Adwords") || cnl.contains("Ads UAC") || network.contains("Adwords") || network.contains("Ads UAC");
    }

    public static InstallInfoBean parseInstallInfo(String referrer, JSONObject jsonObject){
        try {
            String cnl = jsonObject.optString("cnl");
            String network = jsonObject.optString("network");
            if (TextUtils.isEmpty(network)) {
                network = jsonObject.optString("install_network");
            }

            //广告组名
            String adset_name = "";
            // The medium is the ad group id, followed by "_" and the ad group name when both
            // exist: id "42" and name "Spring" give "42_Spring". A name without an id gives an
            // empty string.
            if (!TextUtils.isEmpty(jsonObject.optString("adgroup_id"))) {
                adset_name = jsonObject.optString("adgroup_id");
                if (!TextUtils.isEmpty(jsonObject.optString("adgroup_name"))) {
                    adset_name += "_" + jsonObject.optString("adgroup_name");
                }
            }
            boolean is_first_install = jsonObject.optBoolean("is_first_install");

            // "site" wins over "site_id"; "site" must hold JSON object text, or the constructor
            // throws JSONException and the whole result falls back to an empty bean. A plain
            // "site_id" value names no campaign and is not read.
            String siteJsonString = "";
            if (!TextUtils.isEmpty(jsonObject.optString("site"))){
                siteJsonString = jsonObject.optString("site");
            } else if (jsonObject.optString("site_id").startsWith("{")) {
                siteJsonString = jsonObject.optString("site_id");
            }

            String campaign_name = "";
            String campaignid = "";
            if (!TextUtils.isEmpty(siteJsonString)){
                JSONObject siteJsonObject = new JSONObject(siteJsonString);
                campaign_name = siteJsonObject.optString("campaign_name");
                campaignid= siteJsonObject.optString("campaignid");
            }

            // A campaign id inside the site object takes priority; the top-level "campaignid" is
            // used only when that one is empty.
            if (TextUtils.isEmpty(campaignid)) {
                if (!TextUtils.isEmpty(jsonObject.optString("campaignid"))){
                    campaignid = jsonObject.optString("campaignid");
                }
            }

            String creativeJsonString = "null";
            // A creative value starting with "{" is parsed as JSON below and its "creative_id" is
            // taken, so malformed JSON there also ends in an empty bean.
            if (!TextUtils.isEmpty(jsonObject.optString("creative"))){
                creativeJsonString = jsonObject.optString("creative");
            } else {
                creativeJsonString = jsonObject.optString("creative_id");
            }

            // Stays the literal text "null" when there is no creative value, and that text then
            // reaches the referrer string and the bean. A plain value is the creative id itself.
            String creative_id = "null";
            if (!TextUtils.isEmpty(creativeJsonString)){
                JSONObject creativeJsonObject = creativeJsonString.startsWith("{") ? new JSONObject(creativeJsonString) : null;
                creative_id= creativeJsonObject != null ? creativeJsonObject.optString("creative_id") : creativeJsonString;
            }
            String country = jsonObject.optString("country");
            String click_id = jsonObject.optString("click_id");

            // Only the raw referrer is URL-encoded as UTF-8, so it fits as one attribution value;
            // all other values go in unencoded. The campaign id is written here but is not set on
            // the bean.
            String referrerUrl = "cnl="
                    + cnl
                    + "&utm_source=" +
                    network + "&utm_campaign="
                    + campaign_name
                    + "&utm_campaignId=" + campaignid +
                    "&utm_medium="
                    + adset_name
                    + "&utm_content=" +
                    click_id + "&info_source=kochava&is_first_install=" +
                    is_first_install + "&utm_creative_id="
                    + creative_id + "&utm_country=" + country + "&attribution="
                    + URLEncoder.encode(referrer, "utf-8");

            InstallInfoBean infoBean = new InstallInfoBean();
            infoBean.setCnl(cnl);
            infoBean.setUtmSource(network);
            infoBean.setUtmCampaign(campaign_name);
            infoBean.setUtmMedium(adset_name);
            infoBean.setUtmContent(click_id);
            infoBean.setInfoSource("kochava");
            infoBean.setFirstInstall(is_first_install);
            infoBean.setReferrerUrl(referrerUrl);
            infoBean.setUtmCreativeId(creative_id);
            infoBean.setUtmCountry(country);
            return infoBean;

        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
            return new InstallInfoBean();
        }
    }

}
