/*
 * Forwards scroll start and finish events from the time wheels to the owning TimeSetView's
 * scrollCallback.
 */
package com.garritia.smarthome.tongfangUI.widget;

import com.garritia.smarthome.tongfangUI.widget.wheelview.OnWheelScrollListener;
import com.garritia.smarthome.tongfangUI.widget.wheelview.WheelView;

class TimeWheelScrollListener implements OnWheelScrollListener {

    final TimeSetView timeSetView;

    TimeWheelScrollListener(TimeSetView timeSetView) {
        this.timeSetView = timeSetView;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
        // There is no null check: scrollCallback must be set through setScrollCallback before any
        // scroll starts.
        timeSetView.scrollCallback.onScrollingStarted(wheel);

    }

    @Override
    public void onScrollingFinished(WheelView wheel) {

        timeSetView.scrollCallback.onScrollingFinished(wheel);

        switch (wheel.getId()) {
            default:
                break;
        }
    }

}
