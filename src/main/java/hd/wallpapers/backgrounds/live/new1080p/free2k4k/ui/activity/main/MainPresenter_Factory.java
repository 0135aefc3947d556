/*
 * Builds a new MainPresenter on every get, with no caching. It pulls a context, a main view and a
 * permission proxy from its providers, calls the constructor, and then passes the new object to
 * the members injector before returning it. Whether those three inputs are shared depends on the
 * providers given to create.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.main;

import android.content.Context;

import com.prisanex.wplibrary.permission.PermissionProxy;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MainPresenter_Factory implements Factory<MainPresenter> {
    private final MembersInjector<MainPresenter> mainPresenterMembersInjector;

    private final Provider<Context> contextProvider;

    private final Provider<MainConctract.BaseView> baseViewProvider;

    private final Provider<PermissionProxy>
    permissionProxyProvider;

    public MainPresenter_Factory(
            MembersInjector<MainPresenter> mainPresenterMembersInjector,
            Provider<Context> contextProvider,
            Provider<MainConctract.BaseView> baseViewProvider,
            Provider<PermissionProxy> permissionProxyProvider) {
        this.mainPresenterMembersInjector = mainPresenterMembersInjector;
        this.contextProvider = contextProvider;
        this.baseViewProvider = baseViewProvider;
        this.permissionProxyProvider = permissionProxyProvider;
    }

    @Override
    public MainPresenter get() {
        // The providers are resolved in argument order and the constructor runs first, so the
        // download chain starts before any member injection. With the no-op injector the component
        // passes in, the presenter comes back unchanged.
        return MembersInjectors.injectMembers(
                mainPresenterMembersInjector,
                new MainPresenter(
                        contextProvider.get(), baseViewProvider.get(), permissionProxyProvider.get()));
    }

    public static Factory<MainPresenter> create(
            MembersInjector<MainPresenter> mainPresenterMembersInjector,
            Provider<Context> contextProvider,
            Provider<MainConctract.BaseView> baseViewProvider,
            Provider<PermissionProxy> permissionProxyProvider) {
        return new MainPresenter_Factory(
                mainPresenterMembersInjector,
                contextProvider,
                baseViewProvider,
                permissionProxyProvider);
    }
}
