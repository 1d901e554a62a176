/*
 * Shows a highlight feed as an auto-scrolling looping pager with a page indicator above a
 * three-column grid, both fed from one HilightManager. onCreate starts the Retrofit request and
 * sends analytics events. onCreateView then builds the views and wires the adapters to whatever
 * the manager holds at that moment. When the response arrives, the callback stores the body in the
 * manager, refreshes the grid adapter, puts a new adapter on the pager, sets the indicator count,
 * shows the title and hides the spinner. The callback touches views created in onCreateView, so it
 * depends on those fields already being set.
 */
package cartoon.club.channel.fragment;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cartoon.club.channel.R;
import cartoon.club.channel.adapter.AutoScrollAdapter;
import cartoon.club.channel.adapter.HilightRecommendAdapter;
import cartoon.club.channel.dao.FeedHilightCollection;
import cartoon.club.channel.helper.LogHelper;
import cartoon.club.channel.manager.HilightManager;
import cartoon.club.channel.manager.HttpManager;
import cartoon.club.channel.util.UtilMethod;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.rd.PageIndicatorView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HilightFragment extends Fragment {

    private static final String LOG_TAG = "ORN " + HilightFragment.class.getSimpleName();

    private LoopingViewPager viewPager;
    private PageIndicatorView indicatorView;
    private ProgressBar progressBarLoading;
    private RecyclerView recycleViewHilight;
    private HilightRecommendAdapter hilightAdapter;
    /**
     * Latest response body, which may be null; it is also handed to hilightManager, and the
     * adapters read their data from there.
     */
    private FeedHilightCollection hilightFeedCollection;
    /**
     * The one data source shared by both adapters, created in init before any view exists.
     */
    private HilightManager hilightManager;
    /**
     * Each feed response replaces it.
     */
    AutoScrollAdapter demoInfiniteAdapter;
    /**
     * Taken from getActivity() in onCreate and used for the connectivity check, toasts, adapters
     * and analytics.
     */
    private Context mContext;
    private TextView tvTitle;

    /**
     * Builds the fragment with an empty arguments bundle; the fragment reads no arguments.
     */
    public static HilightFragment newInstance() {
        HilightFragment pageFragment = new HilightFragment();
        Bundle arguments = new Bundle();
        pageFragment.setArguments(arguments);
        return pageFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs once per fragment instance, so a recreated view does not send the request or the
        // analytics events again.
        init();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_hilight, container, false);
        initInstances(v,savedInstanceState);
        return v;
    }

    private void init(){

        hilightManager = new HilightManager();
        // Must be set before callHilightFeed, because the connectivity check and the offline toast
        // both use it.
        mContext = getActivity();
        callHilightFeed();

        UtilMethod.sendGoogleAnalytic(mContext, getString(R.string.title_hilight_th));
        UtilMethod.sendFirebaseAnalytic(mContext, getString(R.string.title_hilight_th), "Open", "Tab");

    }

    private void initInstances(View rootView, Bundle savedInstanceState) {
        // Init 'View' instance(s) with rootView.findViewById here
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        viewPager = rootView.findViewById(R.id.viewpager);

        indicatorView = rootView.findViewById(R.id.indicator);
        tvTitle = rootView.findViewById(R.id.tvTitle);
        // Forwards drag progress to the indicator so its dots move during a swipe; the page-change
        // callback stays empty because progress already tracks the position.
        viewPager.setIndicatorPageChangeListener(new LoopingViewPager.IndicatorPageChangeListener() {
            @Override
            public void onIndicatorProgress(int selectingPosition, float progress) {
                indicatorView.setProgress(selectingPosition, progress);
            }

            @Override
            public void onIndicatorPageChange(int newIndicatorPosition) {
            }
        });

        progressBarLoading = rootView.findViewById(R.id.progressBar);

        hilightAdapter = new HilightRecommendAdapter(mContext);
        // Before the feed arrives this passes whatever the manager holds at that point; the
        // callback sets it again with the response data.
        hilightAdapter.setHilightCollections(hilightManager.getDao());
        hilightAdapter.notifyDataSetChanged();

        // Gives the pager an adapter right away so it has one while the request is pending;
        // onResponse later replaces it with a new adapter.
        demoInfiniteAdapter = new AutoScrollAdapter(mContext,hilightManager.addItemToArraylist(),true);
        demoInfiniteAdapter.setHilightCollections(hilightManager.getDao());
        demoInfiniteAdapter.notifyDataSetChanged();
        viewPager.setAdapter(demoInfiniteAdapter);

        recycleViewHilight = rootView.findViewById(R.id.recycleViewHilight);
        recycleViewHilight.setLayoutManager(new GridLayoutManager(mContext,3));
        // The offset comes from a dimension resource, converted to whole pixels by the
        // decoration's context constructor.
        final ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(mContext, R.dimen.hilight_item_offset);
        recycleViewHilight.addItemDecoration(itemDecoration);
        recycleViewHilight.setAdapter(hilightAdapter);
        // Turns off the grid's own nested scrolling so it does not take part in nested scrolling
        // with an enclosing scroll view.
        recycleViewHilight.setNestedScrollingEnabled(false);

    }

    private void callHilightFeed(){

        // When offline, no request is sent; only a long toast is shown.
        if (UtilMethod.isInternetconnected(mContext)){
            final HilightFeedDataCallBack callBack = new HilightFeedDataCallBack();
            // The enqueued call runs asynchronously, and its result arrives through
            // HilightFeedDataCallBack.
            Call<FeedHilightCollection> call = HttpManager.getInstance().getService().getHiLightFeed();
            call.enqueue(callBack);

        }
        else {
            UtilMethod.showToast(getActivity(), getString(R.string.connection_problem), "long");
        }

    }

    /**
     * Returns a new list holding 1, 2, 3 at indices 0 to 2.
     */
    private ArrayList<Integer> createDummyItems(){
        ArrayList<Integer> dummyItems = new ArrayList<>();
        dummyItems.add(0,1);
        dummyItems.add(1,2);
        dummyItems.add(2,3);
        return dummyItems;
    }

    /**
     * Returns a new list of twelve copies of the same string, at indices 0 to 11.
     */
    private ArrayList<String> createDummyItem(){
        ArrayList<String> dummyItems = new ArrayList<>();
        dummyItems.add(0,"http://i0.kym-cdn.com/photos/images/original/001/080/542/ca2.jpg");
        dummyItems.add(1,"http://i0.kym-cdn.com/photos/images/original/001/080/542/ca2.jpg");
        dummyItems.add(2,"http://i0.kym-cdn.com/photos/images/original/001/080/542/ca2.jpg");
        dummyItems.add(3,"http://i0.kym-cdn.com/photos/images/original/001/080/542/ca2.jpg");
        dummyItems.add(4,"http://i0.kym-cdn.com/photos/images/original/001/080/542/ca2.jpg");
        dummyItems.add(5,"http://i0.kym-cdn.com/photos/images/original/001/080/542/ca2.jpg");
        dummyItems.add(6,"http://i0.kym-cdn.com/photos/images/original/001/080/542/ca2.jpg");
        dummyItems.add(7,"http://i0.kym-cdn.com/photos/images/original/001/080/542/ca2.jpg");
        dummyItems.add(8,"http://i0.kym-cdn.com/photos/images/original/001/080/542/ca2.jpg");
        dummyItems.add(9,"http://i0.kym-cdn.com/photos/images/original/001/080/542/ca2.jpg");
        dummyItems.add(10,"http://i0.kym-cdn.com/photos/images/original/001/080/542/ca2.jpg");
        dummyItems.add(11,"http://i0.kym-cdn.com/photos/images/original/001/080/542/ca2.jpg");
        return dummyItems;
    }

    private class HilightFeedDataCallBack implements Callback<FeedHilightCollection> {
        @Override
        public void onResponse(Call<FeedHilightCollection> call, Response<FeedHilightCollection> response) {

            // Retrofit gives a null body for unsuccessful responses; the manager then gets null
            // too, and the update block below is skipped if getDao() returns null.
            hilightFeedCollection = response.body();
            hilightManager.setDao(hilightFeedCollection);

            if (hilightManager.getDao() != null){

                tvTitle.setVisibility(View.VISIBLE);
                hilightAdapter.setHilightCollections(hilightManager.getDao());
                hilightAdapter.notifyDataSetChanged();

                // Builds a new pager adapter because its item list comes from addItemToArraylist,
                // which is computed from the data just stored in the manager.
                demoInfiniteAdapter = new AutoScrollAdapter(mContext,hilightManager.addItemToArraylist(),true);
                demoInfiniteAdapter.setHilightCollections(hilightManager.getDao());
                demoInfiniteAdapter.notifyDataSetChanged();
                // The indicator count comes from a separate call to addItemToArraylist. It matches
                // the pager only while that call returns a list of the same size as the one given
                // to the adapter.
                indicatorView.setCount(hilightManager.addItemToArraylist().size());
                viewPager.setAdapter(demoInfiniteAdapter);

                progressBarLoading.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailure(Call<FeedHilightCollection> call, Throwable t) {
            // A failure stops the spinner and says so; the title stays hidden.
            LogHelper.d(LOG_TAG, "onFailure  >>>>>>>>>>>>>>>>>> "+ t.toString());
            progressBarLoading.setVisibility(View.GONE);
            UtilMethod.showToast(mContext, mContext.getString(R.string.connection_problem), "long");
        }
    }

    /**
     * Puts the same offset on all four sides of every grid item. Neighbouring items are therefore
     * separated by twice the offset, for example 8 px between cells and 4 px at the outer edges
     * when the offset is 4 px.
     */
    public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

        private int mItemOffset;

        public ItemOffsetDecoration(int itemOffset) {
            mItemOffset = itemOffset;
        }

        public ItemOffsetDecoration(@NonNull Context context, @DimenRes int itemOffsetId) {
            // getDimensionPixelSize converts the dimension to whole pixels, rounding a non-zero
            // size up to at least 1 px.
            this(context.getResources().getDimensionPixelSize(itemOffsetId));
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The base call clears outRect; the set call that follows then replaces all four sides
            // with the offset.
            super.getItemOffsets(outRect, view, parent, state);
            outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset);
        }

    }

}
