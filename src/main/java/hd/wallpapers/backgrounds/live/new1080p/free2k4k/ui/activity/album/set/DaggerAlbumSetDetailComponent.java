/*
 * Builds the injector for AlbumSetDetailActivity from an AlbumSetDetailModule and an
 * AmberAppComponent. The private constructor runs initialize, which wires one provider for each
 * injected dependency, and inject hands the activity to the members injector built from those
 * providers. The detail bean is cached for each component instance, while the picture-download and
 * shared-preference providers ask the app component again on every get. The Builder is the only
 * way to create a component, and build refuses to run until both inputs are set.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.album.set;

import com.prisanex.wplibrary.AmberAppComponent;
import com.prisanex.wplibrary.datastore.sharepreference.WallPaperSharePreference;
import com.prisanex.wplibrary.filedownload.AmberPicDownload;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAlbumSetDetailComponent implements AlbumSetDetailComponent {
    private Provider<AlbumSetDetailBean> provideAlbumSetDetailBeanProvider;

    private Provider<AmberPicDownload> provideAmberPicDownloadProvider;

    private Provider<WallPaperSharePreference> provideSharePreferenceProvider;

    private MembersInjector<AlbumSetDetailActivity> albumSetDetailActivityMembersInjector;

    private DaggerAlbumSetDetailComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        // DoubleCheck memoizes the module's factory, so every injection through this component
        // instance gets the same bean object.
        this.provideAlbumSetDetailBeanProvider =
                DoubleCheck.provider(
                        AlbumSetDetailModule_ProvideAlbumSetDetailBeanFactory.create(builder.albumSetDetailModule));

        // Uses the app component captured from the builder when initialize ran; each get forwards
        // the call, and a null answer throws NullPointerException with the message below instead
        // of reaching the activity.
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

        // Same forwarding pattern as the download provider, applied to the wallpaper shared
        // preferences.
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

        // Must come last: create receives the provider objects held in the fields at this moment,
        // so a provider assigned afterwards would not reach the injector.
        this.albumSetDetailActivityMembersInjector =
                AlbumSetDetailActivity_MembersInjector.create(
                        provideAlbumSetDetailBeanProvider,
                        provideAmberPicDownloadProvider,
                        provideSharePreferenceProvider);
    }

    @Override
    public void inject(AlbumSetDetailActivity albumSetDetailActivity) {
        albumSetDetailActivityMembersInjector.injectMembers(albumSetDetailActivity);
    }

    public static final class Builder {
        private AlbumSetDetailModule albumSetDetailModule;

        private AmberAppComponent amberAppComponent;

        private Builder() {
        }

        /**
         * Fails with IllegalStateException naming whichever input is still missing, checking the
         * module first.
         */
        public AlbumSetDetailComponent build() {
            if (albumSetDetailModule == null) {
                throw new IllegalStateException(AlbumSetDetailModule.class.getCanonicalName() + " must be set");
            }
            if (amberAppComponent == null) {
                throw new IllegalStateException(AmberAppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerAlbumSetDetailComponent(this);
        }

        /**
         * A null module throws NullPointerException here, before build runs its own checks.
         */
        public Builder albumSetDetailModule(AlbumSetDetailModule albumSetDetailModule) {
            this.albumSetDetailModule = Preconditions.checkNotNull(albumSetDetailModule);
            return this;
        }

        public Builder amberAppComponent(AmberAppComponent amberAppComponent) {
            this.amberAppComponent = Preconditions.checkNotNull(amberAppComponent);
            return this;
        }
    }
}
