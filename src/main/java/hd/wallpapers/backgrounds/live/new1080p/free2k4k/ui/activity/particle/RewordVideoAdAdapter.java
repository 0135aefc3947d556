/*
 * Each callback shown has an empty body, so any event a subclass does not override is ignored; a
 * listener that only grants rewards can override onRewarded alone.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.particle;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * Empty RewardedVideoAdListener, so a user overrides only the callbacks it needs.
 */
public class RewordVideoAdAdapter implements RewardedVideoAdListener {
    @Override public void onRewardedVideoAdLoaded() {
    }

    @Override public void onRewardedVideoAdClosed() {
    }

    @Override public void onRewarded(RewardItem rewardItem) {
    }

    @Override public void onRewardedVideoAdFailedToLoad(int errorCode) {
    }
}
