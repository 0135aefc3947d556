/*
 * Wraps ParticleDetailModule.provideBaseView as a Factory, calling the module again on each get
 * and rejecting a null result.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.particle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ParticleDetailModule_ProvideBaseViewFactory implements Factory<ParticleDetailContract.BaseView> {
    private final ParticleDetailModule module;

    public ParticleDetailModule_ProvideBaseViewFactory(ParticleDetailModule module) {
        this.module = module;
    }

    @Override
    public ParticleDetailContract.BaseView get() {
        // checkNotNull throws NullPointerException with this message when the module holds a null
        // view, for example a module built with a null argument.
        return Preconditions.checkNotNull(
                module.provideBaseView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ParticleDetailContract.BaseView> create(ParticleDetailModule module) {
        return new ParticleDetailModule_ProvideBaseViewFactory(module);
    }
}
