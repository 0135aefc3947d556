package com.prisanex.wplibrary.event;

/**
 * EventBus event. Posted when a touch effect was saved.
 */
public class UseSaveParticleSuccessEvent {
}
