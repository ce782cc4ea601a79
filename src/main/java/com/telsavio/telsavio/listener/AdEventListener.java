/*
 * Lifecycle callbacks of one ad with empty default bodies, so an implementer overrides only what
 * it needs; callers fill the three string slots with their own ids, as TelsaVioAdActivity does
 * with cache id, platform type and ad id.
 */
package com.telsavio.telsavio.listener;

/**
 * Show-time events of one ad. Every method is optional.
 */
public interface AdEventListener {

    default void onAdLoaded(String requestId, String scene, String placement) {
    }

    default void onAdFailed(String requestId, String scene, String placement, int errorCode) {
    }

    default void onAdShown(String requestId, String scene, String placement) {
    }

    default void onAdClicked(String requestId, String scene, String placement, int value) {
    }

    default void onAdClosed(String requestId, String scene, String placement) {
    }
}
