/*
 * Lists promo offers using the same cart_category layout as HomeCartFragment, retitled "Offers"
 * and with its promo row and form button hidden. onCreateView wires the back arrow to pop the back
 * stack and calls promo, which posts the stored phone number to UrlConstant.promo. orderResponses
 * parses the reply's data array into PromoResponse items, and prepareRecyclerViewProduct shows
 * them in a vertical HomePromoAdapter list. A SpotsDialog stays up while the request runs.
 */
package com.tortetor.earlymorning.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortetor.earlymorning.Otp;
import com.tortetor.earlymorning.R;
import com.tortetor.earlymorning.URLconstants.UrlConstant;
import com.tortetor.earlymorning.adapter.HomePromoAdapter;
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

public class HomeOfferFragment extends Fragment {
    // declaration
    private Network network;
    AlertDialog alertDialog;
    PromoFragment promoFragment;
    private SharedPrefrences sharedPrefrences;
    ImageView backButton;
    TextView headingTextView;
    LinearLayout promoLinear;
    Button openFormButton;
    Otp otp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cart_category, container, false);
//         instances
        network = Network.getInstance(getActivity());
        sharedPrefrences = SharedPrefrences.getsharedprefInstance(getActivity());
        alertDialog = new SpotsDialog(getActivity());
        backButton = view.findViewById(R.id.category_cart_back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the cart screen, which swaps in a new HomeFragment, this returns to the
                // previous entry, so it goes back only if the transaction that showed this
                // fragment was added to the back stack.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        promoLinear = view.findViewById(R.id.coco_frag_promo_linear);

        headingTextView = view.findViewById(R.id.heading_text_view);
        headingTextView.setText("Offers");

        openFormButton = view.findViewById(R.id.btn_to_open_form);
        openFormButton.setVisibility(View.GONE);
        promoLinear.setVisibility(View.GONE);
//      function
        promo();
        return view;
    }

    /**
     * Keys the request by the stored phone number rather than the user id used by the cart
     * requests. The dialog is non-cancelable while waiting, and when offline it is dismissed and a
     * toast is shown instead.
     */
    private void promo() {
        alertDialog.show();
        alertDialog.setCancelable(false);
        if (InternetConnection.isConnected(getActivity())) {
            String url = UrlConstant.promo;
            AddPromoRequest addRequest = new AddPromoRequest
                    (sharedPrefrences.getPhoneNumber());
            network.requestWithJsonObject(url, addRequest, orderResponses);
        } else {
            alertDialog.dismiss();
            Toast.makeText(getActivity(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }
    //    orderResponse
    VolleyResponse orderResponses = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject jsonObject) throws Exception {
            // Only an error_code of "0" counts as success; any other value shows the server's
            // response_string, and a missing key throws JSONException out of onResponse.
            if (jsonObject.getString("error_code").equals("0")) {
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                final Type promoType = new TypeToken<List<PromoResponse>>() {
                }.getType();
                // An empty data array gives an empty list, which leaves the RecyclerView empty.
                List<PromoResponse> promoList = new Gson().fromJson(
                        jsonObject.getJSONArray("data").toString(), promoType);
                prepareRecyclerViewProduct(promoList);
            } else {
                alertDialog.dismiss();
                Toast.makeText(getActivity(), jsonObject.getString("response_string"), Toast.LENGTH_SHORT).show();
            }
        }
    };

    private void prepareRecyclerViewProduct(List<PromoResponse> promoLis) {
        try {
            // The lookup goes through the activity, so it works only while this fragment's view is
            // attached; on failure the exception is printed and no list is shown.
            RecyclerView cartRecyclerView = getActivity().findViewById(R.id.cart_category_recycler);
            cartRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            // The adapter receives the promoFragment field along with the list and context.
            HomePromoAdapter homePromoAdapter = new HomePromoAdapter(getContext(), promoLis,promoFragment);
            cartRecyclerView.setAdapter(homePromoAdapter);
            homePromoAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
