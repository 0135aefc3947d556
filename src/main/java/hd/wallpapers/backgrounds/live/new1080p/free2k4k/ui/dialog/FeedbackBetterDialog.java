package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Window;
import android.view.WindowManager;

import com.prisanex.wplibrary.utils.AppUtils;
import com.prisanex.wplibrary.utils.ConvertUtils;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.R;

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
        if (params != null) {
            params.width = AppUtils.getPhoneScreenWidth(mContext) - ConvertUtils.dip2px(mContext, 60);
            window.setAttributes(params);
        }

        findViewById(R.id.fr_dialog_close_icon).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_feedback_better_send).setOnClickListener(v -> {
            sendFeedbackMail();
            dismiss();
        });
    }

    private void sendFeedbackMail() {
        StringBuilder content = new StringBuilder("\n\n\n\n\n\n\n");
        content.append(mContext.getString(R.string.feedback_app_version)).append(AppUtils.getVName(mContext)).append("\n");
        content.append(mContext.getString(R.string.feedback_sdk_platform)).append(AppUtils.getSdkVersion()).append("\n");
        content.append(mContext.getString(R.string.feedback_app_model)).append(AppUtils.getSystemModel()).append("\n");
        content.append(mContext.getString(R.string.feedback_app_language)).append(AppUtils.getLang()).append("\n");

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{mContext.getString(R.string.support_email_address)});
        intent.putExtra(Intent.EXTRA_SUBJECT, AppUtils.getApplicationName(mContext) + " "
                + mContext.getString(R.string.left_drawer_feed_back));
        intent.putExtra(Intent.EXTRA_TEXT, content.toString());
        intent.setType("message/rfc822");
        mContext.startActivity(intent);
    }
}
