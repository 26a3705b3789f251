/*
 * Shows the signed-in user's cart as a vertical list. onCreateView inflates the cart_category
 * layout, hides its promo row and form button, wires the back arrow to HomeFragment, and calls
 * serviceCategoryItem, which posts the stored user id to UrlConstant.homeCart. The reply comes
 * back to orderResponses, which parses its data array with Gson into HomeCartCntResponse items and
 * passes them to prepareRecyclerViewProduct. A SpotsDialog covers the screen from the request
 * until the reply arrives or the offline check fails.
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortetor.earlymorning.HomePage;
import com.tortetor.earlymorning.R;
import com.tortetor.earlymorning.URLconstants.UrlConstant;
import com.tortetor.earlymorning.adapter.HomeCartAdapter;
import com.tortetor.earlymorning.interfacehelper.VolleyResponse;
import com.tortetor.earlymorning.network.InternetConnection;
import com.tortetor.earlymorning.network.Network;
import com.tortetor.earlymorning.request.CartCategoryRequest;
import com.tortetor.earlymorning.response.HomeCartCntResponse;
import com.tortetor.earlymorning.sharedPrefrences.SharedPrefrences;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dmax.dialog.SpotsDialog;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class HomeCartFragment extends Fragment {
    // declaration
    private Network network;
    AlertDialog alertDialog;
    ImageView backButton;
    private SharedPrefrences sharedPrefrences;
    LinearLayout promoLinear;
    Button openFormButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cart_category, container, false);
//         instances
        network = Network.getInstance(getActivity());
        sharedPrefrences = SharedPrefrences.getsharedprefInstance(getActivity());
        alertDialog = new SpotsDialog(getActivity());
        promoLinear = view.findViewById(R.id.coco_frag_promo_linear);
        backButton = view.findViewById(R.id.category_cart_back_button);

        // Casts the host to HomePage, so this fragment must be hosted by HomePage or the click
        // throws ClassCastException; it swaps in a new HomeFragment under tag "HOME" rather than
        // popping the back stack.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomePage) getActivity()).callFragment(new HomeFragment(), "HOME");
            }
        });
        // HomeOfferFragment shares this layout; here the promo row and form button are hidden so
        // only the cart list shows.
        promoLinear.setVisibility(View.GONE);

        openFormButton = view.findViewById(R.id.btn_to_open_form);
        openFormButton.setVisibility(View.GONE);
//      function
        serviceCategoryItem();
        return view;
    }

    /**
     * The dialog is made non-cancelable before the connectivity check, so the user cannot close it
     * while a request is pending; when offline it is dismissed at once, a toast is shown and no
     * request is sent.
     */
    private void serviceCategoryItem() {
        alertDialog.show();
        alertDialog.setCancelable(false);
        if (InternetConnection.isConnected(getActivity())) {
            String url = UrlConstant.homeCart;
            CartCategoryRequest cartCategoryRequest = new CartCategoryRequest
                    (sharedPrefrences.getuserDetails().getId());
            network.requestWithJsonObject(url, cartCategoryRequest, orderResponses);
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
            // response_string, and a missing key makes getString throw JSONException, which
            // onResponse declares.
            if (jsonObject.getString("error_code").equals("0")) {
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                final Type cartOtherType = new TypeToken<List<HomeCartCntResponse>>() {
                }.getType();
                // The data array is turned back into a string so Gson can map it to the list type
                // built above; an empty array gives an empty list and an empty RecyclerView.
                List<HomeCartCntResponse> cartOther = new Gson().fromJson(
                        jsonObject.getJSONArray("data").toString(), cartOtherType);
                prepareRecyclerViewProduct(cartOther);
            } else {
                alertDialog.dismiss();
                Toast.makeText(getActivity(), jsonObject.getString("response_string"), Toast.LENGTH_SHORT).show();
            }
        }
    };
    private void prepareRecyclerViewProduct(List<HomeCartCntResponse> cartCategoryList) {
        try {
            // The RecyclerView is looked up through the activity rather than this fragment's view,
            // so it is found only while that view is attached; if the lookup fails, the
            // NullPointerException is caught below and the list stays empty.
            RecyclerView cartRecyclerView = getActivity().findViewById(R.id.cart_category_recycler);
            cartRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
            HomeCartAdapter cartCategoryAdapter = new HomeCartAdapter(getContext(), cartCategoryList);
            cartRecyclerView.setAdapter(cartCategoryAdapter);
            cartCategoryAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
