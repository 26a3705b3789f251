/*
 * Builds a screen for ordering coconut deliveries: it loads product details and pickup time slots
 * from the server, lets the user choose a quantity, a start date, a time slot and a package, and
 * posts that choice to the side cart. Two requests start while the view is created, and they share
 * one loading dialog that either callback may dismiss. Values filled in by callbacks and listeners
 * (unitPrice, slot, list and the date labels) are read only when the add-to-cart button is tapped,
 * first by its checks and then by evrydayWork. Package values live in static fields, so they
 * outlive each instance and are shared among instances.
 */
package com.tortetor.earlymorning.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.tortetor.earlymorning.HomePage;
import com.tortetor.earlymorning.R;
import com.tortetor.earlymorning.URLconstants.UrlConstant;
import com.tortetor.earlymorning.adapter.CatItemAdapter;
import com.tortetor.earlymorning.adapter.SpinnerTimeAdapter;
import com.tortetor.earlymorning.interfacehelper.VolleyResponse;
import com.tortetor.earlymorning.network.InternetConnection;
import com.tortetor.earlymorning.network.Network;
import com.tortetor.earlymorning.request.ServiceItemRequest;
import com.tortetor.earlymorning.request.SideCartRequest;
import com.tortetor.earlymorning.response.TimeSlotRequest;
import com.tortetor.earlymorning.response.TimeSpinnerResponse;
import com.tortetor.earlymorning.sharedPrefrences.SharedPrefrences;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dmax.dialog.SpotsDialog;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class CoconutFragment extends Fragment {
    private View view;
    FrameLayout cccontFramelyt;
    TextView cocontQty;
    TextView cocontPls;
    TextView strDate;
    /**
     * These values are static, so they are shared by every instance and kept after the fragment is
     * destroyed. everydayDays starts as "everyday" and is replaced by rb1's tag when rb1 is clicked.
     */
    public static String everydayDays = "everyday";
    /**
     * Static and null until rb2 is clicked in some instance; after that it holds rb2's tag and is
     * sent as the days value of the alternate-days package.
     */
    public static String alternateDays;
    TextView endDate;
    CheckBox chk1, chk2, chk3, chk4, chk5, chk6, chk7;
    RadioButton rb1,rb2,rb3;
    TextView cocoCatname;
    CartCocoFragment cartCocoFragment;
    /**
     * Tags of the checked weekday boxes, in the order they were checked; the checkbox listeners
     * keep it in step, and it is sent as text for the selected-days package.
     */
    ArrayList<String> list;
    int listSize;
    /**
     * Quantity shown in cocontQty; the plus button raises it with no upper limit and the minus
     * button stops at zero.
     */
    int coconutCount = 0;
    Spinner cocontspinr;
    /**
     * Price string from the product-details reply; it stays null until that reply succeeds with
     * data, and it is sent unchanged in every cart request.
     */
    String unitPrice;
    int coconutTotal;
    /**
     * Static; holds four times the number of checked weekday tags, as a string, and is sent only
     * for the selected-days package.
     */
    public static String selectedDaysCount;
    public static String s;
    LinearLayout weekdayLayout;
    ImageView bkbtncoco;
    AlertDialog alertDialog;
    TextView prdctDesc;
    TextView prdctName;
    TextView prdctPrice;
    ImageView prdctImage;
    Button viewBtn;
    private Network network;
    private SharedPrefrences sharedPrefrences;
    /**
     * Starts at the current time and then holds the last picked start date, so the picker reopens
     * on that date.
     */
    final Calendar myCalendar = Calendar.getInstance();
    TextView cocontMns;
    String slotID;
    RadioGroup rg;
    Button cartCobtn;
    /**
     * Id of the selected time slot; it starts empty, and the add-to-cart check refuses to continue
     * while it is empty.
     */
    String slot = "";
    CheckBox maincheckbox;
    String spinnerid;
    String dayCount = "";
    /**
     * Keeps the last add-to-cart reply message, which is read before the error code is checked.
     */
    String rspnsStr;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.coconut_layout, container, false);
        network = Network.getInstance(getActivity());
        // The user record from these preferences supplies the id sent with the product-details and
        // cart requests.
        sharedPrefrences = SharedPrefrences.getsharedprefInstance(getActivity());

        // One loading dialog serves all three requests; each request shows it, and its callback or
        // its offline branch dismisses it.
        alertDialog = new SpotsDialog(getActivity());

        viewBtn = view.findViewById(R.id.view_cart_car);

        bkbtncoco = view.findViewById(R.id.account_back_button);
        bkbtncoco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        // Created before chkk wires the checkboxes, whose listeners add tags to this list and
        // remove them from it.
        list = new ArrayList<>();
        chk1 = view.findViewById(R.id.checkBox1);
        chk2 = view.findViewById(R.id.checkBox2);
        chk3 = view.findViewById(R.id.checkBox3);
        chk4 = view.findViewById(R.id.checkBox4);
        chk5 = view.findViewById(R.id.checkBox5);
        chk6 = view.findViewById(R.id.checkBox6);
        chk7 = view.findViewById(R.id.checkBox7);


        cocoCatname = view.findViewById(R.id.coconut_category_name);
        weekdayLayout = view.findViewById(R.id.lay1);
        cocontspinr = view.findViewById(R.id.cocont_time_slot_spinner);
        cocontMns = view.findViewById(R.id.cococnt_minus_sign);
        cocontQty = view.findViewById(R.id.coconut_qty_txt);
        cocontPls = view.findViewById(R.id.coconut_plus_sign);
        // The name comes from a static field on CatItemAdapter, so the view shows whatever that
        // field holds when it is created.
        cocoCatname.setText(CatItemAdapter.fold_cat_name);

        cccontFramelyt = view.findViewById(R.id.coconut_cart_frame_lyt);
        // The host activity must be a HomePage, or this cast throws when the frame is tapped.
        cccontFramelyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomePage) getActivity()).callFragment(new CartCategoryFragment(), "CARTCATEGORY");
            }
        });
        cartCobtn = view.findViewById(R.id.add_to_cart_coconut);
        prdctDesc = view.findViewById(R.id.product_description);
        // Must run after inflation, because it looks up views through the view field; it also
        // assigns strDate and endDate, which the add-to-cart check reads.
        initView();
        prdctImage = view.findViewById(R.id.product_image);
        prdctName = view.findViewById(R.id.product_name);
        prdctPrice = view.findViewById(R.id.product_price);
        // The product views are looked up just above, before the request is sent, so the reply
        // callback finds them assigned.
        DescriptionCoconutOrder();
        CartCategoryItem();

        cocontPls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                coconutCount++;
                cocontQty.setText(Integer.toString(coconutCount));
            }
        });
        cocontMns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (coconutCount > 0) {
                    coconutCount--;
                    cocontQty.setText(String.valueOf(coconutCount));
                }
            }
        });

        // chkk assigns rb1 to rb3, which the add-to-cart listener reads when tapped, and it wires
        // the day checkboxes that fill list.
        chkk();
        addListenerOnButton();
        cartCobtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order, and the first one that fails shows its message: start
                // date, then quantity, then time slot, then package. A date is only present once
                // the picker has run updateLabel.
                if (strDate.getText().toString().matches("")) {
                    Toast.makeText(getActivity(), "please select a date ", Toast.LENGTH_SHORT).show();
                } else if (cocontQty.getText().equals("0")) {
                    Toast.makeText(getActivity(), "select min quantity 1 ", Toast.LENGTH_SHORT).show();
                } else if (slot.equalsIgnoreCase("")) {
                    Toast.makeText(getActivity(), "time slot not available ", Toast.LENGTH_SHORT).show();
                }

                else if (rb1.isChecked() || rb2.isChecked() || rb3.isChecked()) {
                   // The total is recomputed from the checked days before each request.
                   listSize = list.size();
                   coconutTotal = listSize * 4;
                   selectedDaysCount = String.valueOf(coconutTotal);
                   // Example: with rb3 chosen and three days checked, selectedDaysCount becomes
                   // "12" before the request is built.
                   evrydayWork();
                } else {
                    Toast.makeText(getActivity(), "please select the package ", Toast.LENGTH_SHORT).show();
                }
            }
        });
        viewBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomePage) getActivity()).callFragment(new CartCocoFragment(), "CARTCOCO");
            }
        });
        return view;
    }

    public void initView() {

        strDate = view.findViewById(R.id.coconut_start_date);
        endDate = view.findViewById(R.id.set_end_date_cocont);
        ImageView imageView = view.findViewById(R.id.coconut_calender_open);
        // Copies the picked day into myCalendar before updateLabel formats it; monthOfYear is
        // zero-based, which is what Calendar.MONTH expects.
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on myCalendar's date, which is today at first and later the
                // last picked start.
                DatePickerDialog dpDialog = new DatePickerDialog(getActivity(),date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));

                // Days before today cannot be picked; the minimum is the current moment less one
                // second.
                dpDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                dpDialog.show();


            }
        });


    }

    /**
     * Writes the chosen start date and an end date 30 days later. A start on the 1st of a 31-day
     * month ends on the 31st. The day is advanced on a copy, so the picker reopens on the start.
     */
    private void updateLabel() {
        String myFormat = "yyyy-MM-dd";
        // Locale.US keeps the digits and the pattern fixed whatever the device language, so the
        // dates sent in the cart request keep the yyyy-MM-dd form.
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        strDate.setText(sdf.format(myCalendar.getTime()));

        Calendar endCalendar = (Calendar) myCalendar.clone();
        endCalendar.add(Calendar.DATE, 30);
        Date resultDate = endCalendar.getTime();
        endDate.setText(sdf.format(resultDate));
    }

    public void addListenerOnButton() {

        // Tapping the weekday row recomputes selectedDaysCount the same way the add-to-cart button
        // does, then shows the checked tags and the total as two toasts; for example, two checked
        // days give 8.
        weekdayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                listSize = list.size();
                coconutTotal = listSize * 4;
                selectedDaysCount = String.valueOf(coconutTotal);
                Toast.makeText(getActivity(), list.toString(), Toast.LENGTH_SHORT).show();
                Toast.makeText(getActivity(), String.valueOf(coconutTotal), Toast.LENGTH_SHORT).show();
            }

        });
    }
/// THIS METHOD CALL EVERYDAY ,DAYS,AND ALTERNATEDAYS///

    public void chkk() {

        // rb1 and rb2 hide the weekday row and record their tag in a static field; rb3 only shows
        // the row, and its days come from list.
        rb1 = view.findViewById(R.id.days_radioButton1);
        rb2 = view.findViewById(R.id.days_radioButton2);
        rb3 = view.findViewById(R.id.days_radioButton3);
        rb1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weekdayLayout.setVisibility(View.GONE);
                everydayDays = rb1.getTag().toString();
                Toast.makeText(getActivity(), everydayDays, Toast.LENGTH_SHORT).show();
            }
        });
        rb2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weekdayLayout.setVisibility(View.GONE);
                alternateDays = rb2.getTag().toString();
                Toast.makeText(getActivity(), rb2.getText().toString(), Toast.LENGTH_SHORT).show();
            }
        });
        rb3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weekdayLayout.setVisibility(View.VISIBLE);
            }
        });
        // Each box adds its tag when checked and removes one copy when unchecked, so list mirrors
        // the checked boxes as long as they change only by clicks; hiding the row with rb1 or rb2
        // does not clear it.
        chk1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chk1.isChecked()) {
                    list.add(chk1.getTag().toString());
                } else {
                    list.remove(chk1.getTag().toString());
                }

            }
        });

        chk2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chk2.isChecked()) {
                    list.add(chk2.getTag().toString());
                } else {
                    list.remove(chk2.getTag().toString());
                }

            }
        });
        chk3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chk3.isChecked()) {
                    list.add(chk3.getTag().toString());
                } else {
                    list.remove(chk3.getTag().toString());
                }

            }
        });
        chk4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chk4.isChecked()) {
                    list.add(chk4.getTag().toString());
                } else {
                    list.remove(chk4.getTag().toString());
                }

            }
        });
        chk5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chk5.isChecked()) {
                    list.add(chk5.getTag().toString());
                } else {
                    list.remove(chk5.getTag().toString());
                }

            }
        });
        chk6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chk6.isChecked()) {
                    list.add(chk6.getTag().toString());
                } else {
                    list.remove(chk6.getTag().toString());
                }

            }
        });
        chk7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chk7.isChecked()) {
                    list.add(chk7.getTag().toString());
                } else {
                    list.remove(chk7.getTag().toString());
                }

            }
        });

        // The list is still empty here, so selectedDaysCount always starts as "0" when the view is
        // created.
        listSize = list.size();
        coconutTotal = listSize * 4;
        selectedDaysCount = String.valueOf(coconutTotal);

    }


    /**
     * Handles the product-details reply. On error_code "0" with a data object, it shows the HTML
     * description, the category name, the image from CatItemAdapter's static field and the price,
     * and it keeps the price in unitPrice.
     */
    VolleyResponse orderResponse2 = new VolleyResponse() {

        @Override
        public void onResponse(JSONObject response) throws Exception {
            // If the error_code key is missing, getString throws, and the method exits before the
            // dialog is dismissed.
            if (response.getString("error_code").equals("0")) {
                alertDialog.dismiss();
                // A success without data only dismisses the dialog and leaves the product views as
                // they were.
                if (response.has("data") && !response.isNull("data")) {
                    prdctDesc.setText(Html.fromHtml(response.
                            getJSONObject("data").getString("description")));
                    prdctName.setText(CatItemAdapter.fold_cat_name);
                    unitPrice = response.getJSONObject("data").getString("price");
                    prdctPrice.setText(response.getJSONObject("data").getString("price"));
                    Glide.with(getActivity()).load(CatItemAdapter.set_cat_image).into(prdctImage);
                }

            } else {
                // Any other code dismisses the dialog and shows a generic failure toast.
                alertDialog.dismiss();
                Toast.makeText(getActivity(), "failed", Toast.LENGTH_SHORT).show();
            }
        }
    };


    /**
     * Shows the loading dialog, then asks for the service item of the current category and user;
     * when offline, it dismisses the dialog at once and shows a toast instead.
     */
    public void DescriptionCoconutOrder() {// loads the product details
        alertDialog.show();

        if (InternetConnection.isConnected(getActivity())) {
            network.requestWithJsonObject(UrlConstant.getServices,
                    new ServiceItemRequest(CatItemAdapter.service_cat_id, "", sharedPrefrences.getuserDetails().getId()), orderResponse2);

        } else {
            alertDialog.dismiss();
            Toast.makeText(getActivity(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /// SPINNER SHOWS TIME SLOT API CALL ///////////////
    VolleyResponse orderResponse = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject response) throws Exception {

            // On error_code "0", the response_string array is parsed by Gson into time slots; the
            // TypeToken supplies the generic element type, which a plain class literal cannot
            // carry.
            if (response.getString("error_code").equals("0")) {
                if (response.has("response_string") && !response.isNull("response_string")) {
                    // This check is needed because the product-details callback may already have
                    // dismissed the shared dialog.
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    Type listType = new TypeToken<List<TimeSpinnerResponse>>() {
                    }.getType();
                    List<TimeSpinnerResponse> mslot = new Gson().fromJson(response.getJSONArray("response_string").toString(), listType);
                    // A spinner normally reports its first item as selected once the adapter is
                    // set, so slot gets the first slot's id without a tap; an empty list leaves
                    // slot empty, and add-to-cart then refuses.
                    SpinnerTimeAdapter adapter = new SpinnerTimeAdapter(getContext(), mslot);
                    cocontspinr.setAdapter(adapter);
                    cocontspinr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // position indexes mslot, the same list given to the adapter, so the
                            // stored id matches the row shown.
                            slot = mslot.get(position).getId();

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                }


            } else {
                // An error code only dismisses the dialog; the spinner gets no slots and slot
                // keeps its current value.
                alertDialog.dismiss();

            }
        }
    };
    ///// TIME SLOT API CALL COCONUT ITEM /////
    private void CartCategoryItem() {
        // Requests the pick_up_time slots for the current category; when offline, it dismisses the
        // dialog and shows a toast.
        alertDialog.show();
        if (InternetConnection.isConnected(getActivity())) {
            network.requestWithJsonObject(UrlConstant.getTimeSlot,
                    new TimeSlotRequest("pick_up_time", CatItemAdapter.service_cat_id), orderResponse);
        } else {
            alertDialog.dismiss();
            Toast.makeText(getActivity(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    //// COCONUT ADD TO CART API CALL ////////
    private void evrydayWork() {
        // Called only after the button's checks pass, so at least one radio button is checked; the
        // first checked one, in the order rb1, rb2, rb3, picks the request.
        alertDialog.show();
        if (InternetConnection.isConnected(getActivity())) {
            // The three requests share every argument except the count and days values: "30" with
            // everydayDays, "15" with alternateDays, or selectedDaysCount with the list's
            // bracketed, comma-separated text, such as [x, y] for two tags.
            if (rb1.isChecked()) {
                // rb1 sends a fixed 30 days together with everydayDays.
                network.requestWithJsonObject(UrlConstant.addSideCart,
                        new SideCartRequest(CatItemAdapter.service_cat_id, cocontQty.getText().toString(), unitPrice,
                                strDate.getText().toString(), endDate.getText().toString(),
                                slot, "30",
                                everydayDays, sharedPrefrences.getuserDetails().getId()), sidecart);
            } else if (rb2.isChecked()) {
// this is API call when alternatedays radio button is checked
                network.requestWithJsonObject(UrlConstant.addSideCart,
                        new SideCartRequest(CatItemAdapter.service_cat_id, cocontQty.getText().toString(), unitPrice,
                                strDate.getText().toString(), endDate.getText().toString(),
                                slot, "15",
                                alternateDays, sharedPrefrences.getuserDetails().getId()), sidecart);
            } else if ((rb3.isChecked())) {
// selected days package
                network.requestWithJsonObject(UrlConstant.addSideCart,
                        new SideCartRequest(CatItemAdapter.service_cat_id, cocontQty.getText().toString(), unitPrice,
                                strDate.getText().toString(), endDate.getText().toString(),
                                slot, selectedDaysCount, String.valueOf(list),
                                sharedPrefrences.getuserDetails().getId()), sidecart);
            }

        } else {
            // When offline, nothing is sent; the dialog is closed and a toast is shown.
            alertDialog.dismiss();
            Toast.makeText(getActivity(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles the add-to-cart reply. It reads response_string first, so a reply without that key
     * throws before the dialog is dismissed; success closes the dialog silently, while an error
     * also shows the server's message.
     */
    VolleyResponse sidecart = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject response) throws Exception {
            rspnsStr = response.getString("response_string");
            if (response.getString("error_code").equals("0")) {
                alertDialog.dismiss();
            } else {
                alertDialog.dismiss();
                Toast.makeText(getActivity(), response.getString("response_string"), Toast.LENGTH_SHORT).show();
            }
        }
    };
}
