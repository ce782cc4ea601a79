// Stand-in for the Google Mobile Ads SDK class AdRequest (not served by Maven Central): a request
// with no targeting, built by AdRequest.Builder.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
