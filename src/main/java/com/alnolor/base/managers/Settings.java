/*
 * Wraps the app's default SharedPreferences in static helpers: init must run first to fill the
 * shared pref and editor fields, and the typed get/put methods then read and write through them.
 * Before init, every getter returns its default and every putter silently does nothing. Writes go
 * through apply, so they reach the in-memory preferences at once and are saved to disk in the
 * background. The named helpers build on these to keep timestamps, a country that is set only
 * once, a lazily created install date and one-shot event flags.
 */
package com.alnolor.base.managers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Calendar;

public class Settings {
    public static final String KEY_TIME_START_APP = "pref_key_time_start_app";
    public static final String KEY_COUNTRY = "pref_key_country";
    public static final String KEY_DATE_INSTALL = "pref_key_date_install";
    public static final String KEY_TIME_SHOW_UPDATE = "pref_key_time_show_update";
    public static final String KEY_ADS_TIME_CLICK_POPUP = "pref_key_ads_time_click_popup";
    public static final String KEY_ADS_TIME_SHOW_POPUP = "pref_key_ads_time_show_popup";

    /**
     * Null until init runs; each getter checks it so it can fall back to the caller's default.
     */
    public static SharedPreferences pref;
    /**
     * One editor is reused by every putter; a value that was put but not applied would be flushed
     * by the next put.
     */
    public static SharedPreferences.Editor editor;

    /**
     * Calling init again replaces both the preferences and the editor with fresh instances.
     */
    @SuppressLint("CommitPrefEdits")
    public static void init(Context context) {
        pref = PreferenceManager.getDefaultSharedPreferences(context);
        editor = pref.edit();

    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return pref != null ? pref.getBoolean(key, defaultValue) : defaultValue;
    }

    public static void putBoolean(String key, boolean value) {
        if (editor != null) {
            editor.putBoolean(key, value);
            editor.apply();
        }
    }

    public static long getLong(String key, long defaultValue) {
        return pref != null ? pref.getLong(key, defaultValue) : defaultValue;
    }

    public static void putLong(String key, long value) {
        if (editor != null) {
            editor.putLong(key, value);
            editor.apply();
        }
    }

    public static String getString(String key, String defaultValue) {
        return pref != null ? pref.getString(key, defaultValue) : defaultValue;
    }

    public static void putString(String key, String value) {
        if (editor != null) {
            editor.putString(key, value);
            editor.apply();
        }
    }

    public static float getFloat(String key, float defaultValue) {
        return pref != null ? pref.getFloat(key, defaultValue) : defaultValue;
    }

    public static void putFloat(String key, float value) {
        if (editor != null) {
            editor.putFloat(key, value);
            editor.apply();
        }
    }

    public static int getInt(String key, int defaultValue) {
        return pref != null ? pref.getInt(key, defaultValue) : defaultValue;
    }

    public static void putInt(String key, int value) {
        if (editor != null) {
            editor.putInt(key, value);
            editor.apply();
        }
    }

    public static long getTimeStartApp() {
        return getLong(KEY_TIME_START_APP, 0);
    }

    public static void setTimeStartApp(long timeStartApp) {
        putLong(KEY_TIME_START_APP,timeStartApp);
    }

    public static String getCountry() {
        // Returns "VN" only when no country is stored or init has not run.
        return getString(KEY_COUNTRY, "VN");
    }

    public static void setCountry(String country) {
        // Writes only while the stored value is empty, so the first non-empty country wins and
        // later calls are ignored.
        if (getString(KEY_COUNTRY,"").equals("")) putString(KEY_COUNTRY,country);
    }

    public static void setDateInstall() {
        // Guarded the same way as setCountry, so the date is recorded once and later calls keep
        // the first value.
        if (getString(KEY_DATE_INSTALL, "").equals("")) {
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DATE);
            // Calendar.MONTH is zero-based, hence the +1; month index 2 becomes "03" after
            // padding.
            String date = String.valueOf(year) + "-" +  standardNumber(month + 1) + "-" + standardNumber(day);
            putString(KEY_DATE_INSTALL, date);
        }
    }

    private static String standardNumber(int number){
        // Pads to two digits, so 7 becomes "07" and 12 stays "12".
        return number <= 9 ? "0" + number : String.valueOf(number);
    }

    public static String getDateInstall() {
        // Creates the date on first read; if init has not run the write is skipped and "" is
        // returned.
        if (getString(KEY_DATE_INSTALL, "").equals("")) {
            setDateInstall();
        }

        return getString(KEY_DATE_INSTALL, "");
    }

    public static long getTimeShowUpdate() {
        return getLong(KEY_TIME_SHOW_UPDATE, 0);
    }

    public static void setTimeShowUpdate(long timeShowUpdate) {
        putLong(KEY_TIME_SHOW_UPDATE,timeShowUpdate);
    }

    public static long getTimeClickPopup() {
        return getLong(KEY_ADS_TIME_CLICK_POPUP, 0);
    }

    public static void setTimeClickPopup(long timeClickPopup) {
        putLong(KEY_ADS_TIME_CLICK_POPUP,timeClickPopup);
    }

    public static long getTimeShowPopup() {
        return getLong(KEY_ADS_TIME_SHOW_POPUP, 0);
    }

    public static void setTimeShowPopup(long timeShowPopup) {
        putLong(KEY_ADS_TIME_SHOW_POPUP,timeShowPopup);
    }

    /**
     * Unseen events default to true, so this returns true only until setEvent stores false for
     * that key.
     */
    public static boolean checkEvent(String event) {
        return getBoolean(event, true);
    }
    public static void setEvent(String event) {
        putBoolean(event, false);
    }
}
