/*
 * Swaps the older LiveFragment into MainActivity's frame by hand, then opens FullScreenActivity
 * from the intent the fragment starts. It checks that each screen puts a player in its PlayerView
 * and that their timers are cancelled at the right moments. The plan timer must be cancelled when
 * the activity resumes and when another tab is chosen, and the menu timer when the full screen is
 * destroyed.
 */
package cartoon.club.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cartoon.club.channel.activity.FullScreenActivity;
import cartoon.club.channel.activity.MainActivity;
import cartoon.club.channel.fragment.LiveFragment;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.Timer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** LiveFragment and FullScreenActivity, the older live screens, which stay beside the fuller ones. */
@RunWith(RobolectricTestRunner.class)
public class OldLiveScreensTest extends FeedTestBase {

    @Test
    public void oldLiveTabAndFullScreenGetTheirPlayerAndStopTheirPlanAndMenuTimers() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        // commitNow() runs the swap at once, so the fragment's view is there for the check below.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_frame, LiveFragment.newInstance()).commitNow();
        assertNotNull(((PlayerView) activity.findViewById(R.id.playerView)).getPlayer());
        // This is the static plan timer the fragment set on start.
        Timer firstPlanTimer = LiveFragment.timerCallFeed;
        // Leaving and coming back must cancel that timer and store a new one.
        main.pause().stop().restart().start().resume();
        assertTrue(FeedTestSupport.cancelled(firstPlanTimer));
        Timer planTimer = LiveFragment.timerCallFeed;

        activity.findViewById(R.id.icon_full).performClick();
        Intent full = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullScreenActivity.class.getName(), full.getComponent().getClassName());
        // Built from the captured intent, so the full screen gets whatever extras the fragment put
        // in it.
        ActivityController<FullScreenActivity> fullScreen = Robolectric.buildActivity(FullScreenActivity.class, full).setup();
        assertNotNull(((PlayerView) fullScreen.get().findViewById(R.id.playerView)).getPlayer());
        // timerBottonGoneFull is read with no instance, as a static field of FullScreenActivity.
        Timer menuTimer = FeedTestSupport.field(FullScreenActivity.class, null, "timerBottonGoneFull");
        fullScreen.pause().stop().destroy();
        assertTrue(FeedTestSupport.cancelled(menuTimer));

        ((BottomNavigationView) activity.findViewById(R.id.bottomnav)).setSelectedItemId(R.id.navigation_hilight);
        // Runs the posted tab change, which must remove LiveFragment and cancel its newer plan
        // timer.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FeedTestSupport.cancelled(planTimer));
    }
}
