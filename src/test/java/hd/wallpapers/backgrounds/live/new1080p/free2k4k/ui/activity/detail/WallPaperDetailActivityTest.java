/*
 * Robolectric tests for the wallpaper detail screen, each opened with the first featured wallpaper
 * as a store server on this class's own port returns it. They follow a download to completion or
 * failure through the DownloadProgressLayout status and caption. They check what tapping the
 * layout does when the app's live wallpaper is or is not the current one, a progress update sent
 * from another thread, and dragging the picture slider. setUp grants permissions, starts the
 * server and reads the entity, and tearDown stops the server. Helpers launch the activity, poll
 * the layout's status and read its caption.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.prisanex.wplibrary.AmberWallpaperApplication;
import com.prisanex.wplibrary.datastore.sharepreference.WallPaperSharePreference;
import com.prisanex.wplibrary.entities.AmberCategoryEntity;
import com.prisanex.wplibrary.event.EvaluationDialogShowEvent;
import com.prisanex.wplibrary.filedownload.AmberJpegFileJudgement;
import com.prisanex.wplibrary.image.viewer.DownloadPicStatus;
import com.prisanex.wplibrary.image.viewer.DownloadProgressLayout;
import com.prisanex.wplibrary.image.viewer.LargeBitmapRegionImageView;
import com.prisanex.wplibrary.image.viewer.PictureSliderView;
import com.prisanex.wplibrary.service.wallpaper.GdxWallpaperService;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.R;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.dialog.TouchParticleDialog;

import java.io.File;
import java.time.Duration;
import java.util.Collections;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import store.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class WallPaperDetailActivityTest {
    /**
     * Used instead of StoreServer.DEFAULT_PORT, both for the server and for the URL in setUp.
     */
    private static final int PORT = 18089;

    private Application mApp;
    private AmberCategoryEntity mEntity;
    /**
     * Counts EvaluationDialogShowEvent posts received by onRatePrompt while this instance is
     * registered on the bus.
     */
    private int mRatePrompts;

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        // The storage permissions cover the downloaded picture on external storage, and the
        // wallpaper one lets the tests call setWallpaperComponent.
        shadowOf(mApp).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, "android.permission.SET_WALLPAPER_COMPONENT");
        // The server must be up before the request below, because the entity every test uses is
        // read from it.
        StoreServer.start(PORT);
        // the first featured wallpaper, as the store gives it
        String json = new OkHttpClient().newCall(new Request.Builder()
                .url("http://127.0.0.1:" + PORT + "/1/category/detail?category=featured&page=0&count=1").build())
                .execute().body().string();
        // Takes data.result[0] of the featured page (page 0, count 1) and parses it into the
        // entity type the activity receives.
        JsonElement first = new JsonParser().parse(json).getAsJsonObject()
                .getAsJsonObject("data").getAsJsonArray("result").get(0);
        mEntity = new Gson().fromJson(first, AmberCategoryEntity.class);
    }

    @After
    public void tearDown() {
        StoreServer.stop();
    }

    @Test
    public void featuredItemIsDownloadedShownAndTheFirstSetOpensTheChooser() throws Exception {
        WallPaperDetailActivity activity = launch();
        DownloadProgressLayout progress = activity.findViewById(R.id.dpl_detail_progress_layout);
        waitForStatus(progress, DownloadPicStatus.DOWNLOAD_COMPLETE);
        // The test expects the download at amberPic/<id>.jpg under external storage.
        File picture = new File(Environment.getExternalStorageDirectory(), "amberPic/" + mEntity.getId() + ".jpg");
        // The file must pass the library's JPEG check, not merely exist.
        assertTrue(new AmberJpegFileJudgement().judgement(mApp, picture.getAbsolutePath()));
        assertEquals(View.GONE, activity.findViewById(R.id.iv_detail_preview_image).getVisibility());
        assertEquals(mApp.getString(R.string.detail_load_set), caption(progress));

        progress.performClick();
        // With the app's wallpaper not yet current, the tap opens the live wallpaper chooser for a
        // result instead of setting the picture directly.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        ComponentName gdx = new ComponentName(mApp, GdxWallpaperService.class);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(gdx, chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // The picture's file URI is stored as the current wallpaper before the user has chosen
        // anything.
        assertEquals(picture.toURI().toString(), preference().getCurrentWpUri());

        // the user sets it in the chooser and comes back
        WallpaperManager.getInstance(mApp).setWallpaperComponent(gdx);
        // The result is delivered only after the component is set, the state the activity sees
        // when the user really applied it. This leads to the success toast and the
        // TouchParticleDialog.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null);
        assertEquals(mApp.getString(R.string.set_wallpaper_successfully), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() instanceof TouchParticleDialog);
    }

    @Test
    public void setWhileTheAppsWallpaperRunsChangesThePictureCountsAndPromptsRateOnce() throws Exception {
        ComponentName gdx = new ComponentName(mApp, GdxWallpaperService.class);
        // Making the app's component current and listing its service as running sends the tap down
        // the other branch: the service is started and the activity finishes.
        WallpaperManager.getInstance(mApp).setWallpaperComponent(gdx);
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = gdx;
        shadowOf((ActivityManager) mApp.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
        // Registers this instance so onRatePrompt counts rate prompts posted on the default bus.
        EventBus.getDefault().register(this);
        try {
            // Two sets in a row: the count goes to 1 and then 2, while the rate prompt must come
            // on only one of them, leaving mRatePrompts at 1.
            for (int set = 1; set <= 2; set++) {
                WallPaperDetailActivity activity = launch();
                DownloadProgressLayout progress = activity.findViewById(R.id.dpl_detail_progress_layout);
                waitForStatus(progress, DownloadPicStatus.DOWNLOAD_COMPLETE);
                progress.performClick();
                assertEquals(gdx, shadowOf(mApp).getNextStartedService().getComponent());
                assertTrue(activity.isFinishing());
                assertEquals(set, preference().getSetWallPaperNumberCount());
            }
        } finally {
            // The default bus is shared by the whole process, so unregistering in finally keeps
            // this instance off it even when an assert fails.
            EventBus.getDefault().unregister(this);
        }
        assertEquals(1, mRatePrompts);
    }

    @Test
    public void failedDownloadShowsTheFailure() throws Exception {
        // Only the picture download fails, because the entity was already read in setUp.
        StoreServer.stop();
        WallPaperDetailActivity activity = launch();
        DownloadProgressLayout progress = activity.findViewById(R.id.dpl_detail_progress_layout);
        waitForStatus(progress, DownloadPicStatus.DOWNLOAD_ERROR);
        // the loading animation must not take the failure back
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three seconds of animation time must leave the status at DOWNLOAD_ERROR and the failure
        // caption in place.
        assertEquals(DownloadPicStatus.DOWNLOAD_ERROR, progress.getDownloadStatus());
        assertEquals(mApp.getString(R.string.detail_load_failed), caption(progress));
    }

    @Test
    public void progressFromADownloadThreadShowsItsCaption() throws Exception {
        StoreServer.stop();
        WallPaperDetailActivity activity = launch();
        DownloadProgressLayout progress = activity.findViewById(R.id.dpl_detail_progress_layout);
        // Reaching the failure first puts the layout in a settled state before the update from the
        // other thread.
        waitForStatus(progress, DownloadPicStatus.DOWNLOAD_ERROR);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The update is made from a plain thread, so the layout has to pass it on to the main
        // thread, where it takes effect only when the looper is idled below.
        Thread download = new Thread(() -> progress.updateCurrentProgress(40, DownloadPicStatus.DOWNLOAD_ING));
        download.start();
        // join makes sure the call has returned before the looper is idled.
        download.join();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(mApp.getString(R.string.detail_loading), caption(progress));
        // and it is laid out again to the new caption's width
        View caption = progress.getChildAt(0);
        // Measuring with UNSPECIFIED gives the caption's natural width. If it equals the width it
        // has, the caption was laid out again after its text changed.
        int width = caption.getWidth();
        caption.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertEquals(caption.getMeasuredWidth(), width);
    }

    @Test
    public void theHandleDraggedToTheEndShowsThatEdgeAndBothComeBackToTheMiddle() throws Exception {
        WallPaperDetailActivity activity = launch();
        waitForStatus(activity.findViewById(R.id.dpl_detail_progress_layout), DownloadPicStatus.DOWNLOAD_COMPLETE);
        View screen = activity.getWindow().getDecorView();
        // Draws the whole window once into a bitmap of its size, which runs each view's draw code,
        // something Robolectric does not do by itself. mRect is read only after this.
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        PictureSliderView slider = activity.findViewById(R.id.psv_detail_slider_view);
        LargeBitmapRegionImageView picture = activity.findViewById(R.id.lbriv_detail_wallpaper_view);
        assertEquals(View.VISIBLE, slider.getVisibility());
        // ReflectionHelpers returns the view's own Rect object, so the later asserts on shown see
        // the changes the view makes to it in place.
        Rect shown = ReflectionHelpers.getField(picture, "mRect");
        int middle = shown.left;

        // Touch down at the slider's centre, then move to its full width, its right end.
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, slider.getWidth() / 2f, 10, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, slider.getWidth(), 10, 0));
        // At the right end the shown region must reach the picture's right edge, so mRect.right
        // equals mImageWidth.
        assertEquals((int) ReflectionHelpers.getField(picture, "mImageWidth"), shown.right);

        slider.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, slider.getWidth(), 10, 0));
        // After release, 300 ms of looper time must bring both back to the middle. The region's
        // left edge returns to its starting value, and the handle's currentPox returns to width /
        // 2 in integer division, for example 540 for a width of 1080 or 1081.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(middle, shown.left);
        assertEquals(slider.getWidth() / 2, (int) ReflectionHelpers.getField(slider, "currentPox"));
    }

    @Subscribe
    public void onRatePrompt(EvaluationDialogShowEvent event) {
        mRatePrompts++;
    }

    /**
     * Builds a new activity for mEntity under CATEGORY_DETAIL and runs it through setup(), that is
     * create, start, resume and make visible.
     */
    private WallPaperDetailActivity launch() {
        Intent intent = new Intent(mApp, WallPaperDetailActivity.class);
        intent.putExtra(WallPaperDetailActivity.CATEGORY_DETAIL, mEntity);
        return Robolectric.buildActivity(WallPaperDetailActivity.class, intent).setup().get();
    }

    /**
     * Up to 200 rounds of a 25 ms sleep plus 100 ms of main-looper time, about 5 s of real time.
     * The final assert reports the status actually reached.
     */
    private void waitForStatus(DownloadProgressLayout progress, int status) throws InterruptedException {
        for (int i = 0; i < 200 && progress.getDownloadStatus() != status; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(status, progress.getDownloadStatus());
    }

    /**
     * The caption is the layout's first child, a TextView.
     */
    private static String caption(DownloadProgressLayout progress) {
        return ((TextView) progress.getChildAt(0)).getText().toString();
    }

    private static WallPaperSharePreference preference() {
        return AmberWallpaperApplication.get().getAppComponent().provideSharePreference();
    }
}
