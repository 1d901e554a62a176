// Stand-in for com.asksira.loopingviewpager.LoopingViewPager: the library is served by no
// package registry, so this small version was written from its callers in this app.
package com.asksira.loopingviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that loops over a {@link LoopingPagerAdapter}: it starts on the first real item and,
 * when scrolling settles on an edge copy page, jumps without animation to the real page.
 * Positions reported to the {@link IndicatorPageChangeListener} are list positions.
 */
public class LoopingViewPager extends ViewPager {

    /** Receives indicator updates in list positions. */
    public interface IndicatorPageChangeListener {
        void onIndicatorProgress(int selectingPosition, float progress);

        void onIndicatorPageChange(int newIndicatorPosition);
    }

    private IndicatorPageChangeListener indicatorPageChangeListener;

    public LoopingViewPager(Context context) {
        super(context);
        init();
    }

    public LoopingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setIndicatorPageChangeListener(IndicatorPageChangeListener listener) {
        indicatorPageChangeListener = listener;
    }

    /** Sets the adapter; a looping adapter starts at page 1, its first real item. */
    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof LoopingPagerAdapter && ((LoopingPagerAdapter<?>) adapter).isInfinite()) {
            setCurrentItem(1, false);
        }
    }

    private int toListPosition(int page) {
        PagerAdapter adapter = getAdapter();
        if (adapter instanceof LoopingPagerAdapter) {
            return ((LoopingPagerAdapter<?>) adapter).getListPosition(page);
        }
        return page;
    }

    private void init() {
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (indicatorPageChangeListener == null) {
                    return;
                }
                // position is the page at the left edge; the target is the page on the other side
                // of the current one, and progress how far the scroll has gone towards it.
                int selecting;
                float progress;
                if (positionOffset == 0f) {
                    selecting = position;
                    progress = 1f;
                } else if (position < getCurrentItem()) {
                    selecting = position;
                    progress = 1f - positionOffset;
                } else {
                    selecting = position + 1;
                    progress = positionOffset;
                }
                indicatorPageChangeListener.onIndicatorProgress(toListPosition(selecting), progress);
            }

            @Override
            public void onPageSelected(int position) {
                if (indicatorPageChangeListener != null) {
                    indicatorPageChangeListener.onIndicatorPageChange(toListPosition(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                PagerAdapter adapter = getAdapter();
                if (state != SCROLL_STATE_IDLE || !(adapter instanceof LoopingPagerAdapter)
                        || !((LoopingPagerAdapter<?>) adapter).isInfinite()) {
                    return;
                }
                int listCount = ((LoopingPagerAdapter<?>) adapter).getListCount();
                int current = getCurrentItem();
                if (current == 0) {
                    setCurrentItem(listCount, false);
                } else if (current == listCount + 1) {
                    setCurrentItem(1, false);
                }
            }
        });
    }
}
