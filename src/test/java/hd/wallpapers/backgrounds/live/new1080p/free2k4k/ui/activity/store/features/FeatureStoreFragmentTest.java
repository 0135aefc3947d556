package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.R;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.main.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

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
        fragment.onLoadMore(fragment.mRefreshLayout);
        await(() -> list.getAdapter().getItemCount() == 30);
        fragment.onLoadMore(fragment.mRefreshLayout);
        await(() -> list.getAdapter().getItemCount() == 31);

        fragment.onRefresh(fragment.mRefreshLayout);
        await(() -> list.getAdapter().getItemCount() == 15);

        StoreServer.stop();
        fragment.onRefresh(fragment.mRefreshLayout);
        await(() -> fragment.mLoadFailedView.getVisibility() == View.VISIBLE);

        StoreServer.start(StoreServer.DEFAULT_PORT);
        fragment.mLoadFailedView.performClick();
        await(() -> fragment.mLoadFailedView.getVisibility() == View.GONE
                && list.getAdapter().getItemCount() == 15);
    }

    public static <T extends Fragment> T fragment(MainActivity activity, Class<T> type) {
        for (Fragment each : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(each)) {
                return type.cast(each);
            }
        }
        return null;
    }

    public static void await(Condition condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.done(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.done());
    }

    public interface Condition {
        boolean done();
    }
}
