/*
 * Shows a top-anchored guide for the touch particle feature that loops a demo video from the app
 * assets and opens ParticleDetailActivity from its try button. The layout, offset and analytics
 * "position" depend on which activity mContext is, and onCreate stores that position in hashMap.
 * The show and click events both send this same map. setWpUriFileName should be called before the
 * tap so the wallpaper source reaches the next screen.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.amber.lib.statistical.StatisticalManager;
import com.amber.lib.statistical.facebook.FacebookEvent;
import com.amber.lib.statistical.firebase.FirebaseEvent;
import com.umeng.analytics.MobclickAgent;
import com.prisanex.wplibrary.AmberWallpaperApplication;
import com.prisanex.wplibrary.utils.AppUtils;
import com.prisanex.wplibrary.utils.ConvertUtils;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.R;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.detail.WallPaperDetailActivity;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.main.MainActivity;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.particle.ParticleDetailActivity;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.view.video.PurePlayerView;

import java.util.HashMap;

public class TouchParticleDialog extends BaseDialog {

    /**
     * Set by setWpUriFileName and read only at click time; stays null until then.
     */
    private String fileUrl;
    private String fileName;
    private boolean isSystemPickImage;

    public TouchParticleDialog(@NonNull Context context) {
        super(context);
    }

    private PurePlayerView purePlayerView;

    /**
     * Gets one "position" entry in onCreate; the show and click events both send this map
     * unchanged.
     */
    private HashMap<String, String> hashMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A MainActivity host gets the left-variant layout; every other host uses the default
        // particle layout.
        if (mContext instanceof MainActivity)
            setContentView(R.layout.dialog_touch_left_particle_layout);
        else
            setContentView(R.layout.dialog_touch_particle_layout);
        setCanceledOnTouchOutside(true);

        Window window = this.getWindow();

        ImageView triangleView = findViewById(R.id.iv_triangle_view);
        View detailParticleView = findViewById(R.id.iv_detail_particle_view);

        // The window is pinned to the top and pushed down by y. In WallPaperDetailActivity the
        // width becomes screen width minus 40dp, so a 1080-pixel screen where dip2px(…,40) returns
        // 120 gives 960 pixels, and the offset is 35dp. Elsewhere the width is left unchanged and
        // the offset is 140dp.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (layoutParams != null) {
            if (mContext instanceof WallPaperDetailActivity) {
                layoutParams.width = AppUtils.getPhoneScreenWidth(mContext) - ConvertUtils.dip2px(mContext, 40);
                layoutParams.y = ConvertUtils.dip2px(mContext, 35);
                detailParticleView.setVisibility(View.VISIBLE);
                hashMap.put("position", "first_setted");
            } else {
                layoutParams.y = ConvertUtils.dip2px(mContext, 140);
                hashMap.put("position", "top");
            }
            layoutParams.gravity = Gravity.TOP;
            window.setAttributes(layoutParams);
        }

        if (mContext instanceof WallPaperDetailActivity) {
            LinearLayout.LayoutParams imageParam = (LinearLayout.LayoutParams) triangleView.getLayoutParams();
            imageParam.rightMargin = ConvertUtils.dip2px(mContext, 16);
            triangleView.setLayoutParams(imageParam);
        } else {
            LinearLayout.LayoutParams imageParam = (LinearLayout.LayoutParams) triangleView.getLayoutParams();
            imageParam.rightMargin = ConvertUtils.dip2px(mContext, 16);
            triangleView.setLayoutParams(imageParam);
        }

        purePlayerView = findViewById(R.id.touch_pure_player_view);
        purePlayerView.setMaskViewImg(mContext, R.mipmap.touch_view_particle_mask);
        findViewById(R.id.tv_try_it_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ParticleDetailActivity.class);
                // Path, picture id and pick flag travel together: if either string is null or
                // empty, none of the three extras is added, and ParticleDetailActivity gets only
                // the entrance and first-touch flag.
                if (!TextUtils.isEmpty(fileUrl) && !TextUtils.isEmpty(fileName)) {
                    intent.putExtra("current_extra_file_path", fileUrl);
                    intent.putExtra("current_extra_file_picture_id", fileName);
                    intent.putExtra("current_extra_is_system_pick", isSystemPickImage);
                }
                // The entrance value matches the "position" logged for the same host.
                if (mContext instanceof WallPaperDetailActivity)
                    intent.putExtra("entrance", "first_setted");
                else
                    intent.putExtra("entrance", "top");
                intent.putExtra("is_first_touch_dialog", true);
                mContext.startActivity(intent);
                dismiss();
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
        if (purePlayerView != null) {
            purePlayerView.initializePlayer();
            purePlayerView.setVideoPath("file:///android_asset/touch_particle_demo.mp4");
        }
    }

    public void setWpUriFileName(String wpUrl, String wpName, boolean isSystemPickImage) {
        fileUrl = wpUrl;
        fileName = wpName;
        this.isSystemPickImage = isSystemPickImage;
    }

    @Override
    public void show() {
        super.show();

        AmberWallpaperApplication.get().getAppComponent().provideSharePreference().setFirstTouchShowDialog(false);

        StatisticalManager.getInstance().sendEvent(mContext, FirebaseEvent.getInstance(mContext).getType() | FacebookEvent.getInstance().getType(), "touch_guide_dialog_show", hashMap);
        MobclickAgent.onEvent(mContext, "touch_guide_dialog_show", hashMap);

    }
}
