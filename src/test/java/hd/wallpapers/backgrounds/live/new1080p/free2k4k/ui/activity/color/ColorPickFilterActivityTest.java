/*
 * Robolectric tests for the colour pick and filter activity, opened each time through the "top"
 * entrance, with the local store server started before and stopped after every test. The main test
 * walks the whole flow: confirm the default colour, wait until the filter fragment's list is
 * filled from the server, open a wallpaper's detail screen, then use the colour circle to bring
 * the selector back and cancel to return. Two more tests recreate the activity and check that it
 * holds exactly one pick fragment and that the circle still swaps the list for the selector.
 * Animations and posted work run only when a test advances the main looper with idle or idleFor.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.prisanex.wplibrary.entities.AmberCategoryEntity;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.R;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.categorylist.CategoryListActivityTest;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.color.filter.ColorFilterFragment;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.color.pick.ColorPickFragment;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.color.select.ColorSelectorFragment;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.detail.WallPaperDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import store.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class ColorPickFilterActivityTest {

    @Before
    public void startStore() throws Exception {
        StoreServer.start(StoreServer.DEFAULT_PORT);
    }

    @After
    public void stopStore() {
        StoreServer.stop();
    }

    @Test
    public void pickedColourListsItsWallpapersOpensDetailAndCircleReturnsToPicker() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColorPickFilterActivity.class)
                .putExtra(ColorPickFilterActivity.COLOR_PICK_GUIDE_ENTRANCE, "top");
        ColorPickFilterActivity activity = Robolectric.buildActivity(ColorPickFilterActivity.class, intent).setup().get();

        // OK with the default red: exit animation, loading frames, then the filter screen.
        activity.findViewById(R.id.color_pick_ok_txt).performClick();
        // Two seconds of looper time covers the exit animation and loading frames, so the filter
        // fragment is in its container when it is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ColorFilterFragment filter = (ColorFilterFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fr_color_pick_filter_layout);
        assertNotNull(filter);
        RecyclerView list = filter.getView().findViewById(R.id.color_filter_rl_recycle);

        // The server has 8 wallpapers near red: they replace the nine placeholders.
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() != 8; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The loop ends silently on timeout, so this assert is what fails if the count never
        // reached 8.
        assertEquals(8, list.getAdapter().getItemCount());
        assertTrue(list.getChildAt(0).isEnabled());

        list.getChildAt(0).findViewById(R.id.main_feature_click_image).performClick();
        // The shadow records the started intent instead of launching the detail screen, so the
        // list stays in place for the second tap.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallPaperDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The intent must carry the tapped entity under "category_detail" with its id set.
        assertNotNull(((AmberCategoryEntity) detail.getSerializableExtra("category_detail")).getId());
        // Same check as in the category list test: a second tap must not change the number of open
        // disk-cache journal files.
        int journals = CategoryListActivityTest.openJournals();
        list.getChildAt(0).findViewById(R.id.main_feature_click_image).performClick();
        assertEquals(journals, CategoryListActivityTest.openJournals());

        // The colour circle brings the picker back over the hidden list; cancel returns to it.
        activity.findViewById(R.id.white_color_filter_view).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The selector is found by type among all fragments, not by container id.
        Fragment selector = findSelector(activity);
        assertTrue(selector.isVisible());
        assertTrue(filter.isHidden());

        selector.getView().findViewById(R.id.color_pick_cancel_txt).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(selector.isHidden());
        assertFalse(filter.isHidden());
    }

    @Test
    public void recreatedActivityKeepsOnePickScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColorPickFilterActivity.class)
                .putExtra(ColorPickFilterActivity.COLOR_PICK_GUIDE_ENTRANCE, "top");
        ActivityController<ColorPickFilterActivity> controller = Robolectric.buildActivity(ColorPickFilterActivity.class, intent).setup();
        // recreate() destroys the activity and builds a new one from its saved state, which
        // restores the fragments it held. A pick fragment added again in onCreate would then make
        // two.
        controller.recreate();
        // Runs pending fragment transactions before the fragments are counted.
        shadowOf(Looper.getMainLooper()).idle();
        int picks = 0;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ColorPickFragment) {
                picks++;
            }
        }
        assertEquals(1, picks);
    }

    @Test
    public void afterRecreationTheCircleHidesTheShownList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColorPickFilterActivity.class)
                .putExtra(ColorPickFilterActivity.COLOR_PICK_GUIDE_ENTRANCE, "top");
        ActivityController<ColorPickFilterActivity> controller = Robolectric.buildActivity(ColorPickFilterActivity.class, intent).setup();
        // Confirming first puts the filter screen in front, so recreation restores the list rather
        // than the picker.
        controller.get().findViewById(R.id.color_pick_ok_txt).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The fragment is looked up on the recreated activity, because the one from before
        // recreate() belongs to the destroyed instance.
        Fragment filter = controller.get().getSupportFragmentManager().findFragmentById(R.id.fr_color_pick_filter_layout);

        // The circle is found inside the restored fragment's own view, so the click reaches the
        // listener of the rebuilt fragment.
        filter.getView().findViewById(R.id.white_color_filter_view).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(findSelector(controller.get()).isVisible());
        assertTrue(filter.isHidden());
    }

    /**
     * Returns the first ColorSelectorFragment the manager holds, or fails the test with an
     * AssertionError, so callers never get null.
     */
    private static Fragment findSelector(ColorPickFilterActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ColorSelectorFragment) {
                return fragment;
            }
        }
        throw new AssertionError("no colour selector");
    }
}
