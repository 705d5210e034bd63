package com.brivofen.earthvpn;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application class. It keeps the application context for the helpers that have no
 * Context parameter (NetworkState, PropertiesService, HomeActivity's ad calls).
 */
public class App extends Application {

    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }
}
