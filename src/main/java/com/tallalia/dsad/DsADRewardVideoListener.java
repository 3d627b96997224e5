package com.tallalia.dsad;

/**
 * Rewarded video callbacks handed to DsAd.openVideo.
 */
public interface DsADRewardVideoListener {
    void onStart();

    void onClose();

    void onReward();

    void onError(String code, String msg);
}
