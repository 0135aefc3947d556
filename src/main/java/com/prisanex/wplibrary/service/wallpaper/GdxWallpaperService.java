/*
 * Live wallpaper built on the libGDX backend. onCreateApplication sets the backend to use touch
 * only and initialises it with a CustomInputGDXListener that carries ripple and particle settings.
 * Each later start command makes that listener reload the preferences.
 */
package com.prisanex.wplibrary.service.wallpaper;

import android.content.Intent;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.prisanex.wplibrary.effects.CustomInputGDXListener;
import com.prisanex.wplibrary.effects.FingerParticleConfig;
import com.prisanex.wplibrary.effects.WaterRippleConfig;

/**
 * The app's live wallpaper: the picture and the touch effect the preference names. Started again
 * (startService) when the user sets another picture while it runs.
 */
public class GdxWallpaperService extends AndroidLiveWallpaperService {

    private CustomInputGDXListener mListener;

    @Override
    public void onCreateApplication() {
        super.onCreateApplication();
        AndroidApplicationConfiguration configuration = new AndroidApplicationConfiguration();
        configuration.useAccelerometer = false;
        configuration.useCompass = false;
        // libGDX passes no touches to a live wallpaper unless this is set.
        configuration.getTouchEventsForLiveWallpaper = true;

        mListener = new CustomInputGDXListener(this, new WaterRippleConfig(2),
                new FingerParticleConfig(4));
        // Preferences are applied before initialize hands the listener to the backend.
        mListener.applySharePreference();
        initialize(mListener, configuration);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // mListener exists only after onCreateApplication has run; a start command before that
        // does nothing.
        if (mListener != null) {
            mListener.applySharePreference();
        }
        // If the process is killed, the system does not restart the service just to redeliver this
        // start.
        return START_NOT_STICKY;
    }
}
