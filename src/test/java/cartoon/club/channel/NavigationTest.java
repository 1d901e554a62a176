/*
 * Checks the bottom bar of MainActivity, its double back press to leave, and how the tabs behave
 * with no network. ITEMS and TITLES are parallel, so entry i of TITLES is the toolbar title
 * expected after choosing entry i of ITEMS. The live item sits last, which lets the offline test
 * cover the other four with indexes 0 to 3. The offline test also checks the feed's request log so
 * that no tab reaches the server while offline.
 */
package cartoon.club.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cartoon.club.channel.activity.MainActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;


import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The bottom bar, the back press, and the tabs with no connection. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest extends FeedTestBase {

    /**
     * The live item must stay last, because the offline loop stops at index 3.
     */
    private static final int[] ITEMS = {R.id.navigation_hilight, R.id.navigation_cartoon,
            R.id.navigation_schedule, R.id.navigation_contact, R.id.navigation_live};
    private static final int[] TITLES = {R.string.title_hilight_th, R.string.title_cartoon_th,
            R.string.title_schedule_th, R.string.title_contact_th, R.string.title_live_th};


    @Test
    public void eachItemSetsTitleAndLogo() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView bar = activity.findViewById(R.id.bottomnav);
        for (int i = 0; i < ITEMS.length; i++) {
            bar.findViewById(ITEMS[i]).performClick();
            assertEquals(activity.getString(TITLES[i]), ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
            // The second logo hides only on the cartoon tab.
            assertEquals(ITEMS[i] == R.id.navigation_cartoon ? View.GONE : View.VISIBLE,
                    activity.findViewById(R.id.logo2).getVisibility());
        }
    }

    @Test
    public void secondBackPressWithinTwoSecondsLeaves() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first press only warns with a toast and must not finish the activity.
        activity.onBackPressed();
        // The toast must match the app's exit prompt exactly.
        assertEquals("กดอีกครั้งเพื่อออกจากแอปพลิเคชั่น", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // No time passes between the presses, so the second one falls inside the window and
        // finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineTabsShowTheToastAndSendNothing() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see itself as offline from the moment it starts.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the live tab's start-up work end before the toasts are checked.
        FeedTestSupport.settle();
        BottomNavigationView bar = activity.findViewById(R.id.bottomnav);
        for (int i = 0; i < 4; i++) {  // the four tabs other than live
            // Clears earlier toasts, so the one read below comes from this tab.
            ShadowToast.reset();
            bar.setSelectedItemId(ITEMS[i]);
            // Runs the posted fragment change, so the new tab has shown its toast.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(activity.getString(R.string.connection_problem), ShadowToast.getTextOfLatestToast());
        }
        // Gives any late requests time to be logged before the log is checked.
        FeedTestSupport.settle();
        // Live fragments of earlier tests keep their plan timers (the app's own), which may ask
        // for movie_plan_live at any time; nothing else may reach the server.
        assertEquals(List.of(), feed.requests().stream().filter(r -> !r.equals("/api/movie_plan_live")).collect(Collectors.toList()));
    }
}
