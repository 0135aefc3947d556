/*
 * Tests FeatureStoreFragment: paging, refresh, recovery after a failed load, where a new page is
 * inserted, load more without a network, and that opening pictures opens no further image cache
 * journal writers. The store server is started once for the class; the first test stops it to
 * force a failure and starts it again. The static fragment and await helpers here are also used by
 * the main, category and colour-pick tests, so changing their limits changes those tests too.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.R;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.categorylist.CategoryListActivityTest;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.main.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import store.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class FeatureStoreFragmentTest {

    @BeforeClass
    public static void startStore() throws Exception {
        StoreServer.start(StoreServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopStore() {
        StoreServer.stop();
    }

    @Test
    public void featuredTabPagesRefreshesAndRetriesAfterAFailure() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        FeatureStoreFragment fragment = fragment(activity, FeatureStoreFragment.class);
        RecyclerView list = fragment.getView().findViewById(R.id.main_rl_recyclerview);

        // 31 featured wallpapers: pages of 15, 15 and 1
        await(() -> list.getAdapter().getItemCount() == 15);
        // Each load more appends the next 15-item page; the third page holds the single remaining
        // item.
        fragment.onLoadMore(fragment.mRefreshLayout);
        await(() -> list.getAdapter().getItemCount() == 30);
        fragment.onLoadMore(fragment.mRefreshLayout);
        await(() -> list.getAdapter().getItemCount() == 31);

        // Refreshing drops the extra pages and reloads only the first 15.
        fragment.onRefresh(fragment.mRefreshLayout);
        await(() -> list.getAdapter().getItemCount() == 15);

        // With the server stopped, the refresh fails and the failure view is expected to appear.
        StoreServer.stop();
        fragment.onRefresh(fragment.mRefreshLayout);
        await(() -> fragment.mLoadFailedView.getVisibility() == View.VISIBLE);

        // The server is started again so the retry can succeed and the rest of the class still has
        // it running.
        StoreServer.start(StoreServer.DEFAULT_PORT);
        fragment.mLoadFailedView.performClick();
        await(() -> fragment.mLoadFailedView.getVisibility() == View.GONE
                && list.getAdapter().getItemCount() == 15);
    }

    @Test
    public void aLoadedPageIsInsertedAfterTheShownOne() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        FeatureStoreFragment fragment = fragment(activity, FeatureStoreFragment.class);
        RecyclerView list = fragment.getView().findViewById(R.id.main_rl_recyclerview);
        await(() -> list.getAdapter().getItemCount() == 15);

        List<String> inserted = new ArrayList<>();
        // Records each ranged insertion as "start+count"; a single "15+15" means the new page was
        // inserted after the 15 rows shown rather than reported some other way.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart + "+" + itemCount);
            }
        });
        fragment.onLoadMore(fragment.mRefreshLayout);
        await(() -> list.getAdapter().getItemCount() == 30);
        assertEquals(Arrays.asList("15+15"), inserted);
    }

    @Test
    public void pullingUpWithoutANetworkClosesTheFooterAndSaysSo() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        FeatureStoreFragment fragment = fragment(activity, FeatureStoreFragment.class);
        RecyclerView list = fragment.getView().findViewById(R.id.main_rl_recyclerview);
        await(() -> list.getAdapter().getItemCount() == 15);

        // A null active network makes the connectivity check report that no network is available.
        shadowOf((ConnectivityManager) activity.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        // Starting load more with no network is expected to close the footer back to
        // RefreshState.None and show the no_network toast.
        fragment.mRefreshLayout.autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(RefreshState.None, fragment.mRefreshLayout.getState());
        assertEquals(activity.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openingPicturesLeavesNoOtherWriterOnTheImageCacheJournal() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        RecyclerView list = fragment(activity, FeatureStoreFragment.class).getView().findViewById(R.id.main_rl_recyclerview);
        await(() -> list.getAdapter().getItemCount() == 15);
        // Glide's own cache, where it is in this folder, is open once the previews have loaded
        Thread.sleep(1000);
        // The count taken before the clicks is the baseline; opening three pictures must leave it
        // unchanged.
        int writers = CategoryListActivityTest.openJournals();

        for (int i = 0; i < 3; i++) {
            list.getChildAt(i).findViewById(R.id.main_feature_click_image).performClick();
        }
        assertEquals(writers, CategoryListActivityTest.openJournals());
    }

    /**
     * Returns the first top-level fragment of the given type in the activity's support fragment
     * manager, or null if none matches.
     */
    public static <T extends Fragment> T fragment(MainActivity activity, Class<T> type) {
        for (Fragment each : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(each)) {
                return type.cast(each);
            }
        }
        return null;
    }

    /**
     * Up to 500 rounds of a 20 ms sleep, about 10 seconds of real time; idle runs only tasks
     * already due, so it does not advance the looper clock, and the final assert fails the test if
     * the condition never held.
     */
    public static void await(Condition condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.done(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.done());
    }

    /**
     * Public so that other test classes can pass lambdas to await.
     */
    public interface Condition {
        boolean done();
    }
}
