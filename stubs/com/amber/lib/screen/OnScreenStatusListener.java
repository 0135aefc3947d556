package com.amber.lib.screen;

import android.content.Context;

/**
 * Stand-in for the maker's screen library (com.amber.lib, not served): told of each screen on/off
 * broadcast by ScreenStatusManager.
 */
public interface OnScreenStatusListener {
    void onScreenOn(Context context);

    void onScreenOff(Context context);
}
