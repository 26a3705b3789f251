/*
 * Lists the promo offers for the signed-in user and takes a code typed by the user. When the view
 * is built, promo() sends the stored phone number through Network while a non-cancelable progress
 * dialog blocks the screen. orderResponses then dismisses the dialog, parses the "data" array with
 * Gson and binds it to the offer list through PromoAdapter. Applying a code hands it to the cart
 * through static fields: the text goes into pCodeofr, a new CartCocoFragment replaces the
 * container, and that fragment's static status is set to 1.
 */
package com.tortetor.earlymorning.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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
import com.tortetor.earlymorning.adapter.PromoAdapter;
import com.tortetor.earlymorning.interfacehelper.VolleyResponse;
import com.tortetor.earlymorning.network.InternetConnection;
import com.tortetor.earlymorning.network.Network;
import com.tortetor.earlymorning.request.AddPromoRequest;
import com.tortetor.earlymorning.response.PromoResponse;
import com.tortetor.earlymorning.sharedPrefrences.SharedPrefrences;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dmax.dialog.SpotsDialog;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class PromoFragment extends Fragment {
    ImageView cancel;
    private Network network;
    private SharedPrefrences sharedPrefrences;
    AlertDialog alertDialog;
    /**
     * Static, so the entered code outlives this fragment and other classes can read it; it keeps
     * the last applied text until it is overwritten.
     */
    public static String pCodeofr;
    public TextView entrPromo;
    public static int pCodstatus=0;
    Otp  otpclass;
    Button aplybtnoffr;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.promocode_layout,container,false);
        network = Network.getInstance(getActivity());
        sharedPrefrences = SharedPrefrences.getsharedprefInstance(getActivity());
        alertDialog = new SpotsDialog(getActivity());
        entrPromo = view.findViewById(R.id.enter_promocode_txt_view);
        aplybtnoffr = view.findViewById(R.id.offer_apply_btn);
        cancel=view.findViewById(R.id.cancel_image_promo_frag);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel pops back to the cart that opened this screen.
                getActivity().getSupportFragmentManager().popBackStack();

            }
        });
        aplybtnoffr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The text is stored as typed, even when it is empty.
               pCodeofr = entrPromo.getText().toString();
                CartCocoFragment cartCocoFragment= new CartCocoFragment();
                // The transaction is added to the back stack, so Back from the cart returns here.
                // commit() only schedules it, so status below is already 1 by the time the cart's
                // view is created.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,cartCocoFragment).addToBackStack(null).commit();
                CartCocoFragment.status=1;
            }
        });
        promo();

        return view;
    }

    private void promo() {
        alertDialog.show();
        // Not cancelable, so the dialog stays until the offline branch or the response callback
        // dismisses it.
        alertDialog.setCancelable(false);
        if (InternetConnection.isConnected(getActivity())) {
            network.requestWithJsonObject(UrlConstant.promo,
                    new AddPromoRequest(sharedPrefrences.getPhoneNumber()),
                    orderResponses);
        } else {
            alertDialog.dismiss();
            Toast.makeText(getActivity(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }
    VolleyResponse orderResponses = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject response) throws Exception {
            // "0" marks success; any other code shows the server's response_string in a toast.
            // getString throws if a key is missing, and onResponse passes that exception on.
            if (response.getString("error_code").equals("0")) {
                if (alertDialog.isShowing())
                    alertDialog.dismiss();
                Type serviceitem = new TypeToken<List<PromoResponse>>() {}.getType();
                List<PromoResponse> ServiceItemResponse = new Gson().fromJson(response.getJSONArray("data").toString(),serviceitem);
                prepareRecyclerViewProduct(ServiceItemResponse);
            } else {
                alertDialog.dismiss();
                Toast.makeText(getActivity(), response.getString("response_string"), Toast.LENGTH_SHORT).show();
            }
        }
    };
    private void prepareRecyclerViewProduct(List<PromoResponse> serviceItemResponseList) {
        try {
            // The list is looked up through the activity, so it is found only while this
            // fragment's view is attached. Any failure here, such as a detached fragment, is
            // caught and only logged, which leaves the list empty.
            RecyclerView recyclerView = getActivity().findViewById(R.id.offer_recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            // The adapter also receives this fragment, whose entrPromo field is public.
            PromoAdapter mAdapter = new PromoAdapter(getContext(), serviceItemResponseList, this);
            recyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
