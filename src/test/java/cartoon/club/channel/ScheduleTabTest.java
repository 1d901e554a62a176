/*
 * Opens the schedule tab and checks its seven day tabs, the page of slots the ViewPager shows for
 * each, the live marker on today's page, and what a tap on a slot starts. Expected values come
 * from fetching movie_plan_all from the same feed, so the test follows whatever days the feed
 * sends at run time. text() and row() read a TextView and a slot row from a page's RecyclerView
 * once the page fragment has a view. A second test serves seven hand-built days with empty live
 * indexes and one day without slots.
 */
package cartoon.club.channel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cartoon.club.channel.activity.CartoonSynopsisActivity;
import cartoon.club.channel.activity.MainActivity;
import cartoon.club.channel.adapter.ScheduleViewPagerAdapter;
import cartoon.club.channel.dao.FeedScheduleCollection;
import cartoon.club.channel.dao.ScheduleListDataItem;
import cartoon.club.channel.dao.ScheduleProgramItem;

import com.google.android.material.tabs.TabLayout;


import java.util.List;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The schedule tab against the stand-in. Expected values are the seven days the stand-in
 * sends at this time of day (live_index may be -1 early in the day). A tall screen lays out every slot.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class ScheduleTabTest extends FeedTestBase {

    /**
     * Reads the text of the TextView with the given id inside a tab or row view.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static View row(ViewPager pager, int page, int position) {
        // The page fragment's view is the RecyclerView itself; the page must already be built, or
        // getView() returns null.
        View list = ((ScheduleViewPagerAdapter) pager.getAdapter()).getItem(page).getView();
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so every
        // position asked for must be on screen.
        return ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void daysAndSlotsFollowTheFeedAndTapsOpenTheirScreens() throws Exception {
        MainActivity activity = FeedTestSupport.openTab(R.id.navigation_schedule);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        TabLayout tabs = activity.findViewById(R.id.tabschedule);
        // Tab 6 is the last of seven, so its custom view means every tab has been built.
        FeedTestSupport.waitFor("the tabs", () -> tabs.getTabAt(6).getCustomView() != null);
        // Fetched from the same feed so the expectations match the day the test runs.
        List<ScheduleListDataItem> days = FeedTestSupport.fetch(feed, "movie_plan_all", FeedScheduleCollection.class).getData();

        assertEquals(7, tabs.getTabCount());
        for (int n = 0; n < 7; n++) {
            View tab = tabs.getTabAt(n).getCustomView();
            assertEquals(days.get(n).getTitle().getTitle(), text(tab, R.id.text1));
            assertEquals(days.get(n).getTitle().getDetail(), text(tab, R.id.text2));

            // Selecting a tab moves the pager, and the page's list fills once its fragment has the
            // data.
            tabs.getTabAt(n).select();
            // An effectively final copy of n for the lambda below.
            int page = n;
            List<ScheduleProgramItem> slots = days.get(n).getProgramItems();
            FeedTestSupport.waitFor("page " + n, () -> pager.getCurrentItem() == page
                    && ((RecyclerView) ((ScheduleViewPagerAdapter) pager.getAdapter()).getItem(page).getView()).getAdapter().getItemCount() == slots.size());
            for (int i = 0; i < slots.size(); i++) {
                assertEquals(slots.get(i).getPlan_time(), text(row(pager, n, i), R.id.time));
                assertEquals(slots.get(i).getMovie_name(), text(row(pager, n, i), R.id.title_schedule));
            }
        }

        tabs.getTabAt(0).select();
        FeedTestSupport.waitFor("page 0", () -> pager.getCurrentItem() == 0);
        List<ScheduleProgramItem> today = days.get(0).getProgramItems();
        // live_index arrives as a string and may be -1, when no row of today is live.
        int live = Integer.parseInt(days.get(0).getTitle().getLive_index());
        for (int i = 0; i < today.size(); i++) {
            // Only the live row shows its icon; the others are INVISIBLE, not GONE, and with -1
            // none shows.
            assertEquals(i == live ? View.VISIBLE : View.INVISIBLE, row(pager, 0, i).findViewById(R.id.live_icon).getVisibility());
        }
        if (live >= 0) {
            // Tapping the live row starts MainActivity instead of a synopsis.
            row(pager, 0, live).performClick();
            assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // Picks a row that is not live: live 0 gives row 1, and -1 or any other index gives row 0.
        int other = live == 0 ? 1 : 0;
        row(pager, 0, other).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CartoonSynopsisActivity.class.getName(), started.getComponent().getClassName());
        // The synopsis opens for that row's movie_id.
        assertEquals(today.get(other).getMovie_id(), started.getStringExtra("movieID"));
    }

    @Test
    public void daysWithoutLiveIndexOrSlotsStillOpenTheirSynopses() throws Exception {
        // Builds seven days titled D0 to D6, each with empty detail and live_index; for example,
        // day 1 becomes
        // {"title":{"title":"D1","detail":"","live_index":""},"data":[{"movie_id":"m1",...}]}.
        StringBuilder days = new StringBuilder();
        for (int n = 0; n < 7; n++) {
            // Days 0 to 5 get one slot whose movie_id is "m" plus the day number, and day 6 gets
            // an empty data list.
            String slot = n == 6 ? "" : "{\"movie_id\":\"m" + n + "\",\"movie_name\":\"N" + n + "\",\"plan_time\":\"06:00\"}";
            // A comma goes before every day but the first, so the days form a valid JSON array.
            days.append(n == 0 ? "" : ",").append("{\"title\":{\"title\":\"D").append(n)
                    .append("\",\"detail\":\"\",\"live_index\":\"\"},\"data\":[").append(slot).append("]}");
        }
        try (MockWebServer server = FeedTestSupport.serve("movie_plan_all", "{\"is_error\":\"false\",\"data\":[" + days + "]}")) {
            MainActivity activity = FeedTestSupport.openTab(R.id.navigation_schedule);
            ViewPager pager = activity.findViewById(R.id.viewpager);
            TabLayout tabs = activity.findViewById(R.id.tabschedule);
            // Waiting on tab 6 also proves that a day without slots still gets its tab.
            FeedTestSupport.waitFor("the tabs", () -> tabs.getTabAt(6).getCustomView() != null);
            for (int n = 0; n < 2; n++) {
                tabs.getTabAt(n).select();
                int page = n;
                // Each tapped page must show its single slot.
                FeedTestSupport.waitFor("page " + n, () -> pager.getCurrentItem() == page
                        && ((RecyclerView) ((ScheduleViewPagerAdapter) pager.getAdapter()).getItem(page).getView()).getAdapter().getItemCount() == 1);
                row(pager, n, 0).performClick();
                // An empty live_index must not stop a tap from opening the synopsis for that day's
                // movie.
                assertEquals("m" + n, shadowOf(activity).getNextStartedActivity().getStringExtra("movieID"));
            }
        }
    }
}
