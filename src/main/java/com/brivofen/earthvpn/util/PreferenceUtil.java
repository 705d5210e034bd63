/*
 * Opens the private preferences file "earthvpn", which holds the login values, the ad counter and
 * the connection details, and keeps the API base URL in a static field.
 */
package com.brivofen.earthvpn.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one private preferences file, and the API base URL.
 */
public class PreferenceUtil {

    /**
     * The API base URL, ending in "/". LauncherActivity.CDV_file() sets it when it can decode it;
     * otherwise it keeps the value that the run set.
     */
    public static String Base_url = "";

    public static SharedPreferences getData(Context context) {
        return context.getSharedPreferences("earthvpn", Context.MODE_PRIVATE);
    }

    /**
     * Each call returns a new editor, so the values must be chained on the one returned and end in
     * apply or commit to be saved.
     */
    public static SharedPreferences.Editor putData(Context context) {
        return getData(context).edit();
    }
}
