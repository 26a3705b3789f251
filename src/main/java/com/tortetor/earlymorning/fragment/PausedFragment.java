/*
 * Lets the user pause an order for a typed number of days and shows the last recorded pause.
 * onCreateView wires the back button, enables the pause button only while the day field has text,
 * and shows any pause date already held in preferences together with its day count. Tapping the
 * button calls notifictn, which reads the static flow and pauseId left by OrderFullDetailFragment
 * and posts a DoPauseRequest to one of two endpoints. orderResponses saves the returned pause date
 * and days to preferences and shows them.
 */
package com.tortetor.earlymorning.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.tortetor.earlymorning.R;
import com.tortetor.earlymorning.URLconstants.UrlConstant;
import com.tortetor.earlymorning.interfacehelper.VolleyResponse;
import com.tortetor.earlymorning.network.InternetConnection;
import com.tortetor.earlymorning.network.Network;
import com.tortetor.earlymorning.request.DoPauseRequest;
import com.tortetor.earlymorning.sharedPrefrences.SharedPrefrences;

import dmax.dialog.SpotsDialog;

import org.json.JSONObject;

public class PausedFragment extends Fragment {
    private Network network;
    private SharedPrefrences sharedPrefrences;
    /**
     * Spinner shown by notifictn and closed by the callback or the offline branch.
     */
    AlertDialog alertDialog;
    ImageView bck;
    /**
     * Summary labels; each gets a fixed prefix before the value.
     */
    TextView pDate, pdays;
    Button psdBtn;
    /**
     * Container for the pause summary, made visible once a pause date is known from preferences or
     * from the server.
     */
    LinearLayout plyt;
    /**
     * Its text is sent as-is as the day count; nothing here parses or range-checks it.
     */
    EditText pEtrDt;


    /**
     * On success with "data", pause_date and pause_days are saved to preferences so they reappear
     * when the screen is reopened. They are then shown and the input is cleared. Without "data" the
     * server's message is shown.
     */
    VolleyResponse orderResponses = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject response) throws Exception {
            // Only the exact text "0" counts as success.
            if (response.getString("error_code").equals("0")) {
                if (response.has("data") && !response.isNull("data")) {

                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    // Saved before updating the views, so a reopened screen shows the same values
                    // through the check in onCreateView.
                    sharedPrefrences.setPusdDayNumber(response.getJSONObject("data").getString("pause_days"));
                    sharedPrefrences.setPusdDate(response.getJSONObject("data").getString("pause_date"));
                    plyt.setVisibility(View.VISIBLE);
                    pDate.setText("Paused Date: "+response.getJSONObject("data").getString("pause_date"));
                    // The server's value is shown after a fixed label, so pause_days "7" appears
                    // as "Number of days: 7".
                    pdays.setText("Number of days: "+response.getJSONObject("data").getString("pause_days"));
                    // Clearing the field fires afterTextChanged, so the pause button ends up
                    // disabled until a number is typed again.
                    pEtrDt.setText("");
                    Toast.makeText(getActivity(), response.getString("response_string"), Toast.LENGTH_SHORT).show();
                } else {
                    // Success without data still closes the spinner and shows the server's
                    // message, leaving the summary unchanged.
                    alertDialog.dismiss();
                    Toast.makeText(getActivity(), response.getString("response_string"), Toast.LENGTH_SHORT).show();
                }
            } else {
                // Failure leaves the typed text in place so the user can retry.
                alertDialog.dismiss();
                Toast.makeText(getActivity(), response.getString("response_string"), Toast.LENGTH_SHORT).show();
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pause_layout, container, false);
        network = Network.getInstance(getActivity());
        sharedPrefrences = SharedPrefrences.getsharedprefInstance(getActivity());
        alertDialog = new SpotsDialog(getActivity());
        pDate=view.findViewById(R.id.paused_date_txt);
        pdays=view.findViewById(R.id.paused_days_text);
        psdBtn=view.findViewById(R.id.paused_btn_pfrg);
        plyt=view.findViewById(R.id.pused_linear_lyt);
        pEtrDt=view.findViewById(R.id.paused_enter_days_edit);
        bck=view.findViewById(R.id.category_cart_back_button);
        bck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();

            }
        });



        // The button is enabled while the field holds text, and disabled when it is cleared.
        pEtrDt.addTextChangedListener(new TextWatcher() {
            // Only afterTextChanged matters; this and onTextChanged exist because TextWatcher
            // requires them.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any character counts, so a single space enables the button.
                psdBtn.setEnabled(s.length() > 0);

            }
        });
        psdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Each tap sends a new request; the non-cancelable spinner blocks further taps
               // until the reply.
               notifictn();

            }
        });



        // The summary is shown only when getPusdDate returns non-null; the day count is shown
        // alongside it without its own check.
        if (sharedPrefrences.getPusdDate()!=null) {
            plyt.setVisibility(View.VISIBLE);
            pDate.setText("Paused Date: "+sharedPrefrences.getPusdDate());
            pdays.setText("Number of days: "+sharedPrefrences.getPusdDayNumber());
            pEtrDt.setText("");
        }
        return view;
    }

    /**
     * The endpoint depends on OrderFullDetailFragment.flow: "3" uses doPauseCar and "5" uses
     * doPauseSide. Both receive pauseId and the typed text.
     */
    private void notifictn() {
        alertDialog.show();
        alertDialog.setCancelable(false);
        if (InternetConnection.isConnected(getActivity())) {
            // Both branches read the field's current text at tap time, together with the pauseId
            // stored by OrderFullDetailFragment.
            if (OrderFullDetailFragment.flow.equalsIgnoreCase("3")) {
                network.requestWithJsonObject(UrlConstant.doPauseCar, new DoPauseRequest(OrderFullDetailFragment.pauseId, pEtrDt.getText().toString()), orderResponses);
            } else if (OrderFullDetailFragment.flow.equalsIgnoreCase("5")) {
                network.requestWithJsonObject(UrlConstant.doPauseSide, new DoPauseRequest(OrderFullDetailFragment.pauseId, pEtrDt.getText().toString()), orderResponses);
            }

        } else {
            // The spinner is already up here, so the offline branch must close it.
            alertDialog.dismiss();
            Toast.makeText(getActivity(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }
}
