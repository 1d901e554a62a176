/*
 * Backs a ViewPager whose pages sit in a list: the pager asks getCount how many pages there are
 * and getItem for the fragment at each index.
 */
package cartoon.club.channel.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One page for each fragment added, in the order they were added.
 */
public class ScheduleViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Index i holds the i-th fragment added, and the list only grows.
     */
    private final List<Fragment> mFragmentList = new ArrayList<>();

    public ScheduleViewPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    public void addFrag(Fragment fragment) {
        mFragmentList.add(fragment);
    }
}
