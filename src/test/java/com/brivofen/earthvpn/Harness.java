/*
 * Provides the steps the Robolectric tests share: starting the test API server with settings from
 * a properties file, running the main looper until Volley callbacks arrive, and walking the
 * launcher, loader and home screens as a launch does. The server and the app's Base_url are
 * static, so startApi must run before each test and stopApi after it.
 */
package com.brivofen.earthvpn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import apiserver.ApiServer;
import com.brivofen.earthvpn.activity.HomeActivity;
import com.brivofen.earthvpn.activity.LauncherActivity;
import com.brivofen.earthvpn.activity.LoaderActivity;
import com.brivofen.earthvpn.activity.ServerActivity;
import com.brivofen.earthvpn.util.PreferenceUtil;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Field;
import java.util.Properties;
import java.util.function.BooleanSupplier;

/** Shared steps of the tests: the stand-in API server, waiting on the main looper, moving between screens. */
public final class Harness {

    private static HttpServer server;

    /** Resets what the app keeps in statics, starts the API stand-in (settings overridden as key, value, ...) and points the app at it. */
    public static void startApi(String... overrides) throws IOException, ReflectiveOperationException {
        // loadStatus is a private static of the launcher; clearing it keeps a value set by an
        // earlier test from changing how the next launch routes.
        Field loadStatus = LauncherActivity.class.getDeclaredField("loadStatus");
        loadStatus.setAccessible(true);
        loadStatus.set(null, false);
        // The tunnel state is static too, so a connection left by an earlier test is dropped.
        ServerActivity.stopVpn();
        Properties settings = new Properties();
        try (Reader in = new FileReader("stubs/api/api.properties")) {
            settings.load(in);
        }
        // Overrides come in pairs: ("no_click", "4") sets no_click to 4 for this run, and an odd
        // count throws on the missing value.
        for (int i = 0; i < overrides.length; i += 2) {
            settings.setProperty(overrides[i], overrides[i + 1]);
        }
        // Port 0 lets the system pick a free port, which is read back below to build the base URL.
        server = ApiServer.start(0, settings);
        String port = String.valueOf(server.getAddress().getPort());
        PreferenceUtil.Base_url = "http://127.0.0.1:" + port + "/";
        // Pointing the HTTP proxy at the same port sends the plain-HTTP requests that the app
        // makes to other hosts to this server as well.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
    }

    public static void stopApi() {
        server.stop(0);
    }

    public static SharedPreferences prefs() {
        return PreferenceUtil.getData(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper until the condition holds, for 10 s at most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 passes of about 20 ms give the 10 s limit. Idling runs the callbacks that Volley has
        // posted to the main thread, and the sleep gives its network threads time to work.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** Creates and shows the screen that `from` started last, which must be of this type. */
    public static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // taken only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup drives the new screen through create, start and resume until it is visible.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Waits for the loader to store the server list, and opens home as the loader does. */
    public static ActivityController<HomeActivity> openHome(LoaderActivity loader) throws InterruptedException {
        // The loader finishes only after it has stored the list or failed, so finishing marks the
        // point at which home can open.
        waitFor(loader::isFinishing);
        return next(loader, HomeActivity.class);
    }

    /** Starts the app as a first accepted launch does, through login and the loader, to home. */
    public static ActivityController<HomeActivity> startToHome() throws InterruptedException {
        return openHome(next(login(), LoaderActivity.class).get());
    }

    /** Loads the server list again, as the launch of a new process does, and opens home. */
    public static ActivityController<HomeActivity> reload() throws InterruptedException {
        return openHome(Robolectric.buildActivity(LoaderActivity.class).setup().get());
    }

    /** Accepts the terms and logs in through the launcher, as the app starts; returns the launcher. */
    public static LauncherActivity login() throws InterruptedException {
        // Marking the terms as accepted sends the launch straight to login. commit writes the
        // value before the launcher reads it.
        prefs().edit().putString("enter_first_time_in_app", "1").commit();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        waitFor(launcher::isFinishing);
        return launcher;
    }
}
