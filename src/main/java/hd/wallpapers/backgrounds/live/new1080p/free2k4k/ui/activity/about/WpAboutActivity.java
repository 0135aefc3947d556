/*
 * Shows the about screen: a toolbar and back image that close it, the app version, and a GDPR row
 * whose switch graphic reflects whether the user refused data collection. onCreate sets the
 * layout, injects the presenter with this activity as its view, builds the views, then lets the
 * presenter show or hide the GDPR row. Tapping the row opens PrivacyManager's GDPR dialog, and
 * closing the dialog redraws the switch from the stored choice.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.about;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amber.lib.statistical.privacy.PrivacyManager;
import com.prisanex.wplibrary.AmberWallpaperApplication;
import com.prisanex.wplibrary.mvp.BaseActivity;
import com.prisanex.wplibrary.utils.AppUtils;
import com.prisanex.wplibrary.utils.ConvertUtils;
import com.prisanex.wplibrary.utils.StatusBarUtil;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.R;

import javax.inject.Inject;

public class WpAboutActivity extends BaseActivity implements AboutContract.BaseView {

    private Context mContext;
    private LinearLayout mWpAboutLlGdprLayout;
    private ImageView mWpAboutIvGdprLine;
    private ImageView mWpAboutIvGdprCircle;

    @Inject
    AboutPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_about);
        // Passing this to AboutModule makes the activity the view the presenter talks to;
        // mPresenter stays null until inject returns.
        DaggerAboutComponent.builder()
                .amberAppComponent(AmberWallpaperApplication.get().getAppComponent())
                .aboutModule(new AboutModule(this))
                .build()
                .inject(this);
        // Must run before initGDPR, because showGDPRView and dismissGDPRView use
        // mWpAboutLlGdprLayout, which initView assigns.
        initView();
        mPresenter.initGDPR();
    }

    private void initView() {
        LinearLayout linearLayout = findViewById(R.id.tl_about_toolbar);
        // The toolbar and the back image both just finish the activity.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView text = findViewById(R.id.tv_about_list_title);
        text.setText(mContext.getString(R.string.about_title));
        StatusBarUtil.setColor(this, Color.parseColor("#FF070A09"));
        findViewById(R.id.iv_about_detail_back_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView tvAboutVersion = findViewById(R.id.wp_about_tv_version);
        tvAboutVersion.setText(AppUtils.getVName(mContext));


        mWpAboutLlGdprLayout = findViewById(R.id.wp_about_ll_gdpr_layout);
        mWpAboutLlGdprLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGDPRDialog();
            }
        });

        mWpAboutIvGdprLine = findViewById(R.id.wp_about_iv_gdpr_line);
        mWpAboutIvGdprCircle = findViewById(R.id.wp_about_iv_gdpr_circle);
        // Draws the switch once from the stored choice; the dialog's dismiss callback redraws it
        // later.
        onCheckGdprShown();

    }

    @Override
    public void showGDPRView() {
        mWpAboutLlGdprLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissGDPRView() {
        mWpAboutLlGdprLayout.setVisibility(View.GONE);
    }

    private void showGDPRDialog() {
        // The cast holds because mContext was set to this activity in onCreate.
        PrivacyManager.getInstance().showGDPRDialogNow(
                (Activity) mContext,
                new PrivacyManager.IPrivacyDialogListener() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onDismissed(int reason) {
                        // reason is ignored: any way of closing the dialog re-reads the stored
                        // choice, so the switch matches what the user picked.
                        onCheckGdprShown();
                    }
                });
    }

    private void onCheckGdprShown() {
        boolean isUserRefused = PrivacyManager.getInstance().isUserRefusedAuthorizeDataCollection(mContext);
        // Not refused means on: green tint, the on-circle image, and the circle shifted by
        // ConvertUtils.dip2px(mContext, 14). Refused means grey tint, the off image and an offset
        // of 0.
        if (!isUserRefused) {
            mWpAboutIvGdprLine.setColorFilter(Color.parseColor("#FF3BFFAD"));
            mWpAboutIvGdprCircle.setImageResource(R.mipmap.ic_about_gdpr_on_circle);
            mWpAboutIvGdprCircle.setTranslationX(ConvertUtils.dip2px(mContext, 14));
        } else {
            mWpAboutIvGdprLine.setColorFilter(Color.parseColor("#FF9A9A9A"));
            mWpAboutIvGdprCircle.setImageResource(R.mipmap.ic_about_gdpr_off_circle);
            mWpAboutIvGdprCircle.setTranslationX(0);
        }
    }


}
