/*
 * Shows a guide whose action area passes taps to a caller-supplied PlayVideoListener, and which
 * can switch from its play prompt to a loading view. isClickTryItButton gates the listener: show()
 * resets it to false, and callers can set it true to ignore further taps.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.prisanex.wplibrary.utils.AppUtils;
import com.prisanex.wplibrary.utils.ConvertUtils;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.R;

public class TouchParticlePlayVideoDialog extends BaseDialog {

    private LinearLayout playVideoLayout;
    private LinearLayout loadingLayout;

    public boolean isClickTryItButton = false;

    public TouchParticlePlayVideoDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_touch_play_video);
        setCanceledOnTouchOutside(false);

        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (layoutParams != null) {
            // Only the width changes, to screen width minus 40dp; the gravity is left unchanged.
            layoutParams.width = AppUtils.getPhoneScreenWidth(mContext) - ConvertUtils.dip2px(mContext, 40);
            window.setAttributes(layoutParams);
        }

        playVideoLayout = findViewById(R.id.ll_play_video_layout);
        loadingLayout = findViewById(R.id.ll_play_video_loading_layout);

        findViewById(R.id.iv_play_video_close_icon).setOnClickListener(view -> dismiss());
        findViewById(R.id.ll_play_video_tv_action_layout).setOnClickListener(view -> {
            // Nothing happens without a listener or once isClickTryItButton is true, while the
            // close icon dismisses in every case.
            if (listener != null && !isClickTryItButton)
                listener.onClick();

        });
    }

    @Override
    public void show() {
        super.show();
        isClickTryItButton = false;
    }

    private PlayVideoListener listener;

    public void setPlayVideoClickListener(PlayVideoListener listener) {
        this.listener = listener;
    }

    public interface PlayVideoListener {
        void onClick();
    }

    /**
     * Needs the layouts found in onCreate, so call it only after the dialog has been shown. It
     * hides the play area and shows the loading area.
     */
    public void changeToLoadingStatus() {
        playVideoLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
    }
}
