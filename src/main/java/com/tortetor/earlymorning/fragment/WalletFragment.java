/*
 * Shows the user's wallet balance and its entries. getWallet wraps the phone number from the
 * stored user details in an OtpRequest and sends it to the wallet endpoint while a progress dialog
 * shows. orderResponse writes wallet_amount into the balance text. When a "data" array is present,
 * it parses the array with Gson into WalletResponse items and binds them to the list through a new
 * WalletAdapter.
 */
package com.tortetor.earlymorning.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortetor.earlymorning.Otp;
import com.tortetor.earlymorning.R;
import com.tortetor.earlymorning.URLconstants.UrlConstant;
import com.tortetor.earlymorning.adapter.WalletAdapter;
import com.tortetor.earlymorning.interfacehelper.VolleyResponse;
import com.tortetor.earlymorning.network.InternetConnection;
import com.tortetor.earlymorning.network.Network;
import com.tortetor.earlymorning.request.OtpRequest;
import com.tortetor.earlymorning.response.WalletResponse;
import com.tortetor.earlymorning.sharedPrefrences.SharedPrefrences;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dmax.dialog.SpotsDialog;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class WalletFragment extends Fragment {
    private View view;
    public static String totalAmount;
    private Network network;
    AlertDialog alertDialog;
    Otp otp;
    private SharedPrefrences sharedPrefrences;
    TextView totlamt;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.wallet_layout, container, false);
        network = Network.getInstance(getActivity());
        sharedPrefrences = SharedPrefrences.getsharedprefInstance(getActivity());
        alertDialog = new SpotsDialog(getActivity());
        totlamt = view.findViewById(R.id.total_wallet_amount);

        getWallet();
        return view;
    }

    private void getWallet() {
        alertDialog.show();
        // Offline, the dialog is closed at once and only a toast is shown; no request is made.
        if (InternetConnection.isConnected(getActivity())) {
            network.requestWithJsonObject(UrlConstant.userWallet,
                    new OtpRequest(sharedPrefrences.getuserDetails().getPhone()),
                    orderResponse);
        } else {
            alertDialog.dismiss();
            Toast.makeText(getActivity(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }
    VolleyResponse orderResponse = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject response) throws Exception {
            // "0" marks success; otherwise the server's response_string is shown in a toast.
            if (response.getString("error_code").equals("0")) {
                // The balance is set before the data check, so it shows even when there are no
                // entries.
                totlamt.setText(response.getString("wallet_amount"));

                // A missing or null "data" only closes the dialog and leaves the list as it was.
                if (response.has("data") && !response.isNull("data")) {
                    if (alertDialog.isShowing())
                        alertDialog.dismiss();
                    Type serviceitem = new TypeToken<List<WalletResponse>>() {
                    }.getType();
                    List<WalletResponse> ServiceItemResponse = new Gson().fromJson(response.getJSONArray("data").toString(), serviceitem);

                    // A new adapter is built for each reply rather than refreshing an existing
                    // one.
                    prepareRecyclerViewProduct(ServiceItemResponse);
                } else
                    alertDialog.dismiss();

            } else {
                alertDialog.dismiss();
                Toast.makeText(getActivity(), response.getString("response_string"), Toast.LENGTH_SHORT).show();
            }
        }
    };

    private void prepareRecyclerViewProduct(List<WalletResponse> serviceItemResponseList) {
        try {
            // The list is looked up through the activity, so it is found only while this
            // fragment's view is attached. Any failure here is caught and only logged.
            RecyclerView recyclerView = getActivity().findViewById(R.id.wallet_recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            WalletAdapter mAdapter = new WalletAdapter(getContext(), serviceItemResponseList);
            recyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
