package com.google.android.gms.ads.reward;

/**
 * Plain stand-in for the Google Mobile Ads SDK (not served): the rewarded video ad's callbacks.
 */
public interface RewardedVideoAdListener {
    /**
     * The SDK's listener declares more callbacks than these.
     */
    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewarded(RewardItem rewardItem);

    void onRewardedVideoAdClosed();
}
