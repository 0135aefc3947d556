/*
 * Wires the category list screen's dependency graph once, at build time, and injects the activity
 * with it. Context, image loader, HTTP client and download tracker come from AmberAppComponent
 * through small factories that reject null. The Activity and base view come from
 * CategoryListModule wrapped in DoubleCheck, so each is made once per component. The adapter and
 * presenter factories are unscoped and build a new object per request, and inject hands the
 * activity to a members injector that holds those two providers.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.categorylist;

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

import javax.inject.Provider;

public final class DaggerCategoryListComponent implements CategoryListComponent {
  private Provider<Context> provideContextProvider;

  private Provider<AmberImageLoader> provideAmberImageLoaderProvider;

  private Provider<Activity> provideActivityProvider;

  private Provider<CategoryListAdapter> categoryListAdapterProvider;

  private MembersInjector<CategoryListActivity> categoryListActivityMembersInjector;

  private Provider<CategoryListContract.BaseView> provideBaseViewProvider;

  private Provider<AmberHttp> provideAmberHttpProvider;

  private Provider<AmberPicDownload> provideAmberPicDownloadProvider;

  private Provider<CategoryListPresenter> categoryListPresenterProvider;

  /**
   * Only reachable through Builder.build, which has already checked that both inputs are set.
   */
  private DaggerCategoryListComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Providers are assigned in dependency order. Each create() stores the providers passed to it,
   * so a provider used before its field was assigned would be captured as null.
   */
  private void initialize(final Builder builder) {
    this.provideContextProvider =
        new Factory<Context>() {
          // Copied from the builder when this factory is made, so later builder calls do not
          // affect it.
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
    // DoubleCheck keeps the first result, so every adapter gets the same Activity.
    this.provideActivityProvider =
        DoubleCheck.provider(
            CategoryListModule_ProvideActivityFactory.create(builder.categoryListModule));
    this.categoryListAdapterProvider =
        CategoryListAdapter_Factory.create(
            MembersInjectors.<CategoryListAdapter>noOp(),
            provideContextProvider,
            provideAmberImageLoaderProvider,
            provideActivityProvider);
    // Kept after the first call like the Activity, so every presenter gets the same base view.
    this.provideBaseViewProvider =
        DoubleCheck.provider(
            CategoryListModule_ProvideBaseViewFactory.create(builder.categoryListModule));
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
    this.categoryListPresenterProvider =
        CategoryListPresenter_Factory.create(
            provideContextProvider,
            provideBaseViewProvider,
            provideAmberHttpProvider,
            provideAmberPicDownloadProvider);
    // Assigned last because it needs both the adapter and presenter providers.
    this.categoryListActivityMembersInjector =
        CategoryListActivity_MembersInjector.create(
            categoryListAdapterProvider, categoryListPresenterProvider);
  }

  @Override
  public void inject(CategoryListActivity categoryListActivity) {
    categoryListActivityMembersInjector.injectMembers(categoryListActivity);
  }

  public static final class Builder {
    private CategoryListModule categoryListModule;

    private AmberAppComponent amberAppComponent;

    private Builder() {}

    /**
     * Both the module and AmberAppComponent are required; a missing one throws
     * IllegalStateException naming its class.
     */
    public CategoryListComponent build() {
      if (categoryListModule == null) {
        throw new IllegalStateException(
            CategoryListModule.class.getCanonicalName() + " must be set");
      }
      if (amberAppComponent == null) {
        throw new IllegalStateException(
            AmberAppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCategoryListComponent(this);
    }

    public Builder categoryListModule(CategoryListModule categoryListModule) {
      // Null is rejected here with NullPointerException, instead of being left for build to
      // report.
      this.categoryListModule = Preconditions.checkNotNull(categoryListModule);
      return this;
    }

    public Builder amberAppComponent(AmberAppComponent amberAppComponent) {
      this.amberAppComponent = Preconditions.checkNotNull(amberAppComponent);
      return this;
    }
  }
}
