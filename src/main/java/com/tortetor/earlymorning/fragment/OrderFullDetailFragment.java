/*
 * Shows one order in full: address, start and end dates, category, order number and price, plus
 * item rows and, for some flows, a package detail list and a pause button. notifictn posts the
 * static HomeOrderAdapter.orderIDF and orderCART values to UrlConstant.homeOrderDetails.
 * orderResponses fills the text views from "data" and "orderData", stores pauseId, flow and
 * unitPrice in static fields, and fills up to two recycler views. The pause button opens
 * PausedFragment, which reads those static fields, and the button is made visible only inside a
 * successful response.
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
import com.tortetor.earlymorning.adapter.DetailHomeAdapter;
import com.tortetor.earlymorning.adapter.HomeOrderAdapter;
import com.tortetor.earlymorning.adapter.OrderFullAdapter;
import com.tortetor.earlymorning.interfacehelper.VolleyResponse;
import com.tortetor.earlymorning.network.InternetConnection;
import com.tortetor.earlymorning.network.Network;
import com.tortetor.earlymorning.request.OrderFullRequest;
import com.tortetor.earlymorning.response.HomeDetailDtlResponse;
import com.tortetor.earlymorning.response.HomeFullOrderResponse;
import com.tortetor.earlymorning.sharedPrefrences.SharedPrefrences;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dmax.dialog.SpotsDialog;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class OrderFullDetailFragment extends Fragment {
    ImageView back;
    /**
     * Text views filled from the response; oPri is set twice for flows "3" and "5".
     */
    TextView oAdd, oPick, oCat, oDelvry, oNo, oPri, pckg;
    /**
     * Pause button, shown only for flows "3" and "5"; otherwise its visibility is whatever the
     * layout declares.
     */
    Button psPck;
    /**
     * These are static so PausedFragment can read flow and pauseId after navigating away. They hold
     * the last order loaded here and stay null until a successful response.
     */
    public static String flow, pauseId, unitPrice;
    /**
     * Row holding the end date, revealed only for flows "3" and "5".
     */
    LinearLayout dlvrylyt;
    private Network network;
    private SharedPrefrences sharedPrefrences;
    /**
     * Blocking spinner shown by notifictn and closed in orderResponses.
     */
    AlertDialog alertDialog;

    /**
     * Each field is read with getJSONObject or getString, which throw on a missing key; a throw
     * stops the callback partway, after the spinner is dismissed, leaving later fields unset.
     */
    VolleyResponse orderResponses = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject response) throws Exception {
            // Only the exact text "0" counts as success.
            if (response.getString("error_code").equals("0")) {

                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                // pauseId is data.id, the value PausedFragment sends in DoPauseRequest. It is
                // separate from the order_id shown in oNo.
                pauseId = response.getJSONObject("data").getString("id");
                oAdd.setText(response.getJSONObject("data").getString("form_address"));
                oPick.setText(response.getJSONObject("data").getString("start_date"));
                oCat.setText(response.getJSONObject("data").getString("service_category_name"));

                // The end date is always set, but its row stays hidden unless flow is "3" or "5".
                oDelvry.setText(response.getJSONObject("data").getString("end_date"));

                // flow is stored before the checks below, so PausedFragment sees the same value
                // that decided the button's visibility.
                flow = response.getJSONObject("data").getString("flow");
                oNo.setText(response.getJSONObject("data").getString("order_id"));
                // The first price is payable_amount from the separate top-level "orderData"
                // object; flows "3" and "5" overwrite it below.
                oPri.setText("\u20B9 " + response.getJSONObject("orderData").getString("payable_amount"));
                unitPrice = response.getJSONObject("data").getString("price");



                // For digit strings equalsIgnoreCase behaves like equals; flow "5" shows the
                // button, while "4" leaves it as the layout set it.
                if (flow.equalsIgnoreCase("5") || flow.equalsIgnoreCase("3")) {
                    psPck.setVisibility(View.VISIBLE);
                }


                // "data1" is optional; when absent or null the item list is simply not filled.
                if (response.has("data1") && !response.isNull("data1")) {
                    List<HomeFullOrderResponse> orderFullResponseList;
                    Type listType;
                    listType = new TypeToken<List<HomeFullOrderResponse>>() {
                    }.getType();
                    // The array is reserialized to text so Gson can map it to
                    // HomeFullOrderResponse rows.
                    orderFullResponseList = new Gson().fromJson(response.getJSONArray("data1").toString(), listType);
                    prepareRecyclerViewProduct(orderFullResponseList);
                }
                // Same flows as above, but this branch also requires a "detail" array;
                // getJSONArray throws if it is missing.
                if (flow.equalsIgnoreCase("3") || flow.equalsIgnoreCase("5")) {
                    dlvrylyt.setVisibility(View.VISIBLE);
                    pckg.setVisibility(View.VISIBLE);
                    List<HomeDetailDtlResponse> homdtlResponseList;
                    Type listType;
                    listType = new TypeToken<List<HomeDetailDtlResponse>>() {
                    }.getType();
                    homdtlResponseList = new Gson().fromJson(response.getJSONArray("detail").toString(), listType);
                    prepareRecyclerViewProduct1(homdtlResponseList);
                    // The price is replaced with the first detail row's payment_remarks after a
                    // rupee sign, so a remark of "1200" shows as "₹ 1200".
                    oPri.setText("\u20B9 " + homdtlResponseList.get(0).getPayment_remarks());

                }
            } else {
                // Failure only closes the spinner and toasts; the fields keep their layout
                // defaults.
                alertDialog.dismiss();
                Toast.makeText(getActivity(), response.getString("response_string"), Toast.LENGTH_SHORT).show();
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses its own detail layout, unlike the list screens that share cart_category.
        View view = inflater.inflate(R.layout.home_orders_detail_layout, container, false);
        network = Network.getInstance(getActivity());
        sharedPrefrences = SharedPrefrences.getsharedprefInstance(getActivity());
        alertDialog = new SpotsDialog(getActivity());
        oAdd = view.findViewById(R.id.order_full_address);
        pckg = view.findViewById(R.id.package_detail);
        psPck = view.findViewById(R.id.order_details_btn_paused_package);
        oCat = view.findViewById(R.id.order_full_category_name);
        dlvrylyt = view.findViewById(R.id.delivery_date_lnr);
        oDelvry = view.findViewById(R.id.order_full_delivery);
        oNo = view.findViewById(R.id.order_full_number);
        oPick = view.findViewById(R.id.order_full_date_pickup);
        oPri = view.findViewById(R.id.oder_full_price);
        back = view.findViewById(R.id.category_cart_back_button);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();

            }
        });
        // The request starts before the pause listener is attached; the button only becomes
        // visible once the response arrives.
        notifictn();
        // Navigation goes through HomePage.callFragment, so the host activity must be a HomePage.
        psPck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomePage) getActivity()).callFragment(new PausedFragment(), "PAUSED");
            }
        });
        return view;
    }

    private void notifictn() {
        alertDialog.show();
        // Not cancelable, keeping the user on this screen until the reply or the offline branch.
        alertDialog.setCancelable(false);
        if (InternetConnection.isConnected(getActivity())) {
            // The order is identified by whatever the static HomeOrderAdapter.orderIDF and
            // orderCART hold when this runs.
            network.requestWithJsonObject(UrlConstant.homeOrderDetails, new OrderFullRequest(HomeOrderAdapter.orderIDF, HomeOrderAdapter.orderCART), orderResponses);
        } else {
            alertDialog.dismiss();
            Toast.makeText(getActivity(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }


    private void prepareRecyclerViewProduct(List<HomeFullOrderResponse> list) {

        try {
            RecyclerView my_recycler_view_cat;
            // Looked up through the activity's hierarchy, not the fragment's inflated view.
            my_recycler_view_cat = getActivity().findViewById(R.id.home_full_order_recycler);
            my_recycler_view_cat.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            OrderFullAdapter orderFullAdapter = new OrderFullAdapter(getContext(), list);
            my_recycler_view_cat.setAdapter(orderFullAdapter);
            orderFullAdapter.notifyDataSetChanged();


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void prepareRecyclerViewProduct1(List<HomeDetailDtlResponse> list) {

        try {
            RecyclerView my_recycler_view_cat;
            // The second list, filled only for flows "3" and "5"; DetailHomeAdapter also receives
            // this fragment.
            my_recycler_view_cat = getActivity().findViewById(R.id.home_full_detail_recycler);
            my_recycler_view_cat.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            DetailHomeAdapter detailHomeAdapter = new DetailHomeAdapter(list, getContext(), this);
            my_recycler_view_cat.setAdapter(detailHomeAdapter);
            detailHomeAdapter.notifyDataSetChanged();


        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
