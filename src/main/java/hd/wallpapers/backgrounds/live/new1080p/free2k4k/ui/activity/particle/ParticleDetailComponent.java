/*
 * Activity-scoped injector that fills a ParticleDetailActivity from ParticleDetailModule bindings
 * and those AmberAppComponent exposes.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.particle;

import com.prisanex.wplibrary.AmberAppComponent;
import com.prisanex.wplibrary.scope.ActivityScoped;

import dagger.Component;

@ActivityScoped
@Component(dependencies = {AmberAppComponent.class}, modules = {ParticleDetailModule.class})
public interface ParticleDetailComponent {
    void inject(ParticleDetailActivity activity);
}
