package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.dialog.activity;

import android.os.Bundle;

import com.prisanex.wplibrary.mvp.BaseDialogActivity;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.R;

/**
 * Shown over the system live wallpaper screen: tells the user to set the wallpaper there, so the
 * touch effect is used. A tap closes it.
 */
public class UseGuideSetWallpaperActivity extends BaseDialogActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_guide_set_wallpaper);
        // A tap outside the dialog closes it too, so either tap lets the user reach the wallpaper
        // screen behind it.
        setFinishOnTouchOutside(true);
        findViewById(R.id.tv_use_guide_set_wallpaper).setOnClickListener(view -> finish());
    }
}
