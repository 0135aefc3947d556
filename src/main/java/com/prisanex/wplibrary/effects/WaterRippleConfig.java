package com.prisanex.wplibrary.effects;

/**
 * Water ripple settings read by CustomInputGDXListener while it runs.
 */
public class WaterRippleConfig {
    /** Most ripples alive at once; the oldest is dropped for a new one. */
    public final int maxRipples;
    /** The effect fires by itself now and then while nobody touches. */
    public boolean dandelionAuto = true;
    /** Drawn in the effect screen's preview, not as the wallpaper (which follows the preference). */
    public boolean isPreView = false;

    /**
     * Also the pool's limit while the ripple is used; it should be 1 or more.
     */
    public WaterRippleConfig(int maxRipples) {
        this.maxRipples = maxRipples;
    }
}
