/*
 * Collects registration details for a new user, checks them, and posts them to the register
 * endpoint. The phone shown comes from the static Otp.mob, the gender from two radio buttons whose
 * click listeners store their label, and the birth date from a date picker that writes yyyy-MM-dd
 * into dob. On a successful reply it stores the returned user data, marks the user logged in and
 * opens HomePage. The back icon returns to Verify, and the system back key needs two presses
 * within two seconds to exit.
 */
package com.tortetor.earlymorning;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tortetor.earlymorning.URLconstants.UrlConstant;
import com.tortetor.earlymorning.interfacehelper.VolleyResponse;
import com.tortetor.earlymorning.network.Network;
import com.tortetor.earlymorning.request.ProfileRequest;
import com.tortetor.earlymorning.sharedPrefrences.SharedPrefrences;

import dmax.dialog.SpotsDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class Profile extends AppCompatActivity {

   Button btn;
   ImageView back;
   private Network network;
   TextView phone;
   AlertDialog alertDialog;
   private SharedPrefrences sharedPrefrences;
   EditText email, name, gender, family_member;
   TextView dob;
   Otp otpclass;
    /**
     * Stays true for 2 seconds after the first back press, which is the window in which a second
     * press exits.
     */
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Set only by the radio button click listeners and sent to the server as the gender.
     */
    String radioButtonText;
    RadioGroup rdg;
    RadioButton radioButton1,radioButton2;
    private EditText referCode;
    /**
     * Shared by the picker and updateLabel2; it starts at the current date, so the picker first
     * opens on today and later on the last chosen date.
     */
    final Calendar myCalendar = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        btn = findViewById(R.id.profile_submit);

        network = Network.getInstance(this);
        sharedPrefrences = SharedPrefrences.getsharedprefInstance(this);
        alertDialog = new SpotsDialog(this);

        email = findViewById(R.id.user_email);
        name = findViewById(R.id.user_name);
        rdg = findViewById(R.id.rBGPoly);
        radioButton1 = findViewById(R.id.radioButton1_profile);
        radioButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                radioButtonText = radioButton1.getText().toString();
            }
        });

        radioButton2 = findViewById(R.id.radioButton2_profile);
        radioButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                radioButtonText = radioButton2.getText().toString();
            }
        });

        dob = findViewById(R.id.user_dob);
        family_member = findViewById(R.id.user_family);
        referCode = findViewById(R.id.refer_code);
        phone = findViewById(R.id.mobile_profile);

        back = findViewById(R.id.profile_back_button);
        // The phone text comes from Otp.mob and is also the value sent as the phone number.
        phone.setText(Otp.mob);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back icon returns to Verify and finishes this screen.
                Intent intent = new Intent(Profile.this, Verify.class);
                startActivity(intent);
                finish();
            }

        });

        initView();

        btn.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                String emailPattern = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
                Pattern pattern = Pattern.compile(emailPattern);


                String edtMail = email.getText().toString();

                // Checks run in order and only the first failing field is flagged, so the user
                // fixes one error per tap.
                if (name.getText().toString().isEmpty()) {
                    name.setError("Value required");
                } else if (!pattern.matcher(edtMail).matches()) {
                    email.setError("Enter Valid Email Address");    //validation for applying value of the given names
                } else if (dob.getText().toString().isEmpty()) {
                    dob.setError("Value required");
                } else if (family_member.getText().toString().isEmpty()) {
                    family_member.setError("Value required");
                } else if (!radioButton1.isChecked() && !radioButton2.isChecked()) {
                    Toast.makeText(Profile.this, "Please select Gender", Toast.LENGTH_SHORT).show();
                } else {
                    Profile();
                }
            }
        });
    }

    public void initView()
    {
        LinearLayout linearLayout;
        linearLayout = findViewById(R.id.date_liner_lyt_profile);

        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // monthOfYear is zero-based just as Calendar.MONTH is, so it is stored unchanged;
                // March arrives as 2.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                updateLabel2();
            }
        };

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(Profile.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

    }

    /**
     * Locale.US keeps ASCII digits, so 5 March 1990 is written as "1990-03-05".
     */
    private void updateLabel2() {

        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        dob.setText(sdf.format(myCalendar.getTime()));
    }

    private void Profile() {

        alertDialog.show();

        // Sends seven fields in a fixed order; the refer code may be empty because it is not
        // validated.
        network.requestWithJsonObject(UrlConstant.register, new ProfileRequest(name.getText().toString(),
                phone.getText().toString(), email.getText().toString(), radioButtonText , dob.getText().toString(),
                family_member.getText().toString(),referCode.getText().toString()), otpLoginResponse);
    }

    VolleyResponse otpLoginResponse = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject object) throws Exception {

            // An error_code of "0" is success; user details and the logged-in flag are stored only
            // when the reply has a non-null data object.
            if (object.getString("error_code").equals("0")) {

                finish();

                if (object.has("data") && !object.isNull("data")) {


                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }

                    // The data object is stored as its JSON string.
                    sharedPrefrences.setUserDetails(object.getJSONObject("data").toString());
                    sharedPrefrences.setLoggedIn(true);

                }

                Toast.makeText(getApplication(), object.getString("response_string"), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(Profile.this, HomePage.class);
                startActivity(intent);
                finish();

            } else {


                alertDialog.dismiss();
                Toast.makeText(getApplication(), object.getString("response_string"), Toast.LENGTH_SHORT).show();


            }
        }
    };

    @Override
    public void onBackPressed() {
        // A second press inside the window calls finishAffinity, which closes this activity and
        // those below it in the same task.
        if (doubleBackToExitPressedOnce) {
            finishAffinity();
            finish();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click back again to exit",
                Toast.LENGTH_SHORT).show();

        // Clears the flag after 2000 ms, so a press after that starts the count again.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);


    }

}
