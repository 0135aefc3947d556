package com.prisanex.wplibrary.event;

/**
 * EventBus event. Posted when a wallpaper was set together with a touch effect.
 */
public class UseParticleAndSetWpSuccEvent {
}
