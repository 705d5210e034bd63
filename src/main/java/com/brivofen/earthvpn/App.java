/*
 * Holds the process-wide application context and the single Volley request queue in statics. Both
 * are set in onCreate before any activity runs, so static helpers can reach them without a Context
 * argument.
 */
package com.brivofen.earthvpn;

import android.app.Application;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's Application class. It keeps the application context for the helpers that have no
 * Context parameter (NetworkState, PropertiesService, HomeActivity's ad calls), and the one
 * request queue that all of the app's requests go through.
 */
public class App extends Application {

    public static Context context;
    public static RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        requestQueue = Volley.newRequestQueue(this);
    }
}
