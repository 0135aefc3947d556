/*
 * Builds the object graph that fills a FeatureStoreFragment's injected presenter and adapter. The
 * Builder must receive both a FeatureStoreModule and an AmberAppComponent before build. initialize
 * then wires every provider once, in dependency order, so each factory is handed providers that
 * are already assigned. Context, AmberHttp, AmberPicDownload and AmberImageLoader are fetched from
 * the app component through anonymous factories that reject null. The base view and the activity
 * come from the module and are wrapped in DoubleCheck, so each is created once per component.
 * inject hands the fragment to a members injector fed by the presenter and adapter providers.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.features;

import android.app.Activity;
import android.content.Context;

import com.prisanex.wplibrary.AmberAppComponent;
import com.prisanex.wplibrary.filedownload.AmberPicDownload;
import com.prisanex.wplibrary.http.AmberHttp;
import com.prisanex.wplibrary.image.AmberImageLoader;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.BaseStoreContract;

import javax.inject.Provider;

public final class DaggerFeatureStoreComponent implements FeatureStoreComponent {
  private Provider<Context> provideContextProvider;

  private Provider<BaseStoreContract.BaseView> provideBaseViewProvider;

  private Provider<FeatureStorePresenter> featureStorePresenterProvider;

  private Provider<AmberImageLoader> provideAmberImageLoaderProvider;

  private Provider<Activity> provideActivityProvider;

  private Provider<FeatureStoreAdapter> featureStoreAdapterProvider;

  private MembersInjector<FeatureStoreFragment> featureStoreFragmentMembersInjector;

  private Provider<AmberHttp> provideAmberHttpProvider;

  private Provider<AmberPicDownload> provideAmberPicDownloadProvider;

  /**
   * Private, so the only way in is Builder.build, after both required inputs have passed its
   * checks.
   */
  private DaggerFeatureStoreComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: the presenter, adapter and fragment injector factories read the provider
   * fields, so every provider they take must be assigned above them.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.provideContextProvider =
        new Factory<Context>() {
          // Captures the app component once at initialize time. get is not cached, so every
          // request calls provideContext again.
          private final AmberAppComponent amberAppComponent = builder.amberAppComponent;

          @Override
          public Context get() {
            // If the app component returns null, this throws a NullPointerException with the
            // message below instead of passing null into a constructor.
            return Preconditions.checkNotNull(
                amberAppComponent.provideContext(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // DoubleCheck makes the first get call the module and every later get on this component return
    // that same base view.
    this.provideBaseViewProvider =
        DoubleCheck.provider(
            FeatureStoreModule_ProvideBaseViewFactory.create(builder.featureStoreModule));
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
    // Not wrapped in DoubleCheck, so this provider is unscoped and each request goes back to the
    // presenter factory.
    this.featureStorePresenterProvider =
        FeatureStorePresenter_Factory.create(
            provideContextProvider,
            provideBaseViewProvider,
            provideAmberHttpProvider,
            provideAmberPicDownloadProvider);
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
    // Like the base view, the activity is memoised, so the adapter and any later request share one
    // Activity instance.
    this.provideActivityProvider =
        DoubleCheck.provider(
            FeatureStoreModule_ProvideActivityFactory.create(builder.featureStoreModule));
    // A no-op members injector is passed because the adapter takes all its dependencies through
    // its constructor and has no injected fields.
    this.featureStoreAdapterProvider =
        FeatureStoreAdapter_Factory.create(
            MembersInjectors.<FeatureStoreAdapter>noOp(),
            provideContextProvider,
            provideAmberImageLoaderProvider,
            provideActivityProvider);
    this.featureStoreFragmentMembersInjector =
        FeatureStoreFragment_MembersInjector.create(
            featureStorePresenterProvider, featureStoreAdapterProvider);
  }

  @Override
  public void inject(FeatureStoreFragment fragment) {
    // Fills the fragment's @Inject fields from the presenter and adapter providers. It must run
    // before the fragment touches mPresenter or mAdapter.
    featureStoreFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private FeatureStoreModule featureStoreModule;

    private AmberAppComponent amberAppComponent;

    private Builder() {}

    /**
     * Fails fast with IllegalStateException naming the missing input, rather than failing later
     * inside a provider.
     */
    public FeatureStoreComponent build() {
      if (featureStoreModule == null) {
        throw new IllegalStateException(
            FeatureStoreModule.class.getCanonicalName() + " must be set");
      }
      if (amberAppComponent == null) {
        throw new IllegalStateException(
            AmberAppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFeatureStoreComponent(this);
    }

    public Builder featureStoreModule(FeatureStoreModule featureStoreModule) {
      // Rejects null here with a NullPointerException, so build's null checks only fire when a
      // setter was never called.
      this.featureStoreModule = Preconditions.checkNotNull(featureStoreModule);
      return this;
    }

    public Builder amberAppComponent(AmberAppComponent amberAppComponent) {
      this.amberAppComponent = Preconditions.checkNotNull(amberAppComponent);
      return this;
    }
  }
}
