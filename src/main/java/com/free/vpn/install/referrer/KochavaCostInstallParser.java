/*
 * Maps an attribution JSON object that carries a per-install cost into an InstallInfoBean tagged
 * "kochava". Each field is taken from the first non-empty key in a fixed order of fallbacks. The
 * winning-bid value is kept both in the referrer string and as the bean's CPI cost. No nested JSON
 * is parsed.
 */
package com.free.vpn.install.referrer;

import android.text.TextUtils;

import com.free.vpn.common.install.bean.InstallInfoBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class KochavaCostInstallParser {

    public static InstallInfoBean parseInstallInfo(String referrer, JSONObject jsonObject) {
        try {
            String cnl = jsonObject.optString("cnl");
            String network = jsonObject.optString("network");
            if (TextUtils.isEmpty(network)) {
                network = jsonObject.optString("install_network");
            }


            String campaign_name = "";
            String adset_name = "";
            // The medium comes from the first non-empty key among "site_id", "site" and
            // "install_site", used as plain text; it stays empty if none is set.
            if (!TextUtils.isEmpty(jsonObject.optString("site_id"))) {
                adset_name = jsonObject.optString("site_id");
            } else if (!TextUtils.isEmpty(jsonObject.optString("site"))) {
                adset_name = jsonObject.optString("site");
            } else if (!TextUtils.isEmpty(jsonObject.optString("install_site"))) {
                adset_name = jsonObject.optString("install_site");
            }
            boolean is_first_install = jsonObject.optBoolean("is_first_install");

            // "campaign" wins over "install_campaign"; with neither, the campaign stays an empty
            // string.
            if (!TextUtils.isEmpty(jsonObject.optString("campaign"))) {
                campaign_name = jsonObject.optString("campaign");
            } else if (!TextUtils.isEmpty(jsonObject.optString("install_campaign"))) {
                campaign_name = jsonObject.optString("install_campaign");
            }
            String creative_id = "null";
            // Either branch overwrites the initial "null", so a missing creative gives an empty
            // string. The value is used as is, even if it looks like JSON.
            if (!TextUtils.isEmpty(jsonObject.optString("creative"))) {
                creative_id = jsonObject.optString("creative");
            } else {
                creative_id = jsonObject.optString("creative_id");
            }

            // Cost is passed on as the raw "bid_won" text, with no numeric parsing; a missing key
            // gives an empty string.
            String cost = jsonObject.optString("bid_won");
            String click_id = jsonObject.optString("click_id");


            // The creative id is written only into this string, not onto the bean, and unlike the
            // other parsers no country is added. Only the referrer is URL-encoded.
            String referrerUrl = "cnl=" + cnl +
                    "&utm_source=" + network + "&utm_campaign="
                    + campaign_name + "&utm_medium="
                    + adset_name
                    + "&utm_content=" + click_id + "&cost=" + cost + "&info_source=kochava&is_first_install="
                    + is_first_install + "&utm_creative_id="
                    + creative_id + "&attribution=" +
                    URLEncoder.encode(referrer, "utf-8");

            InstallInfoBean infoBean = new InstallInfoBean();

            infoBean.setCnl(cnl);
            infoBean.setUtmSource(network);
            infoBean.setUtmCampaign(campaign_name);
            infoBean.setUtmMedium(adset_name);
            infoBean.setUtmContent(click_id);
            infoBean.setCpiCost(cost);
            infoBean.setInfoSource("kochava");
            infoBean.setFirstInstall(is_first_install);
            infoBean.setReferrerUrl(referrerUrl);
            return infoBean;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return new InstallInfoBean();
        }
    }

}
