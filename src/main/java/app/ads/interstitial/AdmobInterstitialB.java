/*
 * Another interstitial source that returns its configured placement and ad unit unchanged.
 */
package app.ads.interstitial;

public class AdmobInterstitialB extends AdmobInterstitialBase {

    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }
}
