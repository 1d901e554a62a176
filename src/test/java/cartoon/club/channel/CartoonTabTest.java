/*
 * Opens the cartoon tab through the bottom bar and waits for the list to fill from the feed. It
 * then types into the toolbar's search view and reads the titles of the rows that remain. Tapping
 * a filtered row must start the synopsis screen with that row's movie ID, and a blank query must
 * bring all six rows back.
 */
package cartoon.club.channel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import cartoon.club.channel.activity.CartoonSynopsisActivity;
import cartoon.club.channel.activity.MainActivity;


import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cartoon tab lists the six cartoons of the stand-in and its search filters them. */
@RunWith(RobolectricTestRunner.class)
public class CartoonTabTest extends FeedTestBase {

    @Test
    public void searchFiltersByEitherNameAndRowOpensSynopsis() {
        MainActivity activity = FeedTestSupport.openTab(R.id.navigation_cartoon);
        RecyclerView list = activity.findViewById(R.id.recycleViewToon);
        FeedTestSupport.waitFor("the cartoons", () -> list.getAdapter().getItemCount() > 0);
        assertEquals(6, list.getAdapter().getItemCount());

        MenuItem search = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        // The SearchView only exists once the action view is expanded.
        search.expandActionView();
        SearchView searchView = (SearchView) search.getActionView();

        searchView.setQuery("AN", false);
        // "AN" is Latin while both kept titles are Thai, so the filter also matches on something
        // other than the shown title.
        assertEquals(List.of("หุ่นยนต์ผู้พิทักษ์ป่า", "เจ้าช้างกับเพื่อนซี้"), names(list));
        searchView.setQuery("ช้าง", false);
        assertEquals(List.of("เจ้าช้างกับเพื่อนซี้"), names(list));

        // After the second filter only one row is left, so position 0 is that row and its ID, 104,
        // is what the intent carries.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CartoonSynopsisActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("104", started.getStringExtra("movieID"));

        searchView.setQuery(" ", false);
        FeedTestSupport.settle();
        assertEquals(6, list.getAdapter().getItemCount());
    }

    private static List<String> names(RecyclerView list) {
        FeedTestSupport.settle();
        List<String> names = new ArrayList<>();
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so this
        // relies on every filtered row fitting on screen.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.title_name)).getText().toString());
        }
        return names;
    }
}
