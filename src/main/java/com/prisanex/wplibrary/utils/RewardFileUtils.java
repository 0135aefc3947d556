/*
 * Keeps three reward flags, keyed by the type constants, as a JSON object in reward.txt in the
 * app's external cache directory. createRewardFile writes all three as false,
 * checkParticleHasReward reads one flag, and saveParticleHasReward sets one flag to true and
 * rewrites the whole file. Saving does nothing until the file exists.
 */
package com.prisanex.wplibrary.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;

import org.json.JSONObject;

public class RewardFileUtils {
    public static final String GOLD_TYPE = "gold";
    public static final String DUCK_TYPE = "duck";
    public static final String LIGHT_TYPE = "light";

    private static final String REWRAD_FILE_TXT = "reward.txt";

    public static void createRewardFile(Context context) {
        File file = new File(context.getExternalCacheDir(), REWRAD_FILE_TXT);
        try {
            if (!file.exists()) {
                file.createNewFile();
                FileWriter fileWriter = new FileWriter(file);
                // Defaults are stored as the string "false"; JSONObject.getBoolean accepts these
                // strings as well as real booleans.
                fileWriter.write("{\n" +
                        "    \"light\": \"false\",\n" +
                        "    \"duck\": \"false\",\n" +
                        "    \"gold\": \"false\"\n" +
                        "}");
                fileWriter.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean checkParticleHasReward(Context context, String type) {
        File file = new File(context.getExternalCacheDir(), REWRAD_FILE_TXT);
        if (!file.exists()) {
            // A missing file is created with the defaults, and the flag is reported as not yet
            // rewarded.
            createRewardFile(context);
            return false;
        }
        try {
            FileInputStream fis = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            int len = -1;
            String jsonStr = null;
            // Each read replaces jsonStr rather than appending to it, so the JSON that gets parsed
            // is the text of the last read.
            while ((len = fis.read(buffer)) > 0) {
                jsonStr = new String(buffer, 0, len);
            }
            fis.close();
            if (jsonStr != null) {
                JSONObject jsonObject = new JSONObject(jsonStr.trim());
                // A key absent from the file throws JSONException, which is caught below, so an
                // unknown type yields false.
                return jsonObject.getBoolean(type);
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void saveParticleHasReward(Context context, String type) {
        File file = new File(context.getExternalCacheDir(), REWRAD_FILE_TXT);
        if (!file.exists()) {
            return;
        }
        try {
            FileInputStream fis = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            int len = -1;
            String jsonStr = null;
            while ((len = fis.read(buffer)) > 0) {
                jsonStr = new String(buffer, 0, len);
            }
            fis.close();
            if (jsonStr != null) {
                JSONObject jsonObject = new JSONObject(jsonStr.trim());
                // Stores a real boolean true while the other keys keep their values, so the file
                // ends up mixing booleans and strings.
                jsonObject.put(type, true);
                // FileWriter without append replaces the previous content.
                FileWriter fileWriter = new FileWriter(file);
                fileWriter.write(jsonObject.toString().trim());
                fileWriter.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
