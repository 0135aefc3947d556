/*
 * Sets WpAboutActivity's injected presenter field from a provider; the field is written directly,
 * so it must stay non-private and in this package.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.about;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WpAboutActivity_MembersInjector
    implements MembersInjector<WpAboutActivity> {
  private final Provider<AboutPresenter> mPresenterProvider;

  public WpAboutActivity_MembersInjector(Provider<AboutPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<WpAboutActivity> create(
      Provider<AboutPresenter> mPresenterProvider) {
    return new WpAboutActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(WpAboutActivity instance) {
    // Rejects a null activity up front with a clear message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }

  /**
   * Static variant for a given provider; unlike injectMembers, it does not check instance for
   * null.
   */
  public static void injectMPresenter(
      WpAboutActivity instance, Provider<AboutPresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
