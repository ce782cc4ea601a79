// Stand-in for the Facebook Audience Network type Ad (com.facebook.ads, not served by Maven
// Central): what the ad callbacks hand back.
package com.facebook.ads;

public interface Ad {
}
