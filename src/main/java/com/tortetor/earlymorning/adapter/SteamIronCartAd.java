/*
 * Shows one cart row per entry of the response list, with quantity, price, name and an image
 * loaded by Glide. The plus and minus buttons send an add or subtract request for that row's id
 * through the shared Network instance. Each button also swaps the fragment container to a fresh
 * CartCocoFragment. The fragment is replaced right after the request is queued, before any reply
 * arrives. One progress dialog, created on the first bind, is shared by every row and by both
 * reply callbacks, so addCartItem and subtractCartItem rely on a bind having run first.
 */
package com.tortetor.earlymorning.adapter;

import android.annotation.SuppressLint;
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
import com.tortetor.earlymorning.fragment.FoldFragment;
import com.tortetor.earlymorning.interfacehelper.VolleyResponse;
import com.tortetor.earlymorning.network.InternetConnection;
import com.tortetor.earlymorning.network.Network;
import com.tortetor.earlymorning.request.CartUpdateRequest;
import com.tortetor.earlymorning.response.StmIrnCrtResponse;
import com.tortetor.earlymorning.sharedPrefrences.SharedPrefrences;

import dmax.dialog.SpotsDialog;

import java.util.List;

import org.json.JSONObject;

public class SteamIronCartAd extends  RecyclerView.Adapter<SteamIronCartAd.AlertHolder>{
    Context context;
    private Network network;
    private SharedPrefrences sharedPrefrences;
    /**
     * Null until the first onBindViewHolder; addCartItem and subtractCartItem call show() on it,
     * so calling them earlier throws a NullPointerException.
     */
    AlertDialog alertDialog;
    /**
     * Overwritten by each tap with the tapped row's id, then passed straight to the request; it
     * holds no other state.
     */
    String cart_id;
    FoldFragment foldFragment;
    /**
     * Held by reference, so getItemCount and each bind read the caller's current list.
     */
    List<StmIrnCrtResponse> stmIrnCrtResponses;

    public SteamIronCartAd(Context context, List<StmIrnCrtResponse> stmIrnCrtResponses) {
        this.context = context;
        this.stmIrnCrtResponses=stmIrnCrtResponses;

    }


    @NonNull
    @Override

    public AlertHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // gives the row its layout params.
        View v= LayoutInflater.from(context).inflate(R.layout.steam_cart,parent,false);
        return new AlertHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final AlertHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The dialog is made on the first bind only, so a reply dismisses the one its tap showed,
        // whichever rows bound since.
        network=Network.getInstance(context);
        sharedPrefrences=SharedPrefrences.getsharedprefInstance(context);
        if (alertDialog == null) alertDialog=new SpotsDialog(context);
        // Every row reads the entry at the position given to this bind; the click listeners below
        // capture that same position.
        holder.stmIqty.setText(stmIrnCrtResponses.get(position).getQty());
        holder.stmIPric.setText(stmIrnCrtResponses.get(position).getPrice());
        holder.stmIname.setText(stmIrnCrtResponses.get(position).getName());
        Glide.with(context)
                .load(stmIrnCrtResponses.get(position).getImage()).into(holder.stmIImg);
        holder.stmIadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position fixed when this row was bound, so it points at whatever entry
                // sits at that index when tapped.
                cart_id=stmIrnCrtResponses.get(position).getId();
                addCartItem(cart_id);

                // Needs the row's context to be an AppCompatActivity; any other context makes this
                // cast throw ClassCastException.
                AppCompatActivity activity = (AppCompatActivity) v.getContext();

                CartCocoFragment myFragment = new CartCocoFragment();
                // addToBackStack(null) lets Back return to the previous fragment; each tap adds
                // one more back-stack entry.
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, myFragment).addToBackStack(null).commit();




            }
        });
        holder.stmImns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cart_id=stmIrnCrtResponses.get(position).getId();
                subtractCartItem(cart_id);
                AppCompatActivity activity = (AppCompatActivity) v.getContext();
                CartCocoFragment myFragment = new CartCocoFragment();
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, myFragment).addToBackStack(null).commit();

            }
        });

    }

    @Override
    public int getItemCount() {
        return stmIrnCrtResponses.size();
    }
    /**
     * Looks up the six row views once per inflated layout, so later binds only set text, images
     * and listeners.
     */
    public class AlertHolder extends RecyclerView.ViewHolder {
        private final ImageView stmIadd;
        private final ImageView stmIImg;
        private final ImageView stmImns;
        private final TextView stmIname;
        private final TextView stmIPric;
        private final TextView stmIqty;
        public AlertHolder(@NonNull View itemView) {
            super(itemView);
            stmIadd=itemView.findViewById(R.id.cart_item_row_plus);
            stmIImg=itemView.findViewById(R.id.service_item_image_row);
            stmImns=itemView.findViewById(R.id.cart_item_row_minus);
            stmIname=itemView.findViewById(R.id.service_item_name_row);
            stmIPric=itemView.findViewById(R.id.service_item_price_row);
            stmIqty=itemView.findViewById(R.id.cart_item_row_count);

        }
    }
    /**
     * error_code is compared as the string "0". Only that code toasts the server's response_string;
     * any other code toasts "failed". Both close the dialog. A missing key makes getString throw.
     */
    VolleyResponse orderResponse2=new VolleyResponse() {
        @Override
        public void onResponse(JSONObject object) throws Exception {
            if(object.getString("error_code").equals("0")){
                alertDialog.dismiss();
                Toast.makeText(context, object.getString("response_string"), Toast.LENGTH_SHORT).show();
            } else {
                alertDialog.dismiss();
                Toast.makeText(context, "failed", Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * The dialog is shown before the connectivity check. When offline, it closes, a toast follows and
     * no request is sent.
     */
    public void addCartItem(String id){
        alertDialog.show();
        if(InternetConnection.isConnected(context)){
            // The request body is built from the row id; orderResponse2 receives the JSON reply
            // and closes the dialog.
            network.requestWithJsonObject(UrlConstant.addCartItemLaundry,new CartUpdateRequest(id),orderResponse2);
        }
        else {
            alertDialog.dismiss();
            Toast.makeText(context, "Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Handles subtract replies exactly as orderResponse2 handles add replies: code "0" toasts
     * response_string, anything else toasts "failed".
     */
    VolleyResponse orderResponsesub=new VolleyResponse() {
        @Override
        public void onResponse(JSONObject object) throws Exception {
            if(object.getString("error_code").equals("0")){
                alertDialog.dismiss();
                Toast.makeText(context, object.getString("response_string"), Toast.LENGTH_SHORT).show();
            } else {
                alertDialog.dismiss();
                Toast.makeText(context, "failed", Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * Mirrors addCartItem but posts to the subtract URL and answers through orderResponsesub.
     */
    public void subtractCartItem(String id){
        alertDialog.show();
        if(InternetConnection.isConnected(context)){
            network.requestWithJsonObject(UrlConstant.subtractCartItemLaundry,new CartUpdateRequest(id),orderResponsesub);
        }
        else {
            alertDialog.dismiss();
            Toast.makeText(context, "Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }
}
