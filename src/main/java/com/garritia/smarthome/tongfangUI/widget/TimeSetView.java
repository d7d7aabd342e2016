/*
 * A time picker made of two cyclic wheels, hours 0 to 23 and minutes 0 to 59, each showing seven
 * rows. Scroll start and finish events from both wheels pass through one shared
 * TimeWheelScrollListener to a caller-supplied WheelScrollListener, which must be set before the
 * user scrolls. Callers set the selection by index and read an item's text back through the
 * adapters.
 */
package com.garritia.smarthome.tongfangUI.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garritia.smarthome.R;
import com.garritia.smarthome.tongfangUI.widget.wheelview.OnWheelChangedListener;
import com.garritia.smarthome.tongfangUI.widget.wheelview.OnWheelScrollListener;
import com.garritia.smarthome.tongfangUI.widget.wheelview.WheelView;
import com.garritia.smarthome.tongfangUI.widget.wheelview.adapter.NumericWheelAdapter;

import java.util.List;

public class TimeSetView extends LinearLayout {

    /**
     * Both listener objects hold this view and reach back into its fields.
     */
    private OnWheelChangedListener changedListener = new TimeWheelChangedListener(this);

    private OnWheelScrollListener scrollListener = new TimeWheelScrollListener(this);

    WheelScrollListener scrollCallback;

    NumericWheelAdapter hourAdapter;

    private NumericWheelAdapter minuteAdapter;

    private WheelView hourWheel;

    private WheelView minuteWheel;

    public TimeSetView(Context context) {
        this(context, null);
    }

    public TimeSetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeSetView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {

        // Inflated with no parent, so the layout root's own params are dropped; addView below
        // gives it MATCH_PARENT in both directions instead.
        View view = LayoutInflater.from(context).inflate(R.layout.time_set_view,
                null);

        hourWheel = (WheelView) view.findViewById(R.id.hour);
        hourWheel.setLabel("时");
        hourWheel.setShadowColor(0xeaffffff, Color.argb(0, 0, 0,
                0), Color.argb(0, 0, 0, 0));

        minuteWheel = (WheelView) view.findViewById(R.id.mins);
        minuteWheel.setLabel("分");
        minuteWheel.setShadowColor(0xeaffffff, Color.argb(0, 0, 0,
                0), Color.argb(0, 0, 0, 0));

        // hour
        hourAdapter = new NumericWheelAdapter(context, 0, 23, false);
        hourWheel.setViewAdapter(hourAdapter);
        hourWheel.setCyclic(true);

        // One listener instance serves both wheels and is told which wheel scrolled.
        hourWheel.addScrollingListener(scrollListener);

        // minute
        minuteAdapter = new NumericWheelAdapter(context, 0, 59, true);
        minuteWheel.setViewAdapter(minuteAdapter);
        minuteWheel.setCyclic(true);

        minuteWheel.addScrollingListener(scrollListener);

        hourWheel.setVisibleItems(7);
        minuteWheel.setVisibleItems(7);

        addView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

    }

    public TimeSetView setHour(int hour) {
        // hour is an item index; because the adapter starts at 0, index 8 is the item for hour 8.
        hourWheel.setCurrentItem(hour);
        return this;
    }

    public void setScrollCallback(WheelScrollListener callback) {

        scrollCallback = callback;

    }

    /**
     * Sets the item whose text equals text to size 24 and every other item view to 12, both in
     * scaled pixels. Each item view must be a TextView, and text must be non-null.
     */
    public void updateItemTextSizes(String text, NumericWheelAdapter adapter) {
        List<View> views = adapter.getItemViews();
        int count = views.size();
        for (int i = 0; i < count; i++) {
            TextView tv = (TextView) views.get(i);
            if (text.equals(tv.getText().toString())) {
                tv.setTextSize(24);
            } else {
                tv.setTextSize(12);
            }
        }

    }

    public TimeSetView setMinute(int minute) {
        minuteWheel.setCurrentItem(minute);
        return this;
    }

    public String getHourText(int index) {
        // index is an adapter position, 0 to 23 here; the returned text is whatever the adapter
        // shows for that hour.
        return hourAdapter.getItemText(index).toString();
    }

    public String getMinuteText(int index) {
        return minuteAdapter.getItemText(index).toString();
    }

}
