/*
 * Builds the ad configuration and starts the ad SDKs. initAds fills an AdCloudConfig with the
 * per-format lists from AdConfigProvider, sends the house-ad push beans and slot configs to the
 * AdConfigManager singleton, adds fixed cache, delay and click limits, and passes the whole object
 * to AdConstants.applySettings. initSdk needs a non-null Context: it starts the main ad SDK,
 * applies native styling and a custom native layout, and then starts the Facebook SDK. The class
 * holds no state, so the order of the two calls is left to the caller.
 */
package com.free.vpn.ad.show;

import android.content.Context;

import com.free.vpn.app.R;
import com.free.vpn.common.cloud.TelsavioConfigResponse;
import com.free.vpn.init.ads.AdConfigProvider;
import com.free.vpn.init.ads.facebook.FbAdsInitializer;
import com.free.vpn.common.bean.AdCloudConfig;
import ad.cache.pool.AdConfigManager;
import app.ads.init.AdsInitializer;
import ads.sdk.core.config.AdConstants;
import ads.sdk.core.config.AdLayoutConfig;

/**
 * 广告初始化类：配置广告参数及布局，并初始化广告 SDK。
 */
public class AdInitializer {

    /**
     * 90 minutes in milliseconds: 90 * 60 * 1000 = 5,400,000. The product is computed in int and
     * then widened, and it fits comfortably in int. This class does not read it.
     */
    public static final long AD_REFRESH_INTERVAL = 90 * 60 * 1000;

    /**
     * 初始化广告配置。
     */
    public static void initAds() {
        // 加载广告配置
        AdCloudConfig adSettings = new AdCloudConfig();
        // Each provider getter supplies one format: native to native, reward to video, connect
        // interstitial to connect, and special interstitial to special.
        AdConfigProvider adConfig = new AdConfigProvider();
        adSettings.setNativeAdCloud(adConfig.getNativeAds());
        adSettings.setVideoAdCloud(adConfig.getRewardAds());
        adSettings.setConnectAdCloud(adConfig.getCotInterstitialAds());
        adSettings.setSpecialAdCloud(adConfig.getSpecInterstitialAds());
        // The app's own house-ad defaults (push beans and the slots that show them)
        TelsavioConfigResponse houseAds = new TelsavioConfigResponse();
        houseAds.setTelsavioPushBeans(adConfig.loadPushBeans());
        houseAds.setTelsavioSenseConfigBeans(adConfig.loadSenseConfigs());
        // House ads go to their own singleton store rather than into adSettings, so applySettings
        // below does not carry them.
        AdConfigManager.getInstance().updateConfig(houseAds);

        // 设置默认参数
        adSettings.setAdMaxCacheCount(10);
        adSettings.setAdShowMinDelayTime(1500);
        adSettings.setBannerClickLimit(2);
        adSettings.setRewardClickLimit(2);
        adSettings.setRegionClickLimit(1);

        // 加载到广告常量
        AdConstants.applySettings(adSettings);
    }

    /**
     * 初始化广告 SDK。
     */
    public static void initSdk(Context context) {
        // A null context returns before anything starts, and that includes the Facebook start at
        // the end.
        if (context == null) {
            return;
        }

        // 初始化广告 SDK
        AdsInitializer.initializeAds(context);
        AdConstants.setDebugMode(true);

        // 设置原生广告样式，-1 表示不设置
        AdLayoutConfig.setNativeStyle(-1, R.drawable.ad_native_btn_bg, -1, -1, -1, -1, -1, -1);
        // 设置原生广告自定义布局
        AdLayoutConfig.setNativeLayout(R.layout.custom_admob_native_unified);

        // Passes the application context rather than the context given, so an Activity passed in
        // is never handed to this SDK.
        FbAdsInitializer.initialize(context.getApplicationContext());
    }

}
