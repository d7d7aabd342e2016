/*
 * Does for the info fragment what the control fragment's refresh task does: doInBackground sleeps
 * five seconds and returns smartDeviceList as is, and onPostExecute on the UI thread stops the
 * scroll view's refresh and redraws with the fragment's sort value.
 */
package com.garritia.smarthome.securityUI.fragment;

import android.os.AsyncTask;

import com.garritia.smarthomeapi.dal.device.DeviceChannel;

import java.util.List;

class InfoRefreshTask extends AsyncTask<Void, Integer, List<DeviceChannel>> {
    final SecurityDeviceInfoFragment fragment;

    InfoRefreshTask(SecurityDeviceInfoFragment fragment) {
        this.fragment = fragment;
    }

    protected List<DeviceChannel> loadDeviceList(final Void... params) {
        try {
            Thread.sleep(5000L);
        } catch (final InterruptedException e) {
        }
        return this.fragment.smartDeviceList;
    }

    protected void refreshList(final List<DeviceChannel> result) {
        // The result passed in is the same list object as fragment.smartDeviceList, so only the
        // fragment's fields are used here.
        this.fragment.pullToRefreshScrollView.finishRefresh();
        this.fragment.updateData(this.fragment.sort);
        super.onPostExecute(result);
    }

    @Override
    protected List<DeviceChannel> doInBackground(final Void[] params) {
        return loadDeviceList(params);
    }

    @Override
    protected void onPostExecute(final List<DeviceChannel> result) {
        refreshList(result);
    }
}
