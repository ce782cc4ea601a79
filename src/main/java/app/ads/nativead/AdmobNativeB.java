/*
 * Another native source that returns its configured placement and ad unit unchanged.
 */
package app.ads.nativead;

public class AdmobNativeB extends NativeAdBase {

    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }
}
