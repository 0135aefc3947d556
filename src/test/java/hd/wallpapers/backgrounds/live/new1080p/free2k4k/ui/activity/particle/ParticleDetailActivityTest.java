/*
 * Exercises ParticleDetailActivity, which lists touch particle effects, unlocks locked ones
 * through a rewarded video ad and saves the choice to shared preferences before setting the live
 * wallpaper. setUp writes a real picture into the download folder, makes it the current wallpaper
 * and grants storage permissions before any activity is built. The tests drive the ad through the
 * static test hooks testLoadAd and testCloseShownAd, and read results from the preferences,
 * RewardFileUtils, the log and the CustomInputGDXListener the activity returns. Each test ends on
 * either the live wallpaper chooser, an immediate finish, or the effect staying locked.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.particle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.prisanex.wplibrary.AmberWallpaperApplication;
import com.prisanex.wplibrary.datastore.sharepreference.WallPaperSharePreference;
import com.prisanex.wplibrary.effects.CustomInputGDXListener;
import com.prisanex.wplibrary.service.wallpaper.GdxWallpaperService;
import com.prisanex.wplibrary.utils.RewardFileUtils;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.R;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.dialog.TouchParticlePlayVideoDialog;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.dialog.activity.UseGuideSetWallpaperActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ParticleDetailActivityTest {
    /**
     * Adapter positions of effects in the list; GOLD starts locked, and STAR and HEART are picked
     * directly in the save and cancel tests.
     */
    private static final int GOLD = 2;
    private static final int STAR = 3;
    private static final int HEART = 5;

    private Application mApp;
    private WallPaperSharePreference mPreference;
    private File mPicture;

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        shadowOf(mApp).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        mPreference = AmberWallpaperApplication.get().getAppComponent().provideSharePreference();
        File picDir = AmberWallpaperApplication.get().getAppComponent().provideAmberPicDownload().getPicDir();
        mPicture = new File(picDir, "sea.jpg");
        // ImageIO writes a 36 by 64 RGB picture, so the file holds real decodable data for the
        // activity to load.
        ImageIO.write(new BufferedImage(36, 64, BufferedImage.TYPE_INT_RGB), "jpg", mPicture);
        // The URI is stored in File.toURI form, and the lock-and-save test expects the same string
        // still stored after saving.
        mPreference.setCurrentWpUri(mPicture.toURI().toString());
        // the intro dialog and the finger guide have been seen
        mPreference.setFirstTouchShowDialog(false);
        mPreference.setIsShowedDetailTouchEffectsAnim(true);
    }

    @Test
    public void lockedEffectUnlocksOnlyWhenTheAdRewardsAndSavingLeadsToSetTheWallpaper() {
        ActivityController<ParticleDetailActivity> controller =
                Robolectric.buildActivity(ParticleDetailActivity.class).setup();
        ParticleDetailActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.ryv_particle_touch_view);
        // Eleven effects in the list.
        assertEquals(11, list.getAdapter().getItemCount());
        View gold = list.findViewHolderForAdapterPosition(GOLD).itemView;
        // A visible unlock-status icon marks GOLD as locked.
        assertEquals(View.VISIBLE, gold.findViewById(R.id.iv_touch_type_unlock_status).getVisibility());

        // no ad comes: "try it" loads again in vain, the effect stays locked
        gold.performClick();
        // Clicking a locked effect is expected to open the try-it dialog.
        Dialog tryIt = ShadowDialog.getLatestDialog();
        assertTrue(tryIt instanceof TouchParticlePlayVideoDialog);
        tryIt.findViewById(R.id.ll_play_video_tv_action_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The stored index stays 0, the value it holds before any effect is applied, and no reward
        // is recorded.
        assertEquals(0, mPreference.getTouchTypeIndex());
        assertFalse(RewardFileUtils.checkParticleHasReward(activity, RewardFileUtils.GOLD_TYPE));

        // the ad loads late, is shown and rewards
        RewardedVideoAd.testLoadAd();
        // Once the late ad loads and is shown, the try-it dialog is expected to have closed.
        assertFalse(tryIt.isShowing());
        // Closing with a reward applies GOLD, records the reward through RewardFileUtils and
        // switches on the finger effect in the listener.
        RewardedVideoAd.testCloseShownAd(true);
        assertEquals(GOLD, mPreference.getTouchTypeIndex());
        assertTrue(RewardFileUtils.checkParticleHasReward(activity, RewardFileUtils.GOLD_TYPE));
        CustomInputGDXListener listener = (CustomInputGDXListener) activity.getApplicationListener();
        assertTrue(listener.getFingerConfig().isHaveFinger);

        // save: the app's wallpaper is not in use, so the chooser opens on it, then the guide
        activity.findViewById(R.id.iv_touch_down_anim_view).performClick();
        assertTrue(mPreference.getTouchStateSwitch());
        assertEquals(mPicture.toURI().toString(), mPreference.getCurrentWpUri());
        ShadowActivity shadow = shadowOf(activity);
        // No live wallpaper component is set here, so saving is expected to start the system
        // chooser for result, naming GdxWallpaperService.
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(activity, GdxWallpaperService.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // The guide activity is started only after a further second of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(UseGuideSetWallpaperActivity.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void adClosedWithoutRewardKeepsTheEffectLocked() {
        ParticleDetailActivity activity = Robolectric.buildActivity(ParticleDetailActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.ryv_particle_touch_view);
        list.findViewHolderForAdapterPosition(GOLD).itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_play_video_tv_action_layout).performClick();
        RewardedVideoAd.testLoadAd();
        // Closing without a reward must change neither the preferences nor the stored rewards.
        RewardedVideoAd.testCloseShownAd(false);

        assertEquals(0, mPreference.getTouchTypeIndex());
        assertFalse(RewardFileUtils.checkParticleHasReward(activity, RewardFileUtils.GOLD_TYPE));
        // The lock icon is still shown on the rebound row.
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(GOLD).itemView
                .findViewById(R.id.iv_touch_type_unlock_status).getVisibility());
    }

    @Test
    public void tryItAfterTheFirstLoadsFailedLoadsTheAdAgain() {
        ParticleDetailActivity activity = Robolectric.buildActivity(ParticleDetailActivity.class).setup().get();
        // the first load and its two retries fail
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.ryv_particle_touch_view);
        list.findViewHolderForAdapterPosition(GOLD).itemView.performClick();
        Dialog tryIt = ShadowDialog.getLatestDialog();
        // Pressing the action after every earlier attempt failed starts a new load.
        tryIt.findViewById(R.id.ll_play_video_tv_action_layout).performClick();

        // three more failed loads close the dialog instead of leaving it loading
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tryIt.isShowing());
    }

    @Test
    public void aLoadAfterAShownAdIsRetriedBeforeTheDialogCloses() {
        ParticleDetailActivity activity = Robolectric.buildActivity(ParticleDetailActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The ad is ready before the click, so the first try-it shows it at once.
        RewardedVideoAd.testLoadAd();
        RecyclerView list = activity.findViewById(R.id.ryv_particle_touch_view);
        list.findViewHolderForAdapterPosition(GOLD).itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_play_video_tv_action_layout).performClick();
        RewardedVideoAd.testCloseShownAd(false);

        list.findViewHolderForAdapterPosition(GOLD).itemView.performClick();
        Dialog tryIt = ShadowDialog.getLatestDialog();
        // Clears the log so that only entries from the second try-it are counted.
        ShadowLog.clear();
        tryIt.findViewById(R.id.ll_play_video_tv_action_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Three entries under the RewardedVideoAd tag are expected before the dialog is found
        // closed.
        assertEquals(3, ShadowLog.getLogsForTag("RewardedVideoAd").size());
        assertFalse(tryIt.isShowing());
    }

    @Test
    public void noneSwitchesTheEffectOffAndCancelRestoresTheSavedOne() {
        // HEART and the switch are stored before the activity is built, so it opens with the
        // finger effect on.
        mPreference.setTouchTypeIndex(HEART);
        mPreference.setTouchStateSwitch(true);
        ParticleDetailActivity activity = Robolectric.buildActivity(ParticleDetailActivity.class).setup().get();
        CustomInputGDXListener listener = (CustomInputGDXListener) activity.getApplicationListener();
        assertTrue(listener.getFingerConfig().isHaveFinger);

        activity.findViewById(R.id.ll_touch_type_none_layout).performClick();
        // "None" stores index -1, switches the effect off in the preferences and turns off both
        // the finger effect and the automatic dandelion effect in the listener.
        assertEquals(-1, mPreference.getTouchTypeIndex());
        assertFalse(mPreference.getTouchStateSwitch());
        assertFalse(listener.getFingerConfig().isHaveFinger);
        assertFalse(listener.getWaterRippleConfig().dandelionAuto);

        // Cancel puts back the HEART index and switch saved before the activity opened, and
        // finishes the activity.
        activity.findViewById(R.id.iv_cancel_particle_touch_view).performClick();
        assertEquals(HEART, mPreference.getTouchTypeIndex());
        assertTrue(mPreference.getTouchStateSwitch());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void savingWithTheWallpaperInUseAppliesTheEffectAtOnce() {
        // WallpaperManager.setWallpaperComponent needs this permission; once granted,
        // GdxWallpaperService becomes the live wallpaper in use.
        shadowOf(mApp).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        WallpaperManager.getInstance(mApp).setWallpaperComponent(new ComponentName(mApp, GdxWallpaperService.class));
        ParticleDetailActivity activity = Robolectric.buildActivity(ParticleDetailActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.ryv_particle_touch_view);
        list.findViewHolderForAdapterPosition(STAR).itemView.performClick();
        activity.findViewById(R.id.iv_touch_down_anim_view).performClick();

        assertEquals(STAR, mPreference.getTouchTypeIndex());
        assertTrue(mPreference.getTouchStateSwitch());
        // With the app's wallpaper already in use, saving starts no activity and only finishes.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
