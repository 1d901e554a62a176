/*
 * Measures a match-parent scrolling child that sits beneath an AppBarLayout. Its height becomes
 * the parent height minus the app bar height, plus the distance the app bar can scroll away.
 * onMeasureChild takes the first AppBarLayout among the child's CoordinatorLayout dependencies,
 * using findFirstAppBarLayout. Once that bar has been laid out, it builds an exact height spec and
 * hands measurement back to the parent. In the other cases it returns false, so the inherited
 * measurement runs.
 */
package cartoon.club.channel.Behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

import java.util.List;

/**
 * A Behavior for scrolling that stays fixed when measured.
 */
public class FixedScrollingViewBehavior extends AppBarLayout.ScrollingViewBehavior {

    /**
     * The default constructor for instantiating FixedScrollingViewBehavior.
     */
    public FixedScrollingViewBehavior() {
    }

    /**
     * A constructor for instantiating FixedScrollingViewBehavior from layout files.
     */
    public FixedScrollingViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onMeasureChild(
            CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed,
            int parentHeightMeasureSpec, int heightUsed) {
        // Only match-parent heights are resized; wrap-content or fixed heights fall through to
        // false.
        if (child.getLayoutParams().height == CoordinatorLayout.LayoutParams.MATCH_PARENT) {
            final List<View> dependencies = parent.getDependencies(child);
            if (dependencies.isEmpty()) {
                return false;
            }
            final AppBarLayout appBar = findFirstAppBarLayout(dependencies);
            // The bar's measured height and scroll range are only read once the bar has been laid
            // out.
            if (appBar == null || !ViewCompat.isLaidOut(appBar)) {
                return false; // Let the default implementation handle what happens.
            } else {
                // Copying the flag lets the child also receive window insets when the bar does.
                if (ViewCompat.getFitsSystemWindows(appBar)) {
                    ViewCompat.setFitsSystemWindows(child, true);
                }
                // For example, parent 1000, bar 300, scroll range 200 and heightUsed 0 give 1000 -
                // 300 + min(200, 1000) = 900.
                final int availableHeight =
                        parent.getHeight() - appBar.getMeasuredHeight()
                                + Math.min(appBar.getTotalScrollRange(), parent.getHeight() - heightUsed);
                final int heightMeasureSpec =
                        View.MeasureSpec.makeMeasureSpec(availableHeight, View.MeasureSpec.EXACTLY);
                // The EXACTLY spec forces the child to that height instead of letting it choose.
                parent.onMeasureChild(
                        child, parentWidthMeasureSpec, widthUsed, heightMeasureSpec, heightUsed);
            }
            // Returning true tells CoordinatorLayout that this child is already measured.
            return true;
        }
        return false;
    }

    /**
     * Scans in list order and returns the first AppBarLayout, or null when none is present.
     */
    private static AppBarLayout findFirstAppBarLayout(List<View> views) {
        final int numViews = views.size();
        for (int i = 0; i < numViews; i++) {
            final View view = views.get(i);
            if (view instanceof AppBarLayout) {
                return (AppBarLayout) view;
            }
        }
        return null;
    }


}
