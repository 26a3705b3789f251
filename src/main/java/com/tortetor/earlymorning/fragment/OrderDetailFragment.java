/*
 * Lists the signed-in user's orders in the shared cart_category layout under the heading "Orders".
 * onCreateView sets up the views and calls notifictn, which shows a blocking spinner and posts the
 * stored user id to UrlConstant.homeOrder. orderResponses turns a successful reply into
 * HomeOrderResponse rows that prepareRecyclerViewProduct shows through HomeOrderAdapter. A failure
 * code instead swaps to EmptyOrderFragment through HomePage.callFragment, so the host activity
 * must be a HomePage.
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

import com.tortetor.earlymorning.HomePage;
import com.tortetor.earlymorning.R;
import com.tortetor.earlymorning.URLconstants.UrlConstant;
import com.tortetor.earlymorning.adapter.HomeOrderAdapter;
import com.tortetor.earlymorning.interfacehelper.VolleyResponse;
import com.tortetor.earlymorning.network.InternetConnection;
import com.tortetor.earlymorning.network.Network;
import com.tortetor.earlymorning.request.CartCategoryRequest;
import com.tortetor.earlymorning.response.HomeOrderResponse;
import com.tortetor.earlymorning.sharedPrefrences.SharedPrefrences;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dmax.dialog.SpotsDialog;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class OrderDetailFragment extends Fragment {
    private Network network;
    private SharedPrefrences sharedPrefrences;
    /**
     * Created in onCreateView before the request, so the callback can dismiss it directly.
     */
    AlertDialog alertDialog;
    LinearLayout promoLayout;
    ImageView bck;
    TextView headingView;
    Button openFormButton;


    /**
     * A non-zero error_code is treated as "no orders" and replaces this screen. Success fills the
     * list only when "data" is present and not null. Otherwise this callback only closes the spinner.
     */
    VolleyResponse orderResponses = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject response) throws Exception {
            // Success is decided by the exact text "0"; any other string takes the failure branch.
            if (response.getString("error_code").equals("0")) {

                // has alone would be true for a JSON null, so isNull is checked too;
                // {"error_code":"0","data":null} falls to the else branch.
                if (response.has("data") && !response.isNull("data")) {

                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    List<HomeOrderResponse> orderResponseList;
                    Type listType;
                    // The TypeToken subclass carries the element type so Gson creates
                    // HomeOrderResponse objects.
                    listType = new TypeToken<List<HomeOrderResponse>>() {
                    }.getType();
                    // If "data" is not an array, getJSONArray throws out of onResponse after the
                    // spinner has already been closed.
                    orderResponseList = new Gson().fromJson(response.getJSONArray("data").toString(), listType);
                    prepareRecyclerViewProduct(orderResponseList);

                } else {
                    // A success without data closes the spinner silently, leaving the list empty.
                    alertDialog.dismiss();
                }
            } else {
                // The spinner is closed before the screen is replaced so it does not stay up over
                // EmptyOrderFragment.
                alertDialog.dismiss();
                ((HomePage) getActivity()).callFragment(new EmptyOrderFragment(), "EMPTYORDER");
                // The server message is still toasted after navigating, using the same host
                // activity.
                Toast.makeText(getActivity(), response.getString("response_string"), Toast.LENGTH_SHORT).show();
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cart_category, container, false);
        network = Network.getInstance(getActivity());
        sharedPrefrences = SharedPrefrences.getsharedprefInstance(getActivity());
        // A fresh spinner per view creation, owned by this fragment.
        alertDialog = new SpotsDialog(getActivity());
        bck=view.findViewById(R.id.category_cart_back_button);
        bck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        promoLayout = view.findViewById(R.id.coco_frag_promo_linear);
        headingView=view.findViewById(R.id.heading_text_view);
        headingView.setText("Orders");
        openFormButton=view.findViewById(R.id.btn_to_open_form);
        openFormButton.setVisibility(View.GONE);
        promoLayout.setVisibility(View.GONE);
        // The order list is requested each time this view is created.
        notifictn();
        return view;
    }

    private void notifictn() {
        alertDialog.show();
        // Not cancelable, so it stays up until the callback or the offline branch dismisses it.
        alertDialog.setCancelable(false);

        if (InternetConnection.isConnected(getActivity())) {
            // The request body carries only the stored user's id, so a saved user is required.
            network.requestWithJsonObject(UrlConstant.homeOrder, new CartCategoryRequest(sharedPrefrences.getuserDetails().getId()), orderResponses);
        } else {
            alertDialog.dismiss();
            Toast.makeText(getActivity(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void prepareRecyclerViewProduct(List<HomeOrderResponse> list) {

        try {
            RecyclerView my_recycler_view_cat;
            // Found through the activity's hierarchy rather than the inflated view held in
            // onCreateView.
            my_recycler_view_cat = getActivity().findViewById(R.id.cart_category_recycler);
            my_recycler_view_cat.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            // Each response builds a new adapter, replacing the previous list.
            HomeOrderAdapter homeOrderAdapter = new HomeOrderAdapter(getContext(),list);
            my_recycler_view_cat.setAdapter(homeOrderAdapter);
            homeOrderAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }




}
