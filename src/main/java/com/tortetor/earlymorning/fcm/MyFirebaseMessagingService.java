/*
 * Receives Firebase Cloud Messaging events. A new token is saved to shared preferences. Each
 * message creates the "Default" channel on Android O and later, then downloads the image named by
 * the data "image" key. It posts a big-picture notification carrying the data "message" under id
 * 1. When the message also has a notification part, it posts a second notification from its title
 * and body under id 0. Both notifications open HomePage.
 */
package com.tortetor.earlymorning.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.tortetor.earlymorning.HomePage;
import com.tortetor.earlymorning.R;
import com.tortetor.earlymorning.sharedPrefrences.SharedPrefrences;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onNewToken(@NonNull String token) {
        Log.e("newToken", token);
        // orderNow sends the stored token.
        SharedPrefrences.getsharedprefInstance(this).setFCMToken(token);
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // get returns null when the data has no "message" key, so the log then shows "null".
        Log.d("msg", "onMessageReceived: " + remoteMessage.getData().get("message"));

        Intent intent = new Intent(this, HomePage.class);
        // CLEAR_TOP closes any activities above an existing HomePage in the task instead of
        // stacking a new one on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this pending intent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        Bitmap icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.finlogom);

        // getNotification() is null for data-only messages; those post only the data notification.
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        // The channel id "Default" matches the channel created below, which Android O and later
        // need before the notification can show.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "Default")
                .setSmallIcon(R.drawable.finlogom)
                .setContentTitle(notification != null ? notification.getTitle() : null)
                .setContentText(notification != null ? notification.getBody() : null)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setLargeIcon(icon);


        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "Default";
            NotificationChannel channel = new NotificationChannel(
                    channelId,
                    "Default channel",
                    NotificationManager.IMPORTANCE_DEFAULT);
            // Creating a channel whose id already exists does not change that channel's
            // importance, so doing this on every message keeps the first settings.
            notificationManager.createNotificationChannel(channel);
        }
        // The download runs on the thread that delivers the message. A missing "image" key gives a
        // null URL, which makes the helper return null, so the big picture is then null.
        Bitmap bitmap = getBitmapfromUrl(remoteMessage.getData().get("image"));
        sendNotification(remoteMessage.getData().get("message"), bitmap);
        // sendNotification posts under id 1, so both notifications stay.
        if (notification != null) {
            notificationManager.notify(0, notificationBuilder.build());
        }
    }

    // Posts the data message with the downloaded image as a big picture notification
    private void sendNotification(String message, Bitmap bitmap) {
        Intent intent = new Intent(this, HomePage.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // HomePage can read the data message from the "Notification" extra.
        intent.putExtra("Notification", message);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                intent, PendingIntent.FLAG_ONE_SHOT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this)
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText(message)
                        .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap))
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        // The second argument is the drawable level, used when the icon is a LevelListDrawable.
        notificationBuilder.setSmallIcon(getNotificationIcon(notificationBuilder), 1);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(1, notificationBuilder.build());

    }

    /**
     * Always returns the same drawable. On Lollipop and later it also sets the accent color on the
     * given builder, so it must be called before build().
     */
    private int getNotificationIcon(NotificationCompat.Builder notificationBuilder){
        int notificationIcon = R.drawable.finlogom;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            notificationBuilder.setColor(ContextCompat.getColor(this.getApplicationContext(), R.color.colorPrimary));
            return notificationIcon;
        }
        return notificationIcon;
    }
    /**
     * Returns null on any exception, such as a null or malformed URL or an I/O failure. It also
     * returns null when decodeStream cannot read the bytes as an image.
     */
    public Bitmap getBitmapfromUrl(String imageUrl) {
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return bitmap;

        } catch (Exception e) {
            e.printStackTrace();
            return null;

        }
    }


}
