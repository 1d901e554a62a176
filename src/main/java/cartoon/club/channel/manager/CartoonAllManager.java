/*
 * Holds the all-cartoons feed for a screen. A caller stores the fetched FeedCartoonAllCollection
 * with setDao and reads it back with getDao, and the collection survives recreation through a
 * Bundle under the key "dao". The Context is taken from Contextor at construction and used only
 * for the "cartoonAllFeed" preferences cache. The item list is kept beside the collection but is
 * set and read on its own.
 */
package cartoon.club.channel.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import cartoon.club.channel.dao.CartoonAllitem;
import cartoon.club.channel.dao.FeedCartoonAllCollection;

import com.google.gson.Gson;

import java.util.List;

public class CartoonAllManager {

    private Context mContext;
    private FeedCartoonAllCollection cartoonAllCollection;
    private List<CartoonAllitem> cartoonAllItem;

    public CartoonAllManager() {
        mContext = Contextor.getInstance().getContext();
    }

    public FeedCartoonAllCollection getDao() {
        return cartoonAllCollection;
    }

    public void setDao(FeedCartoonAllCollection cartoonAllCollection) {
        this.cartoonAllCollection = cartoonAllCollection;
    }

    public List<CartoonAllitem> getCartoonAllItem() {
        return cartoonAllItem;
    }

    public void setCartoonAllItem(List<CartoonAllitem> cartoonAllItem) {
        this.cartoonAllItem = cartoonAllItem;
    }

    /**
     * Only the collection goes into the Bundle, so cartoonAllItem must be set again after a
     * restore.
     */
    public Bundle onSavedInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("dao", cartoonAllCollection);
        return bundle;
    }

    /**
     * getParcelable returns null when the Bundle has no "dao" entry, and that null replaces any
     * collection already held.
     */
    public void onRestoreInstanceState(Bundle bundle) {
        cartoonAllCollection = bundle.getParcelable("dao");
    }

    private void saveCache() {
        FeedCartoonAllCollection cache = new FeedCartoonAllCollection();
        Gson gson = new Gson();
        String json = gson.toJson(cache);

        SharedPreferences sp = mContext.getSharedPreferences("cartoonAllFeed", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("json", json);
        edit.apply();
    }

    /**
     * Reads the "json" entry of "cartoonAllFeed". When nothing is stored the held collection is
     * left as it was, and malformed text makes Gson throw JsonSyntaxException.
     */
    private void loadCache() {
        SharedPreferences sp = mContext.getSharedPreferences("cartoonAllFeed", Context.MODE_PRIVATE);
        String json = sp.getString("json", null);
        if (json == null) {
            return;
        }
        Gson gson = new Gson();
        cartoonAllCollection = gson.fromJson(json, FeedCartoonAllCollection.class);
    }


}
