/*
 * Builds a WallPaperDetailPresenter for Dagger from five providers, one per constructor argument.
 * The providers are stored when the factory is made and are called only inside get(), so each
 * get() pulls fresh values from them and creates a new presenter; nothing is cached here.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.detail;

import android.content.Context;

import com.prisanex.wplibrary.datastore.sharepreference.WallPaperSharePreference;
import com.prisanex.wplibrary.filedownload.AmberPicDownload;
import com.prisanex.wplibrary.permission.PermissionProxy;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WallPaperDetailPresenter_Factory implements Factory<WallPaperDetailPresenter> {
    private final Provider<Context> contextProvider;
    private final Provider<WallPaperDetailContract.BaseView> baseViewProvider;
    private final Provider<AmberPicDownload> downloadProvider;
    private final Provider<PermissionProxy> proxyProvider;
    private final Provider<WallPaperSharePreference> sharedPreferencesProvider;

    public WallPaperDetailPresenter_Factory(Provider<Context> contextProvider, Provider<WallPaperDetailContract.BaseView> baseViewProvider, Provider<AmberPicDownload> downloadProvider, Provider<PermissionProxy> proxyProvider, Provider<WallPaperSharePreference> sharedPreferencesProvider) {
        this.contextProvider = contextProvider;
        this.baseViewProvider = baseViewProvider;
        this.downloadProvider = downloadProvider;
        this.proxyProvider = proxyProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    @Override
    public WallPaperDetailPresenter get() {
        // Argument order must match the presenter's constructor: context, view, downloader,
        // permission proxy, shared preferences; the presenter reads the saved download count from
        // the preferences as soon as it is built.
        return new WallPaperDetailPresenter(contextProvider.get(), baseViewProvider.get(), downloadProvider.get(), proxyProvider.get(), sharedPreferencesProvider.get());
    }

    /**
     * Static entry point used in place of the constructor; it only wraps the providers and calls
     * none of them.
     */
    public static Factory<WallPaperDetailPresenter> create(Provider<Context> contextProvider, Provider<WallPaperDetailContract.BaseView> baseViewProvider, Provider<AmberPicDownload> downloadProvider, Provider<PermissionProxy> proxyProvider, Provider<WallPaperSharePreference> sharedPreferencesProvider) {
        return new WallPaperDetailPresenter_Factory(contextProvider, baseViewProvider, downloadProvider, proxyProvider, sharedPreferencesProvider);
    }

}
