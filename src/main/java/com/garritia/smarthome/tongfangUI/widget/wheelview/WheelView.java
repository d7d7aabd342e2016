/*
 * Shows a vertical strip of visibleItems rows from a NumericWheelAdapter, centred on currentItem,
 * with an optional unit label at the right. Each change to the adapter, cyclic mode, row count or
 * current item rebuilds the rows through fill, which reuses the row views already in itemsLayout.
 * The view takes every touch in its area. Vertical drags collect in dragged and become whole item
 * steps through setCurrentItem, which wraps or clamps the index and notifies the changing
 * listeners. Scroll listeners hear once when a gesture first moves and once when it ends.
 */
package com.garritia.smarthome.tongfangUI.widget.wheelview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garritia.smarthome.tongfangUI.widget.wheelview.adapter.NumericWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of items: the current one in the middle, a drag up or down turns it item by item, and
 * the unit label sits beside the middle item.
 */
public class WheelView extends FrameLayout {
    private final LinearLayout itemsLayout;
    private final TextView labelView;
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private NumericWheelAdapter adapter;
    private int visibleItems = 5;
    private int currentItem;
    private boolean cyclic;
    private boolean scrolling;
    /**
     * Touch y of the previous event; dragged keeps, with its sign, the pixels moved that have not
     * yet been used as whole item steps.
     */
    private float lastY;
    private float dragged;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        // The rows fill the whole frame; the label is added after them, so it draws on top, at the
        // right edge and the vertical centre.
        addView(itemsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        labelView = new TextView(context);
        labelView.setTextColor(Color.DKGRAY);
        addView(labelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public void setLabel(String label) {
        labelView.setText(label);
    }

    /**
     * The fade over the top and bottom items: from start at the edges, through middle, to end at
     * the centre.
     */
    public void setShadowColor(int start, int middle, int end) {
        // The five stops mirror around the centre, so the fade is the same above and below: start
        // at both edges and end at the middle row.
        setForeground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{start, middle, end, middle, start}));
    }

    public void setViewAdapter(NumericWheelAdapter adapter) {
        this.adapter = adapter;
        fill();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        fill();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        fill();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        // Cyclic mode wraps both ways and non-cyclic mode clamps. With 12 items, -1 becomes 11
        // when cyclic and 0 otherwise, and 15 becomes 3 or 11.
        index = cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(index, count - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // The rows are redrawn before the listeners run, so a listener already sees the new
            // item; an unchanged index sends no event.
            fill();
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
        }
    }

    /**
     * Shows the items around the current one.
     */
    private void fill() {
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemsCount();
        // The current item lands on row half; with 5 rows and item 0, the rows show indices -2 to
        // 2.
        int half = visibleItems / 2;
        for (int row = 0; row < visibleItems; row++) {
            int index = currentItem - half + row;
            if (cyclic) {
                index = ((index % count) + count) % count;
            }
            View convert = row < itemsLayout.getChildCount() ? itemsLayout.getChildAt(row) : null;
            // An out-of-range index can only occur when not cyclic. It still binds a clamped item,
            // so the row keeps its view, and is then hidden; INVISIBLE keeps its space, so the
            // current item stays centred.
            View item = adapter.getItem(Math.max(0, Math.min(index, count - 1)), convert, itemsLayout);
            item.setVisibility(index >= 0 && index < count ? VISIBLE : INVISIBLE);
            if (convert == null) {
                // Height 0 with weight 1 shares the height evenly among the rows.
                itemsLayout.addView(item, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
            }
        }
    }

    private int itemHeight() {
        // Both maxima keep the divisions away from zero before layout; with height 250 and 5 rows,
        // one item is 50 pixels.
        return Math.max(1, getHeight() / Math.max(1, visibleItems));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Claims every touch before the row views see it, so drags always reach onTouchEvent.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                dragged = 0;
                // Keeps an enclosing scrolling parent from taking the drag away.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling) {
                    scrolling = true;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingStarted(this);
                    }
                }
                // Moving the finger up gives a positive delta, which advances to later items.
                dragged += lastY - ev.getY();
                lastY = ev.getY();
                // The cast truncates toward zero. At 50 pixels per item, 120 gives 2 steps and
                // leaves 20, and -70 gives -1 and leaves -20; the rest carries into the next move.
                int steps = (int) (dragged / itemHeight());
                if (steps != 0) {
                    dragged -= steps * itemHeight();
                    setCurrentItem(currentItem + steps);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tap without movement never set scrolling, so it sends no finished event.
                if (scrolling) {
                    scrolling = false;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingFinished(this);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
