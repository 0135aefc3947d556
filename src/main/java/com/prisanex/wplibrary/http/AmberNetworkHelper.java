package com.prisanex.wplibrary.http;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Dagger module that builds the one AmberNetwork of the app graph.
 */
@Module
public class AmberNetworkHelper {
    private Context context;

    /**
     * The context goes to AmberNetwork unchanged; it keeps only the application context.
     */
    public AmberNetworkHelper(Context context) {
        this.context = context;
    }

    /**
     * Singleton: every injection shares one AmberNetwork.
     */
    @Provides @Singleton public AmberNetwork provideAmberNetwork() {
        return new AmberNetwork(context);
    }
}
