/*
 * Checks that two NetSpeed readings taken back to back on the same singleton give the formatted
 * speed "0.0".
 */
package com.prisanex.wplibrary.utils.netspeed;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetSpeedTest {

    @Test
    public void twoReadingsInTheSameMillisecondGiveASpeed() {
        Context context = RuntimeEnvironment.getApplication();
        // The first reading only primes the singleton with a previous sample; its result is
        // discarded.
        NetSpeed.get().getNetSpeed(context);
        // the device clock stands still between the two readings
        assertEquals("0.0", NetSpeed.get().getNetSpeed(context));
    }
}
