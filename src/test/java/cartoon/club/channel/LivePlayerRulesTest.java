/*
 * Checks which stream the live tab and FullScreenActivityNewExoplayer play for the stored quality,
 * and how each screen reacts to player errors. Both screens read their URLs and quality from the
 * app's CartoonClub preferences; startFullScreen writes them first, while the live tab stores them
 * itself. checkErrors then swaps a failing media source into the screen's own player. A
 * BehindLiveWindowException must bring a new player into the PlayerView and keep the activity
 * result. Any other IOException must set RESULT_CANCELED.
 */
package cartoon.club.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import cartoon.club.channel.activity.FullScreenActivityNewExoplayer;
import cartoon.club.channel.activity.MainActivity;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.TransferListener;


import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the live tab and the full screen rest on: the stored quality and the player's errors. */
@RunWith(RobolectricTestRunner.class)
public class LivePlayerRulesTest extends FeedTestBase {

    private SharedPreferences sp;

    @Before
    public void setUp() throws Exception {
        // This is the same preferences file the app uses, so values written here are the ones the
        // screens read.
        sp = RuntimeEnvironment.getApplication().getSharedPreferences("CartoonClub", Context.MODE_PRIVATE);
    }

    private FullScreenActivityNewExoplayer startFullScreen(String quality) {
        // Gives the server root, as the live tab does, so both playlist URLs point at the test
        // feed.
        String root = feed.baseUrl().replace("api/", "");
        // commit() writes before the activity is built, so its first read sees the chosen quality.
        sp.edit().putString("urlHigh", root + "live/high.m3u8").putString("urlLow", root + "live/low.m3u8")
                .putString("qualityMode", quality).commit();
        return Robolectric.buildActivity(FullScreenActivityNewExoplayer.class).setup().get();
    }

    @Test
    public void liveTabWithNoStoredQualityPlaysTheLowStream() {
        // No qualityMode is stored, so the tab must fall back to the low stream.
        Robolectric.buildActivity(MainActivity.class).setup();
        checkOnlyLowPlays();
    }

    @Test
    public void fullScreenWithLowStoredPlaysTheLowStream() {
        startFullScreen("low");
        checkOnlyLowPlays();
    }

    private void checkOnlyLowPlays() {
        FeedTestSupport.waitFor("the low playlist", () -> feed.requests().contains("/live/low.m3u8"));
        // Lets any further requests arrive before checking that the high playlist was never
        // fetched.
        FeedTestSupport.settle();
        assertFalse(feed.requests().contains("/live/high.m3u8"));
    }

    @Test
    public void liveTabBehindLiveWindowRebuildsOtherErrorsCancel() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the tab's own player has started on the low playlist before errors are
        // injected.
        FeedTestSupport.waitFor("the playlist", () -> feed.requests().contains("/live/low.m3u8"));
        checkErrors(activity);
    }

    @Test
    public void fullScreenBehindLiveWindowRebuildsOtherErrorsCancel() {
        checkErrors(startFullScreen("high"));
    }

    /**
     * Playback went ready (RESULT_OK); a behind-live-window error then builds a new player at once
     * and leaves the result; any other error sets RESULT_CANCELED.
     */
    private static void checkErrors(Activity activity) {
        // Stands for playback having gone ready, so a later change of result can be seen.
        activity.setResult(Activity.RESULT_OK);
        SimpleExoPlayer first = failWith(activity, new BehindLiveWindowException());
        // The behind-live-window case must leave RESULT_OK untouched.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Player rebuilt = ((PlayerView) activity.findViewById(R.id.playerView)).getPlayer();
        assertNotNull(rebuilt);
        // The view must hold a player other than the one that failed, which shows the screen
        // rebuilt it.
        assertNotSame(first, rebuilt);

        // The second error goes into the rebuilt player, because failWith reads the player from
        // the view again.
        failWith(activity, new IOException("stream gone"));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    /** Lets the screen's own player fail with the given source error, as a live stream would. */
    private static SimpleExoPlayer failWith(Activity activity, IOException error) {
        SimpleExoPlayer player = (SimpleExoPlayer) ((PlayerView) activity.findViewById(R.id.playerView)).getPlayer();
        // Replaces whatever the screen was playing with a source that can only fail.
        player.setMediaSource(new FailingSource(error));
        player.prepare();
        // The player drops to STATE_IDLE when playback fails, so this waits for the error to land.
        FeedTestSupport.waitFor("the error", () -> player.getPlaybackState() == Player.STATE_IDLE);
        return player;
    }

    /**
     * prepareSourceInternal publishes no timeline, so preparation ends with the error that
     * maybeThrowSourceInfoRefreshError throws.
     */
    private static final class FailingSource extends BaseMediaSource {
        private final IOException error;

        FailingSource(IOException error) {
            this.error = error;
        }

        @Override
        public MediaItem getMediaItem() {
            return MediaItem.fromUri("failing://source");
        }

        @Override
        public void maybeThrowSourceInfoRefreshError() throws IOException {
            throw error;
        }

        @Override
        protected void prepareSourceInternal(@Nullable TransferListener mediaTransferListener) {
        }

        @Override
        public MediaPeriod createPeriod(MediaPeriodId id, Allocator allocator, long startPositionUs) {
            // With no timeline published, the player is not expected to ask for a period.
            throw new UnsupportedOperationException();
        }

        @Override
        public void releasePeriod(MediaPeriod mediaPeriod) {
        }

        @Override
        protected void releaseSourceInternal() {
        }
    }
}
