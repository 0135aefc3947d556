/*
 * Lays out the feedback dialog, keeps it open on touches outside it, and sizes it from the screen
 * width. The close icon only dismisses, while the send button first calls
 * MainPresenter.sendFeedbackMail and then dismisses.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Window;
import android.view.WindowManager;

import com.prisanex.wplibrary.utils.AppUtils;
import com.prisanex.wplibrary.utils.ConvertUtils;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.R;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.main.MainPresenter;

/**
 * Shown after a rating below five stars: leads to the feedback mail to the support address.
 */
public class FeedbackBetterDialog extends BaseDialog {

    public FeedbackBetterDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_feedback_better_layout);
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Without attributes, the dialog keeps its layout's default width.
        if (params != null) {
            // Leaves 60dp of margin in total; if 60dp converts to 180px, a 1080px-wide screen
            // gives a 900px-wide dialog.
            params.width = AppUtils.getPhoneScreenWidth(mContext) - ConvertUtils.dip2px(mContext, 60);
            window.setAttributes(params);
        }

        findViewById(R.id.fr_dialog_close_icon).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_feedback_better_send).setOnClickListener(v -> {
            MainPresenter.sendFeedbackMail(mContext);
            dismiss();
        });
    }
}
