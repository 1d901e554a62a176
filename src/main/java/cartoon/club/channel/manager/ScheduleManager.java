/*
 * Holds the schedule feed and pieces of it for a schedule screen: the whole
 * FeedScheduleCollection, a ScheduleListDataItem list, a title and a program list. Callers set and
 * read each one through plain accessors. Only the collection takes part in the Bundle save and
 * restore under "dao" and in the "scheduleFeed" preferences cache. The other three live in memory
 * only. getDao/setDao and getScheduleCollection/setScheduleCollection read and write the same
 * field, so the two pairs can be used interchangeably.
 */
package cartoon.club.channel.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import cartoon.club.channel.dao.FeedScheduleCollection;
import cartoon.club.channel.dao.ScheduleListDataItem;
import cartoon.club.channel.dao.ScheduleProgramItem;
import cartoon.club.channel.dao.ScheduleTitleItem;

import com.google.gson.Gson;

import java.util.List;

public class ScheduleManager {

    private Context mContext;
    private FeedScheduleCollection scheduleCollection;
    /**
     * Nothing here derives this list from scheduleCollection. Callers fill it separately, so it is
     * not updated by setDao.
     */
    private List<ScheduleListDataItem> scheduleListDataItems;

    private ScheduleTitleItem title;

    private List<ScheduleProgramItem> scheduleProgramItem;

    public ScheduleManager() {
        mContext = Contextor.getInstance().getContext();
    }

    public FeedScheduleCollection getDao() {
        return scheduleCollection;
    }

    public void setDao(FeedScheduleCollection scheduleCollection) {
        this.scheduleCollection = scheduleCollection;
    }

    public Bundle onSavedInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("dao", scheduleCollection);
        return bundle;
    }

    /**
     * A Bundle without "dao" yields null, which clears the held collection.
     */
    public void onRestoreInstanceState(Bundle bundle) {
        scheduleCollection = bundle.getParcelable("dao");
    }

    private void saveCache() {
        FeedScheduleCollection cache = new FeedScheduleCollection();
        Gson gson = new Gson();
        String json = gson.toJson(cache);

        SharedPreferences sp = mContext.getSharedPreferences("scheduleFeed", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("json", json);
        edit.apply();
    }

    /**
     * Leaves the collection unchanged when "scheduleFeed" has no "json" entry. Otherwise the
     * parsed copy replaces it, and malformed text makes Gson throw JsonSyntaxException.
     */
    private void loadCache() {
        SharedPreferences sp = mContext.getSharedPreferences("scheduleFeed", Context.MODE_PRIVATE);
        String json = sp.getString("json", null);
        if (json == null) {
            return;
        }
        Gson gson = new Gson();
        scheduleCollection = gson.fromJson(json, FeedScheduleCollection.class);
    }

    /**
     * Returns the same field as getDao.
     */
    public FeedScheduleCollection getScheduleCollection() {
        return scheduleCollection;
    }

    public void setScheduleCollection(FeedScheduleCollection scheduleCollection) {
        this.scheduleCollection = scheduleCollection;
    }

    public List<ScheduleListDataItem> getScheduleListDataItems() {
        return scheduleListDataItems;
    }

    public void setScheduleListDataItems(List<ScheduleListDataItem> scheduleListDataItems) {
        this.scheduleListDataItems = scheduleListDataItems;
    }

    public ScheduleTitleItem getTitle() {
        return title;
    }

    public void setTitle(ScheduleTitleItem title) {
        this.title = title;
    }

    public List<ScheduleProgramItem> getScheduleProgramItem() {
        return scheduleProgramItem;
    }

    public void setScheduleProgramItem(List<ScheduleProgramItem> scheduleProgramItem) {
        this.scheduleProgramItem = scheduleProgramItem;
    }
}
