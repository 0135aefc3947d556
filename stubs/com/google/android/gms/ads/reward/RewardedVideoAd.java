package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

/**
 * Plain stand-in for the Google Mobile Ads SDK (not served). There is no ad network: every load
 * fails with ERROR_CODE_NO_FILL and no ad is ever shown or rewarded by itself. Only a test can
 * make the ad load (testLoadAd) and finish a shown ad with or without a reward (testCloseShownAd).
 */
public class RewardedVideoAd {
    private static final String TAG = "RewardedVideoAd";
    private static final int ERROR_CODE_NO_FILL = 3;
    private static RewardedVideoAd sCurrent;

    private RewardedVideoAdListener mListener;
    private boolean mLoaded;
    private boolean mShowing;

    /**
     * Each call makes a new ad, which becomes the one the test methods act on.
     */
    public static RewardedVideoAd newInstance() {
        sCurrent = new RewardedVideoAd();
        return sCurrent;
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        mListener = listener;
    }

    /**
     * Always fails with no fill; the SDK requests a real ad.
     */
    public void loadAd(String adUnitId, AdRequest request) {
        Log.d(TAG, "loadAd " + adUnitId + ": no ad network, no fill");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onRewardedVideoAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    /**
     * Drops the ad and its listener, as the SDK does when the screen that made it is destroyed.
     */
    public void destroy(Context context) {
        mListener = null;
        mLoaded = false;
        mShowing = false;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    /**
     * Shows a loaded ad; it stays on screen until testCloseShownAd closes it.
     */
    public void show() {
        // Nothing is displayed; only the flags change.
        if (!mLoaded) {
            return;
        }
        mLoaded = false;
        mShowing = true;
    }

    /**
     * For tests only: the current ad becomes loaded and its listener is told so.
     */
    public static void testLoadAd() {
        sCurrent.mLoaded = true;
        if (sCurrent.mListener != null) {
            sCurrent.mListener.onRewardedVideoAdLoaded();
        }
    }

    /**
     * For tests only: closes the current ad if it is showing, first rewarding the user if rewarded is true. Does
     * nothing when no ad is showing.
     */
    public static void testCloseShownAd(boolean rewarded) {
        if (sCurrent == null || !sCurrent.mShowing) {
            return;
        }
        sCurrent.mShowing = false;
        if (sCurrent.mListener != null) {
            if (rewarded) {
                sCurrent.mListener.onRewarded(new RewardItem() {
                });
            }
            sCurrent.mListener.onRewardedVideoAdClosed();
        }
    }
}
