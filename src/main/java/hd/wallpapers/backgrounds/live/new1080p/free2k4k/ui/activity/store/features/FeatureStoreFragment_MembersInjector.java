/*
 * Fills the presenter and adapter fields of a FeatureStoreFragment from two providers, as a Dagger
 * members injector. create only stores the providers. injectMembers rejects a null fragment and
 * then takes one value from each provider. The two static methods each set a single field from a
 * provider passed in at call time.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.features;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeatureStoreFragment_MembersInjector implements MembersInjector<FeatureStoreFragment> {
  private final Provider<FeatureStorePresenter> mPresenterProvider;

  private final Provider<FeatureStoreAdapter> mAdapterProvider;

  public FeatureStoreFragment_MembersInjector(
      Provider<FeatureStorePresenter> mPresenterProvider,
      Provider<FeatureStoreAdapter> mAdapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mAdapterProvider = mAdapterProvider;
  }

  public static MembersInjector<FeatureStoreFragment> create(
      Provider<FeatureStorePresenter> mPresenterProvider,
      Provider<FeatureStoreAdapter> mAdapterProvider) {
    return new FeatureStoreFragment_MembersInjector(mPresenterProvider, mAdapterProvider);
  }

  @Override
  public void injectMembers(FeatureStoreFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers again, so whether two fragments share a presenter depends on
    // how the provider passed to create was built.
    instance.mPresenter = mPresenterProvider.get();
    instance.mAdapter = mAdapterProvider.get();
  }

  public static void injectMPresenter(FeatureStoreFragment instance,
      Provider<FeatureStorePresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }

  public static void injectMAdapter(FeatureStoreFragment instance,
      Provider<FeatureStoreAdapter> mAdapterProvider) {
    instance.mAdapter = mAdapterProvider.get();
  }
}
