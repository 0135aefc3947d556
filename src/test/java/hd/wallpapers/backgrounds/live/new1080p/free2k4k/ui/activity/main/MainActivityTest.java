package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import com.prisanex.wplibrary.flycotablayout.SlidingTabLayout;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.R;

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
        View splash = (View) activity.findViewById(R.id.iv_splash_view).getParent();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        assertEquals(View.GONE, splash.getVisibility());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(drawer.getChildAt(1)));
        SlidingTabLayout tabs = activity.findViewById(R.id.main_tablayout);
        ViewPager pager = activity.findViewById(R.id.main_viewpager);
        assertEquals(3, tabs.getChildCount());
        assertEquals("Album", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("Featured", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals("Categories", ((TextView) tabs.getChildAt(2)).getText().toString());
        assertEquals(MainActivity.STORE_FEATURE_INDEX, pager.getCurrentItem());

        tabs.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.STORE_CATEGORY_INDEX, pager.getCurrentItem());
        assertNotEquals(((TextView) tabs.getChildAt(2)).getCurrentTextColor(),
                ((TextView) tabs.getChildAt(1)).getCurrentTextColor());
    }
}
