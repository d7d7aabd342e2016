package com.garritia.smarthomeapi.transport;

import android.os.Handler;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Owns the message queues, the three senders and the threads that drain the queues. Messages put
 * on sendQueue go through AppController.send to receiveQueue, and DispatchThread sends each by
 * its type.
 */
public class SdkInitializer {
    private static SdkInitializer instance;

    public final BlockingQueue<NetworkMessage> sendQueue = new LinkedBlockingQueue<NetworkMessage>();
    public final BlockingQueue<NetworkMessage> receiveQueue = new LinkedBlockingQueue<NetworkMessage>();
    final ApConfigSender apConfigSender = new ApConfigSender();
    public final UdpSender ipSender = new UdpSender();
    public final MacSender macSender = new MacSender(ipSender);
    final Handler resultHandler = new ResultHandler(this);
    private final Thread[] threads = {new SendQueueThread(this), new DispatchThread(this)};

    private SdkInitializer() {
        for (Thread thread : threads) {
            thread.setDaemon(true);
            thread.start();
        }
    }

    /**
     * Creates the queues and starts their threads once; later calls do nothing. The result
     * handler runs on the main looper.
     */
    public static synchronized void initialize() {
        if (instance == null) {
            instance = new SdkInitializer();
        }
    }

    public static SdkInitializer getInstance() {
        initialize();
        return instance;
    }

    /**
     * Stops the queue threads; the next initialize() starts new ones.
     */
    public static synchronized void shutdown() {
        if (instance != null) {
            for (Thread thread : instance.threads) {
                thread.interrupt();
            }
            instance = null;
        }
    }
}
