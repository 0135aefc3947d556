/*
 * Checks the Categories tab: after the splash, clicking the third tab shows six categories, and
 * opening Nature leads to a CategoryListActivity that pages through that category's wallpapers.
 * The store server is started once for the class and stopped after it. Fragment lookup and polling
 * are the static helpers from FeatureStoreFragmentTest. The category list's pages are driven by
 * calling onLoadMore directly until an empty page produces a toast.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.category;

import static hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.features.FeatureStoreFragmentTest.await;
import static hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.features.FeatureStoreFragmentTest.fragment;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.R;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.categorylist.CategoryListActivity;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.main.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import store.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class CategoryStoreFragmentTest {

    /**
     * Class-level start, so all tests in the class share one server.
     */
    @BeforeClass
    public static void startStore() throws Exception {
        StoreServer.start(StoreServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopStore() {
        StoreServer.stop();
    }

    @Test
    public void categoriesTabOpensACategoryListThatPagesThatCategory() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        ((ViewGroup) activity.findViewById(R.id.main_tablayout)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView categories = fragment(activity, CategoryStoreFragment.class).getView().findViewById(R.id.main_rl_recyclerview);
        await(() -> categories.getAdapter().getItemCount() == 6);
        // After the count is reached, the looper is advanced two more seconds before rows are read
        // with getChildAt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View nature = categories.getChildAt(0);
        assertEquals("Nature", ((TextView) nature.findViewById(R.id.main_tv_category_title)).getText().toString());
        // Nature's row is expected to show its pos4 image.
        assertEquals(View.VISIBLE, nature.findViewById(R.id.main_iv_category_pos4).getVisibility());

        nature.findViewById(R.id.main_rl_category_card).performClick();
        // The start is read from the application's shadow, not the activity's.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CategoryListActivity.class.getName(), next.getComponent().getClassName());

        // 17 wallpapers in Nature: pages of 15 and 2, then an empty page
        CategoryListActivity list = Robolectric.buildActivity(CategoryListActivity.class, next).setup().get();
        RecyclerView wallpapers = list.findViewById(R.id.category_list_recyclerview);
        await(() -> wallpapers.getAdapter().getItemCount() == 15);
        // onLoadMore is called with a null layout; the list is expected to load the next page
        // regardless.
        list.onLoadMore(null);
        await(() -> wallpapers.getAdapter().getItemCount() == 17);
        list.onLoadMore(null);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(list.getString(R.string.no_more_data_to_explorer), ShadowToast.getTextOfLatestToast());
        // Trace: 15, then 15 + 2 = 17, then an empty page adds nothing and raises the no-more-data
        // toast.
        assertEquals(17, wallpapers.getAdapter().getItemCount());
    }
}
