package com.prisanex.wplibrary.event;

/**
 * EventBus event. Posted when a store page finds no network.
 */
public class NoNetWorkEvent {
}
