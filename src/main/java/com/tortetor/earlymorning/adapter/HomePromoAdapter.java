/*
 * Lists the available promo codes using the notification row layout, showing each description and
 * its code next to a fixed promo icon. Tapping a card copies the code to the system clipboard,
 * confirms with a toast, and records that promo's on_max_order in the static maxAmnthom.
 */
package com.tortetor.earlymorning.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tortetor.earlymorning.R;
import com.tortetor.earlymorning.fragment.PromoFragment;
import com.tortetor.earlymorning.response.PromoResponse;

import java.util.List;

public class HomePromoAdapter extends RecyclerView.Adapter<HomePromoAdapter.AlertHolder> {
    Context context;
    List<PromoResponse> promoResponses;
    PromoFragment promoFragment;
    /**
     * Of these statics only maxAmnthom is assigned in this class, and only on tap, so it holds the
     * value of the last tapped promo.
     */
    public static String promoDis, maxDisAmnt, prmCodhom, maxAmnthom;
    int index = 0;

    public HomePromoAdapter(Context context, List<PromoResponse> promoResponses,
                            PromoFragment promoFragment) {
        this.context = context;
        this.promoResponses = promoResponses;
        this.promoFragment = promoFragment;
    }

    @NonNull
    @Override
    public AlertHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.notification_layout, parent,
                false);
        return new AlertHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AlertHolder holder, int position) {
        // Every row gets the same bundled drawable, since the item carries no image.
        holder.pImg.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.promocode));
        holder.pname.setText(promoResponses.get(position).getDescription());
        // The view named for a date shows the code here, for example "Code: " followed by the
        // promo string.
        holder.ntfcnDate.setText("Code: " + promoResponses.get(position).getPromo());

        holder.notificationCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                maxAmnthom = promoResponses.get(position).getOn_max_order();
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context
                        .CLIPBOARD_SERVICE);
                // The first argument is only the clip's label; the text actually copied is the
                // promo code.
                ClipData clip = ClipData.newPlainText("promo copied", promoResponses.get(position)
                        .getPromo());
                // This replaces whatever is on the primary clip, and nothing here checks or
                // applies the code.
                clipboard.setPrimaryClip(clip);
                Toast.makeText(context, "promo code copied", Toast.LENGTH_SHORT).show();
            }

        });

    }

    @Override
    public int getItemCount() {
        return promoResponses.size();
    }

    public class AlertHolder extends RecyclerView.ViewHolder {
        private final TextView ntfcnDate;
        CardView notificationCard;
        private final TextView pname;
        private final ImageView pImg;

        public AlertHolder(@NonNull View itemView) {
            super(itemView);
            pImg = itemView.findViewById(R.id.home_cart_image);
            notificationCard = itemView.findViewById(R.id.notifctn_card);
            ntfcnDate = itemView.findViewById(R.id.home_cart_notifctn_date);
            pname = itemView.findViewById(R.id.home_cart_notifictn_name);

        }
    }
}
