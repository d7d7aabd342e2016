/*
 * A pull-to-refresh wrapper around a plain ListView that may be pulled only while its first row is
 * fully visible at the top.
 */
package com.garritia.smarthome.tongfangUI.widget.pullRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that a pull from its first row refreshes.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {
    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // The attributes go to the wrapping layout, not to this ListView.
        return new ListView(context);
    }

    @Override
    protected boolean isReadyForPull() {
        ListView list = getRefreshableView();
        // Ready when position 0 is first and its top is not scrolled above the list; an empty list
        // also counts as ready.
        return list.getFirstVisiblePosition() == 0 && (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= 0);
    }
}
