/*
 * Assigns WallPaperDetailActivity's two @Inject fields from providers. injectMembers sets both in
 * one call and rejects a null activity, while the static helpers set one field each. Each value is
 * taken from its provider's get() at injection time, so the provider's scope decides whether
 * instances are shared.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.detail;

import com.prisanex.wplibrary.datastore.sharepreference.WallPaperSharePreference;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class WallPaperDetailActivity_MembersInjector
    implements MembersInjector<WallPaperDetailActivity> {
  private final Provider<WallPaperDetailPresenter> mPresenterProvider;

  private final Provider<WallPaperSharePreference> sharePreferenceProvider;

  public WallPaperDetailActivity_MembersInjector(
      Provider<WallPaperDetailPresenter> mPresenterProvider,
      Provider<WallPaperSharePreference> sharePreferenceProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.sharePreferenceProvider = sharePreferenceProvider;
  }

  public static MembersInjector<WallPaperDetailActivity> create(
      Provider<WallPaperDetailPresenter> mPresenterProvider,
      Provider<WallPaperSharePreference> sharePreferenceProvider) {
    return new WallPaperDetailActivity_MembersInjector(mPresenterProvider, sharePreferenceProvider);
  }

  @Override
  public void injectMembers(WallPaperDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The two assignments are independent of each other; both have to finish before the activity
    // uses mPresenter or sharePreference.
    instance.mPresenter = mPresenterProvider.get();
    instance.sharePreference = sharePreferenceProvider.get();
  }

  public static void injectMPresenter(
      WallPaperDetailActivity instance,
      Provider<WallPaperDetailPresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }

  public static void injectSharePreference(
      WallPaperDetailActivity instance,
      Provider<WallPaperSharePreference> sharePreferenceProvider) {
    instance.sharePreference = sharePreferenceProvider.get();
  }
}
