/*
 * Wires the category store screen. App-wide services are fetched through AmberAppComponent, while
 * the view and its Activity come from CategoryStoreModule; these feed the presenter and adapter
 * that inject places on a CategoryStoreFragment. The Builder must receive both sources before
 * build, which runs initialize once to link every provider. Providers for the view and the
 * Activity cache their first value for the component's lifetime, while the app-component providers
 * and the presenter provider call through on each request.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.category;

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

public final class DaggerCategoryStoreComponent implements CategoryStoreComponent {
  private Provider<Context> provideContextProvider;

  private Provider<BaseStoreContract.BaseView> provideBaseViewProvider;

  private Provider<AmberHttp> provideAmberHttpProvider;

  private Provider<AmberPicDownload> provideAmberPicDownloadProvider;

  private Provider<CategoryStorePresenter> categoryStorePresenterProvider;

  private Provider<AmberImageLoader> provideAmberImageLoaderProvider;

  private Provider<Activity> provideActivityProvider;

  private Provider<CategoryStoreAdapter> categoryStoreAdapterProvider;

  private MembersInjector<CategoryStoreFragment> categoryStoreFragmentMembersInjector;

  private DaggerCategoryStoreComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Builder is the only way to create the component, since the constructor is private.
   */
  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Each app-component lookup asks AmberAppComponent on every get and turns a null answer into a
    // NullPointerException instead of injecting null.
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

    // DoubleCheck caches the first view returned, so the presenter and any later request share one
    // instance for this component.
    this.provideBaseViewProvider =
        DoubleCheck.provider(CategoryStoreModule_ProvideBaseViewFactory.create(builder.categoryStoreModule));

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

    // Must follow the three providers above: create keeps whatever references the fields hold at
    // this moment, and a field assigned later would still be null here.
    this.categoryStorePresenterProvider =
        CategoryStorePresenter_Factory.create(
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

    // Cached like the view, so the Activity is read from the fragment only once, on first use, and
    // then reused.
    this.provideActivityProvider =
        DoubleCheck.provider(CategoryStoreModule_ProvideActivityFactory.create(builder.categoryStoreModule));

    // The noOp members injector does nothing after construction, so the adapter's dependencies are
    // only the three providers given here.
    this.categoryStoreAdapterProvider =
        CategoryStoreAdapter_Factory.create(
            MembersInjectors.<CategoryStoreAdapter>noOp(),
            provideContextProvider,
            provideAmberImageLoaderProvider,
            provideActivityProvider);

    // The presenter provider is not cached, so each get it receives builds a new
    // CategoryStorePresenter.
    this.categoryStoreFragmentMembersInjector =
        CategoryStoreFragment_MembersInjector.create(
            categoryStorePresenterProvider, categoryStoreAdapterProvider);
  }

  @Override
  public void inject(CategoryStoreFragment categoryStoreFragment) {
    // Fills the fragment's injected members from the providers linked in initialize; this is the
    // component's only way to reach a fragment.
    categoryStoreFragmentMembersInjector.injectMembers(categoryStoreFragment);
  }

  public static final class Builder {
    private CategoryStoreModule categoryStoreModule;

    private AmberAppComponent amberAppComponent;

    private Builder() {}

    public CategoryStoreComponent build() {
      // Both checks run in build, so a missing module or app component fails here with
      // IllegalStateException rather than later, during initialize or inject.
      if (categoryStoreModule == null) {
        throw new IllegalStateException(
            CategoryStoreModule.class.getCanonicalName() + " must be set");
      }
      if (amberAppComponent == null) {
        throw new IllegalStateException(
            AmberAppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCategoryStoreComponent(this);
    }

    public Builder categoryStoreModule(CategoryStoreModule categoryStoreModule) {
      // A null argument is rejected here with NullPointerException, so build's checks only catch a
      // setter that was never called.
      this.categoryStoreModule = Preconditions.checkNotNull(categoryStoreModule);
      return this;
    }

    public Builder amberAppComponent(AmberAppComponent amberAppComponent) {
      this.amberAppComponent = Preconditions.checkNotNull(amberAppComponent);
      return this;
    }
  }
}
