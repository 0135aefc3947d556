/*
 * Robolectric tests for the category list screen and its presenter, run against a local store
 * server. The server is started or stopped by each test as it needs, and stopped once after the
 * class. One test opens the activity with the server down, waits for the failure view, brings the
 * server back and taps that view to retry. Another drives CategoryListPresenter directly through a
 * recording view to check when the second page is handed over. The last compares the number of
 * open disk-cache journal files before and after repeated wallpaper taps.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.categorylist;

import static hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.features.FeatureStoreFragmentTest.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prisanex.wplibrary.AmberAppComponent;
import com.prisanex.wplibrary.AmberWallpaperApplication;
import com.prisanex.wplibrary.entities.AmberCategoryEntity;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.R;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import store.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class CategoryListActivityTest {

    /**
     * Test methods leave the server in whatever state they put it, so each one sets the state it
     * needs first; this only makes sure a server started by the last test does not outlive the
     * class.
     */
    @AfterClass
    public static void stopStore() {
        StoreServer.stop();
    }

    @Test
    public void failedFirstPageShowsTheRetryViewThatLoadsOnceTheServerIsBack() throws Exception {
        // Stopping first makes the first page request fail, whatever an earlier test left running.
        StoreServer.stop();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryListActivity.class)
                .putExtra(CategoryListActivity.CATEGORY_TYPE, "Space");
        CategoryListActivity activity = Robolectric.buildActivity(CategoryListActivity.class, intent).setup().get();
        View failed = activity.findViewById(R.id.category_list_load_failed);
        RecyclerView wallpapers = activity.findViewById(R.id.category_list_recyclerview);
        // The failure view must be visible before the server comes back, so the list below can
        // only come from the retry.
        await(() -> failed.getVisibility() == View.VISIBLE);

        StoreServer.start(StoreServer.DEFAULT_PORT);
        // Tapping the failure view is the retry path; the wait then needs both the failure view
        // gone and all 7 Space wallpapers in the adapter.
        failed.performClick();
        await(() -> failed.getVisibility() == View.GONE && wallpapers.getAdapter().getItemCount() == 7);
    }

    @Test
    public void theNextPageChangesTheShownListOnlyOnTheMainThread() throws Exception {
        StoreServer.start(StoreServer.DEFAULT_PORT);
        List<List<AmberCategoryEntity>> shown = new ArrayList<>();
        AmberAppComponent app = AmberWallpaperApplication.get().getAppComponent();
        // The view records each list passed to refreshStoreList and ignores the other callbacks,
        // so shown.size() is the number of pages delivered.
        CategoryListPresenter presenter = new CategoryListPresenter(app.provideContext(), new CategoryListContract.BaseView() {
            @Override
            public void refreshStoreList(List<AmberCategoryEntity> list) {
                shown.add(list);
            }

            @Override
            public void noMoreData() {
            }

            @Override
            public void loadDataFailed() {
            }
        }, app.provideAmberHttp(), app.provideAmberPicDownload());
        // Nature has two pages; the second arrives while the main thread does not run.
        presenter.setCategoryType("Nature");
        presenter.loadStoreData();
        await(() -> shown.size() == 1);
        int firstPage = shown.get(0).size();
        presenter.loadMoreData();
        // The sleep gives the background request time to finish without idling the main looper; if
        // the page were handed over off the main thread, or added into the first list in place,
        // the first list would have grown by now.
        Thread.sleep(1000);
        assertEquals(firstPage, shown.get(0).size());
        await(() -> shown.size() == 2);
    }

    @Test
    public void tappingWallpapersLeavesNoMoreDiskCachesOpen() throws Exception {
        StoreServer.start(StoreServer.DEFAULT_PORT);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryListActivity.class)
                .putExtra(CategoryListActivity.CATEGORY_TYPE, "Space");
        CategoryListActivity activity = Robolectric.buildActivity(CategoryListActivity.class, intent).setup().get();
        RecyclerView wallpapers = activity.findViewById(R.id.category_list_recyclerview);
        // Waiting for all 7 items makes sure child 0 exists before it is tapped.
        await(() -> wallpapers.getAdapter().getItemCount() == 7);
        View wallpaper = wallpapers.getChildAt(0).findViewById(R.id.main_feature_click_image);
        wallpaper.performClick();
        // The count after the first tap is the baseline, so the two further taps must not open any
        // more journal files.
        int journals = openJournals();
        wallpaper.performClick();
        wallpaper.performClick();
        assertEquals(journals, openJournals());
    }

    /** How many files this process holds open on Glide's disk cache journal. */
    public static int openJournals() throws IOException {
        int journals = 0;
        // On Linux each entry in /proc/self/fd is a symbolic link from a descriptor number to the
        // file it refers to.
        try (DirectoryStream<Path> files = Files.newDirectoryStream(Paths.get("/proc/self/fd"))) {
            for (Path file : files) {
                // A descriptor can close between the listing and readSymbolicLink, for example the
                // directory stream's own. Such an entry throws IOException and is skipped, not
                // counted.
                try {
                    if (Files.readSymbolicLink(file).endsWith(Paths.get("image_manager_disk_cache", "journal"))) {
                        journals++;
                    }
                } catch (IOException closedMeanwhile) {
                }
            }
        }
        return journals;
    }
}
