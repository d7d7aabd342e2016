/*
 * Caller-side callback for when a TimeSetView wheel starts and stops scrolling.
 */
package com.garritia.smarthome.tongfangUI.widget;

import com.garritia.smarthome.tongfangUI.widget.wheelview.WheelView;

public interface WheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
