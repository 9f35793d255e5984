/*
 * Keeps positions in a private SharedPreferences file named "play_position", keyed by the url
 * string itself, so a path and its file: url form are stored separately.
 */
package com.seven.common.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.seven.common.AppContext;

/**
 * The last play position (ms) of each url.
 */
public class PlayPositionStore {
    private static SharedPreferences prefs() {
        return AppContext.get().getSharedPreferences("play_position", Context.MODE_PRIVATE);
    }

    public static int get(String url, int defaultValue) {
        // Returns defaultValue for a url never stored; the tests pass -1 to mean "nothing saved".
        return prefs().getInt(url, defaultValue);
    }

    public static void put(String url, int position) {
        // apply writes to disk in the background but updates memory at once, so a get right after
        // sees the new value.
        prefs().edit().putInt(url, position).apply();
    }
}
