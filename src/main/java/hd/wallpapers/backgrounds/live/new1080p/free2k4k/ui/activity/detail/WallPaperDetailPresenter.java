/*
 * Drives the wallpaper detail screen: it downloads a picture or accepts one picked from the
 * gallery, animates a progress value for the view, then applies the file as wallpaper and reports
 * analytics along the way. requestFilePermission makes sure both storage permissions are held and
 * then calls the view's startDownload. downloadWallPaper or loadSystemPickImage sets
 * mDownloadFile, and applyWallPaper does nothing until that file exists. Analytics events share
 * one map that is cleared and refilled per event, so the set-wallpaper events reuse the tags and
 * picture id of the last preview event. Download and set counters are kept in shared preferences.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.detail;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Toast;

import com.amber.lib.statistical.StatisticalManager;
import com.amber.lib.statistical.firebase.FirebaseEvent;
import com.prisanex.wplibrary.AmberWallpaperApplication;
import com.prisanex.wplibrary.datastore.sharepreference.WallPaperSharePreference;
import com.prisanex.wplibrary.event.EvaluationDialogShowEvent;
import com.prisanex.wplibrary.event.UseSystemPicEvent;
import com.prisanex.wplibrary.filedownload.AmberPicDownload;
import com.prisanex.wplibrary.filedownload.ProgressListener;
import com.prisanex.wplibrary.permission.PermissionProxy;
import com.prisanex.wplibrary.permission.PermissionRequestListener;
import com.prisanex.wplibrary.service.wallpaper.AmberLiveWallpaperService;
import com.prisanex.wplibrary.service.wallpaper.GdxWallpaperService;
import com.prisanex.wplibrary.utils.AppUtils;
import com.prisanex.wplibrary.utils.FacebookEventTool;
import com.prisanex.wplibrary.utils.NetWorkUtils;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.R;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class WallPaperDetailPresenter implements WallPaperDetailContract.Presenter {

    private Context mContext;
    private WallPaperDetailContract.BaseView mBaseView;
    private AmberPicDownload mPicDownload;
    private PermissionProxy permissionProxy;
    /**
     * The same request code goes with both chooser intents in launchWallpaperChooseOld, so a
     * return from either reaches the activity under this code.
     */
    private static final int WALLPAPER_REQUEST_CODE = 100;
    /**
     * File from the last successful download or gallery pick; applyWallPaper reads it and returns
     * early while it is null or missing on disk.
     */
    private File mDownloadFile;
    /**
     * Last value of the slow progress animation; onSuccess starts the final fill from here, so the
     * bar continues from where it stood.
     */
    private float mProgress = 0f;
    /**
     * Shared analytics parameters: sendEvent and sendItemOkEvent clear and refill it, and
     * applyWallPaper sends it as it is, so its contents depend on which of those ran last,
     * including a loadingtime entry after a download.
     */
    private Map<String, String> map = new HashMap<>();
    /**
     * Set when a network download starts; the success event measures loading time from it, and the
     * no-network path leaves it unchanged.
     */
    private long downloadStartTime = 0;
    /**
     * True after a gallery pick and false once a download is requested; applyWallPaper uses it to
     * record the path as a system picture.
     */
    private boolean isSystemPickPic = false;
    private final WallPaperSharePreference sharePreference;
    /**
     * In-memory copy of the saved download counter, read once in the constructor and written back
     * after each counted download.
     */
    private int wpDownloadCount;

    @Inject
    public WallPaperDetailPresenter(Context context, WallPaperDetailContract.BaseView
            baseView, AmberPicDownload picDownload, PermissionProxy proxy, WallPaperSharePreference sharedPreference) {
        mContext = context;
        mBaseView = baseView;
        mPicDownload = picDownload;
        permissionProxy = proxy;
        sharePreference = sharedPreference;
        wpDownloadCount = sharePreference.getWpDownloadCount();
    }

    @Override
    public void sendEvent(String tags, String pictureId) {
        // Clearing first drops any loadingtime left by sendItemOkEvent, so the preview-start event
        // carries only these three keys.
        map.clear();
        map.put("network_type", NetWorkUtils.getNetTypeName(mContext));
        map.put("tags", tags);
        map.put("picture_id", pictureId);
        StatisticalManager.getInstance().sendAllEvent(mContext, "item_preview_start", map);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void downloadWallPaper(String wallPaperUrl, String wallpaperNameOnDisk, String tags, String pictureId) {
        // Reset before the network check, so even a download that fails at once no longer counts
        // as a gallery pick.
        isSystemPickPic = false;
        //判断是否有网络
        if (!NetWorkUtils.hasNetWork(mContext)) {
            // Without a network nothing is requested; the view gets a failure and the event
            // records network_error as the loading time.
            mBaseView.downloadFailed();
            sendItemOkEvent(tags, pictureId, false);
            return;
        }
        // Progress restarts at zero and the clock starts just before the request, so the loading
        // time covers the whole download.
        mProgress = 0f;
        downloadStartTime = System.currentTimeMillis();
        //下载图片
        mPicDownload.downloadPicture2(wallPaperUrl, wallpaperNameOnDisk, pictureId, new
                ProgressListener() {
                    // Created in onStart; if the downloader reports success or failure without
                    // calling onStart first, it stays null, which makes onSuccess report at once
                    // and onFailed skip the cancel.
                    private ValueAnimator valueAnimator;

                    @Override
                    public void onStart() {

                        //下载期间用20s的对数动画把进度推进到80
                        valueAnimator = ValueAnimator.ofFloat(0f, 80f);
                        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                mProgress = (float) animation.getAnimatedValue();
                                mBaseView.downloadProgress(mProgress);
                            }
                        });
                        valueAnimator.setDuration(20000);
                        // The interpolator returns ln(input + 1), so the value climbs fast and
                        // then slows: at 10 s (input 0.5) it shows 80 × ln 1.5 ≈ 32.4, and at 20 s
                        // it ends at 80 × ln 2 ≈ 55.5.
                        valueAnimator.setInterpolator(new Interpolator() {
                            @Override
                            public float getInterpolation(float input) {
                                return (float) Math.log(input + 1);
                            }
                        });
                        valueAnimator.start();
                    }

                    @Override
                    public void onSuccess(File file, boolean isHasDownloaded) {
                        mDownloadFile = file;
                        //新下载完成时取消20s的动画，从当前进度快速补到100
                        if (valueAnimator != null && !isHasDownloaded) {
                            valueAnimator.cancel();
                            // Fills from the current value to 100 in 800 ms; the accelerate factor
                            // 1.5 makes the fraction input cubed, so starting from 40 the bar
                            // shows 40 + 60 × 0.125 = 47.5 at 400 ms.
                            ValueAnimator pointAnimator = ValueAnimator.ofFloat(mProgress, 100f);
                            pointAnimator.setInterpolator(new AccelerateInterpolator(1.5f));
                            pointAnimator.setDuration(800);
                            pointAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    mBaseView.downloadProgress((float) animation.getAnimatedValue());
                                }
                            });
                            // Success reaches the view from the end or cancel callback, so the
                            // view is told only after the bar has reached 100 or the fill has been
                            // stopped.
                            pointAnimator.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    mBaseView.downloadSuccess(mDownloadFile, isHasDownloaded);
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {
                                    super.onAnimationCancel(animation);
                                    mBaseView.downloadSuccess(mDownloadFile, isHasDownloaded);
                                }
                            });
                            pointAnimator.start();

                        } else {
                            mBaseView.downloadSuccess(mDownloadFile, isHasDownloaded);
                        }
                        // The success analytics event goes out right away, before the fill
                        // animation ends, timing from downloadStartTime to now.
                        sendItemOkEvent(tags, pictureId, true);

                        // Only downloads with non-empty tags raise the counter; the new total is
                        // saved, set as the amount_of_downloaded user property and passed to
                        // FacebookEventTool.initUserDeviceId.
                        if (!TextUtils.isEmpty(tags)) {
                            wpDownloadCount++;
                            sharePreference.setWpDownloadCount(wpDownloadCount);
                            String amountDownloadString = String.valueOf(wpDownloadCount);
                            FirebaseEvent.getInstance(mContext).updateUserProperty("amount_of_downloaded", amountDownloadString);
                            HashMap<String, String> eventMap = new HashMap<>();
                            eventMap.put("amount_of_downloaded", amountDownloadString);
                            FacebookEventTool.initUserDeviceId(mContext, eventMap);
                        }

                    }

                    @Override
                    public void onProgress(final long progress) {

                    }

                    @Override
                    public void onFailed() {
                        // Stopping the slow animation keeps it from pushing more progress to the
                        // view after the failure.
                        if (valueAnimator != null) {
                            valueAnimator.cancel();
                        }
                        mBaseView.downloadFailed();
                        sendItemOkEvent(tags, pictureId, false);
                    }
                });


    }

    @Override
    public void loadSystemPickImage(String absoluteFilePath) {

        // A gallery file is treated as already downloaded: no network, no animation, no counter or
        // analytics, and isHasDownloaded is passed as true.
        mDownloadFile = new File(absoluteFilePath);
        isSystemPickPic = true;
        mBaseView.downloadSuccess(mDownloadFile, true);
    }

    /**
     * @param contextActivity
     * @param isDefaultWallpaper 是否是本地壁纸
     */
    @Override
    public void applyWallPaper(Activity contextActivity, boolean isDefaultWallpaper) {
        // Nothing happens, not even counting, until a download or pick has produced a file that
        // still exists.
        if (mDownloadFile == null || !mDownloadFile.exists()) {
            return;
        }

        // The set count rises on every call that passes the file check, before it is known whether
        // the wallpaper gets applied.
        sharePreference.addSetWallPaperNumberCount();

        sharePreference.setCurrentWpUri(mDownloadFile.toURI().toString());//设置当前壁纸uri

        // Gallery pictures are also kept in the has-set list and announced over EventBus with
        // their absolute path.
        if (isSystemPickPic) {//如果是系统图库选的图片，添加到hasSet列表
            sharePreference.addHasSetSystemPicList(mDownloadFile.getAbsolutePath());
            sharePreference.setCurrentWpUriIsSystemPic(true);
            EventBus.getDefault().post(new UseSystemPicEvent(mDownloadFile.getAbsolutePath()));

        } else {
            sharePreference.setCurrentWpUriIsSystemPic(false);
        }


        // When AppUtils.checkIsEmuiOsVersion4_0() holds, the image is decoded through the content
        // resolver from its file URI and set directly as a static wallpaper, skipping the live
        // wallpaper service and chooser; the activity finishes with OK, or with CANCELED if that
        // threw an IOException.
        if (AppUtils.checkIsEmuiOsVersion4_0()) {
            WallpaperManager manager = WallpaperManager.getInstance(mContext);
            try {
                manager.setBitmap(MediaStore.Images.Media.getBitmap(mContext.getContentResolver
                        (), Uri.parse(mDownloadFile.toURI().toString())));
                Toast.makeText(mContext, contextActivity.getString(R.string.set_wallpaper_successfully), Toast.LENGTH_SHORT).show();
                contextActivity.setResult(Activity.RESULT_OK);
                contextActivity.finish();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(mContext, contextActivity.getString(R.string.set_wallpaper_failed), Toast.LENGTH_SHORT).show();
                contextActivity.setResult(Activity.RESULT_CANCELED);
                contextActivity.finish();
            }
        } else {
            // If GdxWallpaperService is running and the app's live wallpaper is in use, the new
            // image is applied by starting that service again instead of opening the system
            // chooser.
            if (AppUtils.isServiceRunning(mContext, GdxWallpaperService.class.getName()) && AmberLiveWallpaperService.isWallpaperUsed
                    (mContext)) {
                //改变壁纸
                Intent intentReChangeWallPaper = new Intent(mContext, GdxWallpaperService.class);
                mContext.startService(intentReChangeWallPaper);
                Toast.makeText(mContext, contextActivity.getString(R.string.set_wallpaper_successfully), Toast.LENGTH_SHORT).show();
                contextActivity.setResult(Activity.RESULT_OK);
                contextActivity.finish();
                // item_set_normal sends the shared map, so it carries tags, picture_id, network
                // type and possibly loadingtime from the last preview event; the success event
                // copies just the id and tags and adds is_local.
                StatisticalManager.getInstance().sendAllEvent(contextActivity, "item_set_normal", map);
                HashMap<String, String> wallpaperResult = new HashMap<>();
                wallpaperResult.put("picture_id", map.get("picture_id"));
                wallpaperResult.put("tags", map.get("tags"));
                wallpaperResult.put("is_local", String.valueOf(isDefaultWallpaper));
                StatisticalManager.getInstance().sendAllEvent(contextActivity, "item_set_normal_success", wallpaperResult);

                //触发应用评价提示
                if (!sharePreference.getIsShowGuideStarDialog() && sharePreference.getOnly2SetWallpaper()) {
                    sharePreference.setOnly2SetWallpaper(false);
                    EventBus.getDefault().post(new EvaluationDialogShowEvent());
                }

                HashMap<String, String> evenMap = new HashMap<>();
                evenMap.put("is_to_set", String.valueOf(false));
                evenMap.put("setted_number", String.valueOf(sharePreference.getSetWallPaperNumberCount()));
                StatisticalManager.getInstance().sendAllEvent(contextActivity, "set_ok", evenMap);
            } else {
                //第一次设置
                launchWallpaperChooseOld(contextActivity);
                StatisticalManager.getInstance().sendAllEvent(contextActivity, "item_set_first", map);

                HashMap<String, String> evenMap = new HashMap<>();
                evenMap.put("is_to_set", String.valueOf(true));
                evenMap.put("is_to_set", String.valueOf(true));
                evenMap.put("setted_number", String.valueOf(sharePreference.getSetWallPaperNumberCount()));
                StatisticalManager.getInstance().sendAllEvent(contextActivity, "set_ok", evenMap);
            }

        }

        // Runs on every branch past the file check, including the direct setBitmap path, and
        // reports the updated set count as a user property.
        FirebaseEvent.getInstance(mContext).updateUserProperty("setted_numbers", String.valueOf(sharePreference.getSetWallPaperNumberCount()));
        HashMap<String, String> evenMap = new HashMap<>();
        evenMap.put("setted_numbers", String.valueOf(sharePreference.getSetWallPaperNumberCount()));
        FacebookEventTool.initUserDeviceId(mContext, evenMap);
    }

    @Override
    public void applyPSystemPicWallPaper(Activity contextActivity, String imagePath) {

    }

    @Override
    public void requestFilePermission() {
        // A request is made when either storage permission is missing, and both are asked for
        // together.
        if (!permissionProxy.isGrant(Manifest.permission.READ_EXTERNAL_STORAGE)
                || !permissionProxy.isGrant(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissionProxy.requestPermission(new PermissionRequestListener() {
                @Override
                public void permissionSuccess() {
                    // The download directory is prepared through the application component only
                    // once permission is held, and then the view is told to start downloading.
                    AmberWallpaperApplication.get().getAppComponent().provideAmberPicDownload().initDownloadDir();
                    mBaseView.startDownload();
                }

                // A refusal closes the screen; the cast requires the view to be a
                // WallPaperDetailActivity.
                @Override
                public void permissionFailed() {
                    //没权限就finish掉详情
                    ((WallPaperDetailActivity) mBaseView).finish();
                }
            }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            AmberWallpaperApplication.get().getAppComponent().provideAmberPicDownload().initDownloadDir();
            mBaseView.startDownload();
        }

    }

    /**
     * Builds item_preview_ok: loadingtime is the seconds since downloadStartTime with one decimal
     * in the default locale, e.g. 3200 ms gives "3.2" (or "3,2" where the locale uses a comma),
     * and the failure path sends network_error instead.
     */
    private void sendItemOkEvent(String tags, String pictureId, boolean isSuccess) {
        map.clear();
        map.put("network_type", NetWorkUtils.getNetTypeName(mContext));
        map.put("tags", tags);
        map.put("picture_id", pictureId);
        if (isSuccess) {
            float loadingTime = (System.currentTimeMillis() - downloadStartTime)
                    / (float) 1000;
            String timeWithUnit = String.format(Locale.getDefault(), "%.1f", loadingTime);
            map.put("loadingtime", timeWithUnit);
        } else {
            map.put("loadingtime", "network_error");
        }
        StatisticalManager.getInstance().sendAllEvent(mContext, "item_preview_ok", map);
    }

    /**
     * 打开系统动态壁纸设置界面，使用 GdxWallpaperService
     */
    private void launchWallpaperChooseOld(Activity contextActivity) {
        // First asks the system to preview GdxWallpaperService directly; if no activity handles
        // that, it falls back to the generic live wallpaper list with a hint toast, and if that
        // also fails it tells the user to set the wallpaper by hand.
        try {
            // launchWallpaperChooser;
            ComponentName name = new ComponentName(mContext.getPackageName(),
                    GdxWallpaperService.class.getName());
            Intent changeChooser = new Intent(WallpaperManager
                    .ACTION_CHANGE_LIVE_WALLPAPER);
            changeChooser.putExtra(WallpaperManager
                    .EXTRA_LIVE_WALLPAPER_COMPONENT, name);
            changeChooser.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            contextActivity.startActivityForResult(changeChooser, WALLPAPER_REQUEST_CODE);

            // The touch-effect flags change only when the direct preview intent could be started.
            if (sharePreference.getIsSelectTouchEffectBeforeSetWp()) {//设置壁纸如果点过一下触摸效果
                sharePreference.setNeedRefreshTouchType(true);
                sharePreference.setIsSelectTouchEffectBeforeSetWp(false);
            }

        } catch (android.content.ActivityNotFoundException e) {
            e.printStackTrace();
            try {
                // The toast is built before the chooser is launched but shown only if
                // startActivityForResult returns without throwing.
                Toast chooserToast = Toast.makeText(mContext, "Choose Parallax\n" +
                        " in the list to start the Live Wallpaper.", Toast
                        .LENGTH_LONG);
                Intent intent = new Intent(WallpaperManager
                        .ACTION_LIVE_WALLPAPER_CHOOSER);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                contextActivity.startActivityForResult(intent, WALLPAPER_REQUEST_CODE);
                chooserToast.show();


            } catch (android.content.ActivityNotFoundException e2) {
                e2.printStackTrace();
                Toast.makeText(mContext, "Please go to your system settings " +
                        "or long press on your homescreen to set Live " +
                        "Wallpaper", Toast.LENGTH_LONG).show();
            } finally {

                // Runs after either fallback outcome, so AmberLiveWallpaperService is started
                // whenever the direct preview intent found no handler, but not on the normal path.
                mContext.startService(new Intent(mContext, AmberLiveWallpaperService.class));
            }
        }
    }
}
