/*
 * Drives the live tab that MainActivity opens first, either with the feed from FeedTestBase or
 * with one-off MockWebServer answers. The main test reads the live plan from the feed and stores a
 * "high" quality in the app's CartoonClub preferences before the activity starts. It then checks
 * the title, the next-plan rows, the stored stream URLs, which playlist is fetched, the banner
 * toggle and the two intents the tab starts. Smaller tests cover plans without a banner or without
 * a link. They also check that the static plan and ads timers are cancelled on resume and when
 * another tab is chosen.
 */
package cartoon.club.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cartoon.club.channel.activity.FullScreenActivityNewExoplayer;
import cartoon.club.channel.activity.MainActivity;
import cartoon.club.channel.fragment.LiveFragmentNewExoplayer;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Timer;

import okhttp3.mockwebserver.MockWebServer;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The live tab MainActivity shows at start, against the feed stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LiveFragmentNewExoplayerTest extends FeedTestBase {

    @Test
    public void liveTabShowsThePlanPlaysTheStoredQualityAndOpensBannerAndFullScreen() throws Exception {
        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("CartoonClub", Context.MODE_PRIVATE);
        // commit() writes at once, so the setting is in place before the fragment reads it.
        sp.edit().putString("qualityMode", "high").commit();
        JsonObject plan = FeedTestSupport.livePlan(feed);
        String banner = plan.get("current_live_banner").getAsString();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // requests() holds paths, so the banner URL is cut from "/images/" on; for example, a
        // banner ending in "/images/banner.png" must appear as "/images/banner.png".
        FeedTestSupport.waitFor("the plan, banner and high playlist", () -> feed.requests().contains("/live/high.m3u8")
                && feed.requests().contains(banner.substring(banner.indexOf("/images/"))));
        assertEquals(plan.get("current_live").getAsString(), ((TextView) activity.findViewById(R.id.title_name)).getText().toString());
        JsonArray next = plan.getAsJsonArray("next_plan");
        RecyclerView rows = activity.findViewById(R.id.recycleview_live);
        assertEquals(next.size(), rows.getAdapter().getItemCount());
        for (int i = 0; i < next.size(); i++) {
            // Each row shows the plan_time of the next-plan entry at the same position.
            assertEquals(next.get(i).getAsJsonObject().get("plan_time").getAsString(),
                    ((TextView) rows.getChildAt(i).findViewById(R.id.title_next)).getText().toString());
        }
        // Removing "api/" from the base gives the server root the playlists hang from, so urlHigh
        // must be that root plus "live/high.m3u8".
        String root = feed.baseUrl().replace("api/", "");
        assertEquals(root + "live/high.m3u8", sp.getString("urlHigh", null));
        assertEquals(root + "live/low.m3u8", sp.getString("urlLow", null));
        // Both URLs are stored, but with "high" stored only the high playlist may be fetched.
        assertFalse(feed.requests().contains("/live/low.m3u8"));

        View video = activity.findViewById(R.id.videoPlayerView);
        View bannerView = activity.findViewById(R.id.img_banner);
        // Each tap on the video flips the banner: the first tap shows it and the second hides it
        // again.
        video.performClick();
        assertEquals(View.VISIBLE, bannerView.getVisibility());
        video.performClick();
        assertEquals(View.GONE, bannerView.getVisibility());

        bannerView.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The banner opens the plan's Android link in an ACTION_VIEW intent.
        assertEquals(plan.get("current_live_link_android").getAsString(), view.getDataString());

        activity.findViewById(R.id.icon_full).performClick();
        assertEquals(FullScreenActivityNewExoplayer.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Going full screen stores isPortrait as "false" and leaves the chosen quality unchanged.
        assertEquals("false", sp.getString("isPortrait", null));
        assertEquals("high", sp.getString("qualityMode", null));
    }

    /** Opens the live tab on a plan "Now" with the given extra fields, once its title shows. */
    private static MainActivity openWithPlan(String fields) throws Exception {
        // The extra fields sit between current_live and next_plan, so a non-empty argument must
        // end with a comma; the server closes when the method returns, after the title has shown
        // and pending work has settled.
        try (MockWebServer server = FeedTestSupport.serve("movie_plan_live",
                "{\"is_error\":\"false\",\"data\":{\"current_live\":\"Now\"," + fields + "\"next_plan\":[]}}")) {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            TextView title = activity.findViewById(R.id.title_name);
            FeedTestSupport.waitFor("the title", () -> "Now".equals(title.getText().toString()));
            FeedTestSupport.settle();
            return activity;
        }
    }

    @Test
    public void planWithoutBannerStillShowsItsTitle() throws Exception {
        // Passes as long as "Now" shows; a plan without current_live_banner must not stop the
        // title.
        openWithPlan("");
    }

    @Test
    public void bannerWithoutLinkOpensNothing() throws Exception {
        // The plan has a banner image but no current_live_link_android, so a tap on the banner has
        // nothing to open.
        MainActivity activity = openWithPlan("\"current_live_banner\":\"" + feed.baseUrl().replace("api/", "images/banner.png") + "\",");
        activity.findViewById(R.id.img_banner).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void planTimerIsReplacedOnResumeAndTimersStopWithTheTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // timerCallFeed is static, so the test reads the timer the fragment set when it started.
        Timer firstPlanTimer = LiveFragmentNewExoplayer.timerCallFeed;
        // Leaving and coming back must cancel the first timer and put a new one in the field.
        controller.pause().stop().restart().start().resume();
        assertTrue(FeedTestSupport.cancelled(firstPlanTimer));

        Timer planTimer = LiveFragmentNewExoplayer.timerCallFeed;
        Timer adsTimer = LiveFragmentNewExoplayer.timerAdsShow;
        ((BottomNavigationView) controller.get().findViewById(R.id.bottomnav)).setSelectedItemId(R.id.navigation_hilight);
        // Runs the posted fragment change, so the live tab is really gone before its timers are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FeedTestSupport.cancelled(planTimer));
        assertTrue(FeedTestSupport.cancelled(adsTimer));
    }
}
