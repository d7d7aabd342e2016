package com.garritia.smarthome.tongfangUI.widget.pullRefresh;

/**
 * Hears a pull that was released far enough to refresh.
 */
public interface OnRefreshListener {
    void onRefresh(PullToRefreshBase refreshView);
}
