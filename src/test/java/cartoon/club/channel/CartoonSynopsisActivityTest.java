/*
 * Tests the synopsis screen, which is started with a movie ID in the "movieID" extra and fetches
 * that movie's story from the feed the test base starts. A known ID fills the name, episode,
 * schedule and synopsis texts and hides the progress bar, and the toolbar's back arrow then
 * finishes the screen. An unknown ID leaves the screen loading with empty texts.
 */
package cartoon.club.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cartoon.club.channel.activity.CartoonSynopsisActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The synopsis of a movie of the stand-in, and of one it does not know. */
@RunWith(RobolectricTestRunner.class)
public class CartoonSynopsisActivityTest extends FeedTestBase {

    private static CartoonSynopsisActivity open(String movieId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CartoonSynopsisActivity.class)
                .putExtra("movieID", movieId);
        // setup drives the activity through create, start and resume, so the story request has
        // already gone out when this returns.
        return Robolectric.buildActivity(CartoonSynopsisActivity.class, intent).setup().get();
    }

    private static String text(CartoonSynopsisActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void knownMovieShowsItsStoryAndBackArrowFinishes() {
        CartoonSynopsisActivity activity = open("102");
        View progress = activity.findViewById(R.id.progressBar);
        FeedTestSupport.waitFor("the story", () -> progress.getVisibility() == View.GONE);

        assertEquals("หุ่นยนต์ผู้พิทักษ์ป่า", text(activity, R.id.movie_name));
        assertEquals("26 ตอน 24 นาที", text(activity, R.id.movie_ep));
        // Each schedule line ends in a newline, the last line included.
        assertEquals("จันทร์ - ศุกร์ 07:30\nเสาร์ - อาทิตย์ 14:00\n", text(activity, R.id.movie_time));
        assertEquals("หุ่นยนต์ตัวเล็กกับเพื่อนสัตว์ป่าช่วยกันดูแลป่าใหญ่ให้ปลอดภัยจากไฟและขยะ",
                text(activity, R.id.movie_synopsis).trim());

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The back arrow is the toolbar's ImageButton child, so clicking every ImageButton child
        // reaches it without needing its view ID.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unknownMovieKeepsLoading() {
        CartoonSynopsisActivity activity = open("999");
        FeedTestSupport.waitFor("the request", () -> feed.requests().contains("/api/movie_story/999"));
        // settle gives the reply time to arrive, so a screen that would react to it has done so
        // before the checks run.
        FeedTestSupport.settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
        assertEquals("", text(activity, R.id.movie_name));
    }
}
