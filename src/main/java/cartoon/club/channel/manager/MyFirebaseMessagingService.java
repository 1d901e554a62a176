/*
 * Turns FCM messages that carry a notification payload into a system notification that opens
 * MainActivity when tapped. onMessageReceived drops data-only messages and hands the notification
 * and data map to sendNotification. That method builds the notification and may download a big
 * picture named by the "picture_url" data field. On Android O and later it makes sure the channel
 * exists, then posts. Every post uses id 0, so a new message replaces the previous one instead of
 * stacking.
 */
package cartoon.club.channel.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import cartoon.club.channel.R;
import cartoon.club.channel.activity.MainActivity;
import cartoon.club.channel.helper.LogHelper;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
            // FCM calls onMessageReceived off the main thread, so the blocking image download in
            // sendNotification can run here. A data-only message has no notification payload to
            // build from, so it posts nothing.
            if (remoteMessage.getNotification() != null) {
                sendNotification(remoteMessage.getNotification(),remoteMessage.getData());
            }
    }

    private void sendNotification(RemoteMessage.Notification notification, Map<String, String> data) {

        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);

        LogHelper.d("APP", ">>>>> notification.getBody() "+notification.getBody());
        LogHelper.d("APP", ">>>>> notification.getTitle() "+notification.getTitle());
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // CLEAR_TOP closes any activities above an existing MainActivity in the task.
        // FLAG_ONE_SHOT lets the tap intent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT);

        // The builder and the NotificationChannel below share "channel_id". On Android O and later
        // a notification posted to a channel that was never created is not shown.
        String channelId = "channel_id";
        // setLights, setSound and setDefaults act only below Android O. From O on, the channel's
        // own light, sound and vibration settings apply.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setContentTitle(notification.getTitle())
                        .setContentText(notification.getBody())
                        .setSmallIcon(R.drawable.icon_small)
                        .setAutoCancel(true)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setContentIntent(pendingIntent)
                        .setContentInfo(notification.getTitle())
                        .setLights(Color.RED, 1000, 300)
                        .setDefaults(Notification.DEFAULT_VIBRATE)
                        .setSmallIcon(R.drawable.icon_small);

        // The accent colour tints the small icon and header from API 21 on.
        if (Build.VERSION.SDK_INT >= 21) notificationBuilder.setColor(ContextCompat.getColor(this, R.color.toon_red));


        // Optional big picture downloaded from the "picture_url" data field
        try {
            // Returns null when the sender gave no "picture_url", so no download is attempted.
            String picture_url = data.get("picture_url");
            if (picture_url != null && !"".equals(picture_url)) {
                URL url = new URL(picture_url);
                Bitmap bigPicture;
                // This is a blocking read on the messaging worker thread. Try-with-resources
                // closes the stream even if decoding throws. Bytes that are not an image make
                // decodeStream return null.
                try (InputStream in = url.openConnection().getInputStream()) {
                    bigPicture = BitmapFactory.decodeStream(in);
                }
                // When expanded, the summary line shows the body under the picture.
                notificationBuilder.setStyle(
                        new NotificationCompat.BigPictureStyle().bigPicture(bigPicture).setSummaryText(notification.getBody()));
            }
        } catch (IOException e) {
            // A malformed URL or failed download is only logged. The notification is still posted,
            // without the picture.
            e.printStackTrace();
        }

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // createNotificationChannel with an existing id changes only the name and description.
        // Importance, lights and vibration stay as first created, so repeating this for each
        // message keeps the original settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = "channel_name";
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("channel description");
            channel.setShowBadge(true);
            channel.canShowBadge();
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            // Values alternate off and on in milliseconds, starting with a delay: wait 100,
            // vibrate 200, wait 300, vibrate 400, wait 500.
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500});
            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(0, notificationBuilder.build());
    }

}
