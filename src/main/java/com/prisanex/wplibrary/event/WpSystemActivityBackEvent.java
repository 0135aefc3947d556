package com.prisanex.wplibrary.event;

/**
 * EventBus event. Posted when the user comes back from the system wallpaper screen.
 */
public class WpSystemActivityBackEvent {
}
