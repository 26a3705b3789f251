/*
 * Shows the stored user profile in six text views, each filled from the user record in shared
 * preferences when the view is created, with no editing or saving in this code.
 */
package com.tortetor.earlymorning.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tortetor.earlymorning.R;
import com.tortetor.earlymorning.network.Network;
import com.tortetor.earlymorning.sharedPrefrences.SharedPrefrences;

import dmax.dialog.SpotsDialog;

public class EditProfileFragment extends Fragment {
    private View view;
    TextView editPDob;
    TextView editPemail;
    TextView editPFamily;
    TextView editPGender;
    TextView editPName;
    TextView editPPhone;
    private Network network;
    private SharedPrefrences sharedPrefrences;
    AlertDialog alertDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching to the container, because the fragment manager adds the
        // returned view itself.
        view = inflater.inflate(R.layout.edit_profile, container, false);
        editPDob = view.findViewById(R.id.edit_profile_dob);
        network = Network.getInstance(getActivity());
        sharedPrefrences = SharedPrefrences.getsharedprefInstance(getActivity());

        alertDialog = new SpotsDialog(getActivity());
        editPemail = view.findViewById(R.id.edit_profile_email);
        editPFamily = view.findViewById(R.id.edit_profile_family);
        editPGender = view.findViewById(R.id.edit_profile_gender);
        editPName = view.findViewById(R.id.edit_profile_name);
        editPPhone = view.findViewById(R.id.edit_profile_phone);
        // getuserDetails is called once per field, so each view shows what the stored record holds
        // at that call; a null value shows as empty text.
        editPPhone.setText(sharedPrefrences.getuserDetails().getPhone());
        editPName.setText(sharedPrefrences.getuserDetails().getName());
        editPGender.setText(sharedPrefrences.getuserDetails().getGender());
        editPFamily.setText(sharedPrefrences.getuserDetails().getFamily_member());
        editPemail.setText(sharedPrefrences.getuserDetails().getEmail());
        editPDob.setText(sharedPrefrences.getuserDetails().getDob());
        return view;
    }
}
