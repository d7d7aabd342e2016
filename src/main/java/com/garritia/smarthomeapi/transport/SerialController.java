package com.garritia.smarthomeapi.transport;

import android_serialport_api.SerialPort;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * 管理串口通信的类，包括数据读取和数据发送
 *
 */
public class SerialController {
    /** The ZigBee module's port. */
    public static final String DEVICE = "/dev/tty_zigbee";

    protected SerialPort port;
    // 输入缓冲流对象：
    InputStream input;
    // 输出缓冲流对象
    protected OutputStream output;

    private ArrayList<Byte> buffer;
    // 用于读取串口消息的线程
    private SerialReaderThread readerThread;
    private SerialWriterThread writerThread;
    /**
     * 待发送的串口数据，一个线程读串口，一个线程发送串口。
     */
    BlockingQueue<byte[]> sendQueue;

    // 结果回调
    ResultCallback listener;

    /**
     * Frame parser state shared with SerialReaderThread: 0 idle, 1 after 'm', 2 after 'm''d'. It
     * persists across reads.
     */
    int state = 0;
    static long lastTimestamp;

    public SerialController(ResultCallback listener) {
        this.listener = listener;
    }

    public void open() {
        // A second call keeps the running reader and writer, so that one thread reads the port.
        if (readerThread != null && readerThread.isAlive()) {
            return;
        }
        try {
            if (port == null) {
                // The port is opened once at 115200 baud and reused by a later open() call.
                port = new SerialPort(new File(DEVICE), 115200, 0);
            }
            // 获取输出数据对象：
            output = port.getOutputStream();

            input = port.getInputStream();

            // Creates a new fair queue of capacity 10 and starts a new reader and writer thread.
            sendQueue = new ArrayBlockingQueue<byte[]>(10, true);
            buffer = new ArrayList<Byte>();
            readerThread = new SerialReaderThread(this);
            readerThread.start();
            writerThread = new SerialWriterThread(this);
            writerThread.start();
        } catch (InvalidParameterException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public boolean isOpen() {
        return output != null;
    }

    /**
     * 将需要发送的消息添加到缓存中去
     */
    public void send(byte[] buffer) {
        // Checked before put(): the writer is woken only when the queue was empty; otherwise its
        // loop drains the queue. put() blocks while 10 frames are pending.
        boolean isEmpty = sendQueue != null && sendQueue.size() > 0 ? false : true;
        if (sendQueue == null) {
            sendQueue = new ArrayBlockingQueue<byte[]>(10, true);
        }
        try {
            sendQueue.put(buffer);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        //队列有数据直接靠循环自动发送
        // Before open() no writer runs yet to wake.
        if (isEmpty && writerThread != null) {
            writerThread.wake();
        }
    }
}
