/*
 * Callback interface for transfer progress and completion, each call carrying a status and
 * channel.
 */
package com.garritia.smarthomeapi.dal.alarm;

import com.garritia.smarthomeapi.dal.device.DeviceChannel;

public interface TransferListener {
    void onProgress(TransferStatus status, int offset, int total, DeviceChannel channel);

    void onFinish(TransferStatus status, DeviceChannel channel);
}
