package com.prisanex.wplibrary.utils.netspeed;

import android.content.Context;
import android.net.TrafficStats;
import android.util.Log;

/**
 * Lazily built singleton that reports receive speed since the previous call.
 */
public class NetSpeed {
    private static final String TAG = "NetSpeed";


    private static final class Holder {
        private static final NetSpeed INSTANCE = new NetSpeed();
    }

    /**
     * 获取单例对象
     *
     * @return 单例对象
     */
    public static NetSpeed get() {
        return Holder.INSTANCE;
    }

    private long lastTotalRxBytes = 0;
    private long lastTimeStamp = 0;

    public String getNetSpeed(Context context) {
        long nowTotalRxBytes = getTotalRxBytes(context.getApplicationInfo().uid);
        long nowTimeStamp = System.currentTimeMillis();
        Log.e("", "");
        // The first call measures from timestamp 0, so its value is meaningless. Two calls in the
        // same millisecond count as one millisecond apart. With KB counts, 500 KB over 2000 ms
        // gives 250 (KB per second).
        float speed = (nowTotalRxBytes - lastTotalRxBytes) * 1000 / Math.max(nowTimeStamp - lastTimeStamp, 1);
        lastTimeStamp = nowTimeStamp;
        lastTotalRxBytes = nowTotalRxBytes;
        return String.valueOf(speed);
    }

    /**
     * Total received bytes of the device in KB, or 0 when per-uid stats are unsupported.
     */
    private long getTotalRxBytes(int uid) {
        // The uid only gates support; the value returned is the whole device's receive total, not
        // this app's.
        return TrafficStats.getUidRxBytes(uid) == TrafficStats.UNSUPPORTED ? 0 :
                (TrafficStats.getTotalRxBytes() / 1024);//转为KB

    }
}
