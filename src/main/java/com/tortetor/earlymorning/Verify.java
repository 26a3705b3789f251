/*
 * Checks the code the user types against the OTP held in the static Otp.otp or the one fetched by
 * a resend, then routes by Otp.status_code: "Exist" stores the login flags and opens HomePage,
 * while "NAN" opens Profile. A 30-second CountDownTimer keeps the resend link hidden until it
 * finishes. Tapping resend requests a new code for Otp.mob, stores it in resentOtp and restarts
 * the timer. The system back key needs two presses within two seconds to exit.
 */
package com.tortetor.earlymorning;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tortetor.earlymorning.URLconstants.UrlConstant;
import com.tortetor.earlymorning.interfacehelper.VolleyResponse;
import com.tortetor.earlymorning.network.Network;
import com.tortetor.earlymorning.request.OtpRequest;
import com.tortetor.earlymorning.sharedPrefrences.SharedPrefrences;

import dmax.dialog.SpotsDialog;

import org.json.JSONObject;

public class Verify extends AppCompatActivity {

    /**
     * Static, so it outlives this screen; it stays null until a resend succeeds, and since
     * equalsIgnoreCase(null) is false, only Otp.otp can match before then.
     */
    public static String resentOtp;
    private Network network;
    private SharedPrefrences sharedPrefrences;
    AlertDialog alertDialog;
    Button verifyOtpButton;
    ImageView verifyBackButton;
    private TextView resendOTP;
    private TextView countDownText;
    private CountDownTimer resendTimer;
    public Otp login;
    boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify);

        network = Network.getInstance(this);
        sharedPrefrences = SharedPrefrences.getsharedprefInstance(this);
        alertDialog = new SpotsDialog(this);


        initView();

    }

    public void initView() {

        countDownText = findViewById(R.id.countdowntimer);
        resendOTP = findViewById(R.id.resend_otp);
        final EditText codedit = findViewById(R.id.codedit);
        verifyBackButton = findViewById(R.id.verify_back_button);
        verifyBackButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Opens the Otp screen without finishing this one.
                Intent intent = new Intent(Verify.this, Otp.class);
                startActivity(intent);
            }

        });

        // Counts down 30000 ms with a tick each 1000 ms; the label shows whole seconds, so 29500
        // ms left displays 29.
        resendTimer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                verifyOtpButton.setEnabled(true);
                countDownText.setText("Seconds remaining for resending OTP: " + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                countDownText.setVisibility(View.GONE);
                resendOTP.setVisibility(View.VISIBLE);
            }
        }.start();

        resendOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is cleared so the old code is not submitted against the new one.
                sendingMobileNumberForOtp();
                codedit.setText(null);
                // The countdown starts again on this screen, which gets the resent code.
                resendOTP.setVisibility(View.GONE);
                countDownText.setVisibility(View.VISIBLE);
                resendTimer.start();
            }
        });

        // accepts either the OTP from the login screen or the resent one
        verifyOtpButton = findViewById(R.id.verify_otp);
        verifyOtpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                {
                    // The comparison ignores case, and either stored code is accepted.
                    if (codedit.getText().toString().equalsIgnoreCase(Otp.otp)||(codedit.getText().toString().equalsIgnoreCase(resentOtp))) {
                        Toast.makeText(Verify.this, "Success", Toast.LENGTH_SHORT).show();

                        // Any other status_code value matches neither branch, so the screen stays
                        // open after the Success toast.
                        if (Otp.status_code.equalsIgnoreCase("Exist")) {
                            Store();

                            Intent intent = new Intent(Verify.this, HomePage.class);
                            sharedPrefrences.setLoggedIn(true);
                            startActivity(intent);
                            finish();
                        } else if (Otp.status_code.equalsIgnoreCase("NAN")) {
                            Intent intent = new Intent(Verify.this, Profile.class);
                            startActivity(intent);
                            finish();
                        }

                    } else {
                        Toast.makeText(Verify.this, "Failed", Toast.LENGTH_SHORT).show();

                    }
                }
            }
        });
    }

    /**
     * Writes "logn_status" = "on" into the "login status" preferences file, separate from the
     * SharedPrefrences wrapper; commit saves it synchronously.
     */
    private void Store() {
        SharedPreferences prefs = getSharedPreferences("login status", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("logn_status","on").commit();
    }


    public void sendingMobileNumberForOtp() {
        alertDialog.show();
        network.requestWithJsonObject(UrlConstant.sending_mobile_number_for_otp, new OtpRequest(Otp.mob), otpLoginResponse);
    }

    VolleyResponse otpLoginResponse = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject object) throws Exception {

            // On success the new code is kept in resentOtp so the verify button accepts it.
            if (object.getString("error_code").equalsIgnoreCase("0")) {

                resentOtp = object.getString("otp");
                Toast.makeText(Verify.this, object.getString("otp"), Toast.LENGTH_LONG).show();
                alertDialog.dismiss();

            } else {
                alertDialog.dismiss();
                Toast.makeText(getApplication(), object.getString("response_string"), Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Same double-press exit as Profile: the first press arms a 2000 ms window and a second
        // press inside it calls finishAffinity.
        if (doubleBackToExitPressedOnce) {
            finishAffinity();
            finish();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click back again to exit",
                Toast.LENGTH_SHORT).show();

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);


    }

}
