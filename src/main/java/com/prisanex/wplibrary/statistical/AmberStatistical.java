/*
 * Logs each analytics event at error level, then hands the action name and parameter map to the
 * shared StatisticalManager with the context given at construction.
 */
package com.prisanex.wplibrary.statistical;

import android.content.Context;
import android.util.Log;

import com.amber.lib.statistical.StatisticalManager;

import java.util.Map;

public class AmberStatistical {

    private String TAG = getClass().getSimpleName();

    Context mContext;

    public AmberStatistical(Context context) {
        this.mContext = context;
    }

    public void onSendAllEvent(String action, Map<String, String> params)
    {
        Log.e(TAG, "Action : " + action + ", Params : " + params);
        StatisticalManager.getInstance().sendAllEvent(mContext, action, params);
    }
}
