/*
 * Works on an Adjust SDK attribution instead of JSON. It tests whether the install came from a
 * Facebook-family network and builds an InstallInfoBean tagged "adjust". Parsing takes the
 * campaign, ad group and creative ids from the text inside the last pair of parentheses in each
 * name. It then writes them into a referrer query string that also carries the raw Adjust fields.
 */
package com.free.vpn.install.referrer.adjust;

import com.adjust.sdk.AdjustAttribution;
import com.free.vpn.common.install.bean.InstallInfoBean;

public class AdjustFacebookInstallParser {

    /**
     * A null attribution or null network never matches. Otherwise it is the same lower-cased
     * substring test as the JSON Facebook check, so "Facebook Installs" matches.
     */
    public static boolean isFacebook(AdjustAttribution attribution){
        if(attribution == null){
            return false;
        }

        String network = attribution.network != null ? attribution.network : "";
        network = network.toLowerCase();
        if (network.contains("facebook") || network.contains("fb") || network.contains("face") || network.contains("instagram")
                || network.contains("audience") || network.contains("messenger"))  {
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
            // Takes the text between the last "(" and the last ")": "Summer Sale (12345)" gives
            // "12345". A name with no parentheses, including an empty or null one, makes substring
            // throw, so the whole call returns an empty bean.
            String campaignId = campaign.substring(campaign.lastIndexOf("(")+1,
                    campaign.lastIndexOf(")"));
            //广告组名称
            String adgroup = attribution.adgroup != null ? attribution.adgroup : "";
            String adgroupId = adgroup.substring(adgroup.lastIndexOf("(")+1,
                    adgroup.lastIndexOf(")"));
            String creative = attribution.creative != null ? attribution.creative : "";

            String creativeId = creative.substring(creative.lastIndexOf("(")+1,
                    creative.lastIndexOf(")"));
            String adid = attribution.adid != null ? attribution.adid : "";

            // Raw Adjust values joined with ";;", unencoded.
            String referrer = "network=" + attribution.network + ";;adgroup=" + attribution.adgroup + ";;adid=" + attribution.adid +
                    ";;campaign=" + attribution.campaign + ";;clickLabel=" + attribution.clickLabel + ";;creative=" + attribution.creative +
                    ";;trackerName=" + attribution.trackerName + ";;trackerToken=" + attribution.trackerToken;
            // The ad id goes out as "gaid", and the creative id fills both utm_creative_id and
            // utm_content. The Adjust values are not URL-encoded, so their own characters pass
            // straight into the query.
            String referrerUrl = "cnl=" + installSource
                    + "&utm_source=" + installSource + "&utm_campaign="
                    + campaignId + "&utm_medium="
                    + adgroupId + "&utm_creative_id=" + creativeId+"&gaid="+ adid + "&info_source=adjust"
                    + "&utm_content=" + creativeId + "&attribution="+referrer;
            InstallInfoBean infoBean = new InstallInfoBean();
            infoBean.setCnl(installSource);
            infoBean.setUtmSource(installSource);
            infoBean.setUtmCampaign(campaignId);
            infoBean.setUtmMedium(adgroupId);
            infoBean.setUtmContent(creativeId);
            infoBean.setInfoSource("adjust");
            infoBean.setReferrerUrl(referrerUrl);
            infoBean.setUtmCreativeId(creativeId);
            return infoBean;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return new InstallInfoBean();
    }
}
