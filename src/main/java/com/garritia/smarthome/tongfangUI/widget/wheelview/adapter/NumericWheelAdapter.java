package com.garritia.smarthome.tongfangUI.widget.wheelview.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The numbers from min to max as wheel items, with two digits when zeroPad is set ("07").
 */
public class NumericWheelAdapter {
    private final Context context;
    private final int min;
    private final int max;
    private final boolean zeroPad;
    private final List<View> itemViews = new ArrayList<View>();

    public NumericWheelAdapter(Context context, int min, int max, boolean zeroPad) {
        this.context = context;
        this.min = min;
        this.max = max;
        this.zeroPad = zeroPad;
    }

    public int getItemsCount() {
        return max - min + 1;
    }

    public CharSequence getItemText(int index) {
        int value = min + index;
        return zeroPad ? String.format("%02d", value) : String.valueOf(value);
    }

    /**
     * The item's view: convertView reused when given, else a new TextView.
     */
    public View getItem(int index, View convertView, ViewGroup parent) {
        TextView view = (TextView) convertView;
        if (view == null) {
            view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.DKGRAY);
            view.setTextSize(18);
            itemViews.add(view);
        }
        view.setText(getItemText(index));
        return view;
    }

    /**
     * The item views made so far.
     */
    public List<View> getItemViews() {
        return itemViews;
    }
}
