/*
 * Generated component that wires the album detail screen: initialize creates one provider per
 * injected type and hands them to AlbumDetailActivity_MembersInjector, and inject fills an
 * activity's fields through it. The Builder must receive both the module and the app component
 * before build, since initialize reads both. The album list is cached for the component's life,
 * while the downloader and the preference store are fetched from the app component on each
 * request.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.album.detail;

import com.prisanex.wplibrary.AmberAppComponent;
import com.prisanex.wplibrary.datastore.sharepreference.WallPaperSharePreference;
import com.prisanex.wplibrary.filedownload.AmberPicDownload;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.ArrayList;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerAlbumDetailComponent implements AlbumDetailComponent {
    private MembersInjector<AlbumDetailActivity> albumDetailActivityMembersInjector;

    private Provider<ArrayList<AlbumDetailBean>> provideAlbumDetailBeanListProvider;

    private Provider<AmberPicDownload> provideAmberPicDownloadProvider;

    private Provider<WallPaperSharePreference> provideSharePreferenceProvider;

    private DaggerAlbumDetailComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        // DoubleCheck makes the first get build the list and every later get return that same
        // list, matching the module's activity scope.
        this.provideAlbumDetailBeanListProvider =
                DoubleCheck.provider(
                        AlbumDetailModule_ProvideAlbumDetailBeanListFactory.create(builder.albumDetailModule));

        // Plain factory with no caching: each get asks the app component again and rejects a null
        // result with a NullPointerException.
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

        this.provideSharePreferenceProvider =
                new Factory<WallPaperSharePreference>() {
                    private final AmberAppComponent amberAppComponent = builder.amberAppComponent;

                    @Override
                    public WallPaperSharePreference get() {
                        return Preconditions.checkNotNull(
                                amberAppComponent.provideSharePreference(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        // Built last because create takes the three providers assigned above; building it first
        // would capture null providers.
        this.albumDetailActivityMembersInjector =
                AlbumDetailActivity_MembersInjector.create(
                        provideAlbumDetailBeanListProvider,
                        provideAmberPicDownloadProvider,
                        provideSharePreferenceProvider);
    }

    /**
     * Each call injects fresh downloader and preference objects from the app component but the
     * same cached album list.
     */
    @Override
    public void inject(AlbumDetailActivity activity) {
        albumDetailActivityMembersInjector.injectMembers(activity);
    }

    public static final class Builder {
        private AlbumDetailModule albumDetailModule;

        private AmberAppComponent amberAppComponent;

        private Builder() {
        }

        public AlbumDetailComponent build() {
            // Both checks run at build time, so a missing dependency fails here with the missing
            // type's name rather than later inside initialize.
            if (albumDetailModule == null) {
                throw new IllegalStateException(AlbumDetailModule.class.getCanonicalName() + " must be set");
            }

            if (amberAppComponent == null) {
                throw new IllegalStateException(AmberAppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerAlbumDetailComponent(this);
        }

        /**
         * Rejects null at once; calling a setter again replaces the earlier value.
         */
        public Builder albumDetailModule(AlbumDetailModule albumDetailModule) {
            this.albumDetailModule = Preconditions.checkNotNull(albumDetailModule);
            return this;
        }

        public Builder amberAppComponent(AmberAppComponent amberAppComponent) {
            this.amberAppComponent = Preconditions.checkNotNull(amberAppComponent);
            return this;
        }
    }
}
