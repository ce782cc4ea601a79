/*
 * Carries an interstitial moved out of normal caching by AdResult.destroy: it keeps the request
 * id, placement, ad and timing, and marks its scene as expired. It stays available for up to a day
 * after loading, instead of the shorter cache expiry, and sorts by age.
 */
package app.ad.cache.item;

import android.content.Context;
import android.text.TextUtils;

public class ExpiredInterstitialAd extends AdResult {
  /**
   * The last setType call, with the source's type, decides the final value. The scene is rewritten
   * with replace, for example "adb_i_home" becomes "adb_i_expired_home", and an empty or null
   * scene becomes "expired".
   */
  public void copyFrom(AdResult src) {
    setType(getType());
    setRequestId(src.getRequestId());
    setPlacement(src.getPlacement());

    String scene = src.getScene();
    setScene(!TextUtils.isEmpty(scene) ? scene.replace("adb_i", "adb_i_expired") : "expired");

    setPriority(src.priority);
    setLoadTime(src.loadTime);
    setAd(src.ad);
    setIntervalMinutes(src.getIntervalMinutes());
    setWeight(src.getWeight());
    setType(src.getType());
  }

  /**
   * Equals getAge() minus the other item's age, so younger items sort first.
   */
  @Override
  public int compareTo(AdItem ad) {
    return (ad.getAge() - getAge()) * -1;
  }

  /**
   * Skips the parent checks and the normal expiry, and accepts any loaded ad no older than
   * ONE_DAY_MILLIS.
   */
  @Override
  public boolean isAvailable(Context context) {
    if (ad == null) {
      return false;
    }

    if (!ad.isLoaded()) {
      return false;
    }

    if (getAge() > ONE_DAY_MILLIS) {
      return false;
    }

    return true;
  }
}
