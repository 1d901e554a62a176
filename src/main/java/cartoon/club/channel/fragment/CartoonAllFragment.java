/*
 * Shows the full cartoon list from a feed in a vertical RecyclerView and filters it live from a
 * search box in the options menu. onCreate starts the network request, onCreateView binds the list
 * and its adapter, and the Retrofit callback stores the result in CartoonAllManager and hands it
 * to the adapter. The manager holds the complete list as shared state. Each search gives the
 * adapter a separate filtered collection, and clearing the query puts the manager's full
 * collection back.
 */
package cartoon.club.channel.fragment;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.SearchView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cartoon.club.channel.R;
import cartoon.club.channel.adapter.CartoonAllAdapter;
import cartoon.club.channel.dao.CartoonAllitem;
import cartoon.club.channel.dao.FeedCartoonAllCollection;
import cartoon.club.channel.helper.LogHelper;
import cartoon.club.channel.manager.CartoonAllManager;
import cartoon.club.channel.manager.HttpManager;
import cartoon.club.channel.util.UtilMethod;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CartoonAllFragment extends Fragment implements SearchView.OnQueryTextListener, MenuItem.OnActionExpandListener{

    public static CartoonAllFragment newInstance() {
        CartoonAllFragment fragment = new CartoonAllFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    private static final String LOG_TAG = "ORN " + CartoonAllFragment.class.getSimpleName();
    private RecyclerView recycleView;
    /**
     * Last response body; the callback reads it once and hands its contents to the manager, which
     * is what the screen and the search use afterwards.
     */
    private FeedCartoonAllCollection cartoonAllCollection;
    private CartoonAllAdapter cartoonAllAdapter;
    private CartoonAllManager cartoonAllManager;
    private Context mContext;
    private ProgressBar progressBarLoading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }
    /**
     * Runs from onCreate, before any view exists, so the request is already in flight while the
     * views are built. When offline no request is made and one long toast is shown; the two
     * analytics events are sent either way.
     */
    private void init() {
        mContext = getActivity();
        cartoonAllManager = new CartoonAllManager();
        if (UtilMethod.isInternetconnected(getContext())) {
            this.callCartoonAllFeed();
        } else {
            UtilMethod.showToast(getActivity(), getString(R.string.connection_problem), "long");
        }
        UtilMethod.sendGoogleAnalytic(mContext, getString(R.string.title_cartoon_th));
        UtilMethod.sendFirebaseAnalytic(mContext, getString(R.string.title_cartoon_th), "Open", "Tab");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cartoonall, container, false);
        this.initInstances(view, savedInstanceState);
        setHasOptionsMenu(true);
        return view;
    }

    /**
     * The adapter first gets whatever collection the manager holds now; the feed callback gives it
     * a fresh one once data arrives.
     */
    private void initInstances(View view, Bundle savedInstanceState) {
        this.recycleView = view.findViewById(R.id.recycleViewToon);
        this.progressBarLoading = view.findViewById(R.id.progressBar);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycleView.setLayoutManager(linearLayoutManager);
        this.cartoonAllAdapter = new CartoonAllAdapter(mContext);
        this.cartoonAllAdapter.setCartoonAllCollection(this.cartoonAllManager.getDao());
        this.cartoonAllAdapter.notifyDataSetChanged();
        this.recycleView.setAdapter(cartoonAllAdapter);
    }

    /**
     * Connectivity is checked again before enqueueing; enqueue returns at once and the result
     * arrives later in CartoonAllFeedDataCallBack.
     */
    private void callCartoonAllFeed() {
        if (UtilMethod.isInternetconnected(mContext)) {
            HttpManager.getInstance().getService().getMovieAllFeed()
                    .enqueue(new CartoonAllFeedDataCallBack());
        } else {
            UtilMethod.showToast(getActivity(), getString(R.string.connection_problem), "long");
        }
    }


    private class CartoonAllFeedDataCallBack implements Callback<FeedCartoonAllCollection> {

        @Override
        public void onResponse(Call<FeedCartoonAllCollection> call, Response<FeedCartoonAllCollection> response) {
            cartoonAllCollection = response.body();
            if (cartoonAllCollection != null && cartoonAllCollection.getData() != null) {
                if (cartoonAllCollection.getData().size() > 0) {
                    cartoonAllManager.setDao(cartoonAllCollection);
                    cartoonAllManager.setCartoonAllItem(cartoonAllCollection.getData());
                    cartoonAllAdapter.setCartoonAllCollection(cartoonAllManager.getDao());
                    cartoonAllAdapter.notifyDataSetChanged();
                    recycleView.setAdapter(cartoonAllAdapter);
                    progressBarLoading.setVisibility(View.GONE);
                    LogHelper.d(LOG_TAG, "CartoonAllFeedDataCallBack  >>>>>>>>>>>>>>>>>> " + cartoonAllCollection.getData().get(0).getMovie_name());
                }
            }
        }

        @Override
        public void onFailure(Call<FeedCartoonAllCollection> call, Throwable t) {
            // A failure stops the spinner and says so.
            LogHelper.d(LOG_TAG, "onFailure  >>>>>>>>>>>>>>>>>> " + t.toString());
            progressBarLoading.setVisibility(View.GONE);
            UtilMethod.showToast(mContext, mContext.getString(R.string.connection_problem), "long");
        }
    }

    /**
     * Returning true marks the submit as handled, so SearchView does not run its own search
     * action; filtering happens as the text changes instead.
     */
    @Override
    public boolean onQueryTextSubmit(String s) {
        return true;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        LogHelper.d(LOG_TAG, "newText >>> "+ s);
        if(s != null && !s.trim().isEmpty()){
            List<CartoonAllitem> filteredValues = new ArrayList<>(cartoonAllManager.getDao().getData());
            for (CartoonAllitem value : cartoonAllManager.getCartoonAllItem()) {
                if (!value.getMovie_name().toLowerCase().contains(s.toLowerCase())
                        &&!value.getMovie_name_eng().toLowerCase().contains(s.toLowerCase())) {
                    filteredValues.remove(value);
                }
            }
            FeedCartoonAllCollection collection = new FeedCartoonAllCollection();
            collection.setData(filteredValues);
            cartoonAllAdapter.setCartoonAllCollection(collection);
            cartoonAllAdapter.notifyDataSetChanged();
            recycleView.setAdapter(cartoonAllAdapter);
        }else {
            resetSearch();
        }
        // Returning false lets SearchView do its default action of showing suggestions, if it has
        // any.
        return false;
    }

    /**
     * Restores the manager's complete collection, which filtering never modifies.
     */
    public void resetSearch() {
        cartoonAllAdapter.setCartoonAllCollection(cartoonAllManager.getDao());
        cartoonAllAdapter.notifyDataSetChanged();
        recycleView.setAdapter(cartoonAllAdapter);
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        LogHelper.d(LOG_TAG, "onMenuItemActionExpand >>> ");
        return false;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        LogHelper.d(LOG_TAG, "onMenuItemActionCollapse >>> ");
        return true;
    }

    /**
     * Wires the search action: the SearchView gets the hosting activity's searchable configuration
     * and this fragment as its query listener. Each step is skipped if the menu item or its action
     * view is missing. This runs because onCreateView called setHasOptionsMenu(true).
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_search_item, menu);
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = null;

        if (searchMenuItem != null) {
            searchView = (SearchView) searchMenuItem.getActionView();
        }

        if (searchView != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        }

        if (searchView != null) {
            searchView.setOnQueryTextListener(this);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_search);
    }

    /**
     * Returning false lets the activity or other fragments handle the selection; this method only
     * logs it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        LogHelper.d(LOG_TAG, "action_click >>> " + item);
        item.getItemId();
        return false;
    }
}
