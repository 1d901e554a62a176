/*
 * Hosts a seven-page schedule pager with a tab strip and a loading spinner, one
 * ScheduleSlidePagerFragment per page index 0 to 6. onCreate sends analytics events and keeps the
 * activity as a static context. onCreateView inflates the layout, builds the adapter, binds the
 * tabs to the pager and shows blank tab labels. The tab layout, pager, spinner and tab text views
 * are static, so child pages can call setupTabs and setProgressbarGone when their feed arrives
 * without holding a reference to this fragment. Those static calls act on whichever instance last
 * ran onCreateView, and they need it to have run first.
 */
package cartoon.club.channel.fragment;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cartoon.club.channel.R;
import cartoon.club.channel.adapter.ScheduleViewPagerAdapter;
import cartoon.club.channel.dao.FeedScheduleCollection;
import cartoon.club.channel.dao.ScheduleListDataItem;
import cartoon.club.channel.util.UtilMethod;

import com.google.android.material.tabs.TabLayout;

public class ScheduleFragment extends Fragment {
    private static final String LOG_TAG = "ORN " + ScheduleFragment.class.getSimpleName();

    /**
     * Static so that the static setupTabs can inflate tab views; it is set in onCreate from
     * getActivity and replaced by each new instance.
     */
    private static Context mContextSchedule;
    private ScheduleViewPagerAdapter mPagerAdapter;
    private static TabLayout tabLayoutSchedule;
    private static ViewPager viewPagerSchedule;
    private static ProgressBar progressBarLoading;
    /**
     * Filled only when a custom tab view is first attached; each title and detail pair holds the
     * two text lines of one tab, numbered from the first tab.
     */
    private static TextView tabTitle1, tabTitle2, tabTitle3, tabTitle4, tabTitle5, tabTitle6, tabTitle7;
    private static TextView tabDetail1, tabDetail2, tabDetail3, tabDetail4, tabDetail5, tabDetail6, tabDetail7;
    /**
     * Not assigned in this class, so it stays null and the setupTabs call from initInstances takes
     * its blank-label branch.
     */
    private FeedScheduleCollection scheduleCollection;

    /**
     * Builds an instance with an empty argument bundle; this class reads no arguments back.
     */
    public static ScheduleFragment newInstance() {
        ScheduleFragment scheduleFragment = new ScheduleFragment();
        Bundle args = new Bundle();
        scheduleFragment.setArguments(args);
        return scheduleFragment;
    }

    // Default Constructor
    public ScheduleFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Init Fragment level's variable(s) here
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Init Fragment level's UI here
        View view = inflater.inflate(R.layout.fragment_schedule, container, false);
        initInstances(view, savedInstanceState);
        return view;
    }

    /**
     * Runs from onCreate, where getActivity and getString are already usable; both analytics
     * events use the schedule title string as their label.
     */
    private void init() {
        mContextSchedule = getActivity();
        UtilMethod.sendGoogleAnalytic(mContextSchedule, getString(R.string.title_schedule_th));
        UtilMethod.sendFirebaseAnalytic(mContextSchedule, getString(R.string.title_schedule_th), "Open", "Tab");
    }

    private void initInstances(View view, Bundle savedInstanceState) {
        // Init 'View' instance(s) with rootView.findViewById here
        tabLayoutSchedule = view.findViewById(R.id.tabschedule);
        viewPagerSchedule = view.findViewById(R.id.viewpager);
        progressBarLoading = view.findViewById(R.id.progressBar);

        // Multiplies the spinner's indeterminate drawable by the toon_red colour, tinting it; the
        // spinner stays visible until a child page calls setProgressbarGone.
        progressBarLoading.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.toon_red), PorterDuff.Mode.MULTIPLY);

        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than to the activity's.
        mPagerAdapter = new ScheduleViewPagerAdapter(getChildFragmentManager());
        // Pages must be added and the adapter set before setupWithViewPager, because the tab
        // layout creates its tabs from the adapter's pages; setupTabs then relies on tabs 0 to 6
        // existing.
        setupViewPager(viewPagerSchedule);

        /* Tab call back to ViewPager **/
        tabLayoutSchedule.setupWithViewPager(viewPagerSchedule);
        // With the field still null, this clears all seven labels, so the tabs show no text until
        // a page response passes real data.
        setupTabs(scheduleCollection);
    }

    /**
     * Called by pages on a response or a failure; it needs onCreateView to have run, otherwise the
     * static spinner field is null.
     */
    public static void setProgressbarGone() {
        progressBarLoading.setVisibility(View.GONE);
    }

    /**
     * Adds pages in index order, so page n fetches and shows day n of the feed and matches tab n.
     */
    private void setupViewPager(ViewPager viewPager) {
        mPagerAdapter.addFrag(ScheduleSlidePagerFragment.newInstance(0));
        mPagerAdapter.addFrag(ScheduleSlidePagerFragment.newInstance(1));
        mPagerAdapter.addFrag(ScheduleSlidePagerFragment.newInstance(2));
        mPagerAdapter.addFrag(ScheduleSlidePagerFragment.newInstance(3));
        mPagerAdapter.addFrag(ScheduleSlidePagerFragment.newInstance(4));
        mPagerAdapter.addFrag(ScheduleSlidePagerFragment.newInstance(5));
        mPagerAdapter.addFrag(ScheduleSlidePagerFragment.newInstance(6));
        viewPager.setAdapter(mPagerAdapter);
    }

    /* Setup Tab for ViewPager **/
    public static void setupTabs(FeedScheduleCollection scheduleCollection) {
        // Null clears the text of all seven tabs. Otherwise the data list needs at least seven
        // entries, since items 0 to 6 are read by index, each supplying the title and detail of
        // the matching tab.
        if (scheduleCollection == null) {
            tabLayoutSchedule.getTabAt(0).setText("");
            tabLayoutSchedule.getTabAt(1).setText("");
            tabLayoutSchedule.getTabAt(2).setText("");
            tabLayoutSchedule.getTabAt(3).setText("");
            tabLayoutSchedule.getTabAt(4).setText("");
            tabLayoutSchedule.getTabAt(5).setText("");
            tabLayoutSchedule.getTabAt(6).setText("");
        } else {
            // Each tab gets its own inflated custom_tab view, but a view is attached only if the
            // tab has none yet. The first page response therefore fills the labels, and the views
            // that later responses inflate are never attached.
            View view1 = LayoutInflater.from(mContextSchedule).inflate(R.layout.custom_tab, null);
            if (tabLayoutSchedule.getTabAt(0).getCustomView() == null) {
                tabTitle1 = view1.findViewById(R.id.text1);
                tabDetail1 = view1.findViewById(R.id.text2);
                tabTitle1.setText(scheduleCollection.getData().get(0).getTitle().getTitle());
                tabDetail1.setText(scheduleCollection.getData().get(0).getTitle().getDetail());
                tabLayoutSchedule.getTabAt(0).setCustomView(view1);
            }

            View view2 = LayoutInflater.from(mContextSchedule).inflate(R.layout.custom_tab, null);
            if (tabLayoutSchedule.getTabAt(1).getCustomView() == null) {
                tabTitle2 = view2.findViewById(R.id.text1);
                tabDetail2 = view2.findViewById(R.id.text2);
                tabTitle2.setText(scheduleCollection.getData().get(1).getTitle().getTitle());
                tabDetail2.setText(scheduleCollection.getData().get(1).getTitle().getDetail());
                tabLayoutSchedule.getTabAt(1).setCustomView(view2);
            }

            View view3 = LayoutInflater.from(mContextSchedule).inflate(R.layout.custom_tab, null);
            if (tabLayoutSchedule.getTabAt(2).getCustomView() == null) {
                tabTitle3 = view3.findViewById(R.id.text1);
                tabDetail3 = view3.findViewById(R.id.text2);
                tabTitle3.setText(scheduleCollection.getData().get(2).getTitle().getTitle());
                tabDetail3.setText(scheduleCollection.getData().get(2).getTitle().getDetail());
                tabLayoutSchedule.getTabAt(2).setCustomView(view3);
            }

            View view4 = LayoutInflater.from(mContextSchedule).inflate(R.layout.custom_tab, null);
            if (tabLayoutSchedule.getTabAt(3).getCustomView() == null) {
                tabTitle4 = view4.findViewById(R.id.text1);
                tabDetail4 = view4.findViewById(R.id.text2);
                tabTitle4.setText(scheduleCollection.getData().get(3).getTitle().getTitle());
                tabDetail4.setText(scheduleCollection.getData().get(3).getTitle().getDetail());
                tabLayoutSchedule.getTabAt(3).setCustomView(view4);
            }

            View view5 = LayoutInflater.from(mContextSchedule).inflate(R.layout.custom_tab, null);
            if (tabLayoutSchedule.getTabAt(4).getCustomView() == null) {
                tabTitle5 = view5.findViewById(R.id.text1);
                tabDetail5 = view5.findViewById(R.id.text2);
                tabTitle5.setText(scheduleCollection.getData().get(4).getTitle().getTitle());
                tabDetail5.setText(scheduleCollection.getData().get(4).getTitle().getDetail());
                tabLayoutSchedule.getTabAt(4).setCustomView(view5);
            }

            View view6 = LayoutInflater.from(mContextSchedule).inflate(R.layout.custom_tab, null);
            if (tabLayoutSchedule.getTabAt(5).getCustomView() == null) {
                tabTitle6 = view6.findViewById(R.id.text1);
                tabDetail6 = view6.findViewById(R.id.text2);
                tabTitle6.setText(scheduleCollection.getData().get(5).getTitle().getTitle());
                tabDetail6.setText(scheduleCollection.getData().get(5).getTitle().getDetail());
                tabLayoutSchedule.getTabAt(5).setCustomView(view6);
            }

            View view7 = LayoutInflater.from(mContextSchedule).inflate(R.layout.custom_tab, null);
            if (tabLayoutSchedule.getTabAt(6).getCustomView() == null) {
                tabTitle7 = view7.findViewById(R.id.text1);
                tabDetail7 = view7.findViewById(R.id.text2);
                tabTitle7.setText(scheduleCollection.getData().get(6).getTitle().getTitle());
                tabDetail7.setText(scheduleCollection.getData().get(6).getTitle().getDetail());
                tabLayoutSchedule.getTabAt(6).setCustomView(view7);
            }
        }
        // Each call to setupTabs registers another listener on the same tab layout. Selecting tab
        // n moves the pager to page n; every case, default included, passes the tab position
        // through unchanged.
        tabLayoutSchedule.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        viewPagerSchedule.setCurrentItem(0);
                        break;
                    case 1:
                        viewPagerSchedule.setCurrentItem(1);
                        break;
                    case 2:
                        viewPagerSchedule.setCurrentItem(2);
                        break;
                    case 3:
                        viewPagerSchedule.setCurrentItem(3);
                        break;
                    case 4:
                        viewPagerSchedule.setCurrentItem(4);
                        break;
                    case 5:
                        viewPagerSchedule.setCurrentItem(5);
                        break;
                    case 6:
                        viewPagerSchedule.setCurrentItem(6);
                        break;
                    default:
                        viewPagerSchedule.setCurrentItem(tab.getPosition());
                        break;
                }
            }

            // No action when a tab loses selection or is tapped again, so the pager position stays
            // as it is.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
}
