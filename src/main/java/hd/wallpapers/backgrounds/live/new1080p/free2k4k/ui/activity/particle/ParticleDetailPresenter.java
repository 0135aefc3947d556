/*
 * Carries out the particle detail screen's actions: downloading a picture, opening the system live
 * wallpaper picker for this app's GdxWallpaperService, logging a set-ok analytics event and
 * opening the set-wallpaper guide. It holds the activity, view, downloader and preferences given
 * at construction. Download outcomes go back through the view rather than being returned.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.particle;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.amber.lib.statistical.StatisticalManager;
import com.prisanex.wplibrary.datastore.sharepreference.WallPaperSharePreference;
import com.prisanex.wplibrary.filedownload.AmberPicDownload;
import com.prisanex.wplibrary.filedownload.ProgressListener;
import com.prisanex.wplibrary.service.wallpaper.AmberLiveWallpaperService;
import com.prisanex.wplibrary.service.wallpaper.GdxWallpaperService;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.dialog.activity.UseGuideSetWallpaperActivity;

import java.io.File;
import java.util.HashMap;

import javax.inject.Inject;

public class ParticleDetailPresenter implements ParticleDetailContract.BasePresenter {

    /**
     * Both picker launches in launchWallpaperChooseOld pass this code, so the held activity
     * receives either picker's result under 100.
     */
    public static final int WALLPAPER_REQUEST_CODE = 100;
    private Activity mActivity;
    private ParticleDetailContract.BaseView mBaseView;
    private AmberPicDownload mPicDownload;
    private WallPaperSharePreference sharePreference;

    @Inject
    public ParticleDetailPresenter(Activity activity, ParticleDetailContract.BaseView baseView, AmberPicDownload picDownload,
                                   WallPaperSharePreference sharePreference) {
        mActivity = activity;
        mBaseView = baseView;
        mPicDownload = picDownload;
        this.sharePreference = sharePreference;
    }

    @Override
    public void findWallPaper(String urlPath, String fileName) {
        // Only success and failure are forwarded; start and progress are ignored, so the view gets
        // no progress updates.
        mPicDownload.downloadPic(urlPath, "", fileName, new ProgressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file, boolean fromMemory) {
                mBaseView.downloadSuccess(file);
            }

            @Override
            public void onFailed() {
                mBaseView.downloadFailed();
            }

            @Override
            public void onProgress(long fileSize) {

            }
        });

    }

    @Override
    public void launchWallpaperChooseOld() {
        try {
            // Points the picker straight at this app's GdxWallpaperService, using the held
            // activity's package name.
            ComponentName componentName = new ComponentName(mActivity.getPackageName(), GdxWallpaperService.class.getName());
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, componentName);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mActivity.startActivityForResult(intent, WALLPAPER_REQUEST_CODE);
            // This runs only if the picker launch did not throw. A touch effect chosen before
            // setting the wallpaper becomes a refresh request and its flag is cleared, so it is
            // handled only once.
            if (sharePreference.getIsSelectTouchEffectBeforeSetWp()) {
                sharePreference.setNeedRefreshTouchType(true);
                sharePreference.setIsSelectTouchEffectBeforeSetWp(false);
            }
        } catch (ActivityNotFoundException anf) {
            anf.printStackTrace();
            // Fallback when nothing handles the direct picker: it opens the general live wallpaper
            // chooser. The toast is built first but shown only after the chooser starts, so a
            // failed chooser never shows it.
            try {
                Toast toast = Toast.makeText(mActivity, "Choose Parallax\n in the list to start the Live Wallpaper.",
                        Toast.LENGTH_LONG);
                Intent intent = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mActivity.startActivityForResult(intent, WALLPAPER_REQUEST_CODE);
                toast.show();
            } catch (ActivityNotFoundException animf) {
                animf.printStackTrace();
                // Last resort when neither picker exists: a message tells the user how to set the
                // wallpaper by hand.
                Toast.makeText(mActivity, "Please go to your system settings or long press on your homescreen to set Live Wallpaper",
                        Toast.LENGTH_LONG).show();
            } finally {
                // Runs on both fallback branches, whether or not the chooser opened, but never
                // when the direct picker launched.
                mActivity.startService(new Intent(mActivity, AmberLiveWallpaperService.class));
            }
        }

    }


    @Override
    public void sendOkStatical(int touchType, boolean isGuide, String entrance) {
        HashMap<String, String> properties = new HashMap<>();
        properties.put("entrance", entrance);
        // Maps the touch type code to an effect label; for example, 3 gives star and -1 gives
        // none. A code outside -1 to 10 leaves out the effect key, so only entrance is sent.
        if (touchType == 0) {
            properties.put("effect", "ripple");
        } else if (touchType == 1) {
            properties.put("effect", "bubble");
        } else if (touchType == 2) {
            properties.put("effect", "gold");
        } else if (touchType == 3) {
            properties.put("effect", "star");
        } else if (touchType == -1) {
            properties.put("effect", "none");
        } else if (touchType == 4) {
            properties.put("effect", "light");
        } else if (touchType == 5) {
            properties.put("effect", "heart");
        } else if (touchType == 6) {
            properties.put("effect", "snow");
        } else if (touchType == 7) {
            properties.put("effect", "music");
        } else if (touchType == 8) {
            properties.put("effect", "petal.p");
        } else if (touchType == 9) {
            properties.put("effect", "firework");
        } else if (touchType == 10) {
            properties.put("effect", "duck");
        }
        // Only the event name tells the guide and normal flows apart. For example, touchType 3,
        // isGuide false and entrance "x" send touch_normal_set_ok with entrance x and effect star.
        if (isGuide) {
            StatisticalManager.getInstance().sendAllEvent(mActivity,
                    "touch_guide_set_ok", properties);
        } else {
            StatisticalManager.getInstance().sendAllEvent(mActivity,
                    "touch_normal_set_ok", properties);
        }
    }

    @Override
    public void launchUserGuideActivity() {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, such as the main thread. The guide opens 800 ms later.
        new Handler().postDelayed(() -> {
            Intent intent = new Intent(mActivity, UseGuideSetWallpaperActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.startActivity(intent);
        }, 800);
    }
}
