/*
 * Opens the entry behind a tapped timer row: it reads the DeviceItem at that position from the
 * list, passes it to the activity's startActivity with false, then logs it.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.view.View;
import android.widget.AdapterView;
import com.garritia.smarthome.device.entity.DeviceItem;
import com.garritia.smarthomeapi.util.Logger;

class DeviceTimeItemClickListener implements AdapterView.OnItemClickListener {
    final DeviceControlActivity activity;

    DeviceTimeItemClickListener(DeviceControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DeviceItem deviceItem = (DeviceItem) parent.getItemAtPosition(position);
        // Rows whose item is null are skipped, so nothing is opened or logged for them.
        if (deviceItem != null) {
            activity.startActivity(deviceItem, false);
            Logger.log("时间打印", "当前定时:" + deviceItem.toString());
        }
    }
}
