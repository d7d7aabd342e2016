/*
 * Timer task that, when fired, reports a TIME_OUT finish to the owner's listener and then stops
 * the owner; with no listener set it does nothing.
 */
package com.garritia.smarthomeapi.dal.alarm;

import java.util.TimerTask;

/**
 * 传输超时任务。
 */
class TransferTimeoutTask extends TimerTask {
    final DeviceUpdateData owner;

    TransferTimeoutTask(DeviceUpdateData owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.listener != null) {
            owner.listener.onFinish(TransferStatus.TIME_OUT, owner.channel);
            owner.stop();
        }
    }
}
