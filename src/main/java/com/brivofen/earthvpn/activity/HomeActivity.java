/*
 * Switches the home container between a fresh VPN fragment and a fresh points fragment on each tab
 * tap, and drives five interstitial ad units kept in a static array. Each unit is loaded ahead of
 * use and loaded again after it shows, so a call shows an ad only if one has finished loading
 * since the last show. showinterasial() paces unit 0 by a tap count kept in preferences, checked
 * against the limit that login stored.
 */
package com.brivofen.earthvpn.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.brivofen.earthvpn.App;
import com.brivofen.earthvpn.R;
import com.brivofen.earthvpn.fragments.Fragment_VPN;
import com.brivofen.earthvpn.fragments.Fragment_points;
import com.brivofen.earthvpn.util.PreferenceUtil;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Hosts the VPN and the points screens, switched by the two tabs, and the app's interstitial ads.
 */
public class HomeActivity extends BaseActivity {

    /**
     * Ad unit 0 is the interstitial that showinterasial() paces; units 1 to 4 serve AdMob_Call1()
     * to AdMob_Call4().
     */
    private static final InterstitialAd[] mInterstitialAds = new InterstitialAd[5];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Starts loading unit 0 when the screen opens, so the first paced show can find it ready.
        loadAd(0);
        showFragment(new Fragment_VPN());

        findViewById(R.id.tab_vpn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFragment(new Fragment_VPN());
            }
        });
        findViewById(R.id.tab_points).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFragment(new Fragment_points());
            }
        });
    }

    /**
     * replace discards the current fragment, so switching tabs builds the screen again instead of
     * restoring its state.
     */
    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.home_container, fragment).commit();
    }

    /**
     * Counts a tap in the stored "count_inter"; when the count reaches the "no_click" that login
     * stored, the interstitial shows and the count starts again.
     */
    public static void showinterasial() {
        // Example with no_click "3": the stored counts go 1, 2, then 3 matches, the ad is asked
        // for and 0 is saved, so every third tap shows it. The match compares strings, so the
        // limit must be written exactly as the count prints.
        int count = PreferenceUtil.getData(App.context).getInt("count_inter", 0) + 1;
        if (String.valueOf(count).equals(PreferenceUtil.getData(App.context).getString("no_click", ""))) {
            showinterasial_direct();
            count = 0;
        }
        PreferenceUtil.putData(App.context).putInt("count_inter", count).apply();
    }

    public static void showinterasial_direct() {
        AdMob_Call(0);
    }

    public static void AdMob_Call1() {
        AdMob_Call(1);
    }

    public static void AdMob_Call2() {
        AdMob_Call(2);
    }

    public static void AdMob_Call3() {
        AdMob_Call(3);
    }

    public static void AdMob_Call4() {
        AdMob_Call(4);
    }

    private static void AdMob_Call(int unit) {
        // No ad requested yet: start loading one for a later call
        if (mInterstitialAds[unit] == null) {
            loadAd(unit);
            return;
        }
        // While the ad is still loading the call does nothing. After a show a new load begins, so
        // the next call has a fresh ad.
        if (mInterstitialAds[unit].isLoaded()) {
            mInterstitialAds[unit].show();
            loadAd(unit);
        }
    }

    private static void loadAd(int unit) {
        // Built on the application context, which outlives this activity, because the array is
        // static.
        mInterstitialAds[unit] = new InterstitialAd(App.context);
        mInterstitialAds[unit].setAdUnitId("YOUR_AD_UNIT_ID_" + unit);
        mInterstitialAds[unit].loadAd(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());
    }
}
