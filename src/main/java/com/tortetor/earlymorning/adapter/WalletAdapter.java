/*
 * Binds a list of wallet entries to rows showing date, amount and a debited or credited label. The
 * row's type picks the label, the sign prefix and the text colors.
 */
package com.tortetor.earlymorning.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tortetor.earlymorning.R;
import com.tortetor.earlymorning.response.WalletResponse;

import java.util.List;

public class WalletAdapter extends RecyclerView.Adapter<WalletAdapter.AlertHolder>{
    Context context;
    List<WalletResponse> walletResponses;
    /**
     * Holds only the type of the row most recently bound; it is reread on each bind.
     */
    String type;

    public WalletAdapter(Context context, List<WalletResponse> walletResponses) {
        this.context = context;
        this.walletResponses=walletResponses;

    }

    @NonNull
    @Override
    public AlertHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.wallet_recycler_row,parent,false);
        return new AlertHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AlertHolder holder, int position) {
        // A null type makes the equalsIgnoreCase call below throw a NullPointerException.
        type=walletResponses.get(position).getType();
        holder.created_date.setText(walletResponses.get(position).getCreated_at());
        holder.Walletamount.setText(walletResponses.get(position).getAmount());

        // The match ignores case, so "Debit" and "DEBIT" both take this branch. Any other value,
        // including an empty string, is shown as a credit. Example: type "debit" gives "Amount
        // Debited" and a "-  ₹ " prefix, with both texts in the fixed red-range hex color.
        if (type.equalsIgnoreCase("debit")){
            holder.amountdef.setText("Amount Debited");
            holder.symbl.setText("-  \u20B9 ");
            holder.symbl.setTextColor(Color.parseColor("#ff262f"));
            holder.Walletamount.setTextColor(Color.parseColor("#ff262f"));


        }
        else {
            // A recycled debit row is set back to the layout's credit look.
            holder.amountdef.setText("Amount Credited");
            holder.symbl.setText("+  \u20B9 ");
            // ContextCompat resolves the color resource on every API level, so credit rows use the
            // app's primary color.
            holder.symbl.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            holder.Walletamount.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        }
        
    }

    @Override
    public int getItemCount() {
        return walletResponses.size();
    }
    public class AlertHolder extends RecyclerView.ViewHolder {
        private final TextView created_date;
        private final TextView Walletamount;
        private final TextView symbl;
        private final TextView amountdef;

        public AlertHolder(@NonNull View itemView) {
            super(itemView);
            created_date=itemView.findViewById(R.id.amount_credit_at);
            Walletamount=itemView.findViewById(R.id.amount_text);
            symbl=itemView.findViewById(R.id.symbol_text_view);
            amountdef=itemView.findViewById(R.id.amount_definition_text);

        }
    }
}
