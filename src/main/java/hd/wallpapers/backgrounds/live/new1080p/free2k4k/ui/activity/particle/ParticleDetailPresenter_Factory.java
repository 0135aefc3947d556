/*
 * Builds a ParticleDetailPresenter from four providers, one for each constructor argument.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.particle;

import android.app.Activity;

import com.prisanex.wplibrary.datastore.sharepreference.WallPaperSharePreference;
import com.prisanex.wplibrary.filedownload.AmberPicDownload;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParticleDetailPresenter_Factory implements Factory<ParticleDetailPresenter> {
    private final Provider<Activity> activityProvider;

    private final Provider<ParticleDetailContract.BaseView> baseViewProvider;

    private final Provider<AmberPicDownload> amberPicDownloadProvider;

    private final Provider<WallPaperSharePreference> sharePreferenceProvider;

    public ParticleDetailPresenter_Factory(
            Provider<Activity> activityProvider,
            Provider<ParticleDetailContract.BaseView> baseViewProvider,
            Provider<AmberPicDownload> amberPicDownloadProvider,
            Provider<WallPaperSharePreference> sharePreferenceProvider) {
        this.activityProvider = activityProvider;
        this.baseViewProvider = baseViewProvider;
        this.amberPicDownloadProvider = amberPicDownloadProvider;
        this.sharePreferenceProvider = sharePreferenceProvider;
    }

    @Override
    public ParticleDetailPresenter get() {
        // Each get builds a new presenter and asks each provider once, in constructor order:
        // activity, view, downloader, preferences. This factory keeps no instance, so any reuse of
        // one presenter has to come from whatever holds the factory.
        return new ParticleDetailPresenter(
                activityProvider.get(),
                baseViewProvider.get(),
                amberPicDownloadProvider.get(),
                sharePreferenceProvider.get());
    }

    /**
     * Same as the constructor, but returns the result typed as a plain Factory.
     */
    public static Factory<ParticleDetailPresenter> create(
            Provider<Activity> activityProvider,
            Provider<ParticleDetailContract.BaseView> baseViewProvider,
            Provider<AmberPicDownload> amberPicDownloadProvider,
            Provider<WallPaperSharePreference> sharePreferenceProvider) {
        return new ParticleDetailPresenter_Factory(
                activityProvider, baseViewProvider, amberPicDownloadProvider, sharePreferenceProvider);
    }
}
