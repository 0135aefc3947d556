/*
 * Decides whether the about screen shows the GDPR row, based on PrivacyManager's EEA check for the
 * given context.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.about;

import android.content.Context;

import com.amber.lib.statistical.privacy.PrivacyManager;

import javax.inject.Inject;

public class AboutPresenter implements AboutContract.Presenter {

    private AboutContract.BaseView mBaseView;
    private Context mContext;

    @Inject
    public AboutPresenter(Context context, AboutContract.BaseView baseView) {
        this.mContext = context;
        this.mBaseView = baseView;
    }

    @Override
    public void initGDPR() {
        // EEA users get the row; for everyone else the view removes it from the layout with GONE.
        if (PrivacyManager.getInstance().isEEAUser(mContext)) {
            mBaseView.showGDPRView();
        } else {
            mBaseView.dismissGDPRView();
        }
    }
}
