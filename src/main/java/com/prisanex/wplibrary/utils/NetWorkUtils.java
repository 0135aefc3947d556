/*
 * Classifies the device's active connection into one of the int codes declared here, using the
 * system ConnectivityManager and, for mobile data, the TelephonyManager network type. getNetType
 * is the core: hasNetWork turns its code into a yes or no, and getNetTypeName turns it into a
 * label. isNetWorkAvailable instead asks whether the active network is connected, using the
 * application object rather than its argument. isGpsOpen separately checks the location manager's
 * gps provider.
 */
package com.prisanex.wplibrary.utils;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.RequiresPermission;
import android.telephony.TelephonyManager;

import com.prisanex.wplibrary.AmberWallpaperApplication;

public class NetWorkUtils {
    /**
     * These codes carry no ranking; callers only compare them for equality.
     */
    public static final int NETWORK_ETHERNET = 1;
    public static final int NETWORK_WIFI = 2;
    public static final int NETWORK_2G = 3;
    public static final int NETWORK_3G = 4;
    public static final int NETWORK_4G = 5;
    public static final int NETWORK_UNKNOWN = 6;
    /**
     * Means no active network, or an active one that is not mobile, Wi-Fi or ethernet and is
     * neither connected nor connecting.
     */
    public static final int NETWORK_NULL = -1;

    public NetWorkUtils() {
    }

    public static boolean isNetWorkAvailable(Context context) {
        try {
            // The context parameter is not used; the service comes from the application returned
            // by AmberWallpaperApplication.get().
            ConnectivityManager connectivityManager = (ConnectivityManager) AmberWallpaperApplication.get()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if(connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                // An active network that is still connecting counts as unavailable here.
                if(networkInfo != null && networkInfo.isConnected()) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    @RequiresPermission(
            allOf = {"android.permission.ACCESS_NETWORK_STATE"}
    )
    public static String getNetTypeName(Context context) {
        int netType;
        // Ethernet and Wi-Fi both report "WIFI".
        switch(netType = getNetType(context)) {
            case NETWORK_ETHERNET:
            case NETWORK_WIFI:
                return "WIFI";
            case NETWORK_2G:
                return "2G";
            case NETWORK_3G:
                return "3G";
            case NETWORK_4G:
                return "4G";
            case NETWORK_UNKNOWN:
                return "network-unknown";
            // getNetType returns only the codes above, so in practice this branch yields
            // "network-null"; "none" is returned for any other value.
            default:
                if(netType == NETWORK_NULL) {
                    return "network-null";
                } else {
                    return "none";
                }
        }
    }

    @RequiresPermission(
            allOf = {"android.permission.ACCESS_NETWORK_STATE"}
    )
    public static boolean hasNetWork(Context context) {
        // A null context is treated as offline; otherwise unknown connection types count as
        // available.
        return context == null?false:hasNetWork(context, true);
    }

    @RequiresPermission(
            allOf = {"android.permission.ACCESS_NETWORK_STATE"}
    )
    public static boolean hasNetWork(Context context, boolean unknownAsAvailable) {
        // Example: UNKNOWN with unknownAsAvailable false gives false, and with true gives true;
        // the 2G, 3G, 4G, Wi-Fi and ethernet codes always give true.
        int netType = getNetType(context);
        if(netType == NETWORK_NULL) {
            return false;
        } else {
            if(netType == NETWORK_UNKNOWN) {
                if(!unknownAsAvailable) {
                    return false;
                }
            }

            return true;
        }
    }

    @RequiresPermission(
            allOf = {"android.permission.ACCESS_NETWORK_STATE"}
    )
    private static int getNetType(Context context) {
        // Starts as UNKNOWN, so a missing connectivity service or any exception below reports
        // UNKNOWN rather than no network.
        int netType = NETWORK_UNKNOWN;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if(connectivityManager == null) {
                return NETWORK_UNKNOWN;
            }

            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if(networkInfo != null) {
                // Types other than mobile, wifi and ethernet are unknown if connecting, otherwise
                // null.
                switch(networkInfo.getType()) {
                    case ConnectivityManager.TYPE_MOBILE:
                        // Mobile connections are graded by radio type rather than by connection
                        // state.
                        netType = getMobileNetWork(context);
                        break;
                    case ConnectivityManager.TYPE_WIFI:
                        netType = NETWORK_WIFI;
                        break;
                    case ConnectivityManager.TYPE_ETHERNET:
                        netType = NETWORK_ETHERNET;
                        break;
                    default:
                        if(networkInfo.isConnectedOrConnecting()) {
                            netType = NETWORK_UNKNOWN;
                        } else {
                            netType = NETWORK_NULL;
                        }
                }
            } else {
                netType = NETWORK_NULL;
            }
        } catch (Exception e) {
            // falls back to NETWORK_UNKNOWN
        }

        return netType;
    }

    public static boolean isGpsOpen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the gps provider is checked; network-based location is ignored.
        return locationManager != null && locationManager.isProviderEnabled("gps");
    }

    /**
     * Maps the telephony network type to a 2G, 3G or 4G code; an unknown radio type counts as 4G,
     * and any code not listed falls to 2G.
     */
    private static int getMobileNetWork(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Called only from getNetType, whose catch turns any exception thrown here into UNKNOWN.
        switch(telephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return NETWORK_4G;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                // HSUPA and HSPA are graded as 4G here, alongside LTE.
                return NETWORK_4G;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return NETWORK_4G;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NETWORK_4G;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NETWORK_4G;
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_IWLAN:
            // Type code 19 is matched by number and is also graded 4G.
            case 19:
                return NETWORK_4G;
            default:
                return NETWORK_2G;
        }
    }
}
