/*
 * Lists the entries of one order's detail, each showing the same price from
 * OrderFullDetailFragment.unitPrice and the row's own created_at date. Binding also copies the
 * row's payment_remarks into the public static tprice.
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
import com.tortetor.earlymorning.fragment.OrderFullDetailFragment;
import com.tortetor.earlymorning.response.HomeDetailDtlResponse;

import java.util.List;

public class DetailHomeAdapter extends RecyclerView.Adapter<DetailHomeAdapter.AlertHolder> {
    List<HomeDetailDtlResponse> homeDetailDtlResponses;
    Context context;
    public static String tprice;
    OrderFullDetailFragment orderFullDetailFragment;

    public DetailHomeAdapter(List<HomeDetailDtlResponse> homeDetailDtlResponses,
                             Context context, OrderFullDetailFragment orderFullDetailFragment) {
        this.homeDetailDtlResponses = homeDetailDtlResponses;
        this.context = context;
        this.orderFullDetailFragment = orderFullDetailFragment;
    }

    @NonNull
    @Override
    public AlertHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.detail_row_home_detail, parent,
                false);
        return new AlertHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AlertHolder holder, int position) {

        // Every row shows the same fragment-level unit price, not a value from its own item.
        holder.dprice.setText("₹ " + OrderFullDetailFragment.unitPrice);
        // Each bind overwrites tprice, so it holds the payment_remarks of the row bound last,
        // which depends on scrolling; with no rows it keeps its earlier value.
        tprice = homeDetailDtlResponses.get(position).getPayment_remarks();
        holder.ddate.setText(homeDetailDtlResponses.get(position).getCreated_at());

    }

    @Override
    public int getItemCount() {
        return homeDetailDtlResponses.size();
    }

    public class AlertHolder extends RecyclerView.ViewHolder {
        private final TextView dprice;
        private final TextView ddate;

        public AlertHolder(@NonNull View itemView) {
            super(itemView);
            ddate = itemView.findViewById(R.id.hm_dtl_date_txt);
            dprice = itemView.findViewById(R.id.price_txt_dtl);
        }
    }
}
