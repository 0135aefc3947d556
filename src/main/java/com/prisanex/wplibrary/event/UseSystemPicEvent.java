package com.prisanex.wplibrary.event;

/**
 * EventBus event posted when a picture picked from the system gallery is used, with its file
 * path.
 */
public class UseSystemPicEvent {
    private String mPath;

    /**
     * The path is kept as given; null or empty is not checked.
     */
    public UseSystemPicEvent(String path) {
        mPath = path;
    }
}
