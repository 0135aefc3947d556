/*
 * Assembles the objects that fill an AlbumStoreFragment's injected fields. The Builder must
 * receive both an AlbumStoreModule and an AmberAppComponent before build(). initialize() then
 * wires the providers in dependency order, and inject() hands the fragment to a members injector
 * that pulls an adapter, a share preference and a presenter. Values from the module are wrapped in
 * DoubleCheck, so each is created once per component, while the adapter and presenter are built
 * anew on every request.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.album;

import android.app.Activity;
import android.content.Context;

import com.prisanex.wplibrary.AmberAppComponent;
import com.prisanex.wplibrary.datastore.sharepreference.WallPaperSharePreference;
import com.prisanex.wplibrary.filedownload.AmberPicDownload;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.BaseStoreContract;

import java.util.ArrayList;

import javax.inject.Provider;

public final class DaggerAlbumStoreComponent implements AlbumStoreComponent {
  /**
   * Wrapped in DoubleCheck, so the adapter's constructor argument and its injected field receive
   * the same list instance.
   */
  private Provider<ArrayList<AlbumSetPreViewBean>> provideAlbumSetBeanListProvider;

  private MembersInjector<AlbumStoreAdapter> albumStoreAdapterMembersInjector;

  private Provider<Activity> provideActivityProvider;

  private Provider<AmberPicDownload> provideAmberPicDownloadProvider;

  private Provider<WallPaperSharePreference> provideSharePreferenceProvider;

  private Provider<AlbumStoreAdapter> albumStoreAdapterProvider;

  private Provider<Context> provideContextProvider;

  private Provider<BaseStoreContract.BaseView> provideBaseViewProvider;

  private Provider<AlbumStorePresenter> albumStorePresenterProvider;

  private MembersInjector<AlbumStoreFragment> albumStoreFragmentMembersInjector;

  private DaggerAlbumStoreComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each create() call captures the provider objects it is given, so every
   * provider must be assigned before it is passed on. Moving a line above its dependency would
   * hand a null provider to the factory.
   */
  private void initialize(final Builder builder) {

    this.provideAlbumSetBeanListProvider =
        DoubleCheck.provider(AlbumStoreModule_ProvideAlbumSetBeanListFactory.create(builder.albumStoreModule));

    this.albumStoreAdapterMembersInjector =
        AlbumStoreAdapter_MembersInjector.create(provideAlbumSetBeanListProvider);

    this.provideActivityProvider =
        DoubleCheck.provider(AlbumStoreModule_ProvideActivityFactory.create(builder.albumStoreModule));
    // Reads from the application component on each get() instead of caching. If that component
    // returns null, Preconditions.checkNotNull throws a NullPointerException at once.
    this.provideAmberPicDownloadProvider =
        new Factory<AmberPicDownload>() {
          private final AmberAppComponent amberAppComponent = builder.amberAppComponent;

          @Override
          public AmberPicDownload get() {
            return Preconditions.checkNotNull(
                amberAppComponent.provideAmberPicDownload(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.provideSharePreferenceProvider =
        new Factory<WallPaperSharePreference>() {
          private final AmberAppComponent amberAppComponent = builder.amberAppComponent;

          @Override
          public WallPaperSharePreference get() {
            return Preconditions.checkNotNull(
                amberAppComponent.provideSharePreference(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Not wrapped in DoubleCheck, so every request yields a new adapter. Each one is built from
    // the shared activity and bean list and then field-injected by
    // albumStoreAdapterMembersInjector.
    this.albumStoreAdapterProvider =
        AlbumStoreAdapter_Factory.create(
            albumStoreAdapterMembersInjector,
            provideActivityProvider,
            provideAmberPicDownloadProvider,
            provideSharePreferenceProvider,
            provideAlbumSetBeanListProvider);

    this.provideContextProvider =
        new Factory<Context>() {
          private final AmberAppComponent amberAppComponent = builder.amberAppComponent;

          @Override
          public Context get() {
            return Preconditions.checkNotNull(
                amberAppComponent.provideContext(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.provideBaseViewProvider =
        DoubleCheck.provider(AlbumStoreModule_ProvideBaseViewFactory.create(builder.albumStoreModule));

    this.albumStorePresenterProvider =
        AlbumStorePresenter_Factory.create(provideContextProvider, provideBaseViewProvider);

    // The fragment's three fields are filled from these providers. The share-preference provider
    // is reused here as well as feeding the adapter.
    this.albumStoreFragmentMembersInjector =
        AlbumStoreFragment_MembersInjector.create(
            albumStoreAdapterProvider, provideSharePreferenceProvider, albumStorePresenterProvider);
  }

  @Override
  public void inject(AlbumStoreFragment albumStoreFragment) {
    albumStoreFragmentMembersInjector.injectMembers(albumStoreFragment);
  }

  public static final class Builder {
    private AlbumStoreModule albumStoreModule;

    private AmberAppComponent amberAppComponent;

    private Builder() {}

    /**
     * Both dependencies are checked here as well as in the setters, because a setter that was
     * never called leaves its field null.
     */
    public AlbumStoreComponent build() {
      if (albumStoreModule == null) {
        throw new IllegalStateException(AlbumStoreModule.class.getCanonicalName() + " must be set");
      }
      if (amberAppComponent == null) {
        throw new IllegalStateException(AmberAppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAlbumStoreComponent(this);
    }

    /**
     * Rejects null immediately, so build() only has to detect a setter that was skipped.
     */
    public Builder albumStoreModule(AlbumStoreModule albumStoreModule) {
      this.albumStoreModule = Preconditions.checkNotNull(albumStoreModule);
      return this;
    }

    public Builder amberAppComponent(AmberAppComponent amberAppComponent) {
      this.amberAppComponent = Preconditions.checkNotNull(amberAppComponent);
      return this;
    }
  }
}
