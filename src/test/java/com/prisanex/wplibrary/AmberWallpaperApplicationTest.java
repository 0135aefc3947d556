/*
 * Checks what AmberWallpaperApplication does when it starts. The first start under Robolectric
 * stores a first-open time and sends network and then open_app to each of three event targets. A
 * second onCreate keeps that time and sends no second network event. A stored refusal of data
 * collection keeps crash reporting from starting.
 */
package com.prisanex.wplibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.amber.lib.statistical.EventAble;
import com.amber.lib.statistical.facebook.FacebookEvent;
import com.amber.lib.statistical.firebase.FirebaseEvent;
import com.amber.lib.statistical.umeng.UmengEvent;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AmberWallpaperApplicationTest {

    private AmberWallpaperApplication mApp = (AmberWallpaperApplication) RuntimeEnvironment.getApplication();

    private EventAble[] targets() {
        return new EventAble[]{UmengEvent.getInstance(), FacebookEvent.getInstance(), FirebaseEvent.getInstance(mApp)};
    }

    /**
     * Returns the event sent back places before the last one, where 0 gives the newest. The target
     * must have sent at least back + 1 events.
     */
    private static EventAble.SentEvent fromEnd(EventAble target, int back) {
        List<EventAble.SentEvent> events = target.getSentEvents();
        return events.get(events.size() - 1 - back);
    }

    @Test
    public void firstStartStoresFirstOpenAndSendsNetworkOnce() {
        // The manifest's application has just made its first start on fresh data.
        long firstOpen = mApp.getAppComponent().provideSharePreference().getFirstOpenAppTime();
        assertTrue(firstOpen > 0 && firstOpen <= System.currentTimeMillis());
        for (EventAble target : targets()) {
            assertEquals("network", fromEnd(target, 1).name);
            assertEquals("open_app", fromEnd(target, 0).name);
            assertEquals("icon", fromEnd(target, 0).params.get("way"));
            // On the first start the day count since first open is 0.
            assertEquals("0", fromEnd(target, 0).params.get("day_to_firstopen"));
        }

        mApp.onCreate();

        // The first-open time is written only once, so a second start must not overwrite it.
        assertEquals(firstOpen, mApp.getAppComponent().provideSharePreference().getFirstOpenAppTime());
        for (EventAble target : targets()) {
            // After the second onCreate, the event before open_app is no longer network, so
            // network is sent only on the first start.
            assertNotEquals("network", fromEnd(target, 1).name);
            assertEquals("open_app", fromEnd(target, 0).name);
        }
    }

    @Test
    public void refusedConsentLeavesCrashReportingOff() {
        mApp.getSharedPreferences("amber_privacy", Context.MODE_PRIVATE).edit()
                .putBoolean("gdpr_answered", true).putBoolean("user_refused_data_collection", true).commit();
        // Clearing the static init flag undoes the start made by the first onCreate, so the
        // assertion below sees only what this onCreate does.
        ReflectionHelpers.setStaticField(CrashReport.class, "sInited", false);

        mApp.onCreate();

        assertFalse(CrashReport.isCrashReportInited());
    }
}
