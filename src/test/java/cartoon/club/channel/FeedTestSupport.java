package cartoon.club.channel;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import cartoon.club.channel.activity.MainActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import feed.FeedStandIn;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Timer;
import java.util.TimerTask;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Points the app at a fresh feed stand-in and runs the main looper until the feeds answer. */
final class FeedTestSupport {
    private FeedTestSupport() {
    }

    static FeedStandIn startFeed() throws IOException {
        FeedStandIn feed = FeedStandIn.start(0);
        RuntimeEnvironment.getApplication().getSharedPreferences("CartoonClub", Context.MODE_PRIVATE)
                .edit().putString("feedBase", feed.baseUrl()).commit();
        return feed;
    }

    /**
     * Points the app at a server that answers one endpoint with the given JSON and anything else
     * with 404, for feed answers the stand-in's data does not hold.
     */
    static MockWebServer serve(String endpoint, String json) throws IOException {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getPath().equals("/api/" + endpoint)
                        ? new MockResponse().setBody(json) : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("CartoonClub", Context.MODE_PRIVATE)
                .edit().putString("feedBase", server.url("/api/").toString()).commit();
        return server;
    }

    /** One answer of the stand-in, read as the given type. */
    static <T> T fetch(FeedStandIn feed, String endpoint, Class<T> type) throws IOException {
        try (InputStreamReader in = new InputStreamReader(
                new URL(feed.baseUrl() + endpoint).openStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, type);
        }
    }

    /** The stand-in's own live plan ("data" of movie_plan_live), what the live screens should show. */
    static JsonObject livePlan(FeedStandIn feed) throws IOException {
        return fetch(feed, "movie_plan_live", JsonObject.class).getAsJsonObject("data");
    }

    /** Starts MainActivity and selects the bottom-bar item, as a user's tap does. */
    static MainActivity openTab(int itemId) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.bottomnav)).setSelectedItemId(itemId);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Idles the main looper until the condition holds; fails after ten seconds. */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the requests already sent arrive, for checks that nothing more is sent. */
    static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** A private field of the app's code, static when owner is null. */
    @SuppressWarnings("unchecked")
    static <T> T field(Class<?> type, Object owner, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    /** Whether the timer was cancelled: a cancelled timer refuses new tasks. */
    static boolean cancelled(Timer timer) {
        TimerTask probe = new TimerTask() {
            @Override
            public void run() {
            }
        };
        try {
            timer.schedule(probe, 60000);
            probe.cancel();
            return false;
        } catch (IllegalStateException e) {
            return true;
        }
    }
}
