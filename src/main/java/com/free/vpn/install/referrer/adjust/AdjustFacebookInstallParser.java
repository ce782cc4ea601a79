package com.free.vpn.install.referrer.adjust;

import com.adjust.sdk.AdjustAttribution;
import com.free.vpn.common.install.bean.InstallInfoBean;

/**
 * Adjust variant for Facebook labels, where campaign, ad group and creative each end in "(id)".
 */
public class AdjustFacebookInstallParser {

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
            String network = attribution.campaign != null ?attribution.campaign : "";
            // Each label gives the text inside its last pair of brackets, e.g. "Promo (987)" gives
            // "987"; one label without brackets makes the whole parse fail into an empty bean.
            String campaignId = network.substring(network.lastIndexOf("(")+1,
                    network.lastIndexOf(")"));
            //广告组名称
            String adgroup = attribution.adgroup != null ? attribution.adgroup : "";
            String install_click_id = adgroup.substring(adgroup.lastIndexOf("(")+1,
                    adgroup.lastIndexOf(")"));
            String sub1 = attribution.creative != null ? attribution.creative : "";

            // The creative id is used both as utm_content and as utm_creative_id.
            String server_click_id = sub1.substring(sub1.lastIndexOf("(")+1,
                    sub1.lastIndexOf(")"));
            String cost = attribution.adid != null ? attribution.adid : "";

            // Raw Adjust values joined with ";;", unencoded.
            String referrer = "network=" + attribution.network + ";;adgroup=" + attribution.adgroup + ";;adid=" + attribution.adid +
                    ";;campaign=" + attribution.campaign + ";;clickLabel=" + attribution.clickLabel + ";;creative=" + attribution.creative +
                    ";;trackerName=" + attribution.trackerName + ";;trackerToken=" + attribution.trackerToken;
            String referrerUrl = "cnl=" + installSource
                    + "&utm_source=" + installSource + "&utm_campaign="
                    + campaignId + "&utm_medium="
                    + install_click_id + "&utm_creative_id=" + server_click_id+"&gaid="+ cost + "&info_source=adjust"
                    + "&utm_content=" + server_click_id + "&attribution="+referrer;
            InstallInfoBean infoBean = new InstallInfoBean();
            infoBean.setCnl(installSource);
            infoBean.setUtmSource(installSource);
            infoBean.setUtmCampaign(campaignId);
            infoBean.setUtmMedium(install_click_id);
            infoBean.setUtmContent(server_click_id);
            infoBean.setInfoSource("adjust");
            infoBean.setReferrerUrl(referrerUrl);
            infoBean.setUtmCreativeId(server_click_id);
            return infoBean;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return new InstallInfoBean();
    }
}
