/*
 * Shows one day of the schedule as a vertical list, the day chosen by the page index given to
 * newInstance. onCreate reads the index and, when online, starts an asynchronous Retrofit request
 * for the whole schedule feed; onCreateView builds the list adapter from what the ScheduleManager
 * holds at that point. When the response arrives, ScheduleFeedDataCallBack stores the feed in the
 * manager, fills the parent's tabs, hides its spinner, reloads the adapter with this page's
 * programs and, on page 0, scrolls near the live program. The callback uses the list and adapter
 * created in onCreateView, so it expects the view to exist by then.
 */
package cartoon.club.channel.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cartoon.club.channel.R;
import cartoon.club.channel.adapter.ScheduleListAdapter;
import cartoon.club.channel.dao.FeedScheduleCollection;
import cartoon.club.channel.dao.ScheduleListDataItem;
import cartoon.club.channel.dao.ScheduleProgramItem;
import cartoon.club.channel.helper.LogHelper;
import cartoon.club.channel.manager.HttpManager;
import cartoon.club.channel.manager.ScheduleManager;
import cartoon.club.channel.util.UtilMethod;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScheduleSlidePagerFragment extends Fragment {
    private static final String LOG_TAG = "ORN " + ScheduleSlidePagerFragment.class.getSimpleName();
    /**
     * Bundle key for the page index, 0 to 6 as set by the parent.
     */
    public static final String ARG_PAGE = "page";

    private ScheduleListAdapter scheduleListAdapter;
    private RecyclerView recycleView;
    private FeedScheduleCollection feedScheduleCollection;
    private ScheduleManager scheduleManager;
    private int mPageNumber;
    private Context mContext;

    // Default Constructor
    public ScheduleSlidePagerFragment() {
    }

    /**
     * The index is stored in the arguments so it survives fragment recreation, and init reads it
     * back.
     */
    public static ScheduleSlidePagerFragment newInstance(int page) {
        ScheduleSlidePagerFragment fragment = new ScheduleSlidePagerFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Init Fragment level's variable(s) here
        init(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Init Fragment level's UI here
        View view = inflater.inflate(R.layout.fragment_schedule_slide_pager, container, false);
        initInstances(view, savedInstanceState);
        return view;
    }

    /**
     * Runs from onCreate, before the view exists; getArguments must hold ARG_PAGE, so instances
     * should come from newInstance.
     */
    public void init(Bundle savedInstanceState) {
        mPageNumber = getArguments().getInt(ARG_PAGE);
        mContext = getActivity();
        scheduleManager = new ScheduleManager();
        if (UtilMethod.isInternetconnected(getContext())) {
            callScheduleFeed();
        } else {
            UtilMethod.showToast(getActivity(), getString(R.string.connection_problem), "long");
        }
    }

    public void initInstances(View view, Bundle savedInstanceState) {
        // Init 'View' instance(s) with 'view' here
        recycleView = view.findViewById(R.id.recycleview_schedule);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recycleView.setLayoutManager(linearLayoutManager);
        // The adapter gets the manager's current collection, day list and program list plus the
        // page number; the feed response replaces all of these.
        scheduleListAdapter = new ScheduleListAdapter(getActivity());
        scheduleListAdapter.setScheduleCollection(scheduleManager.getDao());
        scheduleListAdapter.setScheduleListDataItems(scheduleManager.getScheduleListDataItems());
        scheduleListAdapter.setScheduleProgramItems(scheduleManager.getScheduleProgramItem());
        scheduleListAdapter.notifyItemInserted(mPageNumber);
        scheduleListAdapter.setmPageNumber(mPageNumber);
        recycleView.setAdapter(scheduleListAdapter);

    }

    private void callScheduleFeed() {
        if (UtilMethod.isInternetconnected(mContext)) {
            // Retrofit delivers enqueue callbacks on the Android main thread by default, which is
            // why the callback can touch views directly.
            HttpManager.getInstance().getService().getSchedule().enqueue(new ScheduleFeedDataCallBack());
        } else {
            UtilMethod.showToast(getActivity(), getString(R.string.connection_problem), "long");
        }
    }

    private class ScheduleFeedDataCallBack implements Callback<FeedScheduleCollection> {

        @Override
        public void onResponse(Call<FeedScheduleCollection> call, Response<FeedScheduleCollection> response) {
            // A null body, as from a non-success status, or an empty data list leaves the page
            // unchanged, spinner included.
            feedScheduleCollection = response.body();
            if (feedScheduleCollection != null) {
                if (feedScheduleCollection.getData() != null && feedScheduleCollection.getData().size() > 0) {
                    scheduleManager.setDao(feedScheduleCollection);
                    scheduleManager.setScheduleListDataItems(feedScheduleCollection.getData());
                    // Picks this page's day by index, so data must have more than mPageNumber
                    // entries; page 3, for example, needs at least four.
                    scheduleManager.setScheduleProgramItem(feedScheduleCollection.getData().get(mPageNumber).getProgramItems());
                    // Static parent calls; only the first response to reach setupTabs attaches tab
                    // labels, and later ones leave them as they are.
                    ScheduleFragment.setupTabs(scheduleManager.getScheduleCollection());
                    ScheduleFragment.setProgressbarGone();
                    LogHelper.d(LOG_TAG, "onResponse mPageNumber " + mPageNumber);
                    scheduleListAdapter.setmPageNumber(mPageNumber);
                    scheduleListAdapter.setScheduleCollection(scheduleManager.getDao());
                    scheduleListAdapter.setScheduleListDataItems(scheduleManager.getScheduleListDataItems());
                    scheduleListAdapter.setScheduleProgramItems(scheduleManager.getScheduleProgramItem());
                    scheduleListAdapter.notifyDataSetChanged();
                    // Only page 0 scrolls to the live program, and only when it has one. live_index
                    // arrives as a string, and parseInt throws on non-numeric text. For example,
                    // "5" scrolls to row 3, keeping two earlier rows above the live one.
                    if (mPageNumber == 0 && !scheduleManager.getScheduleListDataItems().get(mPageNumber).getTitle().getLive_index().equals("")) {
                        int live_index = Integer.parseInt(scheduleManager.getScheduleListDataItems().get(mPageNumber).getTitle().getLive_index());
                        LogHelper.d(LOG_TAG, "live_index " + scheduleManager.getScheduleListDataItems().get(mPageNumber).getTitle().getLive_index());
                        recycleView.scrollToPosition(live_index - 2);
                    }
                    recycleView.setAdapter(scheduleListAdapter);
                    LogHelper.d(LOG_TAG, "ScheduleFeedDataCallBack  >>>>>>>>>>>>>>>>>> " + feedScheduleCollection.getData().size());
                }
            }
        }

        @Override
        public void onFailure(Call<FeedScheduleCollection> call, Throwable t) {
            // A failure stops the spinner and says so.
            LogHelper.d(LOG_TAG, "onFailure  >>>>>>>>>>>>>>>>>> " + t.toString());
            ScheduleFragment.setProgressbarGone();
            UtilMethod.showToast(mContext, mContext.getString(R.string.connection_problem), "long");
        }
    }

}
