/*
 * Worker thread that drains the owning SdkInitializer's receiveQueue and routes each outgoing
 * NetworkMessage by its type. Type 1 goes to the AP configuration sender, 2 to the IP sender with
 * the message's address, 8 to the MAC sender, and 16 through resultHandler so the HTTP request is
 * issued on that handler's thread. Each loop sleeps 100 ms and then blocks in take(); an interrupt
 * during either ends the thread.
 */
package com.garritia.smarthomeapi.transport;

import android.os.Message;

import com.garritia.smarthomeapi.bll.AppController;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * Description:发送线程
 */
class DispatchThread extends Thread {
    final SdkInitializer owner;

    DispatchThread(SdkInitializer owner) {
        this.owner=owner;
    }

    private void release(NetworkMessage msg) {
        WeakReference<NetworkMessage> weakMsg = new WeakReference<NetworkMessage>(msg);
        weakMsg.clear();
    }

    @Override
    public void run() {
        super.run();
        while (!isInterrupted()) {
            try {
                // 先休眠，保证收到其它线程运行时的时机
                TimeUnit.MILLISECONDS.sleep(100);
            } catch (InterruptedException e) {
                break;
            }
            // If the queue does not exist yet, the loop only sleeps and checks again 100 ms later.
            if (owner.receiveQueue != null) {
                try {
                    NetworkMessage netMessage = owner.receiveQueue.take();
                    if (netMessage != null) {
                        // Messages whose isSend is false are taken off the queue and dropped
                        // without being routed.
                        if (netMessage.isSend()) {
                            // Type values other than 1, 2, 8 and 16 match no case and are dropped.
                            switch (netMessage.getType()) {
                                // AP发送
                                case 1:
                                    owner.apConfigSender.send(netMessage.getBinaryMsg());
                                    break;
                                // IP通讯发送
                                case 2:
                                    owner.ipSender.send(netMessage.getBinaryMsg(),netMessage.getIp());
                                    break;
                                // 按mac地址发送
                                case 8:
                                    // A MAC-addressed message taken while AppController reports no
                                    // connection is discarded, not requeued.
                                    if (AppController.isConnected()) {
                                        owner.macSender.send(netMessage.getBinaryMsg(),netMessage.getMac());
                                    }
                                    break;
                                // 转发的http请求
                                case 16:
                                    // The NetworkMessage rides in obj; ResultHandler casts it back
                                    // and picks the HTTP call from its handled flag.
                                    Message msg = new Message();
                                    msg.obj = netMessage;
                                    owner.resultHandler.sendMessage(msg);
                                    break;
                            }
                            release(netMessage);
                        }
                    }
                } catch (InterruptedException e) {
                    // Interrupted while waiting for a message: the thread is being stopped.
                    break;
                }
            }
        }
    }
}
