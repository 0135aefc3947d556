/*
 * Checks how FeatureStorePresenter pages the feature store list against the local StoreServer,
 * using a hand-made view that records what the presenter reports. Each refreshStoreList call is
 * stored as one page of entity ids in mPages. The noMoreData and loadDataFailed callbacks only
 * bump counters, so the tests await those fields to know an asynchronous load has ended. Tests
 * call loadStoreData for a first page and loadMoreData for the next one, and stop the server
 * midway so that a request fails.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.features;

import static hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.features.FeatureStoreFragmentTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.prisanex.wplibrary.AmberAppComponent;
import com.prisanex.wplibrary.AmberWallpaperApplication;
import com.prisanex.wplibrary.entities.AmberCategoryEntity;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.BaseStoreContract;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.category.CategoryAdapterEntity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import store.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class FeatureStorePresenterTest {

    /**
     * JUnit makes a new instance for each test, so these recordings and counters start empty every
     * time.
     */
    private final List<List<String>> mPages = new ArrayList<>();
    private int mNoMore;
    private int mFailed;
    private FeatureStorePresenter mPresenter;

    @AfterClass
    public static void stopStore() {
        StoreServer.stop();
    }

    @Before
    public void setUp() throws Exception {
        // started again for each test, since some stop it
        StoreServer.start(StoreServer.DEFAULT_PORT);
        AmberAppComponent app = AmberWallpaperApplication.get().getAppComponent();
        BaseStoreContract.BaseView view = new BaseStoreContract.BaseView() {
            @Override
            public <T> void refreshStoreList(List<T> list) {
                List<String> ids = new ArrayList<>();
                for (T entity : list) {
                    // The presenter's generic list is read as category entities here, and each
                    // page becomes a list of their ids in the order given.
                    ids.add(((AmberCategoryEntity) entity).getId());
                }
                mPages.add(ids);
            }

            // Left empty, since none of these tests checks the category list.
            @Override
            public void refreshCategoryStoreList(List<CategoryAdapterEntity> list) {
            }

            @Override
            public void noMoreData() {
                mNoMore++;
            }

            @Override
            public void loadDataFailed() {
                mFailed++;
            }
        };
        // Built from the same app component that the first test asks for its picture directory.
        mPresenter = new FeatureStorePresenter(app.provideContext(), view, app.provideAmberHttp(),
                app.provideAmberPicDownload());
    }

    @Test
    public void downloadedPicturesAreLeftOutButOnlyViewedOnesStay() throws Exception {
        File picDir = AmberWallpaperApplication.get().getAppComponent().provideAmberPicDownload().getPicDir();
        // The test expects a file named by the id alone to drop that entry, and one with a
        // "_preview" suffix to keep it. So of the 14 ids shown, snow_peak must be absent and
        // ocean_wave present.
        assertTrue(new File(picDir, "snow_peak.jpg").createNewFile());
        assertTrue(new File(picDir, "ocean_wave_preview.jpg").createNewFile());

        mPresenter.loadStoreData();
        await(() -> mPages.size() == 1);
        assertEquals(14, mPages.get(0).size());
        assertFalse(mPages.get(0).contains("snow_peak"));
        assertTrue(mPages.get(0).contains("ocean_wave"));
    }

    @Test
    public void anEmptyPageEndsPagingUntilARefresh() throws Exception {
        mPresenter.setCategoryType("Cars");
        mPresenter.loadStoreData();
        await(() -> mPages.size() == 1);
        assertEquals(5, mPages.get(0).size());

        // page two is empty: nothing is shown, and the view is told there is no more
        mPresenter.loadMoreData();
        await(() -> mNoMore == 1);
        // Still one page, because the empty second page never reached refreshStoreList.
        assertEquals(1, mPages.size());

        // after that no request is made: the server is down, yet it is "no more", not a failure
        StoreServer.stop();
        mPresenter.loadMoreData();
        // Checked without await: once paging has ended, the call reports noMoreData at once.
        assertEquals(2, mNoMore);

        StoreServer.start(StoreServer.DEFAULT_PORT);
        // A fresh loadStoreData starts paging over, so the next loadMoreData asks the server again
        // and meets the empty page, which makes the count 3.
        mPresenter.loadStoreData();
        await(() -> mPages.size() == 2);
        mPresenter.loadMoreData();
        await(() -> mNoMore == 3);
        assertEquals(0, mFailed);
    }

    @Test
    public void aFailedFirstPageShowsTheFailureAndALaterOneEndsPaging() throws Exception {
        mPresenter.loadStoreData();
        await(() -> mPages.size() == 1);
        // The server goes down after the first page, so the following loadMoreData fails.
        StoreServer.stop();
        mPresenter.loadMoreData();
        // A failed later page ends paging through noMoreData and is not counted as a failure.
        await(() -> mNoMore == 1);
        assertEquals(0, mFailed);

        mPresenter.loadStoreData();
        // A failed first page, by contrast, reaches loadDataFailed and adds no page.
        await(() -> mFailed == 1);
        assertEquals(1, mPages.size());
    }
}
