/*
 * Refresh-list button of the offline prompt: it disconnects through the AppController singleton
 * and then closes the shared dialog.
 */
package com.garritia.smarthome.SecurityNewUI.fragment;

import android.view.View;

import com.garritia.smarthome.SecurityNewUI.widget.LoadingDialog;
import com.garritia.smarthomeapi.bll.AppController;

/**
 * 提示框刷新列表按钮监听器
 */
class RefreshClickListener implements View.OnClickListener {

    private final OfflineItemClickListener parent;

    RefreshClickListener(OfflineItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        AppController.getInstance().disconnect();
        LoadingDialog.dismiss();
    }
}
