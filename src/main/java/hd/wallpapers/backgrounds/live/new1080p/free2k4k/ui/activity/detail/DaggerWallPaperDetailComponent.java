/*
 * Builds the object graph for the wallpaper detail screen and injects it into
 * WallPaperDetailActivity. The Builder must receive both a WallPaperDetailModule and an
 * AmberAppComponent before build() succeeds. initialize then wires the providers in dependency
 * order. Context, AmberPicDownload and WallPaperSharePreference are read from the app component on
 * each request. The base view and PermissionProxy come from the module and are cached once per
 * component. The presenter provider combines all five, and inject hands the presenter and the
 * share preference to the activity.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.detail;

import android.content.Context;

import com.prisanex.wplibrary.AmberAppComponent;
import com.prisanex.wplibrary.datastore.sharepreference.WallPaperSharePreference;
import com.prisanex.wplibrary.filedownload.AmberPicDownload;
import com.prisanex.wplibrary.permission.PermissionProxy;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerWallPaperDetailComponent implements WallPaperDetailComponent {
  private Provider<Context> provideContextProvider;

  private Provider<WallPaperDetailContract.BaseView> provideBaseViewProvider;

  private Provider<AmberPicDownload> provideAmberPicDownloadProvider;

  private Provider<PermissionProxy> providePermissionProxyProvider;

  private Provider<WallPaperSharePreference> provideSharePreferenceProvider;

  private Provider<WallPaperDetailPresenter> wallPaperDetailPresenterProvider;

  private MembersInjector<WallPaperDetailActivity> wallPaperDetailActivityMembersInjector;

  private DaggerWallPaperDetailComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Nothing is held by this provider: each get() calls the app component again, and a null
    // result becomes a NullPointerException instead of reaching the presenter.
    this.provideContextProvider =
        new Factory<Context>() {
          private final AmberAppComponent amberAppComponent = builder.amberAppComponent;

          @Override
          public Context get() {
            Context provided = amberAppComponent.provideContext();
            if (provided == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // DoubleCheck keeps the first result, so every consumer inside this component receives the
    // same BaseView object.
    this.provideBaseViewProvider =
        DoubleCheck.provider(
            WallPaperDetailModule_ProvideBaseViewFactory.create(builder.wallPaperDetailModule));

    this.provideAmberPicDownloadProvider =
        new Factory<AmberPicDownload>() {
          private final AmberAppComponent amberAppComponent = builder.amberAppComponent;

          @Override
          public AmberPicDownload get() {
            AmberPicDownload provided = amberAppComponent.provideAmberPicDownload();
            if (provided == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // Cached like the base view, so the presenter and any later lookups share one PermissionProxy
    // per component.
    this.providePermissionProxyProvider =
        DoubleCheck.provider(
            WallPaperDetailModule_ProvidePermissionProxyFactory.create(
                builder.wallPaperDetailModule));

    this.provideSharePreferenceProvider =
        new Factory<WallPaperSharePreference>() {
          private final AmberAppComponent amberAppComponent = builder.amberAppComponent;

          @Override
          public WallPaperSharePreference get() {
            WallPaperSharePreference provided = amberAppComponent.provideSharePreference();
            if (provided == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // All five provider fields must already be assigned here, because create receives their
    // current values; moving this above any of them would pass null.
    this.wallPaperDetailPresenterProvider =
        WallPaperDetailPresenter_Factory.create(
            provideContextProvider,
            provideBaseViewProvider,
            provideAmberPicDownloadProvider,
            providePermissionProxyProvider,
            provideSharePreferenceProvider);

    // The presenter provider is not wrapped in DoubleCheck here, so this component does not cache
    // the presenter itself; each inject call asks the factory again.
    this.wallPaperDetailActivityMembersInjector =
        WallPaperDetailActivity_MembersInjector.create(
            wallPaperDetailPresenterProvider, provideSharePreferenceProvider);
  }

  /**
   * Assigns mPresenter and sharePreference on the given activity through the members injector; a
   * null activity is rejected there.
   */
  @Override
  public void inject(WallPaperDetailActivity activity) {
    wallPaperDetailActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Both setters reject null at once through checkNotNull, and they can be called in any order.
   */
  public static final class Builder {
    private WallPaperDetailModule wallPaperDetailModule;

    private AmberAppComponent amberAppComponent;

    private Builder() {}

    /**
     * Fails fast with an IllegalStateException naming the missing dependency, so an incomplete
     * graph is never built.
     */
    public WallPaperDetailComponent build() {
      if (wallPaperDetailModule == null) {
        throw new IllegalStateException(WallPaperDetailModule.class.getCanonicalName() + " must be set");
      }
      if (amberAppComponent == null) {
        throw new IllegalStateException(AmberAppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerWallPaperDetailComponent(this);
    }

    public Builder wallPaperDetailModule(WallPaperDetailModule wallPaperDetailModule) {
      this.wallPaperDetailModule = Preconditions.checkNotNull(wallPaperDetailModule);
      return this;
    }

    public Builder amberAppComponent(AmberAppComponent amberAppComponent) {
      this.amberAppComponent = Preconditions.checkNotNull(amberAppComponent);
      return this;
    }
  }
}
