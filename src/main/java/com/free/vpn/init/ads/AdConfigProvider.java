/*
 * Supplies fixed ad configuration built from in-code data. Six getters each add hard-coded
 * AdConfig entries (a name, a code, a rank and a unit id) to a list field and return that field.
 * loadSenseConfigs and loadPushBeans parse embedded JSON with Gson into scene-config and push
 * beans. One instance holds every list, so callers receive the provider's own list objects, not
 * copies.
 */
package com.free.vpn.init.ads;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioPushBean;
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsavioSenseConfigBean;

import ads.sdk.core.config.bean.AdConfig;
import app.ad.code.AdCodes;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class AdConfigProvider {

    /**
     * 底栏广告位置id
     */
    public static final int BOTTOM_PLATFORM_ID = 900005;

    private ArrayList<AdConfig> cotInterstitialAds = new ArrayList<>();
    private ArrayList<AdConfig> specInterstitialAds = new ArrayList<>();
    private ArrayList<AdConfig> nativeAds = new ArrayList<>();
    private ArrayList<AdConfig> bottomAds = new ArrayList<>();
    private ArrayList<AdConfig> rewardAds = new ArrayList<>();
    private ArrayList<AdConfig> specialRewardAds = new ArrayList<>();
    private ArrayList<TelsaVioPushBean> pushBeans = new ArrayList<>();
    private ArrayList<TelsavioSenseConfigBean> senseConfigs = new ArrayList<>();

    public ArrayList<AdConfig> getCotInterstitialAds() {
        // The third argument runs 1, 2, 3 alongside the name suffixes _h, _m and _l. All three
        // entries share one code and one unit id and differ only in name and rank.
        cotInterstitialAds.add(new AdConfig("cot_adb_i_h", AdCodes.CODE_100001, 1, "ca-app-pub-0000000000000000/0000000001"));
        cotInterstitialAds.add(new AdConfig("cot_adb_i_m", AdCodes.CODE_100001, 2, "ca-app-pub-0000000000000000/0000000001"));
        cotInterstitialAds.add(new AdConfig("cot_adb_i_l", AdCodes.CODE_100001, 3, "ca-app-pub-0000000000000000/0000000001"));
        return cotInterstitialAds;
    }

    public ArrayList<AdConfig> getNativeAds() {
        nativeAds.add(new AdConfig("nat_ad_n_h", AdCodes.CODE_400002, 1, "ca-app-pub-0000000000000000/0000000002"));
        nativeAds.add(new AdConfig("nat_ad_n_m", AdCodes.CODE_400002, 2, "ca-app-pub-0000000000000000/0000000002"));
        return nativeAds;
    }

    public ArrayList<AdConfig> getSpecInterstitialAds() {
        specInterstitialAds.add(new AdConfig("spec_adb_i_h", AdCodes.CODE_200001, 1, "ca-app-pub-0000000000000000/0000000001"));
        specInterstitialAds.add(new AdConfig("spec_adb_i_m", AdCodes.CODE_200001, 2, "ca-app-pub-0000000000000000/0000000001"));
        specInterstitialAds.add(new AdConfig("spec_adb_i_l", AdCodes.CODE_200001, 3, "ca-app-pub-0000000000000000/0000000001"));
        return specInterstitialAds;
    }

    public ArrayList<AdConfig> getRewardAds() {
        rewardAds.add(new AdConfig("reward_adb_h", AdCodes.CODE_300001, 1, "ca-app-pub-0000000000000000/0000000003"));
        rewardAds.add(new AdConfig("reward_adb_m", AdCodes.CODE_300001, 2, "ca-app-pub-0000000000000000/0000000003"));
        return rewardAds;
    }

    public ArrayList<AdConfig> getBottomAds() {
        // This single entry is coded by BOTTOM_PLATFORM_ID rather than AdCodes, which links it to
        // the sense config whose platformId is 900005.
        bottomAds.add(new AdConfig("bottom_ydx_i", BOTTOM_PLATFORM_ID, 1, "1001"));
        return bottomAds;
    }

    public ArrayList<AdConfig> getSpecialRewardAds() {
        // Coded by AdPlacementIds.SPECIAL_REWARD_ID, that is 110000 + 1 = 110001. It shares its
        // unit id with the regular reward entries.
        specialRewardAds.add(new AdConfig("special_reward_adb_h", AdPlacementIds.SPECIAL_REWARD_ID, 1, "ca-app-pub-0000000000000000/0000000003"));
        specialRewardAds.add(new AdConfig("special_reward_adb_m", AdPlacementIds.SPECIAL_REWARD_ID, 2, "ca-app-pub-0000000000000000/0000000003"));
        return specialRewardAds;
    }

    /**
     * Parses two platform entries, platformId 900005 and 400001. Each lists five scene configs
     * with weights 1 to 5, per-ad caps of clickCountMax 3 and showCountMax 100, and a showDelayMin
     * value. The parsed list is assigned to the senseConfigs field on every call rather than
     * appended to it, so each call returns a new list.
     */
    public ArrayList<TelsavioSenseConfigBean> loadSenseConfigs() {
        Gson gson = new Gson();
        String json = "[{\"platformId\":900005,\"showType\":0,\"sceneConfigs\":[{\"adId\":\"xyz_20200415\",\"clickCountMax\":3,\"endDay\":\"2021-09-01\",\"showCountMax\":100,\"showDelayMin\":0.01,\"startDay\":\"2020-03-24\",\"weight\":1},{\"adId\":\"xyz_20200415_2\",\"clickCountMax\":3,\"endDay\":\"2020-06-01\",\"showCountMax\":100,\"showDelayMin\":720.0,\"startDay\":\"2021-03-24\",\"weight\":3},{\"adId\":\"surf_20200415_2\",\"clickCountMax\":3,\"endDay\":\"2021-06-01\",\"showCountMax\":100,\"showDelayMin\":720.0,\"startDay\":\"2020-03-24\",\"weight\":4},{\"adId\":\"melon_20200415\",\"clickCountMax\":3,\"endDay\":\"2020-06-01\",\"showCountMax\":100,\"showDelayMin\":0.0,\"startDay\":\"2020-03-24\",\"weight\":2},{\"adId\":\"wewalk_20200415\",\"clickCountMax\":3,\"endDay\":\"2020-06-01\",\"showCountMax\":100,\"showDelayMin\":720.0,\"startDay\":\"2020-03-24\",\"weight\":5}]},{\"platformId\":400001,\"showType\":0,\"sceneConfigs\":[{\"adId\":\"xyz_20200415\",\"clickCountMax\":3,\"endDay\":\"2020-06-01\",\"showCountMax\":100,\"showDelayMin\":720.0,\"startDay\":\"2020-03-24\",\"weight\":1},{\"adId\":\"melon_20200415\",\"clickCountMax\":3,\"endDay\":\"2020-06-01\",\"showCountMax\":100,\"showDelayMin\":0.0,\"startDay\":\"2020-03-24\",\"weight\":2},{\"adId\":\"xyz_20200415_2\",\"clickCountMax\":3,\"endDay\":\"2020-06-01\",\"showCountMax\":100,\"showDelayMin\":720.0,\"startDay\":\"2020-03-24\",\"weight\":3},{\"adId\":\"surf_20200415\",\"clickCountMax\":3,\"endDay\":\"2020-06-01\",\"showCountMax\":100,\"showDelayMin\":720.0,\"startDay\":\"2020-03-24\",\"weight\":4},{\"adId\":\"wewalk_20200415\",\"clickCountMax\":3,\"endDay\":\"2020-06-01\",\"showCountMax\":100,\"showDelayMin\":720.0,\"startDay\":\"2020-03-24\",\"weight\":5}]}]";
        // The TypeToken keeps the generic element type, so Gson builds TelsavioSenseConfigBean items
        // and not maps.
        Type type = new TypeToken<ArrayList<TelsavioSenseConfigBean>>() {
        }.getType();
        // Gson matches JSON keys to bean field names. A key with no matching field is skipped, and
        // a field whose key is missing keeps its default value.
        senseConfigs = gson.fromJson(json, type);
        return senseConfigs;
    }

    /**
     * Parses one JSON object, not an array, into a single push bean, adds it to pushBeans and
     * returns that list.
     */
    public ArrayList<TelsaVioPushBean> loadPushBeans() {
        Gson gson = new Gson();
        String json = "{\"btnDesc\":\"INSTALL\",\"landingUrl\":\"https://xyzpn&utm_source=3x&utm_medium=download\",\"adId\":\"xyz_20200415\",\"mClickCountMax\":9999,\"pushDesc\":\"Worldwide, Fast, Free\",\"pushId\":0,\"pushImageUrl\":\"https://cdn.example/ads/01/melon_img.jpg\",\"pushLogoUrl\":\"https://cdn.example/ads/01/melon_logo.png\",\"pushTitle\":\"Melon Pro VPN - Unlimited Ultra Fast Proxy\",\"pushSmallImageUrl\":\"https://cdn.example/ads/01/melon_img_s.jpg\",\"pushType\":4,\"mShowCountMax\":9999,\"mWeight\":0,\"pushPackageName\":\"com.free.unblock.messlon.vpn\",\"showDelayMinute\":0.0}";
        Type type = new TypeToken<TelsaVioPushBean>() {
        }.getType();
        TelsaVioPushBean pushBean = gson.fromJson(json, type);
        pushBeans.add(pushBean);
        return pushBeans;
    }


}
