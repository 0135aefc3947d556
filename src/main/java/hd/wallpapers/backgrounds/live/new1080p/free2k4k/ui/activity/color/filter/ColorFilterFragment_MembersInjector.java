/*
 * Fills the fragment's injected presenter and adapter fields from their providers. injectMembers
 * sets both fields and rejects a null instance with NullPointerException; each of the two static
 * methods sets one field. The fields are assigned directly, so they must stay non-private and
 * visible from this package.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.color.filter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ColorFilterFragment_MembersInjector
    implements MembersInjector<ColorFilterFragment> {
  private final Provider<ColorFilterPresenter> presenterProvider;

  private final Provider<ColorFilterAdapter> adapterProvider;

  public ColorFilterFragment_MembersInjector(
      Provider<ColorFilterPresenter> presenterProvider,
      Provider<ColorFilterAdapter> adapterProvider) {
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<ColorFilterFragment> create(
      Provider<ColorFilterPresenter> presenterProvider,
      Provider<ColorFilterAdapter> adapterProvider) {
    return new ColorFilterFragment_MembersInjector(presenterProvider, adapterProvider);
  }

  @Override
  public void injectMembers(ColorFilterFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers again, so injecting the same fragment twice can replace both
    // the presenter and the adapter.
    instance.presenter = presenterProvider.get();
    instance.adapter = adapterProvider.get();
  }

  public static void injectPresenter(
      ColorFilterFragment instance, Provider<ColorFilterPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectAdapter(
      ColorFilterFragment instance, Provider<ColorFilterAdapter> adapterProvider) {
    instance.adapter = adapterProvider.get();
  }
}
