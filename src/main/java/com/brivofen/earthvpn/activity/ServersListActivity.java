/*
 * Builds one text row per server returned by getServers(), which subclasses override to change the
 * source. A tap opens ServerActivity with the tapped server as a serializable extra. The rows and
 * the list share one order, so a tapped position indexes the same server.
 */
package com.brivofen.earthvpn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brivofen.earthvpn.R;
import com.brivofen.earthvpn.fragments.Fragment_VPN;
import com.brivofen.earthvpn.model.Server;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the servers of the country given under Fragment_VPN.EXTRA_COUNTRY; a tap opens the server.
 */
public class ServersListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        final List<Server> servers = getServers();
        List<String> names = new ArrayList<>();
        for (Server s : servers) {
            // Each row reads as long country name, city, IP and speed in brackets, for example
            // "Japan, Tokyo - <ip> (<speed>)".
            names.add(s.getCountryLong() + ", " + s.getCity() + " - " + s.getIp() + " (" + s.getSpeed() + ")");
        }

        ListView serverList = findViewById(R.id.serverList);
        serverList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        serverList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ServersListActivity.this, ServerActivity.class);
                intent.putExtra(Server.class.getCanonicalName(), servers.get(position));
                startActivity(intent);
            }
        });
    }

    protected List<Server> getServers() {
        // The country code comes from the intent extra under Fragment_VPN.EXTRA_COUNTRY; the
        // results are ordered by city, then IP.
        return dbHelper.getServersByCountryCode(getIntent().getStringExtra(Fragment_VPN.EXTRA_COUNTRY));
    }
}
