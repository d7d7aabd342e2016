/*
 * Click listener that ends the AlarmInfoActivity it was given, so whichever view it is set on
 * works as a back button.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.view.View;

class AlarmInfoCloseListener implements View.OnClickListener {

    final AlarmInfoActivity activity;

    AlarmInfoCloseListener(AlarmInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        //返回
        activity.finish();
    }
}
