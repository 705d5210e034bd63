/*
 * Drives the points tab of home after a full launch against the test API server. It covers the
 * credit figures from login, the settings, bookmark, share and rating rows, daily check-in, the
 * invite and enter-code flows, and the ad taps. setUp reaches home through startToHome and then
 * selects the tab. Network answers arrive through Volley on the main looper, so the tests wait for
 * their toasts with waitFor instead of asserting at once.
 */
package com.brivofen.earthvpn;

import static com.brivofen.earthvpn.Harness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.brivofen.earthvpn.activity.BookmarkServerListActivity;
import com.brivofen.earthvpn.activity.HomeActivity;
import com.brivofen.earthvpn.activity.LauncherActivity;
import com.brivofen.earthvpn.activity.MyPreferencesActivity;
import com.brivofen.earthvpn.util.PreferenceUtil;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class PointsScreenTest {

    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        startApi();
        home = startToHome().get();
        home.findViewById(R.id.tab_points).performClick();
        // commit on a fragment transaction runs later; idling runs it so the points views exist
        // before the tests look them up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        stopApi();
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private static void waitForToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The share rows start a chooser that wraps the real send intent, so the shared text sits in
     * that inner intent's EXTRA_TEXT.
     */
    private static String sharedText(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    /**
     * Counts the log lines tagged "InterstitialAd" that read "shown " plus the unit id, giving how
     * many times that unit was shown. The match is exact, so "YOUR_AD_UNIT_ID" and
     * "YOUR_AD_UNIT_ID_0" are counted separately.
     */
    private static int adsShown(String adUnit) {
        return (int) ShadowLog.getLogsForTag("InterstitialAd").stream().filter(log -> log.msg.equals("shown " + adUnit)).count();
    }

    /** Logs a second user in on the API stand-in and returns that user's invite code. */
    private static String friendCode() throws Exception {
        // setDoOutput turns the request into a POST, whose form sends an empty invite_code field.
        HttpURLConnection connection = (HttpURLConnection) new URL(PreferenceUtil.Base_url + "login").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write("invite_code=".getBytes(StandardCharsets.UTF_8));
        }
        String answer = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Reads the second user's code from the user object in the login answer.
        return new JSONObject(answer).getJSONObject("user").getString("invite_code");
    }

    private EditText enterCodeDialog() {
        // Each tap on entercode opens the dialog again; td_input is its text field.
        home.findViewById(R.id.entercode).performClick();
        return ShadowDialog.getLatestDialog().findViewById(R.id.td_input);
    }

    private static void submit(EditText input, String code) {
        // Sets the text first, then presses submit on the latest dialog, which must be the one
        // enterCodeDialog just opened.
        input.setText(code);
        ((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void theCreditsFromLoginShow() {
        // The figures come from the login answer under the server's default settings, each shown
        // with a "+ " prefix.
        assertEquals("+ 20", text(R.id.video_credit));
        assertEquals("+ 10", text(R.id.checkin_credit));
        assertEquals("+ 100", text(R.id.invite_credit));
        assertEquals("+ 30", text(R.id.entercode_credit));
        assertEquals("+ 50", text(R.id.inter_ad_text));
    }

    @Test
    public void theRowsOpenSettingsBookmarksShareAndTheStore() {
        home.findViewById(R.id.iv_setting).performClick();
        assertEquals(MyPreferencesActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.iv_bookmark).performClick();
        assertEquals(BookmarkServerListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.iv_share).performClick();
        // Only the end of the shared text is checked: the store link for this app's package.
        assertTrue(sharedText(shadowOf(home).getNextStartedActivity()).endsWith("https://play.google.com/store/apps/details?id=com.brivofen.earthvpn"));

        home.findViewById(R.id.iv_rateus).performClick();
        // Before activity checking is turned on, Robolectric records any started intent, so this
        // first tap shows that the market URI is tried first.
        assertEquals("market://details?id=com.brivofen.earthvpn", shadowOf(home).getNextStartedActivity().getDataString());
        // With no market app, the store's web address opens instead.
        shadowOf(home.getApplication()).checkActivities(true);
        // With checkActivities(true), startActivity throws when nothing resolves the intent, so
        // the market intent now fails. Registering a browser for the web intent makes only the
        // fallback resolvable.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.brivofen.earthvpn"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(web, browser);
        home.findViewById(R.id.iv_rateus).performClick();
        assertEquals(web.getDataString(), shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void checkInCreditsOncePerDayAndNeedsTheNetwork() throws Exception {
        // The first check-in is credited, and a second one on the same day gets the
        // already-checked-in message; both answers arrive asynchronously.
        home.findViewById(R.id.checkin).performClick();
        waitForToast("Points Updated");
        home.findViewById(R.id.checkin).performClick();
        waitForToast("You have already checked in today.");

        ConnectivityManager manager = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no network the toast appears at once without waitFor, so the check happens before
        // any request is sent.
        shadowOf(manager).setActiveNetworkInfo(null);
        home.findViewById(R.id.checkin).performClick();
        assertEquals("Internet Connection Lost.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkInAnsweredAfterTheUserLeftThePointsScreenStillTellsTheUser() throws Exception {
        home.findViewById(R.id.checkin).performClick();
        // Switching tabs replaces the points fragment before the answer arrives, and the toast
        // must still appear.
        home.findViewById(R.id.tab_vpn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitForToast("Points Updated");
    }

    @Test
    public void aRefusedCheckInIsSentOnceAndTheUserIsTold() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        // A second server answers every path with 403 and a two-byte "{}" body, and counts each
        // request.
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(403, 2);
            exchange.getResponseBody().write("{}".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        refusing.start();
        // Base_url is static, so every later request in this test goes to the refusing server.
        PreferenceUtil.Base_url = "http://127.0.0.1:" + refusing.getAddress().getPort() + "/";
        try {
            home.findViewById(R.id.checkin).performClick();
            waitForToast("Something Went Wrong. Try Again.");
            // A count of exactly one shows that the refused request was not sent again.
            assertEquals(1, requests.get());
        } finally {
            refusing.stop(0);
        }
    }

    @Test
    public void inviteSharesTheUsersOwnCode() {
        // The user's own code, stored at login, must appear both in the dialog text and in the
        // shared text.
        String code = PreferenceUtil.getData(home).getString("invite_code", "");
        home.findViewById(R.id.invite).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_dilog_text)).getText().toString().endsWith("Your Refferal code is " + code));
        dialog.findViewById(R.id.btn_share).performClick();
        assertTrue(sharedText(shadowOf(home).getNextStartedActivity()).contains("Your Referal code is " + code + "."));
    }

    @Test
    public void enterCodeChecksTheCodeAndCreditsAFriendsCodeOnce() throws Exception {
        // A lone space counts as empty, so the input is trimmed before the check.
        submit(enterCodeDialog(), " ");
        assertEquals("Enter Code.", ShadowToast.getTextOfLatestToast());
        // The own code in lower case still hits the own-code check at once, so that comparison
        // ignores case and needs no network.
        submit(enterCodeDialog(), PreferenceUtil.getData(home).getString("invite_code", "").toLowerCase());
        assertEquals("This Your Code.Enter Diffrent Code Please", ShadowToast.getTextOfLatestToast());
        // An unknown code goes to the server, so the test waits for the answer.
        submit(enterCodeDialog(), "NOSUCH");
        waitForToast("Invalid code.");

        // A real second user's code is accepted once and stored as referral_code. After that, the
        // row refuses at once.
        String friend = friendCode();
        submit(enterCodeDialog(), friend);
        waitForToast("Point Updates");
        assertEquals(friend, PreferenceUtil.getData(home).getString("referral_code", ""));
        home.findViewById(R.id.entercode).performClick();
        assertEquals("You are already submitted code.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAdLoadsOnTheFirstTapAndTheNextShowsItAndAddsPoints() throws Exception {
        // The first tap on this row only starts loading its ad. The second tap finds the ad loaded
        // and shows it, and then the points are added.
        home.findViewById(R.id.inter_ad).performClick();
        assertEquals(0, adsShown("YOUR_AD_UNIT_ID"));
        home.findViewById(R.id.inter_ad).performClick();
        assertEquals(1, adsShown("YOUR_AD_UNIT_ID"));
        waitForToast("50 Point Added");
    }

    @Test
    public void everyNthTapShowsTheInterstitialAndALaunchStartsTheCountAgain() {
        // With the default no_click of 3, taps 1 to 6 leave counts 1, 2, 0, 1, 2, 0 and show
        // counts 0, 0, 1, 1, 1, 2, which are tap % 3 and tap / 3.
        for (int tap = 1; tap <= 6; tap++) {
            home.findViewById(R.id.video_ad).performClick();
            assertEquals(tap / 3, adsShown("YOUR_AD_UNIT_ID_0"));
            assertEquals(tap % 3, PreferenceUtil.getData(home).getInt("count_inter", -1));
        }
        home.findViewById(R.id.video_ad).performClick();
        // The seventh tap leaves the count at 1, and creating a launcher sets it back to 0.
        Robolectric.buildActivity(LauncherActivity.class).setup();
        assertEquals(0, PreferenceUtil.getData(home).getInt("count_inter", -1));
    }
}
