/*
 * Keeps the highlight feed and derives list models from it for a banner list. addItemToArraylist
 * yields one index per banner in the held collection, while createDummyItems always returns the
 * fixed list [1, 2, 3] whatever the data. The collection is set by the caller and carried through
 * a Bundle under "dao". It can also be read back from the "hilightFeed" preferences file.
 */
package cartoon.club.channel.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import cartoon.club.channel.dao.FeedHilightCollection;
import cartoon.club.channel.dao.FeedLivePlanCollection;

import com.google.gson.Gson;

import java.util.ArrayList;

public class HilightManager {
    private Context mContext;
    private FeedHilightCollection hilightCollection;

    public HilightManager() {
        mContext = Contextor.getInstance().getContext();
    }

    public FeedHilightCollection getDao() {
        return hilightCollection;
    }

    public void setDao(FeedHilightCollection hilightCollection) {
        this.hilightCollection = hilightCollection;
    }


    /**
     * Each index passed to add equals the list's current size, so these calls simply append,
     * giving [1, 2, 3].
     */
    public ArrayList<Integer> createDummyItems() {
        final ArrayList<Integer> models = new ArrayList<>();
        models.add(0, 1);
        models.add(1, 2);
        models.add(2, 3);
        return models;
    }

    /**
     * Returns [0, 1, ..., n-1] for n banners, for example [0, 1, 2, 3] for four. The list is empty
     * when no collection is set or its banner list is null.
     */
    public ArrayList<Integer> addItemToArraylist() {
        final ArrayList<Integer> models = new ArrayList<>();

        // Precondition: a set collection must have non-null data, because only the collection and
        // the banner list are checked here.
        if (getDao() != null&& getDao().getData().getBanner() != null ) {
            int size = getDao().getData().getBanner().size();
            for (int i = 0; i < size; i++) {
                models.add(i, i);

            }
        }
        return models;
    }


    public Bundle onSavedInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("dao", hilightCollection);
        return bundle;
    }

    public void onRestoreInstanceState(Bundle bundle) {
        hilightCollection = bundle.getParcelable("dao");
    }

    private void saveCache() {
        FeedLivePlanCollection cache = new FeedLivePlanCollection();
        Gson gson = new Gson();
        String json = gson.toJson(cache);

        SharedPreferences sp = mContext.getSharedPreferences("hilightFeed", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("json", json);
        edit.apply();
    }

    /**
     * Reads the "json" entry of "hilightFeed". When it is absent, the held collection is kept.
     */
    private void loadCache() {
        SharedPreferences sp = mContext.getSharedPreferences("hilightFeed", Context.MODE_PRIVATE);
        String json = sp.getString("json", null);
        if (json == null) {
            return;
        }
        Gson gson = new Gson();
        hilightCollection = gson.fromJson(json, FeedHilightCollection.class);
    }

}
