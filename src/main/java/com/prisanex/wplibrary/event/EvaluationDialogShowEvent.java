package com.prisanex.wplibrary.event;

/**
 * EventBus event. Asks the main screen to show the 5-star rating dialog after a wallpaper was set.
 */
public class EvaluationDialogShowEvent {
}
