/*
 * Shows the services of one previously chosen category in a vertical list. onCreateView reads the
 * category name and id from static fields of CatItemAdapter. serviceCategoryItem then shows a
 * spinner dialog and posts a ServiceItemRequest through the shared Network. orderResponse receives
 * the JSON reply, turns its data array into CarCatResponse objects with Gson and hands them to
 * prepareRecyclerViewProduct. The dialog must be created before the request is sent, since every
 * reply branch dismisses it.
 */
package com.tortetor.earlymorning.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortetor.earlymorning.R;
import com.tortetor.earlymorning.URLconstants.UrlConstant;
import com.tortetor.earlymorning.adapter.CarCatAdapter;
import com.tortetor.earlymorning.adapter.CatItemAdapter;
import com.tortetor.earlymorning.interfacehelper.VolleyResponse;
import com.tortetor.earlymorning.network.InternetConnection;
import com.tortetor.earlymorning.network.Network;
import com.tortetor.earlymorning.request.ServiceItemRequest;
import com.tortetor.earlymorning.response.CarCatResponse;
import com.tortetor.earlymorning.sharedPrefrences.SharedPrefrences;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dmax.dialog.SpotsDialog;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class CarFragment extends Fragment {
    private View view;
    ImageView backbutn;
    TextView headingTx;
    private Network network;
    private SharedPrefrences sharedPrefrences;
    AlertDialog alertDialog;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to
        // container itself.
        view = inflater.inflate(R.layout.car_frag, container, false);
        // Network, preferences and the dialog are set up before serviceCategoryItem runs at the
        // end, since the request and its callback use all three.
        network=Network.getInstance(getActivity());
        sharedPrefrences=SharedPrefrences.getsharedprefInstance(getActivity());
        alertDialog=new SpotsDialog(getActivity());
        backbutn= view.findViewById(R.id.carfrg_back_button);
        backbutn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns to the previous screen by popping the activity's fragment back stack.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        headingTx= view.findViewById(R.id.carfrg_heading_txt);
        // The heading and the request both read static values left in CatItemAdapter, so those
        // must be set before this fragment opens.
        headingTx.setText(CatItemAdapter.fold_cat_name);
        serviceCategoryItem();
        return view;
    }
    private void serviceCategoryItem() {
        // The dialog is shown before the connectivity check, so each branch must dismiss it: the
        // offline branch below, and the reply branches in orderResponse.
        alertDialog.show();
        if (InternetConnection.isConnected(getActivity())) {
            // The request body carries the category id, an empty second field and the id of the
            // stored user.
            network.requestWithJsonObject(UrlConstant.getServices,
                    new ServiceItemRequest(CatItemAdapter.service_cat_id,"",sharedPrefrences.getuserDetails().getId()
                    ), orderResponse);
        } else {
            alertDialog.dismiss();
            Toast.makeText(getActivity(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * This field initializer runs at construction, before onCreateView, but its body only touches
     * alertDialog once a reply arrives.
     */
    VolleyResponse orderResponse = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject response) throws Exception {
            String errorCode = response.getString("error_code");
            // error_code arrives as a string, and only "0" counts as success; any other value
            // shows the server's response_string as a toast.
            if (errorCode.equals("0")) {
                // A success with no data key, or with a JSON null there, leaves the list unset and
                // only closes the dialog.
                if (response.has("data")&& !response.isNull("data")) {
                    if (alertDialog.isShowing())
                        alertDialog.dismiss();
                    // The anonymous TypeToken subclass keeps the generic element type at runtime,
                    // so Gson builds CarCatResponse objects instead of untyped maps.
                    Type type = new TypeToken<List<CarCatResponse>>() {
                    }.getType();
                    List<CarCatResponse> catItemResponseList = new Gson().fromJson(response.getJSONArray("data").toString(),
                            type);
                    prepareRecyclerViewProduct(catItemResponseList);
                }
                else {
                    alertDialog.dismiss();
                }
            } else {
                alertDialog.dismiss();
                Toast.makeText(getActivity(), response.getString("response_string"), Toast.LENGTH_SHORT).show();
            }
        }
    };
    private void prepareRecyclerViewProduct(List<CarCatResponse> list) {
        try {
            // The list view is looked up through the activity, so the fragment's layout must
            // already be attached. Any failure, such as a null view, is only printed and the list
            // stays empty.
            RecyclerView recyclerView = getActivity().findViewById(R.id.car_cat_recycler_view);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            CarCatAdapter adapter = new CarCatAdapter(getContext(), list);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
