// Stand-in for the Google Mobile Ads SDK class LoadAdError (not served by Maven Central): the code
// and message of a failed load.
package com.google.android.gms.ads;

public class LoadAdError {
    private final int code;
    /**
     * No getter here, unlike the SDK's getMessage().
     */
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }
}
