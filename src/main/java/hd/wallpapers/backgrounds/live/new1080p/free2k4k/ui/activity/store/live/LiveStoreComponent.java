/*
 * Declares the fragment-scoped Dagger component for the live store screen, built from
 * LiveStoreModule and the app component, whose inject method fills a LiveStoreFragment.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.live;

import com.prisanex.wplibrary.AmberAppComponent;
import com.prisanex.wplibrary.scope.FragmentScoped;

import dagger.Component;

@FragmentScoped
@Component(dependencies = {AmberAppComponent.class},
        modules = LiveStoreModule.class)
public interface LiveStoreComponent {
    void inject(LiveStoreFragment liveStoreFragment);
}
