/*
 * Checks how the launcher routes against the test API server. It covers the offline notice and its
 * timed close, the terms screen and its dialogs on a first launch, and a login that stores the
 * user's values and routes to the loader. It also covers a logged-in launch that needs no server,
 * maintenance mode and an unreachable login. Each test calls startApi first, which resets the
 * statics, and tearDown stops the server.
 */
package com.brivofen.earthvpn;

import static com.brivofen.earthvpn.Harness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brivofen.earthvpn.activity.HomeActivity;
import com.brivofen.earthvpn.activity.LauncherActivity;
import com.brivofen.earthvpn.activity.LoaderActivity;
import com.brivofen.earthvpn.util.PreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @After
    public void tearDown() {
        stopApi();
    }

    private static LauncherActivity launch() {
        return Robolectric.buildActivity(LauncherActivity.class).setup().get();
    }

    private static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.pp_text)).getText().toString();
    }

    @Test
    public void offlineLaunchShowsTheNoticeAndCloses() throws Exception {
        startApi();
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes NetworkState report offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        LauncherActivity launcher = launch();
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.ll_nointernet).getVisibility());
        // The two idles bound the close delay: the launcher has not finished at 2400 ms and has
        // finished by 2500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
        assertFalse(launcher.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void firstLaunchShowsTheTermsAndContinueRelaunches() throws Exception {
        startApi();
        LauncherActivity launcher = launch();
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.ll_terms_policy).getVisibility());
        // Each link opens a dialog whose pp_text holds the policy or the terms; only the opening
        // words are checked.
        launcher.findViewById(R.id.tv_pp).performClick();
        assertTrue(dialogText().startsWith("Examplesoft APPS collects information"));
        launcher.findViewById(R.id.tv_terms).performClick();
        assertTrue(dialogText().startsWith("Examplesoft APPS - TERMS & CONDITIONS"));

        // Continue stores the acceptance, closes this launcher and starts a new one, which then
        // takes the accepted path.
        launcher.findViewById(R.id.btn_continue).performClick();
        assertEquals("1", prefs().getString("enter_first_time_in_app", ""));
        assertTrue(launcher.isFinishing());
        next(launcher, LauncherActivity.class);
    }

    @Test
    public void acceptedLaunchLogsInStoresTheUserAndRoutesToTheLoaderThenHome() throws Exception {
        // no_click is overridden to 4, so the later assertion shows that the stored value comes
        // from the server's answer.
        startApi("no_click", "4");
        next(login(), LoaderActivity.class);
        assertEquals("1", prefs().getString("is_login", ""));
        assertEquals("1", prefs().getString("user_id", ""));
        // Only the invite code's length of six characters is asserted. referral_code stays empty
        // because no code was entered.
        assertEquals(6, prefs().getString("invite_code", "").length());
        assertEquals("", prefs().getString("referral_code", ""));
        assertEquals("50", prefs().getString("total_credit", ""));
        assertEquals("100", prefs().getString("referral_code1", ""));
        assertEquals("4", prefs().getString("no_click", ""));
        assertEquals("10", prefs().getString("check_in", ""));

        // The next pass in the same process goes home, with no second login.
        LauncherActivity again = launch();
        // Idling 100 ms without waiting on the network is enough for this pass to route home.
        // user_id staying "1" shows that no new login was stored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(again.isFinishing());
        next(again, HomeActivity.class);
        assertEquals("1", prefs().getString("user_id", ""));
    }

    @Test
    public void loggedInLaunchRoutesToTheLoaderWithoutTheServer() throws Exception {
        // startApi still runs to reset the statics and the base URL, and then the server is
        // stopped. Routing to the loader anyway shows that this path does not wait on the server.
        startApi();
        stopApi();
        prefs().edit().putString("enter_first_time_in_app", "1").putString("is_login", "1").commit();
        next(launch(), LoaderActivity.class);
    }

    @Test
    public void maintenanceClosesTheLauncher() throws Exception {
        startApi("maintenance", "1");
        LauncherActivity launcher = launch();
        waitFor(launcher::isFinishing);
        // The toast text must match exactly, including spacing and capitals.
        assertEquals("AppMaintain Contact To App Developer.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreachableLoginLeavesTheScreen() throws Exception {
        startApi();
        // Port 1 on loopback normally refuses connections, so the login request fails. The test
        // waits for a log under the tag "Error" as the sign that the failure was handled.
        PreferenceUtil.Base_url = "http://127.0.0.1:1/";
        prefs().edit().putString("enter_first_time_in_app", "1").commit();
        LauncherActivity launcher = launch();
        waitFor(() -> !ShadowLog.getLogsForTag("Error").isEmpty());
        assertFalse(launcher.isFinishing());
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertEquals("", prefs().getString("is_login", ""));
    }
}
