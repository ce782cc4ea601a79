/*
 * Builds an InstallInfoBean tagged "adjust" from any Adjust attribution, with no network check.
 * The campaign, ad group and creative strings are used whole, with no id extraction. Null text
 * fields become empty strings, except the tracker name.
 */
package com.free.vpn.install.referrer.adjust;

import com.adjust.sdk.AdjustAttribution;
import com.free.vpn.common.install.bean.InstallInfoBean;

public class AdjustInstallParser {

    public static InstallInfoBean parseInstallInfo(AdjustAttribution attribution){

        try {
            //来源
            String installSource = attribution.network != null ? attribution.network : "";
            //广告系列
            String campaignId = attribution.campaign != null ? attribution.campaign : "";
            //广告组名称
            String adgroup = attribution.adgroup != null ? attribution.adgroup : "";

            String creative = attribution.creative != null ? attribution.creative : "";

            String adid = attribution.adid != null ? attribution.adid : "";

            // Left as possibly null and set on the bean as utm content, while the referrer string
            // uses the creative for utm_content.
            String trackerName = attribution.trackerName;
            String referrer = "network=" + attribution.network + ";;adgroup=" + attribution.adgroup + ";;adid=" + attribution.adid +
                    ";;campaign=" + attribution.campaign + ";;clickLabel=" + attribution.clickLabel + ";;creative=" + attribution.creative +
                    ";;trackerName=" + attribution.trackerName + ";;trackerToken=" + attribution.trackerToken;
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
