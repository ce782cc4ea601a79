package com.telsavio.telsavio.listener;

/**
 * Events of a full-screen or rewarded ad, on top of the plain show events.
 */
public interface RewardAdListener extends AdEventListener {

    /**
     * These defaults do nothing, like those of AdEventListener. An implementer gets them alongside
     * the plain show events.
     */
    default void onAdOpened(String requestId, String scene, String placement) {
    }

    default void onRewardEarned(String requestId, String scene, String placement) {
    }
}
