/*
 * Follows the Album tab of MainActivity through AlbumSetDetailActivity and AlbumDetailActivity to
 * setting a downloaded picture as wallpaper, against a local store server started and stopped per
 * test. Robolectric only records started intents, so each next activity is built by hand from the
 * intent the previous one recorded. Downloads complete asynchronously, so waitUntil polls while
 * moving the looper clock forward. Item counts are tied to the string arrays in resources, so
 * changing those arrays changes the expected counts.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisanex.wplibrary.AmberWallpaperApplication;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.R;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.album.detail.AlbumDetailActivity;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.album.set.AlbumSetDetailActivity;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.main.MainActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import store.StoreServer;

// ImageView.setImageURI decodes the downloaded file, which needs the native graphics
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class AlbumStoreFlowTest {

    private final Application mApp = RuntimeEnvironment.getApplication();

    @Before
    public void startStore() throws Exception {
        StoreServer.start(StoreServer.DEFAULT_PORT);
    }

    @After
    public void stopStore() {
        StoreServer.stop();
    }

    @Test
    public void albumTabOpensASetWhosePictureIsDownloadedAndSetAsWallpaper() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        RecyclerView albums = null;
        // Picks the album list out of the AlbumStoreFragment; if that fragment is absent, albums
        // stays null and the next assert throws.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AlbumStoreFragment) {
                albums = fragment.getView().findViewById(R.id.main_rl_recyclerview);
            }
        }
        // a first start unlocks five albums; the list opens on the newest one
        assertEquals(5, albums.getAdapter().getItemCount());
        String[] titles = mApp.getResources().getStringArray(R.array.array_album_set_title);
        // With five items, position 4 is the last row and carries titles[4].
        View newest = albums.findViewHolderForAdapterPosition(4).itemView;
        assertEquals(titles[4], ((TextView) newest.findViewById(R.id.tv_album_store_title_txt)).getText().toString());

        newest.performClick();
        Intent setIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(AlbumSetDetailActivity.class.getName(), setIntent.getComponent().getClassName());
        AlbumSetDetailActivity set = Robolectric.buildActivity(AlbumSetDetailActivity.class, setIntent).setup().get();
        RecyclerView setList = set.findViewById(R.id.rv_album_set_detail_view);
        String[] descs = mApp.getResources().getStringArray(R.array.i_china_desc);
        String setDesc = mApp.getResources().getStringArray(R.array.array_album_set_desc)[4];
        // The set list has one header row with the set description, plus one row per entry of
        // i_china_desc.
        assertEquals(descs.length + 1, setList.getAdapter().getItemCount());
        assertEquals(setDesc, ((TextView) setList.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_album_set_desc_txt)).getText().toString());
        View firstPicture = setList.findViewHolderForAdapterPosition(1).itemView;
        // The first picture row is waited on until it becomes enabled, so the click below is not
        // ignored.
        waitUntil(firstPicture::isEnabled);

        firstPicture.performClick();
        Intent detailIntent = shadowOf(set).getNextStartedActivity();
        assertEquals(AlbumDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        AlbumDetailActivity detail = Robolectric.buildActivity(AlbumDetailActivity.class, detailIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView pages = detail.findViewById(R.id.album_detail_rl_recyclerview);
        // The detail pager has one page per description and no header row.
        assertEquals(descs.length, pages.getAdapter().getItemCount());
        View page = pages.findViewHolderForAdapterPosition(0).itemView;
        ImageView picture = page.findViewById(R.id.iv_album_detail_item_img);
        // The image view's tag is non-null once the picture has been shown; the tag is later
        // compared with the stored wallpaper URI.
        waitUntil(() -> picture.getTag() != null);
        assertEquals(View.GONE, page.findViewById(R.id.iv_album_detail_item_circle).getVisibility());
        assertEquals(descs[0], ((TextView) detail.findViewById(R.id.tv_album_detail_desc)).getText().toString());

        detail.findViewById(R.id.iv_album_detail_set_action).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        // Setting the wallpaper stores the shown picture's tag as the current wallpaper URI and
        // opens the live wallpaper chooser.
        assertEquals(picture.getTag(), AmberWallpaperApplication.get().getAppComponent().provideSharePreference().getCurrentWpUri());

        // Scrolling to the second page is expected to switch the description text to descs[1].
        pages.smoothScrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(descs[1], ((TextView) detail.findViewById(R.id.tv_album_detail_desc)).getText().toString());
    }

    /**
     * Up to 200 rounds, each sleeping 25 ms of real time and advancing the looper 100 ms, so about
     * 5 seconds of real time and 20 seconds of looper time; unlike idle, advancing the clock also
     * runs delayed posts.
     */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.getAsBoolean());
    }
}
