/*
 * Robolectric tests for the downloads screen and its MyWallPaperPicLoader, working on files
 * written into the library's picture directory. The main test writes two wallpapers with their
 * previews, marks one as current, and checks the list order and the in-use mark. It also checks
 * where taps lead, including the system picker path back to the detail screen. Another test holds
 * the io scheduler so the list is seen laid out before the card is read. The last two drive the
 * loader directly, to check that it reloads after a change and that a cancelled load does not
 * spoil the next result.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prisanex.wplibrary.AmberWallpaperApplication;
import com.prisanex.wplibrary.service.wallpaper.GdxWallpaperService;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.R;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.detail.WallPaperDetailActivity;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {

    /**
     * The library's picture directory, read in setUp; every file the tests write goes under it.
     */
    private File mPicDir;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Storage permissions let the screen and the loader read the picture directory.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        mPicDir = AmberWallpaperApplication.get().getAppComponent().provideAmberPicDownload().getPicDir();
    }

    @Test
    public void listsDownloadsMarksTheOneInUseAndOpensThemOrTheSystemPicker() throws Exception {
        // Each wallpaper is written as a full picture plus a _preview file. The list should then
        // hold 3 items: the add tile and the two wallpapers.
        jpeg("sea_preview.jpg");
        jpeg("sea.jpg");
        jpeg("hill_preview.jpg");
        jpeg("hill.jpg");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.SET_WALLPAPER_COMPONENT);
        // hill.jpg is marked current by its file URI, and the app's live wallpaper is set current
        // below, so hill is the one the list should mark.
        AmberWallpaperApplication.get().getAppComponent().provideSharePreference()
                .setCurrentWpUri(new File(mPicDir, "hill.jpg").toURI().toString());
        WallpaperManager.getInstance(app).setWallpaperComponent(new ComponentName(app, GdxWallpaperService.class));

        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_download_recyclerview);
        awaitItems(list, 3);

        // The add tile, then the wallpaper in use with its mark, then the other download.
        View inUse = list.getChildAt(1);
        View other = list.getChildAt(2);
        assertEquals(View.VISIBLE, inUse.findViewById(R.id.iv_download_item_state).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.iv_download_item_state).getVisibility());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.iv_download_item_state).getVisibility());

        ShadowActivity shadow = shadowOf(activity);
        other.findViewById(R.id.iv_download_click_image).performClick();
        ShadowActivity.IntentForResult detail = shadow.getNextStartedActivityForResult();
        assertEquals(WallPaperDetailActivity.class.getName(), detail.intent.getComponent().getClassName());
        // The tapped download opens the detail screen with the full picture's file URI, not the
        // preview's.
        assertEquals(new File(mPicDir, "sea.jpg").toURI().toString(),
                detail.intent.getStringExtra(WallPaperDetailActivity.CATEGORY_URL));

        // The add tile opens the system picker; the picked image goes to the detail screen to be set.
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "gallery";
        gallery.activityInfo.name = "gallery.Pick";
        // Registering a gallery that answers this pick intent gives it somewhere to resolve in the
        // test's package manager.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(pick, gallery);
        list.getChildAt(0).findViewById(R.id.iv_download_click_image).performClick();
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        // The picker is started with request code 1001, and the result below is delivered against
        // that started intent.
        assertEquals(1001, picker.requestCode);

        // The ../ puts the picked file in a sibling of the picture directory, outside the
        // downloads. jpeg returns the canonical file, so the path compared below has the ..
        // resolved.
        File picked = jpeg("../DCIM/beach.jpg");
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent set = shadow.getNextStartedActivity();
        assertEquals(WallPaperDetailActivity.class.getName(), set.getComponent().getClassName());
        // A picked image is passed as a plain absolute path, not a URI, together with
        // SYSTEM_PICK_IMAGE set to true.
        assertEquals(picked.getAbsolutePath(), set.getStringExtra(WallPaperDetailActivity.CATEGORY_URL));
        assertTrue(set.getBooleanExtra(WallPaperDetailActivity.SYSTEM_PICK_IMAGE, false));
    }

    @Test
    public void withNothingDownloadedOnlyTheAddTileShows() {
        // The sd card is read on the io thread: hold it until the empty list has been laid out.
        TestScheduler io = new TestScheduler();
        // Every io scheduler request now gets the TestScheduler, which queues work until
        // triggerActions runs it.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        try {
            DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
            RecyclerView list = activity.findViewById(R.id.rv_download_recyclerview);
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            // Checked while the card read is still queued, so the list must be laid out before any
            // data exists.
            assertTrue(list.isLaidOut());
            io.triggerActions();
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            // After the read of an empty directory only one child is left: the add tile.
            assertEquals(1, list.getChildCount());
        } finally {
            // Passing null restores the default io scheduler, so later tests run on real io
            // threads.
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
    }

    @Test
    public void myWallpapersLoaderEmptiesOnceTheDownloadsAreDeleted() throws Exception {
        File preview = jpeg("sea_preview.jpg");
        MyWallPaperPicLoader loader = new MyWallPaperPicLoader(RuntimeEnvironment.getApplication());
        List<Cursor> results = new ArrayList<>();
        loader.registerListener(0, (l, cursor) -> results.add(cursor));
        loader.startLoading();
        awaitResults(results, 1);
        // A lone _preview file is enough for the loader to count one wallpaper.
        assertEquals(1, results.get(0).getCount());

        preview.delete();
        // Deleting the preview and signalling a change must make the loader reload and deliver a
        // second, empty cursor.
        loader.onContentChanged();
        awaitResults(results, 2);
        assertEquals(0, results.get(1).getCount());
    }

    @Test
    public void myWallpapersLoaderShowsNoCursorClosedByACancelledLoad() throws Exception {
        jpeg("sea_preview.jpg");
        MyWallPaperPicLoader loader = new MyWallPaperPicLoader(RuntimeEnvironment.getApplication());
        // what the loader's task does with a load that is cancelled while it runs
        loader.onCanceled(loader.loadInBackground());
        List<Cursor> results = new ArrayList<>();
        loader.registerListener(0, (l, cursor) -> results.add(cursor));
        loader.startLoading();
        awaitResults(results, 1);
        assertFalse(results.get(0).isClosed());
        assertEquals(1, results.get(0).getCount());
    }

    /**
     * Writes a fixed five-byte body under the picture directory, creating missing parent folders,
     * and returns the canonical file so any ../ in the name is resolved.
     */
    private File jpeg(String name) throws IOException {
        File file = new File(mPicDir, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 0, (byte) 0xFF, (byte) 0xD9});
        }
        return file.getCanonicalFile();
    }

    /**
     * Up to 250 rounds of a 20 ms sleep and a main-looper idle, which delivers loader results,
     * about 5 s in all. The final assert reports how many results arrived.
     */
    private static void awaitResults(List<Cursor> results, int count) throws InterruptedException {
        for (int i = 0; i < 250 && results.size() != count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, results.size());
    }

    /**
     * Same polling as awaitResults, but on the adapter's item count, which grows only once results
     * are posted to the main thread.
     */
    private static void awaitItems(RecyclerView list, int count) throws InterruptedException {
        for (int i = 0; i < 250 && list.getAdapter().getItemCount() != count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, list.getAdapter().getItemCount());
    }
}
