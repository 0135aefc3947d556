/*
 * Wires the color filter fragment's dependencies and injects them into a ColorFilterFragment.
 * Builder collects a FilterFragmentModule and an AmberAppComponent, build checks that both are
 * set, and the constructor runs initialize once to chain the providers together. The view and the
 * activity come from the module and are cached per component. AmberHttp and AmberImageLoader are
 * fetched from the app component on every request. inject then hands a presenter and an adapter to
 * the fragment through the members injector.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.color.filter;

import android.app.Activity;

import com.prisanex.wplibrary.AmberAppComponent;
import com.prisanex.wplibrary.http.AmberHttp;
import com.prisanex.wplibrary.image.AmberImageLoader;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * 颜色筛选Fragment Component
 */

public final class DaggerFilterFragmentComponent implements FilterFragmentComponent {

    private Provider<FilterFragmentContract.BaseView> provideFilterBaseProvider;
    private Provider<Activity> provideActivityProvider;
    private Provider<AmberHttp> provideAmberHttpProvider;
    private Provider<ColorFilterPresenter> colorFilterPresenterProvider;
    private Provider<AmberImageLoader> provideAmberImageLoaderProvider;
    private Provider<ColorFilterAdapter> colorFilterAdapterProvider;
    private MembersInjector<ColorFilterFragment> colorFilterFragmentMembersInjector;

    private DaggerFilterFragmentComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
      // DoubleCheck keeps the first value the module returns, so every presenter built by this
      // component shares one view and one activity.
      this.provideFilterBaseProvider = DoubleCheck.provider(FilterFragmentModule_ProvideFilterBaseFactory.create(builder.filterFragmentModule));
      this.provideActivityProvider = DoubleCheck.provider(FilterFragmentModule_ProvideActivityFactory.create(builder.filterFragmentModule));
        // Not cached: each get asks the app component again, and throws NullPointerException with
        // this message if it returns null.
        this.provideAmberHttpProvider = new Factory<AmberHttp>() {
            private final AmberAppComponent amberAppComponent = builder.amberAppComponent;

            @Override
            public AmberHttp get() {
                return Preconditions.checkNotNull(
                  amberAppComponent.provideAmberHttp(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // Must run after the three providers above are assigned, because the factory stores the
        // references it receives; reordering would hand it nulls.
        this.colorFilterPresenterProvider = ColorFilterPresenter_Factory.create(provideFilterBaseProvider, provideActivityProvider, provideAmberHttpProvider);
        this.provideAmberImageLoaderProvider = new Factory<AmberImageLoader>() {
            private final AmberAppComponent amberAppComponent = builder.amberAppComponent;

            @Override
            public AmberImageLoader get() {
                return Preconditions.checkNotNull(
                  amberAppComponent.provideAmberImageLoader(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // The adapter gets no field injection (noOp), only the cached activity provider and the
        // image loader provider.
        this.colorFilterAdapterProvider = ColorFilterAdapter_Factory.create(MembersInjectors.<ColorFilterAdapter>noOp(), this.provideActivityProvider, this.provideAmberImageLoaderProvider);
        // Built last, from the presenter and adapter providers, which must already be set.
        this.colorFilterFragmentMembersInjector = ColorFilterFragment_MembersInjector.create(this.colorFilterPresenterProvider, this.colorFilterAdapterProvider);
    }

    @Override
    public void inject(ColorFilterFragment colorFilterFragment) {
      // The presenter provider is not wrapped in DoubleCheck, so each inject call creates a fresh
      // ColorFilterPresenter.
      colorFilterFragmentMembersInjector.injectMembers(colorFilterFragment);
    }

    public static final class Builder {
        private FilterFragmentModule filterFragmentModule;
        private AmberAppComponent amberAppComponent;

        private Builder() {
        }

        /**
         * Both parts are required. A missing one fails here with IllegalStateException naming its
         * class, rather than later during injection.
         */
        public FilterFragmentComponent build() {
            if (filterFragmentModule == null) {
                throw new IllegalStateException(FilterFragmentModule.class.getCanonicalName() + " must be set");
            }
            if (amberAppComponent == null) {
                throw new IllegalStateException(AmberAppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerFilterFragmentComponent(this);
        }

        /**
         * Null is rejected at once with NullPointerException, here and in amberAppComponent.
         */
        public Builder filterFragmentModule(FilterFragmentModule filterFragmentModule) {
            this.filterFragmentModule = Preconditions.checkNotNull(filterFragmentModule);
            return this;
        }

        public Builder amberAppComponent(AmberAppComponent amberAppComponent) {
            this.amberAppComponent = Preconditions.checkNotNull(amberAppComponent);
            return this;
        }
    }
}
