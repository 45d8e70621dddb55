/*
 * Reads and writes single values in the app-private "privacy" preferences file; every method opens
 * that same file by name, so values written by one are read by the others.
 */
package cn.miririx.app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrivacyPrefs {
    public static String getString(Context context, String key) {

        SharedPreferences preferences = context.getSharedPreferences(
                "privacy", Context.MODE_PRIVATE);
        // A missing key yields an empty string, not null.
        return preferences.getString(key, "");

    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences(
                "privacy", Context.MODE_PRIVATE);
        // commit writes to storage before this method returns.
        preferences.edit().putString(key, value).commit();
    }

    public static boolean putBoolean(Context context, String key, boolean value) {

        SharedPreferences preferences = context.getSharedPreferences(
                "privacy", Context.MODE_PRIVATE);
        preferences.edit().putBoolean(key, value).commit();
        // Returns the value passed in, not whether the write succeeded, so a caller can store and
        // use it in one expression.
        return value;
    }

    public static boolean getBoolean(Context context, String key,
                                      boolean defvalue) {
        SharedPreferences preferences = context.getSharedPreferences(
                "privacy", Context.MODE_PRIVATE);
        return preferences.getBoolean(key, defvalue);
    }
}
