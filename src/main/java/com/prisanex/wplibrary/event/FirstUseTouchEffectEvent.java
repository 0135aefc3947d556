package com.prisanex.wplibrary.event;

/**
 * EventBus event. Posted when a touch effect is used for the first time; the main screen then shows its guide.
 */
public class FirstUseTouchEffectEvent {
}
