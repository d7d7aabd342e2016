/*
 * Lays out the adapter's items in one row, shifted left by scrollX, and adds as children only the
 * items that overlap the view's width. Touch moves change scrollX, and both a scroll and a data
 * change ask for a new layout, which rebuilds the children from scratch. onLayout records the
 * first shown position and the total content width, and scrollBy clamps against that width. tap
 * turns a child index back into an adapter position through firstPosition, so both depend on a
 * layout having run.
 */
package com.garritia.smarthome.SecurityNewUI.widget.listview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A row of the adapter's views, left to right, that scrolls sideways. A tap on a row reaches the
 * item click listener even when the row is a button.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    /**
     * Pixels the row is moved left; scrollBy keeps it between 0 and contentWidth minus the view's
     * width.
     */
    private int scrollX;
    /**
     * Sum of every item's measured width at the last layout, and 0 until a layout has run.
     */
    private int contentWidth;
    /**
     * Adapter position of the leftmost child; tap adds a child index to it.
     */
    private int firstPosition;
    private final int touchSlop;
    private float downX;
    private float lastX;
    private boolean dragging;
    /**
     * Both notices only ask for a relayout, which fetches every item's view again.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            requestLayout();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // A new adapter always starts at its left edge.
        scrollX = 0;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    public int getFirstVisiblePosition() {
        return firstPosition;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Children are dropped and rebuilt on each layout with no convertView reuse, so every
        // layout calls getView once per item, shown or not.
        removeAllViewsInLayout();
        if (adapter == null) {
            return;
        }
        int width = right - left;
        int height = bottom - top;
        // x is each item's left edge in view coordinates. Example: width 300, scrollX 150, items
        // 100 wide: item 0 spans -150..-50 and is skipped, and items 1 to 4 span -50..350 and are
        // added, with firstPosition 1.
        int x = -scrollX;
        firstPosition = -1;
        for (int position = 0; position < adapter.getCount(); position++) {
            View child = adapter.getView(position, null, this);
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            int childWidth = child.getMeasuredWidth();
            // Only items overlapping 0..width are added, in position order, so the children are
            // always contiguous positions starting at firstPosition.
            if (x + childWidth > 0 && x < width) {
                if (firstPosition < 0) {
                    firstPosition = position;
                }
                addViewInLayout(child, -1, generateDefaultLayoutParams(), true);
                child.layout(x, 0, x + childWidth, child.getMeasuredHeight());
            }
            x += childWidth;
        }
        // After the loop x is the total width minus scrollX, so adding scrollX back gives the full
        // content width.
        contentWidth = x + scrollX;
        // When no item is shown, firstPosition is still -1 here and becomes 0.
        firstPosition = Math.max(firstPosition, 0);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Takes a drag from the rows, and a tap, which becomes an item click.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                lastX = downX;
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                // Distance is measured from the down point, so slow drags also count once they
                // pass the slop.
                dragging = Math.abs(ev.getX() - downX) > touchSlop;
                // Once this returns true, the rest of the gesture goes to onTouchEvent. lastX
                // still holds the down point, so the first scroll step covers the whole travel
                // since the down.
                return dragging;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    // A release without a drag is turned into an item click here, and returning
                    // true takes the release away from the child, so a button row still reports an
                    // item click.
                    tap(ev.getX());
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                lastX = downX;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left makes lastX minus x positive, which raises scrollX and
                // shifts the items left.
                scrollBy((int) (lastX - ev.getX()));
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
                // A release within the slop of the down point counts as a tap. This covers a
                // gesture whose down no child took, so intercept saw only the down.
                if (Math.abs(ev.getX() - downX) <= touchSlop) {
                    tap(ev.getX());
                }
                return true;
            default:
                return true;
        }
    }

    private void scrollBy(int dx) {
        // Example: with content 250 wide in a 300 view, the upper bound is -50, and the max with 0
        // pins scrollX at 0.
        scrollX = Math.max(0, Math.min(scrollX + dx, contentWidth - getWidth()));
        requestLayout();
    }

    private void tap(float x) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight()) {
                // Children are in position order with none skipped, so child i shows position
                // firstPosition + i.
                int position = firstPosition + i;
                performItemClick(child, position, adapter.getItemId(position));
                return;
            }
        }
    }
}
