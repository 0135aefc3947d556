/*
 * Builds ParticleTouchTypeAdapter instances for Dagger. get() takes a BaseView and a
 * WallPaperSharePreference from their providers, passes them to the constructor and hands the new
 * adapter to the members injector before returning it. Each get() call constructs a fresh adapter,
 * and create() is a static shortcut for the constructor.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.particle;

import com.prisanex.wplibrary.datastore.sharepreference.WallPaperSharePreference;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ParticleTouchTypeAdapter_Factory implements Factory<ParticleTouchTypeAdapter> {
  private final MembersInjector<ParticleTouchTypeAdapter> particleTouchTypeAdapterMembersInjector;

  private final Provider<ParticleDetailContract.BaseView> mBaseViewProvider;

  private final Provider<WallPaperSharePreference> sharedPreferencesProvider;

  public ParticleTouchTypeAdapter_Factory(
      MembersInjector<ParticleTouchTypeAdapter> particleTouchTypeAdapterMembersInjector,
      Provider<ParticleDetailContract.BaseView> mBaseViewProvider,
      Provider<WallPaperSharePreference> sharedPreferencesProvider) {
    this.particleTouchTypeAdapterMembersInjector = particleTouchTypeAdapterMembersInjector;
    this.mBaseViewProvider = mBaseViewProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public ParticleTouchTypeAdapter get() {
    // The providers are read in constructor-argument order. Member injection runs only on the
    // finished object, so it happens after the constructor has already cast mBaseView and loaded
    // the string array.
    return MembersInjectors.injectMembers(
        particleTouchTypeAdapterMembersInjector,
        new ParticleTouchTypeAdapter(
            mBaseViewProvider.get(), sharedPreferencesProvider.get()));
  }

  public static Factory<ParticleTouchTypeAdapter> create(
      MembersInjector<ParticleTouchTypeAdapter> particleTouchTypeAdapterMembersInjector,
      Provider<ParticleDetailContract.BaseView> mBaseViewProvider,
      Provider<WallPaperSharePreference> sharedPreferencesProvider) {
    return new ParticleTouchTypeAdapter_Factory(
        particleTouchTypeAdapterMembersInjector, mBaseViewProvider, sharedPreferencesProvider);
  }
}
