/*
 * Cancel button of the rename dialog built by RenameMenuListener; it only closes the shared
 * LoadingDialog and leaves the device name unchanged.
 */
package com.garritia.smarthome.SecurityNewUI.fragment;

import android.view.View;

import com.garritia.smarthome.SecurityNewUI.widget.LoadingDialog;

/**
 * 取消按钮的监听器
 */
class RenameCancelListener implements View.OnClickListener {

    private final RenameMenuListener parent;

    RenameCancelListener(RenameMenuListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        LoadingDialog.dismiss();
    }
}
