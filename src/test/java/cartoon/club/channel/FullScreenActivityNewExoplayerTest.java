/*
 * Tests the full-screen player. It reads the stream URLs and the chosen quality from the
 * "CartoonClub" preferences and fetches the live plan for its title and banner. When it goes back
 * to portrait it writes back "isLandscape" and "qualityMode". The tests check which playlist is
 * requested, what leaving the screen stores, and that the plan task and ads timer are replaced or
 * cancelled across the lifecycle.
 */
package cartoon.club.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import cartoon.club.channel.activity.FullScreenActivityNewExoplayer;
import cartoon.club.channel.fragment.LiveFragmentNewExoplayer;

import com.google.gson.JsonObject;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.mockwebserver.MockWebServer;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The full-screen player, started with the stream URLs the live tab stored. */
@RunWith(RobolectricTestRunner.class)
public class FullScreenActivityNewExoplayerTest extends FeedTestBase {

    private SharedPreferences sp;

    @Before
    public void setUp() throws Exception {
        String root = feed.baseUrl().replace("api/", "");
        sp = RuntimeEnvironment.getApplication().getSharedPreferences("CartoonClub", Context.MODE_PRIVATE);
        sp.edit().putString("urlHigh", root + "live/high.m3u8").putString("urlLow", root + "live/low.m3u8")
                .putString("qualityMode", "high").commit();
    }

    @Test
    public void playsTheStoredQualityShowsTheTitleAndBannerAndTheScreenIconGoesBack() throws Exception {
        // The expected title and banner come from the feed's own plan, so the test hard-codes
        // neither.
        JsonObject plan = FeedTestSupport.livePlan(feed);
        String title = plan.get("current_live").getAsString();
        String banner = plan.get("current_live_banner").getAsString();
        FullScreenActivityNewExoplayer activity = Robolectric.buildActivity(FullScreenActivityNewExoplayer.class).setup().get();
        TextView shown = activity.findViewById(R.id.title_name);

        FeedTestSupport.waitFor("the title, the banner and the high playlist", () -> feed.requests().contains("/live/high.m3u8")
                && feed.requests().contains(banner.substring(banner.indexOf("/images/")))
                && title.equals(shown.getText().toString()));
        // Only the stored quality is fetched.
        assertFalse(feed.requests().contains("/live/low.m3u8"));
        assertEquals("true", sp.getString("isLandscape", null));

        // Tapping the screen icon clears the landscape flag, keeps the quality and finishes, just
        // as the rotation test below expects.
        activity.findViewById(R.id.icon_screen).performClick();
        assertEquals("false", sp.getString("isLandscape", null));
        assertEquals("high", sp.getString("qualityMode", null));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void turningToPortraitGoesBack() {
        // Qualifiers set before the build make the activity start in landscape.
        RuntimeEnvironment.setQualifiers("+land");
        ActivityController<FullScreenActivityNewExoplayer> controller =
                Robolectric.buildActivity(FullScreenActivityNewExoplayer.class).setup();
        sp.edit().putString("qualityMode", "").commit();  // so what is stored next is the quality it plays

        RuntimeEnvironment.setQualifiers("+port");
        // configurationChange delivers the new portrait configuration to the running activity.
        controller.configurationChange();
        assertEquals("false", sp.getString("isLandscape", null));
        assertEquals("high", sp.getString("qualityMode", null));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void planWithoutBannerStillShowsItsTitle() throws Exception {
        try (MockWebServer server = FeedTestSupport.serve("movie_plan_live", "{\"is_error\":\"false\",\"data\":{\"current_live\":\"Now\"}}")) {
            FullScreenActivityNewExoplayer activity = Robolectric.buildActivity(FullScreenActivityNewExoplayer.class).setup().get();
            TextView title = activity.findViewById(R.id.title_name);
            FeedTestSupport.waitFor("the title", () -> "Now".equals(title.getText().toString()));
            // No assertion follows: the test passes as long as a plan without a banner raises
            // nothing while late requests arrive.
            FeedTestSupport.settle();
        }
    }

    @Test
    public void planTaskIsReplacedOnResumeAndTimersStopWhenTheScreenGoes() throws Exception {
        LiveFragmentNewExoplayer.handlerCallFeed = new Handler(Looper.getMainLooper());  // as the live tab leaves them
        LiveFragmentNewExoplayer.timerCallFeed = new Timer();
        ActivityController<FullScreenActivityNewExoplayer> controller =
                Robolectric.buildActivity(FullScreenActivityNewExoplayer.class).setup();
        TimerTask firstPlanTask = FeedTestSupport.field(FullScreenActivityNewExoplayer.class, controller.get(), "doAsynchronousTaskCallFeed");
        controller.pause().stop().restart().start().resume();
        // This shows the first task is not left running beside the one that resume scheduled.
        assertFalse(firstPlanTask.cancel());  // false: it was cancelled already

        TimerTask planTask = FeedTestSupport.field(FullScreenActivityNewExoplayer.class, controller.get(), "doAsynchronousTaskCallFeed");
        Timer adsTimer = FeedTestSupport.field(FullScreenActivityNewExoplayer.class, controller.get(), "timerAdsShow");
        controller.pause().stop().destroy();
        assertFalse(planTask.cancel());
        // The ads timer itself is cancelled on destroy, not just a task on it.
        assertTrue(FeedTestSupport.cancelled(adsTimer));
        // The static timer would outlive this test with its thread still running, so it is
        // cancelled here.
        LiveFragmentNewExoplayer.timerCallFeed.cancel();
    }
}
