/*
 * Keeps small pieces of app state in one private SharedPreferences file and exposes a typed getter
 * and setter pair for each key. Getters read through sharedPreferences and fall back to a fixed
 * default for that key. Setters write through one shared Editor and call apply() at once, so the
 * change is visible in memory immediately and reaches disk asynchronously. Counters are read,
 * incremented and written back, and the system picture list is kept as a JSON array of strings
 * through Gson.
 */
package com.prisanex.wplibrary.datastore.sharepreference;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The class named wallpaper share preference
 */
public class WallPaperSharePreference {
    /**
     * Name of the single file that holds every key below; changing it makes all stored values read
     * back as their defaults.
     */
    private static final String SP_NAME = "wallpaper";
    private final SharedPreferences sharedPreferences;
    /**
     * One Editor reused by every setter; each setter calls apply() right after its put or remove,
     * so no change is left pending between calls.
     */
    private final SharedPreferences.Editor editor;
    private Context mContext;

    public WallPaperSharePreference(Context context) {
        this.mContext = context;
        // Both calls name the same file with MODE_PRIVATE, and the framework returns one
        // SharedPreferences instance per name in a process, so the editor writes to the store the
        // reader reads.
        sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        editor = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
    }

    private static final String  FIRST_OPEN_APP_TIME = "first_open_app_time";

    public void setFirstOpenAppTime(long time) {
        editor.putLong(FIRST_OPEN_APP_TIME, time).apply();
    }

    public long getFirstOpenAppTime() {
        // Returns 0 until setFirstOpenAppTime has been called, so 0 means no time was recorded.
        return sharedPreferences.getLong(FIRST_OPEN_APP_TIME, 0);
    }

    private static final String OPEN_APP_COUNT = "open_app_count";

    public int getOpenAppCount() {
        return sharedPreferences.getInt(OPEN_APP_COUNT, 0);
    }

    public void addOpenAppCount() {
        // Read-then-write increment: from a stored 4 this writes 5, and on a fresh store it reads
        // the default 0 and writes 1. Because apply() updates memory at once, a second call made
        // right after sees the new value.
        editor.putInt(OPEN_APP_COUNT, getOpenAppCount() + 1).apply();
    }

    private static final String FIRST_CHECK_GDPR = "first_check_gdpr";

    public void setFirstCheckGDPR(boolean first) {
        editor.putBoolean(FIRST_CHECK_GDPR, first).apply();
    }

    public boolean isFirstCheckGDPR() {
        // Defaults to true, so this reports a first check until a caller stores false.
        return sharedPreferences.getBoolean(FIRST_CHECK_GDPR, true);
    }

    private static final String GDPR_CODE = "gdpr_code";

    public void setGdprCode(int code) {
        editor.putInt(GDPR_CODE, code).apply();
    }

    public int getGdprCode() {
        // Returns -1 when no code has been stored, which keeps that case apart from any code a
        // caller saves.
        return sharedPreferences.getInt(GDPR_CODE, -1);
    }

    private static final String WALL_REFERRER_PREFERENCE = "wall_referrer_preference";

    public void setReferrer(String referrer) {
        editor.putString(WALL_REFERRER_PREFERENCE, referrer).apply();
    }

    public String getReferrer() {
        // Yields an empty string, not null, when no referrer has been saved.
        return sharedPreferences.getString(WALL_REFERRER_PREFERENCE, "");
    }

    private static final String LIVE_10M_EVENT = "live_10m_event";
    private static final String LIVE_12H_EVENT = "live_12h_event";
    private static final String LIVE_24H_EVENT = "live_24h_event";

    /**
     * The three live-event flags can only be set to true; no method in this class clears them back
     * to false.
     */
    public void setLive10MEvent() {
        editor.putBoolean(LIVE_10M_EVENT, true).apply();
    }

    public boolean getLive10MEvent() {
        return sharedPreferences.getBoolean(LIVE_10M_EVENT, false);
    }

    public void setLive12HEvent() {
        editor.putBoolean(LIVE_12H_EVENT, true).apply();
    }

    public boolean getLive12HEvent() {
        return sharedPreferences.getBoolean(LIVE_12H_EVENT, false);
    }

    public void setLive24HEvent() {
        editor.putBoolean(LIVE_24H_EVENT, true).apply();
    }

    public boolean getLive24HEvent() {
        return sharedPreferences.getBoolean(LIVE_24H_EVENT, false);
    }

    private static final String HAS_SET_SYSTEM_PIC_LIST = "has_set_system_pic_list";

    /**
     * Loads the current list, appends name only if it is absent, then rewrites the whole JSON
     * array. A duplicate name causes no write, so the stored list behaves as an ordered set.
     */
    public void addHasSetSystemPicList(String name) {
        List<String> list = getHasSetSystemPicList();
        if (!list.contains(name)) {
            list.add(name);
            String json = new Gson().toJson(list);
            editor.putString(HAS_SET_SYSTEM_PIC_LIST, json).apply();
        }
    }

    /**
     * Removes the first matching entry via List.remove(Object) and rewrites the array; a name that
     * is not in the list causes no write.
     */
    public void removeHasSetSystemPicList(String name) {
        List<String> list = getHasSetSystemPicList();
        if (list.contains(name)) {
            list.remove(name);
            String json = new Gson().toJson(list);
            editor.putString(HAS_SET_SYSTEM_PIC_LIST, json).apply();
        }
    }

    /**
     * Returns a new empty ArrayList when the key has never been written. Otherwise it returns the
     * list Gson parses from the stored JSON, which the add and remove methods change in place
     * before saving it back.
     */
    public List<String> getHasSetSystemPicList() {
        List<String> list = new ArrayList<>();
        String json = sharedPreferences.getString(HAS_SET_SYSTEM_PIC_LIST, null);
        if (json == null) {
            return list;
        }

        // The anonymous TypeToken subclass keeps the List<String> element type at runtime, so Gson
        // builds a list of strings rather than an untyped list.
        list = new Gson().fromJson(json, new TypeToken<List<String>>() {}.getType());
        return list;
    }

    private static final String CURRENT_WP_URI = "current_wp_uri";

    public void setCurrentWpUri(String currentUri) {
        // trim() runs on the argument before storing, so a null currentUri throws a
        // NullPointerException, and leading and trailing whitespace is dropped, e.g. " abc " is
        // saved as "abc".
        editor.putString(CURRENT_WP_URI, currentUri.trim()).apply();
    }

    public String getCurrentWpUri() {
        // Trims again on read and returns an empty string when the key is unset or has been
        // cleared by removeCurrentWpUri.
        return sharedPreferences.getString(CURRENT_WP_URI, "").trim();
    }

    private static final String CURRENT_WP_URI_IS_SYSTEM_PIC = "current_wp_uri_is_system_pic";

    public boolean getCurrentWpUriIsSystemPic() {
        return sharedPreferences.getBoolean(CURRENT_WP_URI_IS_SYSTEM_PIC, false);
    }

    public void setCurrentWpUriIsSystemPic(boolean is) {
        editor.putBoolean(CURRENT_WP_URI_IS_SYSTEM_PIC, is).apply();
    }

    /**
     * Deletes only the URI key; the separate is-system-pic flag keeps its last stored value.
     */
    public void removeCurrentWpUri() {
        editor.remove(CURRENT_WP_URI).apply();
    }

    private static final String WP_DOWNLOAD_COUNT            = "wp_download_count";

    public int getWpDownloadCount() {
        return sharedPreferences.getInt(WP_DOWNLOAD_COUNT, 0);
    }

    /**
     * Stores the count exactly as given; there is no increment helper here, so callers compute the
     * new value themselves.
     */
    public void setWpDownloadCount(int count) {
        editor.putInt(WP_DOWNLOAD_COUNT, count).apply();
    }

    private static final String IS_SHOW_GUIDE_STAR_DIALOG = "is_show_guide_star";

    public void setIsShowGuideStarDialog(boolean is) {
        editor.putBoolean(IS_SHOW_GUIDE_STAR_DIALOG, is).apply();
    }

    public boolean getIsShowGuideStarDialog() {
        return sharedPreferences.getBoolean(IS_SHOW_GUIDE_STAR_DIALOG, false);
    }

    private static final String ONLY_2_SET_WALLPAPER = "only_2_set_wallpaper";

    public void setOnly2SetWallpaper(boolean only) {
        editor.putBoolean(ONLY_2_SET_WALLPAPER, only).apply();
    }

    public boolean getOnly2SetWallpaper() {
        // Defaults to true when never written, unlike most flags in this class, which default to
        // false.
        return sharedPreferences.getBoolean(ONLY_2_SET_WALLPAPER, true);
    }

    //壁纸组件激活 打点区分天
    private static final String WALL_PAPER_SERVICE_SEND_ACTIVE_USED = "wall_paper_service_send_active_used";
    public long getSendActiveUsedWpTodayTime() {
        // Returns 0 until a time has been stored; only setSendActiveUsedWpTodayTime writes this
        // key.
        return sharedPreferences.getLong(WALL_PAPER_SERVICE_SEND_ACTIVE_USED, 0);
    }
    public void setSendActiveUsedWpTodayTime(long time) {
        editor.putLong(WALL_PAPER_SERVICE_SEND_ACTIVE_USED, time).apply();
    }

    //app使用打点区分天
    private static final String DAY_APP_SEND_USED = "day_app_send_used";
    /**
     * Uses its own key, so the app-use time and the wallpaper-service time are tracked
     * independently of each other.
     */
    public long getSendActiveUsedAppTodayTime() {
        return sharedPreferences.getLong(DAY_APP_SEND_USED, 0);
    }
    public void setSendActiveUsedAppTodayTime(long time) {
        editor.putLong(DAY_APP_SEND_USED, time).apply();
    }

    private static final String IS_FIRST_USE_TOUCH_DIALOG   = "is_first_use_touch_dialog";

    public boolean isFirstTouchEffectShowDialog() {
        // Defaults to true, so this reports a first use until setFirstTouchShowDialog stores
        // false.
        return sharedPreferences.getBoolean(IS_FIRST_USE_TOUCH_DIALOG, true);
    }

    public void setFirstTouchShowDialog(boolean showed) {
        editor.putBoolean(IS_FIRST_USE_TOUCH_DIALOG, showed).apply();
    }

    private static final String FIRST_USE_TOUCH_EFFECT_AND_SAVE = "first_use_touch_effect_and_save";

    public boolean getFirstUseTouchEffectAndSave() {
        // Also defaults to true when unset, and is independent of the touch dialog flag above.
        return sharedPreferences.getBoolean(FIRST_USE_TOUCH_EFFECT_AND_SAVE, true);
    }

    public void setFirstUseTouchEffectAndSave(boolean state) {
        editor.putBoolean(FIRST_USE_TOUCH_EFFECT_AND_SAVE, state).apply();
    }

    // 记录是否显示过touch effect 的平铺数据
    private static final String IS_SHOW_TOUCH_EFFECTS_ANIM = "is_show_touch_effects_anim";

    public boolean isShowedDetailTouchEffectsAnim() {
        return sharedPreferences.getBoolean(IS_SHOW_TOUCH_EFFECTS_ANIM, false);
    }

    public void setIsShowedDetailTouchEffectsAnim(boolean show) {
        editor.putBoolean(IS_SHOW_TOUCH_EFFECTS_ANIM, show).apply();
    }

    private static final String TOUCH_TYPE_INDEX = "touch_type_index";

    public int getTouchTypeIndex() {
        // Defaults to 0 when no index has been stored.
        return sharedPreferences.getInt(TOUCH_TYPE_INDEX, 0);
    }

    public void setTouchTypeIndex(int index) {
        editor.putInt(TOUCH_TYPE_INDEX, index).apply();
    }

    private static final String NEED_REFRESH_TOUCH_TYPE    = "need_refresh_touch_type";

    public boolean getNeedRefreshTouchType() {
        return sharedPreferences.getBoolean(NEED_REFRESH_TOUCH_TYPE, false);
    }

    public void setNeedRefreshTouchType(boolean refresh) {
        editor.putBoolean(NEED_REFRESH_TOUCH_TYPE, refresh).apply();
    }

    private static final String TOUCH_STATE_SWITCH             = "touch_state_switch";

    public boolean getTouchStateSwitch() {
        return sharedPreferences.getBoolean(TOUCH_STATE_SWITCH, false);
    }

    public void setTouchStateSwitch(boolean on) {
        editor.putBoolean(TOUCH_STATE_SWITCH, on).apply();
    }

    private static final String IS_SELECT_TOUCH_EFFECT_BEFORE_SET_WP   = "is_select_touch_effect_before_set_wp";

    public boolean getIsSelectTouchEffectBeforeSetWp() {
        return sharedPreferences.getBoolean(IS_SELECT_TOUCH_EFFECT_BEFORE_SET_WP, false);
    }

    public void setIsSelectTouchEffectBeforeSetWp(boolean isSelect) {
        editor.putBoolean(IS_SELECT_TOUCH_EFFECT_BEFORE_SET_WP, isSelect).apply();
    }

    private static final String CUSTOMER_TYPE                = "customer_type";
    /**
     * Shared fallback returned by both getCustomerType and getUserType when their key has never
     * been written.
     */
    private static final String NOT_DECLARED                 = "not_declared";

    public String getCustomerType() {
        return sharedPreferences.getString(CUSTOMER_TYPE, NOT_DECLARED);
    }

    public void setCustomerType(String type) {
        editor.putString(CUSTOMER_TYPE, type).apply();
    }

    private static final String HAS_FIRST_SETTED  = "has_first_setted";

    public boolean getHasFirstSetted() {
        return sharedPreferences.getBoolean(HAS_FIRST_SETTED, false);
    }

    public void setHasFirstSetted(boolean isset) {
        editor.putBoolean(HAS_FIRST_SETTED, isset).apply();
    }

    /**
     * Values callers can store through setUserType or setCustomerType; those setters accept any
     * string, so nothing limits the stored value to these two.
     */
    public static final String NEW     = "new_customer";
    public static final String OLD     = "old_customer";

    private static final String USER_TYPE             = "user_type";
    public void setUserType(String type) {
        editor.putString(USER_TYPE, type).apply();
    }
    public String getUserType() {
        return sharedPreferences.getString(USER_TYPE, NOT_DECLARED);
    }

    /**
     * Separate from HAS_FIRST_SETTED above: the two flags use different keys and never affect each
     * other.
     */
    private static final String HAVE_FIRST_SET = "have_first_set";
    public void setHaveFirstSet(boolean notice) {
        editor.putBoolean(HAVE_FIRST_SET, notice).apply();
    }
    public boolean getHaveFirstSet() {
        return sharedPreferences.getBoolean(HAVE_FIRST_SET, false);
    }

    private static final String IS_SET_NUMBER_COUNT = "is_set_number_count";
    public int getSetWallPaperNumberCount() {
        return sharedPreferences.getInt(IS_SET_NUMBER_COUNT, 0);
    }
    public void addSetWallPaperNumberCount() {
        // Same read-then-write increment as addOpenAppCount: on a fresh store 0 becomes 1.
        editor.putInt(IS_SET_NUMBER_COUNT, getSetWallPaperNumberCount() + 1).apply();
    }

    private static final String WP_REPLACE_EVENT_SEND      = "wp_replace_event_send";

    public void setWallpaperReplaceSendEvent(boolean set) {
        editor.putBoolean(WP_REPLACE_EVENT_SEND, set).apply();
    }

    public boolean getWallpaperReplaceSendEvent() {
        return sharedPreferences.getBoolean(WP_REPLACE_EVENT_SEND, false);
    }

    private static final String OLD_USER_CHECK_UPDATE_LOCAL    = "old_user_check_update_local";

    public boolean getOldUserCheckUpdateLocal() {
        return sharedPreferences.getBoolean(OLD_USER_CHECK_UPDATE_LOCAL, false);
    }

    public void setOldUserCheckUpdateLocal(boolean check) {
        editor.putBoolean(OLD_USER_CHECK_UPDATE_LOCAL, check).apply();
    }

    private static final String IS_SHOW_ALBUM_PUSH_EVERY_DAY = "is_show_album_push_every_day";

    public boolean isShowAlbumPushInEveryDay() {
        return sharedPreferences.getBoolean(IS_SHOW_ALBUM_PUSH_EVERY_DAY, false);
    }

    public void setShowAlbumPushInEveryDay(boolean noticed) {
        editor.putBoolean(IS_SHOW_ALBUM_PUSH_EVERY_DAY, noticed).apply();
    }

    private static final String ALBUM_SET_PUSH_INDEX = "album_set_push_index";

    public int getAlbumSetPushIndex() {
        // Defaults to 5 rather than 0 when no index has been stored.
        return sharedPreferences.getInt(ALBUM_SET_PUSH_INDEX, 5);
    }

    public void setAlbumSetPushIndex(int index) {
        editor.putInt(ALBUM_SET_PUSH_INDEX, index).apply();
    }

    private static final String TREAT_ALBUM_SHOULD_SHOW = "treat_album_should_show";

    public boolean getTreatAlbumAlbumShouldShow() {
        return sharedPreferences.getBoolean(TREAT_ALBUM_SHOULD_SHOW, false);
    }

    public void setTreatAlbumAlbumShouldShow(boolean showed) {
        editor.putBoolean(TREAT_ALBUM_SHOULD_SHOW, showed).apply();
    }

    private static final String TREAT_ALBUM_SHOW_BEFORE_INDEX = "treat_album_show_before_index";

    public int getTreatAlbumAlbumBeforeIndex() {
        // Defaults to -1 when unset, so any stored index from 0 upward can be told apart from no
        // value.
        return sharedPreferences.getInt(TREAT_ALBUM_SHOW_BEFORE_INDEX, -1);
    }

    public void setTreatAlbumAlbumBeforeIndex(int index) {
        editor.putInt(TREAT_ALBUM_SHOW_BEFORE_INDEX, index).apply();
    }

    private static final String NEW_USER_REQUEST_ALBUM_SET    = "new_user_request_album_set";

    /**
     * Defaults to false until setNewUseRequestAlbumSet stores true.
     */
    public boolean isNewUseRequestAlbumSet() {
        return sharedPreferences.getBoolean(NEW_USER_REQUEST_ALBUM_SET, false);
    }

    public void setNewUseRequestAlbumSet(boolean requested) {
        editor.putBoolean(NEW_USER_REQUEST_ALBUM_SET, requested).apply();
    }

    private static final String ALBUM_LOCAL_UPDATE_INDEX = "album_local_update_index";

    public int getAlbumLocalUpdateIndex() {
        return sharedPreferences.getInt(ALBUM_LOCAL_UPDATE_INDEX, 0);
    }

    public void setAlbumLocalUpdateIndex(int index) {
        editor.putInt(ALBUM_LOCAL_UPDATE_INDEX, index).apply();
    }

    private static final String ALBUM_DETAIL_ANIM_SHOW_STATUS = "album_detail_anim_show_status";

    public boolean getAlbumDetailAnimShowStatus() {
        return sharedPreferences.getBoolean(ALBUM_DETAIL_ANIM_SHOW_STATUS, false);
    }

    public void setAlbumDetailAnimShowStatus(boolean showed) {
        editor.putBoolean(ALBUM_DETAIL_ANIM_SHOW_STATUS, showed).apply();
    }

    private static final String COLOR_PICK_TOAST_SHOW         = "color_pick_toast_show";

    /**
     * The three color-pick flags all default to false and use independent keys; each changes only
     * through its own setter.
     */
    public boolean getColorPickToastHasShow() {
        return sharedPreferences.getBoolean(COLOR_PICK_TOAST_SHOW, false);
    }

    public void setColorPickToastShow(boolean show) {
        editor.putBoolean(COLOR_PICK_TOAST_SHOW, show).apply();
    }

    private static final String COLOR_PICK_ICON_CLICK         = "color_pick_icon_click";

    public boolean getColorPickIconClick() {
        return sharedPreferences.getBoolean(COLOR_PICK_ICON_CLICK, false);
    }

    public void setColorPickIconClick(boolean click) {
        editor.putBoolean(COLOR_PICK_ICON_CLICK, click).apply();
    }

    private static final String COLOR_PICK_SWIPE_GUIDE       = "color_pick_swipe_guide";

    public boolean getColorPickSwipeGuideShow() {
        return sharedPreferences.getBoolean(COLOR_PICK_SWIPE_GUIDE, false);
    }

    public void setColorPickSwipeGuideShow(boolean show) {
        editor.putBoolean(COLOR_PICK_SWIPE_GUIDE, show).apply();
    }
}
