/*
 * Wires the app's shared objects: the builder collects four modules, initialize wraps each
 * module's factory in DoubleCheck.provider, and each provideX method returns that provider's
 * value. DoubleCheck creates an instance on the first get() and hands back the same one
 * afterwards, so each type behaves as a single object per component and nothing is built until
 * first requested. The component can only be made through builder(), whose build() enforces that
 * the app, network and data-store modules are present.
 */
package com.prisanex.wplibrary;

import android.content.Context;

import com.prisanex.wplibrary.datastore.WallPaperDataStoreModule;
import com.prisanex.wplibrary.datastore.WallPaperDataStoreModule_ProvideSharePreferenceFactory;
import com.prisanex.wplibrary.datastore.sharepreference.WallPaperSharePreference;
import com.prisanex.wplibrary.filedownload.AmberPicDownload;
import com.prisanex.wplibrary.http.AmberHttp;
import com.prisanex.wplibrary.http.AmberHttpModule;
import com.prisanex.wplibrary.http.AmberHttpModule_ProvideAmberHttpFactory;
import com.prisanex.wplibrary.http.AmberNetwork;
import com.prisanex.wplibrary.http.AmberNetworkHelper;
import com.prisanex.wplibrary.http.AmberNetworkHelper_ProvideAmberNetworkFactory;
import com.prisanex.wplibrary.image.AmberImageLoader;
import com.prisanex.wplibrary.statistical.AmberStatistical;
import com.prisanex.wplibrary.utils.pools.AmberThreadPool;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAmberAppComponent implements AmberAppComponent {
  /**
   * Each field holds a memoizing provider; one is created per binding in initialize and never
   * replaced.
   */
  private Provider<Context> provideContextProvider;

  private Provider<AmberNetwork> provideAmberNetworkProvider;

  private Provider<WallPaperSharePreference> provideSharePreferenceProvider;

  private Provider<AmberImageLoader> provideAmberImageLoaderProvider;

  private Provider<AmberPicDownload> provideAmberPicDownloadProvider;

  private Provider<AmberHttp> provideAmberHttpProvider;

  private Provider<AmberStatistical> provideAmberStatisticalProvider;

  private Provider<AmberThreadPool> provideAmberThreadPoolProvider;

  /**
   * Private so construction goes through Builder.build(), which has already checked the modules.
   */
  private DaggerAmberAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Only factories are created here; no module provide method runs until the matching provideX is
   * first called. Each factory takes only its own module, so the assignment order has no effect on
   * results.
   */
  private void initialize(final Builder builder) {

    // The context, image loader, downloader, statistics and thread-pool bindings all come from the
    // single AmberAppModule instance.
    this.provideContextProvider =
        DoubleCheck.provider(AmberAppModule_ProvideContextFactory.create(builder.amberAppModule));

    this.provideAmberNetworkProvider =
        DoubleCheck.provider(
            AmberNetworkHelper_ProvideAmberNetworkFactory.create(builder.amberNetworkHelper));

    this.provideSharePreferenceProvider =
        DoubleCheck.provider(
            WallPaperDataStoreModule_ProvideSharePreferenceFactory.create(
                builder.wallPaperDataStoreModule));

    this.provideAmberImageLoaderProvider =
        DoubleCheck.provider(
            AmberAppModule_ProvideAmberImageLoaderFactory.create(builder.amberAppModule));

    this.provideAmberPicDownloadProvider =
        DoubleCheck.provider(
            AmberAppModule_ProvideAmberPicDownloadFactory.create(builder.amberAppModule));

    this.provideAmberHttpProvider =
        DoubleCheck.provider(
            AmberHttpModule_ProvideAmberHttpFactory.create(builder.amberHttpModule));

    this.provideAmberStatisticalProvider =
        DoubleCheck.provider(
            AmberAppModule_ProvideAmberStatisticalFactory.create(builder.amberAppModule));

    this.provideAmberThreadPoolProvider =
        DoubleCheck.provider(
            AmberAppModule_ProvideAmberThreadPoolFactory.create(builder.amberAppModule));
  }

  @Override
  public Context provideContext() {
    // Repeated calls return the same Context instance, because DoubleCheck caches the first
    // result.
    return provideContextProvider.get();
  }

  @Override
  public AmberNetwork provideAmberNetwork() {
    return provideAmberNetworkProvider.get();
  }

  @Override
  public WallPaperSharePreference provideSharePreference() {
    return provideSharePreferenceProvider.get();
  }

  @Override
  public AmberImageLoader provideAmberImageLoader() {
    return provideAmberImageLoaderProvider.get();
  }

  @Override
  public AmberPicDownload provideAmberPicDownload() {
    return provideAmberPicDownloadProvider.get();
  }

  @Override
  public AmberHttp provideAmberHttp() {
    return provideAmberHttpProvider.get();
  }

  @Override
  public AmberStatistical provideAmberStatistical() {
    return provideAmberStatisticalProvider.get();
  }

  @Override
  public AmberThreadPool provideAmberThreadPool() {
    return provideAmberThreadPoolProvider.get();
  }

  public static final class Builder {
    private AmberAppModule amberAppModule;

    private AmberNetworkHelper amberNetworkHelper;

    private WallPaperDataStoreModule wallPaperDataStoreModule;

    private AmberHttpModule amberHttpModule;

    private Builder() {}

    /**
     * Missing required modules fail fast with IllegalStateException naming the class, e.g.
     * omitting amberNetworkHelper yields "com.prisanex.wplibrary.http.AmberNetworkHelper must be
     * set"; the checks run in order, so only the first missing module is reported.
     */
    public AmberAppComponent build() {
      if (amberAppModule == null) {
        throw new IllegalStateException(AmberAppModule.class.getCanonicalName() + " must be set");
      }
      if (amberNetworkHelper == null) {
        throw new IllegalStateException(
            AmberNetworkHelper.class.getCanonicalName() + " must be set");
      }
      if (wallPaperDataStoreModule == null) {
        throw new IllegalStateException(
            WallPaperDataStoreModule.class.getCanonicalName() + " must be set");
      }
      // The HTTP module is optional: a default instance made with its no-argument constructor is
      // used when none was given.
      if (amberHttpModule == null) {
        this.amberHttpModule = new AmberHttpModule();
      }
      return new DaggerAmberAppComponent(this);
    }

    public Builder amberAppModule(AmberAppModule amberAppModule) {
      // checkNotNull throws NullPointerException on null, so a setter cannot clear a module;
      // calling it twice keeps the last value.
      this.amberAppModule = Preconditions.checkNotNull(amberAppModule);
      return this;
    }

    public Builder amberNetworkHelper(AmberNetworkHelper amberNetworkHelper) {
      this.amberNetworkHelper = Preconditions.checkNotNull(amberNetworkHelper);
      return this;
    }

    public Builder wallPaperDataStoreModule(
        WallPaperDataStoreModule wallPaperDataStoreModule) {
      this.wallPaperDataStoreModule = Preconditions.checkNotNull(wallPaperDataStoreModule);
      return this;
    }

    /**
     * Returning this lets the calls chain, as in the application's onCreate.
     */
    public Builder amberHttpModule(AmberHttpModule amberHttpModule) {
      this.amberHttpModule = Preconditions.checkNotNull(amberHttpModule);
      return this;
    }
  }
}
