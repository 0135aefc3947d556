/*
 * Fills the three injected fields of a ParticleDetailActivity (presenter, touch-type adapter and
 * wallpaper preferences) by taking one value from each held Provider. The constructor or create
 * stores the providers. injectMembers then sets all three fields at once, while each static inject
 * method sets a single field from a provider passed in.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.particle;

import com.prisanex.wplibrary.datastore.sharepreference.WallPaperSharePreference;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ParticleDetailActivity_MembersInjector implements MembersInjector<ParticleDetailActivity> {

    private final Provider<ParticleDetailPresenter> mPresenterProvider;
    private final Provider<ParticleTouchTypeAdapter> adapterProvider;
    private final Provider<WallPaperSharePreference> sharePreferenceProvider;

    public ParticleDetailActivity_MembersInjector(
            Provider<ParticleDetailPresenter> mPresenterProvider,
            Provider<ParticleTouchTypeAdapter> adapterProvider,
            Provider<WallPaperSharePreference> sharePreferenceProvider) {
        this.mPresenterProvider = mPresenterProvider;
        this.adapterProvider = adapterProvider;
        this.sharePreferenceProvider = sharePreferenceProvider;
    }

    public static MembersInjector<ParticleDetailActivity> create(
            Provider<ParticleDetailPresenter> mPresenterProvider,
            Provider<ParticleTouchTypeAdapter> adapterProvider,
            Provider<WallPaperSharePreference> sharePreferenceProvider) {
        return new ParticleDetailActivity_MembersInjector(mPresenterProvider, adapterProvider, sharePreferenceProvider);
    }

    @Override
    public void injectMembers(ParticleDetailActivity instance) {
        // Fails fast on a null target before any provider is asked, so no provider's get runs for
        // a null activity.
        if (instance == null) throw new NullPointerException("Cannot inject members into a null reference");
        // The fields are assigned directly, so they must stay non-private and visible in this
        // package. Each call asks every provider again, so whether the same instance comes back
        // depends on the provider.
        instance.mPresenter = mPresenterProvider.get();
        instance.adapter = adapterProvider.get();
        instance.sharePreference = sharePreferenceProvider.get();
    }

    /**
     * Unlike injectMembers, these single-field setters do no null check on the activity.
     */
    public static void injectMPresenter(ParticleDetailActivity instance, Provider<ParticleDetailPresenter> mPresenterProvider) {
        instance.mPresenter = mPresenterProvider.get();
    }

    public static void injectAdapter(ParticleDetailActivity instance, Provider<ParticleTouchTypeAdapter> adapterProvider) {
        instance.adapter = adapterProvider.get();
    }

    public static void injectSharePreference(ParticleDetailActivity instance, Provider<WallPaperSharePreference> sharePreferenceProvider) {
        instance.sharePreference = sharePreferenceProvider.get();
    }
}
