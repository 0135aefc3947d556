/*
 * Tests CustomInputGDXListener, the libGDX listener behind the live wallpaper. The first test has
 * GdxWallpaperService build it from saved preferences and then update it through a start command.
 * The second compares resuming as the wallpaper with resuming as a preview. The third covers touch
 * handling, where y is flipped against the surface height. The last checks that every entry in
 * touch_type_new_array maps to a particle file whose images exist in the assets. setUp takes the
 * preference and the picture dir from the app component, and values written to the preference are
 * what the listener reads next.
 */
package com.prisanex.wplibrary.effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.service.wallpaper.WallpaperService;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.DefaultAndroidFiles;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.math.Vector2;
import com.prisanex.wplibrary.AmberWallpaperApplication;
import com.prisanex.wplibrary.datastore.sharepreference.WallPaperSharePreference;
import com.prisanex.wplibrary.service.wallpaper.GdxWallpaperService;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class CustomInputGDXListenerTest {
    private Application mApp;
    private WallPaperSharePreference mPreference;
    private File mPicDir;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        mPreference = AmberWallpaperApplication.get().getAppComponent().provideSharePreference();
        mPicDir = AmberWallpaperApplication.get().getAppComponent().provideAmberPicDownload().getPicDir();
    }

    @Test
    public void wallpaperDrawsThePictureAndEffectThePreferenceNamesAndTakesTheReChange() throws Exception {
        mPreference.setCurrentWpUri(new File(mPicDir, "sea.jpg").toURI().toString());
        // Index 4 with the switch on must give the light particle and a finger effect.
        mPreference.setTouchTypeIndex(4);
        mPreference.setTouchStateSwitch(true);
        ServiceController<GdxWallpaperService> controller =
                Robolectric.buildService(GdxWallpaperService.class).create();
        GdxWallpaperService service = controller.get();
        WallpaperService.Engine engine = service.onCreateEngine();
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        // The listener is read after the engine's surface is created, and at that point it holds
        // the preference's picture, its effect and the Setup state.
        CustomInputGDXListener listener = (CustomInputGDXListener) service.getLiveWallpaper().getApplicationListener();

        assertEquals(new File(mPicDir, "sea.jpg"), listener.mBgFile);
        assertEquals("particle/light.p", listener.getEffectPath());
        assertTrue(listener.getFingerConfig().isHaveFinger);
        assertEquals(CustomInputGDXListener.State.Setup, listener.state);

        // a picture picked from the system and the ripple, set while the wallpaper runs
        listener.state = CustomInputGDXListener.State.Running;
        mPreference.setCurrentWpUri("file:/sdcard/DCIM/beach.png");
        mPreference.setCurrentWpUriIsSystemPic(true);
        mPreference.setTouchTypeIndex(0);
        // The start command with start id 1 makes the service reread the preference while the
        // listener is alive.
        controller.withIntent(new Intent(mApp, GdxWallpaperService.class)).startCommand(0, 1);
        // A system picture's file: URI is taken as its own path, not looked up under the picture
        // dir.
        assertEquals(new File("/sdcard/DCIM/beach.png"), listener.mBgFile);
        assertEquals("particle/ripple.p", listener.getEffectPath());
        assertEquals(CustomInputGDXListener.State.Setup, listener.state);
    }

    @Test
    public void wallpaperTakesTheSavedEffectWhenShownAgainButThePreviewDoesNot() {
        CustomInputGDXListener wallpaper = new CustomInputGDXListener(mApp, new WaterRippleConfig(2),
                new FingerParticleConfig(4));
        // The two listeners differ only in isPreView. A saved index of -1 with the switch on and a
        // pending refresh flag is what resume must act on.
        WaterRippleConfig previewConfig = new WaterRippleConfig(2);
        previewConfig.isPreView = true;
        CustomInputGDXListener preview = new CustomInputGDXListener(mApp, previewConfig,
                new FingerParticleConfig(4));
        mPreference.setTouchTypeIndex(-1);
        mPreference.setTouchStateSwitch(true);
        mPreference.setNeedRefreshTouchType(true);

        // The preview ignores the pending refresh: it keeps its finger effect and leaves the flag
        // set for the wallpaper.
        preview.resume();
        assertTrue(preview.getFingerConfig().isHaveFinger);
        assertTrue(mPreference.getNeedRefreshTouchType());

        // The wallpaper applies it: index -1 turns off both the finger effect and the dandelion
        // auto mode, and the flag is cleared.
        wallpaper.resume();
        assertFalse(wallpaper.getFingerConfig().isHaveFinger);
        assertFalse(wallpaper.getWaterRippleConfig().dandelionAuto);
        assertFalse(mPreference.getNeedRefreshTouchType());
    }

    @Test
    public void touchStartsTheEffectOnlyWhenOnFollowsADragAndComesBack() {
        FingerParticleConfig fingerConfig = new FingerParticleConfig(4);
        CustomInputGDXListener listener = new CustomInputGDXListener(mApp, new WaterRippleConfig(2),
                fingerConfig);
        // The 400x800 size sets the flip: target y is 800 minus the touch y, so a touch at (100,
        // 200) targets (100, 600).
        listener.resize(400, 800);

        fingerConfig.isHaveFinger = false;
        // Without a finger effect, touchDown returns false and starts nothing.
        assertFalse(listener.touchDown(100, 200, 0, 0));
        assertFalse(listener.isTouchDownEffect());

        fingerConfig.isHaveFinger = true;
        assertTrue(listener.touchDown(100, 200, 0, 0));
        assertTrue(listener.isTouchDownEffect());
        assertEquals(new Vector2(100, 600), listener.mFingerTarget);
        listener.touchDragged(150, 300, 0);
        // The drag to (150, 300) moves the target to (150, 500), and touchUp leaves it where the
        // finger lifted.
        assertEquals(new Vector2(150, 500), listener.mFingerTarget);
        listener.touchUp(150, 300, 0, 0);
        assertEquals(new Vector2(150, 500), listener.mFingerTarget);

        // the preview: no drag, the effect comes back to the middle once the finger is up
        fingerConfig.isScroll = false;
        listener.setNeedComebackPosition(true);
        listener.touchDown(100, 200, 0, 0);
        listener.touchDragged(150, 300, 0);
        // With isScroll false the drag is ignored, and the target stays at the touch-down point.
        assertEquals(new Vector2(100, 600), listener.mFingerTarget);
        listener.touchUp(150, 300, 0, 0);
        // Coming back means the centre of the 400x800 surface, which is (200, 400).
        assertEquals(new Vector2(200, 400), listener.mFingerTarget);
    }

    @Test
    public void everyEffectInTheListHasAParticleFileWithItsImage() throws Exception {
        // Real particle files are read here, so Gdx.files is pointed at the app's assets without a
        // running libGDX app.
        Gdx.files = new DefaultAndroidFiles(mApp.getAssets(), mApp, false);
        String[] effects = mApp.getResources().getStringArray(R.array.touch_type_new_array);
        CustomInputGDXListener listener = new CustomInputGDXListener(mApp, new WaterRippleConfig(2),
                new FingerParticleConfig(4));
        // Position 0 is the water ripple, and any later position p is custom particle p - 1, so
        // list positions and particle indices are one apart.
        for (int position = 0; position < effects.length; position++) {
            // as the effect list selects them
            if (position > 0) {
                listener.setCustomParticleType(CustomInputGDXListener.TYPE_CUSTOM_PARTICLE);
                listener.setFingerParticleIndex(position - 1);
            } else {
                listener.setCustomParticleType(CustomInputGDXListener.TYPE_WATER_RIPPLE);
            }
            String path = listener.getEffectPath();
            // The path must end with the entry in lower case plus .p; for example, an entry Light
            // would need a path ending in light.p.
            assertTrue(path, path.endsWith(effects[position].toLowerCase() + ".p"));
            ParticleEffect effect = new ParticleEffect();
            effect.loadEmitters(Gdx.files.internal(path));
            // Each file must hold exactly one emitter, and every image it names must exist under
            // EFFECT_DIR.
            assertEquals(1, effect.getEmitters().size);
            for (ParticleEmitter emitter : effect.getEmitters()) {
                for (String image : emitter.getImagePaths()) {
                    assertTrue(image, Gdx.files.internal(CustomInputGDXListener.EFFECT_DIR + image).exists());
                }
            }
        }
    }
}
