/*
 * Shows the cart for the chosen service and lets the user apply a promo code before going on to
 * the order form. On creation it reads selections kept in adapters' static fields: a flow of "1"
 * or "2" loads through CartCategoryItem and orderResponsel, and any other flow loads through
 * anyCategoryItem and orderResponse, which also fills the add-on list. Each load sets cartTotal,
 * which both apply buttons check against a minimum before applyCoupn sends the code; coupnResponse
 * then rewrites the discount and payable amounts. Public static fields pass the totals, the
 * applied code and the layout state to other screens.
 */
package com.tortetor.earlymorning.fragment;

import android.os.Bundle;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortetor.earlymorning.HomePage;
import com.tortetor.earlymorning.R;
import com.tortetor.earlymorning.URLconstants.UrlConstant;
import com.tortetor.earlymorning.adapter.AddOnAdapter;
import com.tortetor.earlymorning.adapter.CartAdapter;
import com.tortetor.earlymorning.adapter.CartCategoryAdapter;
import com.tortetor.earlymorning.adapter.CartCoCoAdapter;
import com.tortetor.earlymorning.adapter.CatItemAdapter;
import com.tortetor.earlymorning.adapter.HomePromoAdapter;
import com.tortetor.earlymorning.adapter.PromoAdapter;
import com.tortetor.earlymorning.adapter.SteamIronCartAd;
import com.tortetor.earlymorning.interfacehelper.VolleyResponse;
import com.tortetor.earlymorning.network.InternetConnection;
import com.tortetor.earlymorning.network.Network;
import com.tortetor.earlymorning.request.CartItemRequest;
import com.tortetor.earlymorning.request.PromoCheckRequest;
import com.tortetor.earlymorning.response.AddOnResponse;
import com.tortetor.earlymorning.response.CartCocoResponse;
import com.tortetor.earlymorning.response.CartResponse;
import com.tortetor.earlymorning.response.StmIrnCrtResponse;
import com.tortetor.earlymorning.sharedPrefrences.SharedPrefrences;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dmax.dialog.SpotsDialog;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class CartCocoFragment extends Fragment {

    private View view;

    TextView heding;
    public LinearLayout putCodeLyt, putCodeClrLyt;

    ImageView bkbtnthis, cnclCart;
    TextView cPmAmt, tPAmt, vWAllOfr;
    EditText promoedit;
    Button app1, openform;
    TextView ofrView;
    RecyclerView addOnRecycler;
    TextView addOntxt;


    /**
     * Server message from the last successful anyServiceCart load.
     */
    public static String rspnsStr;
    /**
     * Code most recently sent to promoCheck, taken from either the typed field or the prefilled
     * text.
     */
    public static String aplyOfr;
    /**
     * "x" marks that no accepted code is held; coupnResponse sets it to the code on success and
     * back to "x" on refusal.
     */
    public static String cpmPromo = "x";
    /**
     * Discount string exactly as the server returned it, or "x" when no code is accepted.
     */
    public static String cpnOffer = "x";
    double discount;
    /**
     * Cart total before any discount, copied from tTlAmt after each load.
     */
    public static String ordrTtlPrice;
    /**
     * Sum from the last anyServiceCart load; being static, it survives into the next creation of
     * this fragment.
     */
    public static String cartSum;
    /**
     * Payable amount copied from tPAmt when the form is opened, so it includes any applied
     * discount.
     */
    public static String totlCarAmnt;
    TextView tTlAmt;
    Network network;
    SharedPrefrences sharedPrefrences;
    private SpotsDialog alertDialog;
    /**
     * When 1 at creation, the applied-code layout is shown instead of the code entry layout; the
     * cancel button and the form button reset it to 0.
     */
    public static int status = 0;
    Button applyblck;
    ImageView nocart;
    /**
     * Whole-number cart total parsed from the server; the minimum check and the discount both use
     * it, and it is 0 until a load succeeds.
     */
    int cartTotal;
    int spareCount;
    /**
     * Minimum cart total a code needs; stays 0 while no minimum has been parsed.
     */
    int amnt;
    FoldFragment foldFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.cart_category, container, false);

        network = Network.getInstance(getActivity());
        sharedPrefrences = SharedPrefrences.getsharedprefInstance(getActivity());
        alertDialog = new SpotsDialog(getActivity());
        tPAmt = view.findViewById(R.id.total_price_amount_cart);
        promoedit = view.findViewById(R.id.enter_promocode_edit_view_cartfrag);
        app1 = view.findViewById(R.id.cart_apply1_btn);
        applyblck = view.findViewById(R.id.cart_apply_btn);

        // Minimum for a code picked from the promo list. If maxAmnt is null or not an integer, the
        // exception is swallowed and amnt stays 0, so every total passes the check.
        try {
            amnt = Integer.parseInt(PromoAdapter.maxAmnt);
        } catch (Exception e) {

        }
        applyblck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (promoedit.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(getActivity(), "Enter Promocode", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // A typed code takes its minimum from the home promo list instead. If that
                        // value fails to parse, amnt keeps whatever it held before. Example:
                        // maxAmnthom "300" with cartTotal 250 shows the minimum-value toast and
                        // sends nothing.
                        amnt = Integer.parseInt(HomePromoAdapter.maxAmnthom);
                    } catch (Exception e) {
                    }
                    aplyOfr = promoedit.getText().toString();
                    if (cartTotal >= amnt) {
                        applyCoupn();
                    } else {
                        Toast.makeText(getActivity(), "add minimum value", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });


        cPmAmt = view.findViewById(R.id.coupn_discount_amount_cart);
        tTlAmt = view.findViewById(R.id.total_amount_cartfrag);
        addOnRecycler = view.findViewById(R.id.add_on_recycler);
        addOntxt = view.findViewById(R.id.add_on_text);
        // The add-on list and its label are made visible only for service category "5"; otherwise
        // they keep the layout's visibility.
        if (CatItemAdapter.service_cat_id.equals("5")) {
            addOnRecycler.setVisibility(View.VISIBLE);
            addOntxt.setVisibility(View.VISIBLE);
        }
        putCodeLyt = view.findViewById(R.id.cart_frg_pcode_lnr_lyt);
        putCodeClrLyt = view.findViewById(R.id.cart_frg_pcode_color_lnr_lyt);
        vWAllOfr = view.findViewById(R.id.cart_frg_view_ofrtxt);
        ofrView = view.findViewById(R.id.enter_promocode1_txt_view_cartfrag);
        // Pre-fills the code picked or typed on the promo list screen.
        ofrView.setText(PromoFragment.pCodeofr);
        cnclCart = view.findViewById(R.id.cancel_image_cart_frag);
        // Cancel only switches back to the entry layout and clears status; the shown amounts,
        // cpmPromo and cpnOffer are left as they are.
        cnclCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                status = 0;
                putCodeLyt.setVisibility(View.VISIBLE);
                vWAllOfr.setVisibility(View.VISIBLE);
                putCodeClrLyt.setVisibility(View.GONE);
            }
        });
        if (status == 1) {
            putCodeLyt.setVisibility(View.GONE);
            vWAllOfr.setVisibility(View.GONE);
            putCodeClrLyt.setVisibility(View.VISIBLE);
        }
        vWAllOfr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((HomePage) getActivity()).callFragment(new PromoFragment(), "PROMO");
            }
        });
        heding = view.findViewById(R.id.heading_text_view);
        heding.setText(CatItemAdapter.fold_cat_name);
        // Flows 1 and 2 replace the fold category name with the laundry category name.
        if (CatItemAdapter.flow.equalsIgnoreCase("1") || CatItemAdapter.flow.equalsIgnoreCase("2")) {
            heding.setText(CartCategoryAdapter.lundryCatName);
        }
        bkbtnthis = view.findViewById(R.id.category_cart_back_button);
        bkbtnthis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        openform = view.findViewById(R.id.btn_to_open_form);
        // The flow picks both the endpoint and the response keys: the laundry path reads
        // "cart_sum", and the other path reads "sum" and also reads add-ons.
        if (CatItemAdapter.flow.equals("1") || CatItemAdapter.flow.equals("2")) {
            CartCategoryItem();
        } else {
            anyCategoryItem();
        }
        // Until the request returns, the payable field shows the sum kept from an earlier load,
        // which is null on the very first load.
        tPAmt.setText(cartSum);

        app1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the code prefilled in ofrView, with amnt as parsed at creation or by the
                // last typed-code click.
                aplyOfr = ofrView.getText().toString();
                if (cartTotal >= amnt) {
                    applyCoupn();
                } else {
                    Toast.makeText(getActivity(), "add minimum value", Toast.LENGTH_SHORT).show();
                }
                // The layout returns to code entry as soon as the request is sent, before
                // coupnResponse arrives.
                putCodeLyt.setVisibility(View.VISIBLE);
                vWAllOfr.setVisibility(View.VISIBLE);
                putCodeClrLyt.setVisibility(View.GONE);
            }
        });
        return view;
    }

    /**
     * Posts the user id and CatItemAdapter.service_cat_id to anyServiceCart; orderResponse handles
     * the reply.
     */
    public void anyCategoryItem() {
        // The spinner is dismissed by the response handlers, or at once when offline.
        alertDialog.show();
        if (InternetConnection.isConnected(getActivity())) {
            network.requestWithJsonObject(UrlConstant.anyServiceCart, new CartItemRequest(sharedPrefrences.getuserDetails().getId(), CatItemAdapter.service_cat_id), orderResponse);
        } else {
            alertDialog.dismiss();
            Toast.makeText(getActivity(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    VolleyResponse orderResponse = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject jsonObject) throws Exception {
            // Any error code other than "0" leads to the empty-cart screen. On success, the sum
            // goes into both the total and payable fields and must be a whole number for parseInt.
            if (jsonObject.getString("error_code").equals("0")) {
                rspnsStr = jsonObject.getString("response_string");
                cartSum = jsonObject.getString("sum");
                tTlAmt.setText(jsonObject.getString("sum"));
                tPAmt.setText(jsonObject.getString("sum"));
                ordrTtlPrice = tTlAmt.getText().toString();
                cartTotal = Integer.parseInt(ordrTtlPrice);

                if (jsonObject.has("data") && !jsonObject.isNull("data")) {
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }

                    Type cartCategoryType = new TypeToken<List<CartCocoResponse>>() {
                    }.getType();
                    List<CartCocoResponse> cartCategoryResponses = new Gson().fromJson(jsonObject.getJSONArray("data").toString(), cartCategoryType);
                    prepareRecyclerViewProductf(cartCategoryResponses);

                    // The form button gets its listener only after a cart with items has loaded.
                    openform.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            status = 0;
                            // The form receives the payable amount in totlCarAmnt and the
                            // pre-discount total in ordrTtlPrice.
                            totlCarAmnt = tPAmt.getText().toString();
                            ordrTtlPrice = tTlAmt.getText().toString();
                            ((HomePage) getActivity()).callFragment(new FormFragment(), "FORM");
                        }
                    });
                    // Add-ons exist only on this path, and "data1" may be absent or null.
                    if (jsonObject.has("data1") && !jsonObject.isNull("data1")) {
                        if (alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                        Type cartT = new TypeToken<List<AddOnResponse>>() {
                        }.getType();
                        List<AddOnResponse> addOnResponse = new Gson().fromJson(jsonObject.getJSONArray("data1").toString(), cartT);
                        prepareRecyclerViewProduct1(addOnResponse);
                    }
                } else {
                    // A success without "data" only closes the spinner and leaves the list unset.
                    alertDialog.dismiss();

                }

            } else {
                alertDialog.dismiss();
                ((HomePage) getActivity()).callFragment(new EmptyCartFragment(), "EMPTYCART");

            }
        }
    };

    /**
     * The RecyclerView is looked up through the activity, so this works only once the fragment's
     * view is attached; any exception is printed and the list stays empty. The adapter receives
     * this fragment.
     */
    private void prepareRecyclerViewProductf(List<CartCocoResponse> cartCategoryRes) {
        try {
            RecyclerView recyclerView = getActivity().findViewById(R.id.cart_category_recycler);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            CartCoCoAdapter cartAdapter = new CartCoCoAdapter(getContext(), cartCategoryRes, this);
            recyclerView.setAdapter(cartAdapter);
            cartAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the add-on list the same way, with the same dependence on the attached view.
     */
    private void prepareRecyclerViewProduct1(List<AddOnResponse> addOnRes) {
        try {
            RecyclerView recyclerView1 = getActivity().findViewById(R.id.add_on_recycler);
            LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            recyclerView1.setLayoutManager(linearLayoutManager1);
            AddOnAdapter addOnAdapter = new AddOnAdapter(getContext(), addOnRes);
            recyclerView1.setAdapter(addOnAdapter);
            addOnAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Posts the user id and CartCategoryAdapter.cart_service_id to cartServiceItems;
     * orderResponsel handles the reply.
     */
    private void CartCategoryItem() {
        alertDialog.show();
        if (InternetConnection.isConnected(getActivity())) {
            network.requestWithJsonObject(UrlConstant.cartServiceItems, new CartItemRequest(sharedPrefrences.getuserDetails().getId(), CartCategoryAdapter.cart_service_id), orderResponsel);
        } else {
            alertDialog.dismiss();
            Toast.makeText(getActivity(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unlike orderResponse, a success without "data" opens the empty-cart screen, while an error
     * code only closes the spinner.
     */
    VolleyResponse orderResponsel = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject jsonObject) throws Exception {
            if (jsonObject.getString("error_code").equals("0")) {
                if (jsonObject.has("data") && !jsonObject.isNull("data")) {

                    tPAmt.setText(jsonObject.getString("cart_sum"));
                    tTlAmt.setText(jsonObject.getString("cart_sum"));
                    ordrTtlPrice = tTlAmt.getText().toString();
                    cartTotal = Integer.parseInt(ordrTtlPrice);
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }

                    // Flow "2" parses items as CartResponse for CartAdapter, and flow "1" parses
                    // them as StmIrnCrtResponse for SteamIronCartAd.
                    if (CatItemAdapter.flow.equalsIgnoreCase("2")) {
                        Type cartCategoryType = new TypeToken<List<CartResponse>>() {
                        }.getType();
                        List<CartResponse> cartCategoryResponses = new Gson().fromJson(jsonObject.getJSONArray("data").toString(), cartCategoryType);
                        prepareRecyclerViewProduct(cartCategoryResponses);
                    }

                    if (CatItemAdapter.flow.equalsIgnoreCase("1")) {
                        Type cartCategoryType = new TypeToken<List<StmIrnCrtResponse>>() {
                        }.getType();
                        List<StmIrnCrtResponse> cartCategoryResponses = new Gson().fromJson(jsonObject.getJSONArray("data").toString(), cartCategoryType);
                        prepareRecyclerViewProductstm(cartCategoryResponses);
                    }

                    openform.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Only totlCarAmnt is refreshed here; ordrTtlPrice keeps the value set
                            // when the cart loaded.
                            totlCarAmnt = tPAmt.getText().toString();
                            status = 0;
                            ((HomePage) getActivity()).callFragment(new FormFragment(), "FORM");
                        }
                    });
                } else {
                    alertDialog.dismiss();
                    ((HomePage) getActivity()).callFragment(new EmptyCartFragment(), "EMPTYCART");
                }
            } else {
                alertDialog.dismiss();
            }
        }
    };

    private void prepareRecyclerViewProduct(List<CartResponse> cartCategoryRes) {
        try {
            RecyclerView recyclerView = getActivity().findViewById(R.id.cart_category_recycler);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            CartAdapter cartAdapter = new CartAdapter(getContext(), cartCategoryRes, foldFragment);
            recyclerView.setAdapter(cartAdapter);
            cartAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void prepareRecyclerViewProductstm(List<StmIrnCrtResponse> cartCategoryRes) {
        try {
            RecyclerView recyclerView = getActivity().findViewById(R.id.cart_category_recycler);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            SteamIronCartAd cartAdapter = new SteamIronCartAd(getContext(), cartCategoryRes);
            recyclerView.setAdapter(cartAdapter);
            cartAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the user id, aplyOfr and the pre-discount total from tTlAmt to promoCheck;
     * coupnResponse closes the spinner.
     */
    public void applyCoupn() {
        alertDialog.show();
        network.requestWithJsonObject(UrlConstant.promoCheck, new PromoCheckRequest(sharedPrefrences.getuserDetails().getId(), aplyOfr, tTlAmt.getText().toString()), coupnResponse);

    }

    VolleyResponse coupnResponse = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject jsonObject) throws Exception {
            if (jsonObject.getString("error_code").equals("0")) {
                alertDialog.dismiss();
                // "data" is the discount amount. Example: cartTotal 500 and data "50" give
                // discount 50.0, and the payable field shows "450.0", formatted as a double.
                discount = Double.parseDouble(jsonObject.getString("data"));
                Toast.makeText(getActivity(), String.valueOf(discount), Toast.LENGTH_LONG).show();
                cPmAmt.setText(jsonObject.getString("data"));
                double totlAmt = cartTotal - discount;
                tPAmt.setText(String.valueOf(totlAmt));
                // Records the accepted code and its discount for later screens.
                cpmPromo = aplyOfr;
                cpnOffer = jsonObject.getString("data");
            } else {
                alertDialog.dismiss();
                // A refused code also takes an earlier discount off the shown amounts.
                cPmAmt.setText("0");
                tPAmt.setText(String.valueOf(cartTotal));
                cpmPromo = "x";
                cpnOffer = "x";
            }
        }
    };

}
