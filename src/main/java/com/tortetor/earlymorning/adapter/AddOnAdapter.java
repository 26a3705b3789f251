/*
 * Shows a list of add-on services in a RecyclerView, one add_on_layout row per AddOnResponse, with
 * the price, service name, car name and an image loaded by Glide. The adapter keeps a reference to
 * the list it was given and reads it on every bind and count. Changes to that list therefore show
 * only after the adapter is notified.
 */
package com.tortetor.earlymorning.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tortetor.earlymorning.R;
import com.tortetor.earlymorning.response.AddOnResponse;

import java.util.List;

public class AddOnAdapter extends RecyclerView.Adapter<AddOnAdapter.AlertHolder> {
    Context context;
    List<AddOnResponse> addOnResponses;


    public AddOnAdapter(Context context, List<AddOnResponse> addOnResponses) {
        this.context = context;
        this.addOnResponses = addOnResponses;
    }

    @NonNull
    @Override
    public AlertHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.add_on_layout,parent,false);
        return new AddOnAdapter.AlertHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AlertHolder holder, int position) {
        holder.serPrc.setText(addOnResponses.get(position).getPrice());
        holder.serName.setText(addOnResponses.get(position).getService_name());
        holder.serCarName.setText(addOnResponses.get(position).getName());
        // Loading into the same ImageView cancels any earlier Glide request on it, so a recycled
        // row does not end up with the previous item's image.
        Glide.with(context).load(addOnResponses.get(position).getImage()).into(holder.serCarImag);
    }

    @Override
    public int getItemCount() {
        // An empty list gives no rows. The count is read live from the shared list.
        return addOnResponses.size();
    }

    public class AlertHolder extends RecyclerView.ViewHolder {

        private final TextView serPrc;
        private final TextView serCarName;
        private final TextView serName;
        private final ImageView serCarImag;

        public AlertHolder(@NonNull View itemView) {
            super(itemView);

            serCarName=itemView.findViewById(R.id.add_on_car_name);
            serName=itemView.findViewById(R.id.service_name2);
            serPrc=itemView.findViewById(R.id.add_on_service_price);
            serCarImag=itemView.findViewById(R.id.add_on_service_image);
        }
    }
}
