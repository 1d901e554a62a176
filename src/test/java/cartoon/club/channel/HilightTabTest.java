/*
 * Opens the highlight tab of MainActivity under Robolectric and checks that its banner carousel,
 * page indicator and three-column grid match what the test feed serves. It also checks that
 * tapping a grid cell starts CartoonSynopsisActivity for that cell's movie. A second test takes
 * the feed away and checks the failure path: the spinner is hidden and a connection toast appears.
 * Both tests wait on conditions rather than checking at once.
 */
package cartoon.club.channel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cartoon.club.channel.activity.CartoonSynopsisActivity;
import cartoon.club.channel.activity.MainActivity;

import com.asksira.loopingviewpager.LoopingPagerAdapter;
import com.asksira.loopingviewpager.LoopingViewPager;
import com.rd.PageIndicatorView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The highlight tab against the stand-in (banners 101, 102, 105; recommended 101, 103, 104, 106). */
@RunWith(RobolectricTestRunner.class)
public class HilightTabTest extends FeedTestBase {

    @Test
    public void carouselAndGridFollowTheFeedAndCellOpensSynopsis() {
        MainActivity activity = FeedTestSupport.openTab(R.id.navigation_hilight);
        RecyclerView grid = activity.findViewById(R.id.recycleViewHilight);
        // The grid fills only after the highlight request answers, so every later check waits for
        // at least one item.
        FeedTestSupport.waitFor("the highlights", () -> grid.getAdapter().getItemCount() > 0);

        LoopingViewPager pager = activity.findViewById(R.id.viewpager);
        // Three banners give three carousel pages and three indicator dots.
        assertEquals(3, ((LoopingPagerAdapter<?>) pager.getAdapter()).getListCount());
        assertEquals(3, ((PageIndicatorView) activity.findViewById(R.id.indicator)).getCount());

        // Four recommended items are laid out three per row, and the ids array gives the order the
        // grid must keep.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        String[] ids = {"101", "103", "104", "106"};
        assertEquals(ids.length, grid.getAdapter().getItemCount());
        for (int i = 0; i < ids.length; i++) {
            View cell = grid.findViewHolderForAdapterPosition(i).itemView;
            // Only the cell for "106", at position 3, shows the new badge; the other three cells
            // keep it GONE.
            assertEquals(ids[i].equals("106") ? View.VISIBLE : View.GONE, cell.findViewById(R.id.icon_new).getVisibility());
        }

        // Position 2 holds "104", the id the started intent must carry.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CartoonSynopsisActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("104", started.getStringExtra("movieID"));
    }

    @Test
    public void failedRequestStopsTheSpinnerAndSaysSo() throws Exception {
        // The server answers only "none" and is shut down at once, so the highlight request finds
        // no server and fails.
        FeedTestSupport.serve("none", "{}").shutdown();
        MainActivity activity = FeedTestSupport.openTab(R.id.navigation_hilight);
        View progress = activity.findViewById(R.id.progressBar);
        FeedTestSupport.waitFor("the failure", () -> progress.getVisibility() == View.GONE);
        // The failure must both hide the spinner and show the connection toast.
        assertEquals(activity.getString(R.string.connection_problem), ShadowToast.getTextOfLatestToast());
    }
}
