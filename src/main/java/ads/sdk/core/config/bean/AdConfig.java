/*
 * Describes one ad unit of a pool as read from JSON by Gson: the placement, the code of the
 * platform that loads it, its weight, unit id, delay, eCPM and retry count.
 */
package ads.sdk.core.config.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One ad unit of a pool: which platform loads it, under which placement, and how.
 */
public class AdConfig {

    /**
     * The keys are the JSON names, so renaming a Java field here leaves the JSON format unchanged.
     */
    @SerializedName(value = "placement_id")
    private String placementId;
    @SerializedName(value = "platform_code")
    private int platformCode;
    @SerializedName(value = "weight")
    private int weight;
    @SerializedName(value = "ad_unit_id")
    private String adUnitId;
    /**
     * The constructor does not set these three fields; they stay 0 unless the JSON supplies them.
     */
    @SerializedName(value = "delay_seconds")
    private int delaySeconds;
    @SerializedName(value = "ecpm")
    private double ecpm;
    @SerializedName(value = "retry_count")
    private int retryCount;

    public AdConfig(String placementId, int platformCode, int weight, String adUnitId) {
        this.placementId = placementId;
        this.platformCode = platformCode;
        this.weight = weight;
        this.adUnitId = adUnitId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public int getPlatformCode() {
        return platformCode;
    }

    public int getWeight() {
        return weight;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public int getDelaySeconds() {
        return delaySeconds;
    }

    public double getEcpm() {
        return ecpm;
    }

    public int getRetryCount() {
        return retryCount;
    }
}
