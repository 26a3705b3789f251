/*
 * Loads the laundry cart for the service kept in CartCategoryAdapter.cart_service_id, then shows
 * the category name, the cart total and the item list. onCreateView wires the views and calls
 * CartCategoryItem, which posts the user id and service id to cartServiceItems. orderResponse
 * fills the header and passes the parsed CartResponse items to prepareRecyclerViewProduct. An
 * error code, or a success without items, is reported by showing the server's response_string in a
 * toast.
 */
package com.tortetor.earlymorning.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.tortetor.earlymorning.adapter.CartAdapter;
import com.tortetor.earlymorning.adapter.CartCategoryAdapter;
import com.tortetor.earlymorning.interfacehelper.VolleyResponse;
import com.tortetor.earlymorning.network.InternetConnection;
import com.tortetor.earlymorning.network.Network;
import com.tortetor.earlymorning.request.CartItemRequest;
import com.tortetor.earlymorning.response.CartResponse;
import com.tortetor.earlymorning.sharedPrefrences.SharedPrefrences;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dmax.dialog.SpotsDialog;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class CartFinlFragment extends Fragment{

    private View view;
    private TextView CatgryName,Catgrytotal;
    ImageView bkbtncrt;
    Network network;
    LinearLayout Datepikerr;
    SharedPrefrences sharedPrefrences;
    private SpotsDialog alertDialog;
    FoldFragment foldFragment;
    private String callTimeStart;
    private String callTimeEnd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view=inflater.inflate(R.layout.cart_final_layout,container,false);

        network =Network.getInstance(getActivity());
        sharedPrefrences = SharedPrefrences.getsharedprefInstance(getActivity());
        alertDialog = new SpotsDialog(getActivity());
        bkbtncrt=view.findViewById(R.id.account_back_button);
        // Back starts a new HomePage activity instead of popping this fragment off the back stack.
        bkbtncrt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), HomePage.class);
                startActivity(intent);

            }
        });
        CatgryName = view.findViewById(R.id.cartpage_cat_name);
        Catgrytotal = view.findViewById(R.id.cartpage_total);
        Datepikerr = view.findViewById(R.id.date_pick_linr_lyt);

        // The request is sent on every view creation, so coming back to this screen reloads the
        // cart.
        CartCategoryItem();

        return view;
    }

    private void CartCategoryItem() {
        // The spinner is dismissed by orderResponse, or at once when offline.
        alertDialog.show();
        if (InternetConnection.isConnected(getActivity())) {
            network.requestWithJsonObject(UrlConstant.cartServiceItems, new CartItemRequest(sharedPrefrences.getuserDetails().getId(),CartCategoryAdapter.cart_service_id), orderResponse);
        }
        else{
            alertDialog.dismiss();
            Toast.makeText(getActivity(),"Check Internet Connection",Toast.LENGTH_SHORT).show();
        }
    }

    VolleyResponse orderResponse = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject jsonObject) throws Exception {
            if (jsonObject.getString("error_code").equals("0")){
                if (jsonObject.has("data") && !jsonObject.isNull("data")){
                    // The header is filled before the spinner closes and the list is built.
                    CatgryName.setText(jsonObject.getString("service_category_name"));
                    Catgrytotal.setText(jsonObject.getString("cart_sum"));
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    Type cartCategoryType=new TypeToken<List<CartResponse>>(){}.getType();
                    List<CartResponse> cartCategoryResponses= new Gson().fromJson(jsonObject.getJSONArray("data").toString(),cartCategoryType);
                    prepareRecyclerViewProduct(cartCategoryResponses);

                }else{
                    // A success without "data" shows the server message and leaves the list unset.
                    alertDialog.dismiss();
                    Toast.makeText(getActivity(),jsonObject.getString("response_string"),Toast.LENGTH_SHORT).show();
                }
            } else {
                alertDialog.dismiss();
                Toast.makeText(getActivity(),jsonObject.getString("response_string"), Toast.LENGTH_SHORT).show();
            }
        }
    };



    /**
     * The RecyclerView is found through the activity, so this works only once the fragment's view
     * is attached; any exception is printed and the list stays empty.
     */
    private void prepareRecyclerViewProduct(List<CartResponse> cartCategoryRes){
        try {
            RecyclerView recyclerView= getActivity().findViewById(R.id.cart_final_recycler);
            LinearLayoutManager linearLayoutManager= new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
            recyclerView.setLayoutManager(linearLayoutManager);
            CartAdapter cartAdapter=new CartAdapter(getContext(),cartCategoryRes,foldFragment);
            recyclerView.setAdapter(cartAdapter);
            cartAdapter.notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
