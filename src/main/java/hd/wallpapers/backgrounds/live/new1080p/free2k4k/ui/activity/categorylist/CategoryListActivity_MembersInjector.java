/*
 * Assigns CategoryListActivity's two package-visible @Inject fields, calling each provider's get
 * once per injection, so any scoping comes from the providers passed in. injectMembers rejects a
 * null activity with NullPointerException; each static helper sets one field and does no null
 * check.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.categorylist;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CategoryListActivity_MembersInjector implements MembersInjector<CategoryListActivity> {
  private final Provider<CategoryListAdapter> mAdapterProvider;

  private final Provider<CategoryListPresenter> mPresenterProvider;

  public CategoryListActivity_MembersInjector(
      Provider<CategoryListAdapter> mAdapterProvider,
      Provider<CategoryListPresenter> mPresenterProvider) {
    this.mAdapterProvider = mAdapterProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CategoryListActivity> create(
      Provider<CategoryListAdapter> mAdapterProvider,
      Provider<CategoryListPresenter> mPresenterProvider) {
    return new CategoryListActivity_MembersInjector(mAdapterProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(CategoryListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mAdapter = mAdapterProvider.get();
    instance.mPresenter = mPresenterProvider.get();
  }

  public static void injectMAdapter(CategoryListActivity instance,
      Provider<CategoryListAdapter> mAdapterProvider) {
    // Sets only mAdapter; a null instance fails with NullPointerException on this assignment.
    instance.mAdapter = mAdapterProvider.get();
  }

  public static void injectMPresenter(CategoryListActivity instance,
      Provider<CategoryListPresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
