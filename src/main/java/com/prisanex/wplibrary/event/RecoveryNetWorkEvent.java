package com.prisanex.wplibrary.event;

/**
 * EventBus event. Posted when a store page finds the network back after a NoNetWorkEvent.
 */
public class RecoveryNetWorkEvent {
}
