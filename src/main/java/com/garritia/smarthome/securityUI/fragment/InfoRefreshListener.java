/*
 * Handles a pull-down on the info fragment's scroll view: it stamps the header with the current
 * formatted time, asks AppController to refresh, and starts an InfoRefreshTask that closes the
 * indicator about five seconds later.
 */
package com.garritia.smarthome.securityUI.fragment;

import android.text.format.DateUtils;

import com.garritia.smarthome.tongfangUI.widget.pullRefresh.OnRefreshListener;
import com.garritia.smarthome.tongfangUI.widget.pullRefresh.PullToRefreshBase;
import com.garritia.smarthomeapi.bll.AppController;
import com.garritia.smarthomeapi.util.Logger;

class InfoRefreshListener implements OnRefreshListener {
    final SecurityDeviceInfoFragment fragment;

    InfoRefreshListener(SecurityDeviceInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(final PullToRefreshBase refreshView) {
        String label = DateUtils.formatDateTime(AppController.getContext(), System.currentTimeMillis(),
                524305);
        refreshView.getHeaderLayout().setUpdateTime(label);
        AppController.getInstance().refresh();
        Logger.log("下拉刷新", "---->handlerPostToRefresh");
        // A new task is created on each pull because an AsyncTask instance can be executed only
        // once.
        new InfoRefreshTask(this.fragment).execute(new Void[0]);
    }
}
