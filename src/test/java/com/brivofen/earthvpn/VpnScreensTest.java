package com.brivofen.earthvpn;

import static com.brivofen.earthvpn.Harness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brivofen.earthvpn.activity.BaseActivity;
import com.brivofen.earthvpn.activity.BookmarkServerListActivity;
import com.brivofen.earthvpn.activity.HomeActivity;
import com.brivofen.earthvpn.activity.MyPreferencesActivity;
import com.brivofen.earthvpn.activity.ServerActivity;
import com.brivofen.earthvpn.activity.ServersListActivity;
import com.brivofen.earthvpn.fragments.Fragment_VPN;
import com.brivofen.earthvpn.model.Server;
import com.brivofen.earthvpn.util.PropertiesService;

import de.blinkt.openvpn.core.VpnStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VpnScreensTest {

    private ActivityController<HomeActivity> homeController;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        startApi();
        homeController = startToHome();
        home = homeController.get();
    }

    @After
    public void tearDown() {
        stopApi();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> items(ListView list) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            items.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return items;
    }

    private static void settings(boolean countryPriority, String selectedCountry) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("countryPriority", countryPriority).putString("selectedCountry", selectedCountry).commit();
    }

    private Intent randomTap() {
        home.findViewById(R.id.homeBtnRandomConnection).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("fastConnection", false) && intent.getBooleanExtra("autoConnection", false));
        return intent;
    }

    private Server randomPick() {
        return (Server) randomTap().getSerializableExtra(Server.class.getCanonicalName());
    }

    @Test
    public void theVpnScreenCountsTheLoadedServers() {
        assertEquals("7 Servers Available For You", text(home, R.id.homeTotalServers));
        assertEquals("Total servers {Total servers=7}", ShadowLog.getLogsForTag("Answers").get(0).msg);
    }

    @Test
    public void aReloadReplacesTheListAndAFailedOneKeepsIt() throws Exception {
        stopApi();
        startApi("server.1", "192.0.2.99|Paris|FR|France|10 Mbps|3");
        reload();
        assertEquals(1, BaseActivity.dbHelper.getServersByCountryCode("DE").size());
        assertEquals("Paris", BaseActivity.dbHelper.getServersByCountryCode("FR").get(0).getCity());

        stopApi();
        home = reload().get();
        assertEquals("7 Servers Available For You", text(home, R.id.homeTotalServers));
    }

    @Test
    public void randomConnectionConnectsAndTheNextTapDisconnects() {
        Intent intent = randomTap();
        Server server = (Server) intent.getSerializableExtra(Server.class.getCanonicalName());
        assertTrue(Robolectric.buildActivity(ServerActivity.class, intent).setup().get().isFinishing());
        assertTrue(VpnStatus.isVPNActive());

        homeController.pause().resume();
        assertEquals("Connected", text(home, R.id.vpn_status));
        assertEquals("Disconnect", text(home, R.id.go_text));
        assertEquals(server.getIp(), text(home, R.id.serverIP));
        assertEquals(server.getCity(), text(home, R.id.serverCity));
        assertEquals(server.getSpeed(), text(home, R.id.serverSpeed));
        assertEquals(server.getCountryLong(), text(home, R.id.serverCountry));

        home.findViewById(R.id.homeBtnRandomConnection).performClick();
        assertFalse(VpnStatus.isVPNActive());
        assertEquals("Not Connected!", text(home, R.id.vpn_status));
        assertEquals("Connect", text(home, R.id.go_text));
        assertEquals(View.GONE, home.findViewById(R.id.ll_info_connected).getVisibility());
    }

    @Test
    public void theRandomPickTakesGoodServersOfThePriorityCountry() {
        for (int i = 0; i < 30; i++) {
            assertEquals(3, randomPick().getQuality());
        }
        settings(true, "Japan");
        for (int i = 0; i < 20; i++) {
            assertEquals("JP", randomPick().getCountryShort());
        }
        settings(true, "Canada");
        home.findViewById(R.id.homeBtnRandomConnection).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(home.getString(R.string.error_random_country, "Canada"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aChosenCountryListsItsServersAndOneConnects() {
        home.findViewById(R.id.homeBtnChooseCountry).performClick();
        ListView countries = ShadowDialog.getLatestDialog().findViewById(R.id.homeCountryList);
        assertEquals(List.of("Canada", "Germany", "Japan", "United States"), items(countries));
        countries.performItemClick(null, 2, 2);

        ServersListActivity list = next(home, ServersListActivity.class).get();
        assertEquals("JP", list.getIntent().getStringExtra(Fragment_VPN.EXTRA_COUNTRY));
        ListView servers = list.findViewById(R.id.serverList);
        assertEquals(List.of("Japan, Osaka - 198.51.100.21 (60 Mbps)", "Japan, Tokyo - 198.51.100.20 (120 Mbps)"), items(servers));
        servers.performItemClick(null, 1, 1);

        ServerActivity server = next(list, ServerActivity.class).get();
        assertEquals("198.51.100.20", text(server, R.id.serverIP));
        server.findViewById(R.id.serverConnect).performClick();
        assertTrue(VpnStatus.isVPNActive());
        assertEquals("Disconnect", text(server, R.id.serverConnect));
        server.findViewById(R.id.serverConnect).performClick();
        assertFalse(VpnStatus.isVPNActive());
        assertEquals("Connect", text(server, R.id.serverConnect));
    }

    @Test
    public void bookmarksOutlastAReloadAndOpenTheirServer() throws Exception {
        Server frankfurt = BaseActivity.dbHelper.getServersByCountryCode("DE").get(1);
        Intent intent = new Intent(home, ServerActivity.class).putExtra(Server.class.getCanonicalName(), frankfurt);
        ServerActivity server = Robolectric.buildActivity(ServerActivity.class, intent).setup().get();
        assertEquals("Bookmark", text(server, R.id.serverBookmark));
        server.findViewById(R.id.serverBookmark).performClick();
        assertEquals("Remove Bookmark", text(server, R.id.serverBookmark));

        stopApi();
        startApi("server.1", "192.0.2.99|Paris|FR|France|10 Mbps|3");
        home = reload().get();
        home.findViewById(R.id.tab_points).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.iv_bookmark).performClick();
        BookmarkServerListActivity bookmarks = next(home, BookmarkServerListActivity.class).get();
        ListView list = bookmarks.findViewById(R.id.serverList);
        assertEquals(List.of("Germany, Frankfurt - 192.0.2.10 (85 Mbps)"), items(list));
        list.performItemClick(null, 0, 0);
        server = next(bookmarks, ServerActivity.class).get();
        server.findViewById(R.id.serverBookmark).performClick();
        assertTrue(BaseActivity.dbHelper.getBookmarks().isEmpty());
    }

    @Test
    public void settingsOfferTheStoredCountries() {
        home.findViewById(R.id.tab_points).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.iv_setting).performClick();
        MyPreferencesActivity settings = next(home, MyPreferencesActivity.class).get();
        ListPreference country = (ListPreference) settings.findPreference("selectedCountry");
        assertEquals(List.of("Canada", "Germany", "Japan", "United States"), List.of((String[]) country.getEntryValues()));
        country.setValue("Japan");
        ((CheckBoxPreference) settings.findPreference("countryPriority")).setChecked(true);
        assertEquals("Japan", PropertiesService.getSelectedCountry());
        assertTrue(PropertiesService.getCountryPriority());
    }

    @Test
    public void checkIpOpensTheBrowser() {
        home.findViewById(R.id.serverBtnCheckIp).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://whatismyipaddress.com/", intent.getDataString());
    }
}
