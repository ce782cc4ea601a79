package com.telsavio.telsavio.ad.platform.telsavio.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The house ads one platform id may show, with their limits.
 */
public class TelsavioSenseConfigBean {

    @SerializedName("platformId")
    private int platformId;
    /**
     * The JSON key is "sceneConfigs", but the getter is getPlatformConfigs. Gson leaves the list
     * null when the key is absent.
     */
    @SerializedName("sceneConfigs")
    private List<TelsaVioPlatformConfig> sceneConfigs;

    public int getPlatformId() {
        return platformId;
    }

    public List<TelsaVioPlatformConfig> getPlatformConfigs() {
        return sceneConfigs;
    }
}
