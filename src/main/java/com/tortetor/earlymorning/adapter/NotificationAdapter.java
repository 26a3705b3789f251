/*
 * Shows a list of notification responses in a RecyclerView, one notification_layout row per item.
 * The adapter keeps the list it is given by reference, so getItemCount and every bind read that
 * same list. Each row shows the item's message and its created_at text exactly as returned, with
 * no date formatting.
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
import com.tortetor.earlymorning.response.NotificationResponse;

import java.util.List;

public class NotificationAdapter  extends RecyclerView.Adapter<NotificationAdapter.AlertHolder> {
    Context context;
    List<NotificationResponse> notificationResponses;


    public NotificationAdapter(Context context, List<NotificationResponse> notificationResponses) {
        this.context = context;
        this.notificationResponses = notificationResponses;
    }

    @NonNull
    @Override
    public NotificationAdapter.AlertHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row its layout params from
        // the RecyclerView, which then attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.notification_layout,parent,false);
        return new NotificationAdapter.AlertHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationAdapter.AlertHolder holder, int position) {
        holder.ntfctnNmae.setText(notificationResponses.get(position).getMessage());
        holder.ntfctnDate.setText(notificationResponses.get(position).getCreated_at());
    }

    @Override
    public int getItemCount() { return notificationResponses.size(); }

    /**
     * Looks up the two text views once per holder, so each bind only sets text.
     */
    public class AlertHolder extends  RecyclerView.ViewHolder{

        private final TextView ntfctnDate;
        private final TextView ntfctnNmae;


        public AlertHolder(@NonNull View itemView) {
            super(itemView);
            ntfctnDate = itemView.findViewById(R.id.home_cart_notifctn_date);
            ntfctnNmae = itemView.findViewById(R.id.home_cart_notifictn_name);

        }
    }


}
