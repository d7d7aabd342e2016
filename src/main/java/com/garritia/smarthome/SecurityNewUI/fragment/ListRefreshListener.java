/*
 * Connects the pull-to-refresh list's footer events to FragmentDeviceList. hideFooter runs the
 * pull-down refresh path and showFooter runs the load-more path. Each path finishes through a task
 * posted on the fragment's handler 5 seconds later.
 */
package com.garritia.smarthome.SecurityNewUI.fragment;

import com.garritia.smarthome.SecurityNewUI.widget.pullrefresh.pulltorefresh.listener.FooterListener;
import com.garritia.smarthomeapi.bll.AppController;
import com.garritia.smarthomeapi.util.DateUtil;
import com.garritia.smarthomeapi.util.Logger;

import java.util.Date;

/**
 * 刷新数据监听器   刷新菜单选项的监听器
 */
class ListRefreshListener implements FooterListener {
    final FragmentDeviceList fragment;

    ListRefreshListener(FragmentDeviceList fragment) {
        this.fragment = fragment;
    }

    //加载最新数据
    @Override
    public void hideFooter() {
        Logger.log("加载数据", "onRefresh");
        // A refresh starts by disconnecting through the AppController singleton; the fragment's
        // runnable runs only after the delay below.
        AppController.getInstance().disconnect();
        String label = DateUtil.formatDate(new Date());
        // 更新UI
        fragment.pullToRefreshSwipeMenuListView.setRefreshTime(label);

        fragment.handler.postDelayed(fragment.runnable, 5000);
    }

    //加载更多数据
    @Override
    public void showFooter() {
        Logger.log("加载数据", "onLoadMore");
        // Each call posts a new LoadMoreTask, so repeated pulls queue separate onLoad calls;
        // nothing here removes earlier posts.
        fragment.handler.postDelayed(new LoadMoreTask(this), 5000);
    }
}
