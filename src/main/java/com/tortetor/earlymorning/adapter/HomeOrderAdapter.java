/*
 * Lists the user's orders with id and total price. On tap it stores that order's id and cart into
 * public statics, then replaces the container with a new OrderFullDetailFragment and adds it to
 * the back stack.
 */
package com.tortetor.earlymorning.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.tortetor.earlymorning.R;
import com.tortetor.earlymorning.fragment.OrderFullDetailFragment;
import com.tortetor.earlymorning.response.HomeOrderResponse;

import java.util.List;

public class HomeOrderAdapter extends RecyclerView.Adapter<HomeOrderAdapter.AlertHolder> {
    Context context;
    List<HomeOrderResponse> homeOrderResponses;
    /**
     * Both stay null until an order card is tapped, and each tap overwrites them, so any reader
     * gets the last tapped order.
     */
    public static String orderIDF, orderCART;

    public HomeOrderAdapter(Context context, List<HomeOrderResponse> homeOrderResponses) {
        this.context = context;
        this.homeOrderResponses = homeOrderResponses;
    }

    @NonNull
    @Override
    public AlertHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.orders_all_rows, parent,
                false);
        return new AlertHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AlertHolder holder, int position) {
        // The total is shown as received, with only the rupee sign added in front and no number
        // formatting.
        holder.hOprice.setText("₹ " + homeOrderResponses.get(position).getTotal_price());
        holder.orderIdText.setText(homeOrderResponses.get(position).getId());
        holder.orderCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppCompatActivity activity = (AppCompatActivity) view.getContext();
                // The statics are set before the fragment is created and committed, so they are
                // already in place when it starts.
                orderCART = homeOrderResponses.get(position).getWhich_cart();
                orderIDF=homeOrderResponses.get(position).getId();
                OrderFullDetailFragment orderFullDetailFragment = new OrderFullDetailFragment();
                activity.getSupportFragmentManager().beginTransaction().
                       replace(R.id.fragment_container,orderFullDetailFragment).addToBackStack(null)
                        .commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return homeOrderResponses.size();
    }

    public class AlertHolder extends RecyclerView.ViewHolder {

        private final TextView hOprice;
        private final TextView orderIdText;
        CardView orderCard;

        public AlertHolder(@NonNull View itemView) {
            super(itemView);
            orderIdText = itemView.findViewById(R.id.home_order_id);
            orderCard = itemView.findViewById(R.id.home_order_card_view_row);
            hOprice = itemView.findViewById(R.id.home_order_price);
        }
    }
}
