package com.prisanex.wplibrary.http;

import com.prisanex.wplibrary.AmberWallpaperApplication;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Dagger module for the store API client of the app graph.
 */
@Module
public class AmberHttpModule {

    /**
     * One client, and one OkHttp connection pool, per app graph.
     */
    @Provides @Singleton public AmberHttp provideAmberHttp() {
        return new AmberHttp(AmberWallpaperApplication.get());
    }
}
