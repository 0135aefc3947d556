package com.prisanex.wplibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar and full-screen helpers.
 */
public class WindowScreenUtils {

    public static int getStatusBarHeight(Context context) {
        // Same value as AppUtils.getStatusBarHeight.
        return AppUtils.getSystemDimension(context, "status_bar_height");
    }

    /**
     * Content is laid out under a transparent status bar.
     */
    public static void setActivity4FullScreen(Activity activity) {
        setActivity4FullScreen(activity, Color.TRANSPARENT);
    }

    /**
     * Content is laid out under the status bar, which takes the given colour; before Lollipop the
     * status bar can only be made translucent.
     */
    public static void setActivity4FullScreen(Activity activity, int statusBarColor) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = window.getDecorView();
            // ORed so existing flags stay. LAYOUT_FULLSCREEN puts content under the status bar;
            // LAYOUT_STABLE keeps insets fixed as bars show or hide.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // Needed, with translucency cleared, for setStatusBarColor to apply.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(statusBarColor);
        } else {
            // statusBarColor is ignored here; the flag exists only from API 19.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
