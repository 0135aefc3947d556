/*
 * Renders a full-screen picture with libGDX particle effects on top, and registers itself as the
 * input processor so touches spawn and move those effects. The effect type and the picture come
 * from the preference or from setters. Setting state to Setup makes the next render() reload the
 * effect template and pool on the GL thread. Each frame, render() reloads the picture if its file
 * changed, fires an automatic effect when the idle timer runs out, eases the finger effect toward
 * its target, draws everything, and frees completed effects.
 */
package com.prisanex.wplibrary.effects;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.prisanex.wplibrary.datastore.sharepreference.WallPaperSharePreference;
import com.prisanex.wplibrary.filedownload.AmberPicDownload;

import java.io.File;

/**
 * Draws the wallpaper picture and the touch effect (particle files in assets/particle) where the
 * user touches, in the effect screen's preview and in GdxWallpaperService.
 */
public class CustomInputGDXListener extends InputAdapter implements ApplicationListener {
    private static final String TAG = "CustomInputGDXListener";

    /**
     * Values of mCustomParticleType; any value other than TYPE_CUSTOM_PARTICLE loads the ripple
     * effect.
     */
    public static final int TYPE_WATER_RIPPLE = 102;
    public static final int TYPE_CUSTOM_PARTICLE = 103;

    /**
     * An effect file is EFFECT_DIR + name + ".p", and its images are looked up in this same folder
     * (see setup()).
     */
    static final String EFFECT_DIR = "particle/";
    static final String RIPPLE_EFFECT = "ripple";
    // the list's effects after the ripple, by particle index
    static final String[] FINGER_EFFECTS = {"bubble", "gold", "star", "light", "heart", "snow",
            "music", "petal", "firework", "duck"};

    /**
     * Idle seconds between automatic effects at random spots.
     */
    private static final float AUTO_EFFECT_SECONDS = 3f;
    /**
     * Each frame the finger effect covers min(1, delta * 6) of the remaining distance; at 60 fps,
     * delta is about 0.0167, which gives 10% per frame.
     */
    private static final float FOLLOW_SPEED = 6f;

    public enum State {
        Setup, Running
    }

    /** Setup makes the next frame load the effect of the current type. */
    public volatile State state = State.Setup;

    private final WaterRippleConfig mWaterRippleConfig;
    private final FingerParticleConfig mFingerConfig;
    private final WallPaperSharePreference mSharePreference;

    private volatile int mCustomParticleType = TYPE_WATER_RIPPLE;
    private volatile int mFingerParticleIndex = 0;

    /**
     * Read by setBgFileName, so it must be set before that call.
     */
    private boolean mSystemPickImage;
    /**
     * Written by setBgFileName from any thread and read once per frame into a local, so a frame
     * works with a single file.
     */
    volatile File mBgFile;
    /**
     * The file and length the current texture attempt came from; render() compares against both to
     * decide on a reload.
     */
    private File mDrawnBgFile;
    private long mDrawnBgLength;
    private ProgressListener mProgressListener;
    /**
     * Never reset, so onBgShow fires only for the first frame that draws a texture.
     */
    private boolean mBgShown;

    /**
     * When true, touchUp sends the finger effect back to the screen centre set in resize().
     */
    private boolean mNeedComebackPosition;
    /**
     * Set by the first accepted touch and never cleared; read through isTouchDownEffect().
     */
    private boolean mTouchDownEffect;
    private boolean mFingerDown;
    private final Vector2 mFingerPosition = new Vector2();
    final Vector2 mFingerTarget = new Vector2();
    private final Vector2 mComebackPosition = new Vector2();
    private float mWidth;
    private float mHeight;
    /**
     * Seconds since the last touch or automatic effect.
     */
    private float mAutoTime;

    private SpriteBatch mBatch;
    private final Matrix4 mProjection = new Matrix4();
    private Texture mBgTexture;
    private ParticleEffect mEffectTemplate;
    private ParticleEffectPool mEffectPool;
    private final Array<ParticleEffectPool.PooledEffect> mEffects = new Array<>();
    /**
     * Cleared in freeEffect, so the finger never moves an effect that was returned to the pool and
     * reused.
     */
    private ParticleEffectPool.PooledEffect mFingerEffect;

    public CustomInputGDXListener(Context context, WaterRippleConfig waterRippleConfig,
                                  FingerParticleConfig fingerParticleConfig) {
        mWaterRippleConfig = waterRippleConfig;
        mFingerConfig = fingerParticleConfig;
        // The application Context keeps the preference helper from holding the caller's Activity
        // or service.
        mSharePreference = new WallPaperSharePreference(context.getApplicationContext());
    }

    /**
     * Takes the touch type, its switch and the picture from the preference, as the wallpaper shows
     * what the user saved.
     */
    public void applySharePreference() {
        int index = mSharePreference.getTouchTypeIndex();
        // Index -1 means no touch effect: it turns off both touches and automatic effects even
        // when the switch is on.
        boolean on = mSharePreference.getTouchStateSwitch() && index != -1;
        mFingerConfig.isHaveFinger = on;
        mWaterRippleConfig.dandelionAuto = on;
        // Index 0 selects the ripple, and n > 0 selects FINGER_EFFECTS[n - 1]; for example, 3
        // gives "star". Index -1 keeps the previous type.
        if (index > 0) {
            mCustomParticleType = TYPE_CUSTOM_PARTICLE;
            mFingerParticleIndex = index - 1;
        } else if (index == 0) {
            mCustomParticleType = TYPE_WATER_RIPPLE;
        }
        String uri = mSharePreference.getCurrentWpUri();
        // An empty uri keeps whatever picture is already set.
        if (!uri.isEmpty()) {
            String path = Uri.parse(uri).getPath();
            boolean isSystemPic = mSharePreference.getCurrentWpUriIsSystemPic();
            setSystemPickImage(isSystemPic);
            // A system pick keeps its full path, and a downloaded picture keeps only its file
            // name, which setBgFileName places under the download folder. setSystemPickImage must
            // run first because setBgFileName reads it.
            setBgFileName(isSystemPic ? path : new File(path).getName());
        }
        state = State.Setup;
    }

    @Override
    public void create() {
        mBatch = new SpriteBatch();
        // Routes touches to touchDown, touchDragged and touchUp.
        Gdx.input.setInputProcessor(this);
    }

    @Override
    public void resize(int width, int height) {
        mWidth = width;
        mHeight = height;
        mProjection.setToOrtho2D(0, 0, width, height);
        // Centre point that the finger effect returns to when mNeedComebackPosition is set.
        mComebackPosition.set(width / 2f, height / 2f);
    }

    @Override
    public void render() {
        // Setters on other threads only flag the change through the volatile state; the reload
        // runs here because loading the effect's images needs the GL thread.
        if (state == State.Setup) {
            setup();
            state = State.Running;
        }
        File bgFile = mBgFile;
        // a picture still downloading is taken once it is there, and again while it grows
        if (bgFile != null && bgFile.exists() && (!bgFile.equals(mDrawnBgFile)
                || mBgTexture == null && bgFile.length() != mDrawnBgLength)) {
            // A failed load leaves mBgTexture null with the length recorded, so the same file is
            // retried only after its length changes.
            loadBackground(bgFile);
        }
        float delta = Gdx.graphics.getDeltaTime();
        // Automatic effects pause while a finger is down, and touchDown resets the timer.
        if (mWaterRippleConfig.dandelionAuto && !mFingerDown) {
            mAutoTime += delta;
            if (mAutoTime >= AUTO_EFFECT_SECONDS) {
                mAutoTime = 0;
                startEffect(MathUtils.random(mWidth), MathUtils.random(mHeight));
            }
        }
        mFingerPosition.lerp(mFingerTarget, Math.min(1f, delta * FOLLOW_SPEED));
        if (mFingerEffect != null) {
            mFingerEffect.setPosition(mFingerPosition.x, mFingerPosition.y);
        }

        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        mBatch.setProjectionMatrix(mProjection);
        mBatch.begin();
        if (mBgTexture != null) {
            // fills the screen, cut to the middle
            float scale = Math.max(mWidth / mBgTexture.getWidth(), mHeight / mBgTexture.getHeight());
            float w = mBgTexture.getWidth() * scale;
            float h = mBgTexture.getHeight() * scale;
            mBatch.draw(mBgTexture, (mWidth - w) / 2, (mHeight - h) / 2, w, h);
        }
        // Walks backwards so that removing index i does not skip the next effect.
        for (int i = mEffects.size - 1; i >= 0; i--) {
            ParticleEffectPool.PooledEffect effect = mEffects.get(i);
            effect.draw(mBatch, delta);
            if (effect.isComplete()) {
                freeEffect(i);
            }
        }
        mBatch.end();

        // Checked after the batch has drawn, so the listener hears about it only once the picture
        // is on screen.
        if (mBgTexture != null && !mBgShown) {
            mBgShown = true;
            if (mProgressListener != null) {
                mProgressListener.onBgShow();
            }
        }
    }

    private void setup() {
        // Live effects are freed before the old template is disposed; freeEffect also clears
        // mFingerEffect.
        while (mEffects.size > 0) {
            freeEffect(0);
        }
        if (mEffectTemplate != null) {
            mEffectTemplate.dispose();
        }
        mEffectTemplate = new ParticleEffect();
        mEffectTemplate.load(Gdx.files.internal(getEffectPath()), Gdx.files.internal(EFFECT_DIR));
        // The pool keeps at most getMaxEffects() freed effects for reuse.
        mEffectPool = new ParticleEffectPool(mEffectTemplate, 1, getMaxEffects());
    }

    String getEffectPath() {
        String name = mCustomParticleType == TYPE_CUSTOM_PARTICLE
                ? FINGER_EFFECTS[mFingerParticleIndex] : RIPPLE_EFFECT;
        return EFFECT_DIR + name + ".p";
    }

    private int getMaxEffects() {
        return mCustomParticleType == TYPE_CUSTOM_PARTICLE ? mFingerConfig.maxEffects
                : mWaterRippleConfig.maxRipples;
    }

    private void loadBackground(File file) {
        // Recorded before the attempt, so a failing file is not retried every frame.
        mDrawnBgFile = file;
        mDrawnBgLength = file.length();
        if (mBgTexture != null) {
            mBgTexture.dispose();
            mBgTexture = null;
        }
        try {
            // An absolute path, because the picture lives on storage, not in the assets.
            mBgTexture = new Texture(Gdx.files.absolute(file.getAbsolutePath()));
            mBgTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        } catch (GdxRuntimeException e) {
            Gdx.app.error(TAG, "can not load " + file, e);
        }
    }

    /**
     * Returns null until setup() has created the pool, so touches before the first frame start no
     * effect.
     */
    private ParticleEffectPool.PooledEffect startEffect(float x, float y) {
        if (mEffectPool == null) {
            return null;
        }
        // At the cap, the oldest effect (index 0) is freed; if that was the finger effect, the
        // finger stops steering one.
        if (mEffects.size >= getMaxEffects()) {
            freeEffect(0);
        }
        ParticleEffectPool.PooledEffect effect = mEffectPool.obtain();
        effect.setPosition(x, y);
        effect.start();
        mEffects.add(effect);
        return effect;
    }

    private void freeEffect(int i) {
        ParticleEffectPool.PooledEffect effect = mEffects.removeIndex(i);
        if (effect == mFingerEffect) {
            mFingerEffect = null;
        }
        effect.free();
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Returning false lets the touch pass on unhandled.
        if (!mFingerConfig.isHaveFinger) {
            return false;
        }
        mFingerDown = true;
        mTouchDownEffect = true;
        mAutoTime = 0;
        // Flips y from the screen's top-left origin to the projection's bottom-left; with a height
        // of 1920, screenY 100 becomes y 1820.
        mFingerPosition.set(screenX, mHeight - screenY);
        // Target equals position, so the new effect starts under the finger without easing.
        mFingerTarget.set(mFingerPosition);
        mFingerEffect = startEffect(mFingerPosition.x, mFingerPosition.y);
        return true;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        // Dragging only moves the target; render() eases the effect toward it.
        if (!mFingerDown || !mFingerConfig.isScroll) {
            return false;
        }
        mFingerTarget.set(screenX, mHeight - screenY);
        return true;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        if (!mFingerDown) {
            return false;
        }
        mFingerDown = false;
        // Otherwise the effect stays where the finger lifted.
        if (mNeedComebackPosition) {
            mFingerTarget.set(mComebackPosition);
        }
        return true;
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
        // the wallpaper takes what the app saved while it was hidden
        if (!mWaterRippleConfig.isPreView && mSharePreference.getNeedRefreshTouchType()) {
            // Cleared before applying, so one saved change is applied once.
            mSharePreference.setNeedRefreshTouchType(false);
            applySharePreference();
        }
    }

    @Override
    public void dispose() {
        // Effects go back to the pool before the template they came from is disposed.
        while (mEffects.size > 0) {
            freeEffect(0);
        }
        if (mEffectTemplate != null) {
            mEffectTemplate.dispose();
        }
        if (mBgTexture != null) {
            mBgTexture.dispose();
        }
        // Assumes create() ran, since the batch is made there.
        mBatch.dispose();
    }

    /**
     * Neither setter reloads anything by itself; set state to Setup for the change to take effect.
     */
    public void setCustomParticleType(int type) {
        mCustomParticleType = type;
    }

    public void setFingerParticleIndex(int index) {
        mFingerParticleIndex = index;
    }

    public FingerParticleConfig getFingerConfig() {
        return mFingerConfig;
    }

    public WaterRippleConfig getWaterRippleConfig() {
        return mWaterRippleConfig;
    }

    public void setSystemPickImage(boolean systemPickImage) {
        mSystemPickImage = systemPickImage;
    }

    /**
     * A picked picture is named by its path, a downloaded one by its file name in amberPic.
     */
    public void setBgFileName(String name) {
        // Example: a system pick "/sdcard/DCIM/a.jpg" is used as is, while the name "a.jpg"
        // becomes <external storage>/DOWNLOAD_PATH/a.jpg.
        mBgFile = mSystemPickImage ? new File(name)
                : new File(new File(Environment.getExternalStorageDirectory(),
                        AmberPicDownload.DOWNLOAD_PATH), name);
    }

    public void setProgressListener(ProgressListener progressListener) {
        mProgressListener = progressListener;
    }

    public void setNeedComebackPosition(boolean needComebackPosition) {
        mNeedComebackPosition = needComebackPosition;
    }

    public boolean isTouchDownEffect() {
        return mTouchDownEffect;
    }

    /**
     * Told once the picture is first drawn.
     */
    public interface ProgressListener {
        void onBgShow();
    }
}
