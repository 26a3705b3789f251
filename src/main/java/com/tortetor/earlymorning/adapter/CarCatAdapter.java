/*
 * Lists car categories, each row with a name, price and image. A tap copies that row's id, name,
 * price and image into public static fields, then replaces fragment_container with a new
 * CarDetailFragment tagged cdtfrag on the back stack. The static fields keep the last tapped
 * values across screens until another tap overwrites them. When CatItemAdapter.service_cat_id is 5
 * or 6, the price and its symbol are hidden.
 */
package com.tortetor.earlymorning.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tortetor.earlymorning.R;
import com.tortetor.earlymorning.fragment.CarDetailFragment;
import com.tortetor.earlymorning.response.CarCatResponse;

import java.util.List;

public class CarCatAdapter extends RecyclerView.Adapter<CarCatAdapter.AlertHolder> {
    Context context;
    List<CarCatResponse> carCatResponseList;

    /**
     * These four statics are shared by every instance and are null until the first tap.
     */
    public static String car_type_id;
    public static String car_type_name;
    public static String car_type_price;
    public static String car_type_image;

    public CarCatAdapter(Context context, List<CarCatResponse> carCatResponseList) {
        this.context = context;
        this.carCatResponseList = carCatResponseList;
    }

    @NonNull
    @Override
    public AlertHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.car_layout,parent,false);
        return new AlertHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AlertHolder holder, int position) {
        holder.carCatPrice.setText(carCatResponseList.get(position).getPrice());
        holder.carCatBrand.setText(carCatResponseList.get(position).getName());
        Glide.with(context).load(carCatResponseList.get(position).getImage()).into(holder.carCatImg);

        holder.carlnrlyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The values are read from the list at tap time, so they match the list's contents
                // when the user taps.
                car_type_id = carCatResponseList.get(position).getId();
                car_type_name = carCatResponseList.get(position).getName();
                car_type_price = carCatResponseList.get(position).getPrice();
                car_type_image = carCatResponseList.get(position).getImage();
                // The cast needs the row's view context to be an AppCompatActivity; any other
                // context type throws ClassCastException.
                AppCompatActivity activity=(AppCompatActivity)view.getContext();
                Fragment fragment=new CarDetailFragment();
                // addToBackStack lets Back return to this list instead of leaving the activity.
                activity.getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container,fragment,"cdtfrag")
                        .addToBackStack(null)
                        .commit();

            }
        });
        // service_cat_id must be non-null here, or equals throws NullPointerException. It is
        // compared as a string, so "5" matches but "05" does not.
        if (CatItemAdapter.service_cat_id.equals("5")||CatItemAdapter.service_cat_id.equals("6"))
        {
            holder.carCatPrice.setVisibility(View.GONE);
            holder.carPriceSybl.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return carCatResponseList.size();
    }

    public class AlertHolder extends RecyclerView.ViewHolder {

        private final TextView carCatBrand;
        private final ImageView carCatImg;
        private final TextView carCatPrice;
        private final TextView carPriceSybl;
        LinearLayout carlnrlyt;

        public AlertHolder(@NonNull View itemView) {
            super(itemView);

            carCatBrand=itemView.findViewById(R.id.car_cat_brand);
            carlnrlyt=itemView.findViewById(R.id.car_cat_lnr_lyt);
            carCatPrice=itemView.findViewById(R.id.car_cat_price);
            carCatImg=itemView.findViewById(R.id.car_cat_image);
            carPriceSybl=itemView.findViewById(R.id.car_cat_rupee_symbol);
        }
    }
}
