/*
 * Supplies the Context given to its constructor and four helpers built from it, each scoped
 * @Singleton so the component builds it once and reuses it. The module takes a constructor
 * argument, so Dagger cannot create it: callers must pass an instance when building the component.
 */
package com.prisanex.wplibrary;

import android.content.Context;

import com.prisanex.wplibrary.filedownload.AmberPicDownload;
import com.prisanex.wplibrary.image.AmberImageLoader;
import com.prisanex.wplibrary.statistical.AmberStatistical;
import com.prisanex.wplibrary.utils.pools.AmberThreadPool;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Dagger module for the app-wide helpers, all built from the application Context given here.
 */
@Module
public class AmberAppModule {
    /**
     * Kept for the module's lifetime and handed to every provider below. Nothing here calls
     * getApplicationContext(), so the caller decides which Context stays alive.
     */
    private Context context;

    public AmberAppModule(Context context) {
        this.context = context;
    }

    @Provides @Singleton public Context provideContext() {
        return context;
    }

    @Provides @Singleton public AmberImageLoader provideAmberImageLoader() {
        return new AmberImageLoader();
    }

    @Provides @Singleton public AmberPicDownload provideAmberPicDownload() {
        // AmberPicDownload and AmberStatistical get the same stored Context; AmberImageLoader and
        // AmberThreadPool take no arguments.
        return new AmberPicDownload(context);
    }

    @Provides @Singleton public AmberStatistical provideAmberStatistical() {
        return new AmberStatistical(context);
    }

    @Provides @Singleton public AmberThreadPool provideAmberThreadPool() {
        return new AmberThreadPool();
    }
}
