/*
 * Drives the main screen. It reports page views by tab position, makes sure both storage
 * permissions are held before the shared downloader's directory is set up, and opens a feedback
 * mail. On construction it fetches four fixed preload images one after another. Context, view and
 * permission proxy come in through the constructor, and the package manager is taken from the
 * context. The downloader, statistics and preferences are reached through the application
 * singleton rather than injected, so these calls depend on the application being set up first.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.main;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import com.amber.lib.statistical.StatisticalManager;
import com.prisanex.wplibrary.AmberWallpaperApplication;
import com.prisanex.wplibrary.download.http.AmberDownloadHttp;
import com.prisanex.wplibrary.mvp.BaseMvpPresenter;
import com.prisanex.wplibrary.permission.PermissionProxy;
import com.prisanex.wplibrary.permission.PermissionRequestListener;
import com.prisanex.wplibrary.utils.AppUtils;
import com.prisanex.wplibrary.utils.NetWorkUtils;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class MainPresenter extends BaseMvpPresenter implements MainConctract.Presenter {

    private static final String TAG = "MainPresenter";

    /**
     * onStartDownloadTest fetches these in order from URL_1 to URL_4. Each fetch starts only from
     * the previous one's onNext.
     */
    public static final String URL_1 = "http://img.media-cdn.example/original/product/preload/preload_tiny.jpg";
    public static final String URL_2 = "http://img.media-cdn.example/original/product/preload/preload_large.jpg";

    public static final String URL_3 = "http://s.media-cdn.example/preload/preload_tiny.jpg";
    public static final String URL_4 = "http://s.media-cdn.example/preload/preload_large.jpg";

    private Context mContext;
    private MainConctract.BaseView mBaseView;
    private PermissionProxy permissionProxy;
    private PackageManager mPackageManager;

    @Inject
    public MainPresenter(Context mContext, MainConctract.BaseView mBaseView,
                         PermissionProxy permissionProxy) {
        this.mContext = mContext;
        this.mBaseView = mBaseView;
        this.permissionProxy = permissionProxy;
        // The package manager is kept for onSendQueryWallpaperEvent, which reads installed
        // wallpaper services through it.
        mPackageManager = mContext.getPackageManager();

        // This runs in the constructor, so each new presenter starts the download chain again.
        // With an unscoped factory, that means each injection does too.
        onStartDownloadTest();

    }

    @Override
    public void sendItemPvEvent(int position) {

        String eventName;

        // Example: position 0 sends store_pv_album and 1 sends store_pv_featured, while 2, 5 and
        // -1 all send store_pv_categories.
        if (position == 0) {
            //album
            eventName = "store_pv_album";
        } else if (position == 1) {
            //featured
            eventName = "store_pv_featured";
        } else {
            //category
            eventName = "store_pv_categories";
        }

        Map<String, String> map = new HashMap<>();
        // Every page-view event carries the current network type name under network_type.
        map.put("network_type", NetWorkUtils.getNetTypeName(mContext));

        StatisticalManager.getInstance().sendAllEvent(mContext, eventName, map);

    }

    @Override
    public void requestFilePermission() {
        boolean readPermission = permissionProxy.isGrant(Manifest.permission.READ_EXTERNAL_STORAGE);
        boolean writePermission = permissionProxy.isGrant(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Both permissions must be held. With only one granted, the code asks for both again
        // rather than initializing.
        if (readPermission && writePermission) {

            AmberWallpaperApplication
                    .get()
                    .getAppComponent()
                    .provideAmberPicDownload()
                    .initDownloadDir();

        } else {
            // The directory is initialized only in permissionSuccess. On failure it is left as it
            // was, and only an error is logged.
            permissionProxy.requestPermission(new PermissionRequestListener() {
                @Override
                public void permissionSuccess() {

                    AmberWallpaperApplication
                            .get()
                            .getAppComponent()
                            .provideAmberPicDownload()
                            .initDownloadDir();

                }

                @Override
                public void permissionFailed() {
                    Log.e(TAG, "permissionFailed: 请求权限失败 ,"
                    );
                }
            }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

    }


    @Override
    public void onTransferToFeedback() {
        // Delegates to the static mail builder with the presenter's context.
        sendFeedbackMail(mContext);
    }

    /**
     * Opens a mail to the support address, with the app and device details below room for the
     * user's text. The rating dialog's feedback leads here too.
     */
    public static void sendFeedbackMail(Context mContext) {

        final String to = mContext.getString(R.string.support_email_address);
        final String subject = AppUtils.getApplicationName(mContext) + " "
                + mContext.getResources().getString(R.string.left_drawer_feed_back);

        StringBuilder stringBuilder = new StringBuilder();
        String line = "\n";

        // Two plus five newlines give the body seven empty lines before the device details.
        stringBuilder.append(line);
        stringBuilder.append(line);

        stringBuilder.append(line);
        stringBuilder.append(line);
        stringBuilder.append(line);
        stringBuilder.append(line);
        stringBuilder.append(line);

        // Each setContent call adds one line holding a label and then a value. For example, this
        // first line is the app version label followed by the version name.
        setContent(mContext, R.string.feedback_app_version, AppUtils.getVName(mContext), stringBuilder);
        setContent(mContext, R.string.feedback_sdk_platform, AppUtils.getSdkVersion(), stringBuilder);
        setContent(mContext, R.string.feedback_app_model, AppUtils.getSystemModel(), stringBuilder);
        setContent(mContext, R.string.feedback_app_language, AppUtils.getLang(), stringBuilder);

        final String content = stringBuilder.toString();
        final Intent intent = new Intent(Intent.ACTION_SEND);
        // The context may not be an Activity, and starting an activity from a non-activity context
        // needs a new task flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        // The rfc822 type limits the chooser to mail clients; without one there is no mail to
        // send.
        intent.setType("message/rfc822");

        // If no app can handle the intent, the exception is printed and the call returns with
        // nothing shown.
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Appends the label from string resource id, then the value directly after it with no
     * separator, then a newline. The label text must carry any separator itself.
     */
    private static void setContent(Context mContext, int id, String content, StringBuilder sb) {
        sb.append(mContext.getResources().getString(id));
        sb.append(content);
        sb.append("\n");
    }

    /**
     * on the first app open, report the package names of up to ten installed wallpaper services
     */
    private void onSendQueryWallpaperEvent() {

        int openAppCount = AmberWallpaperApplication
                .get()
                .getAppComponent()
                .provideSharePreference()
                .getOpenAppCount();

        // This runs only while the open count is zero or below, that is, before the count has ever
        // been raised.
        if (openAppCount > 0) {
            return;
        }

        Intent intent = new Intent("android.service.wallpaper.WallpaperService");
        List<ResolveInfo> queryIntentServices =
                mPackageManager.queryIntentServices(intent, PackageManager.MATCH_ALL);

        List<String> mWallpapers = new ArrayList<>();

        String packageName;
        Map<String, String> map = new HashMap<>();
        // Always sends exactly ten keys, pkg1 to pkg10. Indices past the end of the result list
        // throw, and the catch fills in the text "null". With three services found, pkg1 to pkg3
        // hold their package names and pkg4 to pkg10 hold "null".
        for (int i = 0; i < 10; i++) {
            try {
                packageName = queryIntentServices.get(i).serviceInfo.packageName;
            } catch (Exception e) {
                e.printStackTrace();
                packageName = "null";
            }

            int index = i + 1;
            map.put("pkg" + index, packageName + "");
        }

        // This event goes through the application's own statistics object, unlike sendItemPvEvent,
        // which calls StatisticalManager directly.
        AmberWallpaperApplication
                .get()
                .getAmberStatistical()
                .onSendAllEvent("lwp_pkgname", map);

    }

    /**
     * Each callback starts the next URL from its onNext, so the four fetches never overlap. A
     * fetch whose onNext is never called ends the chain there, and the last onNext does nothing.
     */
    public void onStartDownloadTest() {
        AmberDownloadHttp
                .get()
                .onDownloadTest(URL_1, new AmberDownloadHttp.DownloadInterface() {
                    @Override
                    public void onNext() {
                        AmberDownloadHttp
                                .get()
                                .onDownloadTest(URL_2, new AmberDownloadHttp.DownloadInterface() {
                                    @Override
                                    public void onNext() {
                                        AmberDownloadHttp
                                                .get()
                                                .onDownloadTest(URL_3, new AmberDownloadHttp.DownloadInterface() {
                                                    @Override
                                                    public void onNext() {
                                                        AmberDownloadHttp
                                                                .get()
                                                                .onDownloadTest(URL_4, new AmberDownloadHttp.DownloadInterface() {
                                                                    @Override
                                                                    public void onNext() {

                                                                    }
                                                                });
                                                    }
                                                });

                                    }
                                });

                    }
                });
    }

}
