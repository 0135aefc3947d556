/*
 * Shown after a five-star rating, it offers a button that calls DownloadAppManager.downloadApp
 * with this app's own package name and the "rate_us" tag, then closes. Both showing the dialog and
 * pressing that button send a "rate_dialog_5stars" event through StatisticalManager; the two
 * events are told apart by the "node" value.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.amber.lib.gpmanager.DownloadAppManager;
import com.amber.lib.statistical.StatisticalManager;
import com.prisanex.wplibrary.utils.AppUtils;
import com.prisanex.wplibrary.utils.ConvertUtils;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.R;

import java.util.HashMap;

public class HappyToGoGpDialog extends BaseDialog{

    /**
     * One map serves both events; it is cleared before each is filled, so every event carries only
     * its own "node" entry.
     */
    private HashMap<String, String> hashMap = new HashMap<>();

    public HappyToGoGpDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_happy_to_gp_layout);
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        if (params != null) {
            params.width = AppUtils.getPhoneScreenWidth(mContext) - ConvertUtils.dip2px(mContext, 60);
            window.setAttributes(params);
        }

        FrameLayout closeFr = findViewById(R.id.fr_dialog_close_icon);// 关闭按钮
        closeFr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });

        findViewById(R.id.tv_gp_to_play_store).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadAppManager.getInstance()
                        .downloadApp(mContext,
                                    mContext.getPackageName(),
                                    "rate_us");
                hashMap.clear();
                hashMap.put("node", "click_go");
                StatisticalManager.getInstance().sendAllEvent(mContext, "rate_dialog_5stars", hashMap);
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        // The show event is sent after super.show, so every call to show records it once the
        // window is up.
        super.show();
        hashMap.clear();
        hashMap.put("node", "show_dialog");
        StatisticalManager.getInstance().sendAllEvent(mContext, "rate_dialog_5stars", hashMap);
    }
}
