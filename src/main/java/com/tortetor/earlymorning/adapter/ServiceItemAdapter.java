/*
 * Lists the service items of the current category with name, price, image and a person-type icon,
 * and adds an item to the cart when its button is tapped. A tap stores the item id in a static
 * field and calls InsertCart, which shows a progress dialog and posts the user id,
 * CatItemAdapter.service_cat_id and the item id. On success otpLoginResponse calls
 * serviceCategoryItem, and its orderResponse writes the returned cart_count into
 * SteamIronFragment.cart_circle. The dialog, network and preferences objects are assigned in
 * onBindViewHolder, so a row must be bound before either request runs.
 */
package com.tortetor.earlymorning.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tortetor.earlymorning.R;
import com.tortetor.earlymorning.URLconstants.UrlConstant;
import com.tortetor.earlymorning.fragment.SteamIronFragment;
import com.tortetor.earlymorning.interfacehelper.VolleyResponse;
import com.tortetor.earlymorning.network.InternetConnection;
import com.tortetor.earlymorning.network.Network;
import com.tortetor.earlymorning.request.CartLaundryRequest;
import com.tortetor.earlymorning.request.ServiceItemRequest;
import com.tortetor.earlymorning.response.ServiceItemResponse;
import com.tortetor.earlymorning.sharedPrefrences.SharedPrefrences;

import dmax.dialog.SpotsDialog;

import java.util.List;

import org.json.JSONObject;

public class ServiceItemAdapter extends RecyclerView.Adapter<ServiceItemAdapter.AlertHolder> {
    Context context;
    List<ServiceItemResponse> serviceItemResponses;
    /**
     * Static: ItemId holds the last tapped item's id, and hmCatgry the human_category of the most
     * recently bound row; all instances share both.
     */
    public static String ItemId, hmCatgry;
    private SharedPrefrences sharedPrefrences;
    private Network network;
    SteamIronFragment steamIronFragment;
    SteamIronFragment stirfrag;
    AlertDialog alertDialog;

    public ServiceItemAdapter(List<ServiceItemResponse> serviceItemResponses, Context context,SteamIronFragment steamIronFragment) {
        this.context = context;
        this.serviceItemResponses = serviceItemResponses;
        this.steamIronFragment = steamIronFragment;
    }

    @NonNull
    @Override
    public ServiceItemAdapter.AlertHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.steam_iron_row, parent, false);
        return new ServiceItemAdapter.AlertHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceItemAdapter.AlertHolder holder, final int position) {

        // All three are reassigned on every bind, and each bind creates a new SpotsDialog; the
        // requests below show and dismiss whichever dialog was created last.
        network = Network.getInstance(context);
        sharedPrefrences = SharedPrefrences.getsharedprefInstance(context);
        alertDialog = new SpotsDialog(context);


        hmCatgry = serviceItemResponses.get(position).getHuman_category();

        // The icon comes from a case-insensitive match on Men, Women, Kids or Household; any other
        // value leaves the icon from the layout, or from the row this holder showed before.
        if (hmCatgry.equalsIgnoreCase("Men")){
            holder.humanCat.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_man));
        }
        if (hmCatgry.equalsIgnoreCase("Women")){
            holder.humanCat.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_woman));
        }
        if (hmCatgry.equalsIgnoreCase("Kids")){
            holder.humanCat.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_boy));
        }
        if (hmCatgry.equalsIgnoreCase("Household")){
            holder.humanCat.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_kitchen));
        }

        holder.serItemName.setText(serviceItemResponses.get(position).getName());


        Glide.with(context)
                .load(serviceItemResponses.get(position).getImage())
                .into(holder.serItemimg);

        // The price string is shown exactly as received, with no currency prefix.
        holder.serItemPrice.setText(serviceItemResponses.get(position).getPrice());

        holder.cartStm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is stored before InsertCart is called because the request reads it from
                // this static field, not from a parameter.
                ItemId = serviceItemResponses.get(position).getId();

                 InsertCart();
            }
        });


    }

    /**
     * Swaps in a new list reference and redraws every row; the caller's list is used directly, so
     * later changes to it show on the next bind.
     */
    public void updateList(List<ServiceItemResponse> serviceItemResponse) {
        serviceItemResponses = serviceItemResponse;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return serviceItemResponses.size();
    }

    VolleyResponse otpLoginResponse = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject response) throws Exception {


            // error_code "0" means the item was added: the dialog closes and serviceCategoryItem
            // reloads the items to get the new cart count. Any other code shows the fixed text
            // "failed" instead of the server's message.
            if (response.getString("error_code").equals("0")) {
                alertDialog.dismiss();
                serviceCategoryItem();
                Toast.makeText(context, response.getString("response_string"), Toast.LENGTH_SHORT).show();
            } else {
                alertDialog.dismiss();
                Toast.makeText(context, "failed", Toast.LENGTH_SHORT).show();
            }
        }
    };

    VolleyResponse orderResponse = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject response) throws Exception {
            // On "0" only cart_count is read from the reply and written to
            // SteamIronFragment.cart_circle, a static view that must already exist; otherwise the
            // server's response_string is shown.
            if (response.getString("error_code").equals("0")) {

                alertDialog.dismiss();
                SteamIronFragment.cart_circle.setText(response.getString("cart_count"));


            } else {
                alertDialog.dismiss();
                Toast.makeText(context, response.getString("response_string"), Toast.LENGTH_SHORT).show();
            }
        }
    };

    private void InsertCart() {

        alertDialog.show();
        // The last three request fields are sent as empty strings; the category id comes from
        // CatItemAdapter.service_cat_id, set when a category was tapped in SerCatAdapter.
        network.requestWithJsonObject(UrlConstant.addToCartLaundry,
                new CartLaundryRequest(sharedPrefrences.getuserDetails().getId(), CatItemAdapter.service_cat_id, ItemId, "", "",""), otpLoginResponse);

    }

    /**
     * Reloads the category's items to get a fresh cart count. The request is sent only when a
     * connection is present; otherwise the dialog closes.
     */
    private void serviceCategoryItem() {
        alertDialog.show();
        if (InternetConnection.isConnected(context)) {
            network.requestWithJsonObject(UrlConstant.getServices,
                    new ServiceItemRequest(CatItemAdapter.service_cat_id, "",
                            sharedPrefrences.getuserDetails().getId()), orderResponse);
        } else {
            alertDialog.dismiss();
            Toast.makeText(context, "Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Finds the row's views once, so each bind only sets their content.
     */
    public class AlertHolder extends RecyclerView.ViewHolder {
        private final TextView serItemName;
        private final TextView serItemPrice;
        private final ImageView serItemimg, humanCat;
        private final LinearLayout serItemlinr;
        private final Button cartStm;

        public AlertHolder(@NonNull View itemView) {
            super(itemView);
            serItemimg = itemView.findViewById(R.id.service_item_image_row);
            humanCat = itemView.findViewById(R.id.stem_iron_small_icon);
            serItemName = itemView.findViewById(R.id.service_item_name_row);
            serItemPrice = itemView.findViewById(R.id.service_item_price_row);
            serItemlinr = itemView.findViewById(R.id.service_item_lilyt_row);
            cartStm = itemView.findViewById(R.id.steam_iron_add_cart);
        }
    }
}
