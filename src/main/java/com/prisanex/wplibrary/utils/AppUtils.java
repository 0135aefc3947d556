package com.prisanex.wplibrary.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.prisanex.wplibrary.datastore.sharepreference.WallPaperSharePreference;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * App, device and day-boundary helpers.
 */
public class AppUtils {

    /**
     * Midnight (local time) of the day the app was first opened, so whole days since it count
     * calendar days: opened at 23:00, two hours later it is already day 1.
     */
    public static long getAppFirstInstallZeroTime(Context context) {
        // Example: first opened at 23:00, this returns 00:00 of that day.
        return getZeroTime(new WallPaperSharePreference(context).getFirstOpenAppTime());
    }

    /**
     * True when the given time lies before today's midnight, i.e. on an earlier day (0 counts as
     * never).
     */
    public static boolean isNewDay(long lastTime) {
        // Example: a lastTime of 0 is before every midnight, so it is always a new day.
        return lastTime < getZeroTime(System.currentTimeMillis());
    }

    /**
     * True from 12:00 (local time) to the end of the day of the given time.
     */
    public static boolean isPass12HourEveryDay(long time) {
        // Uses the device's default time zone, like getZeroTime.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.get(Calendar.HOUR_OF_DAY) >= 12;
    }

    /**
     * Truncates to local midnight, e.g. 15:30 becomes 00:00 of the same day.
     */
    private static long getZeroTime(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * A new user installed this version; an old user updated to it from an earlier one.
     */
    public static boolean isNewUser(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Equal only until the first update. A reinstall after uninstalling counts as new
            // again.
            return info.firstInstallTime == info.lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            // Defaults to new user if the package cannot be found.
            return true;
        }
    }

    public static boolean isServiceRunning(Context context, String serviceClassName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // From Android 8.0 this returns only the caller's own services.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                // Compares the full class name, e.g. GdxWallpaperService.class.getName().
                if (serviceClassName.equals(info.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isAppExist(Context context, String packageName) {
        // Null or empty names are absent without asking PackageManager.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // From Android 11 a package not declared as visible reports NameNotFoundException.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Huawei EMUI 4.0, read from the system property ro.build.version.emui (e.g. "EmotionUI_4.0").
     */
    public static boolean checkIsEmuiOsVersion4_0() {
        try {
            // SystemProperties is hidden API, so it is reached by reflection; any failure means
            // not EMUI 4.0.
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            // The "" default makes devices without the property return false.
            String emui = (String) get.invoke(null, "ro.build.version.emui", "");
            return emui != null && emui.startsWith("EmotionUI_4.0");
        } catch (Exception e) {
            return false;
        }
    }

    public static String getApplicationName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getVName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Empty string when the package cannot be read.
            return "";
        }
    }

    public static String getSdkVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getLang() {
        // Language code only, e.g. "en", without country.
        return Locale.getDefault().getLanguage();
    }

    public static int getPhoneScreenWidth(Context context) {
        // Width in the current orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getPhoneScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        return getSystemDimension(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return getSystemDimension(context, "navigation_bar_height");
    }

    /**
     * A system dimension in pixels, 0 when the platform does not define it.
     */
    static int getSystemDimension(Context context, String name) {
        // getIdentifier returns 0 for an unknown name, hence the resId > 0 check.
        int resId = context.getResources().getIdentifier(name, "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
