/*
 * Decides at each launch whether to show the terms panel, log the device in, or move on to a
 * loading or home screen, and opens the privacy and terms texts as full-screen dialogs. onCreate
 * first decodes the server base URL into PreferenceUtil.Base_url and starts a maintenance check.
 * It then branches on connectivity and on two stored flags, enter_first_time_in_app and is_login.
 * Logging in is an asynchronous Volley POST; its success handler copies the returned user and
 * common fields into preferences and then routes the same way onCreate does. The static loadStatus
 * flag, shared by both routing paths, sends the first pass in a process to LoaderActivity and
 * later passes to HomeActivity.
 */
package com.brivofen.earthvpn.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.mobapphome.mahencryptorlib.MAHEncryptor;
import com.brivofen.earthvpn.App;
import com.brivofen.earthvpn.R;
import com.brivofen.earthvpn.util.NetworkState;
import com.brivofen.earthvpn.util.PreferenceUtil;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

public class LauncherActivity extends Activity {

    /**
     * Created while the activity is being constructed, which Android does on the main thread, so
     * the delayed runnables posted here run on the main looper, where starting activities and
     * calling finish() are allowed.
     */
    private Handler handler = new Handler();
    /**
     * Static, so it outlives this activity instance and keeps its value for the life of the
     * process; it is private, so only this class reads or sets it. While false, routing goes to
     * LoaderActivity and flips it to true; once true, routing goes straight to HomeActivity.
     * Example: the first routing after login opens LoaderActivity; if the launcher opens again in
     * the same process, the HomeActivity branch runs after its short delay.
     */
    private static boolean loadStatus = false;
    /**
     * Accept button inside ll_terms_policy; tapping it stores the acceptance flag and restarts
     * this activity.
     */
    private TextView btn_continue;
    /**
     * Underlined labels that open the privacy policy dialog and the terms dialog when tapped.
     */
    private TextView tv_pp,tv_terms;
    /**
     * Panels that onCreate makes visible when it picks the matching branch: the no-connection
     * notice, or the terms acceptance panel with the continue button.
     */
    private LinearLayout ll_nointernet,ll_terms_policy;
    private String encrypted;
    private String decrypted;


    /**
     * Wires up the views, then picks one outcome for this launch: a no-connection notice followed
     * by closing, the terms panel, a login request, LoaderActivity, or HomeActivity. The three
     * click listeners are attached on every path, including the paths that close the activity a
     * moment later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        // Must run before login, because login builds its URL from PreferenceUtil.Base_url and
        // only this call sets it here; if decoding throws, Base_url keeps whatever value it held
        // before.
        CDV_file();
        // Queues the maintenance check without waiting for it. Its response arrives later and may
        // call finish() after the routing below has already started another activity, or while the
        // terms panel or a login request is still pending.
        Appblock_check();
        ll_nointernet = findViewById(R.id.ll_nointernet);
        ll_terms_policy = findViewById(R.id.ll_terms_policy);
        // Resets the stored count_inter value to 0 each time onCreate runs, whichever branch
        // follows.
        PreferenceUtil.putData(getApplicationContext()).putInt("count_inter", 0).apply();

        tv_pp = findViewById(R.id.tv_pp);
        tv_terms = findViewById(R.id.tv_terms);
        btn_continue = findViewById(R.id.btn_continue);

        // Html.fromHtml turns the u tags into underline spans, so the two labels read as links
        // while still being plain TextViews with click listeners.
        tv_pp.setText(Html.fromHtml("<u>Privacy Policy</u>"));
        tv_terms.setText(Html.fromHtml("<u>Term & Conditions</u>"));

        // Outer branch on connectivity. When offline, the notice is shown and the activity closes
        // after 2500 ms with no routing; when online, the stored acceptance flag decides whether
        // the terms panel or the login and routing logic runs.
        if(NetworkState.isOnline()){
            // getString falls back to "", so a flag that was never stored compares unequal to "1"
            // and the terms panel is shown, with no null check needed. Within this class the flag
            // is written as "1" only by the continue button.
            if(PreferenceUtil.getData(getApplicationContext()).getString("enter_first_time_in_app","").equalsIgnoreCase("1")){
                // Second connectivity check at the same moment; when it fails, the else branch
                // shows the notice and closes after 1500 ms instead of the outer 2500 ms.
                if (NetworkState.isOnline()) {
                    // Not logged in yet: login() logs in, and routes onward itself once that succeeds.
                    if (!PreferenceUtil.getData(getApplicationContext()).getString("is_login", "").equals("1")) {
                        // If no invite_code has been stored yet, the default "" is sent. Nothing
                        // else routes while the request is pending, so until the response arrives
                        // the launcher layout stays on screen.
                        login(PreferenceUtil.getData(getApplicationContext()).getString("invite_code", ""));
                    } else if(loadStatus){
                        // HomeActivity opens after a 100 ms delay, compared with 300 ms for the
                        // same step after a fresh login.
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                Intent myIntent = new Intent(getApplicationContext(), HomeActivity.class);
                                startActivity(myIntent);
                                // finish() takes the launcher off the back stack, so pressing Back
                                // in HomeActivity does not return here.
                                finish();
                            }
                        }, 100);
                    }else{
                        // Set before leaving, so any later launch in this process takes the
                        // HomeActivity branch instead of opening LoaderActivity again.
                        loadStatus = true;
                        // Started immediately, with no delay, unlike the HomeActivity branch.
                        Intent myIntent = new Intent(LauncherActivity.this, LoaderActivity.class);
                        startActivity(myIntent);
                        finish();
                    }
                }
                else {
                    // The notice stays up for 1500 ms, then the activity closes without routing
                    // anywhere and without calling login.
                    ll_nointernet.setVisibility(View.VISIBLE);
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            finish();
                        }
                    }, 1500);
                }
            }else{
                // Terms not yet accepted: no login and no routing happen on this path. The panel
                // stays until the continue button is tapped.
                ll_terms_policy.setVisibility(View.VISIBLE);
            }
        }else{
            // Offline at launch: show the notice, then close the activity after 2500 ms. The
            // maintenance request queued above may still fail or complete in the background.
            ll_nointernet.setVisibility(View.VISIBLE);
            handler.postDelayed(new Runnable() {
                public void run() {
                    finish();
                }
            }, 2500);
        }


        // Each tap builds and shows a new privacy dialog; nothing is cached between taps.
        tv_pp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_pp();
            }
        });


        // Each tap builds and shows a new terms dialog in the same way.
        tv_terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_term();
            }
        });

        // Records acceptance of the terms and starts onCreate over with the new flag in place.
        btn_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stored before the restart, so the new instance's onCreate reads "1" and takes
                // the login and routing branch instead of showing the terms panel again.
                PreferenceUtil.putData(getApplicationContext()).putString("enter_first_time_in_app","1").apply();
                // finish() closes this instance so only the restarted one remains. The new
                // instance reads every stored flag again, while loadStatus, being static, keeps
                // its current value.
                startActivity(new Intent(getApplicationContext(),LauncherActivity.class)); finish();
            }
        });




    }



    // Decodes the encrypted API base URL.
    private void CDV_file() {
        // The ciphertext and the key phrase go unchanged to the MAHEncryptor library. On success
        // the decoded text replaces PreferenceUtil.Base_url, which login later uses as the prefix
        // of its endpoint.
        String encryptedUrl = "NgW7Pik3Ki51Ntb+/TBAPRWoFHOs0jg5V0JN+U49ttbfnGSsAUILscDHy1bsEE82";

        String keyPhrase = "Sample SecretKeyPhrase";


        // Each crypto or encoding failure is only printed and never rethrown, so onCreate carries
        // on with Base_url unchanged, and any later login builds its URL from that unchanged
        // value.
        try {
            PreferenceUtil.Base_url=MAHEncryptor.newInstance(keyPhrase).decode(encryptedUrl);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts the invite code to the login endpoint. On status "0" it stores the account and common
     * fields, marks the device as logged in and routes onward. The endpoint is plain
     * concatenation: a base value ending in a slash, for example, yields that value followed
     * directly by login. getParams runs later, when Volley builds the request body on its network
     * thread, and reads the captured inviteCode then.
     */
    private void login(String inviteCode) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,PreferenceUtil.Base_url+"login",new Response.Listener<String>() {
            @Override
            public void onResponse(String response)
            {
                // Logs the raw response body at error level, under the same tag that the
                // maintenance check uses.
                Log.e("movie_sub_list",response);
                try {
                    // A body that is not JSON, or that lacks any field read below, throws
                    // JSONException and ends in the catch, which only prints it.
                    JSONObject jsonObject=new JSONObject(response);
                    // Only status "0" counts as success. Any other value skips the whole block, so
                    // nothing is stored, is_login stays unset, no routing happens and the launcher
                    // layout remains on screen.
                    if(jsonObject.getString("status").equalsIgnoreCase("0")){
                        // Each value is applied as soon as it is read, so if a later getString
                        // throws, the fields already written stay stored while is_login does not.
                        // Example: a user object with user_id and invite_code but no referral_code
                        // stores the first two, then throws, and the next launch calls login
                        // again.
                        JSONObject jsonObject_user=jsonObject.getJSONObject("user");
                        PreferenceUtil.putData(getApplicationContext()).putString("user_id",jsonObject_user.getString("user_id")).apply();
                        // The server's invite_code replaces the stored one, and the next login
                        // call from onCreate sends this new value.
                        PreferenceUtil.putData(getApplicationContext()).putString("invite_code",jsonObject_user.getString("invite_code")).apply();
                        PreferenceUtil.putData(getApplicationContext()).putString("referral_code",jsonObject_user.getString("referral_code")).apply();
                        PreferenceUtil.putData(getApplicationContext()).putString("total_credit",jsonObject_user.getString("total_credit")).apply();
                        PreferenceUtil.putData(getApplicationContext()).putString("net_credit",jsonObject_user.getString("net_credit")).apply();
                        PreferenceUtil.putData(getApplicationContext()).putString("reedem_credit",jsonObject_user.getString("reedem_credit")).apply();

                        // Fields from the comman object. Its referral_code is stored under
                        // referral_code1, so it does not overwrite the user's referral_code stored
                        // above.
                        JSONObject jsonObject_comman=jsonObject.getJSONObject("comman");
                        PreferenceUtil.putData(getApplicationContext()).putString("vesrion",jsonObject_comman.getString("vesrion")).apply();
                        PreferenceUtil.putData(getApplicationContext()).putString("referral_code1",jsonObject_comman.getString("referral_code")).apply();
                        PreferenceUtil.putData(getApplicationContext()).putString("no_click",jsonObject_comman.getString("no_click")).apply();
                        PreferenceUtil.putData(getApplicationContext()).putString("video_credit",jsonObject_comman.getString("video_credit")).apply();
                        PreferenceUtil.putData(getApplicationContext()).putString("check_in",jsonObject_comman.getString("check_in")).apply();
                        PreferenceUtil.putData(getApplicationContext()).putString("input_code",jsonObject_comman.getString("input_code")).apply();
                        PreferenceUtil.putData(getApplicationContext()).putString("first_credit",jsonObject_comman.getString("first_credit")).apply();

                         // Written only after every field read above has succeeded, so is_login
                         // set to "1" means the full set of values was stored; onCreate then skips
                         // login on later launches.
                         PreferenceUtil.putData(getApplicationContext()).putString("is_login","1").apply();


                        // Same routing as onCreate, except that HomeActivity opens after 300 ms
                        // instead of 100 ms and the offline branch closes after 2500 ms.
                        // Connectivity is checked again because the response can arrive up to 20
                        // seconds after the request was sent.
                        if (NetworkState.isOnline()) {
                            if(loadStatus){
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        Intent myIntent = new Intent(getApplicationContext(), HomeActivity.class);
                                        startActivity(myIntent);
                                        finish();
                                    }
                                }, 300);
                            }else{
                                // Set before leaving, as in onCreate, so the next routing in this
                                // process goes to HomeActivity.
                                loadStatus = true;
                                Intent myIntent = new Intent(LauncherActivity.this, LoaderActivity.class);
                                startActivity(myIntent);
                                finish();
                            }
                        }
                        else {
                            // Connection lost while the response was being handled: the account
                            // data is already stored, so the next online launch skips login and
                            // routes directly.
                            ll_nointernet.setVisibility(View.VISIBLE);
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    finish();
                                }
                            }, 2500);

                        }



                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // Network errors and timeouts are only logged. No routing happens and is_login
                // stays unset, so the next launch tries the login again with the same stored
                // invite_code.
                Log.e("Error",error.toString());
            }
        }){
            @Override
            protected Map<String,String> getParams(){
                // Volley form-encodes this map as the POST body. auth carries a fixed value on
                // every call.
                Map<String,String> params = new HashMap<String, String>();
                params.put("auth","@admin");
                params.put("referral_code","");
                // The caller's value is sent as invite_code, and referral_code is always sent
                // empty. A null inviteCode would be stored as a null map value.
                params.put("invite_code",inviteCode);

                // Logs all three parameters, including the invite code, at error level before the
                // body is sent.
                Log.e("param",params.toString());

                return params;
            }
        };
        // Since retry() rethrows instead of returning, Volley gives up after the first failed
        // attempt, whatever count getCurrentRetryCount reports, and onErrorResponse is called.
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                // Each attempt waits up to 20000 ms, that is 20 seconds, for the server to answer.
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

        // The app's one request queue delivers the response callbacks on the main thread.
        App.requestQueue.add(stringRequest);

    }


    // Closes the app when the server reports maintenance.
    private void Appblock_check() {
        // Plain GET to a fixed maintenance endpoint. It runs independently of the login request
        // and of the routing, and its outcome does not depend on Base_url.
        StringRequest stringRequest = new StringRequest(Request.Method.GET,"http://api.examplesoft.example/vpn/index.php/api/admobVpn",new Response.Listener<String>() {
            @Override
            public void onResponse(String response)
            {
                Log.e("movie_sub_list",response);
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    // Only a count of "1" ends the launch. Any other value leaves the flow
                    // untouched, and a missing count throws JSONException, which is printed while
                    // the flow carries on.
                    if(jsonObject.getString("count").equalsIgnoreCase("1")){
                        // The toast is shown by the system, so it stays visible after finish()
                        // closes this activity.
                        Toast.makeText(LauncherActivity.this, "AppMaintain Contact To App Developer.", Toast.LENGTH_SHORT).show();
                        // If routing has already finished this activity and started LoaderActivity
                        // or HomeActivity, this call has nothing left to close and the started
                        // activity keeps running.
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // Errors and timeouts are only logged, so an unreachable maintenance server never
                // blocks the launch.
                Log.e("Error",error.toString());
            }
        }){
            @Override
            protected Map<String,String> getParams(){
                // Returning null makes Volley build no form body; for a GET no body would be sent
                // in any case.
                return null;
            }
        };
        // Same single-attempt policy as login: one try of up to 20 seconds, then the error
        // listener runs.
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

        // Shares the app's queue with the login request, so the two responses may arrive in either
        // order.
        App.requestQueue.add(stringRequest);

    }

    /**
     * Shows the privacy text in a new full-screen dialog. The window gets the grow animation and a
     * transparent background, and is sized MATCH_PARENT in both directions. Nothing here dismisses
     * it; a Dialog is cancelable by default, so Back closes it.
     */
    private void dialog_pp() {
        final Dialog dialog = new Dialog(LauncherActivity.this);
        dialog.getWindow().getAttributes().windowAnimations = R.style.CustomAnimations_grow;
        // Replaces the dialog's default window background, so only what dialoge_pp itself draws is
        // visible around the text.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        dialog.setContentView(R.layout.dialoge_pp);
        dialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        dialog.show();

        // Looked up on the dialog rather than on the activity, because the TextView lives in
        // dialoge_pp. The lookup works only after setContentView has inflated that layout.
        TextView pp_text = dialog.findViewById(R.id.pp_text);

        String p = "Examplesoft APPS collects information from you in order to provide better service and a better user experience. Your privacy is a top priority to us, and this Privacy Policy explains how we collect, use, and protect your information.\n" +
                        "\n" +
                        "*Examplesoft What information is use and how use it:\n" +
                        "\n" +
                        "-Change network connectivity\n" +
                        "   This permission is used in Examplesoft APPS settings and notification toolbar, in order to change/check network connectivity.\n" +
                        "\n" +
                        "-Expand/collapse status bar\n" +
                        "   This permission is used for the gesture feature of Examplesoft  APPS User System to expand and collapse the status bar.\n" +
                        "\n" +
                        "-Install shortcuts\n" +
                        "   This permission is used to install shortcuts on other launchers, so users can continue to use Examplesoft  APPS related functions.\n" +
                        "\n" +
                        "-Measure app storage space\n" +
                        "   This permission is used to acquire the amount of storage space used by an application.\n" +
                        "\n" +
                        "-Modify system settings\n" +
                        "  This permission is used in Examplesoft  APPS settings, in order to switch or adjust ringtone, vibration and brightness level of the screen.\n" +
                        "\n" +
                        "-Read Home settings and shortcuts\n" +
                        "   This permission is used to acquire the user\u2019s Home settings and shortcuts, in order to maintain user preferences.\n" +
                        "\n" +
                        "-Uninstall shortcuts\n" +
                        "   This permission allows Examplesoft APPS to delete the shortcuts created by Examplesoft  APPS in other Android launchers.\n" +
                        "\n" +
                        "-Photos/Media/Files\n" +
                        "   Modify or delete the contents of your USB storage\n" +
                        "   Test access to protected storage\n" +
                        "\n" +
                        "-Connect and disconnect from Wi-Fi\n" +
                        "   This permission is used in Examplesoft apps settings and notification toolbar in order to connect and disconnect from Wi-Fi.\n" +
                        "\n" +
                        "-Full network access\n" +
                        "   This permission is used to access the device\u2019s network for certain functions including receiving update notifications or accessing app classification labels.\n" +
                        "\n" +
                        "-View network connections\n" +
                        "   This permission is used in Examplesoft  APPS settings and notification toolbar, in order to view network connections.\n" +
                        "\n" +
                        "-View Wi-Fi connections\n" +
                        "   This permission is used in Examplesoft  APPS settings and notification toolbar, in order to view Wi-Fi connections.\n" +
                        "\n" +
                        "-Access Bluetooth settings\n" +
                        "   This permission is used in Examplesoft  APPS settings, in order to turn on and off the Bluetooth.\n" +
                        "\n" +
                        "-Pair with Bluetooth devices\n" +
                        "   This permission is used in Examplesoft  APPS settings, in order to pair with Bluetooth devices.\n" +
                        "\n" +
                        "-Close other apps\n" +
                        "   This permission is used in \tExamplesoft  APPS Boost in order to turn off the back-end apps and make the phone run faster.\n" +
                        "\n" +
                        "-Retrieve running apps\n" +
                        "   This permission is used in Examplesoft  APPS Boost in order to view the running apps.\n" +
                        "\n" +
                        "-Run as startup\n" +
                        "   Examplesoft  will run as startup to provide users with a launcher service.\n" +
                        "\n" +
                        "-Draw over other apps\n" +
                        "   This permission allows the Examplesoft  APPS Free Swipe tab to be displayed as a floating window on other apps.\n" +
                        "\n" +
                        "-Control vibration\n" +
                        "   This permission allows Examplesoft  APPS to make the phone vibrate once after users set the device on vibrate, confirming the setting has been turned on.\n" +
                        "\n" +
                        "-Adjust your wallpaper size\n" +
                        "   This permission allows users to crop Examplesoft  APPS wallpaper to the desired size.\n" +
                        "\n" +
                        "-Set wallpaper\n" +
                        "   This permission allows users to set a selected Examplesoft  APPS image as their wallpaper.\n" +
                        "\n" +
                        "-Read sync settings\n" +
                        "   This permission is used in Examplesoft  APPS power\u2019s save mode, and allows Examplesoft  APPS to recognize whether sync settings are turned on or off.\n" +
                        "\n" +
                        "-Toggle sync on and off\n" +
                        "   This permission is used in Examplesoft  APPS power\u2019s save mode, and allows Examplesoft  APPS to synchronize with the user's sync settings.\n" +
                        "\n" +
                        "-Read phone status and identity\n" +
                        "  This permission allows Examplesoft  APPS to recognize an incoming / outgoing call and to switch between the User System interface and call interface or announces / shows the caller name while some one is calling, you will identify it without looking to your smart phone.\n" +
                        "\n" +
                        "-Read your text messages (SMS or MMS)\n" +
                        "  We do not save or upload your messages. We use this permission to read your text messages when you search messages in search bar or announce the sender name while some one is send you a message, you will identify it without looking to your smart phone.\n" +
                        "\n" +
                        "-Take pictures and videos\n" +
                        "  This permission allows Examplesoft  APPS to use your device\u2019s camera to take photos / videos and turn ON/OFF Camera Flash. We do not save or upload your photos/videos.\n" +
                        "\n" +
                        "-Approximate location (network-based)\n" +
                        "  This permission allows Examplesoft  APPS to identify and display your location on map or apps installed by anonymous surrounding users and to recommend popular apps based on users\u2019 location. This information is untraceable.\n" +
                        "\n" +
                        "-Read your contacts\n" +
                        "  Examplesoft  APPS does not save or upload your contacts. Permission to access contact information is used when you search contacts in Examplesoft APPS search bar.\n" +
                        "\n" +
                        "-Read calendar events plus confidential information\n" +
                        "  This information is used only in the Examplesoft  APPS to remind you of your latest calendar events. We do not save or upload any of your calendar information.\n" +
                        "\n" +
                        "-Modify or delete the contents of your USB storage\n" +
                        "  This permission allows Examplesoft  APPS to delete app data(image, text, audio etc..) stored on their SD card.\n" +
                        "\n" +
                        "-Read the contents of your USB storage\n" +
                        "  This permission allows Examplesoft  APPS to view app data(image, text, audio etc..) stored on their SD card.\n" +
                        "\n" +
                        "-Set an alarm\n" +
                        "  This permission allows users to access the device's alarm through Examplesoft  APPS clock widget.\n" +
                        "\n" +
                        "-Find accounts on the devices\n" +
                        "   Examplesoft  APPS does not recognize or save your account information for any programs. Examplesoft  APPS only detects whether users have a Google account linked with the device which helps us confirm the state of Google Service and provide users with appropriate application download and update methods.\n" +
                        "\n" +
                        "-Read Google service configuration\n" +
                        "   This information is used to acquire advertising ID. Examplesoft  APPS provide users with better advertising service by using such anonymous ID.\n" +
                        "\n" +
                        "\n" +
                        "\n" +
                        "   When user recommends friends to download Examplesoft  APPS by sharing to social network, we need to save an introduction picture to be shared on SD card. We won\u2019t access other file on SD card.\n" +
                        "\n" +
                        "Device & app history\n" +
                        "\n" +
                        "   Retrieve running apps\n" +
                        "\n" +
                        "   We use this information to boost your Android phone effectively, clean your device's RAM and make your phone speed up in depth.\n" +
                        "\n" +
                        "\n" +
                        "You can opt out of having your mobile advertising identifiers used for certain types of interest-based (also called \u201ccross-app\u201d) mobile behavioral advertising, by accessing the \u201csettings\u201d on your Apple or Android mobile device, as follows: By opening the Google Settings app on your device, selecting Ads, and then selecting the option to opt-out of interest-based ads. (Different device configurations, or updates to devices, may affect or change how these settings work.)\n" +
                        "\n" +
                        "->How we protect your information\n" +
                        "\n" +
                        "We have implemented commercially reasonable technical and organizational measures to protect your personal information from accidental loss and from loss, misuse and unauthorized access, disclosure, alteration and destruction. However, please note that although we take reasonable measures to protect your information, no app, website, Internet transmission, computer system or wireless connection is completely secure.\n" +
                        "\n" +
                        "->How we share your information\n" +
                        "\n" +
                        "We may retain third parties to perform services on our behalf and we may collaborate with third parties with respect to particular products or services. These third parties may be provided with access to the information needed to perform their functions, as long as they agree to keep the information confidential. We reserve the right to disclose your information as required by law, when we believe disclosure is necessary to comply with a regulatory requirement, judicial proceeding, court order, or legal process served on us, or to protect the safety, rights, or property of our users, the public or Examplesoft .\n" +
                        "\n" +
                        "->Children's Privacy\n" +
                        "\n" +
                        "We are committed to protecting the privacy of children. We do not knowingly collect personal information from children under the age of 13.\n" +
                        "\n" +
                        "->Changes to the Privacy Policy\n" +
                        "\n" +
                        "->Third Party SDKs\n" +
                        "\n" +
                        "Notwithstanding anything else in this policy, we may work with partners who use mobile SDKs, including the Firebase or OneSignal Messaging SDK, to passively collect information (collectively, \u201cSDK Information\u201d), which generally helps us deliver personalized notifications. This data may also be used to identify you in a unique manner across other devices or browsers for the purposes of customizing ads or content. Depending on the permissions granted to this application, this information may include personally identifiable information (PII) including your e-mail address. This information may also include precise location (i.e. GPS-level data) or WiFi information, apps you have installed and enabled, and your mobile identifier (e.g., Android Advertising ID).\n" +
                        "\n" +
                        "->Consumer Control & Opt-Out Options\n" +
                        "\n" +
                        "\ta. Opting-out of Firebase or OneSignal Push Notifications\n" +
                        "\n" +
                        "\tYou may in most cases opt out of receiving push notifications by going to your device \u201cSettings\u201d and clicking on \u201cNotifications,\u201d and then changing those settings for some or all of the apps on your device. (Different device configurations, or updates to devices, may affect or change how these settings work.)\n" +
                        "\n" +
                        "\tb. Opting Out of \u201cCross-App\u201d Advertising on Mobile Devices\n" +
                        "\n" +
                        "\n" +
                        "Examplesoft  may, in its sole discretion, change this Privacy Policy from time to time, any and all changes will be reflected here and the date new versions are posted will be stated at the top of this Privacy Policy, so please review it periodically.\n" +
                        "\n" +
                        "Contact us\n" +
                        "If you have any suggestions, feedback or requests, please contact us on email us at support@examplesoft.example\n";

        // Set after show(), and the visible dialog updates in place. If dialoge_pp had no view
        // with this id, the lookup would return null and this call would throw.
        pp_text.setText(p);

    }



    /**
     * Built the same way as the privacy dialog, but from dialoge_terms. Its text view is also
     * looked up by the id pp_text, so that layout needs a TextView with that id.
     */
    private void dialog_term() {
        final Dialog dialog = new Dialog(LauncherActivity.this);
        dialog.getWindow().getAttributes().windowAnimations = R.style.CustomAnimations_grow;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        dialog.setContentView(R.layout.dialoge_terms);
        dialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        dialog.show();

        // The lookup reuses the id pp_text inside dialoge_terms; the variable name is shared with
        // dialog_pp but refers to a view in this dialog only.
        TextView pp_text = dialog.findViewById(R.id.pp_text);

        String term = "Examplesoft APPS - TERMS & CONDITIONS\n" +
                        "\n" +
                        "Acceptance of These Terms of Service\n" +
                        "BY DOWNLOADING, INSTALLING, OR USING Examplesoft APPS,Services, YOU AGREE TO BE BOUND BY BOTH THESE TERMS OF SERVICE(\"TOS\") AND THE Examplesoft APPS PRIVACY POLICY. YOU CAN CHECK THE MODIFIED VERSION FROM THE SOFTWARE OR THE OFFICIAL WEBSITE. YOU UNDERSTAND AND AGREE THAT IF YOU CONTINUOUSLY USE Examplesoft APPS AFTER THE DATE ON WHICH the TOS HAVE CHANGED, Examplesoft APPS WILL TREAT YOUR USE AS ACCEPTANCE AND COMPLIANCE WITH THE UPDATED TERMS.\n" +
                        "\n" +
                        "Examplesoft APPS may also offer other services that are governed by different TOS. In such cases the other TOS will be posted on the relevant service to which they apply.\n" +
                        "\n" +
                        "If you do not agree with the TOS, please do not use or access Examplesoft APPS.\n" +
                        "\n" +
                        "->Privacy Policy\n" +
                        "Your using or accessing Examplesoft APPS is also governed by Examplesoft APPS Group's Privacy Policy, which is incorporated herein by reference. Your privacy is important to us. We designed Examplesoft APPS Privacy Policy to make important disclosures about how we collect and use your information. We encourage you to read the Examplesoft APPS Privacy Policy carefully and use it to make informed decisions.\n" +
                        "\n" +
                        "->Content and Submissions\n" +
                        "When you provide any submissions to Examplesoft APPS, you understand and accept complete responsibility for your submissions, including any and all consequences that may arise. As such, you represent and warrant that you: own or have secured all necessary licenses, rights, consents and permissions for such submissions and authorize Examplesoft APPS to make use of these submissions in the manner contemplated by the TOS.\n" +
                        "\n" +
                        "->Your Registration and Account\n" +
                        "If you are under the age of 13, you must not use our services. If you are between the ages of 13 and 18 (or the relevant age in your jurisdiction where you are considered a minor), your parent or guardian must agree to the TOS (both for themselves and on your behalf) before you can use our services. If you are using our services on behalf of a company, partnership, association, or other organization (\"organization\"), you warrant that you are authorized to do so and that you are authorized to bind your organization to the TOS and in such circumstances \"you\" will include your organization.\n" +
                        "\n" +
                        "You also agree to provide true, accurate, current and complete information about yourself as prompted by the Examplesoft APPS Service's registration (at Examplesoft APPS\u2019s need or request in its sole discretion).\n" +
                        "\n" +
                        "You are entirely responsible for maintaining the security and confidentiality of your information and password. You agree that you will immediately notify Examplesoft APPS should your password or any of your information be compromised and of any such unauthorized use. Examplesoft APPS cannot and will not be liable for any loss or damage arising from your failure to comply with this Section.\n" +
                        "\n" +
                        "\n" +
                        "By using the Service, you may be exposed to content that is offensive, indecent or objectionable. Under no circumstances will we be liable for your content or the content of any third party, including, but not limited to, for any errors or omissions in your content, or for any loss or damage of any kind incurred as a result of the use of any content posted, transmitted or otherwise made available via the Service. You acknowledge that we do not pre-screen content, but that we shall have the right (but not the obligation) to refuse, move or delete any content that is available via the Service.\n" +
                        "\n" +
                        "We shall also have the right to remove any content that violates the TOS or is otherwise objectionable in our sole discretion. You must evaluate, and bear all risks associated with, the use of any content. You may not rely on any content created by us. You acknowledge and agree that we may preserve content and may also disclose content if required to do so by law or in the good faith belief that such preservation or disclosure is reasonably necessary to: (a) comply with legal process; (b) enforce these Terms; (c) respond to claims that any content violates the rights of third-parties; or (d) protect our rights, property, or personal safety and those of our users and the public.\n" +
                        "\n" +
                        "->Prohibited Content Submissions\n" +
                        "You may not create a user name, post, upload, email or otherwise transmit to Examplesoft APPS Submissions of any kind that is, within the sole discretion of Examplesoft APPS, determined to be commercial, illegal, offensive or potentially harmful to others including but not limited to content that:\n" +
                        "\n" +
                        "infringes upon the rights of any third party, including but not limited to copyrights, trademarks, patents, trade secret, design rights, moral rights or other third party proprietary rights, including privacy and publicity rights;\n" +
                        "\n" +
                        "promotes the infringement of copyright or other third party rights, e.g., providing a list of hyperlinks to websites that contain pirated software or media files, hacking/cracking, etc.;\n" +
                        "\n" +
                        "contains software viruses or any other malicious computer code, files or programs designed to interrupt, destroy or alter the functionality of any computer software or hardware or telecommunications equipment owned by another party;\n" +
                        "\n" +
                        "is offensive, abusive, threatening, harassing, stalking, promoting violence or racism or harm or hatred or bigotry against any group or individual;\n" +
                        "\n" +
                        "is libelous or defamatory or promotes information that you know is false or illegal;\n" +
                        "\n" +
                        "violates the privacy of others, including but not limited to posting the photograph of another person without that person's consent;\n" +
                        "\n" +
                        "is obscene, vulgar or contains profanity;\n" +
                        "\n" +
                        "is pornographic or sexually explicit or contains nudity;\n" +
                        "\n" +
                        "exploits or attempts to exploit people in a sexual or violent manner;\n" +
                        "\n" +
                        "disparage Examplesoft APPS or any third party;\n" +
                        "\n" +
                        "is or contains an advertisement, a marketing initiative, solicitation of a business, or otherwise significantly connected with any commercial purpose;\n" +
                        "\n" +
                        "involves the transmission of any unsolicited mass mailing including but not limited to \"junk mail\", \"chain letters\" and \"spam\";\n" +
                        "\n" +
                        "contains restricted or password only access pages;\n" +
                        "\n" +
                        "sells, promotes or encourages the use of beer or hard alcohol, tobacco or related products, prescription drugs, narcotics or drug paraphernalia, replicas or imitations of designer goods, weapons (including firearms, ammunition, brass knuckles, throwing stars, knives, etc.), gambling or casino-related content;\n" +
                        "\n" +
                        "is unlawful or illegal, criminal or tortuous in nature (such as child pornography, fraud, gambling);\n" +
                        "\n" +
                        "is otherwise objectionable material or that encourages conduct that could constitute a criminal offense, give rise to civil liability or otherwise violate any applicable local, state, national or international law or regulation.\n" +
                        "\n" +
                        "Intellectual Property Rights\n" +
                        "When you provide Submissions to Examplesoft APPS, you still retain all of your rights of ownership in your Submissions. However, by uploading, posting or otherwise transmitting your Submissions on or to Examplesoft APPS, you grant Examplesoft APPS (and its successors) a royalty-free, perpetual, irrevocable, transferable, worldwide, exclusive right (themes) and license to use, license, reproduce, modify, adapt, publish, translate, create derivative works from, distribute, derive revenue or other remuneration from, communicate to the public, perform and display the content (in whole or in part) and/or to incorporate it in other works in any form, media, or technology now known or later developed, for the full term of any rights that may exist in such content. You also permit any subscriber to access, display, view, and store and reproduce such content for personal use, as permitted by the Service and under these Terms of Service.\n" +
                        "\n" +
                        "Other than Submissions you provide to Examplesoft APPS, all content, software, scripts, images, graphics, audio, video and other materials in any form (collectively, \"Examplesoft APPS Content\") are protected by copyrights, trade or service marks, patents or other proprietary rights and are owned by or licensed to Examplesoft APPS, subject to intellectual property rights. You understand and agree that all Examplesoft APPS Content is provided to you solely on an AS IS basis for your personal use only and may not be copied, reproduced, distributed, broadcast, displayed, sold, licensed or otherwise used or exploited for any purpose and in any manner without the prior written consent of Examplesoft APPS or the respective owners. Examplesoft APPS reserves all rights not expressly granted to you. If you download, print or display any Examplesoft APPS Content for personal use, you must retain all copyright and other proprietary notices.\n" +
                        "\n" +
                        "You may not (and you may not permit anyone else to) take actions directly or indirectly that infringe or may infringe intellectual property rights and related interest of Examplesoft APPS (including but not limited to exploiting, assigning the referenced intellectual property rights above or permitting anyone else to do so). Examplesoft APPS reserves the right to charge the tort liabilities.\n" +
                        "\n" +
                        "You may not (or entrust a third party), whether on non-profit purpose or not, reverse engineer, decompile or attempt to derive source code of the Software, or create derivative works of product, services, plugins, extensions, compatibility, interconnection behaviors, etc. Examplesoft APPS reserves the right to charge the tort liabilities, unless you have been granted by Examplesoft APPS in writing.\n" +
                        "\n" +
                        "Violations of Intellectual Property Rights and Terms of Service\n" +
                        "Provided with proper notification and documentation, Examplesoft APPS will remove any Submission that infringes upon the intellectual property rights of another and reserves the right to remove any Submission without prior notice. Examplesoft APPS assumes no responsibility for monitoring the Service. In the event Examplesoft APPS chooses to review any Submission (such review is solely within Examplesoft APPS's discretion), Examplesoft APPS assumes no responsibility for the Submissions or any obligation to remove any inappropriate Submissions or any responsibility for the conduct of a member submitting inappropriate Submissions. At its sole discretion, Examplesoft APPS may remove any Submission and/or terminate a member's account for violating any of these Terms of Service at any time and without notice. Examplesoft APPS reserves the right, but not the obligation, to take any appropriate legal action for any illegal or unauthorized use of the Service or violation of the Terms of Service.\n" +
                        "\n" +
                        "2. Claims of Copyright Infringement\n" +
                        "If you believe that your work has been copied in a way that constitutes copyright infringement, or your intellectual property rights have been otherwise violated, please notify Examplesoft APPS 's Agent for Notice of claims of copyright or other intellectual property infringement (\"Agent\"), at:\n" +
                        "Examplesoft APPS Copyright Agent\n" +
                        "Email: copyright@examplesoft.example\n" +
                        "Please provide our Agent with the following Notice:\n" +
                        "\n" +
                        "Identify the copyrighted work or other intellectual property that you claim has been infringed;\n" +
                        "\n" +
                        "Identify the material on Examplesoft APPS that you claim is infringing, with enough detail so that we may locate it on the website;\n" +
                        "\n" +
                        "A statement by you that you have a good faith belief that the disputed use is not authorized by the copyright owner, its agent, or the law;\n" +
                        "\n" +
                        "A statement by you declaring under penalty of perjury that (a) the above information in your Notice is accurate, and (b) that you are the owner of the copyright interest involved or that you are authorized to act on behalf of that owner;\n" +
                        "\n" +
                        "Your address, telephone number, and email address;\n" +
                        "\n" +
                        "Your physical or electronic signature.\n" +
                        "\n" +
                        "Examplesoft APPS's Agent will forward this information to the alleged infringer. It is Examplesoft APPS\u2019s policy to terminate the accounts of repeat infringers.\n" +
                        "\n" +
                        "Termination\n" +
                        "Should you violate or breach the TOS, Examplesoft APPS reserves the right, at its sole discretion and without notice, to suspend or terminate your account, any and all content and information you may have provided and your ability to access any part of Examplesoft APPS. The termination will not affect the obligations and liabilities you should assume before the termination.\n" +
                        "\n" +
                        "Disclaimer of Warranties\n" +
                        "YOU EXPRESSLY UNDERSTAND AND AGREE THAT YOUR USE OF THE SERVICE IS AT YOUR SOLE RISK AND THE SERVICE IS PROVIDED ON AN \"AS IS\" AND \"AS AVAILABLE\" BASIS. UNLESS EXPRESSLY SET FORTH HEREIN, Examplesoft APPS MAKES NO WARRANTY, EXPRESS OR IMPLIED, WITH RESPECT TO ANY MATTER, INCLUDING WITHOUT LIMITATION ADVERTISING AND OTHER SERVICES, AND EXPRESSLY DISCLAIMS THE IMPLIED WARRANTIES OR CONDITIONS OF NONINFRINGEMENT, MERCHANTABILITY AND FITNESS FOR ANY PARTICULAR PURPOSE. Examplesoft APPS DOES NOT WARRANT THE RESULTS OF USE OF THE SERVICE, AND YOU ASSUME ALL RISK AND RESPONSIBILITY WITH RESPECT THERETO.\n" +
                        "\n" +
                        "Limitation of Liability\n" +
                        "YOU EXPRESSLY UNDERSTAND AND AGREE THAT Examplesoft APPS AND ITS AFFILIATES, SUBSIDIARIES, EMPLOYEES, AND AGENTS SHALL NOT BE LIABLE TO YOU FOR ANY DIRECT, INDIRECT, INCIDENTAL, SPECIAL, CONSEQUENTIAL OR EXEMPLARY DAMAGES ARISING OUT OF OR RELATING TO THE BREACH OF THE TOS OR THE USING OF SERVICE, EVEN IF Examplesoft APPS HAS BEEN ADVISED OF THE POSSIBILITY OF SUCH DAMAGES.\n" +
                        "\n" +
                        "Indemnification\n" +
                        "You agree to indemnify and hold Examplesoft APPS and its affiliates, subsidiaries, employees and agents harmless from and against any third-party claim and any related losses, costs, liabilities and expenses, including reasonable attorneys\u2019 fees, arising out of the breach of any representations, warranties or covenants made by you.\n" +
                        "\n" +
                        "Governing Law and Disputes Resolution\n" +
                        "Except to the extent that: (i) any applicable additional terms incorporated into these Terms provide differently, or (ii) the applicable laws and regulations of your jurisdiction mandate otherwise, the TOS and any dispute or claim arising out of or in connection with the TOS will be governed by the laws of the People\u2019s Republican of india.\n" +
                        "\n" +
                        "Any dispute, controversy or claim (whether in contract, tort or otherwise) arising out of, relating to, or in connection with the TOS, including their existence, validity, interpretation, performance, breach or termination, will be referred to and finally resolved by arbitration administered by the Indian Council of Arbitration(ICA), and the place of arbitration shall be in New Delhi. Within the valid period for the arbitration, such arbitration tribunal shall subject to the arbitration rules of the ICA in effect at the time of the arbitration. The award of the arbitration tribunal shall be final and binding upon the two parties.\n" +
                        "\n" +
                        "Please contact us at Examplesoft APPS should you have any questions regarding these Terms of Service.\n" +
                        "\n" +
                        "Contact us\n" +
                        "If you have any suggestions, feedback or requests, please email us at support@examplesoft.example\n";

        // Fills the already visible terms dialog; the dialog stays up until the user cancels it.
        pp_text.setText(term);

    }
}
