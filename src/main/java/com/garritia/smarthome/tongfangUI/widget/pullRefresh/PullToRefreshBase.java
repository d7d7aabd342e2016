/*
 * Base for a vertical layout holding a header LoadingLayout at height 0 and a refreshable view
 * from the subclass below it. onInterceptTouchEvent takes over a gesture once it moves downward
 * while the subclass reports its content at the top. onTouchEvent then grows the header by half
 * the finger travel and switches its label at a 60 dp threshold. On release past the threshold the
 * header is held at the threshold height, refreshing is set and the listener is called. Pulls are
 * ignored until finishRefresh() clears that flag and hides the header.
 */
package com.garritia.smarthome.tongfangUI.widget.pullRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.garritia.smarthome.R;

/**
 * A view that a pull down from its top refreshes: the header shows above it while pulled, a
 * release past the threshold calls the refresh listener, and finishRefresh() puts it back.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    /**
     * Header grows by finger travel divided by this, e.g. a 100 px drag adds 50 px.
     */
    private static final float RESISTANCE = 2f;

    private final LoadingLayout headerLayout;
    private final T refreshableView;
    /**
     * 60 dp in pixels, computed once: at a density of 3 that is 180 px.
     */
    private final int threshold;
    private OnRefreshListener refreshListener;
    private boolean refreshing;
    private boolean pulling;
    private float lastY;
    /**
     * Mirrors the header's layout height; setHeaderHeight is the only place that changes it.
     */
    private int headerHeight;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerLayout = new LoadingLayout(context);
        // Index 0 is the header with height 0, so it takes no space until pulled.
        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        // createRefreshableView is called from this constructor, before subclass fields are set,
        // so implementations must not rely on them.
        refreshableView = createRefreshableView(context, attrs);
        // Index 1; any children from the layout XML come after these two.
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        threshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * What the layout puts inside this view is the refreshable view's content.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Moves every XML child past the first two into the refreshable view; an AdapterView
        // cannot take children this way, so for a ListView they stay in place.
        while (getChildCount() > 2 && refreshableView instanceof ViewGroup && !(refreshableView instanceof AdapterView)) {
            View child = getChildAt(2);
            // Removed first because a view with a parent cannot be added to another.
            removeViewAt(2);
            ((ViewGroup) refreshableView).addView(child);
        }
    }

    /**
     * True while the view shows its top, so that a pull down means a refresh.
     */
    protected abstract boolean isReadyForPull();

    public T getRefreshableView() {
        return refreshableView;
    }

    public LoadingLayout getHeaderLayout() {
        return headerLayout;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Whoever handles onRefresh must call this, or refreshing stays true and every later pull is
     * ignored.
     */
    public void finishRefresh() {
        refreshing = false;
        setHeaderHeight(0);
        headerLayout.setLabel(R.string.pull_to_refresh_pull_label);
    }

    private void setHeaderHeight(int height) {
        // Negative heights from dragging back up clamp to 0.
        headerHeight = Math.max(0, height);
        // The cast holds because the header was added with LinearLayout.LayoutParams in the
        // constructor.
        LayoutParams params = (LayoutParams) headerLayout.getLayoutParams();
        params.height = headerHeight;
        headerLayout.setLayoutParams(params);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A new gesture resets pulling, so the child gets the touch until a downward move
        // qualifies.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getY();
            pulling = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing && isReadyForPull() && ev.getY() - lastY > 0) {
            pulling = true;
        }
        // Stays true until the gesture ends in onTouchEvent or a new down arrives.
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                // Consuming the down lets this view receive the rest of a gesture that started on
                // it directly.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!refreshing) {
                    // Adds half of the movement since the last event: from y 200 to 260 adds 30
                    // px.
                    setHeaderHeight(headerHeight + (int) ((ev.getY() - lastY) / RESISTANCE));
                    // The label shows the release text only while the header is strictly taller
                    // than the threshold.
                    headerLayout.setLabel(headerHeight > threshold ? R.string.pull_to_refresh_release_label : R.string.pull_to_refresh_pull_label);
                }
                // Updated even while refreshing, so each move is measured from the previous one.
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                // A release exactly at the threshold does not refresh; the header collapses
                // instead.
                if (!refreshing && headerHeight > threshold) {
                    refreshing = true;
                    // Held at the threshold height so the refreshing label stays visible.
                    setHeaderHeight(threshold);
                    headerLayout.setLabel(R.string.pull_to_refresh_refreshing_label);
                    if (refreshListener != null) {
                        // Called on the thread delivering touch events, with this view so the
                        // listener can call finishRefresh().
                        refreshListener.onRefresh(this);
                    }
                } else if (!refreshing) {
                    // During a refresh a release leaves the header as it is.
                    setHeaderHeight(0);
                }
                return true;
            default:
                return true;
        }
    }
}
