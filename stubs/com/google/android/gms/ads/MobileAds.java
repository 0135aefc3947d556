package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.reward.RewardedVideoAd;

/**
 * Plain stand-in for the Google Mobile Ads SDK (not served): no ad network is reached. A
 * rewarded video ad never loads or rewards by itself (see RewardedVideoAd).
 */
public class MobileAds {
    private static final String TAG = "MobileAds";

    /**
     * Only logs; the SDK starts its ad network here.
     */
    public static void initialize(Context context, String applicationCode) {
        Log.d(TAG, "initialize " + applicationCode);
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return RewardedVideoAd.newInstance();
    }
}
