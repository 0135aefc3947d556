/*
 * Drives MainActivity under Robolectric against a local store server that is started before each
 * test and stopped after it. The first test lets six seconds of looper time pass the splash, then
 * checks the drawer, the three tabs and that the featured tab is selected, and switches to
 * categories. The second pages the featured list to 30 rows and expects scrolling to the end to
 * inflate the colour-pick stub, whose click starts ColorPickFilterActivity. Fragment lookup and
 * polling come from FeatureStoreFragmentTest.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.prisanex.wplibrary.flycotablayout.SlidingTabLayout;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.R;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.color.ColorPickFilterActivity;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.features.FeatureStoreFragment;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.features.FeatureStoreFragmentTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import store.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Started per test rather than per class, so each test gets a freshly started server.
     */
    @Before
    public void startStore() throws Exception {
        StoreServer.start(StoreServer.DEFAULT_PORT);
    }

    @After
    public void stopStore() {
        StoreServer.stop();
    }

    @Test
    public void splashEndsOnFeaturedTabWithThreeTabsAndUnlockedDrawer() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DrawerLayout drawer = activity.findViewById(R.id.main_dl_drawerlayout);
        // The splash is the parent layout of the splash image, so it is checked through getParent.
        View splash = (View) activity.findViewById(R.id.iv_splash_view).getParent();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        assertEquals(View.GONE, splash.getVisibility());
        // Child 1 of the DrawerLayout is taken as the drawer panel, child 0 being the content.
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(drawer.getChildAt(1)));
        SlidingTabLayout tabs = activity.findViewById(R.id.main_tablayout);
        ViewPager pager = activity.findViewById(R.id.main_viewpager);
        assertEquals(3, tabs.getChildCount());
        assertEquals("Album", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("Featured", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals("Categories", ((TextView) tabs.getChildAt(2)).getText().toString());
        // The pager opens on the featured page, not on the first tab.
        assertEquals(MainActivity.STORE_FEATURE_INDEX, pager.getCurrentItem());

        tabs.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.STORE_CATEGORY_INDEX, pager.getCurrentItem());
        // The selected tab's text colour is expected to differ from an unselected one.
        assertNotEquals(((TextView) tabs.getChildAt(2)).getCurrentTextColor(),
                ((TextView) tabs.getChildAt(1)).getCurrentTextColor());
    }

    @Test
    public void scrollingEightRowsOfFeaturedOffersTheColourPick() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        FeatureStoreFragment fragment = FeatureStoreFragmentTest.fragment(activity, FeatureStoreFragment.class);
        RecyclerView list = fragment.getView().findViewById(R.id.main_rl_recyclerview);
        // A ViewStub leaves its parent when it inflates and its layout takes the stub's index, so
        // the parent and index are captured first to find the inflated view later.
        ViewStub stub = activity.findViewById(R.id.vb_color_pick_layout);
        ViewGroup parent = (ViewGroup) stub.getParent();
        int index = parent.indexOfChild(stub);
        FeatureStoreFragmentTest.await(() -> list.getAdapter().getItemCount() == 15);
        fragment.onLoadMore(fragment.mRefreshLayout);
        // Pages hold 15 items, so one load more brings the list to 30.
        FeatureStoreFragmentTest.await(() -> list.getAdapter().getItemCount() == 30);

        list.smoothScrollToPosition(29);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A null parent shows that the stub has been inflated.
        assertNull(stub.getParent());
        parent.getChildAt(index).performClick();
        assertEquals(ColorPickFilterActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
