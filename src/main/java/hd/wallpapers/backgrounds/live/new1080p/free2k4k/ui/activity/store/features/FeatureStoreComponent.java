/*
 * Declares the fragment-scoped graph that injects FeatureStoreFragment, taking shared services
 * from AmberAppComponent and screen-specific ones from FeatureStoreModule.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.features;

import com.prisanex.wplibrary.AmberAppComponent;
import com.prisanex.wplibrary.scope.FragmentScoped;

import dagger.Component;

@FragmentScoped
@Component(dependencies = AmberAppComponent.class, modules = FeatureStoreModule.class)
public interface FeatureStoreComponent {
    void inject(FeatureStoreFragment featureStoreFragment);
}
