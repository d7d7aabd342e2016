/*
 * Callback that receives one ScreenState value per screen event.
 */
package com.garritia.smarthomeapi.network;

import com.garritia.smarthomeapi.bll.ScreenState;

/**
* Description:屏幕监听接口
*/
public interface ScreenStateListener {
    void onScreenEvent(ScreenState screenState);
}
