/*
 * Shows one laundry service for the category held in CatItemAdapter's static fields, lets the user
 * pick a date and pickup and drop time slots, and adds the simple or express variant to the cart.
 * onCreateView binds the views, wires the date pickers, requests both slot lists and loads the
 * simple variant's description. The express and simple buttons reload the description and swap the
 * add-to-cart handler. Server replies arrive in the VolleyResponse fields, which fill the spinners
 * and store the slot and service ids in static fields that InsertCart and InsertCartE later send.
 * One SpotsDialog is shown before each request and dismissed in the callbacks.
 */
package com.tortetor.earlymorning.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.tortetor.earlymorning.HomePage;
import com.tortetor.earlymorning.R;
import com.tortetor.earlymorning.URLconstants.UrlConstant;
import com.tortetor.earlymorning.adapter.CartCategoryAdapter;
import com.tortetor.earlymorning.adapter.CatItemAdapter;
import com.tortetor.earlymorning.adapter.SpinnerTimeAdapter;
import com.tortetor.earlymorning.interfacehelper.VolleyResponse;
import com.tortetor.earlymorning.network.InternetConnection;
import com.tortetor.earlymorning.network.Network;
import com.tortetor.earlymorning.request.CartItemRequest;
import com.tortetor.earlymorning.request.CartLaundryRequest;
import com.tortetor.earlymorning.request.ServiceItemRequest;
import com.tortetor.earlymorning.response.TimeSlotRequest;
import com.tortetor.earlymorning.response.TimeSpinnerResponse;
import com.tortetor.earlymorning.sharedPrefrences.SharedPrefrences;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dmax.dialog.SpotsDialog;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * Screen for one fold service; all network results come back through the VolleyResponse fields
 * declared below rather than through return values.
 */
public class FoldFragment extends Fragment {

    private View view;
    /**
     * Shared by both date pickers; it starts at the current time and then keeps the last picked
     * day, which each dialog opens on.
     */
    final Calendar myCalendar = Calendar.getInstance();
    private TextView dateTextView, dateTextView2;
    private Spinner slot_spinner, slot_spinner2;
    private Network network;
    private SharedPrefrences sharedPrefrences;
    AlertDialog alertDialog;
    TextView appbar_cat_name;
    ImageView bkbtnfold;
    /**
     * Static, so the values outlive this fragment and are shared by all its instances; each stays
     * null until its spinner or description callback sets it.
     */
    public static String slot1, expressID,simpleID,slot2;
    Button foldcart, orderBtn, expressBtn;
    HtmlTextView prdctDesc;
    ImageView prdctImage;
    FrameLayout foldFrameLyt;
    TextView prdctName, prdctPrice, foldCunt;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.dry_clean, container, false);
        network = Network.getInstance(getActivity());
        sharedPrefrences = SharedPrefrences.getsharedprefInstance(getActivity());
        // A single progress dialog is reused for every request, so each callback must dismiss it
        // on both success and error paths.
        alertDialog = new SpotsDialog(getActivity());
        prdctDesc = view.findViewById(R.id.product_description);
        foldCunt = view.findViewById(R.id.circle_count_fold);
        bkbtnfold = view.findViewById(R.id.account_back_button);
        bkbtnfold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts HomePage as a new activity instead of popping this fragment off the back
                // stack.
                Intent intent = new Intent(getActivity(), HomePage.class);
                startActivity(intent);
            }
        });
        slot_spinner = view.findViewById(R.id.spinner_text);
        slot_spinner2 = view.findViewById(R.id.spinner_text2);
        appbar_cat_name = view.findViewById(R.id.fold_category_name);
        appbar_cat_name.setText(CatItemAdapter.fold_cat_name);
        foldFrameLyt = view.findViewById(R.id.fold_cart_frame_count);
        foldFrameLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CartCategoryFragment fragment = new CartCategoryFragment();
                // addToBackStack lets the back key return from the cart screen to this one.
                getActivity().getSupportFragmentManager().beginTransaction().
                        replace(R.id.fragment_container, fragment).addToBackStack(null).commit();
            }
        });
        appbar_cat_name.setText(CatItemAdapter.fold_cat_name);
        expressBtn = view.findViewById(R.id.express_order_btn);
        foldcart = view.findViewById(R.id.fold_n_wash_addcart_btn);
        orderBtn = view.findViewById(R.id.simple_order_btn);
        prdctImage = view.findViewById(R.id.product_image);
        prdctName = view.findViewById(R.id.product_name);
        prdctPrice = view.findViewById(R.id.product_price);
        // initView must run before any click can reach foldcart, whose handlers read dateTextView;
        // the two requests rely on the spinners and text views bound above.
        initView();
        timeSlot();
        // Simple is the default mode, matching the first foldcart handler below, which sends
        // simpleID.
        DescriptionOrder();
        foldcart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // As a regex, "" matches only an empty string, so any picked date passes; the time
                // slots are not checked here.
                if (dateTextView.getText().toString().matches(""))

                {
                    Toast.makeText(getActivity(), "please select a date", Toast.LENGTH_SHORT).show();
                }
                else {
                    InsertCart();
                }

            }
        });
        expressBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Highlights express and greys out simple; the simple button does the reverse.
                expressBtn.setBackgroundColor(Color.parseColor("#ff894C"));
                orderBtn.setBackgroundColor(Color.parseColor("#A59E9E"));
                DescriptionExpress();
                // Replaces the add-to-cart handler so later taps send expressID through
                // InsertCartE until simple is tapped again.
                foldcart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (dateTextView.getText().toString().matches("")) {
                            Toast.makeText(getActivity(), "select a date", Toast.LENGTH_SHORT).show();
                        } else {
                            InsertCartE();
                        }
                    }
                });
            }
        });
        orderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                expressBtn.setBackgroundColor(Color.parseColor("#A59E9E"));
                orderBtn.setBackgroundColor(Color.parseColor("#ff894C"));
                DescriptionOrder();
                // Restores the simple handler, so the cart button again sends simpleID through
                // InsertCart.
                foldcart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (dateTextView.getText().toString().matches(""))

                        {
                            Toast.makeText(getActivity(), "select a date", Toast.LENGTH_SHORT).show();
                        } else {
                            InsertCart();
                        }


                    }
                });

            }
        });
        return view;
    }


    public void initView() {
        dateTextView = view.findViewById(R.id.text_date_picker);
        dateTextView2 = view.findViewById(R.id.text_date_picker2);
        LinearLayout datePickerSection = view.findViewById(R.id.date_picker_section);
        LinearLayout datePickerSection2 = view.findViewById(R.id.date_picker_section2);
        // Both date sections use this one listener, so a day picked in either section updates
        // myCalendar and both labels to the same value.
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                // DatePicker reports months from 0, as Calendar.MONTH expects, so the value is
                // stored unchanged.
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                updateLabel();
                updateLabe2();
            }


        };
        datePickerSection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog dialog = new DatePickerDialog(getActivity(), date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                // The earliest selectable moment is set to about now, which blocks every past day
                // but keeps today pickable.
                dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                dialog.show();

            }
        });
        datePickerSection2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog dialog = new DatePickerDialog(getActivity(), date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                dialog.show();
            }
        });
    }

    private void updateLabel() {

        String myFormat = "yyyy-MM-dd";
        // Locale.US keeps ASCII digits whatever the device locale; a calendar at month 0, day 7
        // formats as "yyyy-01-07" with the picked year.
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        dateTextView.setText(sdf.format(myCalendar.getTime()));


    }

    private void updateLabe2() {

        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        dateTextView2.setText(sdf.format(myCalendar.getTime()));


    }

    //time slot
    VolleyResponse orderResponse = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject response) throws Exception {

            // error_code arrives as a string and is compared with "0"; on error the server's
            // response_string is shown to the user.
            if (response.getString("error_code").equals("0")) {
                if (response.has("response_string") && !response.isNull("response_string")) {

                    // Both slot callbacks share the dialog, so the first to succeed closes it and
                    // the second finds it already closed.
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }

                    Type type = new TypeToken<List<TimeSpinnerResponse>>() {
                    }.getType();
                    // Spinner positions index this list directly, so the selection listener below
                    // reads the chosen slot by position.
                    final List<TimeSpinnerResponse> slot = new Gson().fromJson(response.getJSONArray("response_string").toString(), type);
                    SpinnerTimeAdapter adapter = new SpinnerTimeAdapter(getContext(), slot);
                    slot_spinner.setAdapter(adapter);
                    slot_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                            // slot1 is the pickup slot that both cart requests send.
                            slot1 = slot.get(position).getSlot();

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                }
            } else {
                // Dismissed without an isShowing check; getString throws if response_string is
                // absent, and onResponse declares that exception.
                alertDialog.dismiss();
                Toast.makeText(getActivity(), response.getString("response_string"), Toast.LENGTH_SHORT).show();
            }
        }
    };

    VolleyResponse tymSlt = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject response) throws Exception {

            // Same flow as orderResponse, but for the drop list: it fills slot_spinner2 and stores
            // the choice in slot2.
            if (response.getString("error_code").equals("0")) {
                if (response.has("response_string") && !response.isNull("response_string")) {

                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }

                    Type type = new TypeToken<List<TimeSpinnerResponse>>() {
                    }.getType();
                    final List<TimeSpinnerResponse> slot = new Gson().fromJson(response.getJSONArray("response_string").toString(), type);
                    SpinnerTimeAdapter adapter = new SpinnerTimeAdapter(getContext(), slot);
                    slot_spinner2.setAdapter(adapter);
                    slot_spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                            slot2 = slot.get(position).getSlot();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                }
            } else {
                alertDialog.dismiss();
                Toast.makeText(getActivity(), response.getString("response_string"), Toast.LENGTH_SHORT).show();
            }
        }
    };


    private void timeSlot() {
        // One dialog spans both requests below; it closes when the first reply succeeds or either
        // reply reports an error.
        alertDialog.show();
        if (InternetConnection.isConnected(getActivity())) {
            // The pick_up_time reply fills slot_spinner through orderResponse, and the drop_time
            // reply fills slot_spinner2 through tymSlt; the two may arrive in either order.
            network.requestWithJsonObject(UrlConstant.getTimeSlot, new TimeSlotRequest("pick_up_time", CatItemAdapter.service_cat_id), orderResponse);
            network.requestWithJsonObject(UrlConstant.getTimeSlot, new TimeSlotRequest("drop_time", CatItemAdapter.service_cat_id), tymSlt);
        } else {
            alertDialog.dismiss();
            Toast.makeText(getActivity(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }


    //cart category items
    VolleyResponse orderResponses = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject response) throws Exception {

            if (response.getString("error_code").equals("0")) {
                if (response.has("time_slot") && !response.isNull("time_slot")) {

                    Type type = new TypeToken<List<TimeSpinnerResponse>>() {
                    }.getType();
                    // Reads the "time_slot" array instead of "response_string", which the other
                    // slot callbacks use.
                    List<TimeSpinnerResponse> slot = new Gson().fromJson(response.getJSONArray("time_slot").toString(), type);
                    SpinnerTimeAdapter adapter = new SpinnerTimeAdapter(getContext(), slot);
                    slot_spinner.setAdapter(adapter);
                    // Both spinners share one adapter and get no selection listener here, so slot1
                    // and slot2 keep their earlier values.
                    slot_spinner2.setAdapter(adapter);
                } else {
                    alertDialog.dismiss();
                    Toast.makeText(getActivity(), response.getString("response_string"), Toast.LENGTH_SHORT).show();
                }
            } else {
                alertDialog.dismiss();
                Toast.makeText(getActivity(), response.getString("response_string"), Toast.LENGTH_SHORT).show();
            }
        }
    };

    private void CartCategoryItem() {
        alertDialog.show();
        if (InternetConnection.isConnected(getActivity())) {
            // Keys the request by the logged-in user's id and the service id held in
            // CartCategoryAdapter.
            network.requestWithJsonObject(UrlConstant.cartServiceItems, new CartItemRequest(sharedPrefrences.getuserDetails().getId(), CartCategoryAdapter.cart_service_id), orderResponses);
        } else {
            alertDialog.dismiss();
            Toast.makeText(getActivity(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    //description of the express service
    VolleyResponse orderResponsedesc = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject response) throws Exception {

            if (response.getString("error_code").equals("0")) {

                alertDialog.dismiss();
                // Every successful description load also refreshes the cart badge count, which is
                // why the add-to-cart callbacks reload a description.
                foldCunt.setText(response.getString("cart_count"));
                if (response.has("data") && !response.isNull("data")) {
                    // Keeps the express variant's id for InsertCartE; the same data object also
                    // supplies the text, price and image below.
                    expressID = response.getJSONObject("data").getString("id");
                    // HtmlHttpImageGetter fetches any images referenced in the description HTML
                    // into the same text view.
                    prdctDesc.setHtml(response.getJSONObject("data").getString("description"), new HtmlHttpImageGetter(prdctDesc));
                    prdctName.setText(CatItemAdapter.fold_cat_name);
                    prdctPrice.setText(response.getJSONObject("data").getString("price"));
                    Glide.with(getActivity()).load(response.getJSONObject("data").getString("image")).into(prdctImage);
                }
            } else {
                alertDialog.dismiss();
                // The server message is not shown here; any error code yields the same short
                // toast.
                Toast.makeText(getActivity(), "failed", Toast.LENGTH_SHORT).show();
            }
        }
    };

    public void DescriptionExpress() {
        alertDialog.show();
        if (InternetConnection.isConnected(getActivity())) {
            // Asks for the "express" variant of the current category for this user; the reply goes
            // to orderResponsedesc.
            network.requestWithJsonObject(UrlConstant.getServices, new ServiceItemRequest(CatItemAdapter.service_cat_id, "express", sharedPrefrences.getuserDetails().getId()), orderResponsedesc);
        } else {
            alertDialog.dismiss();
            Toast.makeText(getActivity(), "Check Internet Connection", Toast.LENGTH_SHORT).show();

        }
    }

    //description of the simple service
    VolleyResponse orderResponse2 = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject response) throws Exception {

            if (response.getString("error_code").equals("0")) {
                alertDialog.dismiss();
                foldCunt.setText(response.getString("cart_count"));

                if (response.has("data") && !response.isNull("data")) {
                    // Keeps the simple variant's id for InsertCart; a later express load does not
                    // overwrite it because it uses a separate field.
                    simpleID = response.getJSONObject("data").getString("id");
                    prdctDesc.setHtml(response.getJSONObject("data").getString("description"), new HtmlHttpImageGetter(prdctDesc));
                    prdctName.setText(CatItemAdapter.fold_cat_name);
                    prdctPrice.setText(response.getJSONObject("data").getString("price"));
                    Glide.with(getActivity()).load(response.getJSONObject("data").getString("image")).into(prdctImage);
                }

            } else {
                alertDialog.dismiss();
                Toast.makeText(getActivity(), "failed", Toast.LENGTH_SHORT).show();
            }
        }
    };

    public void DescriptionOrder() {
        alertDialog.show();
        if (InternetConnection.isConnected(getActivity())) {
            // Same request as DescriptionExpress with the "simple" type, handled by
            // orderResponse2.
            network.requestWithJsonObject(UrlConstant.getServices, new ServiceItemRequest(CatItemAdapter.service_cat_id, "simple", sharedPrefrences.getuserDetails().getId()), orderResponse2);
        } else {
            alertDialog.dismiss();
            Toast.makeText(getActivity(), "Check Internet Connection", Toast.LENGTH_SHORT).show();

        }
    }


    VolleyResponse otpLoginResponse = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject response) throws Exception {

            if (response.getString("error_code").equals("0")) {
                alertDialog.dismiss();
                // Reloads the simple description after a successful add so the cart count badge
                // shows the new total.
                DescriptionOrder();
                Toast.makeText(getActivity(), response.getString("response_string"), Toast.LENGTH_SHORT).show();
            } else {
                alertDialog.dismiss();
                Toast.makeText(getActivity(), "failed", Toast.LENGTH_SHORT).show();
            }
        }
    };

    VolleyResponse otpLoginResponseE = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject response) throws Exception {

            if (response.getString("error_code").equals("0")) {
                alertDialog.dismiss();
                // Reloads the express description, keeping the screen in express mode while
                // updating the badge.
                DescriptionExpress();
                Toast.makeText(getActivity(), response.getString("response_string"), Toast.LENGTH_SHORT).show();
            } else {
                alertDialog.dismiss();
                Toast.makeText(getActivity(), "failed", Toast.LENGTH_SHORT).show();
            }
        }
    };

    ///add to cart
    private void InsertCart() {
        alertDialog.show();
        // Sends the user id, category id, simpleID, the first date label's text as the date, and
        // both slots; the second date label is not read, and the reply goes to otpLoginResponse.
        network.requestWithJsonObject(UrlConstant.addToCartLaundry
                , new CartLaundryRequest(sharedPrefrences.getuserDetails().getId(),
                        CatItemAdapter.service_cat_id, simpleID, dateTextView.getText().toString(), slot1, slot2), otpLoginResponse);
    }
    private void InsertCartE() {
        alertDialog.show();
        // Identical to InsertCart except that it sends expressID and routes the reply to
        // otpLoginResponseE.
        network.requestWithJsonObject(UrlConstant.addToCartLaundry
                , new CartLaundryRequest(sharedPrefrences.getuserDetails().getId(),
                        CatItemAdapter.service_cat_id, expressID, dateTextView.getText().toString(), slot1, slot2), otpLoginResponseE);
    }
}
