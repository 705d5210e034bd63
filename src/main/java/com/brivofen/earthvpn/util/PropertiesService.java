/*
 * Reads the default shared preferences, not the "earthvpn" file, through the static application
 * context. The keys must match those that the settings screen's XML writes.
 */
package com.brivofen.earthvpn.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.brivofen.earthvpn.App;

/**
 * Reads the two settings that MyPreferencesActivity writes to the default preferences.
 */
public class PropertiesService {

    private static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(App.context);
    }

    public static boolean getCountryPriority() {
        return getPreferences().getBoolean("countryPriority", false);
    }

    /**
     * The selected country's long name, or null when none was chosen.
     */
    public static String getSelectedCountry() {
        // A null result means no choice was made, which getGoodRandomServer takes as any country.
        return getPreferences().getString("selectedCountry", null);
    }
}
