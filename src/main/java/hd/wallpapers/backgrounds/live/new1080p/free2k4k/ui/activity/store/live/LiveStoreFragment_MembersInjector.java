/*
 * Fills LiveStoreFragment's two @Inject fields from providers. injectMembers sets both fields at
 * once, while the static injectMPresenter and injectMAdapter set one field each. The fields are
 * package-private, which lets this class in the same package assign them directly.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.live;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LiveStoreFragment_MembersInjector
    implements MembersInjector<LiveStoreFragment> {
  private final Provider<LiveStorePresenter> mPresenterProvider;

  private final Provider<LiveStoreAdapter> mAdapterProvider;

  public LiveStoreFragment_MembersInjector(
      Provider<LiveStorePresenter> mPresenterProvider,
      Provider<LiveStoreAdapter> mAdapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mAdapterProvider = mAdapterProvider;
  }

  public static MembersInjector<LiveStoreFragment> create(
      Provider<LiveStorePresenter> mPresenterProvider,
      Provider<LiveStoreAdapter> mAdapterProvider) {
    return new LiveStoreFragment_MembersInjector(mPresenterProvider, mAdapterProvider);
  }

  @Override
  public void injectMembers(LiveStoreFragment instance) {
    // A null fragment fails here with a message, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
    instance.mAdapter = mAdapterProvider.get();
  }

  /**
   * Unlike injectMembers, this method and injectMAdapter do no null check, so a null instance
   * fails at the assignment itself.
   */
  public static void injectMPresenter(
      LiveStoreFragment instance, Provider<LiveStorePresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }

  public static void injectMAdapter(
      LiveStoreFragment instance, Provider<LiveStoreAdapter> mAdapterProvider) {
    instance.mAdapter = mAdapterProvider.get();
  }
}
