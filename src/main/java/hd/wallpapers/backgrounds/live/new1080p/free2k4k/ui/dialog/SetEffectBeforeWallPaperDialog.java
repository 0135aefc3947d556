/*
 * Shows a prompt before a wallpaper is set and reports a tap on its text to an optional
 * OnClickToSetWpListener. Unlike the rating dialogs, it can be closed by tapping outside, and in
 * that case the listener is not called.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.prisanex.wplibrary.utils.AppUtils;
import com.prisanex.wplibrary.utils.ConvertUtils;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.R;

public class SetEffectBeforeWallPaperDialog  extends BaseDialog{

    private OnClickToSetWpListener listener;

    public SetEffectBeforeWallPaperDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_set_wall_before_use_effect);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        if (params != null) {
            params.width = AppUtils.getPhoneScreenWidth(mContext) - ConvertUtils.dip2px(mContext, 60);
            window.setAttributes(params);
        }

        findViewById(R.id.tv_before_set_wp_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the callback, so the listener runs with this
                // dialog already closing. With no listener set, the tap only closes the dialog.
                dismiss();
                if(listener != null){
                    listener.onClick();
                }
            }
        });
    }

    /**
     * The listener is read at tap time, so it can be set before or after show, and a later call
     * replaces the earlier listener.
     */
    public void setOnClickToSetWallpaper(OnClickToSetWpListener listener){
        this.listener = listener;
    }

    public interface OnClickToSetWpListener{
        void onClick();
    }
}
