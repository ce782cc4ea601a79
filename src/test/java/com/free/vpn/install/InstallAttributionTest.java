/*
 * Tests turning install attribution data into an InstallInfoBean, the one-time report of a saved
 * install, and the launch and upgrade bookkeeping. The JSON-based parsers take a referrer text and
 * a JSONObject, while the Adjust parsers take an AdjustAttribution. Each fills utm fields and a
 * referrer_url, and a bad input yields a bean with only is_first_install false. Every test starts
 * from ServerTestSupport.freshInstall, and the report test waits for sign-in through the shared
 * ApiServer before counting logs.
 */
package com.free.vpn.install;

import static com.free.vpn.common.auth.ServerTestSupport.await;
import static com.free.vpn.common.auth.ServerTestSupport.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.adjust.sdk.AdjustAttribution;
import com.free.vpn.common.auth.AuthManager;
import com.free.vpn.common.auth.ServerTestSupport;
import com.free.vpn.common.install.bean.InstallInfoBean;
import com.free.vpn.config.HomePrefKeys;
import com.free.vpn.core.storage.SettingsStore;
import com.free.vpn.init.Constants;
import com.free.vpn.install.referrer.AdwordsInstallParser;
import com.free.vpn.install.referrer.FacebookInstallParser;
import com.free.vpn.install.referrer.KochavaCostInstallParser;
import com.free.vpn.install.referrer.adjust.AdjustFacebookInstallParser;
import com.free.vpn.install.referrer.adjust.AdjustGoogleInstallParser;
import com.free.vpn.install.referrer.adjust.AdjustInstallParser;
import com.free.vpn.stub.server.ApiServer;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class InstallAttributionTest {
    /**
     * Written with single quotes; json turns them into double quotes before parsing.
     */
    private static final String FACEBOOK = "{'cnl':'fb','network':'Facebook Ads','campaign_group_id':'g7',"
            + "'campaign_group_name':'GN','campaign_id':'c3','campaign_name':'CN','is_first_install':true,"
            + "'adgroup_id':'a5','country':'DE','publisher_platform':'instagram'}";
    /**
     * The bean a parser returns for bad input: Gson leaves out null fields, so only
     * is_first_install, false, shows.
     */
    private static final String EMPTY = "{'is_first_install':false}";
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServer.shared();
    }

    @Before
    public void setUp() throws Exception {
        ServerTestSupport.freshInstall();
    }

    private static JSONObject json(String text) throws Exception {
        // Replaces every single quote, so test text cannot contain a literal one.
        return new JSONObject(text.replace('\'', '"'));
    }

    private static void assertBean(String expected, InstallInfoBean bean) {
        // Comparing JSON trees makes field order irrelevant, while a missing or extra field still
        // fails.
        assertEquals(JsonParser.parseString(expected.replace('\'', '"')), new Gson().toJsonTree(bean));
    }

    /**
     * Only network, campaign, adgroup and creative vary; the fixed adid, tracker and click label
     * show up in the Adjust referrer_url.
     */
    private static AdjustAttribution adjust(String network, String campaign, String adgroup, String creative) {
        AdjustAttribution a = new AdjustAttribution();
        a.network = network;
        a.campaign = campaign;
        a.adgroup = adgroup;
        a.creative = creative;
        a.adid = "ad1";
        a.trackerName = "TN";
        a.trackerToken = "tt";
        a.clickLabel = "cl";
        return a;
    }

    @Test
    public void eachParserMapsItsInputAndABadInputGivesAnEmptyBean() throws Exception {
        // site and creative hold JSON text inside the JSON, escaped twice: once for Java and once
        // for the outer JSON.
        JSONObject adwords = json("{'cnl':'Adwords x','network':'Google Ads UAC','adgroup_id':'12','adgroup_name':'Brand',"
                + "'is_first_install':true,'site':'{\\'campaign_name\\':\\'Spring\\',\\'campaignid\\':\\'77\\'}',"
                + "'creative':'{\\'creative_id\\':\\'c9\\'}','country':'US','click_id':'k1'}");
        assertTrue(AdwordsInstallParser.isAdwords(adwords));
        assertFalse(FacebookInstallParser.isFacebook(adwords));
        // Campaign name and id come from the nested site JSON. utm_medium joins adgroup id and
        // name with an underscore, and utm_content is the click id. The referrer "a=b&c" is
        // URL-encoded into attribution as a%3Db%26c.
        assertBean("{'cnl':'Adwords x','utm_source':'Google Ads UAC','utm_campaign':'Spring','utm_medium':'12_Brand',"
                + "'utm_content':'k1','utm_country':'US','utm_creative_id':'c9','info_source':'kochava','is_first_install':true,"
                + "'referrer_url':'cnl=Adwords x&utm_source=Google Ads UAC&utm_campaign=Spring&utm_campaignId=77"
                + "&utm_medium=12_Brand&utm_content=k1&info_source=kochava&is_first_install=true&utm_creative_id=c9"
                + "&utm_country=US&attribution=a%3Db%26c'}", AdwordsInstallParser.parseInstallInfo("a=b&c", adwords));
        adwords.put("site", "not json");
        // An unparseable site turns the whole result into the empty bean, not a partly filled one.
        assertBean(EMPTY, AdwordsInstallParser.parseInstallInfo("r", adwords));
        // Plain site and creative ids: the creative id is kept, the site id is not read.
        assertEquals("c9", AdwordsInstallParser.parseInstallInfo("r", json("{'site_id':'s1','creative_id':'c9'}")).getUtmCreativeId());

        JSONObject facebook = json(FACEBOOK);
        assertTrue(FacebookInstallParser.isFacebook(facebook));
        // utm_campaign is the campaign group id, utm_medium the campaign id, utm_content the
        // publisher platform and utm_creative_id the adgroup id. The two names appear only in
        // referrer_url, and the space in "x y" is encoded as a plus.
        assertBean("{'cnl':'fb','utm_source':'Facebook Ads','utm_campaign':'g7','utm_medium':'c3','utm_content':'instagram',"
                + "'utm_country':'DE','utm_creative_id':'a5','info_source':'kochava','is_first_install':true,"
                + "'referrer_url':'cnl=fb&utm_source=Facebook Ads&utm_campaign=g7&utm_campaignName=GN&utm_medium=c3"
                + "&utm_mediumName=CN&utm_content=instagram&info_source=kochava&is_first_install=true"
                + "&utm_creative_id=a5&utm_country=DE&attribution=x+y'}", FacebookInstallParser.parseInstallInfo("x y", facebook));
        // A null referrer text gives the empty bean even for valid Facebook data.
        assertBean(EMPTY, FacebookInstallParser.parseInstallInfo(null, facebook));

        JSONObject kochava = json("{'cnl':'k','install_network':'Kochava Net','install_site':'s1',"
                + "'install_campaign':'camp','creative_id':'cr','bid_won':'0.5','click_id':'ck'}");
        // Source, medium, campaign and content come from install_network, install_site,
        // install_campaign and click_id. bid_won becomes cpi_cost in the bean and cost in
        // referrer_url. With no is_first_install field the flag is false.
        assertBean("{'cnl':'k','utm_source':'Kochava Net','utm_campaign':'camp','utm_medium':'s1','utm_content':'ck',"
                + "'cpi_cost':'0.5','info_source':'kochava','is_first_install':false,'referrer_url':'cnl=k"
                + "&utm_source=Kochava Net&utm_campaign=camp&utm_medium=s1&utm_content=ck&cost=0.5&info_source=kochava"
                + "&is_first_install=false&utm_creative_id=cr&attribution=r'}", KochavaCostInstallParser.parseInstallInfo("r", kochava));
        // Missing fields read as empty text.
        assertEquals("", KochavaCostInstallParser.parseInstallInfo("r", new JSONObject()).getUtmSource());

        // The generic Adjust parser keeps the campaign text; the Google one takes the id in brackets.
        AdjustAttribution google = adjust("Google Ads UAC", "Spring (123)", "AG", "CR");
        InstallInfoBean plain = AdjustInstallParser.parseInstallInfo(google);
        // utm_content is the tracker name, and the creative is used as given.
        assertEquals("Spring (123)|TN|CR", plain.getUtmCampaign() + "|" + plain.getUtmContent() + "|" + plain.getUtmCreativeId());
        assertBean(EMPTY, AdjustInstallParser.parseInstallInfo(null));
        assertTrue(AdjustGoogleInstallParser.isGoogle(google));
        assertFalse(AdjustGoogleInstallParser.isGoogle(null));
        InstallInfoBean byId = AdjustGoogleInstallParser.parseInstallInfo(google);
        // "Spring (123)" gives 123, the text inside the brackets.
        assertEquals("123", byId.getUtmCampaign());
        assertTrue(byId.getReferrerUrl().startsWith("cnl=Google Ads UAC&utm_source=Google Ads UAC&utm_campaign=123&"));
        google.campaign = "Spring";
        assertBean(EMPTY, AdjustGoogleInstallParser.parseInstallInfo(google));

        AdjustAttribution fb = adjust("Facebook Installs", "Promo (987)", "Set (55)", "Ad (66)");
        assertTrue(AdjustFacebookInstallParser.isFacebook(fb));
        // Campaign, medium and content come from the bracketed ids in campaign, adgroup and
        // creative. The creative id also comes from creative, and gaid comes from adid.
        // attribution lists network first, then the other fields by name, as key=value pairs
        // joined by ";;".
        assertBean("{'cnl':'Facebook Installs','utm_source':'Facebook Installs','utm_campaign':'987','utm_medium':'55',"
                + "'utm_content':'66','utm_creative_id':'66','info_source':'adjust','is_first_install':false,"
                + "'referrer_url':'cnl=Facebook Installs&utm_source=Facebook Installs&utm_campaign=987&utm_medium=55"
                + "&utm_creative_id=66&gaid=ad1&info_source=adjust&utm_content=66&attribution=network=Facebook Installs"
                + ";;adgroup=Set (55);;adid=ad1;;campaign=Promo (987);;clickLabel=cl;;creative=Ad (66);;trackerName=TN"
                + ";;trackerToken=tt'}",
                AdjustFacebookInstallParser.parseInstallInfo(fb));
        fb.adgroup = "Set";
        // A single field without a bracketed id is enough to give the empty bean.
        assertBean(EMPTY, AdjustFacebookInstallParser.parseInstallInfo(fb));
    }

    @Test
    public void initReportsTheSavedInstallOnceAndSuccessStartsSignIn() throws Exception {
        // The saved bean is what init reports.
        AttributionManager.saveInstallInfo(FacebookInstallParser.parseInstallInfo("x", json(FACEBOOK)));
        InstallManager.init(context);
        // Sign-in follows a successful report, so waiting for a user waits for the report to
        // finish.
        await(() -> AuthManager.getInstance().getUser() != null);
        assertTrue(SettingsStore.getBoolean(HomePrefKeys.reportInstallInfoSuccessfulKey, false));
        // The server's channel replaces the parser's.
        assertEquals("facebook ads", AttributionManager.loadInstallInfo().getCnl());
        // Each log line appears exactly once, so the install was reported a single time.
        assertEquals(1, logs("FirebaseAnalytics", "property utm_country=DE").size());
        assertEquals(1, logs("FirebaseAnalytics", "event ud_app_play_store_install").size());
        assertEquals(1, logs("FirebaseAnalytics", "ud_utm_source=Facebook Ads").size());

        InstallManager.init(context);
        // Idling lets any posted work run before the logs are counted; both counts staying at one
        // shows a second init does not report again.
        ShadowLooper.idleMainLooper();
        assertEquals(1, logs("Kochava", "name=report_server action=request").size());
        assertEquals(1, logs("FirebaseAnalytics", "event ud_app_play_store_install").size());
    }

    @Test
    public void launchesAreCountedAndAHigherVersionCodeIsAnUpgrade() {
        // Clearing the app_settings preferences resets the stored counter and version, so the
        // first pass is a first launch.
        context.getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit().clear().commit();
        int[] codes = {Constants.VERSION_CODE, Constants.VERSION_CODE, Constants.VERSION_CODE + 1, Constants.VERSION_CODE + 1};
        // The same code is no upgrade. The first higher code is an upgrade, and repeating it is
        // not, since the higher code has been stored by then.
        boolean[] upgraded = {false, false, true, false};
        for (int i = 0; i < codes.length; i++) {
            InstallManager.incrementLaunchCount();
            InstallManager.checkVersionUpgrade(codes[i]);
            assertEquals(i == 0, InstallManager.isFirstLaunch());
            assertEquals(upgraded[i], InstallManager.isUpgraded());
        }
    }
}
