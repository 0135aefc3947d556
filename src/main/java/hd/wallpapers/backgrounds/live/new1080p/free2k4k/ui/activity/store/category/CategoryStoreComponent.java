package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.category;

import com.prisanex.wplibrary.AmberAppComponent;
import com.prisanex.wplibrary.scope.FragmentScoped;

import dagger.Component;

/**
 * This is a Dagger component. Refer to {@link DaggerCategoryStoreComponent} for its
 * implementation.
 *
 * <p>The {@link Component#dependencies} attribute in the {@link Component @Component} annotation
 * tells Dagger what object to resolve to get the external dependencies needed to satisfy the
 * requirements of the {@link CategoryStoreModule}.
 */
@FragmentScoped
@Component(
  dependencies = {AmberAppComponent.class},
  modules = {CategoryStoreModule.class}
)
public interface CategoryStoreComponent {
  // Fills the fragment's @Inject fields; it must be called before the presenter or adapter is
  // used.
  void inject(CategoryStoreFragment categoryStoreFragment);
}
