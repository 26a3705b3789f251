/*
 * Lists cart service categories by name. Tapping a card records that category's id and name in
 * this adapter's static fields and copies the name, id and flow into CatItemAdapter's static
 * fields. It then replaces fragment_container with a new CartCocoFragment tagged cfiffrag on the
 * back stack. The values pass through static fields, not fragment arguments, so they stay in place
 * until the next tap changes them.
 */
package com.tortetor.earlymorning.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tortetor.earlymorning.R;
import com.tortetor.earlymorning.fragment.CartCocoFragment;
import com.tortetor.earlymorning.response.CartCategoryResponse;

import java.util.List;

public class CartCategoryAdapter extends RecyclerView.Adapter<CartCategoryAdapter.AlertHolder> {
    Context context;
    List<CartCategoryResponse> cartCategoryResponses;

    /**
     * Both statics are shared by every instance and stay null until a card is tapped.
     */
    public static String cart_service_id;
    public static String lundryCatName;

    public CartCategoryAdapter(Context context, List<CartCategoryResponse> cartCategoryResponses) {
        this.context = context;
        this.cartCategoryResponses = cartCategoryResponses;
    }

    @NonNull
    @Override
    public AlertHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.cart_cat_rows,parent,false);
        return new AlertHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AlertHolder holder, int position) {
        holder.cartCategoryName.setText(cartCategoryResponses.get(position).getName());

        holder.cartCategoryCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The values are read from the list at tap time, so they match the tapped category
                // as the list holds it then.
                cart_service_id = cartCategoryResponses.get(position).getId();
                lundryCatName = cartCategoryResponses.get(position).getName();
                // CartCocoFragment, the form and the order read the category from CatItemAdapter.
                CatItemAdapter.fold_cat_name = lundryCatName;
                CatItemAdapter.service_cat_id = cart_service_id;
                // flow comes from the tapped category. CartAdapter calls equalsIgnoreCase on flow
                // and CarCatAdapter calls equals on service_cat_id, so a null value set here would
                // make those calls throw.
                CatItemAdapter.flow = cartCategoryResponses.get(position).getFlow();

                // The cast needs the card's view context to be an AppCompatActivity; any other
                // context type throws ClassCastException.
                AppCompatActivity activity=(AppCompatActivity) view.getContext();
                Fragment fragment=new CartCocoFragment();
                activity.getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container,fragment,"cfiffrag")
                        .addToBackStack(null)
                        .commit();

            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list gives no cards, so no tap can set the static fields.
        return cartCategoryResponses.size();
    }

    public class AlertHolder extends RecyclerView.ViewHolder {
        private final TextView cartCategoryName;
        LinearLayout cartCategoryLyt;
        private final CardView cartCategoryCard;

        public AlertHolder(@NonNull View itemView) {
            super(itemView);
            cartCategoryName=itemView.findViewById(R.id.cart_cat_name);
            cartCategoryLyt=itemView.findViewById(R.id.cart_cat_linr_lyt);
            cartCategoryCard=itemView.findViewById(R.id.cart_cat_card_view);
        }
    }
}
