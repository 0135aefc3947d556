/*
 * Builds the dependency graph behind DownloadActivity from a DownloadModule and an
 * AmberAppComponent. initialize wires three kinds of provider. Module values are wrapped in
 * DoubleCheck, so each is created once per component. Forwarding factories ask the app component
 * on every get and reject null. The presenter and adapter factories are not wrapped, so they build
 * a fresh object on each get. inject then fills the activity's presenter, adapter and
 * shared-preference fields through the members injector.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.download;

import android.app.Activity;
import android.content.Context;

import com.prisanex.wplibrary.AmberAppComponent;
import com.prisanex.wplibrary.datastore.sharepreference.WallPaperSharePreference;
import com.prisanex.wplibrary.filedownload.AmberPicDownload;
import com.prisanex.wplibrary.image.AmberImageLoader;
import com.prisanex.wplibrary.permission.PermissionProxy;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDownloadComponent implements DownloadComponent {
  private Provider<DownloadContract.BaseView> provideBaseViewProvider;

  private Provider<AmberPicDownload> provideAmberPicDownloadProvider;

  private Provider<PermissionProxy> providePermissionProxyProvider;

  private Provider<WallPaperSharePreference> provideSharePreferenceProvider;

  private Provider<DownloadPresenter> downloadPresenterProvider;

  private Provider<Context> provideContextProvider;

  private Provider<AmberImageLoader> provideAmberImageLoaderProvider;

  private Provider<Activity> provideDownloadActivityProvider;

  private Provider<DownloadAdapter> downloadAdapterProvider;

  private MembersInjector<DownloadActivity> downloadActivityMembersInjector;

  private DaggerDownloadComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Cached per component, so the presenter receives the same view object however many times it
    // is built.
    this.provideBaseViewProvider =
        DoubleCheck.provider(DownloadModule_ProvideBaseViewFactory.create(builder.downloadModule));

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

    // Also cached per component, so every presenter built here shares one permission proxy.
    this.providePermissionProxyProvider =
        DoubleCheck.provider(
            DownloadModule_ProvidePermissionProxyFactory.create(builder.downloadModule));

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

    // Its inputs must already be assigned above, because create captures the provider objects held
    // in the fields at this moment.
    this.downloadPresenterProvider =
        DownloadPresenter_Factory.create(
            provideBaseViewProvider,
            provideAmberPicDownloadProvider,
            providePermissionProxyProvider,
            provideSharePreferenceProvider);

    // Context from the app component, used only by the adapter factory below.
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

    // Module-supplied Activity for the adapter, cached like the other module values.
    this.provideDownloadActivityProvider =
        DoubleCheck.provider(
            DownloadModule_ProvideDownloadActivityFactory.create(builder.downloadModule));

    // The no-op members injector means the adapter gets nothing beyond its constructor arguments;
    // the shared-preference provider is the same forwarding provider the presenter and activity
    // use.
    this.downloadAdapterProvider =
        DownloadAdapter_Factory.create(
            MembersInjectors.<DownloadAdapter>noOp(),
            provideContextProvider,
            provideAmberImageLoaderProvider,
            provideDownloadActivityProvider,
            provideSharePreferenceProvider);

    // Assigned last, after the presenter and adapter providers it depends on exist.
    this.downloadActivityMembersInjector =
        DownloadActivity_MembersInjector.create(
            downloadPresenterProvider, downloadAdapterProvider, provideSharePreferenceProvider);
  }

  @Override
  public void inject(DownloadActivity activity) {
    downloadActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private DownloadModule downloadModule;

    private AmberAppComponent amberAppComponent;

    private Builder() {}

    /**
     * Throws IllegalStateException naming the first missing input, checking the module before the
     * app component.
     */
    public DownloadComponent build() {
      if (downloadModule == null) {
        throw new IllegalStateException(DownloadModule.class.getCanonicalName() + " must be set");
      }
      if (amberAppComponent == null) {
        throw new IllegalStateException(AmberAppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDownloadComponent(this);
    }

    public Builder downloadModule(DownloadModule downloadModule) {
      // Rejects null at once with NullPointerException, before build runs its own checks.
      this.downloadModule = Preconditions.checkNotNull(downloadModule);
      return this;
    }

    public Builder amberAppComponent(AmberAppComponent amberAppComponent) {
      this.amberAppComponent = Preconditions.checkNotNull(amberAppComponent);
      return this;
    }
  }
}
