/*
 * Splash presenter that gets the context, the splash view and the wallpaper preferences by
 * injection. Its one active path is initGDPR: with isShowGdpr false it tells the view to go
 * straight to the main screen, and otherwise it opens the privacy dialog over the view.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.splash;

import android.app.Activity;
import android.content.Context;

import com.amber.lib.statistical.privacy.PrivacyManager;
import com.prisanex.wplibrary.datastore.sharepreference.WallPaperSharePreference;

import javax.inject.Inject;

public class SplashPresenter implements SplashContract.Presenter {

    private SplashContract.BaseView mBaseView;

    private Context             mContext;

    private WallPaperSharePreference mPreference;

    private boolean isShowGdpr = false;

    @Inject
    public SplashPresenter(Context mContext,SplashContract.BaseView mBaseView,WallPaperSharePreference mPreference){
        this.mBaseView = mBaseView;
        this.mContext = mContext;
        this.mPreference = mPreference;
    }


    @Override
    public void sendOpenAppEvent() {
    }


    @Override
    public void loadAd() {
    }

    @Override
    public void initGDPR() {
        if (!isShowGdpr){
            mBaseView.splashAnimFinishShowMain();
            return;
        }
        // The view is cast to Activity, so on this path the bound BaseView must be an Activity or
        // a ClassCastException is thrown.
        PrivacyManager.getInstance().showGDPRDialog((Activity) mBaseView, new PrivacyManager.IPrivacyDialogListener() {
            @Override
            public void onShow() {
            }

            @Override
            public void onDismissed(int reason) {
            }
        });
    }
}
