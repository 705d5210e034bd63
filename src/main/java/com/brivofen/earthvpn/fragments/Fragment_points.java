/*
 * Builds the points screen, where each row earns credit: a daily check-in, entering a friend's
 * referral code, and watching an interstitial ad, plus shortcuts to settings, bookmarks, sharing
 * and rating. Credit labels are read once from the shared preferences when the view is created.
 * Check-in, code entry and ad credit each send a Volley POST to PreferenceUtil.Base_url through
 * the shared App.requestQueue, and all three read the result the same way: status "0" means
 * success, and anything else shows the server's message. The ad row works in two steps: the first
 * click only starts loading an interstitial, and a later click shows it once it is loaded; closing
 * it sends the credit request. Every click handler first calls HomeActivity.showinterasial()
 * before doing its own work.
 */
package com.brivofen.earthvpn.fragments;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.brivofen.earthvpn.App;
import com.brivofen.earthvpn.R;
import com.brivofen.earthvpn.activity.BookmarkServerListActivity;
import com.brivofen.earthvpn.activity.HomeActivity;
import com.brivofen.earthvpn.activity.MyPreferencesActivity;
import com.brivofen.earthvpn.util.NetworkState;
import com.brivofen.earthvpn.util.PreferenceUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_points extends Fragment {

    private View view;
    /**
     * Stays null until the ad row is first clicked; after that it always holds the most recently
     * requested interstitial, because AdMob() replaces it on every load.
     */
    private InterstitialAd mInterstitialAd1;
    private LinearLayout iv_setting, iv_bookmark, iv_share, iv_rateus,video_ad;
    private LinearLayout checkin,invite,entercode,inter_ad;
    private TextView video_credit,checkin_credit,invite_credit,entercode_credit,inter_ad_text;
    private ImageView iv_refresh;

    /**
     * Fragments need a public no-argument constructor because the framework re-creates them by
     * reflection, for example after a configuration change.
     */
    public Fragment_points() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching it here as well would add it twice.
        view=inflater.inflate(R.layout.frag_points,container,false);
        iv_setting = view.findViewById(R.id.iv_setting);
        iv_bookmark = view.findViewById(R.id.iv_bookmark);
        iv_share = view.findViewById(R.id.iv_share);
        iv_refresh = view.findViewById(R.id.iv_refresh);
        iv_rateus = view.findViewById(R.id.iv_rateus);

        video_ad = view.findViewById(R.id.video_ad);
        checkin = view.findViewById(R.id.checkin);
        invite = view.findViewById(R.id.invite);
        entercode = view.findViewById(R.id.entercode);
        inter_ad = view.findViewById(R.id.inter_ad);

        video_credit = view.findViewById(R.id.video_credit);
        checkin_credit = view.findViewById(R.id.checkin_credit);
        invite_credit = view.findViewById(R.id.invite_credit);
        entercode_credit = view.findViewById(R.id.entercode_credit);
        inter_ad_text = view.findViewById(R.id.inter_ad_text);


        // Each label is "+ " followed by a value stored in the preferences, so a key that is
        // missing shows just "+ ". The values are read once here and are not refreshed while the
        // view exists.
        video_credit.setText("+ "+ PreferenceUtil.getData(getActivity()).getString("video_credit",""));
        checkin_credit.setText("+ "+PreferenceUtil.getData(getActivity()).getString("check_in",""));
        invite_credit.setText("+ "+ PreferenceUtil.getData(getActivity()).getString("referral_code1",""));
        entercode_credit.setText("+ "+PreferenceUtil.getData(getActivity()).getString("input_code",""));
        // This fixed figure matches the "amount" of "50" that inter_ad posts after the ad is
        // closed.
        inter_ad_text.setText("+ 50");



        iv_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All the click handlers follow this pattern: HomeActivity.showinterasial() runs
                // first, then the row's own action.
                HomeActivity.showinterasial();
                startActivity(new Intent(getActivity(), MyPreferencesActivity.class));
            }
        });
        iv_bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeActivity.showinterasial();
                startActivity(new Intent(getActivity(), BookmarkServerListActivity.class));
            }
        });

        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeActivity.showinterasial();
                // Sends a plain-text share through the system chooser, with a store link built
                // from the running package name, so the link follows the package id the app is
                // installed under.
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
                String shareSub = "Earth VPN";
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSub);
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Earth Vpn\n"+"Easy To connect over 100+ server and hide and change your proxy.It is safe and Flexible So,\n" +"Keep and Share this amazing application to friends \n " + shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
            }
        });

        iv_rateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeActivity.showinterasial();
                Uri uri;
                // The market: scheme opens the store app directly. If no activity can handle it,
                // startActivity throws ActivityNotFoundException, and the catch falls back to the
                // web URL of the same listing.
                try {
                    uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
                }
            }
        });



        video_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeActivity.showinterasial();
            }
        });

        checkin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeActivity.showinterasial();
                HomeActivity.AdMob_Call1();
                // Checks connectivity before sending the request, so an offline user gets an
                // immediate toast instead of waiting for the 20 s Volley timeout.
                if (NetworkState.isOnline()) {
                 checkin(PreferenceUtil.getData(getActivity()).getString("check_in",""));
                }else{
                    Toast.makeText(getActivity(),"Internet Connection Lost.",Toast.LENGTH_SHORT).show();
                }
            }
        });

        invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeActivity.showinterasial();
              dialog_Share();
            }
        });


        entercode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeActivity.showinterasial();
                if (NetworkState.isOnline()) {
                    // referral_code is written only when an invite request succeeds (see input),
                    // so a non-empty value means a code has already been accepted and the dialog
                    // is not opened again.
                    if (!PreferenceUtil.getData(getActivity()).getString("referral_code","").isEmpty()) {
                        Toast.makeText(getActivity(),"You are already submitted code.",Toast.LENGTH_SHORT).show();
                    } else {
                        dialog_entercode();
                    }
                }else{
                    Toast.makeText(getActivity(),"Internet Connection Lost.",Toast.LENGTH_SHORT).show();
                }
            }
        });

        inter_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeActivity.showinterasial();
                // Runs HomeActivity's ad call and then this fragment's own interstitial flow; only
                // the second one leads to the 50-point credit.
                showinterasial_direct();
            }
        });



        return view;
    }


    /**
     * Posts a check-in for the stored user_id. The server decides whether it counts, and a refusal
     * arrives as a non-"0" status whose "message" is shown to the user.
     */
    private void checkin(final String amount) {
        // The application context is captured up front so the toasts in the callbacks never call
        // getActivity(), which returns null once the fragment is detached and could happen before
        // the response arrives.
        final Context context = getActivity().getApplicationContext();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, PreferenceUtil.Base_url + "checkIn",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("movie_sub_list", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A body without "status", or one that is not JSON, throws
                            // JSONException and ends in the generic "Something Went Wrong" toast.
                            // Any other status value shows the server's own "message".
                            if (jsonObject.getString("status").equalsIgnoreCase("0")) {
                                Toast.makeText(context, "Points Updated", Toast.LENGTH_SHORT).show();

                                HomeActivity.showinterasial_direct();
                                HomeActivity.showinterasial();

                            } else  {
                                HomeActivity.showinterasial();
                                Toast.makeText(context,jsonObject.getString("message"),Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Something Went Wrong. Try Again.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", error.toString());
                Toast.makeText(context, "Something Went Wrong. Try Again.", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                params.put("auth", "YOUR_API_AUTH");
                params.put("user_id", PreferenceUtil.getData(context).getString("user_id", ""));
                return params;
            }
        };
        // Each attempt waits at most 20000 ms. retry() rethrows the error it is given, so Volley
        // ends the request after the first failure and calls the error listener without trying
        // again.
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 20000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 20000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        // The request goes on the shared application queue, so its callbacks run on the main
        // thread even after this fragment's view is gone.
        App.requestQueue.add(stringRequest);
    }


    /**
     * Sends the user's own invite code ("my") together with the friend's code the user typed. Only
     * a success response records the friend's code locally, which locks the enter-code row from
     * then on.
     */
    private void input(final String my, final String friend) {
        final Context context = getActivity().getApplicationContext();

        final StringRequest stringRequest = new StringRequest(Request.Method.POST, PreferenceUtil.Base_url + "invite",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("movie_sub_list", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equalsIgnoreCase("0")) {
                                Toast.makeText(context, "Point Updates", Toast.LENGTH_SHORT).show();
                                                // Saving the friend's code here is what the
                                                // entercode click handler checks, so a failed or
                                                // rejected request leaves the user free to try
                                                // again.
                                                PreferenceUtil.putData(context).putString("referral_code",friend).apply();
                                HomeActivity.showinterasial_direct();
                                HomeActivity.showinterasial();

                            } else  {
                                HomeActivity.showinterasial();
                                Toast.makeText(context,jsonObject.getString("message"),Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Something Went Wrong. Try Again.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", error.toString());
                Toast.makeText(context, "Something Went Wrong. Try Again.", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("auth", "YOUR_API_AUTH");
                // Both codes come from the caller: "my" is the stored invite_code, which may be an
                // empty string if none has been saved, and "friend" is the trimmed dialog input.
                params.put("invite_code", my);
                params.put("referral_code", friend);

                return params;
            }
        };
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 20000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 20000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });

        App.requestQueue.add(stringRequest);




    }
    /**
     * Opens a dialog for entering a referral code. Submitting runs three checks in turn: the input
     * is not blank, it is not the user's own invite_code (compared without case), and the device
     * is online. Only then is the request sent.
     */
    private void dialog_entercode() {
        final Dialog dialog_entercode = new Dialog(getActivity());
        dialog_entercode.getWindow().getAttributes().windowAnimations = R.style.CustomAnimations_grow;
        dialog_entercode.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        dialog_entercode.setContentView(R.layout.dialog_entercode);
        dialog_entercode.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        dialog_entercode.show();
        final EditText td_input = dialog_entercode.findViewById(R.id.td_input);
        TextView tv_dilog_text = dialog_entercode.findViewById(R.id.tv_dilog_text);
        TextView btn_cancel = dialog_entercode.findViewById(R.id.btn_cancel);
        TextView btn_submit = dialog_entercode.findViewById(R.id.btn_submit);

        tv_dilog_text.setText("If you have no any code Enter this code QomSH8 and get Points.");

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeActivity.showinterasial();
                dialog_entercode.dismiss();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeActivity.showinterasial();
                // Trimming first means input made only of spaces counts as empty. For example, "
                // " trims to "" and only shows the "Enter Code." toast.
                if (td_input.getText().toString().trim().isEmpty()){
                    Toast.makeText(getActivity(),"Enter Code.",Toast.LENGTH_SHORT).show();
                }else if (td_input.getText().toString().trim().equalsIgnoreCase(PreferenceUtil.getData(getActivity()).getString("invite_code",""))){
                    Toast.makeText(getActivity(),"This Your Code.Enter Diffrent Code Please",Toast.LENGTH_SHORT).show();
                }else {
                    if (NetworkState.isOnline()) {
                        // The dialog is dismissed before the request is queued, so the outcome is
                        // reported only through toasts from input's callbacks.
                        dialog_entercode.dismiss();
                        input(PreferenceUtil.getData(getActivity()).getString("invite_code", ""), td_input.getText().toString().trim());
                    }else{
                        Toast.makeText(getActivity(),"Internet Connection Lost.",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }


    /**
     * Shows a dialog containing the user's stored invite_code, and a share button that puts that
     * code together with the store link into a plain-text message.
     */
    private void dialog_Share() {
        final Dialog dialog_Share = new Dialog(getActivity());
        dialog_Share.getWindow().getAttributes().windowAnimations = R.style.CustomAnimations_grow;
        dialog_Share.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        dialog_Share.setContentView(R.layout.dialog_share);
        // The layout is set to MATCH_PARENT after setContentView so the dialog window fills the
        // screen instead of wrapping its content.
        dialog_Share.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        dialog_Share.show();

        TextView tv_dilog_text = dialog_Share.findViewById(R.id.tv_dilog_text);
        TextView btn_cancel = dialog_Share.findViewById(R.id.btn_cancel);
        TextView btn_share = dialog_Share.findViewById(R.id.btn_share);

        // If no invite_code has been stored, the text ends right after "is ", because the default
        // is an empty string.
        tv_dilog_text.setText("Keep Share This Amazing App and Earn More Point.Your Refferal code is "+ PreferenceUtil.getData(getActivity()).getString("invite_code", ""));
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeActivity.showinterasial();
                dialog_Share.dismiss();

            }
        });
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeActivity.showinterasial();
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
                String shareSub = "Ultimate VPN";
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSub);
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Ultimate Vpn\n" +"Your Referal code is "+ PreferenceUtil.getData(getActivity()).getString("invite_code", "")+". " +
                        "Easy To connect over 150+ server and hide and change your proxy.It is safe and Flexible So,\n" +"Keep and Share this amazing application to friends \n " + shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));

            }
        });

    }





    /**
     * Credits the ad reward. The body always sends flag "1" and amount "50" for the stored
     * user_id. It is called only from the interstitial's onAdClosed.
     */
    private void inter_ad (final String amount){
        final Context context = getActivity().getApplicationContext();

        final StringRequest stringRequest = new StringRequest(Request.Method.POST, PreferenceUtil.Base_url + "creditHistory",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("movie_sub_list", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equalsIgnoreCase("0")) {
                                // The success toast names 50 points because the request always
                                // posts that fixed amount.
                                Toast.makeText(context, "50 Point Added", Toast.LENGTH_SHORT).show();
                                HomeActivity.showinterasial();

                            } else  {
                                HomeActivity.showinterasial();
                                Toast.makeText(context,jsonObject.getString("message"),Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Something Went Wrong. Try Again.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", error.toString());
                Toast.makeText(context, "Something Went Wrong. Try Again.", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("auth", "YOUR_API_AUTH");
                params.put("user_id", PreferenceUtil.getData(context).getString("user_id", ""));
                params.put("flag", "1");
                params.put("amount","50");
                return params;
            }
        };
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 20000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 20000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        App.requestQueue.add(stringRequest);



    }


    /**
     * Creates a new interstitial, stores it in mInterstitialAd1 and starts loading it. Each call
     * replaces the previous instance, while a listener stays attached to the instance it was set
     * on.
     */
    private void AdMob() {
        mInterstitialAd1 = new InterstitialAd(getActivity());
        // set the ad unit ID
        mInterstitialAd1.setAdUnitId("YOUR_AD_UNIT_ID");

        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();

        // Load ads into Interstitial Ads
        mInterstitialAd1.loadAd(adRequest);

        // The listener is attached right after loadAd is called. Its callbacks run later on the
        // main thread, so load events for this request are still delivered to it.
        mInterstitialAd1.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                AdMob();
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when when the interstitial ad is closed.
                inter_ad("50");

            }
        });
    }

    /**
     * Drives the ad row in two steps. On the first click the field is null, so it only starts
     * loading and returns. On a later click it shows the ad if loading has finished, and otherwise
     * does nothing while the load goes on.
     */
    private void AdMob_Call() {
        // No ad requested yet: start loading one for a later click
        if (mInterstitialAd1 == null) {
            AdMob();
            return;
        }
        if (mInterstitialAd1.isLoaded()) {
            mInterstitialAd1.show();
            // Starts loading the next ad right after showing the current one. The field now points
            // to the new instance, but the shown ad keeps its own listener, so closing it still
            // triggers inter_ad.
            AdMob();
        }
    }

    /**
     * The ad row's click handler reaches this fragment's interstitial flow through this method.
     */
    private void showinterasial_direct() {
        AdMob_Call();
    }



}
