/*
 * Supplies the wallpaper preference wrapper and the database helper to a Dagger graph. Both are
 * built from the single Context handed to the constructor, and the @Singleton annotation asks the
 * component to create each one at most once.
 */
package com.prisanex.wplibrary.datastore;

import android.content.Context;

import com.prisanex.wplibrary.dao.DataBaseTools;
import com.prisanex.wplibrary.datastore.sharepreference.WallPaperSharePreference;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class WallPaperDataStoreModule {
    /**
     * Context kept for the lifetime of the module and passed to every object it provides.
     */
    private Context context;

    public WallPaperDataStoreModule(Context context) {
        this.context = context;
    }

    @Provides @Singleton public WallPaperSharePreference provideSharePreference() {
        return new WallPaperSharePreference(context);
    }

    @Provides @Singleton public DataBaseTools getDaoSession(){
        return new DataBaseTools(context);
    }
}
