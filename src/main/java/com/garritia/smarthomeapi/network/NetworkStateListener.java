/*
 * Callback for a network change, passing a NetworkState together with the platform NetworkInfo.
 */
package com.garritia.smarthomeapi.network;

import android.net.NetworkInfo;

import com.garritia.smarthomeapi.bll.NetworkState;

/**
* Description:网络监听接口
*/
public interface NetworkStateListener {
    void onNetworkChanged(NetworkState state, NetworkInfo info);
}
