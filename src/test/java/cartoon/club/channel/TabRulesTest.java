/*
 * Checks two rules under Robolectric. HilightManager yields one carousel index per banner in a
 * highlight payload parsed by Gson. A ScheduleListAdapter with no schedule loaded has no rows.
 */
package cartoon.club.channel;

import static org.junit.Assert.assertEquals;

import cartoon.club.channel.adapter.ScheduleListAdapter;
import cartoon.club.channel.dao.FeedHilightCollection;
import cartoon.club.channel.manager.HilightManager;

import com.google.gson.Gson;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the tabs rest on: carousel pages from the banners, and an empty schedule page before its feed. */
@RunWith(RobolectricTestRunner.class)
public class TabRulesTest {

    /**
     * Null skips parsing, so the manager is given a null collection, as when no highlight feed has
     * been received.
     */
    private static HilightManager hilightOf(String json) {
        HilightManager manager = new HilightManager();
        manager.setDao(json == null ? null : new Gson().fromJson(json, FeedHilightCollection.class));
        return manager;
    }

    @Test
    public void carouselHasOneIndexPerBanner() {
        // Three empty banner objects give indices 0, 1 and 2, which shows that only the number of
        // banners matters and not their fields.
        assertEquals(List.of(0, 1, 2), hilightOf("{\"data\":{\"banner\":[{},{},{}]}}").addItemToArraylist());
    }

    @Test
    public void carouselIsEmptyWithoutBanners() {
        assertEquals(List.of(), hilightOf(null).addItemToArraylist());
        // Data that has only a recommend array and no banner key must also give an empty list
        // rather than fail.
        assertEquals(List.of(), hilightOf("{\"data\":{\"recommend\":[]}}").addItemToArraylist());
    }

    @Test
    public void schedulePageHasNoRowsBeforeItsFeed() {
        ScheduleListAdapter adapter = new ScheduleListAdapter(RuntimeEnvironment.getApplication());
        // Setting a page number alone adds no rows, so the count stays 0.
        adapter.setmPageNumber(3);
        assertEquals(0, adapter.getItemCount());
    }
}
