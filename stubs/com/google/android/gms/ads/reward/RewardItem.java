package com.google.android.gms.ads.reward;

/**
 * Plain stand-in for the Google Mobile Ads SDK (not served): the reward handed to
 * RewardedVideoAdListener.onRewarded.
 */
public interface RewardItem {
}
