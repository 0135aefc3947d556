/*
 * Builds a fresh AlbumStorePresenter on every get() call by asking the Context provider and then
 * the base-view provider for their values at that moment. Nothing is cached here, so whether
 * presenters share a context or view depends only on the providers passed in.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.album;

import android.content.Context;

import dagger.internal.Factory;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.BaseStoreContract;

import javax.inject.Provider;

public final class AlbumStorePresenter_Factory implements Factory<AlbumStorePresenter> {
  private final Provider<Context> mContextProvider;

  private final Provider<BaseStoreContract.BaseView> mBaseViewProvider;

  public AlbumStorePresenter_Factory(
      Provider<Context> mContextProvider, Provider<BaseStoreContract.BaseView> mBaseViewProvider) {
    this.mContextProvider = mContextProvider;
    this.mBaseViewProvider = mBaseViewProvider;
  }

  @Override
  public AlbumStorePresenter get() {
    // The providers are read in constructor-argument order, context first.
    return new AlbumStorePresenter(mContextProvider.get(), mBaseViewProvider.get());
  }

  public static Factory<AlbumStorePresenter> create(
      Provider<Context> mContextProvider, Provider<BaseStoreContract.BaseView> mBaseViewProvider) {
    return new AlbumStorePresenter_Factory(mContextProvider, mBaseViewProvider);
  }
}
