/*
 * Wires the live store screen. A Builder collects a LiveStoreModule and an AmberAppComponent, and
 * initialize turns them into a chain of providers. inject hands a LiveStoreFragment to a members
 * injector built from the presenter and adapter providers. Context, HTTP client and image loader
 * are read from the app component through small anonymous factories, and the view comes from the
 * module and is cached for the component's life.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.live;

import android.content.Context;

import com.prisanex.wplibrary.AmberAppComponent;
import com.prisanex.wplibrary.http.AmberHttp;
import com.prisanex.wplibrary.image.AmberImageLoader;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.BaseStoreContract;

import javax.inject.Provider;

public final class DaggerLiveStoreComponent implements LiveStoreComponent {
  private Provider<Context> provideContextProvider;

  private Provider<BaseStoreContract.BaseView> provideBaseViewProvider;

  private Provider<AmberHttp> provideAmberHttpProvider;

  private Provider<LiveStorePresenter> liveStorePresenterProvider;

  private Provider<AmberImageLoader> provideAmberImageLoaderProvider;

  private Provider<LiveStoreAdapter> liveStoreAdapterProvider;

  private MembersInjector<LiveStoreFragment> liveStoreFragmentMembersInjector;

  private DaggerLiveStoreComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Each get() reads the context from the app component again; that component method is not
    // marked @Nullable, so a null result throws instead of being injected.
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

    // DoubleCheck keeps the first view returned for the rest of this component's life, matching
    // the module's @FragmentScoped provider.
    this.provideBaseViewProvider =
        DoubleCheck.provider(LiveStoreModule_ProvideBaseViewFactory.create(builder.liveStoreModule));

    this.provideAmberHttpProvider =
        new Factory<AmberHttp>() {
          private final AmberAppComponent amberAppComponent = builder.amberAppComponent;

          @Override
          public AmberHttp get() {
            return Preconditions.checkNotNull(
                amberAppComponent.provideAmberHttp(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Order matters: the presenter factory stores the three providers above, so they must already
    // be assigned here or it would hold nulls; it is not wrapped in DoubleCheck, so each get()
    // builds a new presenter.
    this.liveStorePresenterProvider =
        LiveStorePresenter_Factory.create(
            provideContextProvider, provideBaseViewProvider, provideAmberHttpProvider);

    this.provideAmberImageLoaderProvider =
        new Factory<AmberImageLoader>() {
          private final AmberAppComponent amberAppComponent = builder.amberAppComponent;

          @Override
          public AmberImageLoader get() {
            return Preconditions.checkNotNull(
                amberAppComponent.provideAmberImageLoader(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // A no-op members injector fits because LiveStoreAdapter has no injected fields, only an
    // @Inject constructor.
    this.liveStoreAdapterProvider =
        LiveStoreAdapter_Factory.create(
            MembersInjectors.<LiveStoreAdapter>noOp(),
            provideContextProvider,
            provideAmberImageLoaderProvider);

    // Built last because it needs both the presenter and adapter providers assigned above.
    this.liveStoreFragmentMembersInjector =
        LiveStoreFragment_MembersInjector.create(
            liveStorePresenterProvider, liveStoreAdapterProvider);
  }

  @Override
  public void inject(LiveStoreFragment liveStoreFragment) {
    liveStoreFragmentMembersInjector.injectMembers(liveStoreFragment);
  }

  public static final class Builder {
    private LiveStoreModule liveStoreModule;

    private AmberAppComponent amberAppComponent;

    private Builder() {}

    /**
     * Both inputs are required; a missing one fails here with an IllegalStateException naming its
     * type, not later as a null during injection.
     */
    public LiveStoreComponent build() {
      if (liveStoreModule == null) {
        throw new IllegalStateException(LiveStoreModule.class.getCanonicalName() + " must be set");
      }
      if (amberAppComponent == null) {
        throw new IllegalStateException(
            AmberAppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerLiveStoreComponent(this);
    }

    /**
     * Null is rejected at the setter, so the checks in build only catch a setter that was never
     * called.
     */
    public Builder liveStoreModule(LiveStoreModule liveStoreModule) {
      this.liveStoreModule = Preconditions.checkNotNull(liveStoreModule);
      return this;
    }

    public Builder amberAppComponent(AmberAppComponent amberAppComponent) {
      this.amberAppComponent = Preconditions.checkNotNull(amberAppComponent);
      return this;
    }
  }
}
