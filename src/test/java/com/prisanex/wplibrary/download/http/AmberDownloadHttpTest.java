/*
 * Downloads one picture from a local StoreServer with AmberDownloadHttp.onDownloadTest. The URL's
 * Base64 MD5 contains a slash. The test expects exactly one file whose name starts with test_ in
 * the app's files dir.
 */
package com.prisanex.wplibrary.download.http;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import store.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class AmberDownloadHttpTest {
    private static final int PORT = 18089;

    @After
    public void tearDown() {
        StoreServer.stop();
    }

    @Test
    public void testDownloadIsSavedWhenTheUrlHashHasASlash() throws Exception {
        StoreServer.start(PORT);
        // its Base64 MD5 is oIIkKBQhMVpLSVFC/OLgrw==
        String url = "http://127.0.0.1:" + PORT + "/pic/pic_a_0100x0100.jpg";
        final CountDownLatch done = new CountDownLatch(1);
        AmberDownloadHttp.get().onDownloadTest(url, new AmberDownloadHttp.DownloadInterface() {
            @Override
            public void onNext() {
                done.countDown();
            }
        });
        // The result of await is ignored, so a hung download shows up after 10s as a wrong file
        // count rather than as a timeout here.
        done.await(10, TimeUnit.SECONDS);
        File[] saved = RuntimeEnvironment.getApplication().getFilesDir()
                .listFiles((dir, name) -> name.startsWith("test_"));
        // Zero files would mean the download was not saved; more than one would mean it was saved
        // twice.
        assertEquals(1, saved.length);
    }
}
