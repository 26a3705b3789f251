/*
 * Lists the categories of one order in a RecyclerView, showing each category's name and price in
 * an order_full_recycler_row. The list passed to the constructor is kept by reference and read on
 * every bind and count.
 */
package com.tortetor.earlymorning.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tortetor.earlymorning.R;
import com.tortetor.earlymorning.response.HomeFullOrderResponse;

import java.util.List;

public class OrderFullAdapter extends RecyclerView.Adapter<OrderFullAdapter.AlertHolder> {
    Context context;
    List<HomeFullOrderResponse> homeFullOrderResponses;

    public OrderFullAdapter(Context context, List<HomeFullOrderResponse> homeFullOrderResponses) {
        this.context = context;
        this.homeFullOrderResponses = homeFullOrderResponses;
    }

    @NonNull
    @Override
    public OrderFullAdapter.AlertHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.order_full_recycler_row,parent,false);
        return  new OrderFullAdapter.AlertHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderFullAdapter.AlertHolder holder, int position) {
        // The price string is placed after a rupee sign and a space, so a price of "120" appears
        // as "₹ 120"; the value is not parsed or formatted.
        holder.ofCatPricee.setText("₹ "+homeFullOrderResponses.get(position).getPrice());
        holder.ofCatName.setText(homeFullOrderResponses.get(position).getService_category_name());
    }

    @Override
    public int getItemCount() { return homeFullOrderResponses.size(); }

    /**
     * Holds the name and price text views, found once in the inflated row.
     */
    public class AlertHolder extends  RecyclerView.ViewHolder{
        private final TextView ofCatPricee;
        private final TextView ofCatName;


        public AlertHolder(@NonNull View itemView) {
            super(itemView);
            ofCatName = itemView.findViewById(R.id.order_full_adapter_cat_name);
            ofCatPricee = itemView.findViewById(R.id.order_full_adapter_cat_price);

        }
    }
}
