/*
 * Runs the local album update task against the local store server and checks two cases. In the
 * first, it downloads the head picture of the next album to push and advances the local update
 * index to 6. In the second, with the push index set past the last album, it leaves that index
 * unchanged. The server is started inside the test and stopped after each test.
 */
package com.prisanex.wplibrary.service.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.prisanex.wplibrary.AmberWallpaperApplication;
import com.prisanex.wplibrary.datastore.sharepreference.WallPaperSharePreference;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import store.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateLocalAlbumDataTaskTest {

    @After
    public void stopStore() {
        // Stopping after each test frees the port even when an assertion has failed.
        StoreServer.stop();
    }

    @Test
    public void storesTheHeadOfTheNextPushOnceAndNothingAfterTheLastAlbum() throws Exception {
        StoreServer.start(StoreServer.DEFAULT_PORT);
        WallPaperSharePreference preference = AmberWallpaperApplication.get().getAppComponent().provideSharePreference();

        new UpdateLocalAlbumDataTask().run();
        // The task finishes its work off the main thread, so this polls up to 200 times: about 5 s
        // of real sleep and 20 s of looper time, and it stops as soon as the index reaches 6.
        for (int i = 0; i < 200 && preference.getAlbumLocalUpdateIndex() != 6; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(6, preference.getAlbumLocalUpdateIndex());
        // the name the album dialog asks for when it pushes album 5
        File head = new File(Environment.getExternalStorageDirectory(), "amberPic/discovering_universe_0_1920x1080.jpg");
        assertTrue(head.length() > 0);

        // 25 is one past index 24, the index that the album dialog test pushes as the last album;
        // a second run must keep the index at 6.
        preference.setAlbumSetPushIndex(25);
        new UpdateLocalAlbumDataTask().run();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(6, preference.getAlbumLocalUpdateIndex());
    }
}
