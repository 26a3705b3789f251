/*
 * Binds each category's display name and image into a card. On tap it publishes that category into
 * the static fields, then routes by its flow value to one of four fragments. The replace calls tag
 * the fragments "siffrag", "crfrag", "ffrag" and "cocofrag", so any lookup by tag depends on these
 * exact strings. A flow value outside "1" to "5" still overwrites all five statics but opens no
 * screen.
 */
package com.tortetor.earlymorning.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tortetor.earlymorning.R;
import com.tortetor.earlymorning.fragment.CarFragment;
import com.tortetor.earlymorning.fragment.CoconutFragment;
import com.tortetor.earlymorning.fragment.FoldFragment;
import com.tortetor.earlymorning.fragment.SteamIronFragment;
import com.tortetor.earlymorning.response.CatItemResponse;

import java.util.List;

/**
 * Category grid. Tapping a card copies that category's fields into public statics, which later
 * screens and other adapters read. HomeCartAdapter, SerCatAdapter and CartCategoryAdapter also
 * write flow.
 */
public class CatItemAdapter extends RecyclerView.Adapter<CatItemAdapter.AlertHolder> {

    Context context;
    List<CatItemResponse> catItemResp;
    /**
     * Shared mutable state where the last writer wins. Each field stays null until a card here, or
     * in one of the adapters above, is tapped.
     */
    public static String fold_cat_name, set_cat_image, serviceId, flow, service_cat_id;

    public CatItemAdapter(Context context, List<CatItemResponse> catItemResp) {
        this.context = context;
        this.catItemResp = catItemResp;
    }

    @NonNull
    @Override
    public AlertHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.ser_cat_item_row,
                parent, false);
        return new AlertHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AlertHolder holder, int position) {

        holder.serCatName.setText(catItemResp.get(position).getDisplay_name());

        Glide.with(context).load(catItemResp.get(position).getImage())
                .into(holder.serCatimg);

        // The listener captures the position at bind time, so a tap reads the item that was at
        // that index when the row was bound.
        holder.serCatCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                fold_cat_name = catItemResp.get(position).getDisplay_name();
                set_cat_image = catItemResp.get(position).getImage();
                service_cat_id = catItemResp.get(position).getId();
                serviceId = catItemResp.get(position).getService_id();
                // All five statics are written before routing, so the opened screen sees the
                // tapped category; for example, a flow "4" item sets flow to "4", which
                // CartCoCoAdapter later reads to show a time slot.
                flow = catItemResp.get(position).getFlow();

                // A null flow on the item throws NullPointerException here, after the statics have
                // already been written.
                if (catItemResp.get(position).getFlow().equals("1")) {
                    // Each branch casts the view's context, so the list must be hosted in an
                    // AppCompatActivity, and adds the replace to the back stack so Back returns to
                    // this grid.
                    AppCompatActivity activity = (AppCompatActivity) view.getContext();
                    SteamIronFragment myFragment = new SteamIronFragment();
                    activity.getSupportFragmentManager().beginTransaction().
                            replace(R.id.fragment_container, myFragment, "siffrag")
                            .addToBackStack(null).commit();
                } else if (catItemResp.get(position).getFlow().equals("3") ||
                        catItemResp.get(position).getFlow().equals("4")) {
                    // Flows "3" and "4" both open CarFragment, and the difference between them
                    // only shows later through the flow static.
                    AppCompatActivity activity = (AppCompatActivity) view.getContext();
                    CarFragment myFragment = new CarFragment();
                    activity.getSupportFragmentManager().beginTransaction().
                            replace(R.id.fragment_container, myFragment, "crfrag")
                            .addToBackStack(null).commit();
                } else if (catItemResp.get(position).getFlow().equals("2")) {
                    AppCompatActivity activity = (AppCompatActivity) view.getContext();
                    FoldFragment myFragment = new FoldFragment();
                    activity.getSupportFragmentManager().beginTransaction().
                            replace(R.id.fragment_container, myFragment, "ffrag")
                            .addToBackStack(null).commit();
                }
                else if (catItemResp.get(position).getFlow().equals("5")) {
                    AppCompatActivity activity = (AppCompatActivity) view.getContext();
                    // The flow-5 delete in CartCoCoAdapter also returns to this same fragment
                    // type.
                    CoconutFragment myFragment = new CoconutFragment();
                    activity.getSupportFragmentManager().beginTransaction().
                            replace(R.id.fragment_container, myFragment, "cocofrag")
                            .addToBackStack(null).commit();
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return catItemResp.size();
    }

    public class AlertHolder extends RecyclerView.ViewHolder {
        private final TextView serCatName;
        private final ImageView serCatimg;
        private final CardView serCatCard;

        public AlertHolder(@NonNull View itemView) {
            super(itemView);
            serCatimg = itemView.findViewById(R.id.categ_img);
            serCatName = itemView.findViewById(R.id.categ_name);
            serCatCard = itemView.findViewById(R.id.service_cat_item_cardview);
        }
    }

}
