/*
 * Wraps ParticleDetailModule.provideParticleActivity as a Factory, calling the module again on
 * each get.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.particle;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ParticleDetailModule_ProvideParticleActivityFactory implements Factory<Activity> {
    private final ParticleDetailModule module;

    public ParticleDetailModule_ProvideParticleActivityFactory(ParticleDetailModule module) {
        this.module = module;
    }

    @Override
    public Activity get() {
        // A null view casts to null, which checkNotNull turns into a NullPointerException. A view
        // that is not an Activity fails earlier, with ClassCastException inside the module.
        return Preconditions.checkNotNull(
                module.provideParticleActivity(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Activity> create(ParticleDetailModule module) {
        return new ParticleDetailModule_ProvideParticleActivityFactory(module);
    }
}
