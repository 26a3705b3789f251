/*
 * Shows laundry cart lines with a per-kg price, item type, image, quantity and pickup and delivery
 * slots. Plus and minus taps send add or subtract requests that carry the row's cart id. Each tap
 * queues its request and then at once replaces fragment_container with a new CartCocoFragment, so
 * the swap does not wait for the reply. One SpotsDialog is shown before each request and closed by
 * the matching VolleyResponse, or closed straight away when offline. A subtract reply saying the
 * item was deleted from the cart switches to EmptyCartFragment.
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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tortetor.earlymorning.R;
import com.tortetor.earlymorning.URLconstants.UrlConstant;
import com.tortetor.earlymorning.fragment.CartCocoFragment;
import com.tortetor.earlymorning.fragment.EmptyCartFragment;
import com.tortetor.earlymorning.fragment.FoldFragment;
import com.tortetor.earlymorning.interfacehelper.VolleyResponse;
import com.tortetor.earlymorning.network.InternetConnection;
import com.tortetor.earlymorning.network.Network;
import com.tortetor.earlymorning.request.CartUpdateRequest;
import com.tortetor.earlymorning.response.CartResponse;
import com.tortetor.earlymorning.sharedPrefrences.SharedPrefrences;

import dmax.dialog.SpotsDialog;

import java.util.List;

import org.json.JSONObject;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.AlertHolder> {
    Context context;
    List<CartResponse> cartResponseList;
    private Network network;
    private SharedPrefrences sharedPrefrences;
    AlertDialog alertDialog;
    /**
     * This static is overwritten on every bind and every tap, so it holds whichever row was bound
     * or tapped last, not a fixed row.
     */
    public static String cart_id;
    FoldFragment foldFragment;
    String humnCatg;

    public CartAdapter(Context context, List<CartResponse> cartResponseList, FoldFragment foldFragment) {
        this.context = context;
        this.cartResponseList = cartResponseList;
        this.foldFragment = foldFragment;
    }

    @NonNull
    @Override
    public AlertHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.cart_item_rows,parent,false);
        return new AlertHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AlertHolder holder, int position) {

        // The first bind creates the SpotsDialog, so a reply dismisses the one its tap showed.
        network = Network.getInstance(context);
        sharedPrefrences=SharedPrefrences.getsharedprefInstance(context);
        if (alertDialog == null) alertDialog=new SpotsDialog(context);

        // The per-kg unit is appended to the price text; for example, a price of 40 shows as
        // "40/kg".
        holder.cartPrice.setText(cartResponseList.get(position).getPrice()+"/kg");
        cart_id = cartResponseList.get(position).getId();

        // When flow equals 1, ignoring case, the start, end and day-count labels and the pickup
        // date are hidden. flow must be non-null here, or the call throws.
        if (CatItemAdapter.flow.equalsIgnoreCase("1"))
        {
            holder.stdName.setVisibility(View.GONE);
            holder.endNamr.setVisibility(View.GONE);
            holder.dateName.setVisibility(View.GONE);
            holder.stDate.setVisibility(View.GONE);

        }

        holder.cartName.setText(cartResponseList.get(position).getOrder_type());
        Glide.with(context).load(cartResponseList.get(position).getImage())
                .into(holder.cartImage);
        holder.cartCnt.setText(cartResponseList.get(position).getQty());
        holder.pick.setText(cartResponseList.get(position).getSlot_pickup());
        holder.stDate.setText(cartResponseList.get(position).getPick_up());
        holder.dlvr.setText(cartResponseList.get(position).getSlot_delivery());

        holder.cartPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is read again from the list at tap time, so the request carries this
                // row's id rather than the static value last written by a bind.
                cart_id = cartResponseList.get(position).getId();
                addCartItem(cart_id);

                // The fragment replace is committed right after the request is queued. Reply
                // handling later uses the adapter's own context and dialog, not this view.
                AppCompatActivity activity=(AppCompatActivity) view.getContext();
                Fragment fragment=new CartCocoFragment();
                activity.getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container,fragment)
                        .addToBackStack(null).commit();
            }
        });

        holder.cartMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                cart_id = cartResponseList.get(position).getId();
                subtractCartItem(cart_id);

                AppCompatActivity activity=(AppCompatActivity)view.getContext();
                Fragment fragment=new CartCocoFragment();
                activity.getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container,fragment)
                        .addToBackStack(null).commit();
            }
        });

    }

    @Override
    public int getItemCount() {
        return cartResponseList.size();
    }

    /**
     * The progress dialog is shown first. When offline, nothing is sent; the dialog closes and a toast appears.
     */
    public void addCartItem(String cart_id){
        // network and alertDialog are only set in onBindViewHolder, so at least one row must have
        // been bound before this is called, or a NullPointerException follows.
        alertDialog.show();
        if (InternetConnection.isConnected(context))
        {
            // The reply goes to orderResponse2, which only closes the dialog, or closes it and
            // shows a "failed" toast.
            network.requestWithJsonObject(UrlConstant.addCartItemLaundry,
                    new CartUpdateRequest(cart_id),orderResponse2);
        }
        else
            {
            alertDialog.dismiss();
            Toast.makeText(context, "Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles add replies. An error_code of "0" closes the dialog without a message. getString
     * throws if error_code is missing, and onResponse lets that exception propagate to its caller.
     */
    VolleyResponse orderResponse2 = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject response) throws Exception {

            if (response.getString("error_code").equals("0")){
                alertDialog.dismiss();
            }
            else {
                alertDialog.dismiss();
                Toast.makeText(context, "failed", Toast.LENGTH_SHORT).show();

            }
        }
    };


    /**
     * Follows the same steps as addCartItem, but posts to the subtract endpoint and sends the
     * reply to orderResponsesub. A prior bind must still have set network and alertDialog.
     */
    public void subtractCartItem(String cart_id){
        alertDialog.show();
        if (InternetConnection.isConnected(context))
        {
            network.requestWithJsonObject(UrlConstant.subtractCartItemLaundry,
                    new CartUpdateRequest(cart_id),orderResponsesub);
        }
        else
            {
            alertDialog.dismiss();
            Toast.makeText(context, "Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }
    VolleyResponse orderResponsesub = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject response) throws Exception {

            // Only an error_code of exactly "0" counts as success. Any other value closes the
            // dialog and shows a "failed" toast.
            if (response.getString("error_code").equals("0")){

                alertDialog.dismiss();

                // The server's response_string decides the screen: only the text "Deleted From
                // Cart", in any case, switches to EmptyCartFragment. That same string is then
                // shown as a toast either way.
                if (response.getString("response_string").equalsIgnoreCase("Deleted From Cart"))
                {
                    // This casts the adapter's stored context, not a view's, so the adapter must
                    // be built with an AppCompatActivity context or this throws
                    // ClassCastException.
                    AppCompatActivity activity=(AppCompatActivity) context;
                    Fragment fragment=new EmptyCartFragment();
                    activity.getSupportFragmentManager().beginTransaction()
                            .replace(R.id.fragment_container,fragment).addToBackStack(null)
                            .commit();
                }
                Toast.makeText(context,response.getString("response_string"), Toast.LENGTH_SHORT).show();
            }
            else {
                alertDialog.dismiss();
                Toast.makeText(context, "failed", Toast.LENGTH_SHORT).show();

            }
        }
    };


    public class AlertHolder extends RecyclerView.ViewHolder {
        private final TextView cartCnt;
        private final ImageView cartImage;
        private final ImageView cartMinus;
        private final TextView cartName;
        private final TextView pick;
        public ImageView smlIcon;
        private final TextView dlvr;
        private final TextView stDate;
        private final ImageView cartPlus;
        private final TextView cartPrice;
        private final TextView stdName;
        private final TextView endNamr;
        private final TextView dateName;


        public AlertHolder(@NonNull View itemView) {
            super(itemView);

            cartCnt=itemView.findViewById(R.id.cart_item_row_count);
            cartImage=itemView.findViewById(R.id.cart_item_image_row);
            cartMinus=itemView.findViewById(R.id.cart_item_row_minus);
            cartName=itemView.findViewById(R.id.cart_item_name_row);
            // pick, dlvr and stDate are the value views for the pickup slot, delivery slot and
            // pickup date. stdName, endNamr and dateName are the matching labels that flow 1
            // hides.
            pick=itemView.findViewById(R.id.cart_start_date_show);
            smlIcon=itemView.findViewById(R.id.stem_iron_small_icon);
            dlvr=itemView.findViewById(R.id.cart_end_date_show);
            stDate=itemView.findViewById(R.id.cart_day_count_show);
            cartPlus=itemView.findViewById(R.id.cart_item_row_plus);
            cartPrice=itemView.findViewById(R.id.cart_item_price_row);
            stdName=itemView.findViewById(R.id.cart_start_date);
            endNamr=itemView.findViewById(R.id.cart_end_date);
            dateName=itemView.findViewById(R.id.cart_day_count);

        }
    }
}
