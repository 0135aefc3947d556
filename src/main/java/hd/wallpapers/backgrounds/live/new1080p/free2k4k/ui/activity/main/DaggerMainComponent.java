/*
 * Wires the main screen's dependencies. The Builder needs a MainModule and an AmberAppComponent,
 * initialize turns them into providers, and inject uses those providers to fill a MainActivity.
 * Context and preferences are fetched from the app component on each request. The main view,
 * splash view and permission proxy are cached once per component instance, while the main
 * presenter is rebuilt on every request. Instances come only from builder().build(), since the
 * constructor is private and build checks that both parts were given.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.main;

import android.content.Context;

import com.prisanex.wplibrary.AmberAppComponent;
import com.prisanex.wplibrary.datastore.sharepreference.WallPaperSharePreference;
import com.prisanex.wplibrary.permission.PermissionProxy;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.splash.SplashContract;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.splash.SplashPresenter;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.splash.SplashPresenter_Factory;

import javax.inject.Provider;

public final class DaggerMainComponent implements MainComponent {
    private MembersInjector<MainActivity> mainActivityMembersInjector;

    private Provider<SplashPresenter> splashPresenterProvider;

    private Provider<WallPaperSharePreference> provideSharePreferenceProvider;

    private Provider<Context> provideContextProvider;

    private Provider<SplashContract.BaseView> provideSpalshBaseViewProvider;

    private Provider<MainConctract.BaseView> provideBaseViewProvider;

    private Provider<PermissionProxy> providePermissionProxyProvider;

    private Provider<MainPresenter> mainPresenterProvider;

    private DaggerMainComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters here. Each create call stores the provider references held in the fields at
     * that moment, so a provider must be assigned before any factory that takes it. Moving the
     * splash or main presenter factory above the context or preference provider would hand that
     * factory null.
     */
    private void initialize(final Builder builder) {

        this.provideSharePreferenceProvider =
                new Factory<WallPaperSharePreference>() {
                    // Each get asks the app component again and caches nothing, so these values
                    // are only as shared as the app component makes them. A null from the app
                    // component throws NullPointerException.
                    private final AmberAppComponent amberAppComponent = builder.amberAppComponent;

                    @Override
                    public WallPaperSharePreference get() {
                        return Preconditions.checkNotNull(
                                amberAppComponent.provideSharePreference(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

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

        // DoubleCheck keeps the first value it gets per component instance, so the splash view,
        // main view and permission proxy are each built once per built component.
        this.provideSpalshBaseViewProvider =
                DoubleCheck.provider(MainModule_ProvideSpalshBaseViewFactory.create(builder.mainModule));

        this.splashPresenterProvider =
                SplashPresenter_Factory.create(
                        provideContextProvider,
                        provideSpalshBaseViewProvider,
                        provideSharePreferenceProvider);

        this.provideBaseViewProvider =
                DoubleCheck.provider(MainModule_ProvideBaseViewFactory.create(builder.mainModule));

        this.providePermissionProxyProvider =
                DoubleCheck.provider(MainModule_ProvidePermissionProxyFactory.create(builder.mainModule));

        // This provider is unscoped and uses a no-op members injector, so every get constructs a
        // new MainPresenter and its constructor work runs again.
        this.mainPresenterProvider =
                MainPresenter_Factory.create(
                        MembersInjectors.<MainPresenter>noOp(),
                        provideContextProvider,
                        provideBaseViewProvider,
                        providePermissionProxyProvider);

        this.mainActivityMembersInjector =
                MainActivity_MembersInjector.create(
                        provideSharePreferenceProvider, splashPresenterProvider, mainPresenterProvider);
    }

    @Override
    public void inject(MainActivity mainActivity) {
        // Every call resolves the preferences, a splash presenter and a new main presenter.
        mainActivityMembersInjector.injectMembers(mainActivity);
    }

    public static final class Builder {
        private MainModule mainModule;

        private AmberAppComponent amberAppComponent;

        private Builder() {
        }

        /**
         * Both parts are required. The setters already reject null, so these checks only catch a
         * part that was never set; for example, builder().mainModule(m).build() throws for the
         * missing app component.
         */
        public MainComponent build() {
            if (mainModule == null) {
                throw new IllegalStateException(MainModule.class.getCanonicalName() + " must be set");
            }
            if (amberAppComponent == null) {
                throw new IllegalStateException(
                        AmberAppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerMainComponent(this);
        }

        public Builder mainModule(MainModule mainModule) {
            this.mainModule = Preconditions.checkNotNull(mainModule);
            return this;
        }

        public Builder amberAppComponent(AmberAppComponent amberAppComponent) {
            this.amberAppComponent = Preconditions.checkNotNull(amberAppComponent);
            return this;
        }
    }
}
