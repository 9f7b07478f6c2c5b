package com.galmenia.Uitils;

import android.content.Context;

/**
 * The app's stored strings: screen caches, where an article was opened from, and addresses.
 */
public class SessionManager {

    private static final String PREFERENCES = "galmenia_session";

    public String getPreferences(Context context, String key) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(key, "");
    }

    public void setPreferences(Context context, String key, String value) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
