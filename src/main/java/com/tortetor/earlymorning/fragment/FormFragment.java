/*
 * Collects a customer's name, phone and address plus, depending on the shared CatItemAdapter.flow
 * value, either a pickup date and time slot or car details, then posts them as one form request
 * and opens the next activity on success. On creation it fires three independent requests, for
 * time slots, cities and car brands, and each list response fills a Spinner. Selecting a city
 * chains to sectors and then societies, and selecting a brand chains to car models. Selections
 * live in fields and in the static cityID and sectorID, which fillForm and the chained requests
 * read. One shared progress dialog is shown before each request and dismissed in the handlers or
 * when there is no connection.
 */
package com.tortetor.earlymorning.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tortetor.earlymorning.PaytmActivity;
import com.tortetor.earlymorning.R;
import com.tortetor.earlymorning.URLconstants.UrlConstant;
import com.tortetor.earlymorning.adapter.BrandAdapter;
import com.tortetor.earlymorning.adapter.CartCategoryAdapter;
import com.tortetor.earlymorning.adapter.CatItemAdapter;
import com.tortetor.earlymorning.adapter.CityAdapter;
import com.tortetor.earlymorning.adapter.ModelAdapter;
import com.tortetor.earlymorning.adapter.SectorAdapter;
import com.tortetor.earlymorning.adapter.SocietyAdapter;
import com.tortetor.earlymorning.adapter.SpinnerTimeAdapter;
import com.tortetor.earlymorning.interfacehelper.VolleyResponse;
import com.tortetor.earlymorning.network.InternetConnection;
import com.tortetor.earlymorning.network.Network;
import com.tortetor.earlymorning.request.CartItemRequest;
import com.tortetor.earlymorning.request.FormRequest;
import com.tortetor.earlymorning.request.IdFormRequest;
import com.tortetor.earlymorning.response.BrandResponse;
import com.tortetor.earlymorning.response.FormCityResponse;
import com.tortetor.earlymorning.response.FormSectorResponse;
import com.tortetor.earlymorning.response.ModelCarResponse;
import com.tortetor.earlymorning.response.SocietyResponse;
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
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Fragment holding the form UI; all network results come back through the VolleyResponse fields
 * declared below, which capture this instance's views and fields.
 */
public class FormFragment extends Fragment {
    private View view;
    private Network network;
    private SharedPrefrences sharedPrefrences;
    private TextView addressTextView;
    LinearLayout formDateLayout;

    LinearLayout cardtl;
    /**
     * Text inputs read directly in fillForm at submit time; nothing caches their values except
     * mob.
     */
    EditText ffcarnum,ffphone,ffname,ffaddress,ffcarAddInfo;
    String mob;

    LinearLayout sectorLnr;
    LinearLayout societyLnr;
    Button sbmt;
    ImageView accountBackButton;
    AlertDialog alertDialog;
    Spinner ffcarBrand, ffcarmodel,ffSoctySpin,ffSectorSpin,ffCitySpin;
    Spinner ffTmSpin;
    /**
     * Current spinner selections: brndID feeds the model request, brndNam and modlNam go into the
     * car-detail form, and socetyID goes into every form variant; each stays null until its
     * spinner reports a selection.
     */
    String brndNam,brndID,modlNam,socetyID;
    /**
     * Static, so these ids are shared by every FormFragment instance and keep their last values
     * after this fragment is gone; sectorSlot reads cityID and societySlot and brandSlot read
     * sectorID.
     */
    public static String cityID,sectorID;
    TextView dateTextView;
    /**
     * Holds the chosen pickup date; created with the current time, so the date dialog opens on
     * today until a date is picked.
     */
    final Calendar myCalendar = Calendar.getInstance();
    /**
     * Starts empty so the submit check for flow "1" blocks until the time-slot spinner reports a
     * selection.
     */
    String slotStm = "";



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.form_layout, container, false);
        network = Network.getInstance(getActivity());
        sharedPrefrences = SharedPrefrences.getsharedprefInstance(getActivity());
        // A single dialog instance is reused by every request, so overlapping requests share one
        // spinner and any dismiss hides it for all of them.
        alertDialog = new SpotsDialog(getActivity());

        ffname =view.findViewById(R.id.form_name);
        sbmt =view.findViewById(R.id.form_submit_btn);
        ffphone = view.findViewById(R.id.form_phone);
        ffaddress = view.findViewById(R.id.form_address);
        ffcarBrand =view.findViewById(R.id.form_address_car_brand);
        ffcarmodel =view.findViewById(R.id.form_address_car_model);
        ffcarAddInfo = view.findViewById(R.id.form_car_additional_info);
        addressTextView =view.findViewById(R.id.address_text_view);
        accountBackButton = view.findViewById(R.id.account_back_button);
        sectorLnr = view.findViewById(R.id.sector_linear_layout);
        societyLnr = view.findViewById(R.id.society_linear_layout);
        ffcarnum =view.findViewById(R.id.form_car_number);
        ffTmSpin = view.findViewById(R.id.form_steam_time_slot);
        ffSoctySpin = view.findViewById(R.id.form_address_society);
        ffCitySpin = view.findViewById(R.id.form_address_city);
        ffSectorSpin = view.findViewById(R.id.form_address_sector);
        formDateLayout = view.findViewById(R.id.form_date_layout);


        // Default label, replaced below for flows "3" and "4" where a parking lot number is asked
        // for.
        addressTextView.setText("Address*");
        // Only flow "1" shows the date row, and fillForm later uses that visibility to decide
        // whether to send the date and slot.
        if (CatItemAdapter.flow.equals("1")){
            formDateLayout.setVisibility(View.VISIBLE);
        }
        cardtl = view.findViewById(R.id.put_car_detail_lyt);
        // Car details are shown only for flows "3" and "4"; this visibility is what fillForm
        // checks to pick the car-detail request.
        if (CatItemAdapter.flow.equals("3")|| CatItemAdapter.flow.equals("4")){
            cardtl.setVisibility(View.VISIBLE);
            addressTextView.setText("Address With Parking Lot Number*");

        }else {
            cardtl.setVisibility(View.GONE);
        }
        accountBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the previous fragment on the back stack instead of finishing the
                // activity.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        sbmt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ten-digit mobile number starting with 6-9
                Pattern pattern = Pattern.compile("^[6-9][0-9]{9}");
                // Kept in a field so the length check below and fillForm read the same captured
                // text.
                mob=ffphone.getText().toString();



                // Checks run in order and stop at the first failure, so only one error is flagged
                // per tap: name, then address, then time slot (flow "1" only), then phone.
                if (ffname.getText().toString().matches("")){
                    ffname.setError("enter name");
                }
                else if (ffaddress.getText().toString().matches("")){
                    ffaddress.setError("enter address");
                }else if (CatItemAdapter.flow.equalsIgnoreCase("1") && slotStm.equalsIgnoreCase("")){
                    Toast.makeText(getActivity(), "can't proceed,time slots not available", Toast.LENGTH_SHORT).show();

                }else if (!pattern.matcher(mob).matches() || !(mob.length() == 10)){
                    ffphone.setError("enter correct number");
                }
                else {
                    fillForm();
                }
            }
        });
        // initView only wires the date picker; the four calls after it each start a network
        // request, so three requests are in flight at once from here.
        initView();
        timeSlot();
        CitySlot();
        brandSlot();

        return view;
    }

    /**
     * Sends the form in one of three shapes chosen by which optional layout is visible; the result
     * is handled asynchronously by descCarResponse2.
     */
    public void fillForm() {
        alertDialog.show();
        if (InternetConnection.isConnected(getActivity())) {
            // The car-detail layout is checked first, so flows "3" and "4" always take this
            // branch, with date and slot sent as empty strings.
            if (cardtl.getVisibility() == View.VISIBLE) {
                FormRequest formRequest = new FormRequest(CatItemAdapter.service_cat_id, sharedPrefrences.getuserDetails().getId(),
                        ffname.getText().toString(), ffphone.getText().toString(), ffaddress.getText().toString(),
                        brndNam, modlNam, ffcarnum.getText().toString(), socetyID,
                        ffcarAddInfo.getText().toString(),"","","");
                // brndNam and modlNam are whatever the brand and model spinners last reported, so
                // they are null if those lists never loaded.
                network.requestWithJsonObject(UrlConstant.form, formRequest, descCarResponse2);

            } else {
                // Date-layout branch (flow "1"): sends the date text exactly as updateLabel wrote
                // it, or the layout's initial text if no date was picked, together with the
                // selected slot.
                if (formDateLayout.getVisibility()==View.VISIBLE)
                {
                    FormRequest formRequest = new FormRequest(CatItemAdapter.service_cat_id, sharedPrefrences.getuserDetails().getId(),
                            ffname.getText().toString(), ffphone.getText().toString(), ffaddress.getText().toString(),
                            "", "","" , socetyID,
                            "","",dateTextView.getText().toString(),slotStm);
                            network.requestWithJsonObject(UrlConstant.form, formRequest, descCarResponse2);
                }else {
                // Any other flow sends only the contact fields and society id, with every optional
                // field empty.
                FormRequest formRequest = new FormRequest(CatItemAdapter.service_cat_id, sharedPrefrences.getuserDetails().getId(),
                        ffname.getText().toString(), ffphone.getText().toString(), ffaddress.getText().toString(),
                        "","","" , socetyID,
                        "","","","");
                network.requestWithJsonObject(UrlConstant.form, formRequest, descCarResponse2);
            }
            }

        } else {
            // The dialog was shown before the connectivity check, so this branch must dismiss it
            // or it would stay on screen.
            alertDialog.dismiss();
            Toast.makeText(getActivity(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Looks up the date text view and makes tapping it open a date picker whose result is written
     * back through updateLabel.
     */
    public void initView() {
        dateTextView = view.findViewById(R.id.form_pickup_date);


        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // DatePicker and Calendar both count months from 0, so monthOfYear can be stored
                // unchanged; picking day 5 of the third month stores MONTH 2.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };
        dateTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens on the date held in myCalendar, so after a first pick it reopens on that
                // date rather than today.
                DatePickerDialog dialog = new DatePickerDialog(getActivity(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                // Sets the lower bound to one second before the current moment, which disables
                // days before today.
                dialog.getDatePicker().setMinDate(System.currentTimeMillis()-1000);
                dialog.show();

            }

        });
    }

    /**
     * Formats myCalendar as year-month-day with zero padding; day 5 of the third month becomes
     * text like yyyy-03-05.
     */
    private void updateLabel() {
        String dtss = "yyyy-MM-dd";
        // Locale.US keeps ASCII digits whatever the device language, so the text sent in the form
        // stays machine-readable.
        SimpleDateFormat dts = new SimpleDateFormat(dtss, Locale.US);
        dateTextView.setText(dts.format(myCalendar.getTime()));
    }

    /**
     * Handles the form submission result: the response_string message is shown in both cases, and
     * only error_code "0" moves on to the next activity.
     */
    VolleyResponse descCarResponse2 = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject response) throws Exception {
            // getString throws if error_code is absent, and the interface method declares
            // Exception, so such a response leaves the handler here without dismissing the dialog.
            if (response.getString("error_code").equals("0")) {

                alertDialog.dismiss();
                Toast.makeText(getActivity(), response.getString("response_string"), Toast.LENGTH_SHORT).show();

                // Launches the next activity from this fragment's activity; this fragment stays on
                // the back stack beneath it.
                startActivity(new Intent(getActivity(), PaytmActivity.class));
            } else {
                alertDialog.dismiss();
                Toast.makeText(getActivity(), response.getString("response_string"), Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Handles the time-slot list: on success it fills ffTmSpin and records the chosen slot in
     * slotStm; on failure it hides the submit button, so the form cannot be sent.
     */
    VolleyResponse orderResponse = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject response) throws Exception {
            if (response.getString("error_code").equals("0")) {
                // Here response_string carries the JSON array of slots rather than a message,
                // unlike in the other handlers.
                if (response.has("response_string") && !response.isNull("response_string")) {
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    // The anonymous TypeToken subclass keeps the generic List<TimeSpinnerResponse>
                    // type so Gson can build typed elements instead of maps.
                    Type type = new TypeToken<List<TimeSpinnerResponse>>() {
                    }.getType();
                    List<TimeSpinnerResponse> timeSpinnerResponseList = new Gson().fromJson(response.getJSONArray("response_string").toString(), type);
                    SpinnerTimeAdapter spinnerAdapter = new SpinnerTimeAdapter(getContext(), timeSpinnerResponseList);
                    ffTmSpin.setAdapter(spinnerAdapter);
                    // Spinners normally report their first item once an adapter is attached, so
                    // slotStm is typically filled without the user touching the spinner.
                    ffTmSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // position indexes the same list handed to the adapter, so the two
                            // must stay in the same order.
                            slotStm = timeSpinnerResponseList.get(position).getSlot();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                }
            }else {
                alertDialog.dismiss();
                sbmt.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "time slots not available", Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * Requests pickup time slots for the current service category; the reply goes to
     * orderResponse.
     */
    private void timeSlot() {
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
     * Handles the city list: on success it fills ffCitySpin, and each selection stores cityID and
     * starts the sector request.
     */
    VolleyResponse cityResponse = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject response) throws Exception {
            if (response.getString("error_code").equals("0")) {
                if (response.has("data") && !response.isNull("data")) {
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    Type type = new TypeToken<List<FormCityResponse>>() {
                    }.getType();
                    List<FormCityResponse> cityResponses = new Gson().fromJson(response.getJSONArray("data").toString(), type);
                    CityAdapter cityAdapter = new CityAdapter(getContext(), cityResponses);
                    ffCitySpin.setAdapter(cityAdapter);
                    ffCitySpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            cityID = cityResponses.get(position).getId();
                            // Every city selection, including the initial one the spinner reports,
                            // fires a new sector request, which then cascades into a society
                            // request.
                            sectorSlot();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                }

            } else {
                alertDialog.dismiss();
                Toast.makeText(getActivity(), response.getString("response_string"), Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Requests cities using the user id and CartCategoryAdapter.cart_service_id, both read when
     * this runs; the reply goes to cityResponse.
     */
    private void CitySlot() {
        alertDialog.show();
        if (InternetConnection.isConnected(getActivity())) {

            CartItemRequest cartItemRequest = new CartItemRequest(sharedPrefrences.getuserDetails().getId(), CartCategoryAdapter.cart_service_id);
            network.requestWithJsonObject(UrlConstant.getCity, cartItemRequest, cityResponse);
        } else {
            alertDialog.dismiss();
            Toast.makeText(getActivity(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles the sector list for the chosen city: on success it reveals the sector and society
     * rows and the submit button; on failure it hides all three.
     */
    VolleyResponse sectrResponse = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject response) throws Exception {
            if (response.getString("error_code").equals("0")) {
                if (response.has("data") && !response.isNull("data")) {
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    // These views are made visible again here because a failed earlier sector or
                    // society reply may have hidden them.
                    sectorLnr.setVisibility(View.VISIBLE);
                    societyLnr.setVisibility(View.VISIBLE);
                    sbmt.setVisibility(View.VISIBLE);
                    Type type = new TypeToken<List<FormSectorResponse>>() {
                    }.getType();
                    List<FormSectorResponse> sectorResponses = new Gson().fromJson(response.getJSONArray("data").toString(), type);
                    SectorAdapter sectorAdapter = new SectorAdapter(getContext(), sectorResponses);
                    ffSectorSpin.setAdapter(sectorAdapter);
                    ffSectorSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Stored in the static sectorID, which societySlot and brandSlot both
                            // read.
                            sectorID = sectorResponses.get(position).getId();

                            societySlot();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                }

            } else {
                // Hiding the submit button here blocks submission for a city with no sectors until
                // another city returns sectors.
                alertDialog.dismiss();
                societyLnr.setVisibility(View.GONE);
                sectorLnr.setVisibility(View.GONE);
                sbmt.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Service not available in this area", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Sends the current static cityID; it is only called from the city spinner listener, after
     * cityID has been set.
     */
    private void sectorSlot() {
        alertDialog.show();
        if (InternetConnection.isConnected(getActivity())) {

            IdFormRequest idFormRequest = new IdFormRequest(cityID);
            network.requestWithJsonObject(UrlConstant.getsector, idFormRequest, sectrResponse);
        } else {
            alertDialog.dismiss();
            Toast.makeText(getActivity(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles the society list for the chosen sector: on success it fills ffSoctySpin and records
     * socetyID; on failure it hides the society row and the submit button.
     */
    VolleyResponse socitResponse = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject response) throws Exception {
            if (response.getString("error_code").equals("0")) {
                if (response.has("data") && !response.isNull("data")) {
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    societyLnr.setVisibility(View.VISIBLE);
                    sbmt.setVisibility(View.VISIBLE);
                    Type type = new TypeToken<List<SocietyResponse>>() {
                    }.getType();
                    List<SocietyResponse> societyResponses = new Gson().fromJson(response.getJSONArray("data").toString(), type);
                    SocietyAdapter societyAdapter = new SocietyAdapter(getContext(), societyResponses);
                    ffSoctySpin.setAdapter(societyAdapter);
                    ffSoctySpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // socetyID is the only location id that fillForm sends; the city and
                            // sector ids are used only to narrow these lists.
                            socetyID = societyResponses.get(position).getId();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                }

            } else {
                // socetyID is not cleared here, so it keeps the value from an earlier society
                // selection.
                alertDialog.dismiss();
                societyLnr.setVisibility(View.GONE);
                sbmt.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Service not available in this area", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Sends the current static sectorID; it is called from the sector spinner listener right after
     * sectorID is set.
     */
    private void societySlot() {
        alertDialog.show();
        if (InternetConnection.isConnected(getActivity())) {

            // The reply goes to socitResponse, which fills the society spinner.
            IdFormRequest idFormRequest = new IdFormRequest(sectorID);
            network.requestWithJsonObject(UrlConstant.getSociety, idFormRequest, socitResponse);
        } else {
            alertDialog.dismiss();
            Toast.makeText(getActivity(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles the car brand list: each selection stores the brand id and name and then starts the
     * model request.
     */
    VolleyResponse brndResponse = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject response) throws Exception {
            if (response.getString("error_code").equals("0")) {
                if (response.has("data") && !response.isNull("data")) {
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    Type type = new TypeToken<List<BrandResponse>>() {
                    }.getType();
                    List<BrandResponse> brandResponses = new Gson().fromJson(response.getJSONArray("data").toString(), type);
                    BrandAdapter brandAdapter = new BrandAdapter(getContext(), brandResponses);
                    ffcarBrand.setAdapter(brandAdapter);
                    ffcarBrand.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // brndID keys the model request, while brndNam is what the car-detail
                            // form sends.
                            brndID = brandResponses.get(position).getId();
                            brndNam=brandResponses.get(position).getBrand();
                            // Each brand change requests a new model list; modlNam keeps its old
                            // value until the new list reports a selection.
                            modelSlot();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                }

            } else {
                alertDialog.dismiss();
                Toast.makeText(getActivity(), response.getString("response_string"), Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Requests the brand list; it is called from onCreateView alongside the city request.
     */
    private void brandSlot() {
        alertDialog.show();
        if (InternetConnection.isConnected(getActivity())) {

            // Sends the static sectorID as it stands at creation time; at that point it is set
            // only if an earlier sector selection, possibly from another instance, assigned it.
            IdFormRequest idFormRequest = new IdFormRequest(sectorID);
            network.requestWithJsonObject(UrlConstant.getBrands, idFormRequest, brndResponse);
        } else {
            alertDialog.dismiss();
            Toast.makeText(getActivity(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles the model list for the chosen brand and records the selected model name in modlNam.
     */
    VolleyResponse modlResponse = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject response) throws Exception {
            if (response.getString("error_code").equals("0")) {
                if (response.has("data") && !response.isNull("data")) {
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    Type type = new TypeToken<List<ModelCarResponse>>() {
                    }.getType();
                    List<ModelCarResponse> modelCarResponses = new Gson().fromJson(response.getJSONArray("data").toString(), type);
                    ModelAdapter modelAdapter = new ModelAdapter(getContext(), modelCarResponses);
                    ffcarmodel.setAdapter(modelAdapter);
                    ffcarmodel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Only the model name is kept; no model id is stored or sent.
                            modlNam=modelCarResponses.get(position).getModel();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                }
            } else {
                alertDialog.dismiss();
                Toast.makeText(getActivity(), response.getString("response_string"), Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Requests models for the brand most recently selected; the reply goes to modlResponse.
     */
    private void modelSlot() {
        alertDialog.show();
        if (InternetConnection.isConnected(getActivity())) {

            // brndID is always set just before this call by the brand spinner listener, its only
            // caller.
            IdFormRequest idFormRequest = new IdFormRequest(brndID);
            network.requestWithJsonObject(UrlConstant.getModel, idFormRequest, modlResponse);
        } else {
            alertDialog.dismiss();
            Toast.makeText(getActivity(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

}
