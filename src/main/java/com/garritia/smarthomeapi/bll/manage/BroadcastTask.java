/*
 * Timer task that broadcasts packed Wi-Fi settings over UDP while AppController.isApSetting stays
 * true, and stops after five sends or as soon as that flag is false. The send counter lives on the
 * owning DeviceManager. Each stop path cancels both this task and its Timer, resets the counter to
 * zero for the next session and clears AppController.isBroadcasting.
 */
package com.garritia.smarthomeapi.bll.manage;

import com.garritia.smarthomeapi.bll.AppController;
import com.garritia.smarthomeapi.dal.UdpClient;
import com.garritia.smarthomeapi.transport.NetworkMessage;
import com.garritia.smarthomeapi.transport.UdpSender;
import com.garritia.smarthomeapi.util.Logger;

import java.util.Timer;
import java.util.TimerTask;

class BroadcastTask extends TimerTask {

    final DeviceManager owner;
    final Timer timer;
    final byte[] wifiSettings;

    BroadcastTask(DeviceManager deviceManager, Timer timer, byte mbyte[]) {
        owner = deviceManager;
        this.timer = timer;
        this.wifiSettings = mbyte;
    }

    @Override
    public void run() {
        if (!AppController.isApSetting) {
            timer.cancel();
            cancel();
            owner.broadcastCount = 0;
            AppController.isBroadcasting = false;
            return;
        }
        // The count rises before the send, so runs one to five each send once, and the fifth run
        // sends and then stops.
        owner.broadcastCount++;
        UdpClient client = new UdpClient(UdpSender.BROADCAST);
        byte[] sendArray = client.pack(wifiSettings);
        NetworkMessage msg = new NetworkMessage(true, sendArray, "", 2,
            client.getIp());
        AppController.getInstance().send(msg);
        Logger.log("AP功能设置", "发送广播");
        // 广播最多发送5次
        if (owner.broadcastCount == 5) {
            timer.cancel();
            cancel();
            owner.broadcastCount = 0;
            AppController.isBroadcasting = false;
        }
    }
}
