/*
 * Decides at launch whether sign-in can be skipped. Otherwise it takes a phone number, posts it
 * through the shared Network queue and, on a successful reply, saves the number and any user
 * details before opening Verify. The reply's otp and status_code, and the number that was sent,
 * are kept in public statics. The callback sets them before it starts Verify. A spinner dialog
 * covers the request and is dismissed first thing in the reply callback.
 */
package com.tortetor.earlymorning;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.tortetor.earlymorning.URLconstants.UrlConstant;
import com.tortetor.earlymorning.adapter.SliderAdapter;
import com.tortetor.earlymorning.interfacehelper.VolleyResponse;
import com.tortetor.earlymorning.network.InternetConnection;
import com.tortetor.earlymorning.network.Network;
import com.tortetor.earlymorning.request.OtpRequest;
import com.tortetor.earlymorning.sharedPrefrences.SharedPrefrences;

import dmax.dialog.SpotsDialog;

import org.json.JSONObject;

/**
 * Launcher. A logged-in user goes straight to HomePage; otherwise the phone number is sent to
 * getOtp and Verify checks the code against the statics set here.
 */
public class Otp extends AppCompatActivity {

    /**
     * These are static so they outlive this activity. mob is set on every send; otp and
     * status_code are set only when error_code is "0".
     */
    public static String otp, status_code, mob;
    private Network network;
    private SharedPrefrences sharedPrefrences;
    AlertDialog alertDialog;
    EditText phone;
    Button sendOtp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPrefrences = SharedPrefrences.getsharedprefInstance(this);
        // Checked before setContentView, so a signed-in user never sees this layout. The return
        // stops the rest of onCreate from running on a finishing activity.
        if (sharedPrefrences.isLoggedIn()) {
            startActivity(new Intent(Otp.this, HomePage.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_otp);

        network = Network.getInstance(this);
        alertDialog = new SpotsDialog(this);

        ViewPager viewPager = findViewById(R.id.otp_slider_pager);
        viewPager.setAdapter(new SliderAdapter(this));
        phone = findViewById(R.id.otp_phone_number);
        sendOtp = findViewById(R.id.send_otp_btn);
        sendOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only emptiness is checked; any non-empty text is sent as typed.
                if (phone.getText().toString().isEmpty()) {
                    phone.setError("Value required");
                } else if (InternetConnection.isConnected(Otp.this)) {
                    alertDialog.show();
                    // Stored before the request so the callback can save the same number the
                    // server answered for.
                    mob = phone.getText().toString();
                    network.requestWithJsonObject(UrlConstant.sending_mobile_number_for_otp, new OtpRequest(mob), otpResponse);
                } else {
                    Toast.makeText(Otp.this, "Check Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Runs on the Volley reply. An exception such as a missing key is caught and logged by
     * Network, so a bad reply leaves the dialog dismissed and opens nothing.
     */
    VolleyResponse otpResponse = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject object) throws Exception {
            alertDialog.dismiss();
            // Example: a reply with error_code "0" saves otp and status_code and opens Verify; any
            // other code shows response_string as a toast and stays here.
            if (object.getString("error_code").equals("0")) {
                otp = object.getString("otp");
                status_code = object.getString("status_code");
                sharedPrefrences.setPhoneNumber(mob);
                // An existing user's details come with the reply; Verify's "Exist" path needs them.
                if (object.has("data") && !object.isNull("data")) {
                    sharedPrefrences.setUserDetails(object.getJSONObject("data").toString());
                }
                startActivity(new Intent(Otp.this, Verify.class));
            } else {
                Toast.makeText(Otp.this, object.getString("response_string"), Toast.LENGTH_SHORT).show();
            }
        }
    };
}
