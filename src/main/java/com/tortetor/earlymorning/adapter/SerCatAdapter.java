/*
 * Shows service categories as image cards and sends a tap to the screen for that category's flow.
 * On a tap it records the category's flow and id in its own public statics and copies the name,
 * image, id and flow into CatItemAdapter's statics. It then replaces the activity's
 * fragment_container with the matching fragment and pushes the change on the back stack. The
 * statics are written before the transaction, so they are in place before the new fragment is
 * created.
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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tortetor.earlymorning.R;
import com.tortetor.earlymorning.fragment.CarFragment;
import com.tortetor.earlymorning.fragment.CoconutFragment;
import com.tortetor.earlymorning.fragment.FoldFragment;
import com.tortetor.earlymorning.fragment.SteamIronFragment;
import com.tortetor.earlymorning.response.CatItemResponse;

import java.util.List;

public class SerCatAdapter extends RecyclerView.Adapter<SerCatAdapter.AlertHolder> {
    Context context;
    List<CatItemResponse> serviceCatRes;
    /**
     * Hold the last tapped category's flow code and id; being static, every instance and any other
     * class see the same values.
     */
    public static String catFlow, categryID;

    public SerCatAdapter(Context context, List<CatItemResponse> serviceCatRes) {
        this.context = context;
        this.serviceCatRes = serviceCatRes;
    }

    @NonNull
    @Override
    public SerCatAdapter.AlertHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.service_category_row, parent, false);
        return new SerCatAdapter.AlertHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SerCatAdapter.AlertHolder holder, final int position) {

        holder.serCatName.setText(serviceCatRes.get(position).getDisplay_name());

        // Glide loads the category's image into the card asynchronously, bound to the lifecycle of
        // context.
        Glide.with(context)
                .load(serviceCatRes.get(position).getImage())
                .into(holder.serCatimg);

        holder.serCatCard1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                catFlow = serviceCatRes.get(position).getFlow();
                categryID = serviceCatRes.get(position).getId();

                // The name, image, id and flow are also copied into CatItemAdapter's statics.
                // ServiceItemAdapter reads service_cat_id from there when it adds to the cart and
                // reloads items; the later screens read flow.
                CatItemAdapter.fold_cat_name = serviceCatRes.get(position).getDisplay_name();
                CatItemAdapter.set_cat_image = serviceCatRes.get(position).getImage();
                CatItemAdapter.service_cat_id = categryID;
                CatItemAdapter.flow = catFlow;


                // The flow code picks the screen: "1" opens SteamIronFragment, "2" FoldFragment,
                // "3" or "4" CarFragment, "5" CoconutFragment; any other code still updates the
                // statics but opens nothing.
                if (catFlow.equals("1")){
                    // The card's context must be an AppCompatActivity for this cast to succeed;
                    // its support fragment manager performs the swap.
                    AppCompatActivity activity = (AppCompatActivity) view.getContext();
                    Fragment steamIronFragment = new SteamIronFragment();
                    // replace removes whatever fragment_container showed, and addToBackStack(null)
                    // lets the back button restore the previous screen; the tag lets the fragment
                    // be found later by that name.
                    activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,steamIronFragment,"siffrag").addToBackStack(null)
                            .commit();
                }else if (catFlow.equals("3") || catFlow.equals("4")){
                    AppCompatActivity activity = (AppCompatActivity) view.getContext();
                    Fragment carfrag = new CarFragment();
                    activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,carfrag,"crfrag").addToBackStack(null)
                            .commit();
                }else  if (catFlow.equals("2")){
                    AppCompatActivity activity = (AppCompatActivity) view.getContext();
                    Fragment foldfrag = new FoldFragment();
                    activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,foldfrag,"ffrag").addToBackStack(null)
                            .commit();
                }else if (catFlow.equals("5")){
                    AppCompatActivity activity = (AppCompatActivity) view.getContext();
                    Fragment coconutfrag = new CoconutFragment();
                    activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,coconutfrag,"cocofrag").addToBackStack(null)
                            .commit();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return serviceCatRes.size();
    }

    /**
     * Holds the image, the name and the card whose click listener is set on each bind.
     */
    public class AlertHolder extends RecyclerView.ViewHolder {
        private final ImageView serCatimg;
        private final TextView serCatName;
        private final CardView serCatCard1;

        public AlertHolder(@NonNull View itemView) {
            super(itemView);
            serCatimg = itemView.findViewById(R.id.categ_img);
            serCatName = itemView.findViewById(R.id.categ_name);
            serCatCard1 = itemView.findViewById(R.id.service_cat_item_cardview);
        }
    }

}
