/*
 * Shows the VPN home screen: a pulsing quick-connect button, a country picker, an IP-check button
 * and a connection status panel. onCreateView inflates the layout, loads the list of unique
 * countries and the server total from BaseActivity.dbHelper, and wires the buttons. A connection
 * is started by sending the chosen server to ServerActivity, while picking a country opens
 * ServersListActivity with that country's short code. onResume, which the lifecycle runs after
 * onCreateView, refreshes the status panel from VpnStatus and from values saved in PreferenceUtil.
 * Each button and list action calls HomeActivity.showinterasial before doing its own work.
 */
package com.brivofen.earthvpn.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.brivofen.earthvpn.R;
import com.brivofen.earthvpn.activity.BaseActivity;
import com.brivofen.earthvpn.activity.HomeActivity;
import com.brivofen.earthvpn.activity.ServerActivity;
import com.brivofen.earthvpn.activity.ServersListActivity;
import com.brivofen.earthvpn.model.Server;
import com.brivofen.earthvpn.util.PreferenceUtil;
import com.brivofen.earthvpn.util.PropertiesService;

import de.blinkt.openvpn.core.VpnStatus;

import java.util.ArrayList;
import java.util.List;

public class Fragment_VPN extends Fragment {

    /**
     * Empty public no-argument constructor, which the framework uses when it re-creates the
     * fragment.
     */
    public Fragment_VPN() {
    }

    /**
     * Intent extra key under which onSelectCountry sends the chosen country's short code to
     * ServersListActivity.
     */
    public static final String EXTRA_COUNTRY = "country";

    private LinearLayout homeContextRL;
    private LinearLayout homeBtnRandomConnection;

    private Button homeBtnChooseCountry;
    private Button serverBtnCheckIp;

    /**
     * One Server per country, filled in onCreateView; both pickers build their name lists in this
     * order, so a clicked row position indexes straight back into it.
     */
    private List<Server> countryList;

    /**
     * Replaced by each initPopUp call; chooseCountry's click listener dismisses whichever window
     * was built last.
     */
    private PopupWindow popupWindow;

    private Server currentServer = null;
    private Server randomServer = null;
    private Dialog dialog_choose_country;

    private TextView vpn_status, go_text;
    private LinearLayout ll_info_connected;
    /**
     * Root view kept so that onResume can look up the connection-detail views after onCreateView
     * has returned.
     */
    View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_vpn, container, false);
        homeContextRL = view.findViewById(R.id.homeContextRL);

        homeBtnRandomConnection = view.findViewById(R.id.homeBtnRandomConnection);

        Animation pulse_anim = AnimationUtils.loadAnimation(getActivity(), R.anim.heart_pulse);
        homeBtnRandomConnection.startAnimation(pulse_anim);

        homeBtnChooseCountry = view.findViewById(R.id.homeBtnChooseCountry);

        serverBtnCheckIp = view.findViewById(R.id.serverBtnCheckIp);

        vpn_status = view.findViewById(R.id.vpn_status);
        go_text = view.findViewById(R.id.go_text);
        ll_info_connected = view.findViewById(R.id.ll_info_connected);

        // get all the countries
        countryList = BaseActivity.dbHelper.getUniqueCountries();
        // The total is sent as a custom analytics event and shown on screen.
        long totalServ = BaseActivity.dbHelper.getCount();
        Answers.getInstance().logCustom(new CustomEvent("Total servers")
                .putCustomAttribute("Total servers", totalServ)
        );
        String text = String.format(getResources().getString(R.string.total_servers), totalServ);
        final TextView tv = view.findViewById(R.id.homeTotalServers);
        // The label joins the count with a fixed English phrase, so 42 servers gives "42 Servers
        // Available For You".
        tv.setText(totalServ + " Servers Available For You");

        // set listener of random quick connection
        homeBtnRandomConnection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeActivity.showinterasial();

                // The same button connects or disconnects: with no active VPN it picks a server,
                // otherwise it stops the running one.
                if (!VpnStatus.isVPNActive()) {
                    randomServer = getRandomServer();
                    if (randomServer != null) {
                        // Both flags are true here, so ServerActivity receives fastConnection and
                        // autoConnection set for a one-tap connect.
                        newConnecting(randomServer, true, true);
                    } else {
                        // When country priority is on, the error names the selected country;
                        // otherwise a generic message is shown.
                        String text = PropertiesService.getCountryPriority() ? String.format(getResources().getString(R.string.error_random_country), PropertiesService.getSelectedCountry()) : "No good server is available.";
                        Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
                    }
                } else {
                    // After stopping, the status panel is reset to its disconnected texts here,
                    // without waiting for onResume.
                    ServerActivity.stopVpn();
                    vpn_status.setText("Not Connected!");
                    go_text.setText("Connect");
                    ll_info_connected.setVisibility(View.GONE);
                    HomeActivity.showinterasial();

                    // The four HomeActivity AdMob_Call methods are run in order after a
                    // disconnect.
                    HomeActivity.AdMob_Call1();
                    HomeActivity.AdMob_Call2();
                    HomeActivity.AdMob_Call3();
                    HomeActivity.AdMob_Call4();

                }
            }
        });

        // set listener of choose a country
        homeBtnChooseCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeActivity.showinterasial();
                dialog_choose_country();
            }
        });

        // set listener of check ip
        serverBtnCheckIp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeActivity.showinterasial();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://whatismyipaddress.com/"));
                startActivity(intent);
            }
        });

        // set the current server
        currentServer = getRandomServer();

        return view;
    }


    /**
     * A null server does nothing, so callers may pass getRandomServer's result unchecked. The
     * server goes in under Server's canonical class name as the extra key, with the two flags
     * under their own names.
     */
    public void newConnecting(Server server, boolean fastConnection, boolean autoConnection) {
        if (server != null) {
            Intent intent = new Intent(getActivity(), ServerActivity.class);
            intent.putExtra(Server.class.getCanonicalName(), server);
            intent.putExtra("fastConnection", fastConnection);
            intent.putExtra("autoConnection", autoConnection);
            startActivity(intent);
        }
    }


    /**
     * @return a random server
     */
    public Server getRandomServer() {
        Server server;
        // With country priority on, the choice is limited to the selected country; passing null
        // lets dbHelper pick from any country. The result can be null, which the quick-connect
        // handler reports with a toast.
        if (PropertiesService.getCountryPriority()) {
            server = BaseActivity.dbHelper.getGoodRandomServer(PropertiesService.getSelectedCountry());
        } else {
            server = BaseActivity.dbHelper.getGoodRandomServer(null);
        }

        return server;
    }

    /**
     * This method lets the client choose a country
     */
    private void chooseCountry() {
        // initPopUp must run first because it creates the popupWindow that is shown below and
        // dismissed in the click listener. The sizes are 60% by 80% of the window in landscape and
        // 80% by 70% in portrait.
        View layout = initPopUp(R.layout.pop_up_choose_country, 0.6f, 0.8f, 0.8f, 0.7f);

        List<String> countryListName = new ArrayList<>();
        for (Server s : countryList) {
            // Prefers the locale name keyed by the short country code, and falls back to the
            // server's long country name when there is no such entry.
            countryListName.add(BaseActivity.localeCountries.get(s.getCountryShort()) != null ? BaseActivity.localeCountries.get(s.getCountryShort()) : s.getCountryLong());
        }

        ListView lvCountry = layout.findViewById(R.id.homeCountryList);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, countryListName);
        lvCountry.setAdapter(adapter);
        lvCountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // dismiss popup
                popupWindow.dismiss();
                // do something with the country selected by the client
                onSelectCountry(countryList.get(position));
            }
        });


        // The popup is centred over homeContextRL, which only serves as the anchor for its window.
        popupWindow.showAtLocation(homeContextRL, Gravity.CENTER, 0, 0);

    }

    /**
     * Init pop up, sized as a share of the window depending on the orientation
     */
    private View initPopUp(int resourse, float landPercentW, float landPercentH, float portraitPercentW, float portraitPercentH) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(resourse, null);

        // Sizes are fractions of BaseActivity's stored window size, cut to int: a 1080 by 1920
        // window in portrait with 0.8 and 0.7 gives a 864 by 1344 popup.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            popupWindow = new PopupWindow(layout, (int) (BaseActivity.widthWindow * landPercentW), (int) (BaseActivity.heightWindow * landPercentH));
        } else {
            popupWindow = new PopupWindow(layout, (int) (BaseActivity.widthWindow * portraitPercentW), (int) (BaseActivity.heightWindow * portraitPercentH));
        }
        popupWindow.setOutsideTouchable(false);
        // Focusable so the popup gets touches and key events; outside touches are not set to close
        // it.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        return layout;
    }

    /**
     * Only the short country code is sent; ServersListActivity gets its server list from that
     * code.
     */
    private void onSelectCountry(Server s) {
        Intent mIntent = new Intent(getActivity(), ServersListActivity.class);
        mIntent.putExtra(EXTRA_COUNTRY, s.getCountryShort());
        startActivity(mIntent);
    }


    private void dialog_choose_country() {

        // A translucent, untitled theme plus a transparent window background leaves only the
        // layout's own drawing visible.
        dialog_choose_country = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        // Uses the grow animation style for the dialog window's enter and exit.
        dialog_choose_country.getWindow().getAttributes().windowAnimations = R.style.CustomAnimations_grow;
        dialog_choose_country.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_choose_country.setContentView(R.layout.pop_up_choose_country);
        dialog_choose_country.show();
        // The names are built the same way as in chooseCountry, with a localized name first and
        // the long name as fallback, and in countryList order so positions match.
        List<String> countryListName = new ArrayList<>();
        for (Server s : countryList) {
            countryListName.add(BaseActivity.localeCountries.get(s.getCountryShort()) != null ? BaseActivity.localeCountries.get(s.getCountryShort()) : s.getCountryLong());
        }

        ListView lvCountry = dialog_choose_country.findViewById(R.id.homeCountryList);
        ImageView back = dialog_choose_country.findViewById(R.id.back);

        // Rows are drawn by the inner Adptr_country, which shows each name in the country_item
        // layout.
        Adptr_country countrylist = new Adptr_country(getActivity(), countryListName);
        lvCountry.setAdapter(countrylist);

        lvCountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HomeActivity.showinterasial();
                dialog_choose_country.dismiss();
                // The dialog is dismissed before ServersListActivity starts, so returning to this
                // screen shows no stale picker.
                onSelectCountry(countryList.get(position));
            }

        });

        // The back image only closes the dialog; nothing is selected.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeActivity.showinterasial();
                dialog_choose_country.dismiss();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

        // Each of the three branches on the saved vpnstatus value (0, 1 or any other) runs the
        // same steps, so what is displayed follows VpnStatus.isVPNActive().
        if (PreferenceUtil.getData(getActivity()).getInt("vpnstatus", 0) == 0) {
            if (!VpnStatus.isVPNActive()) {
                vpn_status.setText("Not Connected!");
                go_text.setText("Connect");
                ll_info_connected.setVisibility(View.GONE);
            } else {
                // When connected, the flag, country, IP, city and speed come from preferences;
                // missing keys give resource id 0 and empty strings.
                vpn_status.setText("Connected");
                go_text.setText("Disconnect");
                ll_info_connected.setVisibility(View.VISIBLE);
                ((ImageView) view.findViewById(R.id.serverFlag)).setImageResource(PreferenceUtil.getData(getActivity()).getInt("country_flag", 0));
                ((TextView) view.findViewById(R.id.serverCountry)).setText(PreferenceUtil.getData(getActivity()).getString("countryname", ""));
                ((TextView) view.findViewById(R.id.serverIP)).setText(PreferenceUtil.getData(getActivity()).getString("countryIP", ""));
                ((TextView) view.findViewById(R.id.serverCity)).setText(PreferenceUtil.getData(getActivity()).getString("countryCity", ""));
                ((TextView) view.findViewById(R.id.serverSpeed)).setText(PreferenceUtil.getData(getActivity()).getString("speed", ""));

            }

        } else if (PreferenceUtil.getData(getActivity()).getInt("vpnstatus", 0) == 1) {
            // Same steps as the vpnstatus 0 case: the disconnected texts when no VPN is active,
            // otherwise the connected texts and saved server details.
            if (!VpnStatus.isVPNActive()) {
                vpn_status.setText("Not Connected!");
                go_text.setText("Connect");
                ll_info_connected.setVisibility(View.GONE);
            } else {
                vpn_status.setText("Connected");
                go_text.setText("Disconnect");
                ll_info_connected.setVisibility(View.VISIBLE);
                ((ImageView) view.findViewById(R.id.serverFlag)).setImageResource(PreferenceUtil.getData(getActivity()).getInt("country_flag", 0));
                ((TextView) view.findViewById(R.id.serverCountry)).setText(PreferenceUtil.getData(getActivity()).getString("countryname", ""));
                ((TextView) view.findViewById(R.id.serverIP)).setText(PreferenceUtil.getData(getActivity()).getString("countryIP", ""));
                ((TextView) view.findViewById(R.id.serverCity)).setText(PreferenceUtil.getData(getActivity()).getString("countryCity", ""));
                ((TextView) view.findViewById(R.id.serverSpeed)).setText(PreferenceUtil.getData(getActivity()).getString("speed", ""));

            }

        } else {

            // Any other saved vpnstatus value takes this branch, which again follows
            // VpnStatus.isVPNActive() alone.
            if (!VpnStatus.isVPNActive()) {
                vpn_status.setText("Not Connected!");
                go_text.setText("Connect");
                ll_info_connected.setVisibility(View.GONE);
            } else {
                vpn_status.setText("Connected");
                go_text.setText("Disconnect");
                ll_info_connected.setVisibility(View.VISIBLE);
                ((ImageView) view.findViewById(R.id.serverFlag)).setImageResource(PreferenceUtil.getData(getActivity()).getInt("country_flag", 0));
                ((TextView) view.findViewById(R.id.serverCountry)).setText(PreferenceUtil.getData(getActivity()).getString("countryname", ""));
                ((TextView) view.findViewById(R.id.serverIP)).setText(PreferenceUtil.getData(getActivity()).getString("countryIP", ""));
                ((TextView) view.findViewById(R.id.serverCity)).setText(PreferenceUtil.getData(getActivity()).getString("countryCity", ""));
                ((TextView) view.findViewById(R.id.serverSpeed)).setText(PreferenceUtil.getData(getActivity()).getString("speed", ""));

            }

        }

    }

    /**
     * Adapter over plain country names; the item id is the row position, which the dialog's click
     * listener uses as the index into countryList.
     */
    public class Adptr_country extends BaseAdapter {
        private TextView country_name;
        Context context;
        List<String> country_name_list;

        /**
         * The constructor used by dialog_choose_country; the list given here is what getCount and
         * getView read.
         */
        public Adptr_country(Context context, List<String> country_name_list) {
            this.context = context;
            this.country_name_list = country_name_list;

        }

        public Adptr_country(Context applicationContext) {
            this.context = applicationContext;
        }

        @Override
        public int getCount() {

            return country_name_list.size();
        }

        @Override
        public Object getItem(int i) {

            return country_name_list.get(i);
        }

        @Override
        public long getItemId(int i) {

            return i;
        }

        @Override
        public View getView(final int pos, View convertView, ViewGroup viewGroup) {
            // Each call inflates a new country_item row rather than reusing convertView, then sets
            // the name at pos; the country_name field only holds the last row that was built.
            LayoutInflater inflter = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflter.inflate(R.layout.country_item, null);
            country_name = convertView.findViewById(R.id.country_name);
            country_name.setText(country_name_list.get(pos));
            return convertView;
        }
    }
}
