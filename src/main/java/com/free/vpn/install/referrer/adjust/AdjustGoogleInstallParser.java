/*
 * Recognises Google-family Adjust attributions and builds an InstallInfoBean tagged "adjust" from
 * one. Unlike the Facebook variant, only the campaign id is taken from parentheses; the ad group
 * and creative names are used whole. Any failure, including a campaign without parentheses, yields
 * an empty bean.
 */
package com.free.vpn.install.referrer.adjust;

import com.adjust.sdk.AdjustAttribution;
import com.free.vpn.common.install.bean.InstallInfoBean;

public class AdjustGoogleInstallParser {


    /**
     * Null attribution or network gives false. Otherwise the lower-cased network must contain
     * "google", "adwords" or "uac", so "Google Ads UAC" matches.
     */
    public static boolean isGoogle(AdjustAttribution attribution){
        if(attribution == null){
            return false;
        }

        String network = attribution.network != null ? attribution.network : "";
        network = network.toLowerCase();
        if(network.toLowerCase().contains("google") || network.contains("adwords") || network.contains("uac")){
            return true;
        }
        return false;
    }

    public static InstallInfoBean parseInstallInfo(AdjustAttribution attribution){

        try {
            //来源
            String installSource = attribution.network != null ? attribution.network : "";
            //广告系列ID
            String campaign = attribution.campaign != null ?attribution.campaign : "";
            // "Brand (987)" gives "987". A campaign without both parentheses, in order, throws and
            // sends the call to the empty-bean fallback.
            String campaignId = campaign.substring(campaign.lastIndexOf("(")+1,
                    campaign.lastIndexOf(")"));
            //广告组名称
            String adgroup = attribution.adgroup != null ? attribution.adgroup : "";

            String creative = attribution.creative != null ? attribution.creative : "";

            String adid = attribution.adid != null ? attribution.adid : "";

            // Not defaulted like the other fields, so a null tracker name reaches the bean's utm
            // content as null.
            String trackerName = attribution.trackerName;
            // Adjust fields joined with ";;" and left unencoded; null fields appear as "null".
            String referrer = "network=" + attribution.network + ";;adgroup=" + attribution.adgroup + ";;adid=" + attribution.adid +
                    ";;campaign=" + attribution.campaign + ";;clickLabel=" + attribution.clickLabel + ";;creative=" + attribution.creative +
                    ";;trackerName=" + attribution.trackerName + ";;trackerToken=" + attribution.trackerToken;
            // Here utm_content carries the creative name, while the bean's utm content is set to
            // the tracker name.
            String referrerUrl = "cnl=" + installSource
                    + "&utm_source=" + installSource + "&utm_campaign="
                    + campaignId + "&utm_medium="
                    + adgroup + "&utm_creative_id=" + creative+"&gaid="+ adid + "&info_source=adjust"
                    + "&utm_content=" + creative + "&attribution="+referrer;
            InstallInfoBean infoBean = new InstallInfoBean();
            infoBean.setUtmSource(installSource);
            infoBean.setUtmCampaign(campaignId);
            infoBean.setUtmMedium(adgroup);
            infoBean.setReferrerUrl(referrerUrl);
            infoBean.setUtmContent(trackerName);
            infoBean.setInfoSource("adjust");
            infoBean.setCnl(installSource);
            infoBean.setUtmCreativeId(creative);
            return infoBean;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return new InstallInfoBean();
    }

}
