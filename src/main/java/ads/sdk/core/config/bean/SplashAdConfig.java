/*
 * Adds a second unit id and placement id to an ad unit; both are filled only from JSON.
 */
package ads.sdk.core.config.bean;

import com.google.gson.annotations.SerializedName;

/**
 * An ad unit that carries a second unit and placement id.
 */
public class SplashAdConfig extends AdConfig {

    /**
     * The constructor leaves both extra fields null, so only Gson sets them.
     */
    @SerializedName(value = "extra_ad_unit_id")
    private String extraAdUnitId;
    @SerializedName(value = "extra_placement_id")
    private String extraPlacementId;

    public SplashAdConfig(String placementId, int platformCode, int weight, String adUnitId) {
        super(placementId, platformCode, weight, adUnitId);
    }

    public String getExtraAdUnitId() {
        return extraAdUnitId;
    }

    public String getExtraPlacementId() {
        return extraPlacementId;
    }
}
