/*
 * Shows one card per cart category with its name, image and item count. On tap it points the
 * shared statics in CatItemAdapter and CartCategoryAdapter at that category before opening a
 * screen. A count of "0" leads to EmptyCartFragment; any other count opens CartCocoFragment, whose
 * adapter reads the same statics for its layout and its delete request.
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
import com.tortetor.earlymorning.fragment.CartCocoFragment;
import com.tortetor.earlymorning.fragment.EmptyCartFragment;
import com.tortetor.earlymorning.response.HomeCartCntResponse;

import java.util.List;

public class HomeCartAdapter extends RecyclerView.Adapter<HomeCartAdapter.AlertHolder> {
    Context context;
    List<HomeCartCntResponse> homeCartResponses;
    /**
     * Set to the tapped row's id and kept only in this adapter instance.
     */
    String selectedId;

    public HomeCartAdapter(Context context, List<HomeCartCntResponse> homeCartResponses) {
        this.context = context;
        this.homeCartResponses = homeCartResponses;
    }

    @NonNull
    @Override
    public AlertHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.home_cart_recycler_row,
                parent, false);
        return new AlertHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AlertHolder holder, int position) {

        holder.hcrtname.setText(homeCartResponses.get(position).getName());
        Glide.with(context).load(homeCartResponses.get(position).getImage()).into(holder.hcrtImg);
        // The count is shown as the raw string and also decides which screen the tap opens below.
        holder.contCircle.setText(homeCartResponses.get(position).getCount());

        holder.cartCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                selectedId = homeCartResponses.get(position).getId();
                // These three statics are written for both outcomes, so even an empty-cart tap
                // updates the shared flow and names.
                CatItemAdapter.flow = homeCartResponses.get(position).getFlow();
                CatItemAdapter.fold_cat_name = homeCartResponses.get(position).getName();
                CartCategoryAdapter.lundryCatName = homeCartResponses.get(position).getName();
                // Only the exact string "0" counts as empty; for example, "00" opens the cart
                // screen, and a null count throws NullPointerException.
                if (homeCartResponses.get(position).getCount().equalsIgnoreCase("0")) {
                    // This branch casts the adapter's context while the other branch casts the
                    // view's, so both must be an AppCompatActivity.
                    AppCompatActivity activity = (AppCompatActivity) context;
                    EmptyCartFragment myFragment = new EmptyCartFragment();
                    activity.getSupportFragmentManager().beginTransaction().
                            replace(R.id.fragment_container, myFragment)
                            .addToBackStack(null).commit();
                } else {
                    AppCompatActivity activity = (AppCompatActivity) view.getContext();
                    // Only non-empty carts set service_cat_id and cart_service_id, which
                    // CartCoCoAdapter's delete request sends; after an empty-cart tap they keep
                    // whatever an earlier tap stored.
                    CatItemAdapter.service_cat_id = homeCartResponses.get(position).getId();
                    CartCategoryAdapter.cart_service_id = homeCartResponses.get(position).getId();
                    CartCocoFragment cartCocoFragment = new CartCocoFragment();

                    activity.getSupportFragmentManager().beginTransaction().
                            replace(R.id.fragment_container, cartCocoFragment)
                            .addToBackStack(null).commit();


                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return homeCartResponses.size();
    }

    public class AlertHolder extends RecyclerView.ViewHolder {
        private final TextView hcrtname;
        private final ImageView hcrtImg;
        private final TextView contCircle;
        CardView cartCard;

        public AlertHolder(@NonNull View itemView) {
            super(itemView);

            hcrtImg = itemView.findViewById(R.id.home_cart_image);
            cartCard = itemView.findViewById(R.id.home_cart_card_view_clk);
            contCircle = itemView.findViewById(R.id.home_cart_catg_count_circle);
            hcrtname = itemView.findViewById(R.id.home_cart_categ_name);
        }
    }

}
