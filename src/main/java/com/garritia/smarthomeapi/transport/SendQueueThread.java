package com.garritia.smarthomeapi.transport;

import com.garritia.smarthomeapi.bll.AppController;

import java.util.concurrent.TimeUnit;

class SendQueueThread extends Thread {
    final SdkInitializer owner;

    SendQueueThread(SdkInitializer owner) {
        this.owner=owner;
    }

    @Override
    public void run() {
        super.run();
        // Sleeps 100 ms before each blocking take(), so at most about ten messages per second
        // reach AppController.send. An interrupt during the sleep or the take ends the thread.
        while (!isInterrupted()) {
            try {
                // 先休眠，保证收到其它线程运行时的时机
                TimeUnit.MILLISECONDS.sleep(100);
            } catch (InterruptedException e) {
                break;
            }
            if (owner.sendQueue != null) {
                try {
                    NetworkMessage message = owner.sendQueue.take();
                    if (message != null) {
                        AppController.getInstance().send(message);
                    }
                } catch (InterruptedException e) {
                    break;
                }
            }
        }

    }
}
