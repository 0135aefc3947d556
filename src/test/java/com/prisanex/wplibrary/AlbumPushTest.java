/*
 * Tests the album push that a screen-on broadcast triggers. screenOn sends ACTION_SCREEN_ON, runs
 * the main looper and returns the next started activity. Because the push reads the real clock,
 * atLocalHour picks the local hour by moving the JVM's default time zone. The first test follows
 * the push into AlbumDialogActivity and on to AlbumSetDetailActivity, with the local StoreServer
 * running. The other two check that hour 10 gives no push while hour 13 gives one a day, and that
 * the push index has a cap. setUp saves the default zone, and tearDown restores it and stops the
 * server.
 */
package com.prisanex.wplibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.prisanex.wplibrary.datastore.sharepreference.WallPaperSharePreference;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.R;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.album.dialog.AlbumDialogActivity;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.album.set.AlbumSetDetailActivity;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import store.StoreServer;

// ImageView.setImageURI decodes the downloaded head picture, which needs the native graphics
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class AlbumPushTest {

    private final AmberWallpaperApplication mApp = (AmberWallpaperApplication) RuntimeEnvironment.getApplication();
    private final WallPaperSharePreference mPreference = mApp.getAppComponent().provideSharePreference();
    /**
     * The default zone is shared by the whole JVM, so tearDown must put it back or later tests
     * would read a shifted local hour.
     */
    private TimeZone mZone;

    @Before
    public void setUp() {
        mZone = TimeZone.getDefault();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(mZone);
        StoreServer.stop();
    }

    /**
     * The push reads the real clock, so the local hour is chosen through the time zone.
     */
    private static void atLocalHour(int hour) {
        // Example: asking for hour 13 at 22:00 UTC gives an offset of -9, so the zone UTC-9 makes
        // the local time 13:00.
        int offset = hour - ZonedDateTime.now(ZoneOffset.UTC).getHour();
        // Wrapping by 24 keeps the same local hour with a smaller offset. Example: asking for hour
        // 10 at 23:00 UTC gives -13, which becomes +11, and 23 + 11 is 10 the next day.
        if (offset < -12) {
            offset += 24;
        } else if (offset > 14) {
            offset -= 24;
        }
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset)));
    }

    private Intent screenOn() {
        mApp.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // Idling the main looper delivers the broadcast, and any activity start it posts, before
        // the queue of started activities is read. A null result means no push was shown.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(mApp).getNextStartedActivity();
    }

    @Test
    public void screenOnAfterNoonOpensTheAlbumDialogWhichUnlocksTheNextAlbum() throws Exception {
        // The dialog downloads its head picture from the store, so the server must listen on the
        // default port.
        StoreServer.start(StoreServer.DEFAULT_PORT);
        atLocalHour(13);

        Intent push = screenOn();
        assertEquals("Album.Dialog.Activity.Show", push.getAction());
        assertEquals(AlbumDialogActivity.class.getName(),
                mApp.getPackageManager().resolveActivity(push, 0).activityInfo.name);

        AlbumDialogActivity dialog = Robolectric.buildActivity(AlbumDialogActivity.class, push).setup().get();
        // on 31 October the treat album comes first and the next album waits
        boolean treatDay = new SimpleDateFormat("MMdd", Locale.getDefault()).format(new Date()).equals("1031");
        String title = treatDay ? mApp.getString(R.string.treat_trick_day_title)
                : mApp.getResources().getStringArray(R.array.array_album_set_title)[5];
        // The detail screen always gets store index 5. The stored push index is one past that on
        // an ordinary day, but on the treat day it stays at 5.
        assertEquals(treatDay ? 5 : 6, mPreference.getAlbumSetPushIndex());
        assertEquals(title, ((TextView) dialog.findViewById(R.id.tv_album_dialog_txt_title)).getText().toString());
        View status = dialog.findViewById(R.id.iv_album_dialog_status_icon);
        // Polls for up to 200 rounds: each sleeps 25ms of real time for the download thread and
        // advances the looper by 100ms, and polling stops once the status icon is GONE.
        for (int i = 0; i < 200 && status.getVisibility() != View.GONE; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(View.GONE, status.getVisibility());

        // Tapping view more must start the detail screen for the same title with store index 5,
        // and must finish the dialog.
        dialog.findViewById(R.id.tv_album_dialog_view_more).performClick();
        Intent set = shadowOf(dialog).getNextStartedActivity();
        assertEquals(AlbumSetDetailActivity.class.getName(), set.getComponent().getClassName());
        assertEquals(title, set.getStringExtra(AlbumSetDetailActivity.ALBUM_SET_TITLE));
        assertEquals(5, set.getIntExtra(AlbumSetDetailActivity.ALBUM_SET_STORE_INDEX, -1));
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void pushWaitsForNoonAndComesOnceADay() {
        // A screen-on at hour 10 shows nothing and leaves the daily flag false, so the early
        // screen-on does not use up the day's push.
        atLocalHour(10);
        assertNull(screenOn());
        assertFalse(mPreference.isShowAlbumPushInEveryDay());

        atLocalHour(13);
        assertNotNull(screenOn());
        assertTrue(mPreference.isShowAlbumPushInEveryDay());
        // Once the flag is set, a second screen-on at hour 13 gets no push.
        assertNull(screenOn());
    }

    @Test
    public void noPushOnceTwentyFiveAlbumsAreUnlocked() {
        atLocalHour(13);
        // With the index at 25 no push starts, while at 24 one does, so 25 is the cap.
        mPreference.setAlbumSetPushIndex(25);
        assertNull(screenOn());

        mPreference.setAlbumSetPushIndex(24);
        assertNotNull(screenOn());
    }
}
