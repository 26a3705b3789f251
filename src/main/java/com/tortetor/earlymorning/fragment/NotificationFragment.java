/*
 * Shows the signed-in user's notifications as a vertical list inside the shared cart_category
 * layout. onCreateView inflates and retitles that layout, hides its form button and promo strip,
 * and then calls notifictn. notifictn shows a blocking spinner and posts the stored user id to
 * UrlConstant.homeNotification. The Network reply reaches orderResponses, which parses the "data"
 * array with Gson and hands the rows to prepareRecyclerViewProduct. The spinner is closed on
 * success, on a non-zero error_code and when the device is offline.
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

import com.tortetor.earlymorning.R;
import com.tortetor.earlymorning.URLconstants.UrlConstant;
import com.tortetor.earlymorning.adapter.NotificationAdapter;
import com.tortetor.earlymorning.interfacehelper.VolleyResponse;
import com.tortetor.earlymorning.network.InternetConnection;
import com.tortetor.earlymorning.network.Network;
import com.tortetor.earlymorning.request.CartCategoryRequest;
import com.tortetor.earlymorning.response.NotificationResponse;
import com.tortetor.earlymorning.sharedPrefrences.SharedPrefrences;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dmax.dialog.SpotsDialog;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class NotificationFragment extends Fragment {
    private Network network;
    private SharedPrefrences sharedPrefrences;
    /**
     * Created in onCreateView before notifictn runs, so the callback below can use it without a
     * null check.
     */
    AlertDialog alertDialog;
    LinearLayout promoLayout;
    ImageView bk;
    TextView headingView;
    Button openFormButton;

    VolleyResponse orderResponses = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject response) throws Exception {
            // error_code is compared as text, so only the exact string "0" counts as success; "00"
            // or 0 written as another string goes to the else branch.
            if (response.getString("error_code").equals("0")) {

                // Dismissing only when showing keeps a repeated callback from dismissing twice;
                // the failure branch below dismisses unconditionally.
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                List<NotificationResponse> notificationResponseList;
                Type listType;
                // The anonymous TypeToken subclass keeps the generic argument, so Gson builds
                // NotificationResponse objects rather than untyped maps.
                listType = new TypeToken<List<NotificationResponse>>() {
                }.getType();
                // The org.json array is turned back into text because Gson parses from the string,
                // not from JSONArray objects.
                notificationResponseList = new Gson().fromJson(response.getJSONArray("data").toString(), listType);
                prepareRecyclerViewProduct(notificationResponseList);
                // Unlike the order list screen, success also toasts the server's response_string.
                Toast.makeText(getActivity(), response.getString("response_string"), Toast.LENGTH_SHORT).show();

            } else {
                alertDialog.dismiss();
                Toast.makeText(getActivity(), response.getString("response_string"), Toast.LENGTH_SHORT).show();
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the cart category layout, which is why the heading is overwritten and its
        // unrelated form button and promo strip are hidden below.
        View view = inflater.inflate(R.layout.cart_category, container, false);
        network = Network.getInstance(getActivity());
        sharedPrefrences = SharedPrefrences.getsharedprefInstance(getActivity());
        alertDialog = new SpotsDialog(getActivity());
        bk=view.findViewById(R.id.category_cart_back_button);
        bk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();

            }
        });
        promoLayout = view.findViewById(R.id.coco_frag_promo_linear);
        headingView=view.findViewById(R.id.heading_text_view);
        headingView.setText("Notifications");
        openFormButton=view.findViewById(R.id.btn_to_open_form);
        openFormButton.setVisibility(View.GONE);
        promoLayout.setVisibility(View.GONE);
        // The request starts during view creation; the list is filled later, when the response
        // arrives.
        notifictn();
        return view;
    }

    private void notifictn() {
        alertDialog.show();
        // Not cancelable, so the user cannot dismiss the spinner and leave the request running
        // unseen.
        alertDialog.setCancelable(false);

        // The spinner is already showing here, so the offline branch must dismiss it itself.
        if (InternetConnection.isConnected(getActivity())) {
            // Requires a user saved in preferences, because its id is the only field the request
            // carries.
            network.requestWithJsonObject(UrlConstant.homeNotification, new CartCategoryRequest(sharedPrefrences.getuserDetails().getId()), orderResponses);
        } else {
            alertDialog.dismiss();
            Toast.makeText(getActivity(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void prepareRecyclerViewProduct(List<NotificationResponse> list) {

        try {
            RecyclerView my_recycler_view_cat;
            // The RecyclerView is looked up through the activity's view hierarchy, not the
            // fragment's own view.
            my_recycler_view_cat = getActivity().findViewById(R.id.cart_category_recycler);
            my_recycler_view_cat.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            // A new adapter is built for each response, replacing whatever list was shown before.
            NotificationAdapter notificationAdapter = new NotificationAdapter(getContext(),list);
            my_recycler_view_cat.setAdapter(notificationAdapter);
            notificationAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
