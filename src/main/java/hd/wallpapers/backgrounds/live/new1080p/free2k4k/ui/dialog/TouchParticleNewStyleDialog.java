/*
 * Shows a centered guide that loops the touch particle demo video under a center-cropped mask and
 * closes only through its try button, not through outside touches. Analytics always report
 * position "detail": show() and the click handler each clear hashMap and refill it before sending,
 * which drops any earlier entries. The player is created when the window attaches and released
 * when it detaches.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.amber.lib.statistical.StatisticalManager;
import com.amber.lib.statistical.facebook.FacebookEvent;
import com.amber.lib.statistical.firebase.FirebaseEvent;
import com.umeng.analytics.MobclickAgent;
import com.prisanex.wplibrary.AmberWallpaperApplication;
import com.prisanex.wplibrary.utils.AppUtils;
import com.prisanex.wplibrary.utils.ConvertUtils;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.R;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.view.video.PurePlayerView;

import java.util.HashMap;

public class TouchParticleNewStyleDialog extends BaseDialog {

    public TouchParticleNewStyleDialog(@NonNull Context context) {
        super(context);
    }

    private PurePlayerView purePlayerView;

    private HashMap<String, String> hashMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_touch_particle_new_style_layout);
        setCanceledOnTouchOutside(false);

        Window window = this.getWindow();

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (layoutParams != null) {
            // Width is screen width minus 40dp, e.g. 960 pixels when the screen is 1080 wide and
            // dip2px(…,40) returns 120.
            layoutParams.width = AppUtils.getPhoneScreenWidth(mContext) - ConvertUtils.dip2px(mContext, 40);
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
        }

        purePlayerView = findViewById(R.id.touch_pure_player_view);
        // The mask sits over the player view; the video itself is loaded in onAttachedToWindow.
        purePlayerView.setMaskViewScaleType(ImageView.ScaleType.CENTER_CROP);
        purePlayerView.setMaskViewImg(mContext, R.mipmap.touch_view_particle_mask);
        findViewById(R.id.tv_try_it_new_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // Clearing first keeps the click event's parameters to the single "position"
                // entry.
                hashMap.clear();
                hashMap.put("position", "detail");
                StatisticalManager.getInstance().sendEvent(mContext, FirebaseEvent.getInstance(mContext).getType() | FacebookEvent.getInstance().getType(), "touch_guide_dialog_click", hashMap);
                MobclickAgent.onEvent(mContext, "touch_guide_dialog_click", hashMap);
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (purePlayerView != null)
            purePlayerView.releasePlayer();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new player is started on every attach and released in onDetachedFromWindow, so each
        // show replays the bundled demo from the start.
        if (purePlayerView != null) {
            purePlayerView.initializePlayer();
            purePlayerView.setVideoPath("file:///android_asset/touch_particle_demo.mp4");
        }
    }

    @Override
    public void show() {
        super.show();

        // Clears the first-touch dialog flag in shared preferences on each show, then resets the
        // map before the show event is sent.
        AmberWallpaperApplication.get().getAppComponent().provideSharePreference().setFirstTouchShowDialog(false);

        hashMap.clear();
        hashMap.put("position", "detail");

        StatisticalManager.getInstance().sendEvent(mContext, FirebaseEvent.getInstance(mContext).getType() | FacebookEvent.getInstance().getType(), "touch_guide_dialog_show", hashMap);
        MobclickAgent.onEvent(mContext, "touch_guide_dialog_show", hashMap);

    }
}
