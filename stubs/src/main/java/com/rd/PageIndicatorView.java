// Stand-in for com.rd.PageIndicatorView: the library is served by no package registry, so this
// small version was written from its callers in this app.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of round dots, one per page, with the selected dot drawn in a different colour.
 */
public class PageIndicatorView extends View {

    private static final int UNSELECTED_COLOR = 0xFFCCCCCC;
    private static final int SELECTED_COLOR = 0xFF3F51B5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float spacing;
    private int count;
    private int selection;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 4 * density;
        spacing = 8 * density;
        paint.setStyle(Paint.Style.FILL);
    }

    public int getCount() {
        return count;
    }

    /** Sets the number of dots; the selection is kept within range. */
    public void setCount(int count) {
        this.count = Math.max(0, count);
        selection = Math.max(0, Math.min(selection, this.count - 1));
        requestLayout();
        invalidate();
    }

    /** Selects the dot at position; positions outside 0..count-1 are ignored. */
    public void setSelection(int position) {
        if (position < 0 || position >= count || position == selection) {
            return;
        }
        selection = position;
        invalidate();
    }

    /**
     * Follows a swipe: selects the nearest dot, which is selectingPosition once progress has
     * reached 0.5 and otherwise stays the current one.
     */
    public void setProgress(int selectingPosition, float progress) {
        if (progress >= 0.5f) {
            setSelection(selectingPosition);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int dotsWidth = (int) Math.ceil(count * 2 * radius + Math.max(0, count - 1) * spacing);
        int width = getPaddingLeft() + getPaddingRight() + dotsWidth;
        int height = getPaddingTop() + getPaddingBottom() + (int) Math.ceil(2 * radius);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float dotsWidth = count * 2 * radius + Math.max(0, count - 1) * spacing;
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float x = getPaddingLeft() + (contentWidth - dotsWidth) / 2 + radius;
        float y = getPaddingTop() + contentHeight / 2;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selection ? SELECTED_COLOR : UNSELECTED_COLOR);
            canvas.drawCircle(x, y, radius, paint);
            x += 2 * radius + spacing;
        }
    }
}
