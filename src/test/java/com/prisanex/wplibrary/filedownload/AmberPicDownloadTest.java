/*
 * Tests AmberPicDownload's download paths, AmberDownloader and DownloadManager against a local
 * StoreServer on port 18089. Each listener call is appended to mEvents as a short string, and the
 * latest progress goes to mProgress. waitForEvents lets real time pass for the download threads
 * and idles the main looper where the callbacks arrive, so each test can compare its list with the
 * expected one. Tests that need the server start it themselves and tearDown stops it. The failure
 * test runs with no server at all.
 */
package com.prisanex.wplibrary.filedownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.prisanex.wplibrary.download.AmberDownloadCallback;
import com.prisanex.wplibrary.download.AmberDownloader;
import com.prisanex.wplibrary.download.AmberTask;
import com.prisanex.wplibrary.download.http.OkHttpEventListener;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import store.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class AmberPicDownloadTest {
    private static final int PORT = 18089;
    private static final String PIC_URL = "http://127.0.0.1:" + PORT + "/pic/misty_forest_0360x0640.jpg";

    private Context mContext;
    private AmberPicDownload mPicDownload;
    /**
     * Every listener made in a test writes to this one list, so the order of events across two
     * downloads is kept.
     */
    private final List<String> mEvents = new ArrayList<>();
    private long mProgress;

    @Before
    public void setUp() {
        mContext = RuntimeEnvironment.getApplication();
        mPicDownload = new AmberPicDownload(mContext);
    }

    @After
    public void tearDown() {
        StoreServer.stop();
    }

    @Test
    public void pictureOnDiskIsNotFetchedAgainButACutOneIs() throws Exception {
        // The server is down: a whole picture on disk is reported at once as already downloaded
        File kept = new File(mPicDownload.getPicDir(), "kept.jpg");
        // fetchPicture runs the server only for its own call, so kept.jpg is whole while
        // downloadPicture2 below finds the server down.
        Files.write(kept.toPath(), fetchPicture());
        mPicDownload.downloadPicture2(PIC_URL, "", "kept", listener());
        // One cached success with no start shows that no request was made.
        assertEquals(Arrays.asList("success kept.jpg cached"), mEvents);

        mEvents.clear();
        File cut = new File(mPicDownload.getPicDir(), "cut.jpg");
        byte[] whole = Files.readAllBytes(kept.toPath());
        // Keeping half the bytes gives a cut file that the check must reject. It is then fetched
        // again: start, a fresh success, progress 100, and a file that now passes the JPEG check.
        Files.write(cut.toPath(), Arrays.copyOf(whole, whole.length / 2));
        StoreServer.start(PORT);
        mPicDownload.downloadPicture2(PIC_URL, "", "cut", listener());
        waitForEvents(2);
        assertEquals(Arrays.asList("start", "success cut.jpg fresh"), mEvents);
        assertEquals(100, mProgress);
        assertTrue(new AmberJpegFileJudgement().judgement(mContext, cut.getAbsolutePath()));
    }

    @Test
    public void downloadPicFetchesThroughTheDownloadManager() throws Exception {
        StoreServer.start(PORT);
        // downloadPic goes through the DownloadManager, and afterwards haveDownload must accept
        // the saved album.jpg.
        mPicDownload.downloadPic(PIC_URL, "", "album", listener());
        waitForEvents(2);
        assertEquals(Arrays.asList("start", "success album.jpg fresh"), mEvents);
        assertEquals(100, mProgress);
        assertTrue(mPicDownload.haveDownload("album.jpg"));
    }

    @Test
    public void failedDownloadIsReportedOnBothPaths() throws Exception {
        // With no server, both paths report start and then failed, one after the other.
        mPicDownload.downloadPicture2(PIC_URL, "", "detail", listener());
        waitForEvents(2);
        mPicDownload.downloadPic(PIC_URL, "", "album", listener());
        waitForEvents(4);
        assertEquals(Arrays.asList("start", "failed", "start", "failed"), mEvents);
    }

    @Test
    public void errorStatusIsReportedAsAFailureOnBothDetailPaths() throws Exception {
        StoreServer.start(PORT);
        String missing = "http://127.0.0.1:" + PORT + "/pic/missing.jpg";
        // The server does not serve missing.jpg, so both detail paths must report its error status
        // as failed and never as success.
        mPicDownload.downloadPicture(missing, "", "missing", listener());
        waitForEvents(2);
        mPicDownload.downloadPicture2(missing, "", "missing2", listener());
        waitForEvents(4);
        assertEquals(Arrays.asList("start", "failed", "start", "failed"), mEvents);
    }

    @Test
    public void downloaderReportsToTheCallersCallback() throws Exception {
        StoreServer.start(PORT);
        // AmberDownloader takes its own callback and a file name that already has an extension,
        // and reports start and success with that name.
        new AmberDownloader(mContext, new AmberDownloadCallback() {
            @Override
            public void onDownloadStart(AmberTask task) {
                mEvents.add("start");
            }

            @Override
            public void onDownloadFailed(AmberTask task) {
                mEvents.add("failed");
            }

            @Override
            public void onDownloadSuccess(AmberTask task) {
                mEvents.add("success " + task.getDownloadFile().getName());
            }

            @Override
            public void onDownloadProgress(AmberTask task) {
            }
        }).download(PIC_URL, mPicDownload.getPicDir(), "own.jpg");
        waitForEvents(2);
        assertEquals(Arrays.asList("start", "success own.jpg"), mEvents);
    }

    @Test
    public void finishedDownloadKeepsNoTimings() throws Exception {
        StoreServer.start(PORT);
        mPicDownload.downloadPicture2(PIC_URL, "", "timed", listener());
        waitForEvents(2);
        // mRMap holds per-request timings, and once the download has ended none of its keys may
        // name the URL.
        assertFalse(OkHttpEventListener.mRMap.keySet().toString().contains(PIC_URL));
    }

    @Test
    public void oneByteFileIsNotADownloadedPicture() throws Exception {
        // A single 0xFF byte must not count as a downloaded picture.
        Files.write(new File(mPicDownload.getPicDir(), "one.jpg").toPath(), new byte[] {(byte) 0xFF});
        assertFalse(mPicDownload.haveDownload("one.jpg"));
    }

    @Test
    public void cancelledDownloadReportsOnlyTheCancel() throws Exception {
        StoreServer.start(PORT);
        // A 4000x4000 picture is large enough that the cancel lands before the download finishes.
        String bigUrl = "http://127.0.0.1:" + PORT + "/pic/misty_forest_4000x4000.jpg";
        DownloadManager manager = DownloadManager.getInstance();
        manager.add(bigUrl, mPicDownload.getPicDir().getAbsolutePath(), "big.jpg", false, new DownloadListenerAdapter() {
            @Override
            public void onFinished(File out) {
                mEvents.add("finished");
            }

            @Override
            public void onFailure() {
                mEvents.add("failure");
            }

            @Override
            public void onCancel() {
                mEvents.add("cancel");
            }
        });
        manager.download(bigUrl);
        manager.cancel(bigUrl);
        // no longer queued, so nothing starts again
        manager.download(bigUrl);
        // Waits a fixed 1s, since nothing is expected to arrive; only the cancel may appear, with
        // no finished or failure.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList("cancel"), mEvents);
    }

    private ProgressListener listener() {
        return new ProgressListener() {
            @Override
            public void onStart() {
                mEvents.add("start");
            }

            @Override
            public void onSuccess(File file, boolean fromCache) {
                mEvents.add("success " + file.getName() + (fromCache ? " cached" : " fresh"));
            }

            @Override
            public void onFailed() {
                mEvents.add("failed");
            }

            @Override
            public void onProgress(long progress) {
                mProgress = progress;
            }
        };
    }

    private void waitForEvents(int count) throws InterruptedException {
        // Runs at most 200 rounds of 25ms, about 5s. It returns early once count events are in and
        // never fails by itself, leaving that to the assertions.
        for (int i = 0; i < 200 && mEvents.size() < count; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * A whole picture from the store stand-in, started just for this.
     */
    private byte[] fetchPicture() throws Exception {
        // Starts and stops the server around one plain OkHttp call, so the bytes are exactly what
        // the server sends for PIC_URL.
        StoreServer.start(PORT);
        try {
            return new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(PIC_URL).build())
                    .execute().body().bytes();
        } finally {
            StoreServer.stop();
        }
    }
}
