/*
 * Shows one car-cleaning package chosen earlier and lets the user add it, plus optional daily
 * add-on services, to the cart. The package's name, price, image, category and flow are read from
 * static fields of CatItemAdapter and CarCatAdapter. On creation the views are wired and two
 * requests go out through the shared Network instance: one for pickup time slots, which fill the
 * spinner, and one for the package description, which fills the four add-on rows and stores their
 * category and type ids. Picking a start date fills both date labels. The add-to-cart button sends
 * the main package request and then one request per checked add-on. A single SpotsDialog is shown
 * before each request and is dismissed by the callbacks, or at once when the connectivity check
 * fails.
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
import com.tortetor.earlymorning.adapter.CarCatAdapter;
import com.tortetor.earlymorning.adapter.CatItemAdapter;
import com.tortetor.earlymorning.adapter.SpinnerTimeAdapter;
import com.tortetor.earlymorning.interfacehelper.VolleyResponse;
import com.tortetor.earlymorning.network.InternetConnection;
import com.tortetor.earlymorning.network.Network;
import com.tortetor.earlymorning.request.CarCartRequest;
import com.tortetor.earlymorning.request.CarDescRequest;
import com.tortetor.earlymorning.response.TimeSlotRequest;
import com.tortetor.earlymorning.response.TimeSpinnerResponse;
import com.tortetor.earlymorning.sharedPrefrences.SharedPrefrences;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dmax.dialog.SpotsDialog;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * Views are looked up in onCreateView and its helpers, while most data fields are filled by the
 * network callbacks, so click handlers read whatever the latest response has stored.
 */
public class CarDetailFragment  extends Fragment {
    private View view;
    /**
     * One progress dialog is shared by every request. Because several requests can be in flight at
     * once, the first callback that dismisses it hides it for all of them.
     */
    AlertDialog alertDialog;
    RadioGroup rg1,rdgp,rg2;
    RadioButton r1,r2;
    TextView prdctName,prdctPrice,hdname,polshPrice,intrnlSym,intrnlPrice,dryWPrice,vcmPrice;
    ImageView prdctImage,bkcardtl;
    CheckBox maincheckbox,chk1,chk2,chk3,chk4,chk5,chk6,chk7;
    private Network network;
    private SharedPrefrences sharedPrefrences;
    HtmlTextView prdctDescc,intrnlDesc,polshDesc,vcmDesc,dryWDesc;
    LinearLayout sidelnrlyt,cbLnrLyt,lly,dlCar,endLl;
    /**
     * sltid is the id of the chosen pickup slot. sercat1 to sercat4 and typeid1 to typeid4 come
     * from the data1 to data4 blocks of the description response and are sent with the matching
     * add-on cart requests. Each stays null when its block is absent or null.
     */
    String sltid,sercat1,sercat2,sercat3,sercat4,typeid1,typeid2,typeid3,typeid4;
    Spinner carspinrr;
    /**
     * Holds the chosen start date. It starts at the current moment, so the first date picker opens
     * on today.
     */
    final Calendar myCalendar = Calendar.getInstance();
    /**
     * intrPrc and intrDsc are static, so they keep the last data1 price list and description
     * across instances of this fragment until a response with a data1 block overwrites them.
     */
    public static String intrPrc;
    public static String intrDsc;
    TextView strDate, endDate;
    /**
     * Sent as the frequency of the main package request whenever the end-date row is visible.
     */
    String frequency = "everyday";
    Button cartCobtn,Cartvw;
    String dayName;
    String p1, p2;
    /**
     * Starts empty and is replaced by the split of intrPrc on each r1 or r2 click.
     */
    String[] arrOfStr = new String[0];
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every lookup below searches this inflated layout, so view must be assigned before any
        // findViewById call, including those in the helper methods.
        view=inflater.inflate(R.layout.coconut_layout,container,false);
        network = Network.getInstance(getActivity());
        sharedPrefrences = SharedPrefrences.getsharedprefInstance(getActivity());
        alertDialog = new SpotsDialog(getActivity());
        intrnlSym = view.findViewById(R.id.internal_rupee_symbol);
        dlCar = view.findViewById(R.id.daily_car_cleaning_options);
        dlCar.setVisibility(View.VISIBLE);
        polshPrice = view.findViewById(R.id.daily_polish_car_price);
        dryWPrice = view.findViewById(R.id.daily_dry_wash_price);
        intrnlPrice = view.findViewById(R.id.daily_internal_car_price);
        vcmPrice = view.findViewById(R.id.daily_vaccuming_car_price);
        prdctDescc = view.findViewById(R.id.product_description);
        intrnlDesc = view.findViewById(R.id.internal_descrption);
        hdname = view.findViewById(R.id.coconut_category_name);
        polshDesc = view.findViewById(R.id.polish_descrption);
        vcmDesc = view.findViewById(R.id.vaccuming_desc);
        dryWDesc = view.findViewById(R.id.dry_wash_desc);
        hdname.setText(CatItemAdapter.fold_cat_name);
        endLl = view.findViewById(R.id.end_date_lyt);
        bkcardtl = view.findViewById(R.id.account_back_button);
        bkcardtl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon returns to the previous fragment on the activity's back stack.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        Cartvw = view.findViewById(R.id.view_cart_car);
        rdgp = view.findViewById(R.id.radio_group_internal);
        endDate = view.findViewById(R.id.set_end_date_cocont);
        cartCobtn = view.findViewById(R.id.add_to_cart_coconut);
        cbLnrLyt = view.findViewById(R.id.lay1);
        rg1 = view.findViewById(R.id.cocont_rBGPoly);
        rg1.setVisibility(View.GONE);
        prdctImage = view.findViewById(R.id.product_image);
        // Glide loads the car type image into prdctImage asynchronously, using the address held in
        // a static field of CarCatAdapter.
        Glide.with(getContext()).load(CarCatAdapter.car_type_image).into(prdctImage);
        // Flow "4" hides both the daily add-on options and the end-date row. Hiding endLl is what
        // later makes everydayWork send an empty end date and an empty frequency.
        if (CatItemAdapter.flow.equals("4"))
        {
            dlCar.setVisibility(View.GONE);
        }
        if (CatItemAdapter.flow.equalsIgnoreCase("4"))
        {
            endLl.setVisibility(View.GONE);
        }
        prdctName = view.findViewById(R.id.product_name);
        prdctName.setText(CarCatAdapter.car_type_name);
        prdctPrice = view.findViewById(R.id.product_price);
        // The price text shown here is later read back from this view and sent as the price of the
        // main cart request.
        prdctPrice.setText(CarCatAdapter.car_type_price);
        sidelnrlyt = view.findViewById(R.id.car_detail_end_lyt);
        sidelnrlyt.setVisibility(View.GONE);
        carspinrr = view.findViewById(R.id.cocont_time_slot_spinner);
        // initView assigns strDate, which the add-to-cart handler reads. radioView assigns the
        // checkboxes and radio buttons that descCarResponse2 labels and the cart methods check.
        initView();
        // The slot request and the description request run in parallel and both use alertDialog,
        // so whichever response dismisses it first hides the spinner for both.
        CartymSlot();
        radioView();
        DescriptionCar();
        cartCobtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // matches("") is true only for empty text. That holds until a date is picked,
                // because updateLabel is the only code here that writes strDate.
                if (strDate.getText().toString().matches(""))
                {
                    Toast.makeText(getActivity(), "Please select a Date", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // The main package goes first, then each checked add-on. Each method shows
                    // alertDialog again and sends its own requests, and all of them are answered
                    // by sidecart.
                    everydayWork();
                    everydayWork2();
                }
            }
        });
        Cartvw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the host activity to be HomePage, or a ClassCastException is
                // thrown. The cart fragment is opened through callFragment with the tag
                // "CARTCOCO".
                Fragment fragment = new CartCocoFragment();
                ((HomePage)getActivity()).callFragment(fragment,"CARTCOCO");
            }
        });
        return view;
    }
    /**
     * Wires the four add-on checkboxes and the two price options of the first add-on. Only
     * visibility and the shown price change here. The cart requests later read these checked
     * states and price texts.
     */
    public void radioView()
    {
        r1 = view.findViewById(R.id.radio_button1_internal);
        r2 = view.findViewById(R.id.radio_button2_internal);
        chk1 = view.findViewById(R.id.checkbox_daily1);
        chk1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking the first add-on only reveals its radio choice. Its price appears once
                // r1 or r2 is clicked.
                if (chk1.isChecked())
                {
                    rdgp.setVisibility(View.VISIBLE);
                }
                else
                {
                    // Unchecking hides the price views but leaves the intrnlPrice text in place.
                    // everydayWork2 skips this add-on anyway, because it requires chk1 to be
                    // checked.
                    rdgp.setVisibility(View.GONE);
                    intrnlSym.setVisibility(View.GONE);
                    intrnlPrice.setVisibility(View.GONE);
                    intrnlDesc.setVisibility(View.GONE);
                }
            }
        });
        r1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (r1.isChecked() && intrPrc != null)
                {
                    intrnlSym.setVisibility(View.VISIBLE);
                    // intrPrc holds comma-separated prices, and r1 uses the first part. For
                    // example, "200,350" gives "200" for r1 and "350" for r2. The limit of 4 caps
                    // the split at four parts. intrPrc is only set once the description response
                    // has a data1 block; until then no price is shown.
                    arrOfStr = intrPrc.split(",",4);
                    p1 = arrOfStr[0];
                    intrnlPrice.setText(arrOfStr[0]);
                    intrnlDesc.setVisibility(View.VISIBLE);
                    intrnlDesc.setHtml(intrDsc,new HtmlHttpImageGetter(intrnlDesc));
                }
                else
                {
                    intrnlDesc.setVisibility(View.GONE);
                    intrnlPrice.setText("");
                }
            }
        });
        r2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors r1, but takes index 1 of the split price list and records it in p2.
                if (r2.isChecked() && intrPrc != null)
                {
                    intrnlSym.setVisibility(View.VISIBLE);
                    arrOfStr = intrPrc.split(",",4);
                    p2 = arrOfStr[1];
                    intrnlPrice.setText(arrOfStr[1]);
                    intrnlDesc.setVisibility(View.VISIBLE);
                    intrnlDesc.setHtml(intrDsc,new HtmlHttpImageGetter(intrnlDesc));
                }
                else
                {
                    intrnlDesc.setVisibility(View.GONE);
                    intrnlPrice.setText("");
                }
            }
        });
        chk2 = view.findViewById(R.id.checkbox_daily2);
        chk2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the description is toggled here. polshPrice already holds the value set by
                // the description response, and everydayWork2 sends it when chk2 is checked.
                if (chk2.isChecked())
                {
                    polshDesc.setVisibility(View.VISIBLE);
                }
                else
                {
                    polshDesc.setVisibility(View.GONE);
                }
            }
        });
        chk3 = view.findViewById(R.id.checkbox_daily3);
        chk3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern for the third add-on: vcmPrice is filled by the description
                // response and read when chk3 is checked.
                if (chk3.isChecked())
                {
                    vcmDesc.setVisibility(View.VISIBLE);
                }
                else
                {
                    vcmDesc.setVisibility(View.GONE);
                }
            }
        });
        chk4 = view.findViewById(R.id.checkbox_daily4);
        chk4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern for the fourth add-on, whose dryWPrice is sent when chk4 is
                // checked.
                if (chk4.isChecked())
                {
                    dryWDesc.setVisibility(View.VISIBLE);
                }
                else
                {
                    dryWDesc.setVisibility(View.GONE);
                }
            }
        });
    }
    /**
     * Wires the calendar icon to a date picker. The chosen date is stored in myCalendar, and
     * updateLabel then writes both date labels.
     */
    public void initView()
    {
        strDate = view.findViewById(R.id.coconut_start_date);
        endDate = view.findViewById(R.id.set_end_date_cocont);
        ImageView stcalimg = view.findViewById(R.id.coconut_calender_open);
        final DatePickerDialog.OnDateSetListener datePickerDialog = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker's month is zero-based, like Calendar.MONTH, so it is stored
                // unchanged.
                myCalendar.set(Calendar.YEAR,year);
                myCalendar.set(Calendar.MONTH,month);
                myCalendar.set(Calendar.DATE,dayOfMonth);
                updateLabel();
            }
        };
        stcalimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens on the date in myCalendar, so after a first pick it reopens on
                // that date.
                DatePickerDialog datePicker = new DatePickerDialog(getActivity(),datePickerDialog,myCalendar.get(Calendar.YEAR),myCalendar.get(Calendar.MONTH),myCalendar.get(Calendar.DAY_OF_MONTH));
                // The minimum is one second before the current time, so days before today cannot
                // be chosen.
                datePicker.getDatePicker().setMinDate(System.currentTimeMillis()-1000);
                datePicker.show();
            }
        });
    }
    private void updateLabel()
    {
        String myFormat="yyyy-MM-dd";
        // Locale.US keeps the yyyy-MM-dd text in ASCII digits whatever the device locale. Both
        // labels are sent as-is in the cart requests.
        SimpleDateFormat dateFormat = new SimpleDateFormat(myFormat,Locale.US);
        strDate.setText(dateFormat.format(myCalendar.getTime()));
        // The end is counted on a copy, so the next date picker opens on the chosen start date.
        Calendar endCalendar = (Calendar) myCalendar.clone();
        endCalendar.add(Calendar.DATE,30);
        Date end = endCalendar.getTime();
        // Service categories 5 and 6 end 30 days after the start date; others end on the start date
        if (CatItemAdapter.service_cat_id.equals("5") || CatItemAdapter.service_cat_id.equals("6")) {
            // The end date is taken from the copy, e.g. a start of 2021-01-10 gives
            // 2021-02-09.
            endDate.setText(dateFormat.format(end));
        }
        else {
            // For other categories the end equals the start text.
            endDate.setText(strDate.getText());
        }
    }
    /**
     * Requests the pickup time slots for the current service category, with the reply handled by
     * orderResponse. When the device is offline, the dialog is closed at once and a toast is
     * shown.
     */
    private void CartymSlot() {
        alertDialog.show();
        if (InternetConnection.isConnected(getActivity())) {
            TimeSlotRequest timeSlotRequest = new TimeSlotRequest("pick_up_time", CatItemAdapter.service_cat_id);
            network.requestWithJsonObject(UrlConstant.getTimeSlot, timeSlotRequest, orderResponse);
        } else {
            alertDialog.dismiss();
            Toast.makeText(getActivity(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Fills the time-slot spinner. A non-zero error code only closes the dialog. A zero code
     * without a usable response_string leaves the spinner without an adapter, and sltid stays
     * unset.
     */
    VolleyResponse orderResponse = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject response) throws Exception {
            if (response.getString("error_code").equals("0"))
            {
                if (response.has("response_string") && !response.isNull("response_string")) {
                    if (alertDialog.isShowing())
                    {
                        alertDialog.dismiss();
                    }
                    // The TypeToken keeps the List element type that erasure would drop, so Gson
                    // builds TimeSpinnerResponse objects rather than generic maps.
                    Type type = new TypeToken<List<TimeSpinnerResponse>>() {}.getType();
                    final List<TimeSpinnerResponse> slot = new Gson().fromJson(response.getJSONArray("response_string").toString(), type);
                    SpinnerTimeAdapter adapter = new SpinnerTimeAdapter(getContext(),slot);
                    carspinrr.setAdapter(adapter);
                    carspinrr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // The position indexes the same list the adapter was built from, so
                            // sltid becomes the id of the slot on screen. Cart requests read sltid
                            // at the moment they are sent.
                            sltid = slot.get(position).getId();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                }
            }
            else
            {
                alertDialog.dismiss();
            }
        }
    };
    /**
     * Sends one cart request per checked add-on, each with its own stored category and type ids
     * and the price read from its on-screen view. Each request carries "1" and "daily" where the
     * main request carries "30" and its frequency. The date labels and sltid are shared with the
     * main request.
     */
    private void everydayWork2() {
        alertDialog.show();
            if (InternetConnection.isConnected(getActivity())) {
                // The first add-on is sent only when a price option is also chosen. Both branches
                // send the same fields, because intrnlPrice already shows the price of the chosen
                // option.
                if (chk1.isChecked() == true && r1.isChecked() == true) {
                    CarCartRequest co = new CarCartRequest(sercat1,typeid1,intrnlPrice.getText().toString(),strDate.getText().toString(),endDate.getText().toString(), sltid, "1", "daily", sharedPrefrences.getuserDetails().getId());
                    network.requestWithJsonObject(UrlConstant.addCarCart, co, sidecart);
                }
                if (chk1.isChecked() == true && r2.isChecked() == true) {
                    CarCartRequest co = new CarCartRequest(sercat1,typeid1,intrnlPrice.getText().toString(),strDate.getText().toString(),endDate.getText().toString(), sltid, "1", "daily", sharedPrefrences.getuserDetails().getId());
                    network.requestWithJsonObject(UrlConstant.addCarCart, co, sidecart);
                }
                // sercat2 and typeid2 are null unless the description response had a data2 block.
                if (chk2.isChecked() == true)
                {
                    CarCartRequest co = new CarCartRequest(sercat2,typeid2,polshPrice.getText().toString(),strDate.getText().toString(),endDate.getText().toString(), sltid, "1", "daily", sharedPrefrences.getuserDetails().getId());
                    network.requestWithJsonObject(UrlConstant.addCarCart, co, sidecart);
                }
                if (chk3.isChecked() == true)
                {
                    CarCartRequest co = new CarCartRequest(sercat3,typeid3,vcmPrice.getText().toString(),strDate.getText().toString(),endDate.getText().toString(), sltid, "1", "daily", sharedPrefrences.getuserDetails().getId());
                    network.requestWithJsonObject(UrlConstant.addCarCart, co, sidecart);
                }
                if (chk4.isChecked() == true)
                {
                    CarCartRequest co = new CarCartRequest(sercat4,typeid4,dryWPrice.getText().toString(),strDate.getText().toString(),endDate.getText().toString(), sltid, "1", "daily", sharedPrefrences.getuserDetails().getId());
                    network.requestWithJsonObject(UrlConstant.addCarCart, co, sidecart);
                }
            }
            else
            {
            alertDialog.dismiss();
            Toast.makeText(getActivity(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
            }
    }
    /**
     * Sends the main package with the category id and car type id from the adapters and the price
     * text from prdctPrice. The start date, sltid and the user id from shared preferences are
     * added to it.
     */
    private void everydayWork(){
        alertDialog.show();
        if (InternetConnection.isConnected(getActivity())) {
            // endLl is GONE only when CatItemAdapter.flow is "4". For that flow the request has an
            // empty end date and an empty frequency, in place of endDate and frequency.
            if (endLl.getVisibility()==View.GONE) {
                CarCartRequest co = new CarCartRequest(CatItemAdapter.service_cat_id,CarCatAdapter.car_type_id,prdctPrice.getText().toString(),strDate.getText().toString(), "", sltid, "30", "", sharedPrefrences.getuserDetails().getId());
                network.requestWithJsonObject(UrlConstant.addCarCart, co, sidecart);
            }
            else
            {
                CarCartRequest co = new CarCartRequest(CatItemAdapter.service_cat_id,CarCatAdapter.car_type_id,prdctPrice.getText().toString(),strDate.getText().toString(),endDate.getText().toString(), sltid, "30", frequency, sharedPrefrences.getuserDetails().getId());
                network.requestWithJsonObject(UrlConstant.addCarCart, co, sidecart);
            }
        }
        else {
            alertDialog.dismiss();
            Toast.makeText(getActivity(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The dialog is dismissed whatever the error code; a non-zero code also shows the server's message.
     */
    VolleyResponse sidecart = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject response) throws Exception {
            // A zero code means the item was accepted, and only the dialog is closed.
            if (response.getString("error_code").equals("0"))
            {
                alertDialog.dismiss();
            }
            else
            {
                alertDialog.dismiss();
                Toast.makeText(getActivity(), response.getString("response_string"), Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * Handles the description response. The top-level data field is the package description, and
     * data1 to data4 each describe one add-on row. The response is acted on only when the error
     * code is zero. Any absent or null block leaves that row's label, price and ids unchanged.
     */
    VolleyResponse descCarResponse2 = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject response) throws Exception {
            if (response.getString("error_code").equals("0"))
            {
                alertDialog.dismiss();
                // Html.fromHtml renders this markup once. The add-on descriptions use HtmlTextView
                // instead, so images inside them are fetched by HtmlHttpImageGetter.
                prdctDescc.setText(Html.fromHtml(response.getString("data")));
                if (response.has("data1")&&!response.isNull("data1")) {
                    // Unlike the other blocks, data1's price and description are only stored. r1
                    // and r2 show them later by splitting the price list.
                    intrPrc = response.getJSONObject("data1").getString("price");
                    chk1.setText(response.getJSONObject("data1").getString("service_name"));
                    intrDsc = response.getJSONObject("data1").getString("description");
                    // sercat1 and typeid1 are sent with either first add-on request in
                    // everydayWork2.
                    sercat1 = response.getJSONObject("data1").getString("service_category_id");
                    typeid1 = response.getJSONObject("data1").getString("type_id");
                }
                if (response.has("data2")&&!response.isNull("data2")){
                    // These prices are shown as soon as they arrive, and everydayWork2 reads them
                    // back when the matching checkbox is checked.
                    polshPrice.setText(response.getJSONObject("data2").getString("price"));
                    chk2.setText(response.getJSONObject("data2").getString("service_name"));
                    polshDesc.setHtml(response.getJSONObject("data2").getString("description"),new HtmlHttpImageGetter(polshDesc));
                    sercat2 = response.getJSONObject("data2").getString("service_category_id");
                    typeid2 = response.getJSONObject("data2").getString("type_id");
                }
                if (response.has("data3")&&!response.isNull("data3")){
                    vcmPrice.setText(response.getJSONObject("data3").getString("price"));
                    chk3.setText(response.getJSONObject("data3").getString("service_name"));
                    vcmDesc.setHtml(response.getJSONObject("data3").getString("description"),new HtmlHttpImageGetter(vcmDesc));
                    sercat3 = response.getJSONObject("data3").getString("service_category_id");
                    typeid3 = response.getJSONObject("data3").getString("type_id");
                }
                if (response.has("data4")&&!response.isNull("data4")){
                    dryWPrice.setText(response.getJSONObject("data4").getString("price"));
                    chk4.setText(response.getJSONObject("data4").getString("service_name"));
                    dryWDesc.setHtml(response.getJSONObject("data4").getString("description"),new HtmlHttpImageGetter(dryWDesc));
                    sercat4 = response.getJSONObject("data4").getString("service_category_id");
                    typeid4 = response.getJSONObject("data4").getString("type_id");
                }
            }
        }
    };
    /**
     * Asks for the description of the chosen car type in the current service category, sending its
     * id, category and name. The reply is handled by descCarResponse2, which fills the add-on
     * rows.
     */
    public void DescriptionCar() {
        alertDialog.show();
        if (InternetConnection.isConnected(getActivity())) {
            CarDescRequest carDescRequest = new CarDescRequest(CarCatAdapter.car_type_id,CatItemAdapter.service_cat_id,CarCatAdapter.car_type_name);
            network.requestWithJsonObject(UrlConstant.carDescription, carDescRequest, descCarResponse2);
        }
        else{
            alertDialog.dismiss();
            Toast.makeText(getActivity(), "Check Internet Connection", Toast.LENGTH_SHORT).show();

        }
    }
}
