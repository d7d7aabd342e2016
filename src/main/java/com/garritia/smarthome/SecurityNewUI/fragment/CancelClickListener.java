/*
 * Closes the shared LoadingDialog when the cancel button of the offline-device prompt is tapped;
 * OfflineItemClickListener passes itself in when it builds that prompt.
 */
package com.garritia.smarthome.SecurityNewUI.fragment;

import android.view.View;

import com.garritia.smarthome.SecurityNewUI.widget.LoadingDialog;

/**
 * 提示框取消按钮监听器
 */
class CancelClickListener implements View.OnClickListener {

    private final OfflineItemClickListener parent;

    CancelClickListener(OfflineItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        LoadingDialog.dismiss();
    }

}
