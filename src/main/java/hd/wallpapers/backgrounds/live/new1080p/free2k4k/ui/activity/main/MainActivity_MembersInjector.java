/*
 * Fills MainActivity's three injected fields from providers handed in by the component:
 * preferences, a splash presenter and a main presenter. injectMembers rejects a null activity,
 * then sets all three fields in that order. Each static inject method sets one field from a given
 * provider and does no null check of its own. Whether each value is shared or fresh is decided by
 * the providers, not here.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.main;

import com.prisanex.wplibrary.datastore.sharepreference.WallPaperSharePreference;

import dagger.MembersInjector;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.splash.SplashPresenter;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
    private final Provider<WallPaperSharePreference> mPreferenceProvider;

    private final Provider<SplashPresenter> splashPresenterProvider;

    private final Provider<MainPresenter> mPresenterProvider;

    public MainActivity_MembersInjector(
            Provider<WallPaperSharePreference> mPreferenceProvider,
            Provider<SplashPresenter> splashPresenterProvider,
            Provider<MainPresenter> mPresenterProvider) {
        this.mPreferenceProvider = mPreferenceProvider;
        this.splashPresenterProvider = splashPresenterProvider;
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<MainActivity> create(
            Provider<WallPaperSharePreference> mPreferenceProvider,
            Provider<SplashPresenter> splashPresenterProvider,
            Provider<MainPresenter> mPresenterProvider) {
        return new MainActivity_MembersInjector(
                mPreferenceProvider, splashPresenterProvider, mPresenterProvider);
    }

    @Override
    public void injectMembers(MainActivity instance) {
        // The check runs before any provider, so a null activity causes no presenter to be built.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mPreference = mPreferenceProvider.get();
        instance.splashPresenter = splashPresenterProvider.get();
        // The main presenter comes last. With the component's unscoped factory, this builds a new
        // presenter whose constructor starts the download chain.
        instance.mPresenter = mPresenterProvider.get();
    }

    public static void injectMPreference(
            MainActivity instance, Provider<WallPaperSharePreference> mPreferenceProvider) {
        instance.mPreference = mPreferenceProvider.get();
    }

    public static void injectSplashPresenter(
            MainActivity instance, Provider<SplashPresenter> splashPresenterProvider) {
        instance.splashPresenter = splashPresenterProvider.get();
    }

    public static void injectMPresenter(
            MainActivity instance, Provider<MainPresenter> mPresenterProvider) {
        instance.mPresenter = mPresenterProvider.get();
    }
}
