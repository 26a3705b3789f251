/*
 * Shows the items of the current cart as rows and lets the user clear that cart from any row.
 * Binding reads the shared CatItemAdapter.flow to pick a layout: flow "4" turns the end-date pair
 * into a time-slot line and hides the day fields, flow "5" shows the raw price as the total, and
 * every other flow shows price times quantity. Each bind also fetches the Network and
 * SharedPrefrences singletons and creates a new SpotsDialog, storing them in fields that DltCar
 * and its response callback then use. A delete tap sends the delete request and swaps in a new
 * fragment without waiting for the reply.
 */
package com.tortetor.earlymorning.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tortetor.earlymorning.R;
import com.tortetor.earlymorning.URLconstants.UrlConstant;
import com.tortetor.earlymorning.fragment.CartCocoFragment;
import com.tortetor.earlymorning.fragment.CoconutFragment;
import com.tortetor.earlymorning.interfacehelper.VolleyResponse;
import com.tortetor.earlymorning.network.InternetConnection;
import com.tortetor.earlymorning.network.Network;
import com.tortetor.earlymorning.request.CartItemRequest;
import com.tortetor.earlymorning.response.CartCocoResponse;
import com.tortetor.earlymorning.sharedPrefrences.SharedPrefrences;

import dmax.dialog.SpotsDialog;

import java.util.List;

import org.json.JSONObject;

public class CartCoCoAdapter extends RecyclerView.Adapter<CartCoCoAdapter.AlertHolder> {

    Context context;
    CartCocoFragment cartCocoFragment;
    List<CartCocoResponse> cartCocoResponses;
    /**
     * totalAmount is overwritten by each bind outside flow "5", so it holds the total of the row
     * bound last.
     */
    int cartCount, totalAmount;
    String responseString;
    private Network network;
    private SharedPrefrences sharedPrefrences;
    /**
     * A new dialog replaces this one on every bind, so DltCar shows the last one created and the
     * callback dismisses it; DltCar therefore needs at least one earlier bind.
     */
    AlertDialog alertDialog;
    int itemCount;
    public static String payableamnt;

    public CartCoCoAdapter(Context context, List<CartCocoResponse> cartCocoResponses, CartCocoFragment cartCocoFragment) {
        this.context = context;
        this.cartCocoResponses = cartCocoResponses;
        this.cartCocoFragment = cartCocoFragment;
    }

    @NonNull
    @Override
    public AlertHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.cart_rowf, parent, false);
        return new AlertHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AlertHolder holder, int position) {
        network = Network.getInstance(context);
        sharedPrefrences = SharedPrefrences.getsharedprefInstance(context);
        alertDialog = new SpotsDialog(context);
        holder.ccStrtDate.setText(cartCocoResponses.get(position).getStart_date());
        holder.ccEnddate.setText(cartCocoResponses.get(position).getEnd_date());
        holder.ccPrice.setText("₹ " + cartCocoResponses.get(position).getPrice());
        holder.ccName.setText(cartCocoResponses.get(position).getName());
        holder.ccDays.setText(cartCocoResponses.get(position).getDays());
        holder.ccDayCount.setText(cartCocoResponses.get(position).getDays_count());
        Glide.with(context).load(cartCocoResponses.get(position).getImage()).into(holder.ccImage);
        holder.ccQty.setText(cartCocoResponses.get(position).getQty());

        // CatItemAdapter.flow must be set before any bind, because a null flow throws
        // NullPointerException here.
        if (CatItemAdapter.flow.equalsIgnoreCase("4")){
            holder.endDateLabel.setText("  Time Slot: ");
            // The end-date view is reused for the slot, so the end date written a few lines above
            // is replaced.
            holder.ccEnddate.setText(cartCocoResponses.get(position).getSlot());
            holder.startDateLabel.setText("  Date:");
            holder.cartDaysLabel.setVisibility(View.GONE);
            holder.ccDayCount.setVisibility(View.GONE);
            holder.cartDayCountLabel.setVisibility(View.GONE);
        }

        // Flow "4" also lands in the else branch below, so its rows get the multiplied total as
        // well as the slot layout.
        if (CatItemAdapter.flow.equals("5")) {
            holder.mltipl.setVisibility(View.GONE);
            holder.cartNameLabel.setVisibility(View.GONE);
            holder.qtyname.setVisibility(View.VISIBLE);
            // The price is shown unchanged with no quantity factor; for example, a price of 250
            // shows as ₹250 whatever the quantity.
            holder.ccttlamnt.setText("₹" + cartCocoResponses.get(position).getPrice() + "");

            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // DltCar returns as soon as the request is queued, so this replace runs before
                    // the server's reply arrives.
                    DltCar();
                    AppCompatActivity activity = (AppCompatActivity) view.getContext();
                    CoconutFragment myFragment = new CoconutFragment();
                    activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, myFragment).addToBackStack(null).commit();
                }
            });

        } else {
            holder.ccQty.setText(cartCocoResponses.get(position).getQty());
            // Both strings must parse as int or NumberFormatException is thrown; for example,
            // price "120" and qty "3" give 360.
            totalAmount = Integer.parseInt(cartCocoResponses.get(position).getPrice()) * Integer.parseInt(cartCocoResponses.get(position).getQty());
            holder.ccttlamnt.setText(String.valueOf(totalAmount));

            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    DltCar();
                    AppCompatActivity activity = (AppCompatActivity) view.getContext();
                    // The cart screen is rebuilt as a new fragment, and cartCocoResponses in this
                    // adapter is left unchanged.
                    CartCocoFragment myFragment = new CartCocoFragment();
                    activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, myFragment).addToBackStack(null).commit();
                }
            });
        }

    }

    @Override
    public int getItemCount() {

        return cartCocoResponses.size();
    }

    /**
     * Looks up the row's views once per inflated layout. Bind never restores the visibility it
     * hides for flows "4" and "5", so a recycled holder keeps those changes.
     */
    public class AlertHolder extends RecyclerView.ViewHolder {
        private final TextView ccStrtDate;
        private final TextView ccEnddate;
        private final TextView ccPrice;
        private final TextView ccName;
        private final TextView ccDayCount;
        private final TextView cartDayCountLabel;
        private final TextView ccDays;
        private final ImageView ccImage;
        private final ImageView deleteButton;
        private final TextView ccQty;
        private final TextView mltipl;
        private final TextView ccttlamnt;
        private final TextView qtyname;
        private final TextView cartDaysLabel;
        private final TextView startDateLabel;
        private final TextView endDateLabel;
        private final TextView cartNameLabel;

        public AlertHolder(@NonNull View itemView) {
            super(itemView);
            ccDayCount = itemView.findViewById(R.id.cart_day_count_show);
            cartDayCountLabel = itemView.findViewById(R.id.cart_day_count);
            ccDays = itemView.findViewById(R.id.cart_days_show);
            ccImage = itemView.findViewById(R.id.cart_image);
            cartNameLabel = itemView.findViewById(R.id.cart_name_textv);
            endDateLabel = itemView.findViewById(R.id.cart_end_date);
            ccEnddate = itemView.findViewById(R.id.cart_end_date_show);
            ccName = itemView.findViewById(R.id.cart_name);
            deleteButton = itemView.findViewById(R.id.delete_coco_cart);
            ccPrice = itemView.findViewById(R.id.right_price_cart);
            mltipl = itemView.findViewById(R.id.right_totl_amount);
            ccQty = itemView.findViewById(R.id.right_qty_cart);
            ccStrtDate = itemView.findViewById(R.id.cart_start_date_show);
            startDateLabel = itemView.findViewById(R.id.cart_start_date);
            ccttlamnt = itemView.findViewById(R.id.cart_mnt_tottlll);
            qtyname = itemView.findViewById(R.id.qty_cart);
            cartDaysLabel = itemView.findViewById(R.id.cart_days);

        }

    }

    /**
     * Both branches dismiss the dialog and toast the server's response_string, and only error_code
     * "0" also stores it in responseString.
     */
    VolleyResponse descCarResponse2 = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject response) throws Exception {
            if (response.getString("error_code").equals("0")) {
                responseString = response.getString("response_string");
                alertDialog.dismiss();
                Toast.makeText(context, response.getString("response_string"), Toast.LENGTH_SHORT).show();

            } else {
                alertDialog.dismiss();
                Toast.makeText(context, response.getString("response_string"), Toast.LENGTH_SHORT).show();
            }

        }
    };


    /**
     * The request carries no data from the tapped row, only the user id from SharedPrefrences and
     * the shared CatItemAdapter.service_cat_id.
     */
    public void DltCar() {
        alertDialog.show();
        // When offline, the dialog shown just above is dismissed at once and no request is sent.
        if (InternetConnection.isConnected(context)) {
            network.requestWithJsonObject(UrlConstant.deleteCarCart, new CartItemRequest(sharedPrefrences.getuserDetails().getId(), CatItemAdapter.service_cat_id), descCarResponse2);
        } else {
            alertDialog.dismiss();
            Toast.makeText(context, "Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }


}
