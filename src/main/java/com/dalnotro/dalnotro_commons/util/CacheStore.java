/*
 * Provides static wrappers over a private SharedPreferences file named "Cache". Each call fetches
 * that file from the given context, then either reads with a default or writes through apply. A
 * static registry maps listeners to single keys, and a dispatcher, once it receives a change,
 * calls only the listeners whose key matches.
 */
package com.dalnotro.dalnotro_commons.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CacheStore {

    // maps each listener to the key it observes
    private static Map<OnKeyChangedListener, String> keysByListener = new ConcurrentHashMap<>();

    // forwards preference changes to the listeners registered for the changed key
    private static PreferenceChangeDispatcher changeListener = new PreferenceChangeDispatcher();

    static class PreferenceChangeDispatcher implements SharedPreferences.OnSharedPreferenceChangeListener {

        @Override
        public void onSharedPreferenceChanged(SharedPreferences preference, String key) {
            // Every listener registered for the changed key is called, in the map's unspecified
            // iteration order. Listeners for other keys are skipped.
            for (Map.Entry<OnKeyChangedListener, String> entry : keysByListener.entrySet()) {
                if (key.equals(entry.getValue())) {
                    entry.getKey().onKeyChanged(key, preference);
                }
            }
        }
    }

    public interface OnKeyChangedListener {

        void onKeyChanged(String key, SharedPreferences prefs);
    }

    public static long getLong(Context context, String key, long defaultLong) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Cache", Context.MODE_PRIVATE);
        // Returns defaultLong when the key is absent. A value stored under this key with a
        // different type makes getLong throw ClassCastException.
        return sharedPreferences.getLong(key, defaultLong);
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences sharedPref = context.getSharedPreferences("Cache", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(key, value);
        // apply updates the in-memory copy at once and writes to disk in the background, so a read
        // straight after sees the new value.
        editor.apply();
    }

    public static boolean getBoolean(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Cache", Context.MODE_PRIVATE);
        // A missing key reads as false.
        return sharedPreferences.getBoolean(key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultBoolean) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Cache", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, defaultBoolean);
    }

    public static String getString(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Cache", Context.MODE_PRIVATE);
        // Returns null when the key is absent.
        return sharedPreferences.getString( key, null);
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences sharedPref = context.getSharedPreferences("Cache", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences sharedPref = context.getSharedPreferences("Cache", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static boolean contains(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Cache", Context.MODE_PRIVATE);
        // Use this to tell a stored value from a default, for example a stored false from the
        // false that getBoolean returns for a missing key.
        return sharedPreferences.contains(key);
    }


}
