/*
 * Stores strings by key in the app-private preferences file "storage"; setItem saves in the
 * background, and getItem returns null for a key never set.
 */
package com.dalranix.three.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Storage {

    private final SharedPreferences preferences;

    public Storage(Context context) {
        preferences = context.getSharedPreferences("storage", Context.MODE_PRIVATE);
    }

    public void setItem(String key, String value) {
        // apply() writes to disk later, but a following getItem already sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public String getItem(String key) {
        return preferences.getString(key, null);
    }
}
