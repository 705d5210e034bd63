/*
 * Gives every screen that extends it a shared database helper, a country-code-to-name map and the
 * window size in pixels, all as statics that fragments read too. Each onCreate swaps in a new
 * helper, builds the map once per process and refreshes the size.
 */
package com.brivofen.earthvpn.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;

import com.brivofen.earthvpn.util.DBHelper;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Base of the app's screens: the database, the country names and the window size, shared with
 * the fragments.
 */
public class BaseActivity extends FragmentActivity {

    public static DBHelper dbHelper;
    /**
     * Country short code to the country's display name.
     */
    public static Map<String, String> localeCountries;
    public static int widthWindow;
    public static int heightWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Closing the previous helper before replacing it keeps each new screen from leaving
        // another connection open. Every reader sees the newest helper through the static field.
        if (dbHelper != null) {
            dbHelper.close();
        }
        dbHelper = new DBHelper(getApplicationContext());

        // Built only once, so the names stay in the default locale that was active when the first
        // screen opened.
        if (localeCountries == null) {
            localeCountries = new HashMap<>();
            for (String country : Locale.getISOCountries()) {
                localeCountries.put(country, new Locale("", country).getDisplayCountry());
            }
        }

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        widthWindow = metrics.widthPixels;
        heightWindow = metrics.heightPixels;
    }
}
