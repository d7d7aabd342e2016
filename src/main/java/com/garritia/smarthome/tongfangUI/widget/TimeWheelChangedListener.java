/*
 * When a wheel's selection changes, this enlarges the matching row among the hour adapter's item
 * views and shrinks the rest.
 */
package com.garritia.smarthome.tongfangUI.widget;

import com.garritia.smarthome.tongfangUI.widget.wheelview.OnWheelChangedListener;
import com.garritia.smarthome.tongfangUI.widget.wheelview.WheelView;

class TimeWheelChangedListener implements OnWheelChangedListener {

    final TimeSetView timeSetView;

    TimeWheelChangedListener(TimeSetView timeSetView) {
        this.timeSetView = timeSetView;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // The item text is cast to String, and the current item is looked up in hourAdapter
        // whichever wheel fired.
        String hourText = (String) timeSetView.hourAdapter.getItemText(wheel
                .getCurrentItem());
        timeSetView.updateItemTextSizes(hourText, timeSetView.hourAdapter);

    }

}
