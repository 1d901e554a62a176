// Stand-in for com.asksira.loopingviewpager.LoopingPagerAdapter: the library is served by no
// package registry, so this small version was written from its callers in this app.
package com.asksira.loopingviewpager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * Pager adapter over a list that can loop. When looping (infinite and more than one item) the
 * pages are the list with one extra page at each end: page 0 shows the last item and page
 * size + 1 shows the first, so {@link LoopingViewPager} can jump back to the real page.
 */
public abstract class LoopingPagerAdapter<T> extends PagerAdapter {

    protected Context context;
    protected ArrayList<T> itemList;
    protected boolean isInfinite;

    public LoopingPagerAdapter(Context context, ArrayList<T> itemList, boolean isInfinite) {
        this.context = context;
        this.itemList = itemList != null ? itemList : new ArrayList<T>();
        this.isInfinite = isInfinite;
    }

    /** Creates the view for one page. */
    protected abstract View inflateView(int viewType, int listPosition);

    /** Fills a view created by {@link #inflateView} with the item at listPosition. */
    protected abstract void bindView(View convertView, int listPosition, int viewType);

    /** View type of the item at listPosition; 0 unless overridden. */
    protected int getItemViewType(int listPosition) {
        return 0;
    }

    /** Number of real items in the list. */
    public int getListCount() {
        return itemList.size();
    }

    /** True when pages wrap around, that is infinite was asked for and there are 2+ items. */
    public boolean isInfinite() {
        return isInfinite && getListCount() > 1;
    }

    /** List position shown by a pager page; edge copies map to the other end of the list. */
    public int getListPosition(int page) {
        if (!isInfinite()) {
            return page;
        }
        int listCount = getListCount();
        if (page == 0) {
            return listCount - 1;
        }
        if (page == listCount + 1) {
            return 0;
        }
        return page - 1;
    }

    @Override
    public int getCount() {
        return isInfinite() ? getListCount() + 2 : getListCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int listPosition = getListPosition(position);
        int viewType = getItemViewType(listPosition);
        View view = inflateView(viewType, listPosition);
        bindView(view, listPosition, viewType);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
