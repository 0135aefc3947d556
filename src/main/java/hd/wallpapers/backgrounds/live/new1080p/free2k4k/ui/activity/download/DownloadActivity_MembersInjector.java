/*
 * Fills the three injected fields of DownloadActivity (presenter, adapter and shared preferences)
 * from providers passed in through create. injectMembers sets all three at once, and each static
 * inject method sets one field from the provider it is given. Every injection calls the provider's
 * get, so whether the activity gets a shared or a new instance depends on how that provider is
 * scoped.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.download;

import com.prisanex.wplibrary.datastore.sharepreference.WallPaperSharePreference;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadActivity_MembersInjector implements MembersInjector<DownloadActivity> {
  private final Provider<DownloadPresenter> mPresenterProvider;

  private final Provider<DownloadAdapter> mAdapterProvider;

  private final Provider<WallPaperSharePreference> sharePreferenceProvider;

  public DownloadActivity_MembersInjector(Provider<DownloadPresenter> mPresenterProvider,
      Provider<DownloadAdapter> mAdapterProvider,
      Provider<WallPaperSharePreference> sharePreferenceProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mAdapterProvider = mAdapterProvider;
    this.sharePreferenceProvider = sharePreferenceProvider;
  }

  public static MembersInjector<DownloadActivity> create(
      Provider<DownloadPresenter> mPresenterProvider,
      Provider<DownloadAdapter> mAdapterProvider,
      Provider<WallPaperSharePreference> sharePreferenceProvider) {
    return new DownloadActivity_MembersInjector(
        mPresenterProvider, mAdapterProvider, sharePreferenceProvider);
  }

  @Override
  public void injectMembers(DownloadActivity instance) {
    // A null activity fails at once with a NullPointerException, before any provider is asked for
    // a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
    instance.mAdapter = mAdapterProvider.get();
    instance.sharePreference = sharePreferenceProvider.get();
  }

  /**
   * Does the same assignment as injectMembers but for one field only, for callers that wire fields
   * one at a time.
   */
  public static void injectMPresenter(
      DownloadActivity instance, Provider<DownloadPresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }

  public static void injectMAdapter(
      DownloadActivity instance, Provider<DownloadAdapter> mAdapterProvider) {
    instance.mAdapter = mAdapterProvider.get();
  }

  public static void injectSharePreference(
      DownloadActivity instance, Provider<WallPaperSharePreference> sharePreferenceProvider) {
    instance.sharePreference = sharePreferenceProvider.get();
  }
}
