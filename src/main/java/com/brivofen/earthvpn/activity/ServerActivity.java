/*
 * Reads the tapped server from an intent extra, fills in its details and wires two toggle buttons.
 * The connect button starts or stops the tunnel according to VpnStatus, and the bookmark button
 * adds or removes the server's copy in the database. After either tap, updateButtons reads the
 * state back so the labels match it.
 */
package com.brivofen.earthvpn.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brivofen.earthvpn.R;
import com.brivofen.earthvpn.model.Server;
import com.brivofen.earthvpn.util.PreferenceUtil;

import de.blinkt.openvpn.core.VpnStatus;

/**
 * Shows one server, connects to it or disconnects, and bookmarks it. "autoConnection" connects
 * on open; "fastConnection" closes the screen once connected.
 */
public class ServerActivity extends BaseActivity {

    private Server server;
    private boolean fastConnection;
    private Button serverConnect, serverBookmark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server);
        // ServersListActivity puts the server under this same key. Any screen that opens this one
        // must do the same, or server is null and the lines that fill the details throw.
        server = (Server) getIntent().getSerializableExtra(Server.class.getCanonicalName());
        fastConnection = getIntent().getBooleanExtra("fastConnection", false);

        ((TextView) findViewById(R.id.serverCountry)).setText(getCountryName());
        ((TextView) findViewById(R.id.serverIP)).setText(server.getIp());
        ((TextView) findViewById(R.id.serverCity)).setText(server.getCity());
        ((TextView) findViewById(R.id.serverSpeed)).setText(server.getSpeed());
        serverConnect = findViewById(R.id.serverConnect);
        serverBookmark = findViewById(R.id.serverBookmark);

        serverConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (VpnStatus.isVPNActive()) {
                    stopVpn();
                } else {
                    connect();
                }
                // The label is read back from VpnStatus, not flipped, so it shows whatever state
                // the call left.
                updateButtons();
            }
        });
        serverBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Bookmarks are matched by IP alone, so a bookmark is still recognised after a
                // reload changes the server's other details.
                if (dbHelper.checkBookmark(server)) {
                    dbHelper.delBookmark(server);
                } else {
                    dbHelper.addBookmark(server);
                }
                updateButtons();
            }
        });

        if (getIntent().getBooleanExtra("autoConnection", false)) {
            connect();
        }
        updateButtons();
    }

    /**
     * Prefers the name from the locale map for the server's short code, for example "DE" giving
     * "Germany" in an English locale. Codes that the map lacks fall back to the long name the API
     * sent.
     */
    private String getCountryName() {
        return localeCountries.get(server.getCountryShort()) != null ? localeCountries.get(server.getCountryShort()) : server.getCountryLong();
    }

    /**
     * Raises the tunnel and stores the details that the VPN screen shows.
     */
    private void connect() {
        VpnStatus.startTunnel(server.getIp());
        PreferenceUtil.putData(this)
                .putString("countryname", getCountryName())
                .putString("countryIP", server.getIp())
                .putString("countryCity", server.getCity())
                .putString("speed", server.getSpeed())
                .putInt("country_flag", R.drawable.flag)
                .apply();
        // With fastConnection the screen closes right after starting the tunnel, even when connect
        // runs from onCreate for autoConnection.
        if (fastConnection) {
            finish();
        }
    }

    private void updateButtons() {
        serverConnect.setText(VpnStatus.isVPNActive() ? "Disconnect" : "Connect");
        serverBookmark.setText(dbHelper.checkBookmark(server) ? "Remove Bookmark" : "Bookmark");
    }

    /**
     * Static so that code outside this screen, such as the test harness, can drop the tunnel.
     */
    public static void stopVpn() {
        VpnStatus.stopTunnel();
    }
}
