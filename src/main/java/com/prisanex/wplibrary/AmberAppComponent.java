/*
 * Declares the app-wide Dagger graph assembled from four modules, and exposes the objects that
 * dependent components may use. A dependent component can only reach bindings that have a provide
 * method here, so anything needed downstream has to be added to this interface. Bindings scoped
 * @Singleton are created once per component instance and then shared by every component that reads
 * them.
 */
package com.prisanex.wplibrary;

import android.content.Context;

import com.prisanex.wplibrary.datastore.WallPaperDataStoreModule;
import com.prisanex.wplibrary.datastore.sharepreference.WallPaperSharePreference;
import com.prisanex.wplibrary.filedownload.AmberPicDownload;
import com.prisanex.wplibrary.http.AmberHttp;
import com.prisanex.wplibrary.http.AmberHttpModule;
import com.prisanex.wplibrary.http.AmberNetwork;
import com.prisanex.wplibrary.http.AmberNetworkHelper;
import com.prisanex.wplibrary.image.AmberImageLoader;
import com.prisanex.wplibrary.statistical.AmberStatistical;
import com.prisanex.wplibrary.utils.pools.AmberThreadPool;

import javax.inject.Singleton;

import dagger.Component;

/**
 * App-wide graph; the activity and fragment components take it as a dependency and read their
 * shared objects through these provide methods.
 */
@Singleton
@Component(modules = {AmberAppModule.class, AmberNetworkHelper.class,
        WallPaperDataStoreModule.class, AmberHttpModule.class})
public interface AmberAppComponent {

    // Returns the Context passed to AmberAppModule's constructor.
    Context provideContext();

    // AmberNetwork, the preference, and AmberHttp are not bound in AmberAppModule, so they come
    // from the other listed modules.
    AmberNetwork provideAmberNetwork();

    WallPaperSharePreference provideSharePreference();

    AmberImageLoader provideAmberImageLoader();

    AmberPicDownload provideAmberPicDownload();

    AmberHttp provideAmberHttp();

    AmberStatistical provideAmberStatistical();

    AmberThreadPool provideAmberThreadPool();
}
