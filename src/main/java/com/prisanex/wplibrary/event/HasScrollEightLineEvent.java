package com.prisanex.wplibrary.event;

/**
 * EventBus event. Posted once the store list has been scrolled eight lines down; the main screen then offers the colour pick.
 */
public class HasScrollEightLineEvent {
}
