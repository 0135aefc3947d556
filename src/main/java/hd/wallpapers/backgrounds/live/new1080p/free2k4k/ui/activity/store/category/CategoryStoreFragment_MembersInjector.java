/*
 * Fills a CategoryStoreFragment's presenter and adapter fields from two providers. injectMembers
 * sets both fields at once and rejects a null fragment, while each static helper sets a single
 * field from the provider it is given. Every call asks the provider again, so whether the fragment
 * gets a shared or a new instance depends on that provider.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.category;

import dagger.MembersInjector;

import javax.inject.Provider;

/** A {@link MembersInjector} for {@link CategoryStoreFragment}. */
public final class CategoryStoreFragment_MembersInjector
    implements MembersInjector<CategoryStoreFragment> {
  private final Provider<CategoryStorePresenter> mPresenterProvider;

  private final Provider<CategoryStoreAdapter> mAdapterProvider;

  public CategoryStoreFragment_MembersInjector(
      Provider<CategoryStorePresenter> mPresenterProvider,
      Provider<CategoryStoreAdapter> mAdapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mAdapterProvider = mAdapterProvider;
  }

  public static MembersInjector<CategoryStoreFragment> create(
      Provider<CategoryStorePresenter> mPresenterProvider,
      Provider<CategoryStoreAdapter> mAdapterProvider) {
    return new CategoryStoreFragment_MembersInjector(mPresenterProvider, mAdapterProvider);
  }

  @Override
  public void injectMembers(CategoryStoreFragment instance) {
    // Throws before any provider is touched, so no dependency is created for a null target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
    instance.mAdapter = mAdapterProvider.get();
  }

  public static void injectMPresenter(
      CategoryStoreFragment instance, Provider<CategoryStorePresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }

  public static void injectMAdapter(
      CategoryStoreFragment instance, Provider<CategoryStoreAdapter> mAdapterProvider) {
    instance.mAdapter = mAdapterProvider.get();
  }
}
