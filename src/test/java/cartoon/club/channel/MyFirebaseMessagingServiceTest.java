/*
 * Feeds RemoteMessage objects straight into the two messaging services and inspects what
 * Robolectric's notification manager holds afterwards. receive() builds a notification message,
 * hands it to MyFirebaseMessagingService and checks the shared parts of the one notification that
 * must be posted; callers then check only the big picture. Other tests check that data-only
 * messages post nothing from that service and that it alone is registered for messaging events.
 * One more checks how MyFirebaseMessagingService1 builds its notification from data keys. Tests
 * that need an image start their own FeedStandIn, because this class does not extend FeedTestBase.
 */
package cartoon.club.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import cartoon.club.channel.activity.MainActivity;
import cartoon.club.channel.manager.MyFirebaseMessagingService;
import cartoon.club.channel.manager.MyFirebaseMessagingService1;

import com.google.firebase.messaging.RemoteMessage;

import feed.FeedStandIn;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/** A push message becomes a notification on "channel_id". */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    private static ShadowNotificationManager notifications() {
        // The shadow of the app's notification manager lets tests read every notification posted.
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * Asserts exactly one notification, so each call must start with none posted.
     */
    private static Notification receive(String pictureUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("gcm.notification.e", "1");  // what FCM puts in a notification message
        bundle.putString("gcm.notification.title", "New episode");
        bundle.putString("gcm.notification.body", "Tonight at 20:30");
        // The picture URL travels as a data key beside the notification keys.
        bundle.putString("picture_url", pictureUrl);
        // Calling onMessageReceived directly skips FCM delivery, and the service builds and posts
        // the notification itself.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(bundle));
        List<Notification> posted = notifications().getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("channel_id", notification.getChannelId());
        assertEquals("New episode", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Tonight at 20:30", notification.extras.getString(Notification.EXTRA_TEXT));
        // A tap on the notification must lead back to MainActivity.
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        return notification;
    }

    @Test
    public void messageWithPicturePostsItsBigPicture() throws Exception {
        FeedStandIn feed = FeedStandIn.start(0);
        try {
            // Points at an image on the feed's server root, so the service has a real picture to
            // download.
            Notification notification = receive(feed.baseUrl().replace("api/", "images/banner.png"));
            // The downloaded picture must end up as the big picture in the notification's extras.
            assertNotNull(notification.extras.getParcelable(Notification.EXTRA_PICTURE));
        } finally {
            feed.stop();
        }
    }

    @Test
    public void messageWithoutPicturePostsNone() {
        // An empty picture_url must leave the notification without a big picture.
        assertNull(receive("").extras.getParcelable(Notification.EXTRA_PICTURE));
    }

    @Test
    public void serviceIsRegisteredForMessagingEvents() {
        Context app = RuntimeEnvironment.getApplication();
        // Asks the package manager which of the app's services answer the Firebase messaging
        // action.
        List<ResolveInfo> found = app.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        // Exactly one service must answer, so MyFirebaseMessagingService1 is not registered for
        // the action.
        assertEquals(1, found.size());
        assertEquals(MyFirebaseMessagingService.class.getName(), found.get(0).serviceInfo.name);
    }

    @Test
    public void dataOnlyMessagePostsNothing() {
        Bundle bundle = new Bundle();
        // The message has only a data key and no gcm.notification keys, so it carries no
        // notification part.
        bundle.putString("title", "New episode");
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(bundle));
        assertEquals(0, notifications().getAllNotifications().size());
    }

    @Test
    public void olderServiceDropsAnEarlierPictureAndATapOpensTheLink() throws Exception {
        FeedStandIn feed = FeedStandIn.start(0);
        try {
            MyFirebaseMessagingService1 service = Robolectric.setupService(MyFirebaseMessagingService1.class);
            Bundle first = new Bundle();
            first.putString("picture_url", feed.baseUrl().replace("api/", "images/banner.png"));
            // The first message carries only a picture.
            service.onMessageReceived(new RemoteMessage(first));
            Bundle second = new Bundle();
            second.putString("title", "New episode");
            second.putString("goto_url", "https://example.com/episode");
            service.onMessageReceived(new RemoteMessage(second));
            // Notification id 0 holds the second message's title, without the first message's
            // picture.
            Notification notification = notifications().getNotification(0);
            assertEquals("New episode", notification.extras.getString(Notification.EXTRA_TITLE));
            assertNull(notification.extras.getParcelable(Notification.EXTRA_PICTURE));
            // In this service a tap opens goto_url in an ACTION_VIEW intent, not MainActivity.
            Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
            assertEquals(Intent.ACTION_VIEW, tap.getAction());
            assertEquals("https://example.com/episode", tap.getDataString());
        } finally {
            feed.stop();
        }
    }
}
