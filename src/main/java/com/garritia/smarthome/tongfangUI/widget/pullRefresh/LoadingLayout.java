/*
 * A FrameLayout header that inflates the pull header layout and exposes two texts: a status label
 * set from string resources and a free-form update time. PullToRefreshBase creates it and changes
 * the label as a pull progresses.
 */
package com.garritia.smarthome.tongfangUI.widget.pullRefresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garritia.smarthome.R;

/**
 * The header above a pulled view: what a release will do, and when it was last refreshed.
 */
public class LoadingLayout extends FrameLayout {
    private final TextView labelView;
    private final TextView timeView;

    LoadingLayout(Context context) {
        super(context);
        // Inflated with this view as parent and attached, so the header's views become this
        // FrameLayout's children.
        LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header_vertical, this);
        labelView = (TextView) findViewById(R.id.pull_to_refresh_text);
        timeView = (TextView) findViewById(R.id.pull_to_refresh_sub_text);
        // Starts on the pull label, the same state that finishRefresh() restores.
        setLabel(R.string.pull_to_refresh_pull_label);
    }

    /**
     * Takes a string resource id, not text.
     */
    void setLabel(int text) {
        labelView.setText(text);
    }

    /**
     * Takes preformatted text, as SecurityDeviceControlFragment.onRefresh passes.
     */
    public void setUpdateTime(String time) {
        timeView.setText(time);
    }
}
