/*
 * A pull-to-refresh wrapper around a ScrollView; children from its layout XML are moved into the
 * ScrollView by PullToRefreshBase.onFinishInflate.
 */
package com.garritia.smarthome.tongfangUI.widget.pullRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that a pull from its top refreshes.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {
    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ScrollView(context);
    }

    @Override
    protected boolean isReadyForPull() {
        // A scroll offset of 0 means the content's top is showing.
        return getRefreshableView().getScrollY() == 0;
    }
}
