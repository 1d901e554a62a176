/*
 * Holds the live-plan feed between the network layer and a screen. setDao stores a fetched
 * collection and getDao returns it. onSavedInstanceState and onRestoreInstanceState carry it
 * through a Bundle under "dao". A JSON copy can also be read from the "livePlanFeed" preferences
 * file.
 */
package cartoon.club.channel.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import cartoon.club.channel.dao.FeedLivePlanCollection;

import com.google.gson.Gson;

public class LivePlanManager {

    private Context mContext;
    private FeedLivePlanCollection livePlanFeedCollection;

    public LivePlanManager() {
        mContext = Contextor.getInstance().getContext();
    }

    public FeedLivePlanCollection getDao() {
        return livePlanFeedCollection;
    }

    public void setDao(FeedLivePlanCollection livePlanFeedCollection) {
        this.livePlanFeedCollection = livePlanFeedCollection;
    }

    /**
     * putParcelable needs a Parcelable collection. A null collection is stored as null and comes
     * back as null.
     */
    public Bundle onSavedInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("dao", livePlanFeedCollection);
        return bundle;
    }

    public void onRestoreInstanceState(Bundle bundle) {
        livePlanFeedCollection = bundle.getParcelable("dao");
    }

    private void saveCache() {
        FeedLivePlanCollection cache = new FeedLivePlanCollection();
        Gson gson = new Gson();
        String json = gson.toJson(cache);

        SharedPreferences sp = mContext.getSharedPreferences("livePlanFeed", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("json", json);
        edit.apply();
    }

    /**
     * A missing "json" entry returns early, so the current collection is not replaced by null.
     */
    private void loadCache() {
        SharedPreferences sp = mContext.getSharedPreferences("livePlanFeed", Context.MODE_PRIVATE);
        String json = sp.getString("json", null);
        if (json == null) {
            return;
        }
        Gson gson = new Gson();
        livePlanFeedCollection = gson.fromJson(json, FeedLivePlanCollection.class);
    }

}
