/*
 * Builds notifications from FCM data fields instead of a notification payload. onMessageReceived
 * reads "title", "message", "picture_url", "goto_url" and "message_id" from the data map. It
 * downloads the picture when a URL is given and passes everything to sendNotification. That method
 * chooses the tap target from goto_url, adds the picture as an expanded big-picture style when one
 * was fetched, and posts under id 0 so each message replaces the last. The bitmap field is
 * overwritten for every message and only carries the picture from the download to the builder.
 */
package cartoon.club.channel.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import cartoon.club.channel.R;
import cartoon.club.channel.activity.MainActivity;
import cartoon.club.channel.helper.LogHelper;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyFirebaseMessagingService1 extends FirebaseMessagingService {

    private static final String TAG = "FirebaseMessageService";

    Bitmap bitmap ;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Each data lookup returns null when the sender left that key out.
        String messageTitle = remoteMessage.getData().get("title");
        String messageBody = remoteMessage.getData().get("message");

        LogHelper.d(TAG, "messageBody: "+messageBody);
        LogHelper.d(TAG, "messageTitle: "+messageTitle);
        LogHelper.d(TAG, "message: "+remoteMessage.getData().get("message"));

        String picture_url = remoteMessage.getData().get("picture_url");
        String goto_url = remoteMessage.getData().get("goto_url");
        String message_id = remoteMessage.getData().get("message_id");

        // The reset keeps a picture from an earlier message from being reused when this one has
        // none.
        bitmap = null;
        if(picture_url != null && !picture_url.equals("")) {
            // The download runs synchronously, so posting waits until the image arrives or the
            // request fails.
            bitmap = getBitmapfromUrl(picture_url);
        }

        sendNotification(messageTitle,messageBody,bitmap,goto_url,message_id);
    }

    /**
     * Create and show a notification built from the received FCM data message.
     *
     * @param messageTitle notification title.
     * @param messageBody notification text.
     * @param bitmap optional big picture, may be null.
     */
    private void sendNotification(String messageTitle, String messageBody,Bitmap bitmap,String goto_url,String message_id) {
        // A tap opens the message's link when it has one, else the app.
        Intent intent = goto_url != null && !goto_url.equals("")
                ? new Intent(Intent.ACTION_VIEW, Uri.parse(goto_url)) : new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this tap intent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // setLights, setSound and setDefaults act only below Android O, where per-notification
        // settings still apply.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(MyFirebaseMessagingService1.this)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setSmallIcon(R.drawable.icon_small)
                .setContentTitle(messageTitle)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setLights(Color.DKGRAY,1000,300);
        // The accent colour applies from API 21 on.
        if (Build.VERSION.SDK_INT >= 21) notificationBuilder.setColor(ContextCompat.getColor(this, R.color.toon_red));
        // Only a downloaded bitmap adds BigPictureStyle. A null from getBitmapfromUrl keeps the
        // plain text layout.
        if(bitmap != null && !"".equals(bitmap)) {
            notificationBuilder.setStyle(
                    new NotificationCompat.BigPictureStyle().bigPicture(bitmap));
        }
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Both messaging services post with no tag and id 0, so a notification from either one
        // replaces one from the other.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }


    /**
     * Opens an HttpURLConnection to imageUrl and decodes the response into a Bitmap. It returns
     * null on any exception, such as a malformed URL, a non-HTTP scheme where the cast fails, or a
     * network error. A response that is not an image also gives null from decodeStream.
     */
    public Bitmap getBitmapfromUrl(String imageUrl) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(imageUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            // An HTTP error status makes getInputStream throw, which ends in the null return.
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            return bitmap;

        } catch (Exception e) {
            e.printStackTrace();
            return null;

        } finally {
            // Closes the stream and frees the connection, whether the download worked or not.
            if (connection != null) connection.disconnect();
        }
    }
}
