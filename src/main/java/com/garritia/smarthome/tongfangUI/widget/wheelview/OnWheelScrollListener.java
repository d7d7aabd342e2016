package com.garritia.smarthome.tongfangUI.widget.wheelview;

/**
 * Hears a drag of the wheel start, and end once the wheel rests on an item.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
