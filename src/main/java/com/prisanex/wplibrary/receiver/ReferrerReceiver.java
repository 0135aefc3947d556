/*
 * Receives a referrer broadcast and, only while the stored open count is exactly 1, saves the
 * non-empty referrer string and reports a firstopen event carrying it.
 */
package com.prisanex.wplibrary.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.amber.lib.statistical.StatisticalManager;
import com.prisanex.wplibrary.datastore.sharepreference.WallPaperSharePreference;

import java.util.HashMap;

public class ReferrerReceiver extends BroadcastReceiver {
    WallPaperSharePreference mPreference;
    @Override
    public void onReceive(Context context, Intent intent) {
        // A new preference wrapper is built on every broadcast from the given context.
        mPreference=new WallPaperSharePreference(context);
        if (intent != null) {
            String referrer = intent.getStringExtra("referrer");
            // Any other open count, or a missing or empty extra, records and sends nothing.
            if (mPreference.getOpenAppCount() == 1 && !TextUtils.isEmpty(referrer)) {
                mPreference.setReferrer(referrer);
                HashMap<String, String> param = new HashMap<>();
                param.put("referrer", referrer.isEmpty() ? "organic" : referrer);
                StatisticalManager.getInstance().sendAllEvent(context, "firstopen", param);
            }
        }

    }
}
