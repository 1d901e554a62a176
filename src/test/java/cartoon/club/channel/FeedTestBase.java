package cartoon.club.channel;

import feed.FeedStandIn;

import org.junit.After;
import org.junit.Before;

/** A test against a fresh feed stand-in, which the app is pointed at. */
abstract class FeedTestBase {

    protected FeedStandIn feed;

    @Before
    public void startFeed() throws Exception {
        feed = FeedTestSupport.startFeed();
    }

    @After
    public void stopFeed() {
        feed.stop();
    }
}
