/*
 * Lists the services of the category picked earlier and narrows them with a spinner of customer
 * groups; the category's id and name are read from static fields of CatItemAdapter. onCreateView
 * sends the request, then creates the list and adapter that orderResponse later fills. Each
 * successful reply refreshes the cart count, replaces the list's contents and reapplies the "All"
 * filter. filter copies matching items into a new list for the adapter, so serviceItemResponseList
 * keeps the full set. Tapping the cart frame asks the host activity, which must be a HomePage, to
 * open CartCategoryFragment.
 */
package com.tortetor.earlymorning.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortetor.earlymorning.HomePage;
import com.tortetor.earlymorning.R;
import com.tortetor.earlymorning.URLconstants.UrlConstant;
import com.tortetor.earlymorning.adapter.CatItemAdapter;
import com.tortetor.earlymorning.adapter.ServiceItemAdapter;
import com.tortetor.earlymorning.interfacehelper.VolleyResponse;
import com.tortetor.earlymorning.network.InternetConnection;
import com.tortetor.earlymorning.network.Network;
import com.tortetor.earlymorning.request.ServiceItemRequest;
import com.tortetor.earlymorning.response.ServiceItemResponse;
import com.tortetor.earlymorning.sharedPrefrences.SharedPrefrences;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dmax.dialog.SpotsDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SteamIronFragment extends Fragment {
    private View view;
    private RecyclerView recycler;
    ImageView bkBtns;
    private Network network;
    private SharedPrefrences sharedPrefrences;
    private Spinner gender;
    /**
     * Static, so code outside this fragment can update the cart badge; it points at the view of
     * the most recently created instance.
     */
    public static TextView cart_circle, hmCart;
    private ServiceItemAdapter serviceItemAdapter;
    List<ServiceItemResponse> serviceItemResponseList;
    private String human_category;
    AlertDialog alertDialog;
    FrameLayout cartfrmlyt;
    TextView heding;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.steam_iron, container, false);
        recycler = view.findViewById(R.id.steam_iron_recycler);
        bkBtns = view.findViewById(R.id.steam_bck_btn);
        heding=view.findViewById(R.id.heding_steam_iron);
        heding.setText(CatItemAdapter.fold_cat_name);

        bkBtns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();

            }
        });
        // These labels are passed to filter as they are. Apart from "All", each one must appear
        // inside an item's human category text to match.
        String[] arraySpinner = new String[]{
                "All", "Men", "Women", "Kids", "Household"
        };
        gender=view.findViewById(R.id.category_spinner);
        gender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // The spinner also reports its initial "All" selection after layout, so filter can
                // run once before any data has arrived.
                filter(parentView.getItemAtPosition(position).toString());
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) { }
        });
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
                getActivity(), android.R.layout.simple_spinner_item, arraySpinner); spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); gender.setAdapter(spinnerArrayAdapter);
        network = Network.getInstance(getActivity());
        sharedPrefrences = SharedPrefrences.getsharedprefInstance(getActivity());
        alertDialog = new SpotsDialog(getActivity());
        cart_circle = view.findViewById(R.id.circle_count_steam_iron);
        cartfrmlyt = view.findViewById(R.id.cart_frame_count);
        cartfrmlyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomePage) getActivity()).callFragment(new CartCategoryFragment(), "CARTCATEGORY");

            }
        });
        // The request goes out before the list and adapter below exist. orderResponse uses both,
        // so its reply must arrive after this method returns.
        serviceCategoryItem();
        serviceItemResponseList = new ArrayList<>();
        serviceItemAdapter = new ServiceItemAdapter(serviceItemResponseList, getContext(), this);
        recycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recycler.setAdapter(serviceItemAdapter);
        return view;
    }
    private void serviceCategoryItem() {
        alertDialog.show();
        if (InternetConnection.isConnected(getActivity())) {
            network.requestWithJsonObject(UrlConstant.getServices,
                    new ServiceItemRequest(CatItemAdapter.service_cat_id,"",sharedPrefrences.getuserDetails().getId()),
                    orderResponse);
        } else {
            alertDialog.dismiss();
            Toast.makeText(getActivity(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    VolleyResponse orderResponse = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject response) throws Exception {
            if (response.getString("error_code").equals("0")) {
                // The cart count is updated before the data check, so it changes even when the
                // reply has no items.
                cart_circle.setText(response.getString("cart_count"));

                // With no "data", the dialog is closed and the list keeps its previous contents.
                if (response.has("data") && !response.isNull("data")) {
                    if (alertDialog.isShowing())
                        alertDialog.dismiss();
                    Type serviceitem = new TypeToken<List<ServiceItemResponse>>() {
                    }.getType();
                    List<ServiceItemResponse> ServiceItemResponse = new Gson().fromJson(response.getJSONArray("data").toString(), serviceitem);
                    // Clearing and refilling keeps the same list instance that the adapter was
                    // built with and that filter reads.
                    serviceItemResponseList.clear();
                    serviceItemResponseList.addAll(ServiceItemResponse);
                    serviceItemAdapter.notifyDataSetChanged();
                    // Passing "All" sends every loaded item to the adapter after each load.
                    filter("All");
                } else
                    alertDialog.dismiss();

            } else {
                alertDialog.dismiss();
                Toast.makeText(getActivity(), response.getString("response_string"), Toast.LENGTH_SHORT).show();
            }
        }
    };
    void filter(String text){
        // "All" becomes an empty filter, which every category contains
        if(text.equalsIgnoreCase("All"))
            text="";
        List<ServiceItemResponse> temp = new ArrayList();
        for(ServiceItemResponse d: serviceItemResponseList){
            // contains is a case-sensitive substring test. For "Men", a category "Women" does not
            // match, since its "men" is lowercase.
            if(d.getHuman_category().contains(text)){
                temp.add(d);
            }
        }
        // updateList gets the filtered copy, so the next spinner choice filters again from all
        // loaded items.
        serviceItemAdapter.updateList(temp);
    }
}
