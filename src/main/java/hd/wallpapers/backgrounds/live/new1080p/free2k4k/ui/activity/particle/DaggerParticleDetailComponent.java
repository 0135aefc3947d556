/*
 * Builds the object graph for the particle detail screen. The Builder collects a particle detail
 * module and an app-wide component, and initialize turns them into providers that feed the
 * presenter, the touch-type adapter and finally the activity's members injector. The activity and
 * base view come from the module and are cached per component instance. The picture downloader and
 * shared preferences are fetched again from the app component on every request. Callers must set
 * both builder inputs, call build, then call inject on the activity.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.particle;

import android.app.Activity;

import com.prisanex.wplibrary.AmberAppComponent;
import com.prisanex.wplibrary.datastore.sharepreference.WallPaperSharePreference;
import com.prisanex.wplibrary.filedownload.AmberPicDownload;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerParticleDetailComponent implements ParticleDetailComponent {
  private Provider<Activity> provideParticleActivityProvider;

  private Provider<ParticleDetailContract.BaseView> provideBaseViewProvider;

  private Provider<AmberPicDownload> provideAmberPicDownloadProvider;

  private Provider<WallPaperSharePreference> provideSharePreferenceProvider;

  private Provider<ParticleDetailPresenter> particleDetailPresenterProvider;

  private Provider<ParticleTouchTypeAdapter> particleTouchTypeAdapterProvider;

  private MembersInjector<ParticleDetailActivity> particleDetailActivityMembersInjector;

  private DaggerParticleDetailComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // DoubleCheck wraps the module factory, so the activity is created once per component and the
    // same instance is reused by every consumer, including the presenter.
    this.provideParticleActivityProvider =
        DoubleCheck.provider(
            ParticleDetailModule_ProvideParticleActivityFactory.create(
                builder.particleDetailModule));

    this.provideBaseViewProvider =
        DoubleCheck.provider(
            ParticleDetailModule_ProvideBaseViewFactory.create(builder.particleDetailModule));

    // This plain Factory does no caching: each get asks the app component again. A null result
    // throws NullPointerException with the given message instead of reaching the presenter.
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

    // Order matters here: the four providers above must be assigned first, or this factory would
    // capture null references.
    this.particleDetailPresenterProvider =
        ParticleDetailPresenter_Factory.create(
            provideParticleActivityProvider,
            provideBaseViewProvider,
            provideAmberPicDownloadProvider,
            provideSharePreferenceProvider);

    // The noOp injector means the adapter receives no member injection after construction. Only
    // the base view and preferences reach it, through its constructor factory.
    this.particleTouchTypeAdapterProvider =
        ParticleTouchTypeAdapter_Factory.create(
            MembersInjectors.<ParticleTouchTypeAdapter>noOp(),
            provideBaseViewProvider,
            provideSharePreferenceProvider);

    this.particleDetailActivityMembersInjector =
        ParticleDetailActivity_MembersInjector.create(
            particleDetailPresenterProvider,
            particleTouchTypeAdapterProvider,
            provideSharePreferenceProvider);
  }

  @Override
  public void inject(ParticleDetailActivity particleDetailActivity) {
    // Delegates to the injector built in initialize, which supplies the activity with values from
    // the presenter, adapter and preference providers.
    particleDetailActivityMembersInjector.injectMembers(particleDetailActivity);
  }

  public static final class Builder {
    private ParticleDetailModule particleDetailModule;

    private AmberAppComponent amberAppComponent;

    private Builder() {}

    /**
     * The setters reject null when called, so these checks only catch a setter that was never
     * called. Without them, initialize would wire null dependencies that fail later, far from
     * their cause.
     */
    public ParticleDetailComponent build() {
      if (particleDetailModule == null) {
        throw new IllegalStateException(
            ParticleDetailModule.class.getCanonicalName() + " must be set");
      }
      if (amberAppComponent == null) {
        throw new IllegalStateException(
            AmberAppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerParticleDetailComponent(this);
    }

    public Builder particleDetailModule(ParticleDetailModule particleDetailModule) {
      this.particleDetailModule = Preconditions.checkNotNull(particleDetailModule);
      return this;
    }

    public Builder amberAppComponent(AmberAppComponent amberAppComponent) {
      this.amberAppComponent = Preconditions.checkNotNull(amberAppComponent);
      return this;
    }
  }
}
