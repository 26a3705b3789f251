/*
 * Lists promo codes in a RecyclerView, reusing the notification row layout with its date hidden
 * and a fixed promo icon. Tapping a row writes the chosen code into the fragment's entrPromo
 * field. The same tap stores the code, offer, order limit and maximum discount in public static
 * fields that other code can read afterwards. Those statics keep the last tapped promo until
 * another row is tapped.
 */
package com.tortetor.earlymorning.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tortetor.earlymorning.R;
import com.tortetor.earlymorning.fragment.PromoFragment;
import com.tortetor.earlymorning.response.PromoResponse;

import java.util.List;

public class PromoAdapter extends RecyclerView.Adapter<PromoAdapter.AlertHolder> {
    /**
     * Static and shared by all instances; each tap overwrites all four with the tapped promo's
     * values.
     */
    public static String prmCodee, promoDis, maxAmnt, maxDisAmnt;
    Context context;
    List<PromoResponse> promoResponses;
    PromoFragment promoFragment;
    int i = 0;



    public PromoAdapter(Context context, List<PromoResponse> promoResponses, PromoFragment promoFragment) {
        this.context = context;
        this.promoResponses = promoResponses;
        this.promoFragment = promoFragment;
    }

    @NonNull
    @Override
    public PromoAdapter.AlertHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.notification_layout, parent, false);
        return new PromoAdapter.AlertHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final PromoAdapter.AlertHolder holder, final int position) {
        holder.pImg.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.promocode));
        holder.pname.setText(promoResponses.get(position).getDescription());
        // The reused layout's date view is hidden, so only the icon and the description show.
        holder.ntfcnDate.setVisibility(View.GONE);

        holder.ntfc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prmCodee = promoResponses.get(position).getPromo();
                promoFragment.entrPromo.setText(prmCodee);

                promoDis = promoResponses.get(position).getOffer();
                maxAmnt = promoResponses.get(position).getOn_max_order();
                maxDisAmnt = promoResponses.get(position).getMax_amount();

                // An empty on_max_order is replaced with String.valueOf(i); i starts at 0 and is
                // not changed in this class, so the stored limit becomes "0".
                if (maxAmnt.equalsIgnoreCase("")){
                   maxAmnt = String.valueOf(i);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return promoResponses.size();
    }

    /**
     * Holds the card that takes taps, plus the icon, description and date views of the row.
     */
    public class AlertHolder extends RecyclerView.ViewHolder {

        private final TextView ntfcnDate;
        private final TextView pname;
        private final ImageView pImg;
        CardView ntfc;


        public AlertHolder(@NonNull View itemView) {
            super(itemView);
            pImg = itemView.findViewById(R.id.home_cart_image);
            ntfc = itemView.findViewById(R.id.notifctn_card);
            ntfcnDate = itemView.findViewById(R.id.home_cart_notifctn_date);
            pname = itemView.findViewById(R.id.home_cart_notifictn_name);

        }
    }
}
