/*
 * Checks what the app's broadcast receivers do when the Robolectric application receives
 * date-change, user-present, install-referrer and time-tick broadcasts. Each test sets up
 * preferences directly, sends a broadcast and drains the main looper. Where a receiver hands work
 * to the app thread pool, the test waits for that pool before it reads the sent-event log or the
 * preferences. Event counts are compared with a count taken just before broadcasting, because the
 * event log belongs to a singleton and may already hold events from startup.
 */
package com.prisanex.wplibrary.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import com.amber.lib.statistical.EventAble;
import com.amber.lib.statistical.umeng.UmengEvent;
import com.prisanex.wplibrary.AmberWallpaperApplication;
import com.prisanex.wplibrary.datastore.sharepreference.WallPaperSharePreference;
import com.prisanex.wplibrary.service.TickerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    /**
     * The running application and its preference store, both taken from the app component; the
     * tests write preferences here to put each receiver into the case under test.
     */
    private AmberWallpaperApplication mApp = (AmberWallpaperApplication) RuntimeEnvironment.getApplication();
    private WallPaperSharePreference mPreference = mApp.getAppComponent().provideSharePreference();

    /**
     * Counts the events with this name in the event singleton's sent list by scanning all of it,
     * so the result includes events from earlier tests and startup.
     */
    private static int count(String eventName) {
        int count = 0;
        for (EventAble.SentEvent event : UmengEvent.getInstance().getSentEvents()) {
            if (event.name.equals(eventName)) {
                count++;
            }
        }
        return count;
    }

    private void broadcast(String action, String referrer) {
        mApp.sendBroadcast(new Intent(action).putExtra("referrer", referrer));
        // Robolectric delivers broadcasts through the main looper, so the receivers have not run
        // until it is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns once the app pool (three threads) has run everything queued before: only then can
     * all three of its threads wait at the barrier together.
     */
    private void awaitThreadPool() throws Exception {
        // Four parties stand for the three pool tasks plus the test thread; the test's await
        // returns only when all three pool threads are blocked here, and none can block until it
        // has finished the work queued ahead of it. After 5 seconds the test thread's await throws
        // and fails the test, while the pool side swallows its exception.
        CyclicBarrier barrier = new CyclicBarrier(4);
        Runnable await = () -> {
            try {
                barrier.await(5, TimeUnit.SECONDS);
            } catch (Exception ignored) {
            }
        };
        mApp.getAppComponent().provideAmberThreadPool().addTask(await, await, await);
        barrier.await(5, TimeUnit.SECONDS);
    }

    @Test
    public void dateChangeSendsDailyActiveOnceADayAndResetsAlbumPush() throws Exception {
        // A last send one day ago makes today's daily-active event due.
        mPreference.setSendActiveUsedAppTodayTime(System.currentTimeMillis() - 24 * 60 * 60 * 1000L);
        mPreference.setShowAlbumPushInEveryDay(true);
        int sent = count("day_active_app");

        broadcast(Intent.ACTION_DATE_CHANGED, null);
        awaitThreadPool();

        assertEquals(sent + 1, count("day_active_app"));
        assertFalse(mPreference.isShowAlbumPushInEveryDay());

        // The flag is set again and a second broadcast arrives on the same day: neither the event
        // count nor the flag may change.
        mPreference.setShowAlbumPushInEveryDay(true);
        broadcast(Intent.ACTION_USER_PRESENT, null);
        awaitThreadPool();

        assertEquals(sent + 1, count("day_active_app"));
        assertTrue(mPreference.isShowAlbumPushInEveryDay());
    }

    @Test
    public void referrerSendsFirstOpenOnlyOnTheFirstOpen() {
        String install = "com.android.vending.INSTALL_REFERRER";
        int sent = count("firstopen");

        // The open count has not been raised yet, so a referrer arriving now must not send the
        // first-open event.
        broadcast(install, "utm_source=before_open");
        assertEquals(sent, count("firstopen"));

        // After one open, an empty referrer still sends nothing, while a non-empty one sends the
        // event once and is stored.
        mPreference.addOpenAppCount();
        broadcast(install, "");
        assertEquals(sent, count("firstopen"));
        broadcast(install, "utm_source=test");
        assertEquals(sent + 1, count("firstopen"));
        assertEquals("utm_source=test", mPreference.getReferrer());

        // A second open ends the first-open window, so a later referrer sends nothing more.
        mPreference.addOpenAppCount();
        broadcast(install, "utm_source=later");
        assertEquals(sent + 1, count("firstopen"));
    }

    @Test
    public void timeTickStartsTickerServiceBelowApi25() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to 24 through reflection so the receiver takes its pre-25 branch; the
        // finally block restores it so later tests in the same JVM see the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 24);
        try {
            broadcast(Intent.ACTION_TIME_TICK, null);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }

        // Under Robolectric, startService is recorded rather than run, so the started intent is
        // read back from the application shadow.
        Intent started = shadowOf(mApp).getNextStartedService();
        assertEquals(TickerService.class.getName(), started.getComponent().getClassName());
    }
}
