/*
 * Delayed Runnable that ListRefreshListener posts for load-more; when run, it calls onLoad on the
 * fragment held by that listener.
 */
package com.garritia.smarthome.SecurityNewUI.fragment;

/**
 * 加载更多
 */
class LoadMoreTask implements Runnable {

    private final ListRefreshListener parent;

    LoadMoreTask(ListRefreshListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.fragment.onLoad();
    }
}
