/*
 * Checks which base URL the service from HttpManager builds its requests on: with a running test
 * feed the contact call goes to that feed, and without one it goes to the built-in API address.
 */
package cartoon.club.channel;

import static org.junit.Assert.assertEquals;

import cartoon.club.channel.manager.HttpManager;

import feed.FeedStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {

    @Test
    public void feedBasePreferenceMovesTheFeed() throws Exception {
        FeedStandIn feed = FeedTestSupport.startFeed();
        try {
            assertEquals(feed.baseUrl() + "movie_contact",
                    HttpManager.getInstance().getService().getContact().request().url().toString());
            // execute() really sends the call, so the feed must answer the contact request with
            // is_error "false".
            assertEquals("false", HttpManager.getInstance().getService().getContact().execute().body().getIs_error());
        } finally {
            // Stopped in finally so that a failed assertion still frees the feed for later tests.
            feed.stop();
        }
    }

    @Test
    public void withoutPreferenceTheRealFeedIsAsked() {
        // request() only builds the call, so nothing is sent when no feed is running.
        assertEquals("https://feed.example/api/movie_contact",
                HttpManager.getInstance().getService().getContact().request().url().toString());
    }
}
