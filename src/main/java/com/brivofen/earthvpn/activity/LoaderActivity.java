/*
 * Requests the server list with a GET on the API base URL plus "servers", parses the JSON answer
 * on the main thread where Volley delivers it, and stores the list in the shared database.
 * Whatever the outcome (success, another status, bad JSON or a network error), it then opens
 * HomeActivity and finishes, so home shows whatever list the database holds.
 */
package com.brivofen.earthvpn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.brivofen.earthvpn.App;
import com.brivofen.earthvpn.R;
import com.brivofen.earthvpn.model.Server;
import com.brivofen.earthvpn.util.PreferenceUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loading screen: fetches the server list into the database, then opens HomeActivity. When the
 * request fails, HomeActivity opens with the list already stored.
 */
public class LoaderActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loader);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, PreferenceUtil.Base_url + "servers", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only status "0" replaces the list; any other status keeps the list stored by
                    // an earlier run.
                    if (jsonObject.getString("status").equalsIgnoreCase("0")) {
                        JSONArray jsonServers = jsonObject.getJSONArray("servers");
                        List<Server> servers = new ArrayList<>();
                        // A missing field or a non-integer quality throws before putServers, so a
                        // half-parsed answer never replaces the stored list.
                        for (int i = 0; i < jsonServers.length(); i++) {
                            JSONObject s = jsonServers.getJSONObject(i);
                            servers.add(new Server(s.getString("ip"), s.getString("city"), s.getString("country_short"),
                                    s.getString("country_long"), s.getString("speed"), s.getInt("quality")));
                        }
                        dbHelper.putServers(servers);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                startHome();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", error.toString());
                startHome();
            }
        });
        App.requestQueue.add(stringRequest);
    }

    /**
     * Finishing removes the loader from the back stack; the test harness also waits on isFinishing
     * to know the loader is done.
     */
    private void startHome() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
