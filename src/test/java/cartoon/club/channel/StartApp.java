/*
 * Launches MainActivity under Robolectric with the local feed server from FeedTestSupport running,
 * waits until the app has requested a stream file, then prints the visible text and list sizes of
 * the screen's view tree to standard output. The feed is stopped in a finally block, so a failed
 * wait or setup still shuts its server and threads down.
 */
package cartoon.club.channel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cartoon.club.channel.activity.MainActivity;

import feed.FeedStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): opens the app in its host, Robolectric, against the feed stand-in and
 * prints what the screen shows. Left out of the normal test run; run with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        FeedStandIn feed = FeedTestSupport.startFeed();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The feed records every request path. A path under /live/ is the playlist or a
            // segment file, which shows the app has asked for the stream itself.
            FeedTestSupport.waitFor("the live feeds", () -> feed.requests().stream().anyMatch(r -> r.startsWith("/live/")));
            FeedTestSupport.settle();
            System.out.println("=== screen ===");
            print(activity.getWindow().getDecorView(), "");
        } finally {
            feed.stop();
        }
    }

    /**
     * Walks the view tree depth first. Any view that is not VISIBLE is skipped together with its
     * whole subtree, so a GONE or INVISIBLE container prints none of its children.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            // The row count comes from the adapter rather than from the bound child views, so it
            // includes rows that are not laid out on screen.
            System.out.println(indent + "[list of " + ((RecyclerView) view).getAdapter().getItemCount() + " rows]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Rows of a RecyclerView are indented four more spaces so they sit under its list
                // line, while other groups keep the parent's indent.
                print(group.getChildAt(i), view instanceof RecyclerView ? indent + "    " : indent);
            }
        }
    }
}
