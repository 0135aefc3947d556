package com.amber.lib.statistical.privacy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Stand-in for the maker's privacy library (com.amber.lib, not served): tells EEA users apart by
 * the device's country, asks for data-collection consent in a dialog and stores the answer in
 * SharedPreferences.
 */
public class PrivacyManager {
    private static final String PREFS_NAME = "amber_privacy";
    private static final String KEY_ANSWERED = "gdpr_answered";
    private static final String KEY_REFUSED = "user_refused_data_collection";

    private static final int DISMISS_CANCELED = 0;
    private static final int DISMISS_AGREED = 1;
    private static final int DISMISS_REFUSED = 2;

    private static final Set<String> EEA_COUNTRIES = new HashSet<>(Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT",
            "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO"));

    private static final PrivacyManager INSTANCE = new PrivacyManager();

    public static PrivacyManager getInstance() {
        return INSTANCE;
    }

    /**
     * The SIM's country decides; without a SIM country the device locale's country is used.
     */
    public boolean isEEAUser(Context context) {
        String country = null;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            country = telephonyManager.getSimCountryIso();
        }
        if (TextUtils.isEmpty(country)) {
            country = context.getResources().getConfiguration().locale.getCountry();
        }
        return country != null && EEA_COUNTRIES.contains(country.toUpperCase(Locale.US));
    }

    /**
     * Asks only once: after the user has answered, nothing is shown.
     */
    public void showGDPRDialog(Activity activity, IPrivacyDialogListener listener) {
        if (getPreferences(activity).getBoolean(KEY_ANSWERED, false)) {
            return;
        }
        showGDPRDialogNow(activity, listener);
    }

    public void showGDPRDialogNow(final Activity activity, final IPrivacyDialogListener listener) {
        if (activity.isFinishing()) {
            return;
        }
        final int[] result = {DISMISS_CANCELED};
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("Your privacy")
                .setMessage("We collect usage statistics and crash reports to improve this app. "
                        + "Do you allow this data collection?")
                .setPositiveButton("Agree", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        result[0] = DISMISS_AGREED;
                        saveAnswer(activity, false);
                    }
                })
                .setNegativeButton("Refuse", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        result[0] = DISMISS_REFUSED;
                        saveAnswer(activity, true);
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if (listener != null) {
                            listener.onDismissed(result[0]);
                        }
                    }
                })
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                if (listener != null) {
                    listener.onShow();
                }
            }
        });
        dialog.show();
    }

    /**
     * False until the user has pressed "Refuse" in the consent dialog.
     */
    public boolean isUserRefusedAuthorizeDataCollection(Context context) {
        return getPreferences(context).getBoolean(KEY_REFUSED, false);
    }

    private void saveAnswer(Context context, boolean refused) {
        getPreferences(context).edit()
                .putBoolean(KEY_ANSWERED, true)
                .putBoolean(KEY_REFUSED, refused)
                .apply();
    }

    private SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public interface IPrivacyDialogListener {
        void onShow();

        /**
         * @param reason 0 when closed without an answer, 1 when the user agreed, 2 when refused
         */
        void onDismissed(int reason);
    }
}
