/*
 * Holds the live-stream link feed. Callers store the fetched collection with setDao, read it with
 * getDao, and keep it across recreation through a Bundle keyed "dao". A JSON copy goes to and from
 * the "livePlanFeed" preferences file under "json", the same file and key that LivePlanManager
 * uses.
 */
package cartoon.club.channel.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import cartoon.club.channel.dao.FeedLiveStreamCollection;

import com.google.gson.Gson;

public class LiveStramingManager {
    private Context mContext;
    private FeedLiveStreamCollection liveStreamCollection;

    public LiveStramingManager() {
        mContext = Contextor.getInstance().getContext();
    }

    public FeedLiveStreamCollection getDao() {
        return liveStreamCollection;
    }

    public void setDao(FeedLiveStreamCollection livePlanFeedCollection) {
        this.liveStreamCollection = livePlanFeedCollection;
    }

    /**
     * Only the single collection is written. A null collection restores as null.
     */
    public Bundle onSavedInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("dao", liveStreamCollection);
        return bundle;
    }

    public void onRestoreInstanceState(Bundle bundle) {
        liveStreamCollection = bundle.getParcelable("dao");
    }

    private void saveCache() {
        FeedLiveStreamCollection cache = new FeedLiveStreamCollection();
        Gson gson = new Gson();
        String json = gson.toJson(cache);

        SharedPreferences sp = mContext.getSharedPreferences("livePlanFeed", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("json", json);
        edit.apply();
    }

    /**
     * Returns unchanged when nothing is stored. Otherwise Gson parses whatever text sits under
     * that shared key as a FeedLiveStreamCollection.
     */
    private void loadCache() {
        SharedPreferences sp = mContext.getSharedPreferences("livePlanFeed", Context.MODE_PRIVATE);
        String json = sp.getString("json", null);
        if (json == null) {
            return;
        }

        Gson gson = new Gson();
        liveStreamCollection = gson.fromJson(json, FeedLiveStreamCollection.class);
    }
}
