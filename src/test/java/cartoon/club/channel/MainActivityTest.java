/*
 * Starts MainActivity against the test feed and checks its start state: the live title,
 * LiveFragmentNewExoplayer in the frame, a five-item bottom bar, and whether the Firebase token is
 * sent to the feed. One test seeds a token first and expects it on the feed; the other seeds none
 * and expects no fcm_token request at all.
 */
package cartoon.club.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cartoon.club.channel.activity.MainActivity;
import cartoon.club.channel.fragment.LiveFragmentNewExoplayer;

import com.google.android.material.bottomnavigation.BottomNavigationView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends FeedTestBase {

    @Test
    public void startShowsLiveTabAndSendsTheFcmToken() {
        FirebaseTestSupport.seedToken(RuntimeEnvironment.getApplication(), "123456789012", "token-abc");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(activity.getString(R.string.title_live_th),
                ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_frame);
        assertTrue(shown instanceof LiveFragmentNewExoplayer);
        assertEquals(5, ((BottomNavigationView) activity.findViewById(R.id.bottomnav)).getMenu().size());

        // The token reaches the feed after the activity has started, so the test waits for it.
        FeedTestSupport.waitFor("the token", () -> feed.fcmTokens().containsKey("token-abc"));
        // fcmTokens maps each token to the platform sent with it, here "android".
        assertEquals("android", feed.fcmTokens().get("token-abc"));
    }

    @Test
    public void startWithoutTokenSendsNone() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waiting for the live plan request and then settling gives any token request time to
        // arrive before the checks.
        FeedTestSupport.waitFor("the live plan", () -> feed.requests().contains("/api/movie_plan_live"));
        FeedTestSupport.settle();
        assertTrue(feed.fcmTokens().isEmpty());
        assertFalse(feed.requests().stream().anyMatch(r -> r.startsWith("/api/fcm_token")));
    }
}
