/*
 * Checks that the download presenter, scanning the picture folder, hands its view a list made of
 * an empty-path placeholder, then the current wallpaper's file, then the previews whose full
 * picture is also on disk. The test writes files into the folder from the app component, stores a
 * current wallpaper URI in the shared preferences, builds a presenter around a recording view and
 * polls until files arrive. Each run's result lands in mShown, so the list is cleared before the
 * second load.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.prisanex.wplibrary.AmberAppComponent;
import com.prisanex.wplibrary.AmberWallpaperApplication;
import com.prisanex.wplibrary.filedownload.AmberPicDownload;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadPresenterTest {

    /**
     * Every file passed to refreshDownloadData goes here, from both presenters built in the test,
     * so the size checks only hold if it is cleared between loads.
     */
    private final List<File> mShown = new ArrayList<>();

    @Test
    public void leavesOutUndownloadedPreviewsAndOtherAlbumsAndPutsTheCurrentFirst() throws Exception {
        AmberAppComponent app = AmberWallpaperApplication.get().getAppComponent();
        AmberPicDownload picDownload = app.provideAmberPicDownload();
        File dir = picDownload.getPicDir();
        // sea and hill each get a preview and a full picture; fog has only a preview and is
        // expected to be left out. Of the two album pictures, only rose, made current below, is
        // expected in the list.
        File sea = jpeg(dir, "sea_preview.jpg");
        jpeg(dir, "sea.jpg");
        File hill = jpeg(dir, "hill_preview.jpg");
        jpeg(dir, "hill.jpg");
        jpeg(dir, "fog_preview.jpg");
        File rose = jpeg(dir, "rose_album.jpg");
        jpeg(dir, "lily_album.jpg");
        app.provideSharePreference().setCurrentWpUri(Uri.fromFile(rose).toString());

        newPresenter().loadDataFromSd();
        // The view may be called after loadDataFromSd returns, so the test polls while draining
        // the main looper.
        await(() -> !mShown.isEmpty());
        // Placeholder, the current album picture, then the downloaded previews in either order.
        assertEquals(4, mShown.size());
        assertEquals("", mShown.get(0).getPath());
        assertEquals(rose, mShown.get(1));
        assertTrue(mShown.subList(2, 4).contains(sea) && mShown.subList(2, 4).contains(hill));

        mShown.clear();
        app.provideSharePreference().setCurrentWpUri(new File(dir, "sea.jpg").toURI().toString());
        newPresenter().loadDataFromSd();
        await(() -> !mShown.isEmpty());
        // Trace: placeholder, sea_preview moved first because sea.jpg is current, then
        // hill_preview; rose is no longer current, so it drops out, and fog still has no full
        // picture.
        assertEquals(3, mShown.size());
        assertEquals(sea, mShown.get(1));
        assertEquals(hill, mShown.get(2));
    }

    /**
     * The anonymous view only records what refreshDownloadData receives; the other two callbacks
     * do nothing.
     */
    private DownloadPresenter newPresenter() {
        AmberAppComponent app = AmberWallpaperApplication.get().getAppComponent();
        DownloadContract.BaseView view = new DownloadContract.BaseView() {
            @Override
            public void initLoaderManagerData() {
            }

            @Override
            public void refreshDownloadData(List<File> files) {
                mShown.addAll(files);
            }

            @Override
            public void showEmptyView() {
            }
        };
        return new DownloadPresenter(view, app.provideAmberPicDownload(), null, app.provideSharePreference());
    }

    /**
     * Writes a fixed five-byte content into the named file, replacing any file already there, and
     * returns it for the identity checks.
     */
    private static File jpeg(File dir, String name) throws IOException {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 0, (byte) 0xFF, (byte) 0xD9});
        }
        return file;
    }

    /**
     * Up to 250 rounds of a 20 ms sleep, about 5 seconds of real time, draining tasks posted to
     * the main looper on each round; the final assert fails the test if the condition never held.
     */
    private static void await(Condition condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.done(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.done());
    }

    private interface Condition {
        boolean done();
    }
}
