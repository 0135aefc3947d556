package com.prisanex.wplibrary.effects;

/**
 * Finger particle settings read by CustomInputGDXListener while it runs.
 */
public class FingerParticleConfig {
    /** Most finger effects alive at once; the oldest is dropped for a new one. */
    public final int maxEffects;
    /** Touches start a particle effect. */
    public boolean isHaveFinger = true;
    /** The effect follows the finger while it drags. */
    public boolean isScroll = true;

    /**
     * Also the pool's limit; with 0, startEffect has no oldest effect to free.
     */
    public FingerParticleConfig(int maxEffects) {
        this.maxEffects = maxEffects;
    }
}
