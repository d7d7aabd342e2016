/*
 * Click listener that ends the EditPassWordActivity it holds, letting the attached view close the
 * password screen without saving.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.view.View;

class EditPassWordCloseListener implements View.OnClickListener {

    final EditPassWordActivity activity;

    EditPassWordCloseListener(EditPassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 返回
        activity.finish();
    }
}
